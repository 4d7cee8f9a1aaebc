/*
 * Finds the confirm and close layouts of a Finish_info_Dialog and assigns them to its fields;
 * unbind nulls them and can run only once.
 */
package com.belvono.robot.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class Finish_info_Dialog_ViewBinding implements Unbinder {
  private Finish_info_Dialog target;

  @UiThread
  public Finish_info_Dialog_ViewBinding(Finish_info_Dialog target) {
    // With no root view given, lookups start at the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Finish_info_Dialog_ViewBinding(Finish_info_Dialog target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or is not a RelativeLayout, so both views
    // must exist before the dialog wires its clicks.
    target.rl_confirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rl_confirm'", RelativeLayout.class);
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Finish_info_Dialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_confirm = null;
    target.rl_close = null;
  }
}
