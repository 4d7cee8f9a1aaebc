/*
 * Looks up the five views SwitchInstallRightActivity uses by id, casts each to its field type and
 * stores it, then nulls them all in unbind. A missing id or wrong view class makes
 * findRequiredViewAsType fail during construction, naming the field in its message.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchInstallRightActivity_ViewBinding implements Unbinder {
  private SwitchInstallRightActivity target;

  public SwitchInstallRightActivity_ViewBinding(SwitchInstallRightActivity target) {
    // Defaults the search root to the window's decor view, so binding must follow setting the
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchInstallRightActivity_ViewBinding(SwitchInstallRightActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.checkbok = Utils.findRequiredViewAsType(source, R.id.checkbok, "field 'checkbok'", CheckBox.class);
    target.rl_next = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'rl_next'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SwitchInstallRightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call throw above.
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.ll_check = null;
    target.checkbok = null;
    target.rl_next = null;
  }
}
