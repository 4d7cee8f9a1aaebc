/*
 * Links the four view fields of SwitchSelectKeyActivity to views in its layout and clears them
 * again on unbind. It attaches no click handlers, because the activity sets its own listeners.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchSelectKeyActivity_ViewBinding implements Unbinder {
  private SwitchSelectKeyActivity target;

  public SwitchSelectKeyActivity_ViewBinding(SwitchSelectKeyActivity target) {
    // Looks views up from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchSelectKeyActivity_ViewBinding(SwitchSelectKeyActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.tx_type_name = Utils.findRequiredViewAsType(source, R.id.tx_type_name, "field 'tx_type_name'", TextView.class);
    target.rl_next = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'rl_next'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SwitchSelectKeyActivity target = this.target;
    // Bindings can be cleared only once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.tx_type_name = null;
    target.rl_next = null;
  }
}
