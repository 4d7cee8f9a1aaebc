/*
 * Butter Knife binding that assigns the stop layout, found by id, to
 * Program_Running_Dialog.rl_stop and throws if it is absent; unbind clears the field. The
 * one-argument constructor searches the dialog window's decor view.
 */
package com.belvono.robot.widget;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class Program_Running_Dialog_ViewBinding implements Unbinder {
  private Program_Running_Dialog target;

  public Program_Running_Dialog_ViewBinding(Program_Running_Dialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public Program_Running_Dialog_ViewBinding(Program_Running_Dialog target, View source) {
    this.target = target;

    target.rl_stop = Utils.findRequiredViewAsType(source, R.id.rl_stop, "field 'rl_stop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Program_Running_Dialog target = this.target;
    // Because target is cleared on the first unbind, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_stop = null;
  }
}
