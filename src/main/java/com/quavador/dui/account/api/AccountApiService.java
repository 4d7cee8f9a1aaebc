package com.quavador.dui.account.api;

/**
 * Retrofit service on AccountConstants.API_GW_PREFIX (unsigned client). No endpoints yet; any
 * added ones use the envelope {"code":0,"msg":"","data":...} of com.quavador.dca.net.ApiResponse.
 * Device binding on this gateway is done by DeviceManagerImpl with plain OkHttp requests.
 */
public interface AccountApiService {
}
