/*
 * Binds the name text and the connect area of a SwitchDeviceItemAdapter.SwitchDeviceItemViewHolder
 * from its row view when the holder calls ButterKnife.bind. unbind clears both fields and the
 * stored target. Each lookup throws if the id is absent or belongs to another view type, and a
 * second unbind throws because target is already null.
 */
package com.belvono.robot.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchDeviceItemAdapter$SwitchDeviceItemViewHolder_ViewBinding implements Unbinder {
  private SwitchDeviceItemAdapter.SwitchDeviceItemViewHolder target;

  public SwitchDeviceItemAdapter$SwitchDeviceItemViewHolder_ViewBinding(
      SwitchDeviceItemAdapter.SwitchDeviceItemViewHolder target, View source) {
    this.target = target;

    target.tx_name = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'tx_name'", TextView.class);
    target.rl_connect = Utils.findRequiredViewAsType(source, R.id.rl_connect, "field 'rl_connect'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SwitchDeviceItemAdapter.SwitchDeviceItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_name = null;
    target.rl_connect = null;
  }
}
