/*
 * Assigns SwitchRevertDialog's two view fields from views looked up by id and nulls them again on
 * unbind. Each binding instance can be unbound only once.
 */
package com.belvono.robot.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchRevertDialog_ViewBinding implements Unbinder {
  private SwitchRevertDialog target;

  public SwitchRevertDialog_ViewBinding(SwitchRevertDialog target) {
    // Uses the dialog window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchRevertDialog_ViewBinding(SwitchRevertDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given type.
    target.rl_cancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rl_cancel'", RelativeLayout.class);
    target.tx_confirm = Utils.findRequiredViewAsType(source, R.id.tx_confirm, "field 'tx_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchRevertDialog target = this.target;
    // A repeated unbind lands here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_cancel = null;
    target.tx_confirm = null;
  }
}
