/*
 * Fills UpdateDialog's later, confirm and cancel ImageView fields from views looked up by id and
 * nulls them on unbind. Unbinding a second time throws.
 */
package com.belvono.robot.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Uses the dialog window's decor view as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    // Throws when an id is absent or its view is not an ImageView, so all three views must exist
    // in the layout.
    target.im_later = Utils.findRequiredViewAsType(source, R.id.im_later, "field 'im_later'", ImageView.class);
    target.im_confirm = Utils.findRequiredViewAsType(source, R.id.im_confirm, "field 'im_confirm'", ImageView.class);
    target.im_cancel = Utils.findRequiredViewAsType(source, R.id.im_cancel, "field 'im_cancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.im_later = null;
    target.im_confirm = null;
    target.im_cancel = null;
  }
}
