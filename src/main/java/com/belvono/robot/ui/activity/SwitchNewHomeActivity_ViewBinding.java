/*
 * Copies view references from a layout into the fields of a SwitchNewHomeActivity, and clears them
 * again when the binding is released. The one-argument constructor searches the activity's window
 * decor view, and the two-argument one searches any root view it is given. Each lookup is
 * required, so a missing id or a view of another type stops the bind with an error. unbind works
 * once per binding.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchNewHomeActivity_ViewBinding implements Unbinder {
  private SwitchNewHomeActivity target;

  /**
   * Searches the whole window, so it must run after the activity has set its content view;
   * otherwise the required lookups find nothing.
   */
  public SwitchNewHomeActivity_ViewBinding(SwitchNewHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchNewHomeActivity_ViewBinding(SwitchNewHomeActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.ll_switch_add = Utils.findRequiredViewAsType(source, R.id.ll_switch_add, "field 'll_switch_add'", LinearLayout.class);
    target.ll_switch_help = Utils.findRequiredViewAsType(source, R.id.ll_switch_help, "field 'll_switch_help'", LinearLayout.class);
    target.tx_devices_count = Utils.findRequiredViewAsType(source, R.id.tx_devices_count, "field 'tx_devices_count'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tx_right = Utils.findRequiredViewAsType(source, R.id.tx_right, "field 'tx_right'", TextView.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    target.im_head_bg = Utils.findRequiredViewAsType(source, R.id.im_head_bg, "field 'im_head_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing the views, so a second
    // unbind call reaches the IllegalStateException instead of touching the activity again.
    SwitchNewHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.ll_switch_add = null;
    target.ll_switch_help = null;
    target.tx_devices_count = null;
    target.recycler = null;
    target.tx_right = null;
    target.rl_right = null;
    target.im_head_bg = null;
  }
}
