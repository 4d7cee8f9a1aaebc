/*
 * Drives a group of robots over a BLE link from one screen: it shows how many devices the
 * peripheral reports as connected, and it sends one-byte commands from a grid of buttons. Commands
 * and the periodic status poll share one 8-byte frame: A5 FA, four data bytes, a one-byte
 * checksum, then FB. The receive listener is registered in onResume and removed in onDestroy,
 * under the TAG key. A Timer started once while connected resends the status frame every 3
 * seconds, and the peripheral's 4-byte AA AF 02 reply updates the count. A separate queue sends
 * the IP string in chunks, and writeByte's success callback advances it.
 */
package com.belvono.robot.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GroupControlActivity extends BaseActivity {
    public static final String TAG = "GroupControlActivity";
    /**
     * Static, so every instance shares it; sendDataByte is static too and fetches the instance
     * itself if initWidget has not filled this yet.
     */
    private static BleController mBleController;
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 12;
    @BindView(R.id.rl_robot_back)
    ImageView rl_robot_back;
    public List<ScanResult> devices = new ArrayList<ScanResult>();
    @BindView(R.id.tx_robot_title)
    TextView tx_title;
    @BindView(R.id.first_box)
    LinearLayout first_box;
    @BindView(R.id.second_box)
    LinearLayout second_box;

    /**
     * Starts true, but initWidget never applies it, so the layout's own visibility holds until the
     * first tap on im_switch_ctrl.
     */
    private boolean Mode_Switch = true;
    @BindView(R.id.im_switch_ctrl)
    ImageView im_switch_ctrl;
    @BindView(R.id.connect_num)
    TextView connect_num;

    public static boolean Connected_WiFi = false;

    /**
     * sendipaddress encodes this as its ASCII bytes, 11 bytes for this value.
     */
    private String set_ip = "192.168.4.1";

    /**
     * Set to 3 while IP chunks are still being sent and to -1 once the queue drains; writeByte's
     * success callback chains the next chunk only when it is 3.
     */
    private int currentStep = 0;

    /**
     * Pending IP chunks in send order; the head is written first and then removed.
     */
    private LinkedList<byte[]> ipadrCommands = new LinkedList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_control;
    }

    /**
     * A null timer and task mean no poll is scheduled; both scheduling guards and onDestroy depend
     * on that.
     */
    Timer timer = null;
    long delay = 2000;  // 2s
    /**
     * Both scheduling blocks set this to 3 seconds before use, so the poll starts after 2 seconds
     * and then repeats every 3 seconds.
     */
    long intevalPeriod = 5 * 1000;
    TimerTask task = null;

    @Override
    public void initWidget() {
        super.initWidget();
        mBleController = BleController.getInstance();
        tx_title.setText("当前已连接设备数量：");
        // The connection info is only logged; nothing else on this screen reads it.
        WifiManager myWifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = myWifiManager.getConnectionInfo();
        Log.d("wifiInfo", wifiInfo.toString());
        Log.d("SSID", wifiInfo.getSSID());
        connect_num.setText("0");
        // sendCheck returns at once when BLE is not connected, so this sends one status request
        // only if a link already exists.
        sendCheck();

        im_switch_ctrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mode_Switch = !Mode_Switch;
                // The first tap turns true into false, which shows first_box and hides second_box.
                switchVisiable(Mode_Switch);
            }
        });
        rl_robot_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The guard allows one timer per activity. If this block runs first while connected, its
        // poll is the one, and the polling block in onResume is then skipped.
        if (mBleController.isConnected() && timer == null && task == null) {
            timer = new Timer();
            delay = 2000;  // 2s
            intevalPeriod = 3 * 1000;
            task = new TimerTask() {
                public void run() {
                    sendCheck();
                }
            };
            timer.scheduleAtFixedRate(task, delay, intevalPeriod);
        }

    }

    /**
     * The listener is keyed by TAG, the same key unRegisterReciveListener removes; packets of any
     * length other than 4 are dropped.
     */
    public void registerReciveListener() {
        if (mBleController != null) {
            mBleController.RegistReciveListener(TAG, bytes -> {
                Log.e(TAG, "收到的数据:" + HexUtil.bytesToHexString(bytes));

                if (bytes.length != 4) {
                    return;
                }
                if (bytes[0] == (byte) 0xAA && bytes[1] == (byte) 0xAF && bytes[2] == (byte) 0x02) {
                    // The byte is signed, so 0x05 shows as "5" but 0x81 shows as "-127".
                    connect_num.setText(String.valueOf(bytes[3]));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered before the search command goes out, so a reply to that
        // command reaches the listener.
        registerReciveListener();
        sendSearchCommand();
        // The count goes back to 0 on each resume and stays there until the next AA AF 02 packet
        // arrives.
        this.connect_num.setText("0");
        if (mBleController.isConnected() && timer == null && task == null) {
            timer = new Timer();
            delay = 2000;  // 2s
            intevalPeriod = 3 * 1000;
            task = new TimerTask() {
                public void run() {
                    // 获取状态包
                    sendCheck();
                }
            };
            timer.scheduleAtFixedRate(task, delay, intevalPeriod);
        }
    }

    /**
     * A true mode shows second_box; false shows first_box.
     */
    private void switchVisiable(boolean mode) {
        if (mode) {
            first_box.setVisibility(View.GONE);
            second_box.setVisibility(View.VISIBLE);

        } else {
            first_box.setVisibility(View.VISIBLE);
            second_box.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.button_6_2, R.id.button_6_3, R.id.button_6_1, R.id.button_5_1, R.id.button_5_2, R.id.button_5_3, R.id.button_1_1, R.id.button_12_1, R.id.button_4_3, R.id.button_4_2, R.id.button_4_1, R.id.button_2_1,
            R.id.button_2_2, R.id.button_2_3, R.id.button_3_1, R.id.button_3_2, R.id.button_7_2, R.id.button_7_3, R.id.button_7_1, R.id.button_8_1, R.id.button_8_2, R.id.button_8_3, R.id.button_9_1, R.id.button_9_2, R.id.button_9_3


            , R.id.button_10_1, R.id.button_10_2, R.id.button_10_3, R.id.button_11_1, R.id.button_3_3, R.id.button_11_2, R.id.button_11_3, R.id.button_1_2, R.id.button_1_3, R.id.button_12_2, R.id.button_12_3
    })
    public void onclick(View view) {
        // The connect screen is launched, yet the switch still runs; sendCommand then returns at
        // its own connection check, so nothing is written while disconnected.
        if (!BleController.getInstance().isConnected()) {
            RobotBleConnectActivity.launch(this);
        }
        // Each button puts one code byte in the last data slot, e.g. button_1_1 gives 0x01 and the
        // frame A5 FA 00 81 00 01 21 FB.
        switch (view.getId()) {
            case R.id.button_1_1:
                sendCommand((byte) 0x01);
                break;
            case R.id.button_1_2:
                sendCommand((byte) 0x02);
                break;
            case R.id.button_1_3:
                sendCommand((byte) 0x03);
                break;
            case R.id.button_2_1:
                sendCommand((byte) 0x04);
                break;
            case R.id.button_2_2:
                sendCommand((byte) 0x05);
                break;
            case R.id.button_2_3:
                sendCommand((byte) 0x06);
                break;
            case R.id.button_3_1:
                sendCommand((byte) 0x07);
                break;
            case R.id.button_3_2:
                sendCommand((byte) 0x08);
                break;
            case R.id.button_3_3:
                sendCommand((byte) 0x0D);
                break;
            case R.id.button_4_1:
                sendCommand((byte) 0x0F);
                break;
            case R.id.button_4_2:
                sendCommand((byte) 0x10);
                break;
            case R.id.button_4_3:
                sendCommand((byte) 0x12);
                break;
            case R.id.button_5_1:
                sendCommand((byte) 0xB2);
                break;
            case R.id.button_5_2:
                sendCommand((byte) 0x28);
                break;
            case R.id.button_5_3:
                sendCommand((byte) 0x29);
                break;
            case R.id.button_6_1:
                sendCommand((byte) 0x13);
                break;
            case R.id.button_6_2:
                sendCommand((byte) 0x11);
                break;
            case R.id.button_6_3:
                sendCommand((byte) 0xC8);
                break;
            case R.id.button_7_1:
                sendCommand((byte) 0x6E);
                break;
            case R.id.button_7_2:
                sendCommand((byte) 0x63);
                break;
            case R.id.button_7_3:
                sendCommand((byte) 0x66);
                break;
            case R.id.button_8_1:
                sendCommand((byte) 0x54);
                break;
            case R.id.button_8_2:
                sendCommand((byte) 0x56);
                break;
            case R.id.button_8_3:
                sendCommand((byte) 0x5B);
                break;
            case R.id.button_9_1:
                sendCommand((byte) 0x5C);
                break;
            case R.id.button_9_2:
                sendCommand((byte) 0x70);
                break;
            case R.id.button_9_3:
                sendCommand((byte) 0x6D);
                break;
            case R.id.button_10_1:
                sendCommand((byte) 0x61);
                break;
            case R.id.button_10_2:
                sendCommand((byte) 0x5E);
                break;
            case R.id.button_10_3:
                sendCommand((byte) 0x58);
                break;
            case R.id.button_11_1:
                sendCommand((byte) 0x62);
                break;
            case R.id.button_11_2:
                sendCommand((byte) 0x6C);
                break;
            case R.id.button_11_3:
                sendCommand((byte) 0x59);
                break;
            case R.id.button_12_1:
                sendCommand((byte) 0x53);
                break;
            case R.id.button_12_2:
                sendCommand((byte) 0x52);
                break;
            case R.id.button_12_3:
                sendCommand((byte) 0x5a);
                break;
        }
    }


    /**
     * Below API 23 nothing is requested; otherwise both location permissions are requested
     * together when coarse location is missing, and onRequestPermissionsResult handles the answer.
     */
    private void checkGps() {
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查是否有定位权限
            boolean haveLocationPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            if (!haveLocationPermission) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_ACCESS_COARSE_LOCATION);
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ACCESS_COARSE_LOCATION: {
                // Only the first result is checked, which is coarse location because it comes
                // first in the requested array; when it is granted nothing else happens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    ToastUtils.show("请开启位置权限");
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    //请求查询wifi连接信息
    private void sendSearchCommand() {
        byte[] command = RobotCommandUtils.createSearchNetStateCommand();
        // The frame goes through writeByte, so its success or failure also hides the loading view.
        writeByte(command);
    }

    @Override
    public void onEvent(String s) {
        super.onEvent(s);
        if ("selectWifi".equals(s)) {
            // A "selectWifi" event overwrites the stored "ssid" preference with an empty string.
            PreferencesUtils.save(this, "ssid", "");
        }
    }

    private void sendNextipCommand() {
        // An empty queue returns without writing, so a stray success callback does nothing.
        if (ipadrCommands.size() == 0) {
            return;
        }
        // The head is written before it is removed; the next chunk goes out only from writeByte's
        // onSuccess, one chunk per acknowledged write.
        writeByte(ipadrCommands.getFirst());
        ipadrCommands.removeFirst();
    }

    private void sendipaddress() {
        // RobotCommandUtils splits the IP bytes under code 0xF4 into one or more packets.
        List<byte[]> packages = RobotCommandUtils.createMorePackageCommands((byte) 0xF4, set_ip.getBytes(),
                set_ip.getBytes().length);
        // Clearing drops chunks left over from an earlier run that did not finish.
        ipadrCommands.clear();
        for (byte[] h : packages)
            ipadrCommands.add(h);
        // This must be set before the first send, or the success callback would not chain the
        // remaining chunks.
        currentStep = 3;
        sendNextipCommand();
    }


    public void writeByte(byte[] info) {
        Log.e(TAG, "send data：" + HexUtil.bytesToHexString(info));
        // On failure no further chunk is sent and currentStep stays 3; the rest stay queued until
        // sendipaddress clears them.
        mBleController.WriteByte(info, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
                hideLoading();
                if (currentStep == 3) {
                    if (ipadrCommands.size() > 0) {
                        sendNextipCommand();
                    } else {
                        // Once every chunk is acknowledged, the step leaves 3, so later successful
                        // writes through this method do not try to chain.
                        currentStep = -1;
                    }
                }
            }

            @Override
            public void onFailed(int i) {
                Log.e(TAG, "" + i);
                hideLoading();
            }
        });
    }

    public void unRegisterReciveListener() {
        if (mBleController != null) {
            Log.e(TAG, "unRegisterReciveListener");
            mBleController.UnregistReciveListener(TAG);
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed first, so no packets reach this activity's views while it is
        // torn down.
        unRegisterReciveListener();
        super.onDestroy();
        // Cancelling the Timer stops its background thread, and resetting both fields to null
        // keeps the null-means-unscheduled rule.
        if (timer != null && task != null) {
            timer.cancel();
            task.cancel();
            timer = null;
            task = null;
        }
    }

    /**
     * Builds the status frame; when the Timer runs it, it runs on the Timer's thread, not the UI
     * thread, and it sends nothing while disconnected.
     */
    private void sendCheck() {
        if (!BleController.getInstance().isConnected()) {
            return;
        }
        byte cmd = (byte) 0xA5;   // 控制命令
        byte mode = (byte) 0xFA;
        byte data = (byte) 0x99;
        byte data1 = (byte) 0x99;
        byte data2 = 0x00;
        byte data3 = 0x00;
        byte end = (byte) 0xFB;
        byte[] bytes = {cmd, mode, data1,data, data2, data3};
        byte sum = 0;
        // The byte sum wraps modulo 256: A5+FA+99+99+00+00 is 721, and 721 mod 256 is 209, so the
        // checksum is D1 and the frame is A5 FA 99 99 00 00 D1 FB.
        for (byte b : bytes) {
            sum += b;
        }
        byte[] sendMessage = {cmd, mode,data1, data, data2, data3, sum, end};
        Log.e(TAG, "Send:" + HexUtil.bytesToHexString(sendMessage));
        sendDataByte(sendMessage);
    }

    /**
     * Same frame layout as sendCheck, with data bytes 00 81 00 and the code byte.
     */
    private void sendCommand(byte point) {
        if (!BleController.getInstance().isConnected()) {
            return;
        }
        byte cmd = (byte) 0xA5;   // 控制命令
        byte mode = (byte) 0xFA;
        byte data0 = (byte) 0x00;
        byte data = (byte) 0x81;
        byte data1 = (byte) 0x00;
        byte data2 = (byte) point;
        byte end = (byte) 0xFB;
        byte[] bytes = {cmd, mode, data0, data, data1, data2};
        byte sum = 0;
        // The checksum covers the six bytes before it, e.g. for code 0x01 the sum is 545, and 545
        // mod 256 gives 0x21.
        for (byte b : bytes) {
            sum += b;
        }
        byte[] sendMessage = {cmd, mode, data0, data, data1, data2, sum, end};
        Log.e(TAG, "22222Send:" + HexUtil.bytesToHexString(sendMessage));
        sendDataByte(sendMessage);
    }

    /**
     * Unlike writeByte, failure shows a toast, success does nothing, and neither outcome touches
     * the loading view or the IP queue.
     */
    static void sendDataByte(byte[] bytes) {
        if (mBleController == null) {
            mBleController = BleController.getInstance();
        }
        mBleController.WriteByte(bytes, new OnWriteCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int state) {
                ToastUtils.show("发送失败");
                Log.e(TAG, "onFailed" + state);
            }
        });
    }
}
