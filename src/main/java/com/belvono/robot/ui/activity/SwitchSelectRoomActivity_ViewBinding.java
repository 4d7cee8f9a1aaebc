/*
 * Connects SwitchSelectRoomActivity's back button, title, name field, next button and grid fields
 * to their views, and sets all five back to null in unbind.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchSelectRoomActivity_ViewBinding implements Unbinder {
  private SwitchSelectRoomActivity target;

  public SwitchSelectRoomActivity_ViewBinding(SwitchSelectRoomActivity target) {
    // This constructor uses the activity's window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required: a missing id or a view of the wrong type raises an error, and the
   * field-name string tells which field caused it.
   */
  public SwitchSelectRoomActivity_ViewBinding(SwitchSelectRoomActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    // The name field is bound as a TextView, which matches the field's declared type in the
    // activity.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.tx_next = Utils.findRequiredViewAsType(source, R.id.tx_next, "field 'tx_next'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchSelectRoomActivity target = this.target;
    // Clearing target first means a repeated unbind throws instead of silently clearing fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.et_name = null;
    target.tx_next = null;
    target.recycler = null;
  }
}
