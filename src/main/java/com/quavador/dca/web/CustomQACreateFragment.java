/*
 * Only adds a typed factory; the page shown comes from the param's URL.
 */
package com.quavador.dca.web;

public class CustomQACreateFragment extends WebViewFragment {
    public static CustomQACreateFragment newInstance(WebViewParam param) {
        return withParam(new CustomQACreateFragment(), param);
    }
}
