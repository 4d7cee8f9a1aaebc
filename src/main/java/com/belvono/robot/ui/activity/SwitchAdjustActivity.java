/*
 * Lets the user calibrate one key of a switch over BLE. initWidget reads the extras and presets
 * both gear views from "upStep" and "downStep". The test and finish buttons share sendCalibration,
 * which records in testAfterReply what the next reply should trigger. The receive listener is
 * registered in onResume and removed in onPause, so replies arriving while the page is hidden are
 * missed. finishAdjust either hands the gears back to the caller or moves a first key into the
 * key-selection flow.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.GearView;

/**
 * 按键校准: the user picks how far one key is pushed up and down (gears 1 to 6). "测试" and "完成"
 * both send the B2 calibration frame (key, up gear, down gear); on the device's A5 FA 2B reply,
 * "测试" has the key pressed once (B9) and "完成" ends the page. The end either returns result 333
 * with "keyNum", "gearUp", "gearDown", or, for the first key of a new switch ("isFirstKey"), stores
 * the gears in "item" and opens the key-selection page for its gang count.
 */
public class SwitchAdjustActivity extends BaseActivity {

    /**
     * Also the key under which the receive listener is registered and removed, so both calls must
     * use the same value.
     */
    private static final String TAG = "SwitchAdjust";
    /**
     * The caller gets this code rather than RESULT_OK and must compare against 333.
     */
    private static final int RESULT_ADJUST = 333;

    private GearView gear_up;
    private GearView gear_down;
    private SwitchBleController bleController;
    /** Only the isFirstKey flow passes it. */
    private SwitchInfoBean item;
    private int keyNum;
    private boolean isFirstKey;
    /** Whether the next calibration reply asks for a test press rather than ending the page. */
    private boolean testAfterReply;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_adjust_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // Null when the caller is not in the first-key flow; only the isFirstKey branch of
        // finishAdjust reads it.
        item = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        // Defaults to 0 when the extra is missing, and that value is sent in the frames as is.
        keyNum = getIntent().getIntExtra("keyNum", 0);
        isFirstKey = getIntent().getBooleanExtra("isFirstKey", false);
        bleController = SwitchBleController.getInstance();
        ((TextView) findViewById(R.id.tx_title)).setText("按键校准");
        gear_up = findViewById(R.id.gear_up);
        gear_down = findViewById(R.id.gear_down);
        // Both gears start at 1 unless the caller passes the key's stored steps.
        gear_up.setStep(getIntent().getIntExtra("upStep", 1));
        gear_down.setStep(getIntent().getIntExtra("downStep", 1));
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCalibration(true);
            }
        });
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCalibration(false);
            }
        });
    }

    private void sendCalibration(boolean test) {
        // With no connection nothing is sent and testAfterReply keeps its old value.
        if (!bleController.isConnected()) {
            ToastUtils.show("请连接设备");
            return;
        }
        // Set before the write so the reply sees the mode of this press. If both buttons are
        // pressed before a reply arrives, the last press decides.
        testAfterReply = test;
        // The gears are read at press time, and finishAdjust reads them again when the reply
        // comes.
        writeByte(SwitchCommandUtils.createCalibrationCommand(keyNum, gear_up.getCurrentStep(), gear_down.getCurrentStep()));
    }

    private void finishAdjust() {
        int gearUp = gear_up.getCurrentStep();
        int gearDown = gear_down.getCurrentStep();
        if (isFirstKey) {
            // The loop does not stop at the first match, so every type info with this key number
            // gets the gears.
            for (SwitchLightTypeInfo info : item.getTypeInfos()) {
                if (info.getSwitchLightNumber() == keyNum) {
                    info.setGearUp(gearUp);
                    info.setGearDown(gearDown);
                }
            }
            // Types 1 to 3 map to their pages, and any other value, including 0, opens the
            // four-key page.
            Class<?> next = item.getType() == 1 ? SwitchAdjustKeyTypeOneActivity.class
                    : item.getType() == 2 ? SwitchAdjustKeyTypeTwoActivity.class
                    : item.getType() == 3 ? SwitchAdjustKeyTypeThreeActivity.class
                    : SwitchAdjustKeyTypeFourActivity.class;
            Intent intent = new Intent(this, next);
            // The gears stored above travel to the next page inside item.
            intent.putExtra("item", item);
            startActivity(intent);
        } else {
            Intent data = new Intent();
            data.putExtra("keyNum", keyNum);
            data.putExtra("gearUp", gearUp);
            data.putExtra("gearDown", gearDown);
            setResult(RESULT_ADJUST, data);
        }
        // Both branches close this page, so backing out of the key-selection page does not return
        // here.
        finish();
    }

    public void writeByte(byte[] data) {
        Log.e(TAG, "send data：" + HexUtil.bytesToHexString(data));
        // A failed write is only logged, and the page then waits for a reply that will not come.
        bleController.WriteByte(data, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "Fail" + state);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        bleController.RegistReciveListener(TAG, data -> {
            // The length check guards the index at 2. Other frames, such as A5 FA 1B, are ignored.
            if (data.length > 2 && data[0] == (byte) 0xA5 && data[1] == (byte) 0xFA && data[2] == 0x2B) {
                if (testAfterReply) {
                    // In test mode the page stays open, and the user can change the gears and test
                    // again.
                    writeByte(SwitchCommandUtils.createQCalibrationTestCommand(keyNum));
                } else {
                    finishAdjust();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        bleController.UnregistReciveListener(TAG);
    }
}
