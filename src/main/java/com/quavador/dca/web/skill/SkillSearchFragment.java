/*
 * Skill-package page fragment; its factory reaches the inherited protected withParam to store the
 * param.
 */
package com.quavador.dca.web.skill;

import com.quavador.dca.web.WebViewFragment;
import com.quavador.dca.web.WebViewParam;

public class SkillSearchFragment extends WebViewFragment {
    public static SkillSearchFragment newInstance(WebViewParam param) {
        return withParam(new SkillSearchFragment(), param);
    }
}
