/*
 * Binds the seven views of a SwitchTypeSelectActivity layout, including the next button, onto that
 * activity's fields, and nulls them again on unbind. Both constructors share one path: the
 * single-argument form searches the activity's decor view, and the other form searches a supplied
 * root. Any missing id or wrongly typed view throws at construction. unbind works only once,
 * because it clears its activity reference and throws on any later call.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchTypeSelectActivity_ViewBinding implements Unbinder {
  private SwitchTypeSelectActivity target;

  public SwitchTypeSelectActivity_ViewBinding(SwitchTypeSelectActivity target) {
    // The activity's content view must already be inflated, since the lookup starts at the
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchTypeSelectActivity_ViewBinding(SwitchTypeSelectActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.rl_normal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rl_normal'", RelativeLayout.class);
    target.rl_recover = Utils.findRequiredViewAsType(source, R.id.rl_recover, "field 'rl_recover'", RelativeLayout.class);
    target.checkbox_normal = Utils.findRequiredViewAsType(source, R.id.checkbox_normal, "field 'checkbox_normal'", CheckBox.class);
    target.checkbox_recover = Utils.findRequiredViewAsType(source, R.id.checkbox_recover, "field 'checkbox_recover'", CheckBox.class);
    target.tx_next = Utils.findRequiredViewAsType(source, R.id.tx_next, "field 'tx_next'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchTypeSelectActivity target = this.target;
    // Reading into a local before nulling lets the fields be cleared even though the stored
    // reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.rl_normal = null;
    target.rl_recover = null;
    target.checkbox_normal = null;
    target.checkbox_recover = null;
    target.tx_next = null;
  }
}
