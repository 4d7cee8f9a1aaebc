package com.quavador.dca.tts;

/**
 * Retrofit service on DcaConstants.VOICE_COPY_URL. No endpoints yet; any added ones use the envelope
 * {"code":0,"msg":"","data":...} of com.quavador.dca.net.ApiResponse.
 */
public interface VoiceCopyApiService {
}
