/*
 * Shows the first step of adding a switch: it styles the status bar, titles the page and wires two
 * buttons. Back closes the page, and next opens SwitchBleMatchActivity.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.utils.StatusBarUtil;

/**
 * 添加开关：tells the user how to put the switch in pairing mode, then opens the BLE scan.
 */
public class SwitchAddDeviceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_add_device_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The root keeps room for the status bar because setTranslucentStatus then lets content
        // run under it.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        ((TextView) findViewById(R.id.tx_title)).setText("添加开关");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This page is not finished here, so backing out of the scan returns to these
                // instructions.
                startActivity(new Intent(SwitchAddDeviceActivity.this, SwitchBleMatchActivity.class));
            }
        });
    }
}
