/*
 * The final screen for a single-key switch. A tap on next registers the device passed in as "item"
 * with SwitchManager, tells other screens through EventBus to refresh, closes the BLE connection
 * and opens the new home screen. The event chosen depends on whether a device already in the list
 * shares the new device's room index.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 调节一个按键的页面：
 */
public class SwitchAdjustKeyTypeOneActivity extends BaseActivity {

    private static final String TAG = "AdjustKeyTypeOne";
    @BindView(R.id.rl_back)
    RelativeLayout rl_back; //返回键
    @BindView(R.id.tx_title)
    TextView tx_title; //标题
    @BindView(R.id.tx_next)
    TextView tx_next;

    private SwitchInfoBean infoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_adjust_key_type_one_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        infoBean = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("选择校准按键");
    }

    @OnClick({R.id.rl_back,R.id.rl_next})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_next:

                // The scan must come before addDevice, otherwise the new device could match
                // itself. For example, if the list holds a device in room index 2 and the new one
                // is in index 3, hasRoom stays false and "reloadTab" is posted.
                boolean hasRoom =false;
                for(SwitchInfoBean item :SwitchManager.getInstance().getDevicesList()){
                    if(item.getRoomInfo().getRoom().getIndex() == infoBean.getRoomInfo().getRoom().getIndex()){
                        hasRoom = true;
                        break;
                    }
                }
                SwitchManager.getInstance().addDevice(infoBean);
                // Copied to an effectively final local so that the anonymous Runnable can read it.
                boolean finalHasRoom = hasRoom;
                // Posting defers the EventBus event to a later pass of the current thread's
                // message queue, after this click handler has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(finalHasRoom){ //直接刷新房间数据
                            EventBus.getDefault().post("reloadDevicesInfo");

                        }else{
                            EventBus.getDefault().post("reloadTab");
                        }
                    }
                });

                SwitchBleController.getInstance().disConnectBleConn();
                startActivity(new Intent(this,SwitchNewHomeActivity.class));
                break;
        }
    }
}
