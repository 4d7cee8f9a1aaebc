/*
 * Shows the BLE devices found by a scan, or a failure panel when the launching intent marks the
 * result as empty. initWidget reads the "isEmpty" and "devices" extras, builds the list, and then
 * switches panels. Tapping a device compares its address with the MACs already held by
 * SwitchManager. A match shows a toast; otherwise the device goes to SwitchBindDevicesActivity in
 * a "device" extra. The failure panel's buttons either post "finishMatchPage" on EventBus and
 * close this screen, or open SwitchNewHomeActivity.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.callback.NormalCallBack;
import com.belvono.robot.mvp.model.MyBleDevice;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.ui.adapter.SwitchDeviceItemAdapter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SwitchDevicesListActivity extends BaseActivity {
    //不管有没有设备都显示这个界面

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.ss_fail)
    ScrollView ss_fail;

    /**
     * Taken directly from the "devices" extra; if that extra is absent, the field is null and is
     * handed to the adapter unchanged.
     */
    private ArrayList<MyBleDevice> devices;
    /**
     * The intent default is also true, so an intent without "isEmpty" shows the failure panel.
     */
    private boolean isEmpty = true;
    private SwitchDeviceItemAdapter adapter;

    @Override
    public void initWidget() {
        super.initWidget();
        isEmpty = getIntent().getBooleanExtra("isEmpty",true);
        devices = (ArrayList<MyBleDevice>) getIntent().getSerializableExtra("devices");
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // This title is provisional; initUi overwrites it for both the empty case and the
        // non-empty case.
        tx_title.setText("发现设备");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRecycler();
        initUi();
    }

    private void initUi() {
        // Only the flag decides which panel is visible; the size of devices is never checked.
        if (isEmpty){
            ss_fail.setVisibility(View.VISIBLE);
            ll_date.setVisibility(View.GONE);
            tx_title.setText("未发现设备");
        }else{
            ss_fail.setVisibility(View.GONE);
            ll_date.setVisibility(View.VISIBLE);
            tx_title.setText("发现设备");
        }
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SwitchDeviceItemAdapter(this);
        adapter.setDevices(devices);
        adapter.setNormalCallBack(new NormalCallBack<MyBleDevice>() {
            @Override
            public void onCallBack(MyBleDevice device) {
                boolean isContain = false;
                // A linear scan over SwitchManager's current list that uses an exact,
                // case-sensitive string match between the stored MAC and the device address.
                for (SwitchInfoBean switchInfoBean : SwitchManager.getInstance().getDevicesList()) {
                    if (switchInfoBean.getMac().equals(device.getAddress())) {
                        isContain = true;
                        break;
                    }
                }

                if (isContain) {
                    ToastUtils.show("您已添加了该设备,请添加其他设备，谢谢！");
                } else {
                    // The device is sent as an extra, so MyBleDevice must be Serializable or
                    // Parcelable for putExtra to accept it.
                    Intent intent = new Intent(SwitchDevicesListActivity.this, SwitchBindDevicesActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }

            }
        });
        recycler.setAdapter(adapter);
        int itemDecorationCount = recycler.getItemDecorationCount();
        if (itemDecorationCount > 0){
            for (int i = 0; i < itemDecorationCount; i++) {
                recycler.removeItemDecorationAt(i);
            }
        }
        // Spacing decoration: the first row gets getRealPxPort(21.5f) on top and the other rows
        // get 0; every row gets getRealPxPort(13.5f) below. For example, rows 0, 1 and 2 get top
        // gaps of 21.5, 0 and 0 scaled units.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Uses the layout position, so "first" means the first row in the current layout.
                int adapterPosition = parent.getChildLayoutPosition(view);
                if (adapterPosition == 0) {
                    outRect.top = AppUtils.getRealPxPort(21.5f);
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = AppUtils.getRealPxPort(13.5f);
            }
        });
    }


    @OnClick({R.id.rl_re_start, R.id.rl_back_home})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.rl_re_start:
                //重新扫描
                EventBus.getDefault().post("finishMatchPage");
                finish();
                break;
            case R.id.rl_back_home:
                // This screen is not finished and no intent flags are set, so it stays on the back
                // stack beneath the home screen.
                startActivity(new Intent(SwitchDevicesListActivity.this,SwitchNewHomeActivity.class));
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_device_list_layout;
    }
}
