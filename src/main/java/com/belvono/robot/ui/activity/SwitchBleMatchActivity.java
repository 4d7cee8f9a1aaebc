/*
 * Searches for up to 59 seconds for nearby BLE devices whose name contains "switch" and lets the
 * user pick one to pair. start() checks location permission on API 23+ and begins scanning, then
 * resets the UI and starts a countdown. Scan results are deduplicated by MAC into two parallel
 * lists, and from about the fifth second the countdown shows the result list whenever it holds a
 * device. If the countdown ends with no device, or permission is denied, SwitchDevicesListActivity
 * opens with "isEmpty" set and this page closes. Tapping a device already stored in SwitchManager
 * shows a toast; any other device opens SwitchBindDevicesActivity.
 */
package com.belvono.robot.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.ScanCallback;
import com.belvono.robot.callback.NormalCallBack;
import com.belvono.robot.mvp.model.MyBleDevice;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.ui.adapter.SwitchDeviceItemAdapter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.MyDonutProgress;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 搜索蓝牙
 */
public class SwitchBleMatchActivity extends BaseActivity {

    private static final String TAG = "SwitchBleMatchActivity";
    @BindView(R.id.circle)
    MyDonutProgress circle;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.ll_match)
    LinearLayout ll_match;

    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private final int count = 59;//搜索时的倒计时秒数
    private List<BluetoothDevice> devices = new ArrayList<>();//搜索到的设备信息,用来去重
    private ArrayList<MyBleDevice> myBleDevices = new ArrayList<>();//搜索到的设备信息，用来传输数据
    private SwitchDeviceItemAdapter adapter;
    /**
     * Request code for the location prompt, matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;


    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("蓝牙搜索");
        // The controller is initialised before start(), because checkGps may call scanDevices
        // right away.
        SwitchBleController.getInstance().initble(this);
        initRecycler();
        start();
    }

    @OnClick({R.id.rl_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 开始搜索，重新搜索也是这方法
     */
    private void start() {
        // Permission comes first: while it is missing, scanning waits for the user's answer, but
        // the countdown below starts immediately.
        checkGps();
        switchUi(false);
        startTimeTask();
    }


    /**
     * 取消任务，清空所有任务
     */
    private void cancelTask() {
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
                        // take(59) passes ticks 0..58, which are mapped here to 59..1.
                        return count - aLong;
                    }
                })
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the base class so cancelTask and onDestroy dispose it;
                        // no separate handle is kept because start() runs only from initWidget.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        circle.setProgress((float) aLong);
                        circle.setText(aLong + "s");
                        // aLong < 55 first holds for the value 54, about five seconds after start,
                        // which gives the scan time to collect results. From then on each tick
                        // re-applies the list while it is non-empty, so devices found later still
                        // appear.
                        if (aLong < count - 4 && myBleDevices.size() > 0) {
                            switchUi(true);
                            adapter.setDevices(myBleDevices);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Only the empty case leaves the page; if devices were found, the list
                        // stays on screen after the countdown ends.
                        if (myBleDevices != null && myBleDevices.size() == 0) {
                            //未搜索到设备，跳转到设备列表页面
                            Intent intent = new Intent(SwitchBleMatchActivity.this, SwitchDevicesListActivity.class);
                            intent.putExtra("isEmpty", true);
                            intent.putExtra("devices", myBleDevices);
                            startActivity(intent);
                            finish();
                        }
                    }
                });


    }

    /**
     * 切换UI
     */
    private void switchUi(boolean show) {
        // true shows the "发现设备" title with the result list; false restores the searching title and
        // progress panel.
        if (show) {
            tx_title.setText("发现设备");
            ll_match.setVisibility(View.GONE);
            ll_date.setVisibility(View.VISIBLE);
        } else {
            tx_title.setText("蓝牙搜索");
            ll_match.setVisibility(View.VISIBLE);
            ll_date.setVisibility(View.GONE);
        }
    }


    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SwitchDeviceItemAdapter(this);
        adapter.setDevices(myBleDevices);
        adapter.setNormalCallBack(new NormalCallBack<MyBleDevice>() {
            @Override
            public void onCallBack(MyBleDevice bean) {
                //先检查该蓝牙是否添加过，如果添加过，统一提示“您已添加了该设备,请添加其他设备，谢谢！”
                boolean hasDevice = false;
                // The MAC is compared against every saved device in SwitchManager; a match stops
                // here with a toast so the same device is not bound twice.
                for (SwitchInfoBean infoBean : SwitchManager.getInstance().getDevicesList()) {
                    if (infoBean.getMac().equals(bean.getAddress())) {
                        hasDevice = true;
                        break;
                    }
                }
                if (hasDevice) {
                    ToastUtils.show("您已添加了该设备,请添加其他设备，谢谢！");
                    return;
                }
                //点击了就需要把数据传给下一个页面,进行绑定
                Intent intent = new Intent(SwitchBleMatchActivity.this, SwitchBindDevicesActivity
                        .class);
                // MyBleDevice is passed as a Serializable extra under "device", the key
                // SwitchBindDevicesActivity reads back.
                intent.putExtra("device", bean);
                startActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
        // This local count is the number of item decorations, not the countdown field of the same
        // name.
        int count = recycler.getItemDecorationCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                recycler.removeItemDecorationAt(i);
            }
        }
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // The first row gets a larger top gap and every row gets the same bottom gap, with
                // both sizes converted by AppUtils.getRealPxPort.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = AppUtils.getRealPxPort(21.5f);
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = AppUtils.getRealPxPort(13.5f);
            }
        });
    }

    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        // Closes the search page on the shared event and stops the scan; scanDevices(false) keeps
        // the found lists, since only enabling clears them.
        if ("finishMatchPage".equals(event)) {
            cancelTask();
            scanDevices(false);
            finish();
        }
    }


    /**
     * scan bluetooth ，when the sdk version of android is higher than 6.0, the app should get the location permission first
     */
    private void checkGps() {
        // Below API 23 permissions are granted at install time, so scanning starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Coarse and fine location are both requested, but only the first result, for
                // coarse location, is checked in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
            } else {
                scanDevices(true);
            }
        } else {
            scanDevices(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            // grantResults is empty when the prompt is interrupted, and that case is treated like
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanDevices(true);
            } else {
                // On denial the empty list page opens and the countdown is cancelled before
                // finishing, since its onComplete would otherwise open the same page again.
                Intent intent = new Intent(this, SwitchDevicesListActivity.class);
                intent.putExtra("isEmpty", true);
                intent.putExtra("devices", myBleDevices);
                startActivity(intent);
                cancelTask();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * scan bluetooth ble
     */
    private void scanDevices(boolean enable) {
        if (enable) {
            // Enabling clears both lists so each new scan starts with no results; disabling leaves
            // them as they are.
            devices.clear();
            myBleDevices.clear();
        }
        SwitchBleController.getInstance().ScanBle(enable, new ScanCallback() {
            @Override
            public void onScanning(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                // Unnamed devices and names without "switch" in any letter case are dropped, e.g.
                // "MySwitch_01" passes and "Lamp" does not.
                if (TextUtils.isEmpty(bluetoothDevice.getName()) || !bluetoothDevice.getName().toLowerCase().contains("switch")) {
                    return;
                }
                //添加一个字段 表明是不是已经添加过这个mac了
                boolean isHas = false;
                // A linear MAC comparison keeps one entry per address, even though a scan reports
                // the same device many times.
                for (BluetoothDevice device : devices) {
                    if (device.getAddress().equals(bluetoothDevice.getAddress())) {
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {//如果没有，就添加
                    devices.add(bluetoothDevice);
                    // Both lists grow together, so index i in each refers to the same device.
                    myBleDevices.add(new MyBleDevice(bluetoothDevice.getName(), bluetoothDevice.getAddress(), bluetoothDevice.getType()));
                }
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the countdown so onComplete cannot start an activity after this page is gone.
        cancelTask();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_ble_match_layout;
    }
}
