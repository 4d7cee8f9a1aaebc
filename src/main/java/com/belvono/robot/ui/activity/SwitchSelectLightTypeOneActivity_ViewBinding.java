/*
 * Connects the four @BindView fields of SwitchSelectLightTypeOneActivity to views found by id
 * under a root view, and unbind clears them again. The header views inside the adapter's head
 * layout are not covered here.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchSelectLightTypeOneActivity_ViewBinding implements Unbinder {
  private SwitchSelectLightTypeOneActivity target;

  /**
   * Uses the window's decor view as root, so the activity's content view must already be set when
   * this runs.
   */
  public SwitchSelectLightTypeOneActivity_ViewBinding(SwitchSelectLightTypeOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchSelectLightTypeOneActivity_ViewBinding(SwitchSelectLightTypeOneActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view with the id exists under source, naming the
    // quoted field in the message.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.tx_next = Utils.findRequiredViewAsType(source, R.id.tx_next, "field 'tx_next'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchSelectLightTypeOneActivity target = this.target;
    // A second unbind fails with IllegalStateException, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before nulling the fields, so the binding no longer holds the activity afterwards.
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.tx_next = null;
    target.recycler = null;
  }
}
