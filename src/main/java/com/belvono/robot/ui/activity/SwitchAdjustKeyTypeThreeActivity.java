/*
 * Walks the user through calibrating the center and right keys of a three-key switch, or syncing
 * it instead, then saves the device and returns home. Each press of next goes through onclick,
 * which either starts the two-phase sync write, finishes once both keys are done, or opens
 * SwitchAdjustActivity for the next key. onActivityResult stores the returned gears in infoBean
 * and advances currentStep. The sync checkbox, currentStep and currentSync together decide what
 * next does. The reply listener registered in onResume drives the second sync phase and the
 * finish, and it is removed in onPause, so replies are handled only while this screen is in front.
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
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchCommandUtils;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 3类型校准
 */

public class SwitchAdjustKeyTypeThreeActivity extends BaseActivity {


    private static final String TAG = "AdjustKeyTypeThree";
    /**
     * Request code passed to startActivityForResult; onActivityResult acts only on results
     * carrying it, and then only when the result code is 333.
     */
    private static final int ADJUST_REQUEST_CODE = 332;//嵌套其他activity 校准按键


    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.tx_left_switch_name)
    TextView tx_left_switch_name;

    @BindView(R.id.rl_center_key)
    RelativeLayout rl_center_key;

    @BindView(R.id.check_center_state)
    ImageView check_center_state;

    @BindView(R.id.tx_center_set_state)
    TextView tx_center_set_state;

    @BindView(R.id.tx_center_switch_name)
    TextView tx_center_switch_name;


    @BindView(R.id.rl_right_key)
    RelativeLayout rl_right_key;

    @BindView(R.id.check_right_state)
    ImageView check_right_state;

    @BindView(R.id.tx_right_set_state)
    TextView tx_right_set_state;

    @BindView(R.id.tx_right_switch_name)
    TextView tx_right_switch_name;


    //同步情况
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.checkbox)
    CheckBox checkbox;//标记选项


    @BindView(R.id.tx_next)
    TextView tx_next;

    /**
     * When true, next runs the sync command sequence instead of calibration; it is toggled only by
     * the ll_check click listener.
     */
    private boolean needAsync = false;//是否需要同步

    /**
     * Advanced only by onActivityResult, and reset to 1 by setCenterStepBack and setRightStepBack.
     */
    private int currentStep=1;//1--未设置 2--已校准中间按键 3--已校准右边按键
    /**
     * Set to 1 on each next press in sync mode and to 2 after the first sync reply, so a fresh
     * press restarts the sequence from the first phase.
     */
    private int currentSync=1;//同步阶段 1--第一阶段 2--第二阶段
    /**
     * Device passed in under the "item" extra; its type infos receive the calibrated gears, and it
     * is the object saved through SwitchManager.
     */
    private SwitchInfoBean infoBean;

    private SwitchBleController bleController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_adjust_key_type_three_layout;
    }
    @Override
    public void initWidget() {
        super.initWidget();
        // Must be present, because onActivityResult and both finish paths dereference it without a
        // null check.
        infoBean=(SwitchInfoBean) getIntent().getSerializableExtra("item");
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        bleController = SwitchBleController.getInstance();
        checkbox.setChecked(false);
        tx_title.setText("选择校准按键");
        //同步逻辑
        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sync cannot be switched on once a key has been calibrated (step 2 or 3), but it
                // can always be switched off when it is on.
                if(!needAsync&&(currentStep==2||currentStep==3)){
                    return;
                }
                needAsync=!needAsync;
                checkbox.setChecked(needAsync);
                // Turning sync on marks both keys as selected but not calibrated. Turning it off
                // restores both keys to the unselected look and sets currentStep back to 1 through
                // the Back helpers.
                if(needAsync){//设置同步时
                    tx_next.setText("完成");
                    setCenterStep(false);
                    setRightStep(false);
                }else{
                    setCenterStepBack();
                    setRightStepBack();
                    tx_next.setText("下一步");
                }
            }
        });

    }

    @OnClick({R.id.rl_back,R.id.rl_next})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_next: {
                // Sync mode sends phase one with index 1. The reply listener sends phase two with
                // index 0 and finishes after the second reply.
                if (needAsync) {
                    currentSync = 1;
                    sendAsyncCommand(2, 1);
                } else if (currentStep == 3) {
                    // Computed before addDevice, so it reflects the device list as it stood before
                    // this device is added. A room already present only needs its device info
                    // reloaded, while a new room needs the tabs rebuilt.
                    boolean isHaveThisRoom = false;
                    for (SwitchInfoBean item : SwitchManager.getInstance().getDevicesList()) {
                        if (item.getRoomInfo().getRoom().getIndex() == infoBean.getRoomInfo().getRoom().getIndex()) {
                            isHaveThisRoom = true;
                            break;
                        }
                    }
                    SwitchManager.getInstance().addDevice(infoBean);
                    boolean finalIsHaveThisRoom = isHaveThisRoom;
                    // Posting defers the EventBus event until this click handling has returned, so
                    // addDevice has already run when subscribers reload.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalIsHaveThisRoom) {
                                EventBus.getDefault().post("reloadDevicesInfo");
                            } else {
                                EventBus.getDefault().post("reloadTab");
                            }
                        }
                    });
                    SwitchBleController.getInstance().disConnectBleConn();
                    startActivity(new Intent(this, SwitchNewHomeActivity.class));
                } else {
                    Intent intent = new Intent(this, SwitchAdjustActivity.class);
                    intent.putExtra("isFirstKey", false);
                    // keyNum 2 asks for the center key and 3 for the right key. onActivityResult
                    // maps 2 back to the center key and any other value to the right key.
                    if (currentStep == 1) {
                        intent.putExtra("keyNum", 2);
                    } else {
                        intent.putExtra("keyNum", 3);
                    }
                    startActivityForResult(intent, ADJUST_REQUEST_CODE);
                }
                // Runs after every branch above. At step 1 the center key is highlighted as
                // pending, at step 2 the right key is, and at step 3 nothing changes.
                if (currentStep == 1) {
                    setCenterStep(false);
                } else if (currentStep == 2) {
                    setRightStep(false);
                }
            }
        }
    }
    //设置中间按键
    private void setCenterStepBack(){
        rl_center_key.setBackgroundResource(R.drawable.shape_switch_cnter_un_adjust_bg);
        check_center_state.setBackgroundResource(R.mipmap.icon_check_white_small_n);
        tx_center_switch_name.setTextColor(getResources().getColor(R.color.c_333333));
        tx_center_set_state.setTextColor(getResources().getColor(R.color.c_999999));
        tx_center_set_state.setText("校准未完成");
        currentStep=1;
        tx_next.setText("下一步");
    }
    /**
     * Highlights the center key; isFinish only chooses between the done and not-done status text.
     * Unlike setCenterStepBack, it leaves currentStep alone.
     */
    private void setCenterStep(boolean isFinish) {
        rl_center_key.setBackgroundResource(R.drawable.shape_switch_cnter_adjust_bg);
        check_center_state.setBackgroundResource(R.mipmap.icon_check_white_small_s);
        tx_center_switch_name.setTextColor(getResources().getColor(R.color.white));
        tx_center_set_state.setTextColor(getResources().getColor(R.color.white));
        tx_center_set_state.setText(isFinish?"校准已完成":"校准未完成");
        tx_next.setText("下一步");
    }
    //设置右边按键
    private void setRightStepBack(){
        rl_right_key.setBackgroundResource(R.drawable.shape_switch_right_un_adjust_bg);
        check_right_state.setBackgroundResource(R.mipmap.icon_check_white_small_n);
        tx_right_switch_name.setTextColor(getResources().getColor(R.color.c_333333));
        tx_right_set_state.setTextColor(getResources().getColor(R.color.c_999999));
        tx_right_set_state.setText("校准未完成");
        currentStep=1;
        tx_next.setText("下一步");
    }
    /**
     * Right-key counterpart of setCenterStep. It also relabels next with the finish text, since
     * the right key is the last one.
     */
    private void setRightStep(boolean isFinish) {
        rl_right_key.setBackgroundResource(R.drawable.shape_switch_right_adjust_bg);
        check_right_state.setBackgroundResource(R.mipmap.icon_check_white_small_s);
        tx_right_set_state.setTextColor(getResources().getColor(R.color.white));
        tx_right_switch_name.setTextColor(getResources().getColor(R.color.white));
        tx_right_set_state.setText(isFinish?"校准已完成":"校准未完成");
        tx_next.setText("完成");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADJUST_REQUEST_CODE) {
            // Only result code 333 counts as a finished calibration; any other result leaves the
            // gears and the step unchanged.
            if (resultCode == 333) {
                // A missing keyNum defaults to 2, which is treated as the center key.
                int keyNum = data.getIntExtra("keyNum", 2);
                int gearUp = data.getIntExtra("gearUp", 1);
                int gearDown = data.getIntExtra("gearDown", 1);
                // Every type info whose light number equals keyNum gets the new gears. For
                // example, keyNum 3 with gearUp 4 and gearDown 2 updates the right key's entry,
                // shows the right key as done and sets currentStep to 3, so the next press saves
                // the device.
                for (int i = 0; i < infoBean.getTypeInfos().size(); i++) {
                    if (((SwitchLightTypeInfo) infoBean.getTypeInfos().get(i)).getSwitchLightNumber() == keyNum) {
                        ((SwitchLightTypeInfo) infoBean.getTypeInfos().get(i)).setGearDown(gearDown);
                        ((SwitchLightTypeInfo) infoBean.getTypeInfos().get(i)).setGearUp(gearUp);
                    }
                }
                if (keyNum == 2) {
                    setCenterStep(true);
                    currentStep = 2;
                } else {
                    setRightStep(true);
                    currentStep = 3;
                }
            }

        }
    }

    /**
     * 同步蓝牙
     */
    private void sendAsyncCommand(final int switchType, final int indexAsync) {
        // Builds the sync frame for switch type 2 and the given phase index, then writes it. The
        // outcome arrives later through the reply listener, not here.
        byte[] byteDate;
        byteDate = SwitchCommandUtils.createSetSyncCommand(switchType, indexAsync);
       writeByte(byteDate);
    }

    /**
     * Writes a frame through the shared controller. The callback only logs success or the failure
     * code, and nothing here retries a failed write.
     */
    public void writeByte(byte[] data) {
        Log.e(TAG, "send data："+data+"---"+ HexUtil.bytesToHexString(data));
        bleController.WriteByte(data, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
            }
            @Override
            public void onFailed(int code) {
                Log.e(TAG, "Fail" + code);
            }
        });
    }
    private void regitsterReceive() {
        if (bleController != null) {
            // Registered under TAG so that unRegisterReceive removes the same listener; onResume
            // registers it again each time the screen returns to the front.
            bleController.RegistReciveListener(TAG, (data) -> {
                Log.e(TAG, "收到的数据" + data+"十六进制字符串"+ HexUtil.bytesToHexString(data));
                try {
                    // A reply shorter than three bytes, or a null reply, throws here and is
                    // logged and reported by the catch below.
                    if (data[0] == (byte) 0xA5 && data[1] == (byte) 0xFA && data[2] == (byte) 0x1C) {//同步应答 A5FA1C
                        // The first matching reply triggers phase two. Any later matching reply
                        // completes the sync and repeats the same save, reload and go-home steps
                        // as the calibration finish path.
                        if (currentSync == 1) {
                            sendAsyncCommand(2, 0);//第二阶段
                            currentSync = 2;
                        } else {
                            ToastUtils.show("同步成功");
                            boolean isHaveThisRoom = false;
                            for (SwitchInfoBean item : SwitchManager.getInstance().getDevicesList()) {
                                if (item.getRoomInfo().getRoom().getIndex() == infoBean.getRoomInfo().getRoom().getIndex()) {
                                    isHaveThisRoom = true;
                                    break;
                                }
                            }
                            SwitchManager.getInstance().addDevice(infoBean);
                            boolean finalIsHaveThisRoom = isHaveThisRoom;
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalIsHaveThisRoom) {
                                        EventBus.getDefault().post("reloadDevicesInfo");
                                    } else {
                                        EventBus.getDefault().post("reloadTab");
                                    }
                                }
                            });
                            SwitchBleController.getInstance().disConnectBleConn();
                            startActivity(new Intent(SwitchAdjustKeyTypeThreeActivity.this, SwitchNewHomeActivity.class));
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
        regitsterReceive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterReceive();
    }
    private void unRegisterReceive() {
        if (bleController != null) {
            bleController.UnregistReciveListener(TAG);
        }
    }
}
