/*
 * Lists nearby devices found by a scanner and opens the Wi-Fi input screen for the device the user
 * taps. initWidget sets up the views, and initView then creates the scanner and registers a
 * Bluetooth broadcast receiver. If Bluetooth is already on, initView requests location permission;
 * if not, it turns Bluetooth on, and the later STATE_ON broadcast makes the same request. When the
 * permission is already held, permissionSuccess starts a scan, and each batch of results replaces
 * the list contents. Network-config results and a 60 s timeout reach NetworkConfigHandler as
 * messages. A success message starts a timer that posts MSG_GET_DEVICE_NETWORK every 3 s.
 * onDestroy stops the timer and the scanner, then unregisters the receiver registered in initView.
 */
package com.belvono.robot.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quavador.dca.netconfig.NetworkConfigClient;
import com.quavador.dca.netconfig.link.ble.BleLinkManager;
import com.quavador.dca.netconfig.link.softAp.SoftApLinkManager;
import com.quavador.dca.netconfig.scan.DeviceScanner;
import com.quavador.dca.netconfig.scan.ScanCallback;
import com.quavador.dca.netconfig.scan.ScanResult;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.ui.adapter.BleDeviceListAdapter;
import com.belvono.robot.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SoundSearchActivity extends BaseActivity {
    private static final String TAG = "SoundSearchActivity";
    /**
     * Initial empty content handed to the adapter in initView before any scan runs; scan results
     * go straight to the adapter instead.
     */
    private List<ScanResult> mScanList = new ArrayList<>();
    private RecyclerView recyclerView;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.move_img)
    ImageView move_img;
    @BindView(R.id.rl_search_again)
    RelativeLayout rl_search_again;

    private SoftApLinkManager apLinkManager;
    private DeviceScanner mDeviceScanner;
    private BleDeviceListAdapter mAdapterList;
    private NetworkConfigHandler mHandler;
    /**
     * Reset to 0 by stopTimer.
     */
    private int repeateCount;
    /**
     * Overwritten by every requestPermission call, so the 0x09 starting value is replaced by 1
     * from both callers here.
     */
    private int REQUEST_CODE_PERMISSION = 0x09;
    /**
     * Posted by the timer task every 3 s once a network-config success message has arrived.
     */
    private static final int MSG_GET_DEVICE_NETWORK = 2;
    /**
     * Sent with a 60000 ms delay from case 0 and removed when a result message (what 1) arrives
     * first.
     */
    private static final int MSG_CONFIG_NETWORK_TIMEOUT = 3;

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // Looked up by hand because it has no @BindView field; this must come before initView,
        // which gives it a layout manager.
        recyclerView = (RecyclerView) findViewById(R.id.rl_sound_ble);
        tx_title.setText("搜索设备");
        initView();
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_search_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onItemClick:rl_search_again ");
                startScanDevices();
            }
        });
        // Handler with no Looper argument binds to the looper of the current thread, so messages
        // are handled on the UI thread that runs initWidget.
        mHandler = new NetworkConfigHandler(this);
        //修改scaleType
        move_img.setScaleType(ImageView.ScaleType.CENTER);
        //加载XML动画
        ScaleAnimation scaleAnimation =
                (ScaleAnimation) AnimationUtils.loadAnimation(this, R.xml.scale);
        //开始动画
        move_img.startAnimation(scaleAnimation);
    }

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Order matters here: the adapter and the scanner must exist before the receiver is registered
     * or permission is requested, because either path can reach startScanDevices, which uses both.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapterList = new BleDeviceListAdapter(this);
        mAdapterList.setOnItemClickListener(new BleDeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BluetoothDevice device) {
                Log.i(TAG, "onItemClick: " + device.getName());
                Intent intent = new Intent(SoundSearchActivity.this, SoundInputWifiActivity.class);
                Bundle bundle = new Bundle();
                // The chosen device travels as a Parcelable extra under the key "user".
                bundle.putParcelable("user", device);
                intent.putExtras(bundle);
                // Scanning stops before the next screen opens, so results no longer arrive for a
                // list that is not visible.
                mDeviceScanner.stopScan();
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapterList);
        mAdapterList.update(mScanList);

        mDeviceScanner = new DeviceScanner(this);
        // 注册广播接收器，接收蓝牙状态变化
        registeredeceiver();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.i(TAG, "bluetoothAdapter.isEnabled() = " + bluetoothAdapter.isEnabled());
        // When Bluetooth is on, coarse location is requested because Android 6 and later require
        // it for BLE scans. When it is off, enable() only starts the switch-on; the scan then
        // begins through the STATE_ON branch of mReceiver.
        if (bluetoothAdapter.isEnabled()) {
            requestPermission(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            bluetoothAdapter.enable();
        }

    }

    //检测所有的权限是否都已授权
    protected boolean checkPermissions(String[] permissions) {
        Log.e(TAG, "检测所有的权限是否都已授权");
        // Before API 23 permissions are granted at install, so nothing is checked at run time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Returns false at the first permission not granted; an empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //获取权限集中需要申请权限的列表
    protected List<String> getDeniedPermissions(String[] permissions) {
        Log.e(TAG, "获取权限集中需要申请权限的列表");
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is listed if it is not granted, or if the system says a rationale
            // should be shown; the list is then passed unchanged to requestPermissions.
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    public void requestPermission(String[] permission, int requestCode) {
        Log.e(TAG, "请求权限");
        REQUEST_CODE_PERMISSION = requestCode;
        // If every permission is already held, the scan starts at once. Otherwise only the
        // still-needed permissions are requested and no scan starts from here.
        if (checkPermissions(permission)) {
            //需要的权限都已通过
            permissionSuccess(REQUEST_CODE_PERMISSION);
        } else {
            //过滤调已经同意的权限
            List<String> needPermissions = getDeniedPermissions(permission);
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * requestCode is ignored; every call starts a fresh scan.
     */
    public void permissionSuccess(int requestCode) {
        Log.e(TAG, "获取权限成功");
        startScanDevices();
    }

    /**
     * Clears the old entries before scanning so stale devices vanish. If Bluetooth is off, it only
     * switches it on, and the scan then starts through the STATE_ON broadcast instead.
     */
    public void startScanDevices() {
        if (bluetoothAdapter.isEnabled()) {
            mAdapterList.clean();
            mDeviceScanner.startScan(mScanCallback);
        } else {
            bluetoothAdapter.enable();
        }
    }

    /**
     * Also subscribes to ACL-connected events, but onReceive acts only on adapter state changes.
     */
    public void registeredeceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sound_network_search;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // ERROR is the default when the extra is missing; that value matches none of the
                // branches below.
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                Log.i(TAG, "--onReceive: STATE" + btState);
                if (btState == BluetoothAdapter.STATE_TURNING_ON) {
                    Log.i(TAG, " --onReceive: btState = " + btState);
                } else if (btState == BluetoothAdapter.STATE_ON) {
                    Log.i(TAG, "--onReceive: STATE_ON, requestPermission");
                    requestPermission(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else if (btState == BluetoothAdapter.STATE_OFF) {
                    Log.i(TAG, "--onReceive: STATE_OFF");
                }
            }
        }
    };
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResults(List<ScanResult> results) {
            // Each callback passes the full latest result list, so the adapter shows exactly that
            // batch.
            mAdapterList.update(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // No retry after a failure; the user can start again with the search-again button.
            mDeviceScanner.stopScan();
        }

    };

    /**
     * Handles message 0 (device chosen, arms the timeout), 1 (network-config result with arg1 as
     * the code and obj as the BSSID) and MSG_CONFIG_NETWORK_TIMEOUT. Every message runs on the UI
     * thread.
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
                case 0: {
                    Object object = msg.obj;
                    // A message with no device object only shows a "no speaker selected" toast and
                    // does not arm the timeout.
                    if (object == null) {
                        Toast.makeText(mContext, "未选中音箱", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        mDevice = (BluetoothDevice) object;
                        if (mDevice == null) {
                            SoftApLinkManager.getInstance(mContext);
                        } else {
                            BleLinkManager.getInstance(mContext);
                        }

                        // 60秒内未连接成功则视为超时
                        mHandler.sendEmptyMessageDelayed(MSG_CONFIG_NETWORK_TIMEOUT, 60000);
                    }
                    break;
                }
                case 1: {
                    // Pending result and timeout messages are dropped so that a late timeout
                    // cannot show a failure after a result has arrived.
                    mHandler.removeMessages(1);
                    mHandler.removeMessages(MSG_CONFIG_NETWORK_TIMEOUT);
                    // arg1 of 0 means success, as forwarded from onNetworkConfigResult.
                    if (msg.arg1 == 0) {
                        Log.i(TAG, "handleMessage 蓝牙连接成功: " + msg.obj.toString());
                        // A TimerTask can be scheduled only once, so a later success leaves the
                        // running poll as it is. Polling starts after 3000 ms and repeats every
                        // 3000 ms.
                        if (timer != null && task != null) {
                            try {
                                timer.schedule(task, 3000, 3000);
                            } catch (IllegalStateException e) {
                                Log.i(TAG, "handleMessage polling already running");
                            }
                        }else{
                            // Reached after stopTimer has cleared both fields, so polling cannot
                            // restart once the screen is destroyed.
                            Log.e(TAG, "handleMessage timer : "+ timer +" ,  task = "+task );
                        }
                    } else {
                        Log.e(TAG, "handleMessage: 蓝牙连接失败 ");
                        Toast.makeText(mContext, "蓝牙连接失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case MSG_CONFIG_NETWORK_TIMEOUT: {
                    // Pending result messages are discarded, so after a timeout only the failure
                    // toast is shown.
                    mHandler.removeMessages(1);
                    Log.e(TAG, "handleMessage: 配网失败 ");
                    Toast.makeText(mContext, "配网失败", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }

    private NetworkConfigClient.NetworkConfigListener mNetworkConfigListener = new NetworkConfigClient.NetworkConfigListener() {
        @Override
        public void onNetworkConfigResult(int result, String bssid) {
            // The listener may run off the UI thread, so it forwards the result and the BSSID as
            // message 1 instead of touching views directly.
            mHandler.obtainMessage(1, result, 0, bssid).sendToTarget();
        }
    };
    /**
     * java.util.Timer starts its own thread when it is constructed, and run() executes there. That
     * is why the task posts to mHandler rather than updating the UI.
     */
    private Timer timer = new Timer();
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = MSG_GET_DEVICE_NETWORK;
            mHandler.sendMessage(message);
        }
    };

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled; the success
     * branch then logs instead of scheduling.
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
        stopTimer();
        if (mDeviceScanner != null) {
            mDeviceScanner.stopScan();
        }
        // This must pair with the single registration made in initView; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
    }
}
