/*
 * Fills the four view fields of a RoomItemAdapter.RoomItemViewHolder from an inflated row, and
 * clears them again later. The constructor runs when the holder calls ButterKnife.bind and looks
 * each id up under the given source view. unbind detaches this object from the holder and nulls
 * the fields, and it may run only once.
 */
package com.belvono.robot.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class RoomItemAdapter$RoomItemViewHolder_ViewBinding implements Unbinder {
  private RoomItemAdapter.RoomItemViewHolder target;

  public RoomItemAdapter$RoomItemViewHolder_ViewBinding(RoomItemAdapter.RoomItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or names a view of another type,
    // so the layout ids and field types must match.
    target.im_type = Utils.findRequiredViewAsType(source, R.id.im_type, "field 'im_type'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tx_name = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'tx_name'", TextView.class);
    target.im_check = Utils.findRequiredViewAsType(source, R.id.im_check, "field 'im_check'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomItemAdapter.RoomItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_type = null;
    target.rl_content = null;
    target.tx_name = null;
    target.im_check = null;
  }
}
