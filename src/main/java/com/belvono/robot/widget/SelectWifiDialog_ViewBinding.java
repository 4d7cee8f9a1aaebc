package com.belvono.robot.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

/**
 * Binds the close button and the list of the Wi-Fi dialog by id. A missing id throws.
 */
public class SelectWifiDialog_ViewBinding implements Unbinder {
  private SelectWifiDialog target;

  @UiThread
  public SelectWifiDialog_ViewBinding(SelectWifiDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWifiDialog_ViewBinding(SelectWifiDialog target, View source) {
    this.target = target;

    target.im_close = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'im_close'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectWifiDialog target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_close = null;
    target.recyclerView = null;
  }
}
