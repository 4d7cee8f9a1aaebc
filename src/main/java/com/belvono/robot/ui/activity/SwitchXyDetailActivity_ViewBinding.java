/*
 * Binds the back row, title text and AutofitTextView content view of a SwitchXyDetailActivity
 * layout onto its fields, and nulls them on unbind. The one-argument constructor searches the
 * activity's decor view. Each lookup throws on a missing id or wrong type, and unbind throws if
 * called twice.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.belvono.robot.widget.AutofitTextView;

public class SwitchXyDetailActivity_ViewBinding implements Unbinder {
  private SwitchXyDetailActivity target;

  public SwitchXyDetailActivity_ViewBinding(SwitchXyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchXyDetailActivity_ViewBinding(SwitchXyDetailActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.tx_content = Utils.findRequiredViewAsType(source, R.id.tx_content, "field 'tx_content'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    // The null check on the stored reference is what makes a repeated unbind fail rather than
    // silently do nothing.
    SwitchXyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.tx_content = null;
  }
}
