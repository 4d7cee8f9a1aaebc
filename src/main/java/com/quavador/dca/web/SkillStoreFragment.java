/*
 * Typed factory over withParam; the param's URL decides the page.
 */
package com.quavador.dca.web;

public class SkillStoreFragment extends WebViewFragment {
    public static SkillStoreFragment newInstance(WebViewParam param) {
        return withParam(new SkillStoreFragment(), param);
    }
}
