/*
 * Wires SwitchMineFragment's views. It looks up ll_content, rl_setting and rl_help by id in
 * source, assigns them to the target's fields, and makes both rows call target.onclick through
 * debouncing click listeners. unbind clears those fields and removes the listeners.
 */
package com.belvono.robot.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchMineFragment_ViewBinding implements Unbinder {
  private SwitchMineFragment target;

  /**
   * Stored so unbind can remove the listener attached to this row.
   */
  private View rlSettingView;

  private View rlHelpView;

  public SwitchMineFragment_ViewBinding(final SwitchMineFragment target, View source) {
    this.target = target;

    View view;
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rl_setting' and method 'onclick'");
    target.rl_setting = Utils.castView(view, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rl_help' and method 'onclick'");
    target.rl_help = Utils.castView(view, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchMineFragment target = this.target;
    // Unbinding twice throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.rl_setting = null;
    target.rl_help = null;

    // The stored row views are needed here to remove the listeners that capture the fragment.
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
  }
}
