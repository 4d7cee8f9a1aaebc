/*
 * Links the adjust activity's annotated fields to views found under a given root view and sends
 * clicks on the back and next views to its onclick method. The one-argument constructor uses the
 * window's decor view as that root. unbind clears the fields and both click listeners, and it can
 * succeed only once.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchAdjustKeyTypeTwoActivity_ViewBinding implements Unbinder {
  private SwitchAdjustKeyTypeTwoActivity target;

  private View rlBackView;

  private View rlNextView;

  public SwitchAdjustKeyTypeTwoActivity_ViewBinding(SwitchAdjustKeyTypeTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchAdjustKeyTypeTwoActivity_ViewBinding(final SwitchAdjustKeyTypeTwoActivity target,
      View source) {
    this.target = target;

    View view;
    // rl_back is both a field and a click target, so its view is also kept in rlBackView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onclick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackView = view;
    // Butter Knife's debouncing listener drops further clicks until the current one has been
    // handled, so a quick double tap on next does not start the adjust screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.rl_right_key = Utils.findRequiredViewAsType(source, R.id.rl_right_key, "field 'rl_right_key'", RelativeLayout.class);
    target.check_right_state = Utils.findRequiredViewAsType(source, R.id.check_right_state, "field 'check_right_state'", ImageView.class);
    target.tx_right_set_state = Utils.findRequiredViewAsType(source, R.id.tx_right_set_state, "field 'tx_right_set_state'", TextView.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tx_next = Utils.findRequiredViewAsType(source, R.id.tx_next, "field 'tx_next'", TextView.class);
    target.tx_right_switch_name = Utils.findRequiredViewAsType(source, R.id.tx_right_switch_name, "field 'tx_right_switch_name'", TextView.class);
    // rl_next has no field on the activity; it is looked up only to attach the click listener and
    // is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.rl_next, "method 'onclick'");
    rlNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchAdjustKeyTypeTwoActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.rl_right_key = null;
    target.check_right_state = null;
    target.tx_right_set_state = null;
    target.ll_check = null;
    target.checkbox = null;
    target.tx_next = null;
    target.tx_right_switch_name = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click handlers.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlNextView.setOnClickListener(null);
    rlNextView = null;
  }
}
