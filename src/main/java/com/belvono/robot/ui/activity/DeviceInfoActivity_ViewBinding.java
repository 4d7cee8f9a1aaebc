/*
 * Connects a DeviceInfoActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id under the source view and stores it in the matching activity field. It also
 * routes taps on the back button to the activity's onclick method. unbind later reverses this by
 * clearing every field and the back button's listener, and it may be called only once. The target
 * and the back button view are both kept in fields so that unbind can still reach them after
 * construction.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DeviceInfoActivity target;

  /**
   * The back button is held only here, not in an activity field, because unbind must be able to
   * remove its click listener.
   */
  private View viewImBack;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs; otherwise the required lookups below fail.
   */
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the id is not found under source, or the view is not of the
    // given class, ButterKnife throws and uses the field description given here in its message.
    target.tx_ser_value = Utils.findRequiredViewAsType(source, R.id.tx_ser_value, "field 'tx_ser_value'", TextView.class);
    target.tx_hardware_version_value = Utils.findRequiredViewAsType(source, R.id.tx_hardware_version_value, "field 'tx_hardware_version_value'", TextView.class);
    target.tx_software_version_value = Utils.findRequiredViewAsType(source, R.id.tx_software_version_value, "field 'tx_software_version_value'", TextView.class);
    target.bt_update = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'bt_update'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    target.im_user_center_item = Utils.findRequiredViewAsType(source, R.id.im_user_center_item, "field 'im_user_center_item'", ImageView.class);
    target.im_device_info_item = Utils.findRequiredViewAsType(source, R.id.im_device_info_item, "field 'im_device_info_item'", ImageView.class);
    target.im_setting_item = Utils.findRequiredViewAsType(source, R.id.im_setting_item, "field 'im_setting_item'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.rl_user_center_area = Utils.findRequiredViewAsType(source, R.id.rl_user_center_area, "field 'rl_user_center_area'", RelativeLayout.class);
    target.rl_device_info_area = Utils.findRequiredViewAsType(source, R.id.rl_device_info_area, "field 'rl_device_info_area'", RelativeLayout.class);
    target.rl_setting_area = Utils.findRequiredViewAsType(source, R.id.rl_setting_area, "field 'rl_setting_area'", RelativeLayout.class);
    target.rl_about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
    target.rl_contract_us = Utils.findRequiredViewAsType(source, R.id.rl_contract_us, "field 'rl_contract_us'", RelativeLayout.class);
    target.rl_clear_cach = Utils.findRequiredViewAsType(source, R.id.rl_clear_cach, "field 'rl_clear_cach'", RelativeLayout.class);
    target.rl_feedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rl_feedback'", RelativeLayout.class);
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", CircleImageView.class);
    target.tx_name = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'tx_name'", TextView.class);
    target.tx_sex = Utils.findRequiredViewAsType(source, R.id.tx_sex, "field 'tx_sex'", TextView.class);
    target.tx_birthday = Utils.findRequiredViewAsType(source, R.id.tx_birthday, "field 'tx_birthday'", TextView.class);
    target.rl_age = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rl_age'", RelativeLayout.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    target.rl_un_bind_click = Utils.findRequiredViewAsType(source, R.id.rl_un_bind_click, "field 'rl_un_bind_click'", RelativeLayout.class);
    target.rl_un_bind = Utils.findRequiredViewAsType(source, R.id.rl_un_bind, "field 'rl_un_bind'", RelativeLayout.class);
    target.im_bind = Utils.findRequiredViewAsType(source, R.id.im_bind, "field 'im_bind'", ImageView.class);
    target.im_login_out = Utils.findRequiredViewAsType(source, R.id.im_login_out, "field 'im_login_out'", ImageView.class);
    target.rl_device = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rl_device'", RelativeLayout.class);
    // im_back is found as a plain View with no cast because it is only used as a click target; the
    // activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onclick'");
    viewImBack = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until its re-enable
    // step, posted to the main thread, runs, so a quick double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // Copying target into a local and nulling the field first makes unbind one-shot: a second call
    // sees null and throws instead of touching a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views once the binding ends.
    target.tx_ser_value = null;
    target.tx_hardware_version_value = null;
    target.tx_software_version_value = null;
    target.bt_update = null;
    target.loading = null;
    target.im_user_center_item = null;
    target.im_device_info_item = null;
    target.im_setting_item = null;
    target.rl_content = null;
    target.rl_user_center_area = null;
    target.rl_device_info_area = null;
    target.rl_setting_area = null;
    target.rl_about = null;
    target.rl_contract_us = null;
    target.rl_clear_cach = null;
    target.rl_feedback = null;
    target.im_head = null;
    target.tx_name = null;
    target.tx_sex = null;
    target.tx_birthday = null;
    target.rl_age = null;
    target.rl_name = null;
    target.rl_sex = null;
    target.rl_un_bind_click = null;
    target.rl_un_bind = null;
    target.im_bind = null;
    target.im_login_out = null;
    target.rl_device = null;

    // The anonymous listener captured the activity in the constructor, so removing it breaks the
    // view's link back to the activity.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
  }
}
