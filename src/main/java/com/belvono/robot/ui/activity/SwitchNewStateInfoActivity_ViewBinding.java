/*
 * Connects the views of SwitchNewStateInfoActivity's layout to its fields with Butter Knife, and
 * routes clicks on four of those views to the activity's onclick method. The constructor looks up
 * each view by id under a root view and stores it on the target. For the four clickable views it
 * also keeps the view in this binding, so unbind can detach the listener later. unbind clears the
 * target's fields and those listeners, and may run only once per binding.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SwitchNewStateInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private SwitchNewStateInfoActivity target;

  /**
   * This field and the next three keep the clickable views, so unbind can still remove their click
   * listeners after the target's own fields are cleared.
   */
  private View rlDelayClickView;

  private View txDetailClickView;

  private View llCheckUpdateClickView;

  private View rlTimeClickView;

  /**
   * Uses the window's decor view as the root, so every id must be found somewhere in the
   * activity's whole view tree.
   */
  public SwitchNewStateInfoActivity_ViewBinding(SwitchNewStateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchNewStateInfoActivity_ViewBinding(final SwitchNewStateInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted description goes into the message. Binding therefore fails at once instead of leaving
    // a null field.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_line = Utils.findRequiredView(source, R.id.tx_line, "field 'tx_line'");
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.tx_battle = Utils.findRequiredViewAsType(source, R.id.tx_battle, "field 'tx_battle'", TextView.class);
    // A clickable view is looked up once as a plain View and then cast for the field, so one
    // object serves as both the field and the listener host.
    view = Utils.findRequiredView(source, R.id.rl_delay, "field 'rl_delay' and method 'onclick'");
    target.rl_delay = Utils.castView(view, R.id.rl_delay, "field 'rl_delay'", RelativeLayout.class);
    rlDelayClickView = view;
    // The debouncing listener ignores further clicks until its posted reset runs. All four
    // clickable views forward to the same onclick, which must tell them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tx_delay = Utils.findRequiredViewAsType(source, R.id.tx_delay, "field 'tx_delay'", TextView.class);
    target.tx_delay_2 = Utils.findRequiredViewAsType(source, R.id.tx_delay_2, "field 'tx_delay_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_detail, "field 'tx_detail' and method 'onclick'");
    target.tx_detail = Utils.castView(view, R.id.tx_detail, "field 'tx_detail'", TextView.class);
    txDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.im_switch_state_logo = Utils.findRequiredViewAsType(source, R.id.im_switch_state_logo, "field 'im_switch_state_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_update, "field 'll_check_update' and method 'onclick'");
    target.ll_check_update = Utils.castView(view, R.id.ll_check_update, "field 'll_check_update'", RelativeLayout.class);
    llCheckUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rl_time' and method 'onclick'");
    target.rl_time = Utils.castView(view, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    rlTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.switch_state = Utils.findRequiredViewAsType(source, R.id.switch_state, "field 'switch_state'", SwitchButton.class);
    target.tx_time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'tx_time'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchNewStateInfoActivity target = this.target;
    // Nulling target before clearing anything means a second call finds null here and throws,
    // instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_line = null;
    target.tx_title = null;
    target.tx_battle = null;
    target.rl_delay = null;
    target.tx_delay = null;
    target.tx_delay_2 = null;
    target.tx_detail = null;
    target.im_switch_state_logo = null;
    target.ll_check_update = null;
    target.rl_time = null;
    target.switch_state = null;
    target.tx_time = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // activity.
    rlDelayClickView.setOnClickListener(null);
    rlDelayClickView = null;
    txDetailClickView.setOnClickListener(null);
    txDetailClickView = null;
    llCheckUpdateClickView.setOnClickListener(null);
    llCheckUpdateClickView = null;
    rlTimeClickView.setOnClickListener(null);
    rlTimeClickView = null;
  }
}
