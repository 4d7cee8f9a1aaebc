/*
 * Binds the seven views of a UserCenterActivity layout onto its fields: three text buttons, the
 * circular head image and three edit fields. It clears them again on unbind. The single-argument
 * constructor searches the activity's decor view, and the other searches a supplied root. A
 * missing id or wrongly typed view throws during construction. unbind may run once, since it drops
 * its activity reference and rejects later calls.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // The activity's content view must be inflated first, because lookups start at the window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterActivity_ViewBinding(UserCenterActivity target, View source) {
    this.target = target;

    target.bt_userInfo = Utils.findRequiredViewAsType(source, R.id.bt_userInfo, "field 'bt_userInfo'", TextView.class);
    target.bt_deviceInfo = Utils.findRequiredViewAsType(source, R.id.bt_deviceInfo, "field 'bt_deviceInfo'", TextView.class);
    target.bt_setting = Utils.findRequiredViewAsType(source, R.id.bt_setting, "field 'bt_setting'", TextView.class);
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", CircleImageView.class);
    target.tx_name_value = Utils.findRequiredViewAsType(source, R.id.tx_name_value, "field 'tx_name_value'", EditText.class);
    target.tx_sex_value = Utils.findRequiredViewAsType(source, R.id.tx_sex_value, "field 'tx_sex_value'", EditText.class);
    target.tx_age_value = Utils.findRequiredViewAsType(source, R.id.tx_age_value, "field 'tx_age_value'", EditText.class);
  }

  @Override
  public void unbind() {
    // The activity is held in a local so its fields can still be cleared after the stored
    // reference is set to null.
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_userInfo = null;
    target.bt_deviceInfo = null;
    target.bt_setting = null;
    target.im_head = null;
    target.tx_name_value = null;
    target.tx_sex_value = null;
    target.tx_age_value = null;
  }
}
