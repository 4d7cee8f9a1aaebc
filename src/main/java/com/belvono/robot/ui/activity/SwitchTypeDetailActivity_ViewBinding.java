/*
 * Binds the eight views of a SwitchTypeDetailActivity layout onto that activity's fields, and
 * later clears them. The one-argument constructor searches the activity's window decor view, while
 * the two-argument constructor searches any root view it is given. Each lookup fails with an
 * exception if its id is absent or the view is not of the expected type, so no field is left
 * silently null. unbind may run only once: it drops the activity reference and nulls every bound
 * field, and a second call throws.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchTypeDetailActivity_ViewBinding implements Unbinder {
  private SwitchTypeDetailActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs, or the first required lookup throws.
   */
  public SwitchTypeDetailActivity_ViewBinding(SwitchTypeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchTypeDetailActivity_ViewBinding(SwitchTypeDetailActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    target.tx_right = Utils.findRequiredViewAsType(source, R.id.tx_right, "field 'tx_right'", TextView.class);
    target.rl_normal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rl_normal'", RelativeLayout.class);
    target.rl_recover = Utils.findRequiredViewAsType(source, R.id.rl_recover, "field 'rl_recover'", RelativeLayout.class);
    target.checkbox_normal = Utils.findRequiredViewAsType(source, R.id.checkbox_normal, "field 'checkbox_normal'", CheckBox.class);
    target.checkbox_recover = Utils.findRequiredViewAsType(source, R.id.checkbox_recover, "field 'checkbox_recover'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SwitchTypeDetailActivity target = this.target;
    // The cleared reference is what marks the binding as spent, which is why it is read into a
    // local before being nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.rl_right = null;
    target.tx_right = null;
    target.rl_normal = null;
    target.rl_recover = null;
    target.checkbox_normal = null;
    target.checkbox_recover = null;
  }
}
