/*
 * Lets the user choose a new password for the phone number and code passed in the starting intent,
 * then asks the presenter to set it. On each edit, a watcher on the password field caches the
 * text, swaps the lock icon and restyles the next button. Tapping next checks the cached password
 * and calls setPassword. On success the presenter calls setPwdSuccess, which opens SuccessActivity
 * with type 2.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.mvp.contract.SetPasswordContract;
import com.belvono.robot.mvp.present.SetPasswordPresenter;
import com.belvono.robot.utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

public class SetPasswordActivity extends BaseInjectActivity<SetPasswordPresenter> implements SetPasswordContract.View {

    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tx_next)
    TextView tx_next;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;

    @BindView(R.id.im_password)
    ImageView im_password;

    /**
     * phone and code come from the "phone" and "code" intent extras read in initWidget and go to
     * setPassword unchanged; this activity does not check them.
     */
    private String phone;

    private String code;

    private String password;


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password_layout;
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
    public void initWidget() {
        super.initWidget();
        tx_title.setText("找回密码");
        im_back.setVisibility(View.VISIBLE);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

        im_back.setOnClickListener(v -> finish());
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cached so the next click can check it without reading the view; it stays null if
                // the field was never edited.
                password = s.toString();

                if (TextUtils.isEmpty(s.toString())) {
                    im_password.setBackgroundResource(R.mipmap.icon_password);
                }else {
                    im_password.setBackgroundResource(R.mipmap.icon_password_s);
                }

                setNextButtonState();
            }

        });

    }

    /**
     * Styles tx_next from the trimmed field text: "abc" gives the full background at alpha 1.0,
     * while "" or "   " gives the faded one at 0.7. Only the look changes; the button is not
     * disabled either way.
     */
    private void setNextButtonState() {

        if (!TextUtils.isEmpty(et_password.getText().toString().trim())) {
            tx_next.setBackgroundResource(R.drawable.shape_login_bg);
            tx_next.setAlpha(1.0f);
        } else {
            tx_next.setBackgroundResource(R.drawable.shape_login_un_bg);
            tx_next.setAlpha(0.7f);
        }



    }

    @OnClick({R.id.tx_next})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tx_next:

                // The tap is refused with a toast when nothing was typed; any other content is
                // sent as it is.
                if (TextUtils.isEmpty(password)) {

                    ToastUtils.show("请输入密码");

                    return;
                }


                mPresenter.setPassword(phone, code, password);
                break;
        }
    }


    @Override
    public void setPwdSuccess() {

        Intent intent = new Intent(this, SuccessActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);


    }

    @Override
    public void showLoading() {
        // Guards against restarting the show animation when the indicator is already visible;
        // hideLoading mirrors this with GONE.
        if (loading.getVisibility() == View.VISIBLE) {
            return;
        }

        loading.smoothToShow();
    }

    @Override
    public void hideLoading() {
        // A view that is INVISIBLE rather than GONE still goes through smoothToHide.
        if (loading.getVisibility() == View.GONE) {
            return;
        }
        loading.smoothToHide();
    }
}
