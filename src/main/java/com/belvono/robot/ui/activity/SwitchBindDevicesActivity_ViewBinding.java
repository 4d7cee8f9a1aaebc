/*
 * Connects SwitchBindDevicesActivity's @BindView fields and its @OnClick handler to the views of
 * its layout, in the ButterKnife style. The constructor looks up each id in the source view, casts
 * it to the field's type and stores it on the activity. For five ids it also installs a debouncing
 * click listener that forwards the clicked view to onclick. It keeps references to those clickable
 * views only so that unbind can detach their listeners and clear every reference.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.belvono.robot.widget.MyDonutProgress;

public class SwitchBindDevicesActivity_ViewBinding implements Unbinder {
  private SwitchBindDevicesActivity target;

  private View rlBackView;

  private View llBleCheckView;

  private View llCheckOtaView;

  private View rlReStartView;

  private View rlBackHomeView;

  public SwitchBindDevicesActivity_ViewBinding(SwitchBindDevicesActivity target) {
    // The activity form binds against the window's decor view, so it has to run after the layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchBindDevicesActivity_ViewBinding(final SwitchBindDevicesActivity target, View source) {
    this.target = target;

    View view;
    // rl_back is both a bound field and a click target, so it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onclick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ll_match = Utils.findRequiredViewAsType(source, R.id.ll_match, "field 'll_match'", LinearLayout.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", MyDonutProgress.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.checkbok_ble = Utils.findRequiredViewAsType(source, R.id.checkbok_ble, "field 'checkbok_ble'", CheckBox.class);
    target.checkbok_ota = Utils.findRequiredViewAsType(source, R.id.checkbok_ota, "field 'checkbok_ota'", CheckBox.class);
    target.ll_fail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'll_fail'", LinearLayout.class);
    // These ids are click targets only and have no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_ble_check, "method 'onclick'");
    llBleCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_ota, "method 'onclick'");
    llCheckOtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_re_start, "method 'onclick'");
    rlReStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back_home, "method 'onclick'");
    rlBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchBindDevicesActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.ll_match = null;
    target.circle = null;
    target.tx_title = null;
    target.checkbok_ble = null;
    target.checkbok_ota = null;
    target.ll_fail = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous click
    // classes.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llBleCheckView.setOnClickListener(null);
    llBleCheckView = null;
    llCheckOtaView.setOnClickListener(null);
    llCheckOtaView = null;
    rlReStartView.setOnClickListener(null);
    rlReStartView = null;
    rlBackHomeView.setOnClickListener(null);
    rlBackHomeView = null;
  }
}
