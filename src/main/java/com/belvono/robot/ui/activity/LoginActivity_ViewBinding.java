/*
 * Wires LoginActivity's view fields to the widgets in its layout and routes clicks on twelve of
 * those widgets to the activity's single onclick(View) method, using the Butter Knife Unbinder
 * contract. The constructor looks up each widget by resource id under a root view, casts it to the
 * field's declared type, and, for clickable widgets, also keeps the view in a private field and
 * attaches a debounced listener. unbind() reverses this: it clears every field it set on the
 * activity and detaches every listener it attached. The binding must be created before the
 * activity touches those fields, and unbind() may run only once.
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

/**
 * The activity reference and the twelve clickable views kept below are the only state; they exist
 * so that unbind() can find what to clear after the constructor has returned.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() sets it to null, so a second call can be
     * detected.
     */
    private LoginActivity target;
    /**
     * Each of these view fields holds a widget that received a click listener, so that unbind()
     * can detach it; widgets bound only as activity fields are not kept here.
     */
    private View txCodeModeView;
    private View txPwdModeView;
    private View rlGetCodeView;
    private View txRegisterView;
    private View txForgetPwdView;
    private View txLoginView;
    private View txYkView;
    private View llCheckView;
    private View checkXyTextView;
    private View rlEyeView;
    private View rlBuyView;
    private View txRegisterTwoView;

    /**
     * Uses the window's decor view as the search root, so every id must be present in the
     * activity's content by the time this runs, i.e. after its layout has been set.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Ids are resolved under source, so passing a narrower view than the decor view limits which
     * widgets can be found.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // findRequiredView fails with an exception naming this description if the id is missing,
        // and castView fails if the widget is not a TextView, so a layout change breaks binding at
        // once rather than leaving a null field.
        View view = Utils.findRequiredView(source, R.id.tx_code_mode, "field 'tx_code_mode' and method 'onclick'");
        target.tx_code_mode = Utils.castView(view, R.id.tx_code_mode, "field 'tx_code_mode'", TextView.class);
        txCodeModeView = view;
        // Every listener here calls the same target.onclick(v), so the activity must tell the
        // widgets apart itself, for example by v.getId(). The debouncing base class drops a click
        // that comes before the previous debounced click has been released on the main thread, so
        // a double tap calls onclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_pwd_mode, "field 'tx_pwd_mode' and method 'onclick'");
        target.tx_pwd_mode = Utils.castView(view, R.id.tx_pwd_mode, "field 'tx_pwd_mode'", TextView.class);
        txPwdModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Widgets bound without a listener use findRequiredViewAsType, which does the lookup and
        // the cast in one call with the same failure on a missing id or a wrong type.
        target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_get_code, "field 'rl_get_code' and method 'onclick'");
        target.rl_get_code = Utils.castView(view, R.id.rl_get_code, "field 'rl_get_code'", RelativeLayout.class);
        rlGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tx_code_time = Utils.findRequiredViewAsType(source, R.id.tx_code_time, "field 'tx_code_time'", TextView.class);
        target.ll_pwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'll_pwd'", LinearLayout.class);
        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tx_register, "field 'tx_register' and method 'onclick'");
        target.tx_register = Utils.castView(view, R.id.tx_register, "field 'tx_register'", TextView.class);
        txRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_forget_pwd, "field 'tx_forget_pwd' and method 'onclick'");
        target.tx_forget_pwd = Utils.castView(view, R.id.tx_forget_pwd, "field 'tx_forget_pwd'", TextView.class);
        txForgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_login, "field 'tx_login' and method 'onclick'");
        target.tx_login = Utils.castView(view, R.id.tx_login, "field 'tx_login'", TextView.class);
        txLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // tx_buy is only bound as a field; clicks on it reach onclick only if they fall through to
        // a clickable parent such as rl_buy, which is wired further down.
        target.tx_buy = Utils.findRequiredViewAsType(source, R.id.tx_buy, "field 'tx_buy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tx_yk, "field 'tx_yk' and method 'onclick'");
        target.tx_yk = Utils.castView(view, R.id.tx_yk, "field 'tx_yk'", TextView.class);
        txYkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_check, "field 'll_check' and method 'onclick'");
        // The field ll_check is cast to RelativeLayout here, so the layout widget for this id must
        // be a RelativeLayout or a subclass.
        target.ll_check = Utils.castView(view, R.id.ll_check, "field 'll_check'", RelativeLayout.class);
        llCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.check_xy = Utils.findRequiredViewAsType(source, R.id.check_xy, "field 'check_xy'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.check_xy_text, "field 'check_xy_text' and method 'onclick'");
        target.check_xy_text = Utils.castView(view, R.id.check_xy_text, "field 'check_xy_text'", TextView.class);
        checkXyTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_eye, "field 'rl_eye' and method 'onclick'");
        target.rl_eye = Utils.castView(view, R.id.rl_eye, "field 'rl_eye'", RelativeLayout.class);
        rlEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.rl_account_op = Utils.findRequiredViewAsType(source, R.id.rl_account_op, "field 'rl_account_op'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_buy, "field 'rl_buy' and method 'onclick'");
        target.rl_buy = Utils.castView(view, R.id.rl_buy, "field 'rl_buy'", RelativeLayout.class);
        rlBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The loading indicator comes from an outside view library, so its class must stay on the
        // classpath for this cast to succeed.
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
        target.im_phone = Utils.findRequiredViewAsType(source, R.id.im_phone, "field 'im_phone'", ImageView.class);
        target.im_code = Utils.findRequiredViewAsType(source, R.id.im_code, "field 'im_code'", ImageView.class);
        target.im_account = Utils.findRequiredViewAsType(source, R.id.im_account, "field 'im_account'", ImageView.class);
        target.im_password = Utils.findRequiredViewAsType(source, R.id.im_password, "field 'im_password'", ImageView.class);
        target.im_eye = Utils.findRequiredViewAsType(source, R.id.im_eye, "field 'im_eye'", ImageView.class);
        // tx_register_two gets a click listener but no activity field, so the activity can reach
        // it only through the View passed to onclick.
        view = Utils.findRequiredView(source, R.id.tx_register_two, "method 'onclick'");
        txRegisterTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding's own reference is cleared before any other work, so the guard above also
        // applies if the clearing below fails partway.
        this.target = null;
        // Clears the same fields the constructor assigned, in the same order; a field added to the
        // constructor needs a matching line here, or it keeps pointing at its view after
        // unbinding.
        target.tx_code_mode = null;
        target.tx_pwd_mode = null;
        target.ll_code = null;
        target.et_phone = null;
        target.et_code = null;
        target.rl_get_code = null;
        target.tx_code_time = null;
        target.ll_pwd = null;
        target.et_account = null;
        target.et_password = null;
        target.tx_register = null;
        target.tx_forget_pwd = null;
        target.tx_login = null;
        target.tx_buy = null;
        target.tx_yk = null;
        target.ll_check = null;
        target.check_xy = null;
        target.check_xy_text = null;
        target.rl_eye = null;
        target.rl_account_op = null;
        target.rl_buy = null;
        target.loading = null;
        target.im_phone = null;
        target.im_code = null;
        target.im_account = null;
        target.im_password = null;
        target.im_eye = null;
        // None of these views can be null here, because the constructor either stored all twelve
        // or threw, and unbind() cannot get this far twice; each listener is removed before its
        // reference is dropped.
        this.txCodeModeView.setOnClickListener(null);
        this.txCodeModeView = null;
        this.txPwdModeView.setOnClickListener(null);
        this.txPwdModeView = null;
        this.rlGetCodeView.setOnClickListener(null);
        this.rlGetCodeView = null;
        this.txRegisterView.setOnClickListener(null);
        this.txRegisterView = null;
        this.txForgetPwdView.setOnClickListener(null);
        this.txForgetPwdView = null;
        this.txLoginView.setOnClickListener(null);
        this.txLoginView = null;
        this.txYkView.setOnClickListener(null);
        this.txYkView = null;
        this.llCheckView.setOnClickListener(null);
        this.llCheckView = null;
        this.checkXyTextView.setOnClickListener(null);
        this.checkXyTextView = null;
        this.rlEyeView.setOnClickListener(null);
        this.rlEyeView = null;
        this.rlBuyView.setOnClickListener(null);
        this.rlBuyView = null;
        // tx_register_two is the last view wired in the constructor and the last one released
        // here, which keeps the attach and detach lists easy to compare when a widget is added.
        this.txRegisterTwoView.setOnClickListener(null);
        this.txRegisterTwoView = null;
    }
}
