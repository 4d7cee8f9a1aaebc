/*
 * Lets the user calibrate key 2 of a switch, either through a separate adjust screen or by ticking
 * a sync option, and then saves the switch and returns to the home screen. The fields currentStep
 * and needAsync together decide what the next button does. onActivityResult writes the returned
 * gear values into the SwitchInfoBean taken from the "item" extra and moves the screen to step 2.
 * With sync on, the next button sends a sync command over BLE, and saving waits for the
 * acknowledging frame caught by the listener registered in onResume. Both save paths add the
 * device, post a reload event, drop the BLE link and open the new home screen.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchCommandUtils;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 调整按键界面
 */

public class SwitchAdjustKeyTypeTwoActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;

    //设置
    @BindView(R.id.rl_right_key)
    RelativeLayout rl_right_key;// 右开关
    @BindView(R.id.check_right_state)
    ImageView check_right_state;// 右开关  连接状态
    @BindView(R.id.tx_right_set_state)
    TextView tx_right_set_state;// 右开关
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tx_next)
    TextView tx_next;
    @BindView(R.id.tx_right_switch_name)
    TextView tx_right_switch_name;


    /**
     * Shared controller singleton, used both to write the sync command and to register and
     * unregister the reply listener.
     */
    private SwitchBleController bleController;
    private static final String TAG = "AdjustKeyTypeTwo";

    /**
     * True while the sync checkbox is ticked; then the next button sends the sync command instead
     * of opening the adjust screen.
     */
    private boolean needAsync = false;

    /**
     * 1 until the adjust screen returns a valid result, then 2; setRightBack puts it back to 1.
     */
    private int currentStep = 1;    //当前控件页
    /**
     * Switch being configured; its type infos receive the gear values, and it is the object handed
     * to SwitchManager on save.
     */
    private SwitchInfoBean infoBean;
    /**
     * Ties the adjust screen's return to onActivityResult, which also requires result code 0x14d.
     */
    private static final int ADJUST_REQUEST_CODE = 0x142;


    @Override
    public void initWidget() {
        super.initWidget();
        // Read first, because every later save and gear update goes through infoBean.
        infoBean = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        //沉浸式类型
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        bleController = SwitchBleController.getInstance();
        checkbox.setChecked(false);
        tx_title.setText("选择校准按键");
        ll_check.setOnClickListener(view -> {
            // The toggle is ignored once key 2 has been adjusted (step 2) while sync is off, so a
            // finished manual calibration cannot be switched to sync; turning sync off is always
            // allowed.
            if (needAsync || currentStep != 2) {
                needAsync = !needAsync;
                checkbox.setChecked(needAsync);
                // Turning sync on marks key 2 as selected but not calibrated; turning it off
                // resets key 2 to its initial look and currentStep to 1.
                if (needAsync) {
                    tx_next.setText("完成");
                    //设置 第二个重
                    setRightStep(false);
                } else {
                    //设置第二个轻
                    setRightBack();
                    tx_next.setText("下一步");
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_next})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_next:
                // Step 1 with sync off opens the adjust screen for key 2 (isFirstKey false) and
                // waits for its result.
                if (currentStep == 1 && !needAsync) {
                    //打开页面2
                    Intent intent = new Intent(this, SwitchAdjustActivity.class);
                    intent.putExtra("isFirstKey", false);
                    intent.putExtra("keyNum", 2);
                    startActivityForResult(intent, ADJUST_REQUEST_CODE);
                } else {
                    // Reached at step 2 with sync off, which saves at once, or with sync on at any
                    // step, which only sends the command and saves when the reply arrives.
                    if (!needAsync) {  //不同步校准,  可以按保存 或者 按 返回键都退出
                        //保存并返回首页
                        boolean hasRoom = false;
                        // A room counts as known if any stored device has the same room index, and
                        // this picks the reload event; the check must run before addDevice, or the
                        // new device would always match itself.
                        for (SwitchInfoBean bean : SwitchManager.getInstance().getDevicesList()) {
                            if (bean.getRoomInfo().getRoom().getIndex() == infoBean.getRoomInfo().getRoom().getIndex()) {
                                hasRoom = true;
                                break;
                            }
                        }
                        SwitchManager.getInstance().addDevice(infoBean);
                        boolean finalHasRoom = hasRoom;
                        // Posted through a Handler on the current thread's looper, so subscribers
                        // run after this click handler has returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (finalHasRoom) {
                                    EventBus.getDefault().post("reloadDevicesInfo");
                                } else {
                                    EventBus.getDefault().post("reloadTab");
                                }
                            }
                        });
                        // The BLE link is dropped before moving to the home screen; this activity
                        // itself is not finished here.
                        SwitchBleController.getInstance().disConnectBleConn();
                        startActivity(new Intent(this, SwitchNewHomeActivity.class));
                        return;
                    } else {
                        sendAdjustCommand();
                    }
                }
                break;
        }
    }

    //右边 设置成 未完成初始状态
    private void setRightBack() {
        rl_right_key.setBackgroundResource(R.drawable.shape_switch_right_un_adjust_bg);
        check_right_state.setBackgroundResource(R.mipmap.icon_check_white_n);
        tx_right_switch_name.setTextColor(getResources().getColor(R.color.c_333333));
        tx_right_set_state.setTextColor(getResources().getColor(R.color.c_999999));
        tx_right_set_state.setText("校准未完成");
        // Back at step 1, the next button opens the adjust screen again.
        currentStep = 1;
        tx_next.setText("下一步");

    }

    //    设置成 第二步
    private void setRightStep(boolean isSuccess) {
        // Shows key 2 as selected; isSuccess only changes the status text, and currentStep is left
        // to the caller (onActivityResult sets 2, the sync toggle leaves it as it is).
        rl_right_key.setBackgroundResource(R.drawable.shape_switch_right_adjust_bg);
        check_right_state.setBackgroundResource(R.mipmap.icon_check_white_s);
        tx_right_switch_name.setTextColor(getResources().getColor(R.color.white));
        tx_right_set_state.setTextColor(getResources().getColor(R.color.white));
        tx_right_set_state.setText(isSuccess ? "校准已完成" : "校准未完成");
        tx_next.setText("完成");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the gear values and the step unchanged.
        if (requestCode == ADJUST_REQUEST_CODE && resultCode == 0x14d) {
            //设置参数返回
            int switchKey = data.getIntExtra("keyNum", 1);
            int gearUp = data.getIntExtra("gearUp", 1);
            int gearDown = data.getIntExtra("gearDown", 1);
            // Each type info whose light number equals the returned keyNum gets both gear values,
            // with 1 used for any missing extra; with keyNum 2, only the entries numbered 2
            // change.
            for (int i = 0; i < infoBean.getTypeInfos().size(); i++) {
                if (infoBean.getTypeInfos().get(i).getSwitchLightNumber() == switchKey) {
                    //设置开关数组数据
                    infoBean.getTypeInfos().get(i).setGearDown(gearDown);
                    infoBean.getTypeInfos().get(i).setGearUp(gearUp);
                }
            }
            setRightStep(true);
            // Step 2 makes the next button save directly and locks the sync toggle while sync is
            // off.
            currentStep = 2;
        }
    }


    private void sendAdjustCommand() {
        // The screen does not change here; the save happens only when the listener sees the reply
        // frame.
        byte[] command = SwitchCommandUtils.createSetSyncCommand(2, 1);
        writeByte(command);
    }


    public void writeByte(byte[] data) {
        Log.e(TAG, "send data：" + data + "---" + HexUtil.bytesToHexString(data));
        // The write outcome is only logged; neither success nor failure changes the step or the
        // UI.
        bleController.WriteByte(data, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
            }

            @Override
            public void onFailed(int failCode) {
                Log.e(TAG, "Fail" + failCode);
            }
        });
    }

    /**
     * Only a frame starting A5 FA 1C is treated as the sync acknowledgement; any other frame is
     * ignored.
     */
    private void regitsterReceive() {
        if (bleController != null) {
            bleController.RegistReciveListener(TAG, data -> {
                Log.e(TAG, "收到的数据" + data + "十六进制字符串" + HexUtil.bytesToHexString(data));
                // A frame shorter than three bytes throws here, and the catch logs and reports it.
                // Any exception in the save path is reported the same way.
                try {
                    if (data[0] == (byte) 0xA5) {
                        if (data[1] == (byte) 0xFA && data[2] == (byte) 0x1C) {
                            //同步开关参数指令，返回则为设置完成
                            ToastUtils.show("同步成功");
                            //保存数据和工程和房间打印数据
                            boolean hasRoom = false;
                            // Same room check and save order as the manual path in onclick, and
                            // for the same reason the room lookup runs before addDevice.
                            for (SwitchInfoBean bean : SwitchManager.getInstance().getDevicesList()) {
                                if (bean.getRoomInfo().getRoom().getIndex() == infoBean.getRoomInfo().getRoom().getIndex()) {
                                    hasRoom = true;
                                    break;
                                }
                            }
                            SwitchManager.getInstance().addDevice(infoBean);
                            boolean finalHasRoom = hasRoom;
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalHasRoom) {
                                        EventBus.getDefault().post("reloadDevicesInfo");
                                    } else {
                                        EventBus.getDefault().post("reloadTab");
                                    }
                                }
                            });
                            SwitchBleController.getInstance().disConnectBleConn();
                            startActivity(new Intent(this, SwitchNewHomeActivity.class));
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "sync reply handling failed", e);
                    ToastUtils.show("同步失败");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener exists only while the activity is in the foreground, so a sync reply that
        // arrives while it is paused is not handled.
        regitsterReceive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters under the same TAG key used in regitsterReceive.
        unRegisterReceive();
    }

    private void unRegisterReceive() {
        if (bleController != null) {
            bleController.UnregistReciveListener(TAG);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_adjust_key_type_two_layout;
    }
}
