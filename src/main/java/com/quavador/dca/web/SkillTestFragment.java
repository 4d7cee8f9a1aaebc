/*
 * Web page fragment whose newInstance stores the param through withParam.
 */
package com.quavador.dca.web;

public class SkillTestFragment extends WebViewFragment {
    public static SkillTestFragment newInstance(WebViewParam param) {
        return withParam(new SkillTestFragment(), param);
    }
}
