/*
 * Binds the five views of SwitchRoomFragment: the constructor looks each one up in the source view
 * by id and assigns it to the target's field, and findRequiredViewAsType fails when a view is
 * missing or of another type. unbind nulls those fields and forgets the target.
 */
package com.belvono.robot.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.belvono.robot.widget.MySlidingTabLayout;

public class SwitchRoomFragment_ViewBinding implements Unbinder {
  private SwitchRoomFragment target;

  public SwitchRoomFragment_ViewBinding(SwitchRoomFragment target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_switch_add = Utils.findRequiredViewAsType(source, R.id.ll_switch_add, "field 'll_switch_add'", LinearLayout.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", MySlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tx_devices_count = Utils.findRequiredViewAsType(source, R.id.tx_devices_count, "field 'tx_devices_count'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchRoomFragment target = this.target;
    // A second unbind call finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.ll_switch_add = null;
    target.tab_layout = null;
    target.viewPager = null;
    target.tx_devices_count = null;
  }
}
