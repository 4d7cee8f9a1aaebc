/*
 * Butter Knife binding that finds the progress text, horizontal bar, progress panel and success
 * panel by id and assigns them to ProgressDialog's fields; unbind sets them back to null. The
 * one-argument constructor searches the window's decor view.
 */
package com.belvono.robot.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class ProgressDialog_ViewBinding implements Unbinder {
  private ProgressDialog target;

  public ProgressDialog_ViewBinding(ProgressDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    this.target = target;

    target.tx_progress = Utils.findRequiredViewAsType(source, R.id.tx_progress, "field 'tx_progress'", TextView.class);
    // The bar's id is progress but its field is progressBar, and the error message names the
    // field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ZzHorizontalProgressBar.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.rl_success = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rl_success'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProgressDialog target = this.target;
    // Because target is cleared on the first unbind, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_progress = null;
    target.progressBar = null;
    target.rl_progress = null;
    target.rl_success = null;
  }
}
