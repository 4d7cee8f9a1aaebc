/*
 * Turns one hand-drawn path into a queue of robot direction bytes and sends them over Bluetooth LE
 * one at a time. Pressing run reads the single path from DrawBordView. covertCommand walks its
 * points in steps longer than LENGTH and records a forward, back, left or right action for each
 * step, and parasCommands maps those actions to DIR_ bytes in the commands queue. The first byte
 * goes out at once. Once the receive listener is registered, each later byte goes out when a reply
 * parses to "finish", and DIR_END follows the last one. lastFBDir and lastUpDownDir carry turn
 * state from step to step and are reset before each run.
 */
package com.belvono.robot.ui.fragment;

import android.graphics.Path;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseFragment;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.ui.activity.RobotBleConnectActivity;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.DisplayUtil;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.DrawBordView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RobotControllerPathFragment extends BaseFragment {
    private static final String TAG = "PathFragment";
    /**
     * Distance, in the coordinates DrawBordView records for path points, that a step must exceed
     * on its larger axis to count as a move. A path whose start-to-end span on both axes is below
     * it is rejected.
     */
    private static final int LENGTH = 80;
    /**
     * Action codes kept in actions. They are numbered differently from the DIR_ bytes (ACTION_LEFT
     * is 3 but DIR_LEFT is 0x02), so parasCommands must translate them.
     */
    private static final int ACTION_FORWARD = 1, ACTION_BACK = 2, ACTION_LEFT = 3, ACTION_RIGHT = 4;
    /**
     * Direction byte written at index 5 of each frame built by sendDirCommand. DIR_END is sent
     * once after the queue empties.
     */
    public static final byte DIR_FORWARD = 0x01, DIR_LEFT = 0x02, DIR_RIGHT = 0x03, DIR_BACK = 0x04, DIR_END = 0x05;
    @BindView(R.id.im_workspace)
    ImageView im_workspace;
    @BindView(R.id.im_clear)
    ImageView im_clear;
    @BindView(R.id.im_run)
    ImageView im_run;

    @BindView(R.id.drawBordView)
    DrawBordView drawBordView;
    @BindView(R.id.rl_panel)
    RelativeLayout rl_panel;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;
    /**
     * FIFO of direction bytes for the current run: parasCommands fills it, and sendNextCommand
     * removes one byte per frame sent.
     */
    private final LinkedList<Byte> commands = new LinkedList<>();
    /**
     * Static so the static sendDataByte can reach it; sendDataByte fetches the singleton itself if
     * this is still null.
     */
    private static BleController mBleController;
    private List<Path> pathList;
    /**
     * Actions built by covertCommand for the latest run; the clear button empties it.
     */
    private List<Integer> actions = new ArrayList<>();
    private boolean isFinishAll = true;
    /**
     * Set once the run's DIR_END has gone out; parasCommands clears it when a new run starts.
     */
    private boolean sendEnd = false;

    @Override
    public void initWidget() {
        super.initWidget();
        mBleController = BleController.getInstance();
        // Sizes the workspace image, the panel and the drawing view from fixed numbers scaled by
        // AppUtils.getRealPx. Each height is a scaled base length times 276.5/521.5.
        ViewGroup.LayoutParams layoutParams = im_workspace.getLayoutParams();
        layoutParams.width = AppUtils.getRealPx(521.5f);
        layoutParams.height = ((int) (AppUtils.getRealPx(480.5f) * 276.5f / 521.5F));
        im_workspace.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rl_panel.getLayoutParams();
        layoutParams2.width = AppUtils.getRealPx(515.5f);
        layoutParams2.height = ((int) (AppUtils.getRealPx(413.5f) * 276.5f / 521.5F));
        rl_panel.setLayoutParams(layoutParams2);

        // The drawing view gets the same width and height as rl_panel, with a 3dp left margin and
        // an 18dp bottom margin.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) drawBordView.getLayoutParams();
        layoutParams3.width = AppUtils.getRealPx(515.5f);
        layoutParams3.height = ((int) (AppUtils.getRealPx(413.5f) * 276.5f / 521.5F));
        layoutParams3.setMargins(DisplayUtil.INSTANCE.dip2px(3f), 0, 0, DisplayUtil.INSTANCE.dip2px(18f));
        drawBordView.setLayoutParams(layoutParams3);
    }

    @OnClick({R.id.im_clear, R.id.im_run})
    public void onclick(View view) {
        switch (view.getId()) {
            // Clear wipes both the drawn paths and the action list, so the next run starts from
            // nothing.
            case R.id.im_clear:
                if (drawBordView != null) {
                    drawBordView.clear();
                }
                if (actions != null) {
                    actions.clear();
                }
                break;
            case R.id.im_run:
                // Without a connection, the connect screen opens and nothing is built or shown.
                if (!BleController.getInstance().isConnected()) {
                    RobotBleConnectActivity.launch(getActivity());
                    return;
                }
                if (drawBordView != null) {
                    pathList = drawBordView.getPathList();
                    // covertCommand also rejects more than one path, so only a single stroke is
                    // turned into commands.
                    if (pathList != null && pathList.size() > 0) {
                        // Turn memory from the previous run is reset, so the first steps of this
                        // path are judged on their own.
                        lastUpDownDir = -1;
                        lastFBDir = -1;
                        covertCommand();
                    }
                }
                // The loading indicator shows for one second whether or not any command was built.
                showLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Last sideways action chosen for a Y step, or -1 before any. It decides whether a Y step
     * after a forward move is a new turn or a straight move.
     */
    private int lastUpDownDir = -1;//3：向左  4：向右
    /**
     * Last forward/back sense, or -1 before any. After a turn, later steps continue in this sense,
     * so a path that began backward keeps producing ACTION_BACK.
     */
    private int lastFBDir = -1;//1:向前 2：向后

    //根据所划的路径规划成指令集合
    private void covertCommand() {
        // Reads the path list afresh instead of using pathList. The map gives each path's recorded
        // points as float arrays with x at [0] and y at [1].
        List<Path> paths = drawBordView.getPathList();
        Map<Path, List<float[]>> pathMap = drawBordView.getPathMap();
        // Exactly one path is required; zero paths or several paths show a toast and build
        // nothing.
        if (paths.size() == 0 || paths.size() > 1) {
            ToastUtils.show("请画一条完整的路径");
            return;
        }
        List<float[]> points = pathMap.get(paths.get(0));
        float[] start = points.get(0);
        float[] end = points.get(points.size() - 1);
        // The path is too short when the larger of its end-to-end x and y spans is below LENGTH; a
        // span of exactly 80 still passes.
        if (Math.max(Math.abs(end[0] - start[0]), Math.abs(end[1] - start[1])) < LENGTH) {
            ToastUtils.show("路径太短了");
            return;
        }
        if (actions == null) {
            actions = new ArrayList<>();
        }
        actions.clear();
        // Each point is compared with the last accepted point, start; once the larger axis offset
        // exceeds LENGTH, a step is recorded. Example: points (0,0), (100,0), (100,90), (100,180)
        // give FORWARD, then RIGHT as a turn, then FORWARD, because the previous action was RIGHT
        // and lastFBDir is forward.
        for (int i = 1; i < points.size(); i++) {
            if (Math.max(Math.abs(points.get(i)[0] - start[0]), Math.abs(points.get(i)[1] - start[1])) > LENGTH) {
                // A strictly larger x offset is an X step, mapped to forward or back. Ties and
                // larger y offsets are Y steps, mapped to right or left.
                if (Math.abs(points.get(i)[0] - start[0]) > Math.abs(points.get(i)[1] - start[1])) {
                    //X轴运动
                    if (points.get(i)[0] > start[0]) {
                        //前进，需要判断转向（左转或右转）
                        if (actions.size() > 0) {
                            // Rising x repeats forward after a forward action, goes back if the
                            // last straight move was back, and is forward otherwise.
                            if (actions.get(actions.size() - 1) == ACTION_FORWARD) {
                                lastFBDir = ACTION_FORWARD;
                                actions.add(ACTION_FORWARD);
                            } else if (lastFBDir == ACTION_BACK) {
                                lastFBDir = ACTION_BACK;
                                actions.add(ACTION_BACK);
                            } else {
                                lastFBDir = ACTION_FORWARD;
                                actions.add(ACTION_FORWARD);
                            }
                        } else {
                            lastFBDir = ACTION_FORWARD;
                            actions.add(ACTION_FORWARD);
                        }
                    } else {
                        //后退，需要判断转向（左转或右转）
                        if (actions.size() > 0) {
                            // Falling x is back only at the start or right after a back action.
                            // After a turn it continues lastFBDir, and right after a forward
                            // action it stays forward.
                            if (actions.get(actions.size() - 1) == ACTION_BACK) {
                                lastFBDir = ACTION_BACK;
                                actions.add(ACTION_BACK);
                            } else if (actions.get(actions.size() - 1) == ACTION_LEFT || actions.get(actions.size() - 1) == ACTION_RIGHT) {
                                if (lastFBDir == ACTION_BACK) {
                                    lastFBDir = ACTION_BACK;
                                    actions.add(ACTION_BACK);
                                } else {
                                    lastFBDir = ACTION_FORWARD;
                                    actions.add(ACTION_FORWARD);
                                }
                            } else if (actions.get(actions.size() - 1) == ACTION_FORWARD) {
                                lastFBDir = ACTION_FORWARD;
                                actions.add(ACTION_FORWARD);
                            } else {
                                lastFBDir = ACTION_BACK;
                                actions.add(ACTION_BACK);
                            }
                        } else {
                            lastFBDir = ACTION_BACK;
                            actions.add(ACTION_BACK);
                        }
                    }
                } else {
                    //Y轴运动（需要判断前进后退方向）
                    if (points.get(i)[1] > start[1]) {
                        //向右移动
                        if (actions.size() > 0) {
                            // Rising y after a forward move is a right turn if the last turn was
                            // left, and a straight forward if the last turn was already right.
                            // After a right turn it continues straight in lastFBDir, and in every
                            // other case it is a right turn.
                            if (actions.get(actions.size() - 1) == ACTION_FORWARD && lastUpDownDir == ACTION_LEFT) {
                                lastUpDownDir = ACTION_RIGHT;
                                actions.add(ACTION_RIGHT);
                            } else if (actions.get(actions.size() - 1) == ACTION_FORWARD && lastUpDownDir == ACTION_RIGHT) {
                                actions.add(ACTION_FORWARD);
                            } else if (actions.get(actions.size() - 1) == ACTION_RIGHT) {
                                if (lastFBDir == ACTION_BACK) {
                                    actions.add(ACTION_BACK);
                                    lastFBDir = ACTION_BACK;
                                } else {
                                    actions.add(ACTION_FORWARD);
                                    lastFBDir = ACTION_FORWARD;
                                }
                            } else {
                                lastUpDownDir = ACTION_RIGHT;
                                actions.add(ACTION_RIGHT);
                            }
                        } else {
                            lastUpDownDir = ACTION_RIGHT;
                            actions.add(ACTION_RIGHT);
                        }
                    } else {
                        //向左移动
                        if (actions.size() > 0) {
                            // Mirror of the rising-y case, with left and right swapped.
                            if (actions.get(actions.size() - 1) == ACTION_FORWARD && lastUpDownDir == ACTION_RIGHT) {
                                lastUpDownDir = ACTION_LEFT;
                                actions.add(ACTION_LEFT);
                            } else if (actions.get(actions.size() - 1) == ACTION_FORWARD && lastUpDownDir == ACTION_LEFT) {
                                actions.add(ACTION_FORWARD);
                            } else if (actions.get(actions.size() - 1) == ACTION_LEFT) {
                                if (lastFBDir == ACTION_BACK) {
                                    actions.add(ACTION_BACK);
                                    lastFBDir = ACTION_BACK;
                                } else {
                                    actions.add(ACTION_FORWARD);
                                    lastFBDir = ACTION_FORWARD;
                                }
                            } else {
                                lastUpDownDir = ACTION_LEFT;
                                actions.add(ACTION_LEFT);
                            }
                        } else {
                            lastUpDownDir = ACTION_LEFT;
                            actions.add(ACTION_LEFT);
                        }
                    }
                }
                // Only recorded steps move the reference point; smaller movements between them are
                // skipped.
                start = points.get(i);
            }
        }
        parasCommands();
        Log.e("path", actions.toString());
    }

    private void parasCommands() {

        // Rebuilds the queue from scratch, so bytes left over from an earlier run are dropped.
        commands.clear();
        for (Integer action : actions) {
            switch (action) {
                case ACTION_FORWARD:
                    commands.add(DIR_FORWARD);
                    break;
                case ACTION_BACK:
                    commands.add(DIR_BACK);
                    break;
                case ACTION_LEFT:
                    commands.add(DIR_LEFT);
                    break;
                case ACTION_RIGHT:
                    commands.add(DIR_RIGHT);
                    break;
            }
        }
        // An empty action list sends nothing, not even DIR_END.
        if (commands.size() == 0) {
            return;
        }
        // Re-arming sendEnd lets this run send its own DIR_END. The first byte goes out now, and
        // the rest wait for replies.
        sendEnd = false;
        sendNextCommand();

    }

    /**
     * When the queue is empty, DIR_END goes out once per run, not again on later "finish" replies.
     */
    private void sendNextCommand() {
        if (commands.size() == 0) {
            if (!sendEnd) {
                sendDirCommand(DIR_END);
                sendEnd = true;
            }
            return;
        }
        // Sends the head before removing it, so the queue shrinks by one per call.
        sendDirCommand(commands.getFirst());
        commands.removeFirst();
    }

    static void sendDirCommand(byte dir) {
        // Drops the frame silently when not connected.
        if (!BleController.getInstance().isConnected()) return;
        // Builds an 8-byte frame: a fixed five-byte prefix, the direction at [5], a checksum at
        // [6] and a fixed trailer at [7].
        byte[] command = new byte[8];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0xFA;
        command[2] = (byte) 0x87;
        command[3] = (byte) 0x00;
        command[4] = (byte) 0x00;
        command[5] = dir;
        // The checksum is the sum of bytes 0–5 kept to its low 8 bits. For DIR_FORWARD,
        // 0xA5+0xFA+0x87+0+0+0x01 = 551, and 551 mod 256 = 39 = 0x27.
        byte checkout = 0x00;
        for (int i = 0; i < 6; i++) {
            checkout += command[i];
        }
        command[6] = (byte) checkout;
        command[7] = (byte) 0xFB;
        Log.e(TAG, "Dir send:" + HexUtil.bytesToHexString(command));
        sendDataByte(command);
    }

    static void sendDataByte(byte[] dataByte) {
        if (mBleController == null) {
            mBleController = BleController.getInstance();
        }
        // Success is ignored; a failure shows a toast and logs the state code.
        mBleController.WriteByte(dataByte, new OnWriteCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int state) {
                ToastUtils.show("发送失败");
                Log.e(TAG, "onFailed" + state);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause:", "onPause");
    }

    @Override
    public void onDestroy() {
        // The listener is removed under the same TAG key it was registered with, before the
        // fragment is torn down.
        unRegisterReciveListener();
        super.onDestroy();
    }

    public void registerReciveListener() {
        if (mBleController != null) {
            Log.e(TAG, "registerReciveListener");
            // Each "finish" reply sends the next queued byte, or DIR_END once the queue is empty.
            // A "finishAll" reply only sets isFinishAll.
            mBleController.RegistReciveListener(TAG, data -> {
                Log.e(TAG, "收到的数据:" + HexUtil.bytesToHexString(data));
                String dataText = HexUtil.paraseDogResponse(data);
                if (dataText.equalsIgnoreCase("finish")) {
                    //继续发送
                    Log.e(TAG, "已完成上一动作");
                    sendNextCommand();
                    isFinishAll = false;
                } else if (dataText.equalsIgnoreCase("finishAll")) {
                    Log.e(TAG, "已完成所有动作");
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contorller_path_layout;
    }

    @Override
    public void showLoading() {
        // These checks skip the call when the indicator is already in the requested state.
        if (loading.getVisibility() == View.VISIBLE) return;
        loading.smoothToShow();
    }

    @Override
    public void hideLoading() {
        if (loading.getVisibility() == View.GONE) return;
        loading.smoothToHide();
    }

    public void sendStateCommand(int state) {
        if (BleController.getInstance().isConnected()) {
            // A state of 1 sends 0x01 and any other value sends 0x00; nothing is sent without a
            // connection.
            sendDataByte(RobotCommandUtils.createControllStateCommand(state == 1 ? (byte) 0x01 : (byte) 0x00));
        }
    }

}
