/*
 * Fills the icon and name fields of a SwitchItemBaseAdapter.SwitchItemBaseViewHolder from its row
 * view when the holder calls ButterKnife.bind, and clears them in unbind. A missing or wrongly
 * typed view throws during the lookup, and a second unbind throws because target is already null.
 */
package com.belvono.robot.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchItemBaseAdapter$SwitchItemBaseViewHolder_ViewBinding implements Unbinder {
  private SwitchItemBaseAdapter.SwitchItemBaseViewHolder target;

  public SwitchItemBaseAdapter$SwitchItemBaseViewHolder_ViewBinding(
      SwitchItemBaseAdapter.SwitchItemBaseViewHolder target, View source) {
    this.target = target;

    target.im_type = Utils.findRequiredViewAsType(source, R.id.im_type, "field 'im_type'", ImageView.class);
    target.tx_name = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'tx_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchItemBaseAdapter.SwitchItemBaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_type = null;
    target.tx_name = null;
  }
}
