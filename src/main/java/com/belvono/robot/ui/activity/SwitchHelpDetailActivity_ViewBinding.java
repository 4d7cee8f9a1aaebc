/*
 * Binds the four views SwitchHelpDetailActivity reads (back row, title, problem title and problem
 * description) from its layout, and clears them again in unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails at bind time if an id is absent or its view has
 * another class.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchHelpDetailActivity_ViewBinding implements Unbinder {
  private SwitchHelpDetailActivity target;

  public SwitchHelpDetailActivity_ViewBinding(SwitchHelpDetailActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must be set before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchHelpDetailActivity_ViewBinding(SwitchHelpDetailActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.tx_problem_title = Utils.findRequiredViewAsType(source, R.id.tx_problem_title, "field 'tx_problem_title'", TextView.class);
    target.tx_problem_desc = Utils.findRequiredViewAsType(source, R.id.tx_problem_desc, "field 'tx_problem_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchHelpDetailActivity target = this.target;
    // A second unbind throws here because the first one nulled target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.tx_problem_title = null;
    target.tx_problem_desc = null;
  }
}
