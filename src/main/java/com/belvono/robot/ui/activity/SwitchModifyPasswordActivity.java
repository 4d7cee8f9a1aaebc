/*
 * Screen where the logged-in account changes its password: it shows the account name, collects the
 * old and new passwords, and passes them to the injected presenter. A watcher on each password
 * field copies that field's trimmed text into oldPwd or newPwd after every edit. The next button
 * reads only those copies, so a field that was never edited leaves its copy null and the button
 * stops with a prompt. mPresenter is filled by initInject through the activity component and
 * attached to this view in initPresenter. The presenter answers through modifySuccess, which
 * closes the screen, or modifyFail, which leaves it open.
 */
package com.belvono.robot.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.mvp.contract.SwitchModifyPasswordContract;
import com.belvono.robot.mvp.present.SwitchModifyPasswordPresenter;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.utils.UserInfoManager;

/*
 * 修改密码界面
 */
public class SwitchModifyPasswordActivity extends BaseInjectActivity<SwitchModifyPasswordPresenter> implements SwitchModifyPasswordContract.View {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.tx_account)
    TextView tx_account;
    @BindView(R.id.ed_old_pwd)
    EditText ed_old_pwd;
    @BindView(R.id.ed_new_pwd)
    EditText ed_new_pwd;
    @BindView(R.id.tx_next)
    TextView tx_next;
    /**
     * Trimmed copies of the two password fields, written by the watchers below; each stays null
     * until its field is first edited.
     */
    private String oldPwd;
    private String newPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_modify_password_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("修改密码");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tx_account.setText(UserInfoManager.getInstance().getAccount());
        ed_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming turns text made only of spaces into an empty string, which the button
                // rejects like a blank field; the presenter always receives the trimmed text, not
                // the raw input.
                newPwd = s.toString().trim();
            }
        });
        ed_old_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                oldPwd = s.toString().trim();
            }
        });
        tx_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty treats both null (never typed) and "" as missing; the old password is
                // checked first, so when both are blank only the old-password prompt appears.
                if(TextUtils.isEmpty(oldPwd)){
                    ToastUtils.show("请输入原始密码");
                    return;
                }
                if(TextUtils.isEmpty(newPwd)){
                    ToastUtils.show("请输入新密码");
                    return;
                }
                // The account is read again from UserInfoManager rather than from tx_account; the
                // result arrives later through modifySuccess or modifyFail.
                mPresenter.modifyPassword(UserInfoManager.getInstance().getAccount(),oldPwd,newPwd);
            }
        });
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
    public void modifySuccess() {
        ToastUtils.show("修改密码成功");
        finish();
    }

    @Override
    public void modifyFail() {
        // The screen and both fields stay as they are, so the user can correct the input and press
        // next again.
        ToastUtils.show("修改密码失败");
    }
}
