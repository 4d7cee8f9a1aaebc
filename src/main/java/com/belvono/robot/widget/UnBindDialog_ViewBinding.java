/*
 * Assigns UnBindDialog's three ImageView fields from views found by id and nulls them on unbind.
 * Unbinding is allowed only once per binding instance.
 */
package com.belvono.robot.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class UnBindDialog_ViewBinding implements Unbinder {
  private UnBindDialog target;

  public UnBindDialog_ViewBinding(UnBindDialog target) {
    // Looks the views up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UnBindDialog_ViewBinding(UnBindDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.im_cancel = Utils.findRequiredViewAsType(source, R.id.im_cancel, "field 'im_cancel'", ImageView.class);
    target.im_back_home = Utils.findRequiredViewAsType(source, R.id.im_back_home, "field 'im_back_home'", ImageView.class);
    target.im_continue = Utils.findRequiredViewAsType(source, R.id.im_continue, "field 'im_continue'", ImageView.class);
  }

  @Override
  public void unbind() {
    UnBindDialog target = this.target;
    // Reached on a repeated unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_cancel = null;
    target.im_back_home = null;
    target.im_continue = null;
  }
}
