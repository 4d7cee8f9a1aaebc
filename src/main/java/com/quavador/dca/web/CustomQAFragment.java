/*
 * Typed factory over withParam; the param's URL decides the page shown.
 */
package com.quavador.dca.web;

public class CustomQAFragment extends WebViewFragment {
    public static CustomQAFragment newInstance(WebViewParam param) {
        return withParam(new CustomQAFragment(), param);
    }
}
