package com.quavador.dca.qa;

/**
 * Retrofit service on DcaConstants.BA_API_PREFIX. No endpoints yet; any added ones use the envelope
 * {"code":0,"msg":"","data":...} of com.quavador.dca.net.ApiResponse.
 */
public interface QaApiService {
}
