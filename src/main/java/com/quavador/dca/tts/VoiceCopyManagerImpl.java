/*
 * Keeps the VoiceCopyApiService given at construction, but defines no methods that use it yet.
 */
package com.quavador.dca.tts;

public class VoiceCopyManagerImpl implements VoiceCopyManager {
    private final VoiceCopyApiService service;

    public VoiceCopyManagerImpl(VoiceCopyApiService service) {
        this.service = service;
    }
}
