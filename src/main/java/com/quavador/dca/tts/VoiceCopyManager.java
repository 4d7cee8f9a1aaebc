/*
 * Declares no methods yet; VoiceCopyManagerImpl implements it.
 */
package com.quavador.dca.tts;

public interface VoiceCopyManager {
}
