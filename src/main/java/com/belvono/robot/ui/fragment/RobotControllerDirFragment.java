/*
 * Joystick page that drives the robot over BleController. Each direction the joystick reports is
 * sent as a framed command and remembered in currentActionCommand. Releasing the stick sends
 * DIR_END and clears that state. When registerReciveListener has been called, a "finish" reply
 * posts "continueAction". onEvent answers it by re-sending the remembered direction while an
 * action is still running, and "finishAll" ends the action. The controller field and the send
 * helpers are static, so every instance shares one connection handle.
 */
package com.belvono.robot.ui.fragment;

import android.util.Log;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseFragment;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.ui.activity.RobotBleConnectActivity;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.kongqw.rockerlibrary.view.RockerView;

import org.greenrobot.eventbus.EventBus;

public class RobotControllerDirFragment extends BaseFragment {

    private static final String TAG = "DirFragment";
    @BindView(R.id.rockerView)
    RockerView rockerView;

    /**
     * Static and shared by all instances; sendDataByte fills it lazily if initWidget has not run.
     */
    private static BleController mBleController;

    /**
     * Direction codes; sendDirCommand places one of them in byte 5 of the frame.
     */
    public static final byte DIR_FORWARD = 0x01,
            DIR_LEFT = 0x02,
            DIR_RIGHT = 0x03,
            DIR_BACK = 0x04,
            DIR_END = 0x05;

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume:", "onResume");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_controller_dir_layout;
    }


    /**
     * True when no joystick action is in progress; set false by each direction and true on release
     * or a "finishAll" reply.
     */
    private boolean isFinishAll = true;
    /**
     * -1 means there is no direction to repeat.
     */
    private byte currentActionCommand = -1;

    @Override
    public void initWidget() {
        super.initWidget();
        mBleController = BleController.getInstance();

        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // The four-direction mode maps the stick to up, down, left and right, which the switch
        // below turns into forward, back, left and right commands.
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {
                // Touching the stick while disconnected opens the connect screen instead;
                // sendDirCommand makes the same check, so nothing is sent.
                if (!BleController.getInstance().isConnected()) {
                    RobotBleConnectActivity.launch(getActivity());
                    return;
                }
                Log.e(TAG, "onStart");
            }

            @Override
            public void direction(RockerView.Direction direction) {
                Log.e(TAG, direction.name() + "");
                switch (direction) {
                    case DIRECTION_LEFT:
                        Log.e("方向", "向左");
                        sendDirCommand(DIR_LEFT);
                        isFinishAll = false;
                        currentActionCommand = DIR_LEFT;
                        break;
                    case DIRECTION_RIGHT:
                        Log.e("方向", "向右");
                        sendDirCommand(DIR_RIGHT);
                        isFinishAll = false;
                        currentActionCommand = DIR_RIGHT;
                        break;

                    case DIRECTION_UP:
                        Log.e("方向", "向前");
                        sendDirCommand(DIR_FORWARD);
                        isFinishAll = false;
                        currentActionCommand = DIR_FORWARD;
                        break;

                    case DIRECTION_DOWN:
                        Log.e("方向", "向后");
                        sendDirCommand(DIR_BACK);
                        isFinishAll = false;
                        currentActionCommand = DIR_BACK;
                        break;

                }

            }

            @Override
            public void onFinish() {
                Log.e(TAG, "onFinish");
                currentActionCommand = -1;
                isFinishAll = true;
                // The stop code is sent after the state is cleared, so a later "continueAction"
                // event repeats nothing.
                sendDirCommand(DIR_END);
            }
        });
    }


    static void sendDataByte(byte[] dataTosBeSent) {
        if (mBleController == null)
            mBleController = BleController.getInstance();
        mBleController.WriteByte(dataTosBeSent, new OnWriteCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int state) {
                // Only failures are reported to the user; successful writes are silent.
                ToastUtils.show("发送失败");
                Log.e(TAG, "onFailed" + state);
            }
        });
    }

    /**
     * Builds an 8-byte frame: A5 FA 87 00 00, the direction, a checksum, then FB. The checksum is
     * the byte sum of the first six bytes, wrapping at 256. For forward, 165 + 250 + 135 + 0 + 0 +
     * 1 = 551, and 551 − 512 = 39, so the frame is A5 FA 87 00 00 01 27 FB.
     */
    static void sendDirCommand(byte dir) {
        if (!BleController.getInstance().isConnected()) {
            return;
        }
        byte[] send = new byte[8];
        send[0] = (byte) 0xA5;
        send[1] = (byte) 0xFA;
        send[2] = (byte) 0x87;
        send[3] = (byte) 0x00;
        send[4] = (byte) 0x00;
        send[5] = dir;
        // 校验和：前六个字节相加
        byte cs = 0x00;
        for (int i = 0; i < (send.length - 2); i++) {
            cs += send[i];
        }
        send[6] = cs;
        send[7] = (byte) 0xFB;
        Log.e(TAG, "Dir send:" + HexUtil.bytesToHexString(send));
        sendDataByte(send);
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause:", "onPause");
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the base teardown runs, so it stops before this fragment
        // is torn down.
        unRegisterReciveListener();
        super.onDestroy();
    }

    /**
     * 不同Fragment 之间通讯 继续执行事件
     */
    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        if ("continueAction".equals(event)) {
            // Repeats the last direction only while the stick is still held, so a late "finish"
            // after release sends nothing.
            if (!isFinishAll && currentActionCommand != -1) {
                sendDirCommand(currentActionCommand);
            }
        }
    }

    public void registerReciveListener() {
        if (mBleController != null) {
            Log.e(TAG, "registerReciveListener");
            mBleController.RegistReciveListener(TAG, bytes -> {
                Log.e(TAG, "收到的数据:" + HexUtil.bytesToHexString(bytes));
                String stateCommand = HexUtil.paraseDogResponse(bytes);
                if (stateCommand.equalsIgnoreCase("finish")) {
                    Log.e(TAG, "已完成上一动作");
                    // The event goes through EventBus rather than a direct call, which lets
                    // onEvent in any subscribed instance re-send its held direction.
                    EventBus.getDefault().post("continueAction");
                    isFinishAll = false;
                } else if (stateCommand.equalsIgnoreCase("finishAll")) {
                    Log.e(TAG, "已完成所有动作");
                    currentActionCommand = -1;
                    isFinishAll = true;
                }
            });
        }
    }

    public void unRegisterReciveListener() {
        if (mBleController != null) {
            Log.e(TAG, "unRegisterReciveListener");
            mBleController.UnregistReciveListener(TAG);
        }
    }

    /**
     * 发送开关机指令
     */
    public void sendStateCommand(int state) {
        // Nothing is sent while disconnected. A state of 1 becomes 0x01 and any other value
        // becomes 0x00.
        if (BleController.getInstance().isConnected()) {
            byte open = 0x00;
            if (state == 1) {//开机
                open = 0x01;
            }
            byte[] dataTosBeSent = RobotCommandUtils.createControllStateCommand(open);
            sendDataByte(dataTosBeSent);
        }
    }

}
