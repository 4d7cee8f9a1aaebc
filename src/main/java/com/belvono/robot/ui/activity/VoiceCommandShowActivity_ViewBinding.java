/*
 * Binds the back image of a VoiceCommandShowActivity layout to its field, searching the decor view
 * in the one-argument constructor, and nulls it on unbind. A missing or wrongly typed view throws,
 * as does a second unbind.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class VoiceCommandShowActivity_ViewBinding implements Unbinder {
  private VoiceCommandShowActivity target;

  public VoiceCommandShowActivity_ViewBinding(VoiceCommandShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceCommandShowActivity_ViewBinding(VoiceCommandShowActivity target, View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoiceCommandShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
  }
}
