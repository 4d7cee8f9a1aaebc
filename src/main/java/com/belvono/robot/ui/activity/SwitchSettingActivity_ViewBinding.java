/*
 * Connects SwitchSettingActivity's back button, title and three menu rows to their views, and
 * clears all five fields in unbind so the views are no longer referenced.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchSettingActivity_ViewBinding implements Unbinder {
  private SwitchSettingActivity target;

  public SwitchSettingActivity_ViewBinding(SwitchSettingActivity target) {
    // With only the activity given, the decor view of its window is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All five lookups are required and checked for type, so the layout must contain each id as the
   * matching view class.
   */
  public SwitchSettingActivity_ViewBinding(SwitchSettingActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.rl_account = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rl_account'", RelativeLayout.class);
    target.rl_check_update = Utils.findRequiredViewAsType(source, R.id.rl_check_update, "field 'rl_check_update'", RelativeLayout.class);
    target.rl_about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SwitchSettingActivity target = this.target;
    // The null check makes a repeated unbind throw an IllegalStateException instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After target is cleared above, the activity's view fields are set to null one by one.
    target.rl_back = null;
    target.tx_title = null;
    target.rl_account = null;
    target.rl_check_update = null;
    target.rl_about = null;
  }
}
