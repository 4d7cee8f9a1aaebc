package com.quavador.dca.net;

/**
 * The one response envelope of every SDK service: {"code":0,"msg":"","data":...}. code 0 means
 * success and data holds the result (may be absent); any other code is an error described by msg.
 */
public class ApiResponse<T> {
    int code;
    String msg;
    T data;
}
