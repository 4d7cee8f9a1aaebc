/*
 * Connects SwitchHomeActivity's six @BindView fields to their views by id and nulls them all in
 * unbind. Utils.findRequiredViewAsType fails at once if an id is absent or its view has the wrong
 * class, so layout mismatches surface when binding rather than as a later null field.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belvono.robot.R;

public class SwitchHomeActivity_ViewBinding implements Unbinder {
  private SwitchHomeActivity target;

  public SwitchHomeActivity_ViewBinding(SwitchHomeActivity target) {
    // Without an explicit root, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchHomeActivity_ViewBinding(SwitchHomeActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.bottomMain = Utils.findRequiredViewAsType(source, R.id.bottom_main, "field 'bottomMain'", CommonTabLayout.class);
    target.im_head_bg = Utils.findRequiredViewAsType(source, R.id.im_head_bg, "field 'im_head_bg'", ImageView.class);
    target.tx_right = Utils.findRequiredViewAsType(source, R.id.tx_right, "field 'tx_right'", TextView.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SwitchHomeActivity target = this.target;
    // target is nulled right after this check, so any repeated unbind call trips it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.bottomMain = null;
    target.im_head_bg = null;
    target.tx_right = null;
    target.rl_right = null;
  }
}
