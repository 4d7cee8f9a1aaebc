/*
 * Looks up the activity's views by resource id in a source view hierarchy, stores them in the
 * activity's fields, and connects the refresh and back views' clicks to the activity's onRefresh
 * and onback methods. The one-argument constructor searches the window's decor view, so the
 * activity's layout must already be set. unbind undoes this once: it nulls the fields and removes
 * both listeners, and a second call throws IllegalStateException.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RobotBleConnectActivity_ViewBinding implements Unbinder {
  private RobotBleConnectActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View refreshView;

  private View backView;

  public RobotBleConnectActivity_ViewBinding(RobotBleConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RobotBleConnectActivity_ViewBinding(final RobotBleConnectActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view has
    // another type, so the layout and the field types must match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onRefresh'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", ImageView.class);
    refreshView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still pending,
    // so rapid taps trigger onRefresh only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefresh();
      }
    });
    target.tiger_pic = Utils.findRequiredViewAsType(source, R.id.tiger_pic, "field 'tiger_pic'", ImageView.class);
    target.myline = Utils.findRequiredView(source, R.id.theline, "field 'myline'");
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    target.check_list_box = Utils.findRequiredViewAsType(source, R.id.check_list_box, "field 'check_list_box'", RelativeLayout.class);
    target.rl_connect = Utils.findRequiredViewAsType(source, R.id.rl_connect, "field 'rl_connect'", RelativeLayout.class);
    target.tx_connect_state = Utils.findRequiredViewAsType(source, R.id.tx_connect_state, "field 'tx_connect_state'", TextView.class);
    // The back view is bound only for its click and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onback'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onback();
      }
    });
  }

  @Override
  public void unbind() {
    RobotBleConnectActivity target = this.target;
    // Clearing target before the other steps makes a repeated unbind fail here instead of reaching
    // the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.text = null;
    target.tx_title = null;
    target.refresh = null;
    target.tiger_pic = null;
    target.myline = null;
    target.loading = null;
    target.check_list_box = null;
    target.rl_connect = null;
    target.tx_connect_state = null;

    // Removing the listeners releases the anonymous classes' reference to the activity.
    refreshView.setOnClickListener(null);
    refreshView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
