/*
 * Butter Knife binding for RobotBlocklyItemAdapter's row holder. The constructor assigns three
 * child views of source found by id. unbind nulls those fields and may be called only once.
 */
package com.belvono.robot.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class RobotBlocklyItemAdapter$RobotBlocklyItemViewHolder_ViewBinding implements Unbinder {
  private RobotBlocklyItemAdapter.RobotBlocklyItemViewHolder target;

  public RobotBlocklyItemAdapter$RobotBlocklyItemViewHolder_ViewBinding(RobotBlocklyItemAdapter.RobotBlocklyItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type. The quoted name appears in
    // that error.
    target.im_icon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'im_icon'", ImageView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.tx_name = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'tx_name'", TextView.class);
  }

  @Override
  public void unbind() {
    RobotBlocklyItemAdapter.RobotBlocklyItemViewHolder target = this.target;
    // A repeated unbind is rejected here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_icon = null;
    target.rl_parent = null;
    target.tx_name = null;
  }
}
