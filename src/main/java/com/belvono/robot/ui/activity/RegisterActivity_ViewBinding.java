/*
 * Connects RegisterActivity's view fields to its layout and routes clicks on five views to its
 * onclick method. Each view is looked up by id under the given root, or under the window's decor
 * view when only the activity is passed; a missing view makes the binding fail. The five clickable
 * views are also kept here so unbind can remove their listeners after clearing the activity's
 * fields.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Held only so unbind can detach the click listeners; rlEyeView has no matching field in the
   * activity.
   */
  private View txRegisterView;
  private View rlGetCodeView;
  private View llCheckView;
  private View checkXyTextView;
  private View rlEyeView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // findRequiredView followed by castView is used where one view needs both a field and a click
    // listener; the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.tx_register, "field 'tx_register' and method 'onclick'");
    target.tx_register = Utils.castView(view, R.id.tx_register, "field 'tx_register'", TextView.class);
    txRegisterView = view;
    // Each click goes through DebouncingOnClickListener, which ignores quick repeat clicks, and is
    // then passed to onclick, where the view's id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_get_code, "field 'rl_get_code' and method 'onclick'");
    target.rl_get_code = Utils.castView(view, R.id.rl_get_code, "field 'rl_get_code'", RelativeLayout.class);
    rlGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tx_code_time = Utils.findRequiredViewAsType(source, R.id.tx_code_time, "field 'tx_code_time'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    target.im_phone = Utils.findRequiredViewAsType(source, R.id.im_phone, "field 'im_phone'", ImageView.class);
    target.im_code = Utils.findRequiredViewAsType(source, R.id.im_code, "field 'im_code'", ImageView.class);
    target.im_account = Utils.findRequiredViewAsType(source, R.id.im_account, "field 'im_account'", ImageView.class);
    target.im_password = Utils.findRequiredViewAsType(source, R.id.im_password, "field 'im_password'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'll_check' and method 'onclick'");
    target.ll_check = Utils.castView(view, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.check_xy = Utils.findRequiredViewAsType(source, R.id.check_xy, "field 'check_xy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.check_xy_text, "field 'check_xy_text' and method 'onclick'");
    target.check_xy_text = Utils.castView(view, R.id.check_xy_text, "field 'check_xy_text'", TextView.class);
    checkXyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.im_eye = Utils.findRequiredViewAsType(source, R.id.im_eye, "field 'im_eye'", ImageView.class);
    // rl_eye is bound only for its click; the activity has no field for it, only the im_eye icon
    // bound above.
    view = Utils.findRequiredView(source, R.id.rl_eye, "method 'onclick'");
    rlEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_title = null;
    target.im_back = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_account = null;
    target.et_password = null;
    target.tx_register = null;
    target.rl_get_code = null;
    target.tx_code_time = null;
    target.loading = null;
    target.im_phone = null;
    target.im_code = null;
    target.im_account = null;
    target.im_password = null;
    target.ll_check = null;
    target.check_xy = null;
    target.check_xy_text = null;
    target.im_eye = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable through this binding.
    txRegisterView.setOnClickListener(null);
    txRegisterView = null;
    rlGetCodeView.setOnClickListener(null);
    rlGetCodeView = null;
    llCheckView.setOnClickListener(null);
    llCheckView = null;
    checkXyTextView.setOnClickListener(null);
    checkXyTextView = null;
    rlEyeView.setOnClickListener(null);
    rlEyeView = null;
  }
}
