package com.belvono.robot.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchCommandUtils;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Switch type of one key, the twin of SwitchDirDetailActivity (same layout and flow): "编辑" shows
 * both options, "完成" sends the B1 setting frame (key, type, direction), and the device's A5 FA 1B
 * reply stores the new type and tells SwitchParentDetailActivity to reload the switch.
 */
public class SwitchTypeDetailActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    @BindView(R.id.tx_right)
    TextView tx_right;
    @BindView(R.id.rl_normal)
    RelativeLayout rl_normal;
    @BindView(R.id.rl_recover)
    RelativeLayout rl_recover;
    @BindView(R.id.checkbox_normal)
    CheckBox checkbox_normal;
    @BindView(R.id.checkbox_recover)
    CheckBox checkbox_recover;

    private static final String TAG = "SwitchTypeDetail";
    private boolean isEditState = false;
    private int type;
    private int keyNum;
    private SwitchInfoBean item;
    private SwitchBleController bleController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_dir_detail_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        type = getIntent().getIntExtra("type", 0);
        item = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        keyNum = getIntent().getIntExtra("keyNum", 0);
        bleController = SwitchBleController.getInstance();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("开关类型设置");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_right.setVisibility(View.VISIBLE);
        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditState = !isEditState;
                initState();
                if (!isEditState) {
                    if (bleController.isConnected()) {
                        writeByte(SwitchCommandUtils.createSettingCommand(keyNum, type, item.getSwitchDir()));
                    } else {
                        ToastUtils.show("请连接设备");
                    }
                }
            }
        });
        rl_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(0);
            }
        });
        rl_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(1);
            }
        });
        initState();
    }

    /** Only while editing can the choice change. */
    private void select(int newType) {
        if (isEditState) {
            type = newType;
            checkbox_normal.setChecked(type == 0);
            checkbox_recover.setChecked(type == 1);
        }
    }

    /** Editing shows both options; otherwise only the current type's option. */
    private void initState() {
        tx_right.setText(isEditState ? "完成" : "编辑");
        rl_normal.setVisibility(isEditState || type == 0 ? View.VISIBLE : View.GONE);
        rl_recover.setVisibility(isEditState || type == 1 ? View.VISIBLE : View.GONE);
        checkbox_normal.setChecked(type == 0);
        checkbox_recover.setChecked(type == 1);
    }

    public void writeByte(byte[] data) {
        Log.e(TAG, "send data：" + HexUtil.bytesToHexString(data));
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

    @Override
    protected void onResume() {
        super.onResume();
        bleController.RegistReciveListener(TAG, data -> {
            if (data.length > 2 && data[0] == (byte) 0xA5 && data[1] == (byte) 0xFA && data[2] == 0x1B) {
                item.setSwitchType(type);
                SwitchManager.getInstance().updateDevices(item, true);
                EventBus.getDefault().post("loadSwitchItem");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        bleController.UnregistReciveListener(TAG);
    }
}
