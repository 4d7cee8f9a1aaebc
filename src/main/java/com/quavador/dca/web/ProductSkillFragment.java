/*
 * Only adds a typed factory; the loaded page comes from the param's URL.
 */
package com.quavador.dca.web;

public class ProductSkillFragment extends WebViewFragment {
    public static ProductSkillFragment newInstance(WebViewParam param) {
        return withParam(new ProductSkillFragment(), param);
    }
}
