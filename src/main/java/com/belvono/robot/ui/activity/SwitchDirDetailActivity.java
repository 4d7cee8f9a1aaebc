/*
 * Lets the user view and change one switch key's output direction and send the change over BLE.
 * Intent extras supply the current direction "type", the SwitchInfoBean "item" and "keyNum". The
 * right header button toggles edit mode: in edit mode both option cards are shown and respond to
 * taps, and leaving edit mode sends a setting command if the controller is connected. A receive
 * listener, added in onResume and removed in onPause, waits for a confirmation frame. It then
 * stores the direction in item and passes item to SwitchManager.
 */
package com.belvono.robot.ui.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchCommandUtils;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.ToastUtils;

public class SwitchDirDetailActivity extends BaseActivity {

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

    /**
     * Starts false, so the option cards ignore taps until the user enters edit mode.
     */
    private boolean isEditState = false;
    //0:正按输出  1：倒按输出
    int type;
    SwitchInfoBean item;



    private static String TAG = "SwitchDirDetail";
    private SwitchBleController bleController;
    /**
     * Defaults to 0 if the "keyNum" extra is absent, and is sent unchanged in the setting command.
     */
    int keyNum;


    @Override
    public void initWidget() {
        super.initWidget();
        // type holds the displayed direction and also the pending choice; card taps change it
        // before any device confirmation.
        type = getIntent().getIntExtra("type",0);
        // item must be present, because sendSettingCommand reads its switch type and saved writes
        // into it.
        item = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        keyNum = getIntent().getIntExtra("keyNum",0);
        bleController = SwitchBleController.getInstance();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("开关方向设置");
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
                // The mode flips before initState, so tapping the "done" button collapses the
                // cards to the chosen one and then sends. If no device is connected, the unsent
                // choice remains in type.
                isEditState = !isEditState;
                initState();
                if (!isEditState){
                    if (bleController.isConnected()){
                        sendSettingCommand();
                    }else{
                        ToastUtils.show("请连接设备");
                    }
                }

            }
        });

        initState();
        initLoadType();
        // Each card is the screen width minus getRealPxPort(20f) wide, with a 355:165
        // width-to-height ratio. For example, a width of 1060 gives 1060*165/355 = 492 after
        // integer division. Multiplying first keeps the precision that dividing first would lose.
        int screenWidth = AppUtils.getScreenWidth() - AppUtils.getRealPxPort(20f);
        int selectHeight = screenWidth * 165/355;


        ViewGroup.LayoutParams params = rl_normal.getLayoutParams();
        params.width = screenWidth;
        params.height = selectHeight;
        rl_normal.setLayoutParams(params);

        ViewGroup.LayoutParams paramsRcy = rl_recover.getLayoutParams();
        paramsRcy.width = screenWidth;
        paramsRcy.height = selectHeight;
        rl_recover.setLayoutParams(paramsRcy);


        rl_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode only one card is visible, and tapping it changes nothing.
                if (!isEditState){
                    return;
                }
                checkbox_normal.setChecked(true);
                checkbox_recover.setChecked(false);
                type = 0;
            }
        });
        rl_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditState){
                    return;
                }
                checkbox_normal.setChecked(false);
                checkbox_recover.setChecked(true);
                type = 1;
            }
        });
    }

    /**
     * In view mode only the card that matches type is shown, with its checkbox ticked and the
     * other unticked.
     */
    private void initLoadType() {
        if (type == 0){
            rl_normal.setVisibility(View.VISIBLE);
            rl_recover.setVisibility(View.GONE);
            checkbox_normal.setChecked(true);
            checkbox_recover.setChecked(false);
        }else{
            rl_normal.setVisibility(View.GONE);
            rl_recover.setVisibility(View.VISIBLE);
            checkbox_normal.setChecked(false);
            checkbox_recover.setChecked(true);
        }
    }

    /**
     * Edit mode shows both cards; leaving it delegates to initLoadType so that only the selected
     * card remains.
     */
    private void initState(){
        if (isEditState){
            tx_right.setText("完成");
            rl_normal.setVisibility(View.VISIBLE);
            rl_recover.setVisibility(View.VISIBLE);
        }else{
            tx_right.setText("编辑");
            initLoadType();
        }
    }

    void sendSettingCommand() {
        // Sends keyNum, item's stored switch type and the newly chosen direction. item itself
        // changes only when the device confirms.
        writeByte(SwitchCommandUtils.createSettingCommand(keyNum,item.getSwitchType(),type));
    }

    public void writeByte(byte[] data) {
        // Concatenating the array prints only its object identity; the hex string shows the actual
        // bytes.
        Log.e(TAG, "send data：" + data + "---" + HexUtil.bytesToHexString(data));
        // These callbacks only log; the change is applied to item only when the receive listener
        // sees the confirmation frame.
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
    private void regitsterReceive() {
        if (bleController != null) {
            // The listener is keyed by TAG, and unRegisterReceive removes it with the same key.
            bleController.RegistReciveListener(TAG, (data) -> {
                Log.e(TAG, "收到的数据" + data + "十六进制字符串" + HexUtil.bytesToHexString(data));
                try {
                    // Checks the first three bytes, as signed Java bytes, against a fixed header.
                    // saved runs before updateDevices, so the list receives item with its new
                    // direction. A frame shorter than three bytes throws, and the empty catch
                    // swallows that along with any other exception.
                    if (data[0] == -91 && data[1] == -6 && data[2] == 27){
                        //设置成功
                        saved();
                        //集中更新列表
                        SwitchManager.getInstance().updateDevices(item,true);
                    }
                }catch (Exception e){

                }
            });
        }
    }

    /** The switch confirmed: the chosen direction becomes item's. */
    void saved() {
        item.setSwitchDir(type);
    }

    @Override
    protected void  onResume() {
        super.onResume();
        // Because the listener lives only between onResume and onPause, a confirmation that
        // arrives while the screen is paused is not handled.
        regitsterReceive();
    }
    @Override
    protected void  onPause() {
        super.onPause();
        unRegisterReceive();
    }

    private void unRegisterReceive() {
        if (bleController != null){
            bleController.UnregistReciveListener(TAG);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_dir_detail_layout;
    }
}
