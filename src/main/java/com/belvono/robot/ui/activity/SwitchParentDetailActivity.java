/*
 * Reads a switch device's settings over Bluetooth and opens the screens that change them. On setup
 * it queues two query commands and sends them one at a time. Each later write starts one second
 * after the previous write's success callback, so a failed write ends the chain. Replies come
 * through a listener registered in onResume and removed in onPause. They update item's type,
 * direction and per-light gear values, and item is then pushed to SwitchManager. upGear and
 * downGear hold the latest gear values, which the align screen receives and may send back changed
 * through onActivityResult.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.callback.NormalCallBack;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchCommandUtils;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.SwitchRevertDialog;

import java.util.LinkedList;

public class SwitchParentDetailActivity extends BaseActivity {

    private static final String TAG = "SwitchParentDetail";
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;

    private SwitchBleController bleController;
    private SwitchInfoBean item;

    /**
     * Holds the pending command frames in order. sendNextCommand takes from the head, and
     * createCommands refills the list from empty.
     */
    private LinkedList<byte[]> commands = new LinkedList<>();
    private int keyNum;
    /**
     * Both gear values stay at 1 until a gear reply or the align screen's result overwrites them.
     * They are passed on as upStep and downStep.
     */
    private int upGear=1;
    private int downGear=1;
    private static final int ADJUST_REQUEST_CODE = 340;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_parent_detail_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        // The intent must carry item, because createCommands calls item.getType() a few lines
        // later.
        item = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        keyNum = getIntent().getIntExtra("keyNum",0);
        bleController = SwitchBleController.getInstance();
        tx_title.setText("主设备详情");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Starts the query sequence. The first write happens here, and the second follows from the
        // success callback in writeByte.
        createCommands();
        sendNextCommand();
    }

    private void createCommands(){
        // Clearing first stops a rebuild after a reset from stacking new queries on top of
        // commands still queued.
        commands.clear();
        commands.add(SwitchCommandUtils.createQueryTypeAndDirCommand(item.getType()));
        commands.add(SwitchCommandUtils.createQueryTapCommand(keyNum));
    }

    @OnClick({R.id.rl_type, R.id.rl_dir, R.id.rl_align, R.id.rl_user_read, R.id.rl_ota, R.id.rl_recover})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_type:      //开关类型详情
                Intent intent = new Intent(SwitchParentDetailActivity.this, SwitchTypeDetailActivity.class);
                intent.putExtra("type", item.getSwitchType());
                intent.putExtra("item",item);
                intent.putExtra("keyNum",keyNum);
                startActivity(intent);
                break;
            case R.id.rl_dir:       //开关方向详情
                Intent intentDir = new Intent(SwitchParentDetailActivity.this, SwitchDirDetailActivity.class);
                intentDir.putExtra("type", item.getSwitchDir());
                intentDir.putExtra("item",item);
                intentDir.putExtra("keyNum",keyNum);
                startActivity(intentDir);
                break;
            case R.id.rl_align:     //开关对齐详情
                Intent intentAlign = new Intent(SwitchParentDetailActivity.this, SwitchAdjustActivity.class);
                intentAlign.putExtra("isEdit",true);
                intentAlign.putExtra("item", item);
                intentAlign.putExtra("keyNum",keyNum);
                intentAlign.putExtra("upStep",upGear);
                intentAlign.putExtra("downStep",downGear);
                intentAlign.putExtra("keyNum",keyNum);
                // The adjusted gears come back through onActivityResult under ADJUST_REQUEST_CODE.
                startActivityForResult(intentAlign,ADJUST_REQUEST_CODE);
                break;
            case R.id.rl_user_read:     //用户说明
                startActivity(new Intent(SwitchParentDetailActivity.this, SwitchUserReadActivity.class));
                break;
            case R.id.rl_ota:
                startActivity(new Intent(SwitchParentDetailActivity.this, SwitchOtaActivity.class).putExtra("item", item));
                break;
            case R.id.rl_recover:       //恢复出厂设置
                SwitchRevertDialog dialog = new SwitchRevertDialog(SwitchParentDetailActivity.this,"1");
                dialog.setCallBack(new NormalCallBack<String>() {
                    @Override
                    public void onCallBack(String s) {
                        // The string passed to the callback is not used. The reset is written only
                        // when the controller reports a connection; otherwise a toast is shown and
                        // nothing is sent.
                        if(SwitchBleController.getInstance().isConnected()){
                            sendReSetCommand();
                        }
                        else {
                            ToastUtils.show("蓝牙连接失败");
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    private void sendReSetCommand() {
       // This write's success callback also calls sendNextCommand, so any commands still queued
       // resume one second later.
       writeByte(SwitchCommandUtils.createReSetCommand());
    }

    @Override
    public void onEvent(String msg) {
        super.onEvent(msg);
        if ("loadSwitchItem".equals(msg)) {
            // Replaces item with SwitchManager's record for the same MAC when one exists, so later
            // replies and edits work on the refreshed record.
            if (SwitchManager.getInstance().getSwitchInfoBean(item.getMac()) != null) {
                item = SwitchManager.getInstance().getSwitchInfoBean(item.getMac());
            }
        }
    }

    private void sendNextCommand() {
        // An empty queue ends the chain, and this is how the sequence stops after its last
        // command.
        if (commands.size() == 0) {
            return;
        }
        // The head is removed right after the write call, whatever the outcome, so a failed write
        // drops that command and onFailed does not resume the chain.
        writeByte(commands.getFirst());
        commands.removeFirst();
    }

    public void writeByte(byte[] data) {
        Log.e(TAG, "send data：" + data + "---" + HexUtil.bytesToHexString(data));
        bleController.WriteByte(data, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
                // Spaces writes one second apart, counted from each success callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendNextCommand();
                    }
                },1000);
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "Fail" + state);
            }
        });
    }

    private void regitsterReceive() {
        if (bleController != null) {
            // The listener is registered under TAG, the same key that unRegisterReceive removes.
            bleController.RegistReciveListener(TAG, bytes -> {
                Log.e(TAG, "收到的数据" + bytes + "十六进制字符串" + HexUtil.bytesToHexString(bytes));
                try {
                    // Replies are told apart by their first three bytes, and the third byte
                    // selects a type/direction reply, a gear reply or a reset confirmation. Any
                    // other packet is ignored, and a packet too short for the indexes read throws
                    // and is dropped by the empty catch.
                    if (bytes[0] == -91 && bytes[1] == -6 && bytes[2] == 75) {
                        // Each field byte is turned into hex text, and that text is parsed by
                        // Integer.valueOf in base 10. bytes[4] is stored as the switch type and
                        // bytes[5] as the direction.
                        int engineNum = Integer.valueOf(HexUtil.bytesToHexString(new byte[]{bytes[4]}));
                        int switchType = Integer.valueOf(HexUtil.bytesToHexString(new byte[]{bytes[5]}));
                        Log.e(TAG, "灯具号：" + keyNum + "开关类型:" + engineNum + "开关方向:" + switchType);

                        item.setSwitchType(engineNum);
                        item.setSwitchDir(switchType);
                        SwitchManager.getInstance().updateDevices(item, false);
                    }
                    else if(bytes[0] == -91 && bytes[1] == -6 && bytes[2] == 107){
                        // bytes[3] names the light. Every type info whose light number matches
                        // gets the new gears, and upGear and downGear keep them for the align
                        // screen.
                        int engNum = Integer.valueOf(HexUtil.bytesToHexString(new byte[]{bytes[3]}));
                        upGear = Integer.valueOf(HexUtil.bytesToHexString(new byte[]{bytes[4]}));
                        downGear = Integer.valueOf(HexUtil.bytesToHexString(new byte[]{bytes[5]}));
                        Log.e(TAG, "灯具号：" + engNum + "上档位:" + upGear + "下档位:" + downGear);
                        for(int i=0;i<item.getTypeInfos().size();i++){
                            if(((SwitchLightTypeInfo) item.getTypeInfos().get(i)).getSwitchLightNumber() == engNum){
                                ((SwitchLightTypeInfo) item.getTypeInfos().get(i)).setGearUp(upGear);
                                ((SwitchLightTypeInfo) item.getTypeInfos().get(i)).setGearDown(downGear);
                            }
                        }
                        SwitchManager.getInstance().updateDevices(item, false);
                    }
                    else if(bytes[0] == -91 && bytes[1] == -6 && bytes[2] == 60){
                       ToastUtils.show("恢复出厂设置成功");
                       // After a confirmed reset, both queries are queued again and sent so the
                       // reset state is read back.
                       createCommands();
                       sendNextCommand();
                    }
                } catch (Exception e) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the listener is registered only while this activity is resumed, replies that
        // arrive while another screen is in front are not handled here.
        regitsterReceive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterReceive();
    }

    private void unRegisterReceive() {
        if (bleController != null) {
            bleController.UnregistReciveListener(TAG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the align screen with result code 333 is applied. data is read
        // without a null check, so that result must carry an intent.
        if(requestCode == ADJUST_REQUEST_CODE && resultCode == 333){
            int gearUp = data.getIntExtra("gearUp",1);
            int gearDown = data.getIntExtra("gearDown",1);
            // This matches entries by keyNum from the launching intent, whereas the gear reply
            // matches the light number sent by the device.
            for(int i=0;i<item.getTypeInfos().size();i++){
                if(((SwitchLightTypeInfo) item.getTypeInfos().get(i)).getSwitchLightNumber() == keyNum){
                    ((SwitchLightTypeInfo) item.getTypeInfos().get(i)).setGearDown(gearDown);
                    ((SwitchLightTypeInfo) item.getTypeInfos().get(i)).setGearUp(gearUp);
                }
            }
            upGear = gearUp;
            downGear = gearDown;
            SwitchManager.getInstance().updateDevices(item, false);
        }
    }
}
