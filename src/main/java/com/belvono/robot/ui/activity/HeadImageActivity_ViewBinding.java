/*
 * Binds HeadImageActivity's five view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Unbind may run only once, because it nulls target and a second call throws.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class HeadImageActivity_ViewBinding implements Unbinder {
  private HeadImageActivity target;

  public HeadImageActivity_ViewBinding(HeadImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeadImageActivity_ViewBinding(HeadImageActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not of
    // the given type, so the layout must contain all five ids.
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.bt_update = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'bt_update'", ImageView.class);
    target.rl_option = Utils.findRequiredViewAsType(source, R.id.rl_option, "field 'rl_option'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
  }

  @Override
  public void unbind() {
    HeadImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_head = null;
    target.im_back = null;
    target.bt_update = null;
    target.rl_option = null;
    target.tx_title = null;
  }
}
