/*
 * Finds the cancel, back-home and continue image views of a ConnectFailDialog and assigns them to
 * its fields, and on unbind sets those fields back to null. No click listeners are attached here,
 * because the dialog sets them itself.
 */
package com.belvono.robot.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class ConnectFailDialog_ViewBinding implements Unbinder {
  private ConnectFailDialog target;

  @UiThread
  public ConnectFailDialog_ViewBinding(ConnectFailDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectFailDialog_ViewBinding(ConnectFailDialog target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or is not an ImageView, so the layout must contain
    // all three ids.
    target.im_cancel = Utils.findRequiredViewAsType(source, R.id.im_cancel, "field 'im_cancel'", ImageView.class);
    target.im_back_home = Utils.findRequiredViewAsType(source, R.id.im_back_home, "field 'im_back_home'", ImageView.class);
    target.im_continue = Utils.findRequiredViewAsType(source, R.id.im_continue, "field 'im_continue'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectFailDialog target = this.target;
    // Only the first unbind succeeds; the target is nulled, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_cancel = null;
    target.im_back_home = null;
    target.im_continue = null;
  }
}
