/*
 * Lets the user choose a Wi-Fi network and password, sends them to a remote device through
 * NetworkConfigClient, then polls DcaSdk until the device reports it is online. Scan results go
 * from WifiManager through updateScanResults, which drops duplicate SSIDs, into refresh, which
 * turns them into MyScanResult rows for the adapter; tapping a row fills the SSID field. The start
 * button posts message 0 to NetworkConfigHandler, which starts configuration with a new uid. The
 * SDK listener posts message 1, which on success starts a Timer posting message 2 every 3 seconds,
 * and each message 2 queries the device state for that same uid. A delayed message 3 reports
 * failure if no result arrives within 60 seconds; uid, timer, task and repeateCount are shared
 * across these steps.
 */
package com.belvono.robot.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dca.netconfig.NetworkConfigClient;
import com.quavador.dca.netconfig.link.LinkManager;
import com.quavador.dca.netconfig.link.ble.BleLinkManager;
import com.quavador.dca.netconfig.link.softAp.SoftApLinkManager;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.callback.OnWifiDialogClickListener;
import com.belvono.robot.callback.WifiSelectCallback;
import com.belvono.robot.mvp.model.MyScanResult;
import com.belvono.robot.ui.adapter.WifiDeviceAdapter;
import com.belvono.robot.utils.DisplayUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SoundInputWifiActivity extends BaseActivity {

    private static final String TAG = "SoundSearchActivity";

    /**
     * Handler message codes: 2 is posted by the polling task and 3 is the configuration timeout,
     * while codes 0 and 1 are used as bare literals in the handler.
     */
    private static final int MSG_GET_DEVICE_NETWORK = 2;
    private static final int MSG_CONFIG_NETWORK_TIMEOUT = 3;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.et_wifi_input_name)
    EditText et_wifi_input_name;
    @BindView(R.id.et_input_psw)
    EditText et_input_psw;
    @BindView(R.id.rl_refresh)
    RelativeLayout rl_refresh;
    @BindView(R.id.rl_start_match)
    RelativeLayout rl_start_match;
    @BindView(R.id.sound_recycler)
    RecyclerView sound_recycler;

    /**
     * Read from the launching Intent's "user" extra and sent as the obj of message 0.
     */
    private BluetoothDevice bluetooth_device;

    /**
     * Scan results with one entry per SSID; updateScanResults clears and rebuilds it on every
     * call.
     */
    private List<ScanResult> devices = new ArrayList<>();

    /**
     * The list the adapter shows; refresh clears and refills it from devices.
     */
    private List<MyScanResult> wifidevices = new ArrayList<>();
    private Context context;
    private WifiDeviceAdapter adapter;
    private myWifiBroadcastReceiver wifiReceiver;
    /**
     * When set, it receives the SSID of a tapped row before the SSID field is filled.
     */
    private OnWifiDialogClickListener clickListener;

    /**
     * Its results come back through mNetworkConfigListener, which forwards them to the handler as
     * message 1.
     */
    private final NetworkConfigClient mClient = new NetworkConfigClient();
    private NetworkConfigHandler mHandler;
    /**
     * Sent to the device during configuration and then used to query its state, so both must use
     * the same value; message 0 replaces it before each attempt.
     */
    private String uid = "123_1620351972";
    /**
     * Set by the receiver from Wi-Fi state broadcasts; while true, the refresh button opens system
     * Wi-Fi settings instead of scanning.
     */
    private boolean isClose = false;
    private String apiKey = "YOUR_API_KEY";
    private String apiSecret = "YOUR_API_SECRET";

    @Override
    public int getLayoutId() {
        return R.layout.activity_sound_network_start;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        //sdk初始化
        DcaSdk.openDebugLog();
        // The SDK must be initialized here before getDeviceNetWork calls DcaSdk.getDeviceManager.
        DcaSdk.initialize(this, apiKey, apiSecret);

        // Shows a value in the same "123_" plus current milliseconds form that message 0 later
        // builds for uid; this value is not stored.
        ToastUtils.show("123_" + System.currentTimeMillis());

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //设置状态栏使用深色文字图标风格
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        sound_recycler.setLayoutManager(new LinearLayoutManager(context));
        this.adapter = new WifiDeviceAdapter(R.layout.item_wifi_device_sound, this.wifidevices);
        // The SSID chosen here goes into et_wifi_input_name, which message 0 reads when
        // configuration starts.
        this.adapter.setCallback(new WifiSelectCallback() {
            @Override
            public void onWifiSelect(String wifi) {
                if (clickListener != null) {
                    clickListener.onConfirmClick(wifi);
                }
                et_wifi_input_name.setText(wifi);
            }
        });

        // Removes decorations already on the list before the spacing decoration below is added.
        int temCount = sound_recycler.getItemDecorationCount();
        if (temCount > 0) {
            for (int i = 0; i < temCount; i++) {
                sound_recycler.removeItemDecorationAt(i);
            }
        }
        sound_recycler.setAdapter(this.adapter);
        sound_recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Both branches set 10dp above a row, and only the last row gets 10dp below, so
                // rows are 10dp apart and the list ends with a 10dp margin.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = DisplayUtil.INSTANCE.dip2px(10);
                } else {
                    outRect.top = DisplayUtil.INSTANCE.dip2px(10);
                }
                if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DisplayUtil.INSTANCE.dip2px(10);
                } else {
                    outRect.bottom = DisplayUtil.INSTANCE.dip2px(0);
                }
            }
        });
        tx_title.setText("设备配网");
        rl_back.setOnClickListener(v -> {
            finish();
        });

        initView();

        rl_back.setOnClickListener(v -> {
            finish();
        });
        // With Wi-Fi reported off, the user is sent to settings; otherwise checkGps checks
        // permission and scans.
        rl_refresh.setOnClickListener(v -> {
            if (isClose) {
                startWifiSetting();
                return;
            }
            checkGps();
        });

        // The device comes from the Intent extra; the handler shows a toast and starts nothing
        // when it is null.
        rl_start_match.setOnClickListener(v -> {
            mHandler.obtainMessage(0, bluetooth_device).sendToTarget();
        });

        // The handler must exist before message 0 or the listener and timer post to it.
        mHandler = new NetworkConfigHandler(this);
        scanDevices();

        // getName is called on the extra directly, so the launching Intent is expected to carry a
        // device under "user".
        bluetooth_device = getIntent().getParcelableExtra("user");
        ToastUtils.show(bluetooth_device.getName());


    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    private void startWifiSetting() {
        //直接跳转到当前WiFi的设置界面
        Intent intent = new Intent(
                Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; registerReceiver first unregisters the previous receiver, so only
        // one stays registered.
        registerReceiver();

        checkGps();
    }

    private void registerReceiver() {
        //每次onResume都会重新注册，先注销之前的接收器
        if (wifiReceiver != null)
            unregisterReceiver(wifiReceiver);
        wifiReceiver = new myWifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//监听wifi是打开还是关闭状态
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//监听wifi连接状态，是否连接成功或者断开了
        // When the scan started by scanDevices finishes, this broadcast makes the receiver rebuild
        // the list.
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);//监听wifi扫描状态改变
        registerReceiver(wifiReceiver, filter);
    }

    /**
     * 扫描wifi
     */
    private void checkGps() {
        //检查当前android版本号，6.0以上要获取地理位置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later a scan runs only once coarse location is granted; otherwise
            // coarse and fine location are requested with request code 12 and no scan starts from
            // this call.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 12);
            } else {
                scanDevices();
            }
        } else {
            scanDevices();
        }

    }

    /**
     * 展示扫描到的wifi列表
     */
    public void refresh(List<ScanResult> data) {

        // Rebuilds the rows from scratch so that networks gone from the scan disappear.
        wifidevices.clear();
        for (int i = 0; i < data.size(); i++) {
            MyScanResult blueToothDevice = new MyScanResult();
            blueToothDevice.setSsid(data.get(i).SSID);
            // Alternates 0 and 1 by index: three networks get 0, 1, 0.
            blueToothDevice.setPosition(i % 2);
            wifidevices.add(blueToothDevice);
        }

        if (adapter != null) {
            // Hands the refilled list to the adapter and redraws every row.
            adapter.setNewData(wifidevices);
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * 更新扫描wifi设备列表
     */
    private void scanDevices() {
        //利用wifimanager获取wifi扫描结果
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Turns Wi-Fi on if it is off, starts a scan, and shows the cached results at once; new
        // results arrive later through SCAN_RESULTS_AVAILABLE_ACTION.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        wifiManager.startScan();
        updateScanResults();
    }

    /**
     * 根据当前扫描结果更新列表
     */
    private void updateScanResults() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Keeps the first result for each SSID and skips empty SSIDs, so results A, B, A and an
        // empty name become A, B.
        devices.clear();
        if (wifiManager.getScanResults() != null) {
            if (wifiManager.getScanResults().size() > 0) {
                for (ScanResult scanResult : wifiManager.getScanResults()) {
                    if (!TextUtils.isEmpty(scanResult.SSID)) {
                        //去重
                        boolean isContain = false;
                        // Linear search over the results already kept, so the work grows with the
                        // square of the result count.
                        for (ScanResult devices : devices) {
                            if (devices.SSID.equals(scanResult.SSID)) {
                                isContain = true;
                                break;
                            }
                        }
                        if (!isContain) {
                            devices.add(scanResult);
                        }

                    }
                }
            }
        }
        /**
         * 更新列表数据
         */
        refresh(devices);
    }


    /**
     * Called on whatever thread the SDK uses; state goes in arg1 and msg in obj so message 1 is
     * handled on the handler's thread.
     */
    private final NetworkConfigClient.NetworkConfigListener mNetworkConfigListener = new NetworkConfigClient.NetworkConfigListener() {

        @Override
        public void onNetworkConfigResult(int state, String msg) {
            mHandler.obtainMessage(1, state, 0, msg).sendToTarget();
        }

    };

    /**
     * A Java Timer cannot be rescheduled after cancel and a TimerTask can be scheduled only once,
     * and stopTimer nulls both, so polling can run once per activity instance.
     */
    private Timer timer = new Timer();
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Only posts what=2, so the device query itself runs on the handler's thread, not on
            // the Timer thread.
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Queries the device state for the current uid; a connected result stops polling, stores the
     * device id, shows success and opens SoundMatchFinishActivity, while a failure only logs and
     * the next tick tries again.
     */
    private void getDeviceNetWork() {
        Log.d(TAG, "getDeviceNetWork  uid = " + uid);
        DcaSdk.getDeviceManager().getDeviceNetWork(uid, new com.quavador.dca.Callback<DeviceNetState>() {
            @Override
            public void onSuccess(DeviceNetState result) {
                Log.d(TAG, "repeateGetDeviceNetwork \n getProductId = " + result.getProductId() + " , isNetworkConnected = " + result.isNetworkConnected() + " , deviceId = " + result.getDeviceId());
                // A result that is not connected leaves the timer running.
                if (result != null && result.isNetworkConnected()) {
                    stopTimer();
                    DcaSdk.setCurrentDeviceId(result.getDeviceId());
                    ToastUtils.show("配网成功！");
                    startActivity(new Intent(SoundInputWifiActivity.this, SoundMatchFinishActivity.class));

                }
            }

            @Override
            public void onFailure(int resCode, String message) {
                Log.e(TAG, "repeateGetDeviceNetwork \n errCode = " + resCode + " , errMsg = " + message);
            }
        });
    }

    /**
     * Number of poll ticks so far; stopTimer resets it to 0.
     */
    private int repeateCount;

    /**
     * With a 3-second delay and period, ticks at 3 through 60 seconds run 20 queries, and the tick
     * at 63 seconds makes the count 21 and stops polling.
     */
    private void repeateGetDeviceNetwork() {
        repeateCount++;
        if (repeateCount > 20) {
            stopTimer();
            return;
        }
        getDeviceNetWork();
    }

    /**
     * Cancels and nulls both the timer and the task, so a later message 1 finds them null and logs
     * instead of scheduling.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        repeateCount = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps the task from posting message 2 after the activity is
        // destroyed.
        stopTimer();
        if (wifiReceiver != null)
            unregisterReceiver(wifiReceiver);
    }

    /**
     * Runs every configuration step on the thread that created it, which keeps uid, timer and
     * repeateCount on one thread.
     */
    private class NetworkConfigHandler extends Handler {

        private Context mContext;
        private BluetoothDevice mDevice;

        private NetworkConfigHandler(Context context) {
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Message 0 starts configuration; a null device shows a toast and does nothing
                // else.
                case 0:
                    if (msg.obj == null) {
                        Toast.makeText(mContext, "未选中音箱", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Toast.makeText(mContext, "开始配网", Toast.LENGTH_SHORT).show();
                    LinkManager mLinkManager;
                    mDevice = (BluetoothDevice) msg.obj;

                    // Picks the link type from mDevice: BLE when a device is present, SoftAP when
                    // it is null.
                    if (mDevice == null) {
                        mLinkManager = SoftApLinkManager.getInstance(mContext);
                    } else {
                        mLinkManager = BleLinkManager.getInstance(mContext);
                    }
                    // A new uid for each attempt, so later state queries refer to this attempt.
                    uid = "123_" + System.currentTimeMillis();

                    // The SSID and password are trimmed first; the outcome arrives through
                    // mNetworkConfigListener as message 1.
                    mClient.configNetworkForRemoteDevice(mLinkManager, mDevice, et_wifi_input_name.getText().toString().trim(), et_input_psw.getText().toString().trim(), uid,
                            mNetworkConfigListener);

                    // Failure after 60,000 ms unless message 1 removes this timeout first.
                    mHandler.sendEmptyMessageDelayed(MSG_CONFIG_NETWORK_TIMEOUT, 60 * 1000);

                    break;

                case 1:
                    // Removes the pending timeout so that a result that has arrived is not
                    // followed by a failure toast.
                    mHandler.removeMessages(1);
                    mHandler.removeMessages(MSG_CONFIG_NETWORK_TIMEOUT);

                    // Only arg1 of 0 starts polling, 3 seconds after the result and every 3
                    // seconds after that.
                    if (msg.arg1 == 0) {
                        Log.i(TAG, "handleMessage 蓝牙连接成功: " + msg.obj.toString());
                        if (timer != null && task != null) {
                            try {
                                // schedule throws IllegalStateException if the task was already
                                // scheduled or the timer cancelled; here that is only logged.
                                timer.schedule(task, 3000, 3000);
                            } catch (IllegalStateException e) {
                                Log.i(TAG, "handleMessage polling already running");
                            }
                        } else {
                            // Reached after stopTimer has nulled the timer or task, so polling
                            // cannot restart.
                            Log.e(TAG, "handleMessage timer : " + timer + " ,  task = " + task);
                        }
                    } else {
                        Log.e(TAG, "handleMessage: 蓝牙连接失败 ");
                        Toast.makeText(mContext, "蓝牙连接失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 2:
                    repeateGetDeviceNetwork();
                    break;

                // Timeout case: drops any pending result message and reports failure; no retry
                // starts.
                case 3:
                    mHandler.removeMessages(1);
                    Log.e(TAG, "handleMessage: 配网失败 ");
                    Toast.makeText(mContext, "配网失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    private class myWifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {//这个监听wifi的打开与关闭，与wifi的连接无关
                // A missing extra reads as 0, the value of WIFI_STATE_DISABLING, so it marks Wi-Fi
                // as closed.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.i(TAG, "已经关闭");
                        // Disabled and disabling set isClose; every other state clears it.
                        isClose = true;
                        ToastUtils.show("WIFI连接已关闭,请打开!");
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.i(TAG, "正在关闭");
                        isClose = true;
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
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {//这个监听wifi的连接状态即是否连上了一个有效无线路由
                // Connection state is only logged and changes no state.
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.i(TAG, "--NetworkInfo--" + networkInfo.toString());
                if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                    Log.i(TAG, "wifi没连接上");
                } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                    Log.i(TAG, "wifi连接上了");
                } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                    Log.i(TAG, "wifi正在连接");
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {//监听wifi列表变化
                Log.i(TAG, "网络列表变化了");
                // Rebuilds the list from the newest scan results.
                updateScanResults();
            }
        }
    }


}
