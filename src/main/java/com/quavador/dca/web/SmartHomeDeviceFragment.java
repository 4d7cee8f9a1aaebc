/*
 * Only adds a typed factory; the page shown comes from the param's URL.
 */
package com.quavador.dca.web;

public class SmartHomeDeviceFragment extends WebViewFragment {
    public static SmartHomeDeviceFragment newInstance(WebViewParam param) {
        return withParam(new SmartHomeDeviceFragment(), param);
    }
}
