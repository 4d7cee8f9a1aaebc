/*
 * Draws the robot's link state straight from the BleController singleton; the page keeps no
 * connected flag of its own. showState reads it again in onResume, which covers coming back from
 * RobotBleConnectActivity, and on the disconnect and connect-success events. The connect row is
 * one toggle, and what it does depends on the state at the moment of the tap.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.config.Config;
import com.belvono.robot.utils.StatusBarUtil;

/**
 * 蓝牙管理：shows whether the robot is connected, connects (RobotBleConnectActivity) or disconnects
 * it, and opens MatchNetActivity to give the robot Wi-Fi.
 */
public class BleOptionManagerActivity extends BaseActivity {

    private TextView tx_ble_state;
    private TextView tx_ble_connect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_option_manager_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        ((TextView) findViewById(R.id.tx_title)).setText("蓝牙管理");
        tx_ble_state = findViewById(R.id.tx_ble_state);
        tx_ble_connect = findViewById(R.id.tx_ble_connect);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_ble_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disconnecting changes the labels only once the disconnect event reaches onEvent;
                // connecting goes through another screen and is picked up by the success event or
                // onResume.
                if (BleController.getInstance().isConnected()) {
                    BleController.getInstance().disConnectBleConn();
                } else {
                    RobotBleConnectActivity.launch(BleOptionManagerActivity.this);
                }
            }
        });
        findViewById(R.id.rl_match_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BleOptionManagerActivity.this, MatchNetActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showState();
    }

    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        // Other events still go to the base class, but only these two can change what showState
        // shows.
        if (Config.EVENT_BLE_DISCONNECT.equals(event) || Config.EVENT_CONNECT_BLE_SUCCESS.equals(event)) {
            showState();
        }
    }

    /**
     * Both labels come from a single isConnected read, so the state text and the button text
     * always match each other.
     */
    private void showState() {
        boolean connected = BleController.getInstance().isConnected();
        tx_ble_state.setText(connected ? "机器人已连接" : "机器人未连接");
        tx_ble_connect.setText(connected ? "断开连接" : "连接机器人");
    }
}
