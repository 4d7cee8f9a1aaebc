/*
 * Connects SwitchDevicesListActivity's five view fields to views under a root view. It also sends
 * clicks on rl_re_start and rl_back_home to the activity's single onclick method, which tells them
 * apart by view id. Every lookup is required and typed, so a missing or mistyped view fails at
 * construction. unbind clears the fields and both listeners, and throws if it is called twice.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchDevicesListActivity_ViewBinding implements Unbinder {
  private SwitchDevicesListActivity target;

  private View view7f090252;

  private View view7f09020a;

  public SwitchDevicesListActivity_ViewBinding(SwitchDevicesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchDevicesListActivity_ViewBinding(final SwitchDevicesListActivity target, View source) {
    this.target = target;

    View view;
    // rl_back is bound only as a field; the activity attaches its back-click handling itself in
    // initWidget.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.ss_fail = Utils.findRequiredViewAsType(source, R.id.ss_fail, "field 'ss_fail'", ScrollView.class);
    // The clickable views are not fields of the activity, so they are held here to let unbind
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.rl_re_start, "method 'onclick'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back_home, "method 'onclick'");
    view7f09020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchDevicesListActivity target = this.target;
    // Clearing target first makes any repeated unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.recycler = null;
    target.ll_date = null;
    target.ss_fail = null;

    // Removing both listeners ensures the retained views no longer call into the unbound activity.
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f09020a.setOnClickListener(null);
    view7f09020a = null;
  }
}
