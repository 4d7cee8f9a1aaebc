/*
 * Shows a settings menu with a back button and three rows. Tapping the account row opens
 * SwitchModifyPasswordActivity, the update row opens SwitchAppUpdateActivity and the about row
 * opens AboutActivity. All four listeners are attached once in initWidget, after the status bar
 * has been styled.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.utils.StatusBarUtil;

public class SwitchSettingActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.rl_account)
    RelativeLayout rl_account;
    @BindView(R.id.rl_check_update)
    RelativeLayout rl_check_update;
    @BindView(R.id.rl_about)
    RelativeLayout rl_about;

    @Override
    public void initWidget() {
        super.initWidget();

        // These calls make the root view fit the system windows, make the status bar translucent
        // and ask for dark status-bar content.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(SwitchSettingActivity.this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        tx_title.setText("设置");
        // The back button only finishes this screen; no result is sent back.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each row starts its screen with a plain intent and no extras, and this screen stays open
        // underneath it.
        rl_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SwitchSettingActivity.this, SwitchModifyPasswordActivity.class);
                startActivity(intent);
            }
        });

        rl_check_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SwitchSettingActivity.this, SwitchAppUpdateActivity.class);
                startActivity(intent);
            }
        });

        rl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SwitchSettingActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * BaseActivity uses this layout id to set the content view, and the bound ids must exist in
     * that layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_setting_layout;
    }
}
