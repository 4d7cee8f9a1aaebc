/*
 * Lets the user pick or type a Wi-Fi SSID, a password and an IP string, pushes them to the robot
 * over BLE, and shows the robot's reported network state. Each value is split into chunked
 * commands held in its own LinkedList. writeByte's shared success callback reads currentStep to
 * decide which queue to advance, so the SSID leads to the password and then, through ipAfterPwd or
 * the 3 s timer, to the IP. Frames received by the listener set in onResume flip the static
 * Connected_WiFi flag and switch between the input form (ll_option) and the connected panel
 * (rl_connect), while a broadcast receiver keeps the scan list in SelectWifiDialog current.
 */
package com.belvono.robot.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.callback.OnWifiDialogClickListener;
import com.belvono.robot.mvp.contract.MathNetContract;
import com.belvono.robot.mvp.present.MathNetPresenter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.SelectWifiDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

/**
 * mPresenter is empty until initInject fills it from the activity component, so initPresenter can
 * only attach this view after initInject has run.
 */
public class MatchNetActivity extends BaseInjectActivity<MathNetPresenter> implements MathNetContract.View {

    public static final String TAG = "MatchNetActivity";
    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.rl_wifi_name)
    RelativeLayout rl_wifi_name;
    @BindView(R.id.et_wifi_name)
    EditText et_wifi_name;
    @BindView(R.id.rl_wifi_pwd)
    RelativeLayout rl_wifi_pwd;
    @BindView(R.id.et_wifi_pwd)
    EditText et_wifi_pwd;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;
    @BindView(R.id.rl_connect_bt)
    RelativeLayout rl_connect_bt;

    @BindView(R.id.et_wifi_ip)
    EditText et_wifi_ip;



    /**
     * Scan results with one entry per non-empty SSID; updateScanResults clears and rebuilds the
     * list each time and passes it to the dialog.
     */
    public List<ScanResult> devices = new ArrayList<>();

    @BindView(R.id.bt_select)
    ImageView bt_select;

    @BindView(R.id.bt_connect)
    ImageView bt_connect;

    /**
     * Kept so registerReceiver can drop the previous registration before adding a new one, and so
     * onDestroy can unregister it.
     */
    private WifiBroadcastReceiver wifiReceiver;
    //权限请求常量
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 12;

    private String wifiName = "";
    /**
     * Mirrors the IP field after each edit, but sendipaddress reads et_wifi_ip directly rather
     * than this field.
     */
    private String set_ip="192.168.4.1";

    // 本机第一个非回环的IPv4地址
    public  static String getIP() {
        // Interfaces are walked in enumeration order and the method returns on the first match,
        // skipping IPv6 addresses; null comes back when nothing matches or the interface list
        // throws.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            for (; en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return null;
    }
    private String wifiPassword = "";

    /**
     * Selects which queue a successful write advances: 1 SSID, 2 password, 3 IP, -1 finished, 0
     * before any send. Every write shares it, search commands included, so each callback acts on
     * whatever step is current when it arrives.
     */
    private int currentStep = 0;

    /**
     * Pending chunks for each value; its send method refills the queue from scratch, and each
     * successful write drains one chunk.
     */
    private LinkedList<byte[]> ipadrCommands = new LinkedList<>();
    private LinkedList<byte[]> ssidCommands = new LinkedList<>();
    private LinkedList<byte[]> pwdCommands = new LinkedList<>();

    private BleController mBleController;
    @BindView(R.id.rl_connect)
    RelativeLayout rl_connect;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mact_net_layout;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    /**
     * Static, so the robot's last reported Wi-Fi state carries over to new instances of this
     * activity; only frames received in onResume change it.
     */
    public static boolean Connected_WiFi = false;
    @Override
    public void initWidget() {
        super.initWidget();
        mBleController = BleController.getInstance();
        tx_title.setText("设备配网");
        WifiManager wifi = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();

         // Both objects use the private "data" file. The IP field is restored before its
         // TextWatcher is attached, so the restore does not write the value back.
         editor = getSharedPreferences("data", MODE_PRIVATE).edit();
         preferences = getSharedPreferences("data", MODE_PRIVATE);
        Log.e("ipipipipipip",preferences.getString("ip", ""));
        et_wifi_ip.setText(preferences.getString("ip", ""));

        Log.d("wifiInfo", wifiInfo.toString());
        Log.d("SSID", wifiInfo.getSSID());
        Log.d("本机IP",et_wifi_ip.getText().toString());
        // Sends the restored IP at once; this sets currentStep to 3, so later write successes keep
        // draining the IP queue.
        sendipaddress();
        // getConnectionInfo wraps the SSID in quotes, which are stripped here, and the "<unknown
        // ssid>" placeholder is never copied into the field.
        if (!"<unknown ssid>".equals(wifiInfo.getSSID())) {
            et_wifi_name.setText(wifiInfo.getSSID().replace("\"", ""));
        }
        et_wifi_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                wifiName = et_wifi_name.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Later edits are kept untrimmed, unlike the initial read further down.
                wifiName = editable.toString();

            }
        });
        et_wifi_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                wifiPassword = editable.toString();

            }
        });

        et_wifi_ip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is persisted synchronously with commit, so the field comes back on
                // the next launch.
                set_ip = editable.toString();
                editor.putString("ip",set_ip);
                editor.commit();
                Log.i(TAG,"SET_IP:"+set_ip);
            }
        });


        // The SSID was set above, before its watcher existed, so these reads seed both values;
        // only these startup reads are trimmed.
        wifiName = et_wifi_name.getText().toString().trim();
        wifiPassword = et_wifi_pwd.getText().toString().trim();


        ViewGroup.LayoutParams layoutParams = ll_option.getLayoutParams();
        // The form fills the screen height minus the pixel value AppUtils.getRealPx gives for
        // 66.5.
        layoutParams.height = AppUtils.getScreenHeight() - AppUtils.getRealPx(66.5f);
        ll_option.setLayoutParams(layoutParams);

        rl_connect_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the connected panel brings back the input form, but only once the robot
                // has reported a Wi-Fi connection.
                if (Connected_WiFi==true) {
                    ll_option.setVisibility(View.VISIBLE);
                    rl_connect.setVisibility(View.GONE);
                }
            }
        });
        // The form shows unless BLE is connected and the robot has reported Wi-Fi; in that case
        // the connected panel shows instead.
        if (!mBleController.isConnected()) {
            ll_option.setVisibility(View.VISIBLE);
            rl_connect.setVisibility(View.GONE);
        } else if (mBleController.isConnected()&&!Connected_WiFi) {
            ll_option.setVisibility(View.VISIBLE);
            rl_connect.setVisibility(View.GONE);
        } else if (mBleController.isConnected()&&Connected_WiFi) {
            ll_option.setVisibility(View.GONE);
            rl_connect.setVisibility(View.VISIBLE);
        } else if (!Connected_WiFi){
            ll_option.setVisibility(View.VISIBLE);
            rl_connect.setVisibility(View.GONE);
        }
        // Asks the robot for its network state; the reply reaches the listener registered in
        // onResume.
        sendSearchCommand();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mBleController) {
            // Registered under TAG so onDestroy can remove it with the same key.
            mBleController.RegistReciveListener(TAG, bytes -> {
                    Log.e(TAG, "收到的数据:" + HexUtil.bytesToHexString(bytes));
                    // Frames shorter than five bytes are dropped because byte 4 holds the status
                    // checked below.
                    if (bytes.length < 5) return;
                    // Only frames starting 0xaa 0xaf 0x02 carry the state: byte 4 equal to 0x03
                    // means connected, 0x04 means disconnected, and any other value leaves the UI
                    // unchanged.
                    if (((byte) 0xaa == bytes[0]) && ((byte) 0xaf == bytes[1]) && (0x02 == bytes[2]) )  {
                     if ((byte) 0x03 == bytes[4])   {
                         tx_title.setText("已连接");
                         ToastUtils.show("网络已连接");

                         ll_option.setVisibility(View.GONE);
                         rl_connect.setVisibility(View.VISIBLE);
                         Connected_WiFi = true;
                     } else if ((byte) 0x04 == bytes[4]) {
                         tx_title.setText("未连接");
                         ToastUtils.show("网络已断开");
                         ll_option.setVisibility(View.VISIBLE);
                         rl_connect.setVisibility(View.GONE);
                         Connected_WiFi = false;
                     }
                 }
            });
        }

        // Runs on every resume, so the state is queried again after returning from another screen,
        // and the receiver is re-registered each time.
        sendSearchCommand();
        registerReceiver();

    }

    @OnClick({R.id.bt_select, R.id.bt_connect, R.id.im_back})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.bt_select:
                checkGps();
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.bt_connect:
                //和设备连接
                if (TextUtils.isEmpty(wifiName)) {
                    ToastUtils.show("请输入WiFi名称");
                    return;
                }

                if (TextUtils.isEmpty(wifiPassword)) {
                    ToastUtils.show("请输入WiFi密码");
                    return;
                }

                // Without a BLE link the user goes to the connection screen and nothing is sent.
                if (!BleController.getInstance().isConnected()) {
                    RobotBleConnectActivity.launch(this);
                    return;
                }
                // The first write result, success or failure, hides this indicator again.
                showLoading();
                // A fixed 3 s delay queues the IP. If the SSID and password chain is still
                // running then, the IP is sent once the password queue has finished.
                sendWifiSsid();//先发送wifi名字，回调成功在发
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with 2 SSID chunks and 3 password chunks, if the fifth write
                        // has not succeeded by 3 s, step is still 2, so the flag is set and the IP
                        // follows the last password chunk.
                        if (1 == currentStep || 2 == currentStep) {
                            ipAfterPwd = true;
                        } else {
                            sendipaddress();
                        }
                    }
                },3000);
                break;
        }
    }

    private SelectWifiDialog selectWifiDialog;

    /**
     * Set by the 3 s timer while the SSID and password chain is still running; cleared when the IP
     * queue empties, which then triggers a state query.
     */
    private boolean ipAfterPwd = false;

    /**
     * One dialog is reused and gets a new listener on each call. A chosen network goes into the
     * SSID field, whose watcher updates wifiName, and the 100 ms delay starts the scan only after
     * show() has been called.
     */
    private void showDialog() {
        if (null == selectWifiDialog) {
            selectWifiDialog = new SelectWifiDialog(this);
        }
        selectWifiDialog.setClickListener(new OnWifiDialogClickListener() {
            @Override
            public void onConfirmClick(String name) {
                et_wifi_name.setText(name);
            }
        });
        selectWifiDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scanDevices();
            }
        }, 100);
    }

    /**
     * On API 23 and above the dialog opens at once only if coarse location is already held;
     * otherwise both location permissions are requested and onRequestPermissionsResult opens it.
     * Older versions open it directly.
     */
    private void checkGps() {

        //判断当前系统是否高于6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)

                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
            } else {
                showDialog();
            }


        } else {
            showDialog();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            // Only the first result, coarse location, is checked; a denial shows a toast and no
            // dialog.
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                showDialog();

            } else {
                ToastUtils.show("请开启位置权限");
            }


        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Inner class, so it reads and writes the activity's fields directly; it acts on Wi-Fi power
     * changes and new scan results, and only logs network state changes.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);

                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.i(TAG, "正在关闭");
                        isClose = true;
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.i(TAG, "已经关闭");
                        isClose = true;
                        ToastUtils.show("wifi连接已关闭,请打开!");
                        // Clearing the field also empties wifiName through its watcher, so connect
                        // is blocked until a network is entered again.
                        et_wifi_name.setText("");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.i(TAG, "已经打开");
                        isClose = false;
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.i(TAG, "正在打开");
                        isClose = false;
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.i(TAG, "未知状态");
                        isClose = false;
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.i(TAG, "--NetworkInfo--" + networkInfo.toString());
                if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                    //wifi没连接上
                    Log.i(TAG, "wifi没连接上");
                } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                    //wifi连接上了
                    Log.i(TAG, "wifi连接上了");
                } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                    //wifi正在连接
                    Log.i(TAG, "wifi正在连接");
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                Log.i(TAG, "网络列表变化了");
                // New scan results rebuild devices and refresh the dialog if one exists.
                updateScanResults();

            }
        }
    }

    /**
     * True while Wi-Fi is off or turning off, false for the other states; only the receiver writes
     * it.
     */
    private boolean isClose = false;

    /**
     * Unregistering first keeps repeated onResume calls from leaving several receivers registered.
     */
    private void registerReceiver() {
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, filter);
    }

    /**
     * startScan() is asynchronous. getScanResults() returns whatever results are already cached,
     * and the list is built again when the scan's results arrive.
     */
    private void scanDevices() {
        // getScanResults returns whatever results are already cached, so calling updateScanResults
        // right after startScan can show an older list until the broadcast arrives.
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        wifiManager.startScan();
        updateScanResults();
    }

    private void updateScanResults() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        // Clearing first means a rebuild never keeps entries from an earlier scan.
        devices.clear();


        if (null != wifiManager.getScanResults() && wifiManager.getScanResults().size() > 0) {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            for (ScanResult scanResult : scanResults) {
                // Blank SSIDs are skipped and the first entry wins for each name; for example,
                // results A, B, A give devices [A, B].
                if (!TextUtils.isEmpty(scanResult.SSID)) {
                    boolean exist = false;
                    for (ScanResult device : devices) {
                        if (device.SSID.equals(scanResult.SSID)) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        devices.add(scanResult);
                    }
                }
            }
        }

        // If no dialog exists yet, the list is only kept; showDialog's scan refreshes it later.
        if (null != selectWifiDialog) {
            selectWifiDialog.refresh(devices);
        }
    }

    private void sendSearchCommand() {
        // Its reply arrives as a state frame that the onResume listener handles.
        byte[] bytes = RobotCommandUtils.createSearchNetStateCommand();
        writeByte(bytes);
    }

    @Override
    public void onEvent(String tag) {
        super.onEvent(tag);
        // The stored "ssid" preference fills the field and is then blanked, so each stored value
        // is used once.
        if ("selectWifi".equals(tag)) {
            et_wifi_name.setText(PreferencesUtils.get(this, "ssid"));
            PreferencesUtils.save(this, "ssid", "");
        }
    }

    private void sendNextipCommand() {
        // Does nothing on an empty queue; otherwise it writes the head and then removes it, so the
        // queue holds only chunks still to send.
        if (0 == ipadrCommands.size()) return;
        byte[] bytes = ipadrCommands.getFirst();
        writeByte(bytes);
        ipadrCommands.removeFirst();
    }

    private void sendNextSsidCommand() {
        if (0 == ssidCommands.size()) return;
        byte[] bytes = ssidCommands.getFirst();
        writeByte(bytes);
        ssidCommands.removeFirst();
    }

    private void sendNextPwdCommand() {
        if (0 == pwdCommands.size()) return;
        byte[] bytes = pwdCommands.getFirst();
        writeByte(bytes);
        pwdCommands.removeFirst();
    }

    private void sendipaddress() {
        Log.e(TAG, "当前IP地址:" + et_wifi_ip.getText().toString());
        // The trimmed IP text is encoded with the platform default charset and split by
        // createMorePackageCommands under package id 0xf4.
        byte[] sendDatas = et_wifi_ip.getText().toString().trim().getBytes();//发送出去的真正数据
        byte package_id = (byte) 0xf4;
        List<byte[]> commands = RobotCommandUtils.createMorePackageCommands(package_id, sendDatas, sendDatas.length);

        // Clearing drops chunks left over from an earlier IP send, and currentStep is set before
        // the first write so that write's success keeps draining this queue.
        ipadrCommands.clear();
        for (byte[] bytes : commands) {
            ipadrCommands.add(bytes);
        }
        currentStep = 3;
        sendNextipCommand();
    }
    private void sendWifiSsid() {
        // Takes wifiName as the watcher last left it, encoded with the platform default charset,
        // under package id 0xf0.
        byte[] sendDatas = wifiName.getBytes();//发送出去的真正数据ssid
        byte package_id = (byte) 0xf0;
        List<byte[]> commands = RobotCommandUtils.createMorePackageCommands(package_id, sendDatas, sendDatas.length);
        ssidCommands.clear();
        for (byte[] bytes : commands) {
            ssidCommands.add(bytes);
        }
        // At step 1 each success sends the next SSID chunk, and an empty queue starts sendWifiPwd.
        currentStep = 1;
        sendNextSsidCommand();
    }

    private void sendWifiPwd() {
        byte[] sendDatas = wifiPassword.getBytes();//发送出去的真正数据  PWD
        byte package_id = (byte) 0xf1;
        List<byte[]> commands = RobotCommandUtils.createMorePackageCommands(package_id, sendDatas, sendDatas.length);
        pwdCommands.clear();
        for (byte[] bytes : commands) {
            pwdCommands.add(bytes);
        }
        // At step 2 the last chunk leads either to the IP, when ipAfterPwd is set, or to a state
        // query that ends the chain.
        currentStep = 2;
        sendNextPwdCommand();
    }


    /**
     * Copies a, b and c back to back into one new array; for example, lengths 2, 3 and 1 give 6
     * bytes, with b at offset 2 and c at offset 5.
     */
    private static byte[] concat(byte[] a, byte[] b, byte[] c) {
        int lenA = a.length;
        int lenB = b.length;
        int lenC = c.length;
        byte[] temp = new byte[lenA + lenB + lenC];
        System.arraycopy(a, 0, temp, 0, lenA);
        System.arraycopy(b, 0, temp, lenA, lenB);
        System.arraycopy(c, 0, temp, lenA + lenB, lenC);
        return temp;
    }

    /**
     * Every outgoing command goes through here, and the shared callback is what advances the
     * chain. A failure only hides the indicator and leaves the queues and currentStep as they
     * were, so nothing more is sent.
     */
    public void writeByte(byte[] bytes) {
        // 只记录长度，避免把WiFi密码写进日志
        Log.e(TAG, "send data：" + bytes.length + " bytes");
        mBleController.WriteByte(bytes, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
                hideLoading();
                if (1 == currentStep) {
                    if (ssidCommands.size() > 0) {
                        sendNextSsidCommand();
                    } else {
                        sendWifiPwd();
                    }
                } else if (2 == currentStep) {
                    if (pwdCommands.size() > 0) {
                        sendNextPwdCommand();
                    } else {
                        if (ipAfterPwd) {
                            sendipaddress();
                        } else {
                            // currentStep becomes -1 before the query so the query's own success
                            // matches no step and starts nothing.
                            currentStep = -1;
                            sendSearchCommand();
                        }
                    }
                } else if (3 == currentStep){
                    if (ipadrCommands.size() > 0) {
                        sendNextipCommand();
                    } else {
                        // Without ipAfterPwd the IP was sent directly, for example by the timer or
                        // at startup, and no state query follows.
                        currentStep = -1;
                        if (ipAfterPwd) {
                            ipAfterPwd = false;
                            sendSearchCommand();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, state + "");
                hideLoading();
            }
        });
    }

    @Override
    public void showLoading() {
        // Skips the call when the view is already in that state, so the animation does not
        // restart.
        if (loading.getVisibility() == View.VISIBLE) return;
        loading.smoothToShow();
    }

    @Override
    public void hideLoading() {
        if (loading.getVisibility() == View.GONE) return;
        loading.smoothToHide();

    }


    @Override
    protected void onDestroy() {
        // Removes the BLE listener by TAG and the Wi-Fi receiver, and drops the dialog reference.
        super.onDestroy();
        if (null != mBleController) {
            mBleController.UnregistReciveListener(TAG);
        }
        unregisterReceiver(wifiReceiver);
        wifiReceiver = null;
        selectWifiDialog = null;

    }
}
