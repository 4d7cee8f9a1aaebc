/*
 * Typed factory over withParam; the param's URL decides the page.
 */
package com.quavador.dca.web;

public class SmartHomeFragment extends WebViewFragment {
    public static SmartHomeFragment newInstance(WebViewParam param) {
        return withParam(new SmartHomeFragment(), param);
    }
}
