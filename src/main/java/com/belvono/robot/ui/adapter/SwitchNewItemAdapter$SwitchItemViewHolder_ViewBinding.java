/*
 * Generated ButterKnife binder that finds the six item views of a switch tile in an inflated
 * layout and stores them in a SwitchItemViewHolder. The constructor does all the lookups at once,
 * and unbind reverses them. Each lookup fails with an exception naming the field if its view id is
 * missing or has the wrong type.
 */
package com.belvono.robot.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchNewItemAdapter$SwitchItemViewHolder_ViewBinding implements Unbinder {
  private SwitchNewItemAdapter.SwitchItemViewHolder target;

  /**
   * The holder's fields are usable right after this constructor returns. SwitchItemViewHolder
   * calls ButterKnife.bind from its own constructor, which leads here.
   */
  public SwitchNewItemAdapter$SwitchItemViewHolder_ViewBinding(SwitchNewItemAdapter.SwitchItemViewHolder target,
      View source) {
    this.target = target;

    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.im_light_img = Utils.findRequiredViewAsType(source, R.id.im_light_img, "field 'im_light_img'", ImageView.class);
    target.im_switch_state_logo = Utils.findRequiredViewAsType(source, R.id.im_switch_state_logo, "field 'im_switch_state_logo'", ImageView.class);
    target.tx_light_name = Utils.findRequiredViewAsType(source, R.id.tx_light_name, "field 'tx_light_name'", TextView.class);
    target.rl_delete_area = Utils.findRequiredViewAsType(source, R.id.rl_delete_area, "field 'rl_delete_area'", RelativeLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SwitchNewItemAdapter.SwitchItemViewHolder target = this.target;
    // unbind may be called only once per binder, because the first call nulls target and any
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the recycled holder drop its view references, so a stale holder
    // cannot reach detached views.
    target.rl_content = null;
    target.im_light_img = null;
    target.im_switch_state_logo = null;
    target.tx_light_name = null;
    target.rl_delete_area = null;
    target.rl_delete = null;
  }
}
