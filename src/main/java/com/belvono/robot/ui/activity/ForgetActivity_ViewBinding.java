/*
 * Binds ForgetActivity's views with ButterKnife. The constructor finds each required view by id
 * under source, assigns it to the activity's field, and routes taps on rl_get_code and tx_next to
 * the activity's onclick. unbind can be called only once; it nulls every field and removes both
 * click listeners.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  /**
   * The two clickable views are also kept here, so unbind can remove their listeners without going
   * through the activity.
   */
  private View viewRlGetCode;

  private View viewTxNext;

  /**
   * Binds against the window's decor view, so the content view must already be set or the required
   * lookups fail.
   */
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // For a view that is both a field and a click target, the view is found once as a plain View
    // for the listener and then cast. The description names both uses for any error message.
    view = Utils.findRequiredView(source, R.id.rl_get_code, "field 'rl_get_code' and method 'onclick'");
    target.rl_get_code = Utils.castView(view, R.id.rl_get_code, "field 'rl_get_code'", RelativeLayout.class);
    viewRlGetCode = view;
    // Debounced like the other listeners, so a quick double tap on the get-code box reaches
    // onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tx_code_time = Utils.findRequiredViewAsType(source, R.id.tx_code_time, "field 'tx_code_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_next, "field 'tx_next' and method 'onclick'");
    target.tx_next = Utils.castView(view, R.id.tx_next, "field 'tx_next'", TextView.class);
    viewTxNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    target.im_phone = Utils.findRequiredViewAsType(source, R.id.im_phone, "field 'im_phone'", ImageView.class);
    target.im_code = Utils.findRequiredViewAsType(source, R.id.im_code, "field 'im_code'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_title = null;
    target.im_back = null;
    target.et_phone = null;
    target.et_code = null;
    target.rl_get_code = null;
    target.tx_code_time = null;
    target.tx_next = null;
    target.loading = null;
    target.im_phone = null;
    target.im_code = null;

    // Both listeners captured the activity in the constructor; removing them lets the activity be
    // released.
    viewRlGetCode.setOnClickListener(null);
    viewRlGetCode = null;
    viewTxNext.setOnClickListener(null);
    viewTxNext = null;
  }
}
