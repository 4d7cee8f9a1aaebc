/*
 * Binds MainActivity's layout views to its fields and routes their clicks to its onclick method,
 * using ButterKnife. The constructor looks up each view in the source tree, sets the annotated
 * fields, and attaches to nine views a DebouncingOnClickListener that forwards the click to
 * target.onclick. unbind undoes all of this. The clickable views are also kept in private fields,
 * because four of them (bluetooth, group control, command description and user center) have no
 * activity field, and unbind still has to remove their listeners.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Set once in the constructor and kept only so unbind can clear the listeners.
   */
  private View rlControllView;
  private View rlCommunityView;
  private View rlPathView;
  private View rlCodeView;
  private View rlDeviceInfoView;
  private View rlBluetoothView;
  private View imSwitchToGcView;
  private View rlCommandDescView;
  private View rlUserCenterView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the content view is
    // set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the tree, and the text argument names the field
    // and method in that error. castView also checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.rl_controll, "field 'rl_controll' and method 'onclick'");
    target.rl_controll = Utils.castView(view, R.id.rl_controll, "field 'rl_controll'", RelativeLayout.class);
    rlControllView = view;
    // The debouncing listener drops a click that comes right after another, then passes the
    // clicked view to onclick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_community, "field 'rl_community' and method 'onclick'");
    target.rl_community = Utils.castView(view, R.id.rl_community, "field 'rl_community'", RelativeLayout.class);
    rlCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_path, "field 'rl_path' and method 'onclick'");
    target.rl_path = Utils.castView(view, R.id.rl_path, "field 'rl_path'", RelativeLayout.class);
    rlPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_code, "field 'rl_code' and method 'onclick'");
    target.rl_code = Utils.castView(view, R.id.rl_code, "field 'rl_code'", RelativeLayout.class);
    rlCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_info, "field 'rl_device_info' and method 'onclick'");
    target.rl_device_info = Utils.castView(view, R.id.rl_device_info, "field 'rl_device_info'", RelativeLayout.class);
    rlDeviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    // Display-only views are bound to their fields with a type check but get no listener.
    target.rl_p_code_desc = Utils.findRequiredViewAsType(source, R.id.rl_p_code_desc, "field 'rl_p_code_desc'", RelativeLayout.class);
    target.rl_p_path_desc = Utils.findRequiredViewAsType(source, R.id.rl_p_path_desc, "field 'rl_p_path_desc'", RelativeLayout.class);
    target.im_code = Utils.findRequiredViewAsType(source, R.id.im_code, "field 'im_code'", ImageView.class);
    target.im_path = Utils.findRequiredViewAsType(source, R.id.im_path, "field 'im_path'", ImageView.class);
    target.im_controll = Utils.findRequiredViewAsType(source, R.id.im_controll, "field 'im_controll'", ImageView.class);
    target.im_community = Utils.findRequiredViewAsType(source, R.id.im_community, "field 'im_community'", ImageView.class);
    target.im_dog_center = Utils.findRequiredViewAsType(source, R.id.im_dog_center, "field 'im_dog_center'", ImageView.class);
    target.im_community_desc = Utils.findRequiredViewAsType(source, R.id.im_community_desc, "field 'im_community_desc'", ImageView.class);
    // Clickable views with no matching activity field get only the listener.
    view = Utils.findRequiredView(source, R.id.rl_bluetooth, "method 'onclick'");
    rlBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_switch_to_gc, "method 'onclick'");
    imSwitchToGcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_command_desc, "method 'onclick'");
    rlCommandDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_center, "method 'onclick'");
    rlUserCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_controll = null;
    target.rl_community = null;
    target.rl_path = null;
    target.rl_code = null;
    target.rl_device_info = null;
    target.rl_p_code_desc = null;
    target.rl_p_path_desc = null;
    target.im_code = null;
    target.im_path = null;
    target.im_controll = null;
    target.im_community = null;
    target.im_dog_center = null;
    target.im_community_desc = null;

    rlControllView.setOnClickListener(null);
    rlControllView = null;
    rlCommunityView.setOnClickListener(null);
    rlCommunityView = null;
    rlPathView.setOnClickListener(null);
    rlPathView = null;
    rlCodeView.setOnClickListener(null);
    rlCodeView = null;
    rlDeviceInfoView.setOnClickListener(null);
    rlDeviceInfoView = null;
    rlBluetoothView.setOnClickListener(null);
    rlBluetoothView = null;
    imSwitchToGcView.setOnClickListener(null);
    imSwitchToGcView = null;
    rlCommandDescView.setOnClickListener(null);
    rlCommandDescView = null;
    rlUserCenterView.setOnClickListener(null);
    rlUserCenterView = null;
  }
}
