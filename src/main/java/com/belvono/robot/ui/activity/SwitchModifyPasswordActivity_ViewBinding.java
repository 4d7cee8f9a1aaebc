/*
 * Finds the six views of the password screen under a root view and assigns them to the activity's
 * fields; unbind clears them again. No listeners are attached here, because the activity sets its
 * own in initWidget. A missing id or a view of the wrong type makes the lookup throw at bind time.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchModifyPasswordActivity_ViewBinding implements Unbinder {
  private SwitchModifyPasswordActivity target;

  public SwitchModifyPasswordActivity_ViewBinding(SwitchModifyPasswordActivity target) {
    // Searches the decor view, so the activity's layout must already be inflated into its window.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchModifyPasswordActivity_ViewBinding(SwitchModifyPasswordActivity target,
      View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.tx_account = Utils.findRequiredViewAsType(source, R.id.tx_account, "field 'tx_account'", TextView.class);
    target.ed_old_pwd = Utils.findRequiredViewAsType(source, R.id.ed_old_pwd, "field 'ed_old_pwd'", EditText.class);
    target.ed_new_pwd = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd, "field 'ed_new_pwd'", EditText.class);
    target.tx_next = Utils.findRequiredViewAsType(source, R.id.tx_next, "field 'tx_next'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchModifyPasswordActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.tx_account = null;
    target.ed_old_pwd = null;
    target.ed_new_pwd = null;
    target.tx_next = null;
  }
}
