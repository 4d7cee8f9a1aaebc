/*
 * First step of password recovery: the user enters a phone number, asks the presenter for a
 * verification code, then submits the phone and the code. Two TextWatchers copy the fields into
 * phone and signCode and restyle the icons, the get-code box and the next button as text appears
 * or disappears. After the presenter reports that a code was sent, a 60-second RxJava countdown on
 * the get-code label blocks repeat requests through isCoding. After the presenter accepts the
 * pair, the screen opens SetPasswordActivity with both values. Dagger supplies the presenter in
 * initInject, and initPresenter attaches this view to it.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.mvp.contract.ForgetContract;
import com.belvono.robot.mvp.present.ForgetPresenter;
import com.belvono.robot.utils.CommentUtils;
import com.belvono.robot.utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ForgetActivity extends BaseInjectActivity<ForgetPresenter> implements ForgetContract.View {
    @BindView(R.id.im_back)
    ImageView im_back;

    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.rl_get_code)
    RelativeLayout rl_get_code;

    @BindView(R.id.tx_code_time)
    TextView tx_code_time;

    @BindView(R.id.tx_next)
    TextView tx_next;

    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;

    @BindView(R.id.im_phone)
    ImageView im_phone;

    @BindView(R.id.im_code)
    ImageView im_code;

    /**
     * Latest untrimmed text of et_phone, kept up to date by its TextWatcher. It is trimmed only
     * when sent to the presenter or passed to the next screen.
     */
    private String phone = "";

    /**
     * Latest untrimmed text of et_code, kept up to date by its TextWatcher.
     */
    private String signCode = "";

    /**
     * True only from the start of the countdown until it completes or errors. While it is
     * true, taps on rl_get_code are ignored.
     */
    private boolean isCoding = false;

    @Override
    public void initInject() {
        // Sets mPresenter through the activity component. initPresenter dereferences mPresenter,
        // so this injection has to happen first.
        getActivityComponent().inject(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tx_title.setText("找回密码");
        im_back.setVisibility(View.VISIBLE);
        // im_back gets its click behaviour here; the view binding only assigns the field.
        im_back.setOnClickListener(view -> finish());

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // phone is updated before the style and button checks, so the click handlers
                // always read the current text.
                phone = editable.toString();

                // An empty field shows the plain phone icon and the inactive get-code style. Any
                // character, even a single space, switches to the selected style.
                if (TextUtils.isEmpty(editable.toString())) {
                    im_phone.setBackgroundResource(R.mipmap.icon_login_phone);
                    rl_get_code.setBackgroundResource(R.drawable.sing_code_shape);
                    tx_code_time.setTextColor(getResources().getColor(R.color.c_666666));
                } else {
                    im_phone.setBackgroundResource(R.mipmap.icon_login_phone_s);
                    rl_get_code.setBackgroundResource(R.drawable.sing_code_shape_s);
                    tx_code_time.setTextColor(getResources().getColor(R.color.white));
                }

                // The next button depends on both fields, so each watcher re-evaluates it.
                setNextButtonState();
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

                setNextButtonState();
            }
        });
    }

    /**
     * Dims the next button unless both fields hold non-blank text after trimming. Only the look
     * changes: the button stays clickable, and onclick repeats its own checks.
     */
    private void setNextButtonState() {
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())
                || TextUtils.isEmpty(et_code.getText().toString().trim())) {

            tx_next.setBackgroundResource(R.drawable.shape_login_un_bg);
            tx_next.setAlpha(0.7f);

        } else {
            tx_next.setBackgroundResource(R.drawable.shape_login_bg);
            tx_next.setAlpha(1);
        }
    }

    /**
     * ButterKnife binds this method to both views. For rl_get_code, a running countdown silently
     * ignores the tap; otherwise the phone must be non-empty and pass isMobileNO2Contact before a
     * code is requested. For tx_next, the same phone checks run, then the code must be non-empty,
     * and the code is sent untrimmed.
     */
    @OnClick({R.id.rl_get_code, R.id.tx_next})
    public void onclick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.rl_get_code:
                // While isCoding is true a countdown is running, so no new code is requested until
                // it ends.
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

                mPresenter.getForgetCode(phone.trim());

                break;

            case R.id.tx_next:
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

                mPresenter.forget(phone.trim(), signCode);
                break;
        }
    }

    /**
     * Counts down on tx_code_time once per second. interval emits 0, 1, 2, ... starting
     * immediately, take keeps count of them, and map turns each value into count minus that value.
     * With count 60 the label reads 60s, 59s, ... down to 1s. Ticks are produced on the io
     * scheduler, but the observer runs on the main thread, where views may be touched.
     */
    private void startGrabTimeTask(final int count) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(count)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return count - aLong;
                    }
                })
                .doOnSubscribe(p0 -> {

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to addDisposable; onDestroy later calls
                        // dispose.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long along) {
                        tx_code_time.setText(along + "s");
                        // Already true when the countdown is started from getForgetCodeSuccess;
                        // each tick sets it again.
                        isCoding = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag on error lets the user request a new code; the label
                        // keeps the last count it showed.
                        isCoding = false;
                    }

                    @Override
                    public void onComplete() {
                        // On completion the label returns to its prompt text and code requests are
                        // allowed again.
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
    public int getLayoutId() {
        return R.layout.activity_forget_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void getForgetCodeSuccess() {
        // A second success while a countdown is running is ignored, so no second timer is started
        // on the same label.
        if (isCoding) {
            return;
        }
        // The flag is set before the first tick arrives, which closes the gap in which another tap
        // could request a code again.
        isCoding = true;
        startGrabTimeTask(60);
    }

    @Override
    public void forgetSuccess() {
        // Passes the trimmed phone and code under the keys "phone" and "code" for the next step.
        Intent intent = new Intent(this,SetPasswordActivity.class);
        intent.putExtra("phone",phone.trim());
        intent.putExtra("code",et_code.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Skips when the indicator is already visible, so the show animation is not restarted.
        if (loading.getVisibility() == View.VISIBLE) {
            return;
        }
        loading.smoothToShow();
    }

    @Override
    public void hideLoading() {
        // Skips when the indicator is already gone.
        if (loading.getVisibility() == View.GONE) {
            return;
        }
        loading.smoothToHide();
    }
}
