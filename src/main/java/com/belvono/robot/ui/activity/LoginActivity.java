/*
 * Runs the login screen, which has two modes kept in currentMode: 1 is phone plus SMS code, and
 * any other value (2 is set by the password tab) is account plus password. Text watchers set up in
 * initWidget copy each field into a string field, swap its icon between the empty and filled
 * variant, and call setLoginButtonState to dim or brighten the login button. onclick validates the
 * fields of the current mode and passes them to the injected presenter. Results come back through
 * the LoginContract.View callbacks: getLoginCodeSuccess starts a countdown, and loginSuccess
 * stores the user and opens the home screen.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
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
import com.belvono.robot.mvp.contract.LoginContract;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.mvp.present.LoginPresenter;
import com.belvono.robot.utils.CommentUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.utils.UserInfoManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseInjectActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.tx_yk)
    TextView tx_yk;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tx_login)
    TextView tx_login;
    @BindView(R.id.tx_register)
    TextView tx_register;
    @BindView(R.id.tx_forget_pwd)
    TextView tx_forget_pwd;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tx_code_mode)
    TextView tx_code_mode;
    @BindView(R.id.tx_pwd_mode)
    TextView tx_pwd_mode;
    @BindView(R.id.tx_code_time)
    TextView tx_code_time;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    @BindView(R.id.ll_pwd)
    LinearLayout ll_pwd;

    @BindView(R.id.rl_buy)
    RelativeLayout rl_buy;

    @BindView(R.id.rl_account_op)
    RelativeLayout rl_account_op;

    @BindView(R.id.im_phone)
    ImageView im_phone;

    @BindView(R.id.im_code)
    ImageView im_code;

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.rl_get_code)
    RelativeLayout rl_get_code;

    @BindView(R.id.rl_eye)
    RelativeLayout rl_eye;

    @BindView(R.id.ll_check)
    RelativeLayout ll_check;

    @BindView(R.id.im_eye)
    ImageView im_eye;

    @BindView(R.id.im_account)
    ImageView im_account;

    @BindView(R.id.im_password)
    ImageView im_password;


    @BindView(R.id.check_xy)
    CheckBox check_xy;

    @BindView(R.id.tx_buy)
    TextView tx_buy;

    @BindView(R.id.check_xy_text)
    TextView check_xy_text;


    /**
     * Starts at 1, so the code form is the default mode. onclick, setLoginButtonState and the
     * rl_get_code guard all branch on this value, and only the two tab cases change it.
     */
    private int currentMode = 1;

    /**
     * Copy of et_account's text, refreshed by its watcher on each edit. Password-mode login reads
     * this copy rather than the field.
     */
    private String account = "";

    /**
     * Copy of et_password's text, refreshed by its watcher. It is passed to loginByAccount
     * untrimmed.
     */
    private String password = "";

    /**
     * Copy of et_phone's text. The empty checks read this copy, while the format checks read the
     * field again, trimmed.
     */
    private String phone = "";

    /**
     * Copy of et_code's text, sent as typed to loginByMobile.
     */
    private String signCode = "";

    /**
     * True while the countdown is ticking. rl_get_code ignores taps while it is set, so a second
     * request cannot start a second timer over the first.
     */
    private boolean isCoding = false;

    /**
     * Agreement state used by code-mode login. It is only updated when ll_check is tapped: that
     * toggles check_xy and then copies its new value here.
     */
    private boolean isCheck = false;

    private IWXAPI api;

    /**
     * Whether the password is shown as plain text. It starts false to match the default masked
     * field, and each rl_eye tap flips it.
     */
    private boolean isShow = false;



    /**
     * One Butter Knife handler for every listed view, dispatched on the view id. tx_register and
     * tx_register_two share a case and open the same screen.
     */
    @OnClick({R.id.tx_yk,R.id.rl_buy,R.id.tx_login,
            R.id.tx_forget_pwd,R.id.rl_get_code,
            R.id.tx_code_mode,R.id.tx_pwd_mode,
            R.id.rl_eye,R.id.tx_register,R.id.tx_register_two,R.id.ll_check,R.id.check_xy_text})
    public void onclick(View v) {
        switch (v.getId()){
            case R.id.rl_buy:
                //注册到微信
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WX_APP_ID");
                //填小程序原始id
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                // Asks the installed WeChat client to open the release build of the mini program
                // named in userName. The IWXAPI is created locally on each tap; the api field is
                // not used for it.
                iwxapi.sendReq(req);
                break;
            case R.id.tx_yk:
                // Enters the home screen without logging in. finish is not called, so this screen
                // stays on the back stack.
                startActivity(new Intent(this, HomeActivity.class));
               break;
            case R.id.ll_check:
                // Tapping the row flips the checkbox itself, then isCheck reads the new value
                // back, so the two stay in step.
                check_xy.setChecked(!check_xy.isChecked());
                isCheck =  check_xy.isChecked();
                break;
            case R.id.tx_login:
                // Code mode checks, in order: phone present, phone format, code present, agreement
                // ticked. The first failure shows a toast and returns, so a tap shows one message
                // at most.
                if(currentMode == 1){
                    if(TextUtils.isEmpty(phone)){
                        ToastUtils.show("请输入手机号");
                        return;
                    }
                    if(!CommentUtils.isMobileNO2Contact(et_phone.getText().toString().trim())){
                        ToastUtils.show("请输入正确的手机号");
                        return;
                    }
                    if(TextUtils.isEmpty(signCode)){
                        ToastUtils.show("请输入验证码");
                        return;
                    }

                    if(!isCheck){
                        ToastUtils.show("请勾选隐私与用户许可协议");
                        return;
                    }
                    mPresenter.loginByMobile(phone.trim(),signCode);

                }else{
                    // Password mode checks only that account and password are non-empty. The
                    // agreement row is hidden in this mode and isCheck is not consulted.
                    if(TextUtils.isEmpty(account)){
                        ToastUtils.show("请输入用户名");
                        return;
                    }
                    if(TextUtils.isEmpty(password)){
                        ToastUtils.show("请输入密码");
                        return;
                    }
                    // Both values are sent exactly as typed, with no trimming.
                    mPresenter.loginByAccount(account,password);
                }

                break;
            case R.id.tx_register:
            case R.id.tx_register_two:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tx_forget_pwd:
                  startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.rl_eye:
                // The branch is chosen by isShow before it is flipped. false switches to plain text
                // with the open-eye icon, true switches back to masked dots.
                if(!isShow){
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    im_eye.setBackgroundResource(R.mipmap.icon_eye_show);
                }else{
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    im_eye.setBackgroundResource(R.mipmap.icon_eye);
                }
                isShow = !isShow;
                break;
            case R.id.rl_get_code:
                // The isCoding guard drops taps during a countdown, and the next guard allows a
                // code request only in code mode.
                if(isCoding) return;
                if(currentMode != 1) return;
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.show("请输入手机号");
                    return;
                }
                // These are the same phone checks as code-mode login. When both pass, the trimmed
                // number goes to getLoginCode. The countdown starts only from getLoginCodeSuccess,
                // so a failed request leaves the button usable.
                if(!CommentUtils.isMobileNO2Contact(et_phone.getText().toString().trim())){
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                //开始请求
                mPresenter.getLoginCode(et_phone.getText().toString().trim());
                break;
            case R.id.tx_code_mode:
                // Code tab: show the code form, make this tab 18dp and dark and the other 14dp and
                // grey, and show the agreement row and rl_buy while hiding rl_account_op. The
                // button state is then recomputed because the required fields have changed.
                ll_code.setVisibility(View.VISIBLE);
                ll_pwd.setVisibility(View.GONE);
                currentMode = 1;
                tx_code_mode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tx_code_mode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tx_code_mode.setTextColor(getResources().getColor(R.color.c_333333));
                tx_pwd_mode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tx_pwd_mode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tx_pwd_mode.setTextColor(getResources().getColor(R.color.c_999999));
                ll_check.setVisibility(View.VISIBLE);
                rl_account_op.setVisibility(View.GONE);
                rl_buy.setVisibility(View.VISIBLE);
                setLoginButtonState();
                break;
            case R.id.tx_pwd_mode:
                // Password tab, the mirror of the code-tab case: show the password form, emphasise
                // this tab, and show only rl_account_op. The button state is recomputed for
                // account and password.
                ll_code.setVisibility(View.GONE);
                ll_pwd.setVisibility(View.VISIBLE);
                currentMode = 2;
                tx_pwd_mode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tx_pwd_mode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tx_pwd_mode.setTextColor(getResources().getColor(R.color.c_333333));
                tx_code_mode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tx_code_mode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tx_code_mode.setTextColor(getResources().getColor(R.color.c_999999));
                ll_check.setVisibility(View.GONE);
                rl_account_op.setVisibility(View.VISIBLE);
                rl_buy.setVisibility(View.GONE);
                setLoginButtonState();
                break;
            case R.id.check_xy_text:
                  startActivity(new Intent(this, SwitchXyDetailActivity.class));
                break;
        }
    }

    /**
     * 获取验证码的倒计时
     */
    private void startGrabTimeTask(final int time) {
        // interval emits 0, 1, 2 … once per second starting at once, take(time) keeps the first
        // time values, and map turns each index into time minus index. For time 60 the label shows
        // 60s, 59s … 1s, and onComplete restores the label right after the 1s tick.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(time)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return time - aLong;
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
                        // The subscription is handed to addDisposable, and onDestroy calls
                        // dispose. observeOn above puts onNext and onComplete on the main thread,
                        // where the TextView may be changed.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tx_code_time.setText(aLong + "s");
                        // Set on every tick. The first tick arrives with no delay, so the guard
                        // works from the moment the countdown starts.
                        isCoding = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the label keeps its last number, but the flag is cleared so a
                        // new code can be requested.
                        isCoding = false;
                    }

                    @Override
                    public void onComplete() {
                        // Restores the label and clears the flag once all time ticks are done.
                        tx_code_time.setText("获取验证码");
                        isCoding = false;
                    }
                });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // All four watchers work only in afterTextChanged. Each stores the new text in its string
        // field, picks the empty or filled icon, and refreshes the login button.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                account = s.toString();
                if(TextUtils.isEmpty(s.toString())){
                     im_account.setBackgroundResource(R.mipmap.icon_account);
                }else{
                    im_account.setBackgroundResource(R.mipmap.icon_account_s);
                }

                setLoginButtonState();
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                if(TextUtils.isEmpty(s.toString())){
                    im_password.setBackgroundResource(R.mipmap.icon_password);
                }else{
                    im_password.setBackgroundResource(R.mipmap.icon_password_s);
                }
                setLoginButtonState();
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                if(TextUtils.isEmpty(s.toString())){
                    im_phone.setBackgroundResource(R.mipmap.icon_login_phone);
                    // The phone watcher also restyles the get-code button and its label colour.
                    // The button therefore looks active whenever any phone text is present,
                    // including during a countdown.
                    rl_get_code.setBackgroundResource(R.drawable.sing_code_shape);
                    tx_code_time.setTextColor(getResources().getColor(R.color.c_666666));
                }else{
                    im_phone.setBackgroundResource(R.mipmap.icon_login_phone_s);
                    rl_get_code.setBackgroundResource(R.drawable.sing_code_shape_s);
                    tx_code_time.setTextColor(getResources().getColor(R.color.white));
                }
                setLoginButtonState();
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code is stored untrimmed; setLoginButtonState trims only for its own
                // emptiness check.
                signCode = s.toString();
                if(TextUtils.isEmpty(s.toString())){
                    im_code.setBackgroundResource(R.mipmap.icon_login_code);
                }else{
                    im_code.setBackgroundResource(R.mipmap.icon_login_code_s);
                }
                setLoginButtonState();
            }
        });
    }

    /**
     * Changes only the look of the button. It uses alpha 0.7 with the un background when either
     * required field of the current mode is blank after trimming, and full opacity otherwise.
     * tx_login stays clickable, and onclick does its own validation.
     */
    private void setLoginButtonState(){
        if(currentMode == 1){
            if(TextUtils.isEmpty(et_phone.getText().toString().trim()) || TextUtils.isEmpty(et_code.getText().toString().trim())){
                tx_login.setAlpha(0.7F);
                tx_login.setBackgroundResource(R.drawable.shape_login_un_bg);
            }else{
                tx_login.setBackgroundResource(R.drawable.shape_login_bg);
                tx_login.setAlpha(1.0F);
            }
        }else{
            if(TextUtils.isEmpty(et_account.getText().toString().trim()) || TextUtils.isEmpty(et_password.getText().toString().trim())){
                tx_login.setBackgroundResource(R.drawable.shape_login_un_bg);
                tx_login.setAlpha(0.7F);
            }else{
                tx_login.setBackgroundResource(R.drawable.shape_login_bg);
                tx_login.setAlpha(1.0F);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after the base teardown so that any subscription passed to addDisposable, such as
        // the countdown, stops updating views.
        dispose();
    }

    @Override
    public void initInject() {
        // attachView in initPresenter is called on the mPresenter that this injection supplies, so
        // injection has to come first.
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void loginSuccess(int mode,String info) {
        // Reuses the cached UserInfo or creates an empty one. It then records the identifier for
        // the mode that succeeded (1 sets mobile, anything else sets account), read trimmed from
        // the fields.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if(userInfo == null){
            userInfo = new UserInfo();
        }
        if(mode == 1){
            userInfo.setMobile(et_phone.getText().toString().trim());
        }else{
            userInfo.setAccount(et_account.getText().toString().trim());
        }
        UserInfoManager.getInstance().setUserInfo(userInfo);
        // Saves the login moment as the decimal string of epoch milliseconds under the key
        // tokenTime, then opens the home screen.
        PreferencesUtils.save(this,"tokenTime",System.currentTimeMillis()+"");
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void getLoginCodeSuccess() {
        // A code was sent, so the get-code button counts down 60 seconds before it can be used
        // again.
        startGrabTimeTask(60);
    }

    @Override
    public void showLoading() {
        // Returns early when already visible, so repeated calls do not restart the show animation.
        if(loading.getVisibility() == View.VISIBLE){
            return;
        }
        loading.smoothToShow();
    }

    @Override
    public void hideLoading() {
        // Returns early only when already GONE; any other visibility still runs smoothToHide.
        if(loading.getVisibility() == View.GONE){
            return;
        }
        loading.smoothToHide();
    }
}
