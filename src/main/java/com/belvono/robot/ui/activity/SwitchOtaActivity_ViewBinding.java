/*
 * Butter Knife binding that fills SwitchOtaActivity's six view fields from its layout and clears
 * them on unbind. No listeners are attached here, so unbind only nulls fields.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchOtaActivity_ViewBinding implements Unbinder {
  private SwitchOtaActivity target;

  public SwitchOtaActivity_ViewBinding(SwitchOtaActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchOtaActivity_ViewBinding(SwitchOtaActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so the activity never holds a null view after binding succeeds.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
    target.im_bg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'im_bg'", ImageView.class);
    target.rl_update = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rl_update'", RelativeLayout.class);
    target.tx_update = Utils.findRequiredViewAsType(source, R.id.tx_update, "field 'tx_update'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchOtaActivity target = this.target;
    // A second unbind finds target null here and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.im_head = null;
    target.im_bg = null;
    target.rl_update = null;
    target.tx_update = null;
  }
}
