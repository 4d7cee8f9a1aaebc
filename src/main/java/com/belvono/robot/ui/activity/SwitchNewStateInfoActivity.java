/*
 * Screen for one key of a Bluetooth switch: it toggles the key, runs and cancels a delay
 * countdown, sets or clears a timed switch, and shows battery level. Each command is built by
 * SwitchNewCommandUtils and written through the shared SwitchBleController. Replies arrive on a
 * listener that is registered in onResume and removed in onPause, so replies that come while the
 * screen is paused are not handled here. Setting a timer takes two steps: a clock-adjust command
 * goes first, and its reply triggers the set-time command. State changes are written into the
 * SwitchInfoBean and handed to SwitchManager.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.ConnectCallback;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.callback.SwitchTimeDelayCallBack;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchShowInfo;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.SwitchNewCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.SwitchDelayShowDialog;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class SwitchNewStateInfoActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.im_switch_state_logo)
    ImageView im_switch_state_logo;


    @BindView(R.id.tx_detail)
    TextView tx_detail;
    @BindView(R.id.tx_delay)
    TextView tx_delay;
    @BindView(R.id.switch_state)
    SwitchButton switch_state;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;

    @BindView(R.id.rl_delay)
    RelativeLayout rl_delay;
    @BindView(R.id.tx_delay_2)
    TextView tx_delay_2;
    @BindView(R.id.tx_time)
    TextView tx_time;
    @BindView(R.id.tx_battle)
    TextView tx_battle;

    @BindView(R.id.ll_check_update)
    RelativeLayout ll_check_update;

    @BindView(R.id.tx_line)
    View tx_line;


    /**
     * Length of the running delay in milliseconds. Any value above zero makes a tap on the delay
     * row reopen the countdown dialog instead of the minute picker.
     */
    private long totalTime = 0L;
    /**
     * Milliseconds left as of the last one-second tick. It is handed to the countdown dialog as
     * its starting value.
     */
    private long lastTime;
    private CountDownTimer countDownTimer;
    private OptionsPickerView pvCustomOptions,pvCustomOptionsTime;

    private String title;
    /**
     * Key index sent in commands and matched against getSwitchLightNumber of the bean's type
     * infos. It falls back to 0 when the intent has no value.
     */
    private int keyNum;
    /**
     * Local on/off state of the key. Each toggle flips it at once, without waiting for any reply
     * from the device.
     */
    private boolean openState;
    private SwitchInfoBean item;
    private SwitchBleController bleController;
    /**
     * Text of the last picked wheel rows: selectTx comes from the minute picker, and selectTx1 to
     * selectTx3 hold the period, hour and minute from the timer picker.
     */
    private String selectTx,selectTx1,selectTx2,selectTx3;
    /**
     * repeatType 1 每天  0 一次
     */
    private int repeatType=1;


    /**
     * Timer label such as "每天--下午--3时--5分". It is shown in tx_time and stored in the bean only
     * when the device's timer result reports the timer as on.
     */
    private String setTimeStr;

    private SwitchShowInfo switchShowInfo;

    private static final String TAG = "SwitchStateInfo";

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_new_state_info_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);


        tx_line.setVisibility(View.GONE);

        // item and switchShowInfo are dereferenced below without null checks, so callers must
        // always pass both extras.
        title = getIntent().getStringExtra("switchName");
        keyNum = getIntent().getIntExtra("keyNum", 0);
        openState = getIntent().getBooleanExtra("openState", false);
        item = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        switchShowInfo = (SwitchShowInfo) getIntent().getSerializableExtra("switchShowInfo");

        bleController = SwitchBleController.getInstance();

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        im_switch_state_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开关按钮点击事件
                sendControlCommand();
            }
        });

        tx_title.setText(title);
        setState();

        // Shows the cached battery level first. It is replaced when a battery reply arrives.
        tx_battle.setText(item.getBatterlow() + "%");

        // When this exact mac is already connected, battery is queried directly. Otherwise the app
        // connects, sends a handshake, and the handshake reply in the receiver sends the battery
        // query.
        if (bleController.isConnected() && item.getMac().equals(bleController.getConnectedAdress())) {
            //查询电量
            sendQueryBatterCommand();
        } else {
            connectDevices();
        }

        // Restores the timer switch and label from the key info passed in, so the screen matches
        // the device before any reply arrives.
        if (switchShowInfo.getSwitchLightTypeInfo().isOpenDs()) {
            //处于定时状态，显示已设定的定时
            tx_time.setVisibility(View.VISIBLE);
            tx_time.setText(switchShowInfo.getSwitchLightTypeInfo().getDsTime());
            switch_state.setChecked(true);
        } else {
            tx_time.setVisibility(View.GONE);
            tx_time.setText("");
            switch_state.setChecked(false);
        }
    }


    /**
     * Picked timer as a 24-hour hour and a minute. They are set when the timer picker is
     * confirmed, and read later in the receiver when the clock-adjust reply arrives, so they must
     * persist between those two events.
     */
    int hour, time;

    @OnClick({R.id.ll_check_update, R.id.rl_delay, R.id.rl_time,R.id.rl_help})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_check_update:
                Intent intent = new Intent(SwitchNewStateInfoActivity.this, SwitchOtaActivity.class);
                intent.putExtra("item", item);
                startActivity(intent);
                break;
            case R.id.rl_delay:
                if (totalTime > 0) {
                    //当前可能在延时中
                    showTimeDialog();
                    return;
                }
                final List<String> list = new ArrayList<>();

                // Builds rows "1分钟" to "60分钟". On confirm the number is parsed back out of the
                // label.
                for (int i = 1; i < 61; i++) {
                    list.add(i + "分钟");
                }

                pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        selectTx = list.get(options1);
                    }
                }).setLayoutRes(R.layout.dialog_select_time_item_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        RelativeLayout rl_close = v.findViewById(R.id.rl_close);
                        TextView tx_title = v.findViewById(R.id.tx_title);
                        tx_title.setText("请选择时间");

                        RelativeLayout rl_confirm = v.findViewById(R.id.rl_confirm);
                        rl_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker report its current wheel positions
                                // to the select listener, which fills selectTx before it is read
                                // on the next line.
                                pvCustomOptions.returnData();
                                String timeStr = selectTx.replace("分钟", "");
                                // Minutes to milliseconds, for example "5分钟" gives 5 * 60 * 1000 =
                                // 300000.
                                totalTime = Integer.valueOf(timeStr) * 60 * 1000;

                                // The local countdown starts right away. The delay command and the
                                // countdown dialog follow 500 ms later, after the picker has
                                // closed.
                                startTimeTask();
                                tx_delay.setText("延时已开");
                                tx_delay_2.setText("延时已开");
                                pvCustomOptions.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTimeDialog();
                                        sendDelayTimeCommand(keyNum,Integer.valueOf(timeStr));
                                    }
                                }, 500);
                            }
                        });

                        rl_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                }).setLineSpacingMultiplier(2.8f)
                        .setDividerColor(getResources().getColor(R.color.c_f3f3f3))
                        .setItemVisibleCount(5)
                        .setContentTextSize(18)
                        .setTextXOffset(0, 0, 0)
                        .setTextColorCenter(getResources().getColor(R.color.c_333333))
                        .setTextColorOut(getResources().getColor(R.color.c_999999))
                        .isDialog(false)//是否显示为对话框样式
                        .build();


                pvCustomOptions.setPicker(list);//添加数据源
                pvCustomOptions.show();
                break;
            case R.id.rl_time:
                //已开启定时则发送解除定时指令，否则弹出定时设置

                if (switch_state.isChecked()) {
                    //发送解除定时指令
                    sendSetTimeCommand(0, 0, 0);
                    return;
                }

                showFixTimeDialog();

                break;
        }
    }

    private void showFixTimeDialog() {
            // Each opening resets the choice to daily and clears the label, so an earlier choice
            // does not carry over.
            repeatType = 1;
            setTimeStr = "";

            final List<String> list1 = new ArrayList<>();
            list1.add("上午");
            list1.add("下午");

            final List<String> list2 = new ArrayList<>();

            // Hours 1 to 12 and minutes 0 to 59, combined with the morning/afternoon wheel.
            for (int i = 1; i < 13; i++) {
                list2.add(i + "时");
            }

            final List<String> list3 = new ArrayList<>();

            for (int i = 0; i < 60; i++) {
                list3.add(i + "分");
            }


            pvCustomOptionsTime = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    selectTx1 = list1.get(options1);
                    selectTx2 = list2.get(options2);
                    selectTx3 = list3.get(options3);
                }
            }).setLayoutRes(R.layout.dialog_select_item_dialog, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    RelativeLayout rl_close = v.findViewById(R.id.rl_close);
                    TextView tx_title = v.findViewById(R.id.tx_title);
                    tx_title.setText("定时开关");

                    RelativeLayout rl_confirm = v.findViewById(R.id.rl_confirm);
                    RelativeLayout rl_every_day = v.findViewById(R.id.rl_every_day);
                    RelativeLayout rl_once = v.findViewById(R.id.rl_once);

                    ImageView im_every_day = v.findViewById(R.id.im_every_day);
                    ImageView im_once = v.findViewById(R.id.im_once);

                    rl_every_day.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            im_every_day.setVisibility(View.VISIBLE);
                            im_once.setVisibility(View.INVISIBLE);
                            repeatType = 1;
                        }
                    });

                    rl_once.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            im_every_day.setVisibility(View.INVISIBLE);
                            im_once.setVisibility(View.VISIBLE);
                            repeatType = 0;
                        }
                    });

                    rl_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvCustomOptionsTime.returnData();

                            // Joins repeat mode, period, hour and minute with "--" to build the
                            // label shown once the timer is confirmed.
                            setTimeStr = repeatType == 1 ? "每天" : "一次";
                            setTimeStr += "--";
                            setTimeStr += selectTx1;
                            setTimeStr += "--";
                            setTimeStr += selectTx2;
                            setTimeStr += "--";
                            setTimeStr += selectTx3;

                            pvCustomOptionsTime.dismiss();
                            // Converts to 24-hour time: morning with 12 gives 12 % 12 = 0,
                            // afternoon with 3 gives 3 + 12 = 15, and afternoon with 12 gives 0 +
                            // 12 = 12.
                            hour = 0;
                            int hour_selectTx2 = Integer.valueOf(selectTx2.replace("时", ""));
                            if ("上午".equals(selectTx1)) {
                                hour = hour_selectTx2 % 12;
                            } else {
                                hour = hour_selectTx2 % 12 + 12;
                            }
                            time = Integer.valueOf(selectTx3.replace("分", ""));

                            // Reads the current time in GMT+8 and converts it to 24-hour form, for
                            // example 3 PM gives HOUR 3 + 12 = 15.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

                            int adjustH = calendar.get(Calendar.AM_PM) == Calendar.AM ? calendar.get(Calendar.HOUR) : calendar.get(Calendar.HOUR) + 12;
                            int adjustMin = calendar.get(Calendar.MINUTE);

                            // Only the clock adjustment is sent here. The set-time command goes
                            // out when the device replies with third byte 0x5B, using the hour and
                            // time fields saved above.
                            sendTimeAdjustCommand(repeatType, adjustH, adjustMin);
                        }
                    });

                    rl_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvCustomOptionsTime.dismiss();
                        }
                    });
                }
            }).setLineSpacingMultiplier(2.8f)
                    .setDividerColor(getResources().getColor(R.color.c_f3f3f3))
                    .setItemVisibleCount(5)
                    .setContentTextSize(18)
                    .setTextXOffset(0, 0, 0)
                    .setTextColorCenter(getResources().getColor(R.color.c_333333))
                    .setTextColorOut(getResources().getColor(R.color.c_999999))
                    .isDialog(false)//是否显示为对话框样式
                    .setOutSideCancelable(false)
                    .build();

            pvCustomOptionsTime.setNPicker(list1, list2, list3);//添加数据源
            pvCustomOptionsTime.show();
        }

    private void showTimeDialog() {
        // Opens with lastTime, the milliseconds left at the last tick.
        SwitchDelayShowDialog dialog = new SwitchDelayShowDialog(this, lastTime);
        dialog.setCallBack(new SwitchTimeDelayCallBack() {
            @Override
            public void cancelDelay() {

                // Stops the countdown so its ticks and finish no longer change the fields. Zeroing
                // totalTime then lets the next tap on the delay row open the picker again.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                tx_delay.setText(openState ? "延迟关灯" : "延迟开灯");
                tx_delay_2.setText(openState ? "延迟关灯" : "延迟开灯");
                totalTime = 0L;
                lastTime = 0L;
                // Sends a delay command with both arguments 0, rather than this screen's keyNum.
                sendDelayTimeCommand(0,0);
            }

            @Override
            public void finish() {

            }
        });
        dialog.show();
    }

    /**
     * Refreshes the labels, then writes openState into each type info whose number equals keyNum,
     * and saves the bean through SwitchManager.
     */
    private void setSwitchOpenState(){
        setState();
        for (int i=0;i<item.getTypeInfos().size();i++) {
            if (item.getTypeInfos().get(i).getSwitchLightNumber() == keyNum) {
                    item.getTypeInfos().get(i).setOpen(openState);
            }
        }
        SwitchManager.getInstance().updateDevices(item,true);
    }

    /**
     * The delay label follows the key state, and tx_delay is dimmed to 0.43 alpha while the key is
     * off.
     */
    private void setState() {
        if (openState) {
            tx_delay_2.setText("延迟关灯");
            tx_delay.setAlpha(1f);
        } else {
            tx_delay_2.setText("延迟开灯");
            tx_delay.setAlpha(0.43f);
        }
    }

    private void startTimeTask() {
        // Ticks once per second. onFinish zeroes both times, which re-enables the picker, and
        // resets the labels 900 ms later.
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                lastTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tx_delay.setText(openState ? "延时关灯" : "延时开灯");
                        tx_delay_2.setText(openState ? "延时关灯" : "延时开灯");
                    }
                }, 900);

                totalTime = 0L;
                lastTime = 0L;
            }

        }.start();
    }

    private void connectDevices() {
        // After a successful connection it waits one second before the toast and the handshake
        // write.
        SwitchBleController.getInstance().Connect(item.getMac(), new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                //连接成功，发送一条手机连接智能开关的握手命令
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("连接成功");
                        sendHandShakeCommand();
                    }
                }, 1000);
            }

            @Override
            public void onConnFailed() {
                ToastUtils.show("连接失败");
            }
        });
    }

    private void sendControlCommand() {
        // The toggle command carries the key index and the mac. openState flips and is saved right
        // after the write is queued, so the screen and bean show the new state even if the write
        // later fails; failure is only logged.
        byte[] sendData = SwitchNewCommandUtils.createControllerCommand(keyNum, item.getMac());
        writeByte(sendData);
        openState = !openState;
        setSwitchOpenState();
    }

    private void sendDelayTimeCommand(int keyNum, int delayMinute) {
        byte[] sendData = SwitchNewCommandUtils.createDelayTimeCommand(keyNum, delayMinute);
        writeByte(sendData);
    }

    private void sendTimeAdjustCommand(int repitType, int hour, int minute) {
        byte[] sendData = SwitchNewCommandUtils.createTimeAdjustCommand(repitType, hour, minute);
        writeByte(sendData);
    }

    private void sendSetTimeCommand(int repeatType, int setH, int setMinute) {
        byte[] sendData = SwitchNewCommandUtils.createSetTimeCommand(repeatType, setH, setMinute);
        writeByte(sendData);
    }

    private void sendHandShakeCommand() {
        byte[] sendDate = SwitchNewCommandUtils.createHandeShakeCommand(item.getMac());
        writeByte(sendDate);
    }

    private void sendQueryBatterCommand() {
        byte[] sendDate = SwitchNewCommandUtils.createQueryBatterCommand(item.getMac());
        writeByte(sendDate);
    }

    /**
     * Every command passes through here. Its result is only logged and never reaches the caller.
     */
    public void writeByte(byte[] data) {
        Log.e(TAG, "send data：" + data+"---"+HexUtil.bytesToHexString(data));
        bleController.WriteByte(data, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
            }

            @Override
            public void onFailed(int errorCode) {
                Log.e(TAG, "Fail"+errorCode);
            }
        });
    }

    /**
     * Each branch requires first bytes 0xA5, 0xFA and picks its action by the third byte. A reply
     * too short for the indexes read throws, and the empty catch drops it, along with any other
     * exception raised in the handler.
     */
    private void regitsterReceive() {
        if (bleController != null) {
            bleController.RegistReciveListener(TAG, (value) -> {
                //处理接收到的数据
                Log.e(TAG, "收到的数据" + value+"十六进制字符串"+HexUtil.bytesToHexString(value));
                try {
                    // This reply leads to the battery query and a toast, which finishes the
                    // connect path begun in connectDevices.
                    if (value[0] == (byte) 0xA5 && value[1] == (byte) 0xFA && value[2] == (byte) 0x2B && value[3] == (byte) 0x2B
                            && value[4] == (byte) 0x2B && value[5] == (byte) 0x2B) {
                        sendQueryBatterCommand();
                        ToastUtils.show("已连接智能开关");
                    } else if (value[0] == (byte) 0xA5 && value[1] == (byte) 0xFA && value[2] == (byte) 0x7B && value[4] == (byte) 0x7B) {
                        // Byte 3 is parsed as base 16, for example 0x4B gives "4b" and then 75.
                        Integer i = Integer.valueOf(HexUtil.bytesToHexString(new byte[]{value[3]}), 16); //转成十进制
                        tx_battle.setText(i+"%");
                        item.setBatterlow(i);
                        SwitchManager.getInstance().updateDevices(item,false);
                    } else if (value[0] == (byte) 0xA5 && value[1] == (byte) 0xFA && value[2] == (byte) 0x5B) {
                        //发送设定定时指令
                        int number = repeatType == 0 ? keyNum : (keyNum + 3);
                        sendSetTimeCommand(number, hour, time);
                    } else if (value[0] == (byte) 0xA5 && value[1] == (byte) 0xFA && value[2] == (byte) 0x6B) {
                        //设定定时结果
                        Integer  isFix = Integer.valueOf(HexUtil.bytesToHexString(new byte[]{value[3]}), 16); //转成十进制
                        // Byte 3 above zero means the device reports the timer on. Zero or any
                        // other value clears the switch and label.
                        if (isFix > 0){
                            //定时已打开
                            switch_state.setChecked(true);
                            tx_time.setVisibility(View.VISIBLE);
                            tx_time.setText(setTimeStr);
                        } else {
                            //定时已关闭
                            switch_state.setChecked(false);
                            tx_time.setText("");
                            tx_time.setVisibility(View.GONE);
                        }

                        // Copies the switch state, and the label or an empty string, into each
                        // matching type info so the home list can show the timer.
                        for (int i=0;i<item.getTypeInfos().size();i++) {
                            if (item.getTypeInfos().get(i).getSwitchLightNumber() == keyNum) {
                                item.getTypeInfos().get(i).setOpenDs(switch_state.isChecked());

                                if (switch_state.isChecked()) {
                                    //需要设置定时时间
                                    item.getTypeInfos().get(i).setDsTime(setTimeStr);
                                }else {
                                    //需要清空定时时间
                                    item.getTypeInfos().get(i).setDsTime("");
                                }
                            }
                        }
                        SwitchManager.getInstance().updateDevices(item,true);
                    }
                } catch (Exception t){}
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
