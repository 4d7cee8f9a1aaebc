/*
 * Butter Knife view binding for InfoModifyDialog: it finds the prompt label, text field and
 * confirm icon by id in the dialog's view tree and assigns them to the dialog's fields, and unbind
 * sets those fields back to null. The one-argument constructor searches the window's decor view.
 */
package com.belvono.robot.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class InfoModifyDialog_ViewBinding implements Unbinder {
  private InfoModifyDialog target;

  public InfoModifyDialog_ViewBinding(InfoModifyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoModifyDialog_ViewBinding(InfoModifyDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type, and names the
    // field in the message.
    target.tx_key = Utils.findRequiredViewAsType(source, R.id.tx_key, "field 'tx_key'", TextView.class);
    target.ed_info = Utils.findRequiredViewAsType(source, R.id.ed_info, "field 'ed_info'", EditText.class);
    target.im_confirm = Utils.findRequiredViewAsType(source, R.id.im_confirm, "field 'im_confirm'", ImageView.class);
  }

  @Override
  public void unbind() {
    InfoModifyDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_key = null;
    target.ed_info = null;
    target.im_confirm = null;
  }
}
