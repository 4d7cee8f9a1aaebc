package com.quavador.dca.resource.music;

/**
 * Retrofit service on DcaConstants.CONTENT_BASE_URL. No endpoints yet; any added ones use the envelope
 * {"code":0,"msg":"","data":...} of com.quavador.dca.net.ApiResponse.
 */
public interface HifiApiService {
}
