/*
 * Registration screen. Four text fields copy their text into fields, swap their icon highlights
 * and restyle the register button. A click handler validates input before asking the injected
 * presenter to send a code or to register. The presenter answers through the RegisterContract.View
 * callbacks: getRegisterCodeSuccess starts a 60-second resend countdown, and registerSuccess logs
 * in at once with the entered account and password. After that, loginSuccess stores the account
 * and opens HomeActivity, while loginFail opens SuccessActivity and closes this screen. isCoding,
 * isCheck and isShow hold the countdown, agreement and password-visibility state between clicks.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.mvp.contract.RegisterContract;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.mvp.present.RegiseterPresenter;
import com.belvono.robot.utils.CommentUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.utils.UserInfoManager;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseInjectActivity<RegiseterPresenter> implements RegisterContract.View {


    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tx_register)
    TextView tx_register;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.rl_get_code)
    RelativeLayout rl_get_code;
    @BindView(R.id.tx_code_time)
    TextView tx_code_time;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;
    @BindView(R.id.im_phone)
    ImageView im_phone;
    @BindView(R.id.im_code)
    ImageView im_code;

    @BindView(R.id.im_account)
    ImageView im_account;
    @BindView(R.id.im_password)
    ImageView im_password;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.check_xy)
    CheckBox check_xy;
    @BindView(R.id.check_xy_text)
    TextView check_xy_text;
    @BindView(R.id.im_eye)
    ImageView im_eye;



    /**
     * Raw, untrimmed copies of the four fields, updated in afterTextChanged and read by the empty
     * checks in onclick.
     */
    private String account = "";
    private String password = "";
    private String phone = "";
    private String signCode = "";
    /**
     * True from the first countdown tick until the countdown completes or errors; while true, code
     * requests are ignored.
     */
    private boolean isCoding = false;
    /**
     * Mirrors the agreement checkbox and is updated only when ll_check is clicked.
     */
    private boolean isCheck = false;
    /**
     * Whether the password is currently shown as plain text.
     */
    private boolean isShow = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tx_title.setText("注册");
        im_back.setVisibility(View.VISIBLE);
        im_back.setOnClickListener(view -> finish());

        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                account = editable.toString();
                if (TextUtils.isEmpty(editable.toString())) {
                    im_account.setBackgroundResource(R.mipmap.icon_account);
                } else {
                    im_account.setBackgroundResource(R.mipmap.icon_account_s);
                }
                setRegisterButtonState();
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                password = editable.toString();
                if (TextUtils.isEmpty(editable.toString())) {
                    im_password.setBackgroundResource(R.mipmap.icon_password);
                } else {
                    im_password.setBackgroundResource(R.mipmap.icon_password_s);
                }
                setRegisterButtonState();
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString();
                if (TextUtils.isEmpty(editable.toString())) {
                    im_phone.setBackgroundResource(R.mipmap.icon_login_phone);
                    // An empty phone field greys the get-code area and its label; any text, even
                    // an invalid number, highlights them.
                    rl_get_code.setBackgroundResource(R.drawable.sing_code_shape);
                    tx_code_time.setTextColor(getResources().getColor(R.color.c_666666));
                } else {
                    im_phone.setBackgroundResource(R.mipmap.icon_login_phone_s);
                    rl_get_code.setBackgroundResource(R.drawable.sing_code_shape_s);
                    tx_code_time.setTextColor(getResources().getColor(R.color.white));

                }
                setRegisterButtonState();
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                signCode = editable.toString();
                if (TextUtils.isEmpty(editable.toString())) {
                    im_code.setBackgroundResource(R.mipmap.icon_login_code);
                } else {
                    im_code.setBackgroundResource(R.mipmap.icon_login_code_s);
                }
                setRegisterButtonState();
            }
        });
    }

    /**
     * Only changes the register button's background to show whether all four trimmed fields are
     * filled. Alpha stays 1 and the button stays clickable, so onclick repeats the checks.
     * Example: a field holding only spaces counts as empty here but not in onclick, which tests
     * the untrimmed copies.
     */
    private void setRegisterButtonState() {
        if (!TextUtils.isEmpty(et_phone.getText().toString().trim()) &&
                !TextUtils.isEmpty(et_code.getText().toString().trim()) &&
                !TextUtils.isEmpty(et_account.getText().toString().trim()) &&
                !TextUtils.isEmpty(et_password.getText().toString().trim())) {
            tx_register.setBackgroundResource(R.drawable.shape_login_bg);
            tx_register.setAlpha(1f);
        } else {
            tx_register.setBackgroundResource(R.drawable.shape_login_un_bg);
            tx_register.setAlpha(1f);
        }
    }

    @OnClick({R.id.check_xy_text, R.id.tx_register, R.id.rl_get_code, R.id.rl_eye, R.id.ll_check})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.tx_register:
                // Checks run in a fixed order and stop at the first failure with a toast: phone
                // present, phone format, code, account, password.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (!CommentUtils.isMobileNO2Contact(et_phone.getText().toString().trim())) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(signCode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.show("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("请输入密码");
                    return;
                }

                // Sends the stored values as typed, except the phone, which is trimmed as in the
                // format check above.
                mPresenter.register(account, phone.trim(), signCode, password);
                break;
            case R.id.rl_get_code:
                // A running countdown blocks new requests. The agreement checkbox must also be
                // ticked, which only this branch requires.
                if (isCoding) {
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (!CommentUtils.isMobileNO2Contact(et_phone.getText().toString().trim())) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                if (!isCheck) {
                    ToastUtils.show("请勾选隐私与用户许可协议");
                    return;
                }
                mPresenter.getRegisterCode(phone.trim());
                break;

            case R.id.check_xy_text:
                startActivity(new Intent(this, SwitchXyDetailActivity.class));
                break;
            case R.id.ll_check:
                // The toggle happens here rather than in the checkbox's own listener, and isCheck
                // is copied from the result.
                check_xy.setChecked(!check_xy.isChecked());
                isCheck = check_xy.isChecked();
                break;
            case R.id.rl_eye:
                // Shows plain text when the password is currently hidden and masks it otherwise,
                // then flips isShow.
                if (!isShow) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    im_eye.setBackgroundResource(R.mipmap.icon_eye_show);
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    im_eye.setBackgroundResource(R.mipmap.icon_eye);
                }
                isShow = !isShow;
                break;

        }

    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void registerSuccess() {
        // Reads the fields again instead of the stored copies, so the login uses whatever they
        // hold when registration is confirmed.
        mPresenter.loginByAccount(et_account.getText().toString(), et_password.getText().toString());
    }

    @Override
    public void getRegisterCodeSuccess() {
        startGrabTimeTask(60);
    }


    /**
     * Counts down from count seconds. interval emits 0, 1, 2, ... with the first tick at once,
     * take keeps count ticks, and map turns tick n into count - n. With count 60 the label shows
     * 60s, 59s, ... down to 1s about 59 seconds later, and onComplete then restores the request
     * label.
     */
    private void startGrabTimeTask(int count) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(count)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return count - aLong;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base class's addDisposable, alongside
                        // the dispose() call in onDestroy.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tx_code_time.setText(aLong + "s");
                        isCoding = true;

                    }

                    @Override
                    public void onError(Throwable e) {
                        isCoding = false;
                    }

                    @Override
                    public void onComplete() {
                        tx_code_time.setText("获取验证码");
                        isCoding = false;
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose();
    }

    @Override
    public void showLoading() {
        // Returns early when the indicator is already visible, so smoothToShow is not called
        // again.
        if (loading.getVisibility() == View.VISIBLE) {
            return;
        }
        loading.smoothToShow();
    }

    @Override
    public void hideLoading() {
        if (loading.getVisibility() == View.GONE) {
            return;
        }
        loading.smoothToHide();
    }

    @Override
    public void loginSuccess() {
        // Starts from the stored user info when there is one, so only the account is overwritten;
        // otherwise a new UserInfo is created.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setAccount(et_account.getText().toString().trim());
        UserInfoManager.getInstance().setUserInfo(userInfo);
        // Stores the login time as a millisecond count in string form under tokenTime.
        PreferencesUtils.save(RegisterActivity.this, "tokenTime", System.currentTimeMillis() + "");
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void loginFail() {
        Intent intent = new Intent(this, SuccessActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }
}
