/*
 * Web page fragment; newInstance stores the param through withParam.
 */
package com.quavador.dca.web;

public class DialogFragment extends WebViewFragment {
    public static DialogFragment newInstance(WebViewParam param) {
        return withParam(new DialogFragment(), param);
    }
}
