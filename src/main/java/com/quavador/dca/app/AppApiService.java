package com.quavador.dca.app;

/**
 * Retrofit service on DcaConstants.APP_SERVER_BASE_URL. No endpoints yet; any added ones use the envelope
 * {"code":0,"msg":"","data":...} of com.quavador.dca.net.ApiResponse.
 */
public interface AppApiService {
}
