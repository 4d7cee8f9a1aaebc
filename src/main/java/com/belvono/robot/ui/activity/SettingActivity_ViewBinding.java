/*
 * Looks up the five settings views by id and assigns them to the fields of SettingActivity, then
 * nulls them again on unbind. It sets no listeners, since SettingActivity attaches its own in
 * initWidget, so unbind has nothing to detach.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested type, so a
    // layout without bt_clear fails at binding rather than later on a click.
    target.bt_about = Utils.findRequiredViewAsType(source, R.id.bt_about, "field 'bt_about'", Button.class);
    target.bt_contact = Utils.findRequiredViewAsType(source, R.id.bt_contact, "field 'bt_contact'", Button.class);
    target.bt_clear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'bt_clear'", Button.class);
    target.bt_question = Utils.findRequiredViewAsType(source, R.id.bt_question, "field 'bt_question'", Button.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_about = null;
    target.bt_contact = null;
    target.bt_clear = null;
    target.bt_question = null;
    target.im_back = null;
  }
}
