/*
 * Connects SoundMatchFinishActivity's four view fields to views in its layout by id and clears
 * them on unbind. The one-argument constructor searches the window's decor view, and a missing id
 * or wrong view type throws an exception naming the field.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SoundMatchFinishActivity_ViewBinding implements Unbinder {
  private SoundMatchFinishActivity target;

  public SoundMatchFinishActivity_ViewBinding(SoundMatchFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundMatchFinishActivity_ViewBinding(SoundMatchFinishActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.rl_goback = Utils.findRequiredViewAsType(source, R.id.rl_goback, "field 'rl_goback'", RelativeLayout.class);
    target.rl_gotoxtll = Utils.findRequiredViewAsType(source, R.id.rl_gotoxtll, "field 'rl_gotoxtll'", RelativeLayout.class);
  }

  /**
   * Can run only once: it throws if target was already cleared, then nulls target and every view
   * field.
   */
  @Override
  public void unbind() {
    SoundMatchFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.rl_goback = null;
    target.rl_gotoxtll = null;
  }
}
