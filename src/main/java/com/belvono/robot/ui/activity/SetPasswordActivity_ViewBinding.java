/*
 * Binds the views of the set-password layout to the activity's fields and routes taps on tx_next
 * to the activity's onclick method. The tx_next view is also kept in its own field, so unbind can
 * detach its listener as well as clear the fields.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View view7f090348;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    View view;
    // Looked up as a plain View first, so the same reference can be cast into tx_next, stored in
    // view7f090348 and given the click listener.
    view = Utils.findRequiredView(source, R.id.tx_next, "field 'tx_next' and method 'onclick'");
    target.tx_next = Utils.castView(view, R.id.tx_next, "field 'tx_next'", TextView.class);
    view7f090348 = view;
    // DebouncingOnClickListener filters out repeat taps that arrive in quick succession, then
    // passes the tapped view to onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    target.im_password = Utils.findRequiredViewAsType(source, R.id.im_password, "field 'im_password'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_title = null;
    target.im_back = null;
    target.et_password = null;
    target.tx_next = null;
    target.loading = null;
    target.im_password = null;

    // Removing the listener drops the anonymous listener's hold on target, so the view no longer
    // keeps the finished activity reachable.
    view7f090348.setOnClickListener(null);
    view7f090348 = null;
  }
}
