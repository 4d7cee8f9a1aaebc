/*
 * Butter Knife binding that finds the donut progress view by id, throwing if it is absent, and
 * assigns it to OTAProgressDialog.circle. unbind clears that field and the stored target. The
 * one-argument constructor searches the dialog window's decor view.
 */
package com.belvono.robot.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class OTAProgressDialog_ViewBinding implements Unbinder {
  private OTAProgressDialog target;

  public OTAProgressDialog_ViewBinding(OTAProgressDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public OTAProgressDialog_ViewBinding(OTAProgressDialog target, View source) {
    this.target = target;

    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", MyDonutProgress.class);
  }

  @Override
  public void unbind() {
    OTAProgressDialog target = this.target;
    // Because target is cleared on the first unbind, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circle = null;
  }
}
