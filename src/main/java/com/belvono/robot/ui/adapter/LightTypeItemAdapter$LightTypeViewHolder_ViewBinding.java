/*
 * Butter Knife binding for LightTypeItemAdapter's row holder. The constructor looks up four child
 * views of source by id and assigns them to the holder's fields. unbind nulls those fields and
 * drops the holder, so it may run only once.
 */
package com.belvono.robot.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class LightTypeItemAdapter$LightTypeViewHolder_ViewBinding implements Unbinder {
  private LightTypeItemAdapter.LightTypeViewHolder target;

  public LightTypeItemAdapter$LightTypeViewHolder_ViewBinding(LightTypeItemAdapter.LightTypeViewHolder target,
      View source) {
    this.target = target;

    // The required lookup throws when the id is missing or the view has a different type. The
    // quoted field name is what appears in that error.
    target.im_type = Utils.findRequiredViewAsType(source, R.id.im_type, "field 'im_type'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tx_name = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'tx_name'", TextView.class);
    target.im_check = Utils.findRequiredViewAsType(source, R.id.im_check, "field 'im_check'", ImageView.class);
  }

  @Override
  public void unbind() {
    LightTypeItemAdapter.LightTypeViewHolder target = this.target;
    // A second unbind fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_type = null;
    target.rl_content = null;
    target.tx_name = null;
    target.im_check = null;
  }
}
