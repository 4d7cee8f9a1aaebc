/*
 * Finds the six views of the update screen under a root view, by default the window's decor view,
 * and assigns them to the activity's fields. No click listeners are set here because the activity
 * attaches its own. unbind nulls the same fields and can succeed only once.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchAppUpdateActivity_ViewBinding implements Unbinder {
  private SwitchAppUpdateActivity target;

  public SwitchAppUpdateActivity_ViewBinding(SwitchAppUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchAppUpdateActivity_ViewBinding(SwitchAppUpdateActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.tx_version = Utils.findRequiredViewAsType(source, R.id.tx_version, "field 'tx_version'", TextView.class);
    target.tx_update = Utils.findRequiredViewAsType(source, R.id.tx_update, "field 'tx_update'", TextView.class);
    target.rl_no_need = Utils.findRequiredViewAsType(source, R.id.rl_no_need, "field 'rl_no_need'", RelativeLayout.class);
    target.rl_need = Utils.findRequiredViewAsType(source, R.id.rl_need, "field 'rl_need'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SwitchAppUpdateActivity target = this.target;
    // Clearing target right after this check makes a repeated unbind fail with
    // IllegalStateException instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.tx_version = null;
    target.tx_update = null;
    target.rl_no_need = null;
    target.rl_need = null;
  }
}
