/*
 * Unchangeable pair of page kind and URL. It is Serializable so it can travel in a fragment's
 * arguments Bundle.
 */
package com.quavador.dca.web;

import java.io.Serializable;

/**
 * Which H5 page to show and its URL.
 */
public class WebViewParam implements Serializable {
    private final WebType webType;
    /**
     * WebViewFragment loads this as-is; nothing checks it here.
     */
    private final String url;

    public WebViewParam(WebType webType, String url) {
        this.webType = webType;
        this.url = url;
    }

    public WebType getWebType() {
        return webType;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "WebViewParam{webType=" + webType + ", url='" + url + "'}";
    }
}
