/*
 * Hub screen that opens the device info, settings and head image screens from its buttons and
 * avatar. On start, initWidget checks the stored user info from UserInfoManager. When the account
 * is null, it shows the finish-info dialog and a toast asking the user to complete their profile,
 * then wires the navigation clicks.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.callback.OnFinishinfoDialogClickListener;
import com.belvono.robot.mvp.model.UpdateInfoBean;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.utils.UserInfoManager;
import com.belvono.robot.widget.Finish_info_Dialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterActivity extends BaseActivity {
    @BindView(R.id.bt_userInfo)
    TextView bt_userInfo;
    @BindView(R.id.bt_deviceInfo)
    TextView bt_deviceInfo;
    @BindView(R.id.bt_setting)
    TextView bt_setting;
    @BindView(R.id.im_head)
    CircleImageView im_head;
    @BindView(R.id.tx_name_value)
    EditText tx_name_value;
    @BindView(R.id.tx_sex_value)
    EditText tx_sex_value;
    @BindView(R.id.tx_age_value)
    EditText tx_age_value;

    Finish_info_Dialog ok_dialog;

    @Override
    public void initWidget() {
        super.initWidget();
        // A null account is the only condition tested here. An account set to any value, even an
        // empty one, skips the prompt.
        if (UserInfoManager.getInstance().getUserInfo().getAccount()==null){
            showFinishinfoDialog(null);
            ToastUtils.show("请完善用户信息");
        }

        bt_deviceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCenterActivity.this, DeviceInfoActivity.class));
            }
        });

        bt_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCenterActivity.this, SettingActivity.class));
            }
        });

        im_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCenterActivity.this, HeadImageActivity.class));
            }
        });
    }

    /**
     * Builds and shows a new dialog on every call. The confirm callback is empty, so confirming
     * triggers no follow-up from this screen.
     */
    public void showFinishinfoDialog(UpdateInfoBean bean) {
        new Finish_info_Dialog(this, new OnFinishinfoDialogClickListener() {
            @Override
            public void onConfirmClick() {

            }
        }).show();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_center;
    }
}
