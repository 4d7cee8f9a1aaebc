/*
 * Pairs with one BLE device chosen on the previous screen. It reads the device from the "device"
 * extra, starts a 59-second countdown and connects; one second after connecting it writes a
 * handshake command built from the MAC. A receive listener, active between onResume and onPause,
 * waits for a reply whose first six bytes match a fixed pattern, then opens a light-type screen
 * picked from the device name and closes this page. If the countdown ends or the connection fails,
 * the failure panel replaces the progress panel. The restart button runs the countdown and the
 * connection again.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.ConnectCallback;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.mvp.model.MyBleDevice;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchNewCommandUtils;
import com.belvono.robot.widget.MyDonutProgress;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 绑定设备
 */
public class SwitchBindDevicesActivity extends BaseActivity {

    private static final String TAG = "SwitchBindDevices";
    @BindView(R.id.circle)
    MyDonutProgress circle;
    @BindView(R.id.ll_match)
    LinearLayout ll_match;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    /**
     * Countdown length in seconds, used both as the take() limit and in the map, so the ring shows
     * 59 down to 1.
     */
    private final int count = 59;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.checkbok_ble)
    CheckBox checkbok_ble;
    @BindView(R.id.checkbok_ota)
    CheckBox checkbok_ota;
    @BindView(R.id.ll_fail)
    LinearLayout ll_fail;


    private MyBleDevice device;
    private SwitchBleController bleController;
    /**
     * Handle of the running countdown, kept so start() can stop it before a restart begins a new
     * one.
     */
    private Disposable timerDisposable;

    @Override
    public void initWidget() {
        super.initWidget();
        //获取传递过来的设备信息
        device = (MyBleDevice) getIntent().getSerializableExtra("device");
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("绑定蓝牙设备");
        // Order matters: device must be read above because connectDevices uses its address, and
        // the timer starts first so the countdown is visible while connecting.
        start();
        bleController = SwitchBleController.getInstance();
        connectDevices();
    }

    /**
     * 连接设备，连接成功后再发送握手指令
     */
    private void connectDevices() {
        SwitchBleController.getInstance().Connect(device.getAddress(), new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                // Waits one second after a successful connection before writing the handshake.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //连接成功，延时一秒再发送
                        sendHandShakeCommand(device.getAddress());
                    }
                }, 1000);
            }

            @Override
            public void onConnFailed() {
                // A failed connection shows the timeout panel at once instead of waiting for the
                // countdown to end.
                switchUi(true);
            }
        });
    }

    @OnClick({R.id.ll_ble_check, R.id.ll_check_ota, R.id.rl_back, R.id.rl_re_start, R.id.rl_back_home})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_back_home://返回首页
                startActivity(new Intent(this, SwitchNewHomeActivity.class));
                break;
            case R.id.rl_re_start://重新配对
                // start() disposes the old timer and resets the panels before the new connection
                // attempt.
                start();
                connectDevices();
                break;
            case R.id.ll_ble_check:
                // Clicking anywhere on the row flips its checkbox, so the whole row acts as one
                // tap target.
                checkbok_ble.setChecked(!checkbok_ble.isChecked());
                break;
            case R.id.ll_check_ota:
                checkbok_ota.setChecked(!checkbok_ota.isChecked());
                break;

        }
    }

    /**
     * 开始配对，重新配对也是这方法
     */
    private void start() {
        // Disposing the previous timer first keeps a restart from running two countdowns that both
        // update the ring and both show failure when they complete.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        switchUi(false);
        startTimeTask();
    }

    /**
     * 取消任务，清空所有任务
     */
    private void cancelTask() {
        // Delegates to the inherited dispose(), which each timer subscription was handed to
        // through addDisposable.
        dispose();
    }

    /**
     * 发送倒计时定时器
     */
    public void startTimeTask() {
        //最大支持59秒的定时器
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(count)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // interval emits 0, 1, 2, …; take(59) keeps 0..58, mapped here to 59..1,
                        // e.g. tick 0 gives 59 at once and tick 58 gives 1 about 58 seconds later.
                        return count - aLong;
                    }
                })
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored for start(), and also registered with the base class so
                        // cancelTask in onDestroy, nextStep and the finish event dispose it.
                        timerDisposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Runs on the main thread because of observeOn above, so the views can be
                        // updated here.
                        circle.setProgress((float) aLong);
                        circle.setText(aLong + "s");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Reached only if no success reply arrived in time, because nextStep calls
                        // cancelTask before finishing; shows the failure panel.
                        switchUi(true);
                    }
                });
    }

    /**
     * 切换UI
     */
    private void switchUi(boolean show) {
        // true shows the timeout title and failure panel; false restores the pairing title and
        // progress panel.
        if (show) {
            tx_title.setText("配对超时");
            ll_match.setVisibility(View.GONE);
            ll_fail.setVisibility(View.VISIBLE);
        } else {
            tx_title.setText("绑定蓝牙设备");
            ll_match.setVisibility(View.VISIBLE);
            ll_fail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        // Another screen can post this event to close the pairing page; the timer is cancelled
        // before finishing.
        if ("finishMatchPage".equals(event)) {
            cancelTask();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered when the page becomes visible and removed in onPause, so replies are handled
        // only while this page is in the foreground.
        regitsterReceive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterReceive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTask();
    }

    /**
     * 下一步，跳转到选择灯类型页面
     */
    private void nextStep() {
        SwitchInfoBean infoBean = new SwitchInfoBean();
        infoBean.setMac(device.getAddress());
        infoBean.setBleName(device.getName());
        String[] str = device.getName().split("_");
        int type = 0;
        // The type is the third underscore-separated part, read only when the name has at least
        // four parts: "a_b_2_c" gives 2, while "a_b_2" has only three parts and leaves 0. A
        // non-numeric part makes Integer.valueOf throw, which the receive listener's catch
        // absorbs, so no page opens.
        if (str.length > 3 && !TextUtils.isEmpty(str[2])) {
            //设备名称的第三段为设备类型
            type = Integer.valueOf(str[2]);
        }
        Log.e("type", type + "");
        infoBean.setType(type);
        Intent intent;
        // Types 1 and 2 have their own screens; every other value, including the default 0, goes
        // to the third screen.
        if (infoBean.getType() == 1) {
            intent = new Intent(this, SwitchSelectLightTypeOneActivity.class);
        } else if (infoBean.getType() == 2) {
            intent = new Intent(this, SwitchSelectLightTypeActivity.class);
        } else {
            intent = new Intent(this, SwitchSelectLightTypeThreeActivity.class);
        }
        intent.putExtra("item", infoBean);
        startActivity(intent);
        // Timer cancelled before finishing so its onComplete cannot switch the UI of a closing
        // page.
        cancelTask();
        finish();
    }


    /**************************************发送数据和接收数据 begin*********************************************************/

    /**
     * 发送握手指令
     *
     * @param mac
     */
    private void sendHandShakeCommand(String mac) {
        // The handshake bytes are built by SwitchNewCommandUtils from the MAC alone.
        byte[] command = SwitchNewCommandUtils.createHandeShakeCommand(mac);
        writeByte(command);
    }


    /**
     * 发送数据
     *
     * @param data
     */
    public void writeByte(byte[] data) {
        Log.e(TAG, "send data：" + data + "---" + HexUtil.bytesToHexString(data));
        // Write results are only logged; if the handshake write fails, the countdown runs out and
        // the failure panel appears.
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

    /**
     * 注册蓝牙接收的数据
     */
    private void regitsterReceive() {
        // bleController is assigned in initWidget; the null check skips registration while it is
        // still unset.
        if (bleController != null) {
            bleController.RegistReciveListener(TAG, data -> {
                Log.e(TAG, "收到的数据" + data + "十六进制字符串" + HexUtil.bytesToHexString(data));
                try {
                    // Success is recognised by comparing the first six bytes with a fixed pattern;
                    // a packet shorter than six bytes throws ArrayIndexOutOfBoundsException, which
                    // the catch ignores.
                    if (data[0] == -91 && data[1] == -6 && data[2] == 43 && data[3] == 43 && data[4] == 43 && data[5] == 43) {
                        //配对成功
                        nextStep();
                    }
                } catch (Exception e) {

                }
            });
        }
    }

    /**
     * 取消注册蓝牙接收的数据
     */
    private void unRegisterReceive() {
        // Removes the listener by the same TAG key used when registering.
        if (bleController != null) {
            bleController.UnregistReciveListener(TAG);
        }
    }

    /**************************************发送数据和接收数据 end*********************************************************/

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_bind_device_layout;
    }
}
