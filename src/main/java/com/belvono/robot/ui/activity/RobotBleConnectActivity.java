/*
 * Drives one scan-then-connect cycle. requestScan gathers the permissions, and startScan resets
 * the list and installs a fresh ScanCallback. Either the end of the scan or a tap in the adapter
 * then hands a MyBleDevice to connect, which ends in onConnSuccess or connectFailed. scanCallback
 * doubles as a token, so results from a stopped or replaced scan are dropped. target remembers
 * what the fail dialog's continue should retry, and connecting blocks the refresh button. The
 * devices list is shared with the adapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.belvono.robot.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.bleutils.callback.ConnectCallback;
import com.belvono.robot.bleutils.callback.ScanCallback;
import com.belvono.robot.callback.NormalCallBack;
import com.belvono.robot.callback.OnConnectFailCallBack;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.model.MyBleDevice;
import com.belvono.robot.ui.adapter.SwitchDeviceItemAdapter;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.widget.ConnectFailDialog;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接机器人：scans for robots (BLE names starting with ROBOT_NAME_PREFIX) and lists them; a tap
 * connects. When the scan ends with exactly one robot found, it connects to it directly. On success
 * it posts "connectBleSuccess" and "connectBleSuccessTWO" and closes; a failure shows
 * ConnectFailDialog (continue retries, back home closes).
 */
public class RobotBleConnectActivity extends BaseActivity {

    /**
     * Compared case-sensitively against the start of the advertised name; devices that report no
     * name are skipped as well.
     */
    public static final String ROBOT_NAME_PREFIX = "Robot";

    private static final int REQUEST_PERMISSIONS = 1;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.tiger_pic)
    ImageView tiger_pic;
    @BindView(R.id.theline)
    View myline;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;
    @BindView(R.id.check_list_box)
    RelativeLayout check_list_box;
    @BindView(R.id.rl_connect)
    RelativeLayout rl_connect;
    @BindView(R.id.tx_connect_state)
    TextView tx_connect_state;

    /**
     * The same list object is handed to the adapter in initWidget, and it holds at most one entry
     * per address.
     */
    private final ArrayList<MyBleDevice> devices = new ArrayList<>();
    private SwitchDeviceItemAdapter adapter;
    /** The running scan's callback, null when no scan of this screen runs. */
    private ScanCallback scanCallback;
    /** The robot last connected to, retried by "continue". */
    private MyBleDevice target;
    /**
     * True from connect until onConnSuccess or connectFailed; while it is true the refresh button
     * does nothing.
     */
    private boolean connecting;
    /**
     * Built on the first failure and then reused, so its callbacks always act on this activity's
     * current target.
     */
    private ConnectFailDialog failDialog;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RobotBleConnectActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_robot_ble_connect_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("连接机器人");
        text.setText("请选择要连接的机器人");
        // Called before requestScan, which may start scanning at once when the permissions are
        // already granted.
        BleController.getInstance().initble(this);
        adapter = new SwitchDeviceItemAdapter(this);
        adapter.setDevices(devices);
        adapter.setNormalCallBack(new NormalCallBack<MyBleDevice>() {
            @Override
            public void onCallBack(MyBleDevice device) {
                // A tap connects straight away; connect first stops any scan still running.
                connect(device);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        requestScan();
    }

    @OnClick(R.id.refresh)
    void onRefresh() {
        if (!connecting) {
            requestScan();
        }
    }

    @OnClick(R.id.back)
    void onback() {
        finish();
    }

    /** Scans once the Bluetooth (Android 12+) and location permissions are granted. */
    private void requestScan() {
        List<String> missing = new ArrayList<>();
        List<String> needed = new ArrayList<>();
        needed.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // For example, on Android 11 the list holds one permission and on Android 12 three; only
        // the ones not yet granted are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            needed.add(Manifest.permission.BLUETOOTH_SCAN);
            needed.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            startScan();
        } else {
            // In this branch the scan starts later from onRequestPermissionsResult, not here.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // Every requested permission must be granted; a single denial leaves the page showing the
        // message, with no scan.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showState("未获得蓝牙和定位权限，无法搜索机器人", false);
                return;
            }
        }
        startScan();
    }

    private void startScan() {
        // Clearing target means that continue, after an empty scan fails, scans again instead of
        // retrying an older robot.
        target = null;
        devices.clear();
        adapter.notifyDataSetChanged();
        check_list_box.setVisibility(View.GONE);
        showState("正在搜索机器人…", true);
        // A new object on each call, so the identity checks below can tell this scan from an
        // earlier one.
        scanCallback = new ScanCallback() {
            @Override
            public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
                String name = device.getName();
                // scanCallback != this drops results that arrive after stopScan or after a newer
                // startScan.
                if (scanCallback != this || name == null || !name.startsWith(ROBOT_NAME_PREFIX)) {
                    return;
                }
                // A scan reports the same device many times; this address check keeps one row per
                // robot.
                for (MyBleDevice found : devices) {
                    if (found.getAddress().equals(device.getAddress())) {
                        return;
                    }
                }
                devices.add(new MyBleDevice(name, device.getAddress(), device.getType()));
                adapter.notifyDataSetChanged();
                check_list_box.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                if (scanCallback != this) {
                    return;
                }
                // Cleared first so a later stopScan does not ask the controller to stop a scan
                // that has already ended.
                scanCallback = null;
                // For example, one robot found is connected at once, none opens the fail dialog
                // with no target, and two or more wait for a tap.
                if (devices.size() == 1) {
                    connect(devices.get(0));
                } else if (devices.isEmpty()) {
                    connectFailed("未搜索到机器人，请确认手机蓝牙已打开、机器人已开机");
                } else {
                    showState("请选择要连接的机器人", false);
                }
            }
        };
        BleController.getInstance().ScanBle(true, scanCallback);
    }

    /**
     * Sends the stop only while this screen's scan is running; nulling scanCallback first also
     * silences any late onScanning.
     */
    private void stopScan() {
        if (scanCallback != null) {
            scanCallback = null;
            BleController.getInstance().ScanBle(false, null);
        }
    }

    private void connect(MyBleDevice device) {
        stopScan();
        connecting = true;
        // Kept so the fail dialog's continue can retry the same address.
        target = device;
        check_list_box.setVisibility(View.GONE);
        showState("正在连接 " + device.getName() + "…", true);
        BleController.getInstance().Connect(device.getAddress(), new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                connecting = false;
                showState("连接成功", false);
                // Both events report the same success; BleOptionManagerActivity redraws on the
                // first of them.
                EventBus.getDefault().post(Config.EVENT_CONNECT_BLE_SUCCESS);
                EventBus.getDefault().post(Config.EVENT_CONNECT_BLE_SUCCESS_TWO);
                finish();
            }

            @Override
            public void onConnFailed() {
                // A failure that arrives after the page has closed must not open a dialog on a
                // destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                connectFailed("连接失败");
            }
        });
    }

    private void connectFailed(String state) {
        connecting = false;
        showState(state, false);
        // After a failed connect the found list comes back so another robot can be tapped; after
        // an empty scan it stays hidden.
        check_list_box.setVisibility(devices.isEmpty() ? View.GONE : View.VISIBLE);
        if (failDialog == null) {
            failDialog = new ConnectFailDialog(this);
            failDialog.setConnectFailCallBack(new OnConnectFailCallBack() {
                @Override
                public void backHome() {
                    finish();
                }

                @Override
                public void continueConnect() {
                    // With no target, as after an empty scan, continue starts over from the
                    // permission check.
                    if (target != null) {
                        connect(target);
                    } else {
                        requestScan();
                    }
                }
            });
        }
        failDialog.showDialog();
    }

    private void showState(String state, boolean busy) {
        tx_connect_state.setText(state);
        if (busy) {
            // busy shows the spinner while searching or connecting; final states hide it.
            loading.smoothToShow();
        } else {
            loading.smoothToHide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a scan still running when the page closes, for example when back is pressed during
        // the search.
        stopScan();
    }
}
