/*
 * Turns one finger-drawn path into a queue of movement commands for a Bluetooth LE robot and
 * replays them one at a time, while a tiger image animates along the drawing. On run,
 * covertCommand samples the drawn points into forward, back, left and right actions, parasCommands
 * maps each to a direction byte for the current speed, and sendNextCommand sends the head of the
 * queue. The queue advances when the robot's receive listener reports "finish" or a "recordfinsh"
 * event arrives. Voice clips recorded by holding a button are uploaded through the presenter, and
 * the returned URL, or one picked from AudioRecordManager, is split into packets that are written
 * back-to-back from each successful write. Speed lives in a static field shared by every instance
 * and is reapplied to the buttons on resume.
 */
package com.belvono.robot.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.callback.AudioRecoderDialogCallback;
import com.belvono.robot.callback.EditUserInfoCallback;
import com.belvono.robot.mvp.contract.RobotControllerPathContract;
import com.belvono.robot.mvp.present.RobotControllerPathPresenter;
import com.belvono.robot.recode.MediaRecodeUtils;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.DisplayUtil;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.AudioRecoderDialog;
import com.belvono.robot.widget.DrawBordView;
import com.belvono.robot.widget.InfoModifyDialog;
import com.belvono.robot.widget.SelectAudioRecordDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotControllerPathActivity extends BaseInjectActivity<RobotControllerPathPresenter> implements MediaRecodeUtils.OnAudioStatusUpdateListener, RobotControllerPathContract.View {

    /**
     * Besides tagging log lines, this string is the key under which the receive listener is
     * registered with and removed from BleController, so both calls must use the same value.
     */
    private static final String TAG = "PathActivity";
    /**
     * Only FORWARD, BACK, LEFT, RIGHT and END are ever stored in actions. UP and DOWN appear only
     * in lastTempAction, where they mark a segment moving up or down the screen.
     */
    private static final int ACTION_FORWARD = 1;
    private static final int ACTION_BACK = 2;
    private static final int ACTION_LEFT = 3;
    private static final int ACTION_RIGHT = 4;
    private static final int ACTION_UP = 5;
    private static final int ACTION_DOWN = 6;
    private static final int ACTION_END = 10;
    /**
     * Minimum on-screen distance in pixels, measured as the larger of the x and y offsets, that a
     * point must move from the last accepted point before it adds an action.
     */
    private static final int LENGTH = 70;
    private TextView tx_title;
    private TextView textpath_mode;
    private RelativeLayout rl_back;
    DrawBordView drawBordView;
    private List<Path> pathList = null;
    /**
     * FIFO of commands for one run. sendNextCommand consumes it from the head, and parasCommands
     * rebuilds it from actions.
     */
    private LinkedList<PathCommand> commands = new LinkedList<>();
    private List<PathAction> actions = new ArrayList<>();
    ImageView ivTigerOnPath;
    private boolean isFinishAll = true;
    ImageView im_workspace, imagepath_fast, imagepath_mid, imagepath_slow, im_run, im_clear;
    RelativeLayout rl_panel, rl_arrow, rl_record;
    ImageView im_arrow_up, im_arrow_down, im_arrow_left, im_arrow_right;
    TextView tv_fast, tv_mid, tv_slow;
    /**
     * Static, so the chosen speed outlives this activity instance: 1 = fast, 2 = mid, 3 = slow,
     * default slow. parasCommands reads it to pick a direction byte family, and onResume reads it
     * to highlight the matching button.
     */
    private static byte Speed_Set = 3;

    /**
     * Direction bytes placed at index 5 of the frame built by sendDirCommand. Each speed family
     * has its own forward, left, right and back code.
     */
    public static final byte DIR_FORWARD_FAST = 2;
    public static final byte DIR_BACK_FAST = 5;
    public static final byte DIR_LEFT_FAST = 3;
    public static final byte DIR_RIGHT_FAST = 4;

    public static final byte DIR_FORWARD_MID = 6;
    public static final byte DIR_BACK_MID = 9;
    public static final byte DIR_LEFT_MID = 7;
    public static final byte DIR_RIGHT_MID = 8;

    public static final byte DIR_FORWARD_SLOW = 10;
    public static final byte DIR_BACK_SLOW = 13;
    public static final byte DIR_LEFT_SLOW = 11;
    public static final byte DIR_RIGHT_SLOW = 12;


    /**
     * Sent when a run ends or nothing could be converted; switch_direction hides every arrow for
     * it.
     */
    public static final byte DIR_END = 14;

    /**
     * Static handle to the BLE singleton. It is assigned in initWidget before
     * registerReciveListener runs, which returns without registering while this is null.
     */
    private static BleController mBleController;
    /**
     * Set when a recording has already been stopped, by the dialog's dismiss or finish callbacks
     * or by a finger lift, so a later ACTION_UP does not stop the recorder a second time.
     */
    private boolean isFinish;
    /**
     * Press time of the record button; onUpdate subtracts it from the current time to show the
     * elapsed recording time.
     */
    private long downT;
    private AudioRecoderDialog recodeDialog;
    private MediaRecodeUtils recodeUtils;
    /**
     * While true, every successful BLE write in sendDataByte pulls the next audio packet, so audio
     * packets go out in a chain paced by write acknowledgements.
     */
    private boolean isSendAudio = false;
    /**
     * Makes sure the end frame and the follow-up state reset go out once per run, even if
     * sendNextCommand is called again on an empty queue.
     */
    private boolean sendEnd = false;
    /**
     * Packets of an audio URL or name produced by RobotCommandUtils.createMorePackageCommands,
     * sent in order by sendNextAudioCommand.
     */
    private LinkedList<byte[]> audioCommands = new LinkedList<>();
    private AudioRecordManager audioRecordManager;
    /**
     * Handler for the delayed steps of a run; onDestroy removes its pending callbacks so they
     * don't fire after the screen is gone.
     */
    private final Handler runHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the saved recording list from this activity's preferences. It is needed by the
        // file picker and by uploadAudioSuccess.
        audioRecordManager = new AudioRecordManager(this);
    }

    /**
     * Looks up and sizes the views, wires the speed, back and record controls, registers the BLE
     * receive listener and asks for the audio permissions.
     */
    @Override
    public void initWidget() {
        super.initWidget();

        im_arrow_up = (ImageView) findViewById(R.id.im_arrow_up);
        im_arrow_down = (ImageView) findViewById(R.id.im_arrow_down);
        im_arrow_left = (ImageView) findViewById(R.id.im_arrow_left);
        im_arrow_right = (ImageView) findViewById(R.id.im_arrow_right);

        tv_fast = (TextView) findViewById(R.id.tv_fast);
        tv_mid = (TextView) findViewById(R.id.tv_mid);
        tv_slow = (TextView) findViewById(R.id.tv_slow);

        rl_arrow = (RelativeLayout) findViewById(R.id.rl_arrow);
        // Raises the arrow overlay above its siblings in the layout so it is drawn on top of them.
        rl_arrow.bringToFront();
        textpath_mode = (TextView) findViewById(R.id.textpath_mode);
        imagepath_fast = (ImageView) findViewById(R.id.imagepath_fast);
        imagepath_mid = (ImageView) findViewById(R.id.imagepath_mid);
        imagepath_slow = (ImageView) findViewById(R.id.imagepath_slow);

        // Each speed button updates Speed_Set and the button highlights through setSpeedUI, then
        // sends its own sound byte in the same 8-byte frame used for directions. The byte is only
        // sent while connected.
        imagepath_fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setSpeedUI(SpeedMode.FAST);

                sendSoundCommand((byte) 0x1a);

            }
        });


        imagepath_mid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setSpeedUI(SpeedMode.MID);

                sendSoundCommand((byte) 0x1b);

            }
        });


        imagepath_slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setSpeedUI(SpeedMode.SLOW);

                sendSoundCommand((byte) 0x1c);

            }
        });


        im_workspace = (ImageView) findViewById(R.id.im_workspace);
        im_run = (ImageView) findViewById(R.id.im_run);
        im_clear = (ImageView) findViewById(R.id.im_clear);
        tx_title = (TextView) findViewById(R.id.tx_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RobotControllerPathActivity.this.finish();

            }
        });
        tx_title.setVisibility(View.VISIBLE);
        tx_title.setText("循迹模式");
        tx_title.setTextColor(getResources().getColor(R.color.c_333333));


        ivTigerOnPath = (ImageView) findViewById(R.id.tiger_on_path);
        loading = (AVLoadingIndicatorView) findViewById(R.id.loading);

        mBleController = BleController.getInstance();

        drawBordView = (DrawBordView) findViewById(R.id.drawBordView);
        rl_panel = (RelativeLayout) findViewById(R.id.rl_panel);
        rl_record = (RelativeLayout) findViewById(R.id.rl_record);

        // The workspace, panel and drawing board are sized from scaled pixel values. Each height
        // is a scaled value times 295/553; for instance, if getRealPx(560) returned 1120, the
        // height would be 1120 × 295 / 553 ≈ 597.4, truncated to 597.
        ViewGroup.LayoutParams params = im_workspace.getLayoutParams();

        params.width = (int) AppUtils.getRealPx(530f);
        params.height = (int) (AppUtils.getRealPx(560f) * 295f / 553f);

        im_workspace.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rl_panel.getLayoutParams();
        params1.width = (int) AppUtils.getRealPx(538f);
        params1.height = (int) (AppUtils.getRealPx(530.5f) * 295f / 553f);

        rl_panel.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) drawBordView.getLayoutParams();
        params2.width = (int) AppUtils.getRealPx(538f);
        params2.height = (int) (AppUtils.getRealPx(530.5f) * 295f / 553f);
        // Margins are given in dp and converted to pixels, so the drawing board keeps the same
        // inset on every screen density.
        params2.setMargins(DisplayUtil.INSTANCE.dip2px(30), DisplayUtil.INSTANCE.dip2px(15), DisplayUtil.INSTANCE.dip2px(30), DisplayUtil.INSTANCE.dip2px(30));
        drawBordView.setLayoutParams(params2);
        // When the user starts a new drawing, the tiger marker is hidden and moved back to the
        // origin so it doesn't stay at the end of the previous run.
        drawBordView.setListener(new DrawBordView.DrawBoardViewListener() {
            @Override
            public void didStartDraw() {

                ivTigerOnPath.setVisibility(View.INVISIBLE);

                ivTigerOnPath.setX(0);
                ivTigerOnPath.setY(0);

            }
        });

        // Must come after mBleController is assigned a few lines above, because
        // registerReciveListener skips registration while that field is null.
        registerReciveListener();

        // If the permissions are granted, initListener creates the recorder and its dialog; until
        // then recodeUtils stays null and the record button refuses to record.
        checkAudioPermission();

        // Press-and-hold recording: pressing starts the recorder and shows the level dialog, and
        // lifting the finger stops it. Stopping leads to onStop, which uploads the file.
        rl_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Without a connection, the connect screen is opened and the touch is not
                // consumed, so no recording starts.
                if (!BleController.getInstance().isConnected()) {
                    RobotBleConnectActivity.launch(RobotControllerPathActivity.this);
                    return false;
                }

                //检查录音权限
                if (ContextCompat.checkSelfPermission(RobotControllerPathActivity.this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED || recodeUtils == null) {

                    // Reached when the permission is missing or initListener has not run yet. The
                    // request is made again and recording is refused for this touch.
                    checkAudioPermission();
                    return false;

                } else {
                    // ACTION_DOWN and ACTION_UP are consumed. Any other action, such as a move,
                    // returns false.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //刚按下
                            isFinish = false;
                            //开始录制
                            recodeUtils.startRecord();
                            // Recorded after startRecord so onUpdate can report the elapsed time
                            // since the press.
                            downT = System.currentTimeMillis();
                            recodeDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
                            break;
                        case MotionEvent.ACTION_UP:
                            // The dialog's dismiss or finish callback may already have stopped the
                            // recording; returning here keeps stopRecord from running twice.
                            if (isFinish) return true;
                            isFinish = true;
                            //松开手指，停止录制
                            recodeUtils.stopRecord();
                            recodeDialog.dismiss();
                            break;
                        default:
                            return false;
                    }
                }


                return true;
            }
        });

    }

    /**
     * Asks for storage and record-audio access together. RxPermissions' request emits true only
     * when all of them are granted, and only then are the recorder and dialog built.
     */
    private void checkAudioPermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
                , "android.permission.RECORD_AUDIO")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            initListener();

                        }
                    }
                });
    }

    /**
     * Handles the run, clear and recording-picker buttons.
     */
    @OnClick({R.id.im_run, R.id.im_clear, R.id.im_files})
    public void onclick(View view) {

        switch (view.getId()) {
            case R.id.im_run:
                if (!BleController.getInstance().isConnected()) {
                    RobotBleConnectActivity.launch(this);
                    return;
                }

                // After 200 ms the robot is put into state 2 through sendStateCommand, before any
                // audio or path data goes out.
                runHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendStateCommand(2);
                    }
                }, 200);
                // After 1000 ms any queued audio packets start sending, then the single drawn path
                // is converted and its first command is sent. Both use the same write channel, and
                // a successful direction write also advances the audio chain while isSendAudio is
                // true.
                runHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (audioCommands != null && audioCommands.size() > 0) {

                            isSendAudio = true;
                            sendNextAudioCommand();

                        } else {

                            isSendAudio = false;

                        }

                        if (drawBordView != null) {
                            pathList = drawBordView.getPathList();

                            Log.i(TAG, "run: " + pathList);
                            if (pathList != null && pathList.size() > 0) {

                                // Clears the direction memory so a new run is not affected by the
                                // previous drawing; covertCommand resets the same fields again.
                                lastUpDownDir = -1;
                                lastFBDir = -1;
                                lastTempAction = -1;

                                covertCommand();
                            }
                        }


                    }
                }, 1000);

                //加载动画区域
                showLoading();

                // The loading animation runs for a fixed second, matching the delay before
                // conversion starts, whatever the outcome of the run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 1000);
                break;
            case R.id.im_clear:

                // Clears the drawing and the converted actions so the next run starts from an
                // empty path.
                if (drawBordView != null) {
                    drawBordView.clear();
                }

                if (actions != null) {
                    actions.clear();
                }

                break;
            case R.id.im_files://选择录音

                // The picker passes back a string for the chosen recording. Its bytes (default
                // charset) are split into 0xf3 packets and queued for the next run.
                new SelectAudioRecordDialog(RobotControllerPathActivity.this, audioRecordManager, new SelectAudioRecordDialog.SelectAudioRecordDialogCallback() {
                    @Override
                    public void onSelect(String name) {
                        Log.i(TAG, "选择的录音：" + name);

                        // The packet count depends on how RobotCommandUtils splits the byte array;
                        // the packets are appended after any already queued.
                        List<byte[]> commands = RobotCommandUtils.createMorePackageCommands((byte) 0xf3, name.getBytes(), name.getBytes().length);
                        audioCommands.addAll(commands);

                    }
                }).show();

                break;
        }

    }

    /**
     * Built only once, guarded by the null check on the dialog. Both the dismiss and finish
     * callbacks set isFinish so the touch handler's ACTION_UP does not stop the recorder again.
     */
    private void initListener() {
        if (recodeDialog == null) {
            recodeDialog = new AudioRecoderDialog(this, 2);
            recodeDialog.setShowAlpha(0.98f);
            recodeDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isFinish = true;
                }
            });
            recodeDialog.setCallback(new AudioRecoderDialogCallback() {
                @Override
                public void onFinish() {
                    isFinish = true;
                    recodeUtils.stopRecord();
                }
            });
            // Created last, so a non-null recodeUtils means the dialog exists too. The touch
            // handler relies on that when it checks only recodeUtils before showing the dialog.
            recodeUtils = new MediaRecodeUtils();
            recodeUtils.setOnAudioStatusUpdateListener(this);

        }
    }

    /**
     * Recorder progress callback: the decibel value is truncated to an int for the level display.
     * The time shown is measured from downT, not from the time argument.
     */
    @Override
    public void onUpdate(double db, long time) {
        if (recodeDialog != null) {
            recodeDialog.setLevel((int) db);
            recodeDialog.setTime(System.currentTimeMillis() - downT);
        }
    }

    /**
     * Called when the recorder stops with the file path. The file is uploaded with the app's
     * serial number as text, and the presenter reports back through uploadAudioSuccess or
     * uploadAudioFail.
     */
    @Override
    public void onStop(String path) {
        ToastUtils.show("正在上传录音文件");
        int serialNumber = App.instance.getSerialNumber();
        File file = new File(path);
        mPresenter.uploadAudio(file, serialNumber + "");
    }


    //*************************************************************************命令的转换和发送
    static class PathCommand {
        /**
         * Static and shared by all commands: the heading left by the previously sent command.
         * parasCommands resets it to FORWARD before each run, and sendNextCommand updates it after
         * each send; it decides the tiger image and the next heading.
         */
        static Dir lastDir = Dir.FORWARD;
        /**
         * A speed-specific direction byte such as DIR_LEFT_MID, or DIR_END; x and y are the screen
         * point the tiger animates to.
         */
        Byte command;
        float x, y;

        PathCommand(Byte command, float x, float y) {
            this.command = command;
            this.x = x;
            this.y = y;
        }

        /**
         * Folds the speed variants into one direction. DIR_END and any unknown byte count as
         * FORWARD.
         */
        Dir getDir() {
            switch (command) {
                case DIR_LEFT_FAST:
                case DIR_LEFT_MID:
                case DIR_LEFT_SLOW:
                    return Dir.LEFT;
                case DIR_RIGHT_FAST:
                case DIR_RIGHT_MID:
                case DIR_RIGHT_SLOW:
                    return Dir.RIGHT;
                case DIR_BACK_FAST:
                case DIR_BACK_MID:
                case DIR_BACK_SLOW:
                    return Dir.BACK;
                default:
                    return Dir.FORWARD;
            }
        }

        /**
         * Turns the command's direction into a new heading by rotating it by lastDir. With Dir's
         * clockwise order this is (lastDir + dir) mod 4; for example, lastDir RIGHT (1) and dir
         * LEFT (3) give 4 mod 4 = 0, FORWARD.
         */
        Dir getActualDir() {
            Dir dir = getDir();
            switch (lastDir) {
                case FORWARD:
                    return dir;
                case RIGHT:
                    switch (dir) {
                        case FORWARD:
                            return Dir.RIGHT;
                        case RIGHT:
                            return Dir.BACK;
                        case BACK:
                            return Dir.LEFT;
                        case LEFT:
                            return Dir.FORWARD;
                    }
                case BACK:
                    switch (dir) {
                        case FORWARD:
                            return Dir.BACK;
                        case RIGHT:
                            return Dir.LEFT;
                        case BACK:
                            return Dir.FORWARD;
                        case LEFT:
                            return Dir.RIGHT;
                    }
                case LEFT:
                    switch (dir) {
                        case FORWARD:
                            return Dir.LEFT;
                        case RIGHT:
                            return Dir.FORWARD;
                        case BACK:
                            return Dir.RIGHT;
                        case LEFT:
                            return Dir.BACK;
                    }
            }
            return dir;
        }

        /**
         * Picks the tiger image from the pair (current heading lastDir, command direction), so the
         * same command shows a different picture depending on where the robot faces. All 16 pairs
         * return inside the nested switches.
         */
        int getDrawableId() {

            Dir dir = getDir();

            switch (lastDir) {
                case FORWARD:
                    switch (dir) {
                        case FORWARD:
                            return R.drawable.tiger_up;
                        case RIGHT:
                            return R.drawable.tiger_up_right;
                        case BACK:
                            return R.drawable.tiger_down;
                        case LEFT:
                            return R.drawable.tiger_up_left;
                    }
                case RIGHT:
                    switch (dir) {
                        case FORWARD:
                            return R.drawable.tiger_right;
                        case RIGHT:
                            return R.drawable.tiger_right_right;
                        case BACK:
                            return R.drawable.tiger_left;
                        case LEFT:
                            return R.drawable.tiger_right_left;
                    }
                case BACK:
                    switch (dir) {
                        case FORWARD:
                            return R.drawable.tiger_down;
                        case RIGHT:
                            return R.drawable.tiger_down_right;
                        case BACK:
                            return R.drawable.tiger_up;
                        case LEFT:
                            return R.drawable.tiger_down_left;
                    }
                case LEFT:
                    switch (dir) {
                        case FORWARD:
                            return R.drawable.tiger_left;
                        case RIGHT:
                            return R.drawable.tiger_left_right;
                        case BACK:
                            return R.drawable.tiger_right;
                        case LEFT:
                            return R.drawable.tiger_left_left;
                    }
            }

            return R.drawable.tiger_up;
        }
    }

    /**
     * Maximum ratio |dy| / |dx| for a segment to count as horizontal, about 11.3 degrees from the
     * x axis; anything steeper, including diagonals, is treated as vertical.
     */
    private float tan = 0.2f;
    /**
     * Direction memory for covertCommand. lastFBDir holds whether straight moves are currently
     * FORWARD or BACK, and lastTempAction holds the screen direction of the previous accepted
     * segment; -1 means none yet.
     */
    private int lastUpDownDir = -1, lastFBDir = -1, lastTempAction = -1;

    /**
     * One step derived from the drawing: an action code plus the screen point where it was
     * detected.
     */
    class PathAction {
        int action;
        float pX, pY;

        PathAction(int action, float pX, float pY) {
            this.action = action;
            this.pX = pX;
            this.pY = pY;
        }
    }

    private boolean isRun = false;

    /**
     * Converts the single drawn path into actions. It walks the sampled points and, each time a
     * point is more than LENGTH pixels from the last accepted point, classifies the move as
     * horizontal or vertical. A turn is inserted when the screen direction changes, then a forward
     * or back step is added. Example: (0,0),(80,0),(160,0),(160,80) gives FORWARD, FORWARD, RIGHT,
     * FORWARD.
     */
    private void covertCommand() {

        List<Path> paths = drawBordView.getPathList();
        Map<Path, List<float[]>> pointPath = drawBordView.getPathMap();
        Log.e(TAG, "paths.size：" + paths.size());

        // Zero paths and more than one path both show the same prompt and convert nothing; exactly
        // one stroke is required.
        if (paths.size() == 0) {

            ToastUtils.show("请画一条完整的路径");

        } else if (paths.size() > 1) {

            ToastUtils.show("请画一条完整的路径");

        } else {

            Log.e(TAG, "paths：" + paths.get(0).toString());
            // Sampled points of the stroke, each an {x, y} pair, taken from the board's
            // path-to-points map.
            List<float[]> pointSegs = pointPath.get(paths.get(0));

            //起始点
            float[] start = pointSegs.get(0);
            //结束点
            float[] end = pointSegs.get(pointSegs.size() - 1);
            isRun = true;
            if (actions == null) {
                actions = new ArrayList<>();
            }
            actions.clear();
            lastUpDownDir = -1;
            lastFBDir = -1;
            lastTempAction = -1;

            // Starts at index 1 because index 0 is the initial reference point held in start.
            for (int i = 1; i < pointSegs.size(); i++) {

                Log.i(TAG, "point - x: " + pointSegs.get(i)[0] + " y: " + pointSegs.get(i)[1]);

                float x = pointSegs.get(i)[0], y = pointSegs.get(i)[1];

                // Points closer than LENGTH on both axes are skipped without moving start, so
                // small wobbles add nothing. With start (0,0), point (50,60) is ignored and
                // (50,75) is accepted.
                if (Math.max(Math.abs(pointSegs.get(i)[0] - start[0]), Math.abs(pointSegs.get(i)[1] - start[1])) > LENGTH) {
                    //判断方向
                    if ((Math.abs(pointSegs.get(i)[0] - start[0]) > Math.abs(pointSegs.get(i)[1] - start[1])) && (Math.abs(pointSegs.get(i)[1] - start[1])) / (Math.abs(pointSegs.get(i)[0] - start[0])) < tan) {
                        //水平方向

                        if (pointSegs.get(i)[0] > start[0]) {
                            // Moving right on screen after moving up: a RIGHT turn is added while
                            // straight moves are FORWARD, and LEFT while they are BACK.
                            if (lastTempAction == ACTION_UP) {
                                actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_RIGHT : ACTION_LEFT, x, y));
                            } else if (lastTempAction == ACTION_DOWN) {
                                actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_LEFT : ACTION_RIGHT, x, y));
                            }

                            // After a FORWARD action the step stays FORWARD. Otherwise the step
                            // keeps BACK if that was the last straight mode, and falls back to
                            // FORWARD in every other case, including the very first step.
                            if (actions.size() > 0 && actions.get(actions.size() - 1).action == ACTION_FORWARD) {
                                lastFBDir = ACTION_FORWARD;
                                actions.add(new PathAction(ACTION_FORWARD, x, y));
                            } else if (lastFBDir == ACTION_BACK) {
                                actions.add(new PathAction(ACTION_BACK, x, y));
                            } else {
                                lastFBDir = ACTION_FORWARD;
                                actions.add(new PathAction(ACTION_FORWARD, x, y));
                            }

                            // lastTempAction stores screen directions: FORWARD means a rightward
                            // segment, BACK leftward, DOWN y increasing and UP y decreasing.
                            lastTempAction = ACTION_FORWARD;

                        } else {
                            // Moving left on screen: the turn direction is the mirror of the
                            // rightward case.
                            if (lastTempAction == ACTION_UP) {
                                actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_LEFT : ACTION_RIGHT, x, y));
                            } else if (lastTempAction == ACTION_DOWN) {
                                actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_RIGHT : ACTION_LEFT, x, y));
                            }

                            // A leftward move keeps BACK after BACK, keeps the straight mode after
                            // a turn, keeps FORWARD after FORWARD, and starts in BACK when there
                            // is no previous action.
                            if (actions.size() > 0 && actions.get(actions.size() - 1).action == ACTION_BACK) {
                                lastFBDir = ACTION_BACK;
                                actions.add(new PathAction(ACTION_BACK, x, y));
                            } else if (actions.size() > 0 && (actions.get(actions.size() - 1).action == ACTION_LEFT || actions.get(actions.size() - 1).action == ACTION_RIGHT)) {
                                if (lastFBDir == ACTION_BACK) {
                                    actions.add(new PathAction(ACTION_BACK, x, y));
                                } else {
                                    lastFBDir = ACTION_FORWARD;
                                    actions.add(new PathAction(ACTION_FORWARD, x, y));
                                }
                            } else if (actions.size() > 0 && actions.get(actions.size() - 1).action == ACTION_FORWARD) {
                                lastFBDir = ACTION_FORWARD;
                                actions.add(new PathAction(ACTION_FORWARD, x, y));
                            } else {
                                lastFBDir = ACTION_BACK;
                                actions.add(new PathAction(ACTION_BACK, x, y));
                            }

                            lastTempAction = ACTION_BACK;

                        }

                    } else {
                        //垂直方向
                        if (pointSegs.get(i)[1] > start[1]) {
                            // Vertical and y increasing, so moving down the screen. After a
                            // horizontal segment a turn is added, with its side taken from the
                            // previous screen direction and the straight mode.
                            if (lastTempAction == ACTION_FORWARD) {
                                actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_RIGHT : ACTION_LEFT, x, y));
                            } else if (lastTempAction == ACTION_BACK) {
                                actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_LEFT : ACTION_RIGHT, x, y));
                            } else if (lastTempAction == ACTION_UP) {
                                if (pointSegs.get(i)[0] > start[0]) {
                                    actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_RIGHT : ACTION_LEFT, x, y));
                                } else {
                                    actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_LEFT : ACTION_RIGHT, x, y));
                                }
                            }

                            if (actions.size() > 0 && actions.get(actions.size() - 1).action == ACTION_FORWARD) {
                                lastFBDir = ACTION_FORWARD;
                                actions.add(new PathAction(ACTION_FORWARD, x, y));
                            } else if (lastFBDir == ACTION_BACK) {
                                actions.add(new PathAction(ACTION_BACK, x, y));
                            } else {
                                lastFBDir = ACTION_FORWARD;
                                actions.add(new PathAction(ACTION_FORWARD, x, y));
                            }

                            // Recorded as DOWN so the next segment can tell whether it turns.
                            lastTempAction = ACTION_DOWN;

                        } else {
                            // Vertical and y decreasing, so moving up the screen; the turn sides
                            // mirror the downward case.
                            if (lastTempAction == ACTION_FORWARD) {
                                actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_LEFT : ACTION_RIGHT, x, y));
                            } else if (lastTempAction == ACTION_BACK) {
                                actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_RIGHT : ACTION_LEFT, x, y));
                            } else if (lastTempAction == ACTION_DOWN) {
                                if (pointSegs.get(i)[0] > start[0]) {
                                    actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_LEFT : ACTION_RIGHT, x, y));
                                } else {
                                    actions.add(new PathAction(lastFBDir == ACTION_FORWARD ? ACTION_RIGHT : ACTION_LEFT, x, y));
                                }
                            }

                            // When nothing was added yet, an upward first move starts FORWARD,
                            // unlike a leftward first move, which starts BACK.
                            if (actions.size() > 0 && actions.get(actions.size() - 1).action == ACTION_BACK) {
                                lastFBDir = ACTION_BACK;
                                actions.add(new PathAction(ACTION_BACK, x, y));
                            } else if (actions.size() > 0 && (actions.get(actions.size() - 1).action == ACTION_LEFT || actions.get(actions.size() - 1).action == ACTION_RIGHT)) {
                                if (lastFBDir == ACTION_BACK) {
                                    actions.add(new PathAction(ACTION_BACK, x, y));
                                } else {
                                    lastFBDir = ACTION_FORWARD;
                                    actions.add(new PathAction(ACTION_FORWARD, x, y));
                                }
                            } else if (actions.size() == 0 || actions.get(actions.size() - 1).action == ACTION_FORWARD) {
                                lastFBDir = ACTION_FORWARD;
                                actions.add(new PathAction(ACTION_FORWARD, x, y));
                            } else {
                                lastFBDir = ACTION_BACK;
                                actions.add(new PathAction(ACTION_BACK, x, y));
                            }

                            // Recorded as UP so a following horizontal or downward segment can
                            // tell whether it turns.
                            lastTempAction = ACTION_UP;
                        }
                    }

                    // Only accepted points become the new reference, so distance is always
                    // measured from the last point that added actions.
                    start = pointSegs.get(i);

                }
            }

            Log.e("path", actions.toString());

            // No accepted point means the stroke never moved more than LENGTH pixels, so nothing
            // is sent.
            if (actions.size() <= 0) {

                ToastUtils.show("路径太短了");
                return;

            } else if (actions.size() < 2) {

                // With only one action, an END step is added at the last accepted point so the run
                // has at least two commands.
                actions.add(new PathAction(ACTION_END, start[0], start[1]));
            }

            // Builds and starts the command queue from the actions just collected.
            parasCommands();
        }

    }

    /**
     * Shows the single arrow matching a direction byte, whatever its speed, and hides the whole
     * overlay for DIR_END. Bytes with no case leave the arrows as they are.
     */
    private void switch_direction(int dir) {
        switch (dir) {
            //前进
            case DIR_FORWARD_FAST:
            case DIR_FORWARD_MID:
            case DIR_FORWARD_SLOW:
                rl_arrow.setVisibility(View.VISIBLE);
                im_arrow_up.setVisibility(View.VISIBLE);
                im_arrow_left.setVisibility(View.GONE);
                im_arrow_right.setVisibility(View.GONE);
                im_arrow_down.setVisibility(View.GONE);
                break;
            //左转
            case DIR_LEFT_FAST:
            case DIR_LEFT_MID:
            case DIR_LEFT_SLOW:
                rl_arrow.setVisibility(View.VISIBLE);
                im_arrow_up.setVisibility(View.GONE);
                im_arrow_left.setVisibility(View.VISIBLE);
                im_arrow_right.setVisibility(View.GONE);
                im_arrow_down.setVisibility(View.GONE);
                break;
            //右转
            case DIR_RIGHT_FAST:
            case DIR_RIGHT_MID:
            case DIR_RIGHT_SLOW:
                rl_arrow.setVisibility(View.VISIBLE);
                im_arrow_up.setVisibility(View.GONE);
                im_arrow_left.setVisibility(View.GONE);
                im_arrow_right.setVisibility(View.VISIBLE);
                im_arrow_down.setVisibility(View.GONE);
                break;
            //后退
            case DIR_BACK_FAST:
            case DIR_BACK_MID:
            case DIR_BACK_SLOW:
                rl_arrow.setVisibility(View.VISIBLE);
                im_arrow_up.setVisibility(View.GONE);
                im_arrow_left.setVisibility(View.GONE);
                im_arrow_right.setVisibility(View.GONE);
                im_arrow_down.setVisibility(View.VISIBLE);
                break;
            //停止
            case DIR_END:
                rl_arrow.setVisibility(View.GONE);
                im_arrow_up.setVisibility(View.GONE);
                im_arrow_left.setVisibility(View.GONE);
                im_arrow_right.setVisibility(View.GONE);
                im_arrow_down.setVisibility(View.GONE);
                break;
        }
    }

    //将Action命令转化格式
    private void parasCommands() {
        // Maps each action to a direction byte for the current Speed_Set and queues it with its
        // point.
        commands.clear();
        Byte dir;

        for (int i = 0; i < actions.size(); i++) {

            PathAction action = actions.get(i);

            // ACTION_END always becomes DIR_END; every other code goes through the speed lookup,
            // where a code it does not know gives null and is dropped.
            switch (action.action) {

                case ACTION_END:
                    dir = DIR_END;
                    commands.add(new PathCommand(dir, action.pX, action.pY));
                    break;

                case ACTION_FORWARD:
                case ACTION_BACK:
                case ACTION_LEFT:
                case ACTION_RIGHT:
                default:
                    // A Speed_Set outside 1 to 3 gives null for every step, so only END steps
                    // would be queued.
                    if (Speed_Set == 1) {
                        switch (action.action) {
                            case ACTION_FORWARD:
                                dir = DIR_FORWARD_FAST;
                                break;
                            case ACTION_BACK:
                                dir = DIR_BACK_FAST;
                                break;
                            case ACTION_LEFT:
                                dir = DIR_LEFT_FAST;
                                break;
                            case ACTION_RIGHT:
                                dir = DIR_RIGHT_FAST;
                                break;
                            default:
                                dir = null;
                                break;
                        }
                    } else if (Speed_Set == 2) {
                        switch (action.action) {
                            case ACTION_FORWARD:
                                dir = DIR_FORWARD_MID;
                                break;
                            case ACTION_BACK:
                                dir = DIR_BACK_MID;
                                break;
                            case ACTION_LEFT:
                                dir = DIR_LEFT_MID;
                                break;
                            case ACTION_RIGHT:
                                dir = DIR_RIGHT_MID;
                                break;
                            default:
                                dir = null;
                                break;
                        }
                    } else if (Speed_Set == 3) {
                        switch (action.action) {
                            case ACTION_FORWARD:
                                dir = DIR_FORWARD_SLOW;
                                break;
                            case ACTION_BACK:
                                dir = DIR_BACK_SLOW;
                                break;
                            case ACTION_LEFT:
                                dir = DIR_LEFT_SLOW;
                                break;
                            case ACTION_RIGHT:
                                dir = DIR_RIGHT_SLOW;
                                break;
                            default:
                                dir = null;
                                break;
                        }
                    } else {
                        dir = null;
                    }

                    // Null results are skipped, so commands can be shorter than actions.
                    if (dir != null) {
                        commands.add(new PathCommand(dir, action.pX, action.pY));
                    }
            }

        }

        // An empty queue sends the end frame at once instead of starting a run.
        if (commands.size() == 0) {
            sendDirCommand(DIR_END);
            isRun = false;
            return;
        }

        // The heading must be reset before the first send, because lastDir is static and still
        // holds the last heading of the previous run.
        PathCommand.lastDir = Dir.FORWARD;
        ivTigerOnPath.setVisibility(View.VISIBLE);
        // The tiger starts at the first command's point, offset 25 px in x; sendNextCommand
        // animates with the same +25 offset.
        ivTigerOnPath.setX(commands.getFirst().x + 10 + 15);
        ivTigerOnPath.setY(commands.getFirst().y);
        sendNextCommand();
        // Cleared after the first send, which never runs the empty-queue branch, so the end frame
        // is sent when the queue later runs dry.
        sendEnd = false;
    }

    /**
     * Sends the head of the queue and animates the tiger to it. It runs once from parasCommands,
     * then again on each "finish" reply from the robot and on the "recordfinsh" event. On an empty
     * queue it sends the end frame once and then resets the state.
     */
    private void sendNextCommand() {

        if (commands.size() == 0) {

            // Guarded by sendEnd so repeated replies after the last command do not send DIR_END
            // again.
            if (!sendEnd) {
                sendDirCommand(DIR_END);

                rl_arrow.setVisibility(View.GONE);
                sendEnd = true;

                // 300 ms after the end frame, the robot is put back into state 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendStateCommand(0);
                    }
                }, 300);
            }

            isRun = false;
            Log.i(TAG, "命令发送完了");
            return;
        }

        // Peeked, not removed, until the image, animation and frame have been handled; it is
        // removed at the end.
        PathCommand command = commands.getFirst();

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), command.getDrawableId(), null);
        ivTigerOnPath.setBackground(drawable);

        // Turns animate for 600 ms and straight moves, including END, for 360 ms.
        long time;
        if (command.getDir() != Dir.RIGHT && command.getDir() != Dir.LEFT) {
            time = 360;
        } else {
            time = 600;
        }

        // Animates only the marker; the robot's own timing depends on the replies that trigger the
        // next send.
        ivTigerOnPath.animate().x(command.x + 25).y(command.y).setDuration(time).setInterpolator(new LinearInterpolator());
        sendDirCommand(command.command);
        // Must follow getDrawableId above, which reads the old heading. Updating it first would
        // pick the image for the wrong heading.
        PathCommand.lastDir = command.getActualDir();
        commands.removeFirst();
    }


    /**
     * Sends one queued audio packet; sendDataByte's success callback calls back here, so the
     * packets go out one write at a time.
     */
    private void sendNextAudioCommand() {

        if (audioCommands.size() == 0) {

            isSendAudio = false;
            return;

        }

        byte[] data = audioCommands.getFirst();

        sendDataByte(data);

        audioCommands.removeFirst();
        // After the last packet, the flag is cleared and "recordfinsh" is posted 1 s later;
        // onEvent answers that event by sending the next path command.
        if (audioCommands.size() == 0) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSendAudio = false;

                    //发送完所有的录音命令
                    EventBus.getDefault().post("recordfinsh");

                }
            }, 1000);

        }
    }


    /**
     * Builds an 8-byte frame: five fixed header bytes, the direction byte at index 5, a checksum
     * at index 6 and a fixed trailer. Nothing is sent while disconnected.
     */
    private void sendDirCommand(byte dir) {

        if (!BleController.getInstance().isConnected()) {
            return;
        }

        byte[] data = new byte[8];
        data[0] = (byte) 0xa5;
        data[1] = (byte) 0xfa;
        data[2] = (byte) 0x87;
        data[3] = (byte) 0x0;
        data[4] = (byte) 0x0;

        data[5] = dir;

        // The checksum is the byte sum of indexes 0 to 5, wrapping at 256. For DIR_FORWARD_SLOW:
        // 165 + 250 + 135 + 0 + 0 + 10 = 560, and 560 mod 256 = 48, so the frame is A5 FA 87 00 00
        // 0A 30 FB.
        byte verify = 0;
        for (int i = 0; i < 6; i++) verify += data[i];

        data[6] = verify;
        data[7] = (byte) 0xfb;

        Log.e(TAG, "Path send:" + HexUtil.bytesToHexString(data));

        sendDataByte(data);
    }

    /**
     * Single write path for direction, sound, state and audio frames. The controller is fetched
     * lazily in case it was not set in initWidget.
     */
    private void sendDataByte(byte[] data) {
        if (mBleController == null) {
            mBleController = BleController.getInstance();
        }
        Log.e(TAG, "send data：" + HexUtil.bytesToHexString(data));
        mBleController.WriteByte(data, new OnWriteCallback() {
            @Override
            public void onSuccess() {

                // Any successful write, not only an audio one, advances the audio queue while
                // isSendAudio is set.
                if (isSendAudio) {
                    sendNextAudioCommand();
                }

            }

            @Override
            public void onFailed(int code) {
                // A failed write marks the run as stopped and shows a toast. The command queue is
                // left as it is.
                isRun = false;
                ToastUtils.show("发送失败");
                Log.e(TAG, "onFailed" + code);

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause:", "onPause");
    }

    /**
     * Cancels pending run steps, sends state 0 and removes the receive listener before the
     * activity is torn down.
     */
    @Override
    public void onDestroy() {
        runHandler.removeCallbacksAndMessages(null);
        sendStateCommand(0);
        unRegisterReciveListener();
        super.onDestroy();
    }


    /**
     * Registers under TAG for robot replies; each reply is parsed into a text response.
     */
    public void registerReciveListener() {
        if (mBleController != null) {

            Log.e(TAG, "registerReciveListener");

            mBleController.RegistReciveListener(TAG, data -> {
                Log.e(TAG, "收到的数据:" + HexUtil.bytesToHexString(data));
                String response = HexUtil.paraseDogResponse(data);
                Log.i(TAG, "received response" + response);

                // A "finish" reply advances to the next path command, so the robot's
                // acknowledgements pace the run.
                if (response.equalsIgnoreCase("finish")) {
                    Log.e(TAG, "已完成上一动作");
                    sendNextCommand();
                    isFinishAll = false;
                } else if (response.equalsIgnoreCase("finishAll")) {
                    Log.e(TAG, "已完成所有动作");
                    isFinishAll = true;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume:", "onResume1");

        // Re-highlights the speed button from the static Speed_Set, which may have been changed by
        // another instance.
        if (Speed_Set == 1) {

            setSpeedUI(SpeedMode.FAST);

        } else if (Speed_Set == 2) {

            setSpeedUI(SpeedMode.MID);

        } else if (Speed_Set == 3) {

            setSpeedUI(SpeedMode.SLOW);

        }


    }

    public static boolean status = true;

    /**
     * Handles text events: after a connection event, the robot is put into state 2; after the
     * audio chain ends, the next path command is sent.
     */
    @Override
    public void onEvent(String connectStatus) {
        super.onEvent(connectStatus);
        if ("connectBleSuccessTWO".equals(connectStatus)) {

            sendStateCommand(2);

            Log.e("onEvent:", "onResume2");
        } else if (connectStatus.equals("recordfinsh")) {

            sendNextCommand();

        }
    }

    /**
     * Removes the listener under the same TAG key used when registering.
     */
    public void unRegisterReciveListener() {
        if (mBleController != null) {
            Log.e(TAG, "unRegisterReciveListener");
            mBleController.UnregistReciveListener(TAG);
        }
    }

    AVLoadingIndicatorView loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contorller_path_layout;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    /**
     * Skips the show or hide when the indicator is already in that state.
     */
    @Override
    public void showLoading() {
        if (loading.getVisibility() == View.VISIBLE) {
            return;
        }
        loading.smoothToShow();
    }

    @Override
    public void hideLoading() {
        if (loading.getVisibility() == View.GONE) {
            return;
        }
        loading.smoothToHide();
    }

    /**
     * Only 2 maps to 0x02; every other value sends 0x00. The frame comes from RobotCommandUtils
     * and is only sent while connected.
     */
    public void sendStateCommand(int state) {

        if (BleController.getInstance().isConnected()) {
            byte stateCommand = 0x00;
            if (state == 2) {
                stateCommand = 0x02;
            } else {
                stateCommand = 0x00;
            }

            byte[] data = RobotCommandUtils.createControllStateCommand(stateCommand);

            sendDataByte(data);
        }
    }

    /**
     * The uploaded recording's URL is queued as 0xf3 packets for the next run, then the user is
     * asked for a name to save it under.
     */
    @Override
    public void uploadAudioSuccess(String url) {
        Log.e(TAG, "语音文件地址:" + url);

        ToastUtils.show("语音上传成功,您可以点击运行播放");

        Log.e(TAG, "音频地址:" + url);
        // The packets are queued straight away, whether or not the name dialog is later confirmed.
        List<byte[]> commands = RobotCommandUtils.createMorePackageCommands((byte) 0xf3, url.getBytes(), url.getBytes().length);
        audioCommands.addAll(commands);

        // Only a confirmed name saves the (name, url) pair into the preferences list used by the
        // recording picker.
        if (audioRecordManager != null) {
            InfoModifyDialog dialog = new InfoModifyDialog(this, "录音名称");
            dialog.setCallback(new EditUserInfoCallback() {
                @Override
                public void onConfirm(String info) {
                    audioRecordManager.append(info, url);
                }
            });
            dialog.show();
        }

    }


    /**
     * Besides the toast, "uploadAudioFail" is posted on EventBus for any subscriber.
     */
    @Override
    public void uploadAudioFail() {
        ToastUtils.show("语音发送失败");
        EventBus.getDefault().post("uploadAudioFail");
    }


    /**
     * Same frame layout and checksum as sendDirCommand, but carrying a speed button's sound byte.
     * For 0x1a: 165 + 250 + 135 + 26 = 576, and 576 mod 256 = 64, giving 0x40.
     */
    private void sendSoundCommand(byte dir) {

        if (!BleController.getInstance().isConnected()) {
            return;
        }

        byte[] data = new byte[8];
        data[0] = (byte) 0xa5;
        data[1] = (byte) 0xfa;
        data[2] = (byte) 0x87;
        data[3] = (byte) 0x0;
        data[4] = (byte) 0x0;

        data[5] = dir;

        byte verify = 0;
        for (int i = 0; i < 6; i++) verify += data[i];

        data[6] = verify;
        data[7] = (byte) 0xfb;

        Log.e(TAG, "Sound send:" + HexUtil.bytesToHexString(data));

        sendDataByte(data);
    }

    private enum SpeedMode {
        FAST,
        MID,
        SLOW,

    }

    /**
     * Stores the mode as 1, 2 or 3 in Speed_Set and highlights the chosen button's icon and label
     * while greying the other two.
     */
    private void setSpeedUI(SpeedMode speedMode) {
        switch (speedMode) {
            case FAST:
                Speed_Set = 1;
                break;
            case MID:
                Speed_Set = 2;
                break;
            case SLOW:
                Speed_Set = 3;
                break;
        }

        imagepath_fast.setImageResource(speedMode == SpeedMode.FAST ? R.mipmap.icon_speed_fast : R.mipmap.icon_speed_fast_gray);
        tv_fast.setTextColor(speedMode == SpeedMode.FAST ? getResources().getColor(R.color.speed_fast) : getResources().getColor(R.color.c_666666));

        imagepath_mid.setImageResource(speedMode == SpeedMode.MID ? R.mipmap.icon_speed_mid : R.mipmap.icon_speed_mid_gray);
        tv_mid.setTextColor(speedMode == SpeedMode.MID ? getResources().getColor(R.color.speed_normal) : getResources().getColor(R.color.c_666666));

        imagepath_slow.setImageResource(speedMode == SpeedMode.SLOW ? R.mipmap.icon_speed_slow : R.mipmap.icon_speed_slow_gray);
        tv_slow.setTextColor(speedMode == SpeedMode.SLOW ? getResources().getColor(R.color.speed_slow) : getResources().getColor(R.color.c_666666));

    }

    /**
     * Declared clockwise, so ordinal arithmetic mod 4 gives the rotations used in getActualDir.
     */
    enum Dir {FORWARD, RIGHT, BACK, LEFT}

    /**
     * Keeps named recordings as a JSON array of {"name","url"} objects under one key in this
     * activity's private preferences. Every change is written back at once.
     */
    public class AudioRecordManager {

        private static final String KEY = "P_KEY_AUDIO_RECORDS";

        private SharedPreferences sharedPreferences;
        JSONArray list;

        /**
         * A missing key reads as "[]", and unparsable JSON falls back to an empty list, so list is
         * never null after construction.
         */
        public AudioRecordManager(Activity context) {
            sharedPreferences = context.getPreferences(MODE_PRIVATE);
            String json = sharedPreferences.getString(KEY, "[]");
            try {
                list = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
                list = new JSONArray();
            }
        }

        /**
         * Returns the entries as a new list; any entry that is not a JSON object is logged and
         * left out.
         */
        public ArrayList<JSONObject> getArrayList() {
            ArrayList<JSONObject> arrayList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                try {
                    arrayList.add(list.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return arrayList;
        }

        /**
         * Suggests a name from a fixed prefix and the current count, e.g. with three entries the
         * suffix is 3.
         */
        public String getSuggestedName() {
            return "语音文件" + list.length();
        }

        /**
         * Appends without checking for duplicate names or URLs, then saves.
         */
        public void append(String name, String url) {
            try {
                JSONObject object = new JSONObject();
                object.put("name", name);
                object.put("url", url);
                list.put(object);
                save();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Removes only the first entry whose "url" matches exactly. If there is no match nothing
         * is saved, and a JSON error ends the search.
         */
        public void delete(String url) {
            try {
                int index = -1;
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    if (url.equals(object.getString("url"))) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    list.remove(index);
                    save();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * commit() writes synchronously on the calling thread and returns only after the
         * preferences file is updated.
         */
        private void save() {
            String json = list.toString();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(KEY, json);
            editor.commit();
        }

    }

}
