/*
 * Connects SwitchSelectMoreRoomActivity's back button, title text and grid fields to their views,
 * and clears those fields again in unbind.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchSelectMoreRoomActivity_ViewBinding implements Unbinder {
  private SwitchSelectMoreRoomActivity target;

  public SwitchSelectMoreRoomActivity_ViewBinding(SwitchSelectMoreRoomActivity target) {
    // With only the activity given, the views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is a required one that converts the view to the field's type; the string names the
   * field for the error that is raised on failure.
   */
  public SwitchSelectMoreRoomActivity_ViewBinding(SwitchSelectMoreRoomActivity target,
      View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchSelectMoreRoomActivity target = this.target;
    // A second unbind call fails instead of clearing the fields again, because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.recycler = null;
  }
}
