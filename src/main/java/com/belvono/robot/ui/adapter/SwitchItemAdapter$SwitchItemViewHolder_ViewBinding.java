/*
 * Fills the nine view fields of a SwitchItemAdapter.SwitchItemViewHolder from an inflated switch
 * card when the holder calls ButterKnife.bind, and nulls them again in unbind. The views cover the
 * card body, the toggle area with its SwitchButton, the light and room icons and names, and the
 * delete overlay with its button.
 */
package com.belvono.robot.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SwitchItemAdapter$SwitchItemViewHolder_ViewBinding implements Unbinder {
  private SwitchItemAdapter.SwitchItemViewHolder target;

  public SwitchItemAdapter$SwitchItemViewHolder_ViewBinding(
      SwitchItemAdapter.SwitchItemViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another class throws when the card is
    // bound, and these ids must stay in item_switch_layout.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
    target.im_light_img = Utils.findRequiredViewAsType(source, R.id.im_light_img, "field 'im_light_img'", ImageView.class);
    target.switch_state = Utils.findRequiredViewAsType(source, R.id.switch_state, "field 'switch_state'", SwitchButton.class);
    target.tx_light_name = Utils.findRequiredViewAsType(source, R.id.tx_light_name, "field 'tx_light_name'", TextView.class);
    target.im_room_img = Utils.findRequiredViewAsType(source, R.id.im_room_img, "field 'im_room_img'", ImageView.class);
    target.tx_room_name = Utils.findRequiredViewAsType(source, R.id.tx_room_name, "field 'tx_room_name'", TextView.class);
    target.rl_delete_area = Utils.findRequiredViewAsType(source, R.id.rl_delete_area, "field 'rl_delete_area'", RelativeLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SwitchItemAdapter.SwitchItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_content = null;
    target.rl_check = null;
    target.im_light_img = null;
    target.switch_state = null;
    target.tx_light_name = null;
    target.im_room_img = null;
    target.tx_room_name = null;
    target.rl_delete_area = null;
    target.rl_delete = null;
  }
}
