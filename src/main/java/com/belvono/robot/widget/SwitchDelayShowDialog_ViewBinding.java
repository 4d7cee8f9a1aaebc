/*
 * Looks up the four views of a SwitchDelayShowDialog by id and assigns them to its fields;
 * unbind() clears them. No listeners are set here, because the dialog adds its own in
 * initViewInfo.
 */
package com.belvono.robot.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchDelayShowDialog_ViewBinding implements Unbinder {
  private SwitchDelayShowDialog target;

  @UiThread
  public SwitchDelayShowDialog_ViewBinding(SwitchDelayShowDialog target) {
    // The lookups use the dialog window's decor view as their root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchDelayShowDialog_ViewBinding(SwitchDelayShowDialog target, View source) {
    this.target = target;

    // Every id is required: a missing id or a view of another type throws at bind time, naming the
    // field from the description string.
    target.rl_cancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rl_cancel'", RelativeLayout.class);
    target.tx_time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'tx_time'", TextView.class);
    target.tx_sec = Utils.findRequiredViewAsType(source, R.id.tx_sec, "field 'tx_sec'", TextView.class);
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchDelayShowDialog target = this.target;
    // target is nulled on unbind, so calling unbind() a second time throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_cancel = null;
    target.tx_time = null;
    target.tx_sec = null;
    target.rl_close = null;
  }
}
