/*
 * Binds the activity's four annotated view fields by id from a source view, using the window's
 * decor view by default, and clears them again on unbind.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SwitchSelectLightTypeActivity_ViewBinding implements Unbinder {
  private SwitchSelectLightTypeActivity target;

  public SwitchSelectLightTypeActivity_ViewBinding(SwitchSelectLightTypeActivity target) {
    // Uses the whole window as the search root, so the ids must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchSelectLightTypeActivity_ViewBinding(SwitchSelectLightTypeActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or of another type, naming the field in
    // the message.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.tx_next = Utils.findRequiredViewAsType(source, R.id.tx_next, "field 'tx_next'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchSelectLightTypeActivity target = this.target;
    // Unbinding works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.tx_next = null;
    target.recycler = null;
  }
}
