/*
 * Looks up each view field of SwitchDirSelectActivity in a root view and assigns it, then clears
 * those fields on unbind. The one-argument constructor uses the activity window's decor view as
 * that root and hands off to the two-argument one, which does the lookups. unbind nulls target
 * before the fields, so a second call fails at once.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

/**
 * ButterKnife 框架生成的Activity绑定类
 */

public class SwitchDirSelectActivity_ViewBinding implements Unbinder {
  private SwitchDirSelectActivity target;

  public SwitchDirSelectActivity_ViewBinding(SwitchDirSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchDirSelectActivity_ViewBinding(SwitchDirSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must hold all nine ids with these classes.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    target.tx_right = Utils.findRequiredViewAsType(source, R.id.tx_right, "field 'tx_right'", TextView.class);
    target.rl_normal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rl_normal'", RelativeLayout.class);
    target.rl_recover = Utils.findRequiredViewAsType(source, R.id.rl_recover, "field 'rl_recover'", RelativeLayout.class);
    target.checkbox_normal = Utils.findRequiredViewAsType(source, R.id.checkbox_normal, "field 'checkbox_normal'", CheckBox.class);
    target.checkbox_recover = Utils.findRequiredViewAsType(source, R.id.checkbox_recover, "field 'checkbox_recover'", CheckBox.class);
    target.tx_finish = Utils.findRequiredViewAsType(source, R.id.tx_finish, "field 'tx_finish'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchDirSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the IllegalStateException above instead of
    // nulling the fields again.
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.rl_right = null;
    target.tx_right = null;
    target.rl_normal = null;
    target.rl_recover = null;
    target.checkbox_normal = null;
    target.checkbox_recover = null;
    target.tx_finish = null;
  }
}
