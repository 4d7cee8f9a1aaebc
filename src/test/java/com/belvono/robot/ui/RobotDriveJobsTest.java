/*
 * Runs each robot job end to end under Robolectric. A RobotDevice is started and linked through
 * the app's BLE controller, screens are opened through RobotKit or an ActivityController, and
 * touches are sent as MotionEvents. After each action the test lets the clock run with idle and
 * reads back what the robot got. codes() reduces the robot's writes to the fifth byte of
 * well-formed frames of one command, counted from an index saved just before the action. setUp
 * builds a fresh kit and grants permissions; tearDown ends any screen still held in screen, stops
 * the robot, closes the kit and restores the animator scale.
 */
package com.belvono.robot.ui;

import static com.belvono.robot.RobotKit.idle;
import static com.belvono.robot.RobotKit.texts;
import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.TestServer.text;
import static com.belvono.robot.TestServer.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.robot.App;
import com.belvono.robot.Microphone;
import com.belvono.robot.R;
import com.belvono.robot.RobotKit;
import com.belvono.robot.TestServer;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.bleutils.callback.ConnectCallback;
import com.belvono.robot.ui.activity.GroupControlActivity;
import com.belvono.robot.ui.activity.MainActivity;
import com.belvono.robot.ui.activity.RecodeTestActivity;
import com.belvono.robot.ui.activity.RobotBleConnectActivity;
import com.belvono.robot.ui.activity.RobotControllerActivity;
import com.belvono.robot.ui.activity.RobotControllerDirActivity;
import com.belvono.robot.ui.activity.RobotControllerModeActivity;
import com.belvono.robot.ui.activity.RobotControllerPathActivity;
import com.belvono.robot.widget.DrawBordView;

import hosts.appserver.DeviceRoutes;
import hosts.robot.RobotDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The robot driving, voice clip and group control jobs, through their screens, with the stand-in
 * robot: it takes each step for RobotDrive.STEP_MS (500 ms) of the clock, then answers "finish".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class, instrumentedPackages = "com.belvono.robot.ui.activity")
public class RobotDriveJobsTest {

    /**
     * A new kit for each test, closed in tearDown. It opens screens, lets the clock run and holds
     * the server records that tests read through routes, server and account.
     */
    private RobotKit kit;
    /**
     * Set only by the drawn-path test, which needs the controller to pause, stop and destroy its
     * screens itself. tearDown ends it only if it is still alive.
     */
    private ActivityController<RobotControllerPathActivity> screen;
    /**
     * Each test gets a new device, since JUnit makes a new instance per test. Its received writes
     * and drive state are what most assertions read.
     */
    private final RobotDevice robot = new RobotDevice("Robot-7F2A", "24:0A:C4:00:7F:2A", 20240517);

    @Before
    public void setUp() throws Exception {
        kit = new RobotKit();
        // Recording and storage permissions are granted before any screen opens, and the recording
        // tests depend on them.
        grantRecording();
        // the screens' view animations end at once instead of moving the clock on
        ValueAnimator.setDurationScale(0f);
    }

    @After
    public void tearDown() {
        // The isDestroyed check stops a screen from being ended twice, because the drawn-path test
        // destroys its last screen itself.
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        robot.stop();
        kit.close();
        // The duration scale is static, so it is put back for test classes that run later in the
        // same process.
        ValueAnimator.setDurationScale(1f);
    }

    /**
     * Static so that RobotDriveRulesTest can grant the same permissions.
     */
    static void grantRecording() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Switches the robot on and links to it as the connect screen does. */
    static void connect(RobotDevice robot) {
        // The device is started first so that the connect call can reach it.
        robot.start();
        // Both callbacks are left empty. Success is checked afterwards through isConnected
        // instead.
        BleController.getInstance().Connect(robot.address, new ConnectCallback() {
            @Override
            public void onConnSuccess() {
            }

            @Override
            public void onConnFailed() {
            }
        });
        // 100 ms of clock lets the link finish before it is checked.
        idle(100);
        assertTrue(BleController.getInstance().isConnected());
    }

    /** Byte 5 of each well-formed A5 FA cmd frame the robot got, from its write number from on. */
    static List<Integer> codes(RobotDevice robot, int cmd, int from) {
        // from is an index into received, read just before the action under test, so frames sent
        // earlier are left out. A from past the end of the list makes subList throw.
        List<Integer> out = new ArrayList<>();
        for (byte[] f : robot.received.subList(from, robot.received.size())) {
            // A frame counts only if it is eight bytes long, starts A5 FA, carries cmd in byte 2,
            // has byte 6 equal to the low byte of the sum of bytes 0 to 5, and ends with FB.
            // Adding signed bytes still gives the right low byte. For example, A5 FA 87 00 00 06
            // sums to 0x22C, so byte 6 must be 0x2C.
            if (f.length == 8 && f[0] == (byte) 0xA5 && f[1] == (byte) 0xFA && f[2] == (byte) cmd
                    && f[6] == (byte) (f[0] + f[1] + f[2] + f[3] + f[4] + f[5]) && f[7] == (byte) 0xFB) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so 0xAA is compared as
                // 170 against the expected lists.
                out.add(f[5] & 0xFF);
            }
        }
        return out;
    }

    /**
     * List.equals compares element by element, so this fixed-size list matches the ArrayList that
     * codes returns.
     */
    static List<Integer> list(Integer... values) {
        return Arrays.asList(values);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all zero; only the action and the position
        // change between calls.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the shared pool only after the view has handled it.
        event.recycle();
    }

    /** A finger drawn through the points x0, y0, x1, y1, ... */
    static void stroke(View view, float... xy) {
        // xy must hold an even count and at least one x,y pair. For example, stroke(v, 10, 10, 50,
        // 10) sends DOWN at 10,10, MOVE to 50,10 and UP at 50,10. The UP repeats the last point.
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /** The recording level popup. */
    static PopupWindow popup() {
        // The most recent popup the app has shown. It is null if none has been shown, which
        // RobotDriveRulesTest allows for.
        return shadowOf(App.instance).getLatestPopupWindow();
    }

    static String popupTime() {
        // The elapsed-time label inside the recording popup.
        return ((TextView) popup().getContentView().findViewById(R.id.tx_time)).getText().toString();
    }

    /**
     * Covers the joystick screen reached from home: the speed tap, held-knob repeats, the sound
     * buttons, the arrow pad, and what happens after the link drops.
     */
    @Test
    public void joystickDrivesAtTheChosenSpeedAndButtonsPlaySounds() throws Exception {
        connect(robot);
        MainActivity home = kit.open(MainActivity.class);
        click(home, R.id.rl_controll);
        RobotControllerDirActivity dir = kit.next(home);
        assertEquals("摇杆控制", text(dir, R.id.tx_title));
        // Opening the joystick screen puts the robot in drive mode 1.
        assertEquals(1, robot.drive.mode);
        // Everything sent while connecting and opening is left out of the checks below. The
        // mid-speed tap that follows is counted.
        int from = robot.received.size();

        click(dir, R.id.imageView_mid);
        assertEquals("中速模式", text(dir, R.id.textView_mode));
        View rocker = dir.findViewById(R.id.rockerView);
        // c serves as both coordinates of the knob's centre. Moving to y = 0.2c pushes the knob up
        // from there.
        float c = rocker.getWidth() / 2f;
        touch(rocker, MotionEvent.ACTION_DOWN, c, c);
        touch(rocker, MotionEvent.ACTION_MOVE, c, c * 0.2f);
        // held up: each time the robot has finished the step the screen sends it again
        idle(1200);
        // One 0x1B frame comes before three 0x06 ones. Each step takes 500 ms, so holding for 1200
        // ms gives sends at 0, 500 and 1000 ms.
        assertEquals(list(0x1B, 0x06, 0x06, 0x06), codes(robot, 0x87, from));
        // The knob moves to the left side, and the repeats switch to 0x07.
        touch(rocker, MotionEvent.ACTION_MOVE, c * 0.2f, c);
        idle(600);
        touch(rocker, MotionEvent.ACTION_UP, c * 0.2f, c);
        idle(1000);
        // Letting go adds a single 0x0E. These seven entries set the offset that the sound check
        // below relies on.
        assertEquals(list(0x1B, 0x06, 0x06, 0x06, 0x07, 0x07, 0x0E), codes(robot, 0x87, from));

        for (int sound : new int[]{R.id.imageView_sound1, R.id.imageView_sound2, R.id.imageView_sound3,
                R.id.imageView_sound_rand}) {
            click(dir, sound);
        }
        assertEquals("随机叫声", toast());
        // subList(7, 11) skips the seven drive frames, which leaves one frame per sound button in
        // tap order.
        assertEquals(list(0xAA, 0xBB, 0xCC, 0xDD), codes(robot, 0x87, from).subList(7, 11));

        // the arrow pad, held forward and let go: the stop goes out once, though the robot answers it
        View up = dir.findViewById(R.id.icon_up_dir);
        assertTrue(up.isShown());
        // A fresh start index, so from here only the arrow pad's frames count.
        from = robot.received.size();
        touch(up, MotionEvent.ACTION_DOWN, 5, 5);
        // Holding for 700 ms covers the sends at 0 and 500 ms, which gives two 0x06 frames before
        // the 0x0E.
        idle(700);
        touch(up, MotionEvent.ACTION_UP, 5, 5);
        // If the screen treated the robot's answer to the stop as a cue to send again, extra
        // frames and finished steps would appear in the next 1500 ms.
        int done = robot.drive.stepsDone;
        idle(1500);
        assertEquals(done + 1, robot.drive.stepsDone);
        assertEquals(list(0x06, 0x06, 0x0E), codes(robot, 0x87, from));
        // a parent taking the gesture cancels the touch: the robot still stops
        from = robot.received.size();
        touch(up, MotionEvent.ACTION_DOWN, 5, 5);
        // DOWN and CANCEL come with no clock in between. One 0x06 goes out, and the cancel sends
        // 0x0E just as a release would.
        touch(up, MotionEvent.ACTION_CANCEL, 5, 5);
        idle(1500);
        assertEquals(list(0x06, 0x0E), codes(robot, 0x87, from));

        // With the device off, the link drops within 100 ms, so the next rocker touch opens the
        // connect screen instead of driving.
        robot.stop();
        idle(100);
        touch(rocker, MotionEvent.ACTION_DOWN, c, c);
        // getNextStartedActivity removes the intent it returns, so each read sees the next screen
        // started.
        assertEquals(RobotBleConnectActivity.class.getName(),
                shadowOf(dir).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Covers a drawn path run to its end, then left partway through, then left before its delayed
     * start.
     */
    @Test
    public void drawnPathRunsStepByStepAsTheRobotFinishesAndStopsOnLeaving() throws Exception {
        connect(robot);
        MainActivity home = kit.open(MainActivity.class);
        click(home, R.id.rl_path);
        // An ActivityController is built from the intent that home started, so the test can pause,
        // stop and destroy this screen itself. setup() takes it to resumed.
        screen = Robolectric.buildActivity(
                RobotControllerPathActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RobotControllerPathActivity path = screen.get();
        assertEquals("循迹模式", text(path, R.id.tx_title));
        click(path, R.id.imagepath_fast);
        // The speed tap and its frames come before from, so only the run's frames are counted.
        idle(2000);
        // right twice, then down: forward, forward, turn right, forward
        View board = path.findViewById(R.id.drawBordView);
        // The points are 40 px apart: four segments to the right along y = 10, then two down along
        // x = 170.
        stroke(board, 10, 10, 50, 10, 90, 10, 130, 10, 170, 10, 170, 50, 170, 90);
        int from = robot.received.size();
        int done = robot.drive.stepsDone;
        click(path, R.id.im_run);
        // The loading view shows as soon as run is tapped, before any clock passes.
        assertEquals(View.VISIBLE, path.findViewById(R.id.loading).getVisibility());
        idle(1000);
        // The robot is in mode 2 while the path runs.
        assertEquals(2, robot.drive.mode);
        for (int i = 0; i < 30; i++) {
            // the next step goes out only when the robot has finished the last one
            assertEquals(Math.min(robot.drive.stepsDone - done + 1, 5), codes(robot, 0x87, from).size());
            idle(100);
        }
        // Once the run ends, mode is back to 0 and the loading view is gone.
        assertEquals(list(0x02, 0x02, 0x04, 0x02, 0x0E), codes(robot, 0x87, from));
        assertEquals(0, robot.drive.mode);
        assertEquals(View.GONE, path.findViewById(R.id.loading).getVisibility());

        from = robot.received.size();
        click(path, R.id.im_run);
        // Polls in 10 ms steps for up to 3 s until two moves have gone out, so the back tap lands
        // in the middle of the run.
        for (int i = 0; i < 300 && codes(robot, 0x87, from).size() < 2; i++) {
            idle(10);
        }
        click(path, R.id.rl_back);
        assertTrue(path.isFinishing());
        // as the system ends a finished screen
        screen.pause().stop().destroy();
        idle(2000);
        // Only the two moves sent before leaving appear. No further step and no 0x0E follow, and
        // mode is 0.
        assertEquals(list(0x02, 0x02), codes(robot, 0x87, from));
        assertEquals(0, robot.drive.mode);

        // left right after the run tap: the run's delayed start no longer goes out
        screen = Robolectric.buildActivity(RobotControllerPathActivity.class,
                new Intent(home, RobotControllerPathActivity.class)).setup();
        // This screen comes from a plain intent, and the run tap and the destroy happen with no
        // clock between them.
        screen.get().findViewById(R.id.im_run).performClick();
        screen.pause().stop().destroy();
        idle(2000);
        // Mode still being 0 after 2 s shows the run never started on the destroyed screen.
        assertEquals(0, robot.drive.mode);
    }

    /**
     * Covers recording on the path screen, naming the clip, sending it to the robot, and picking
     * and deleting it in the file list.
     */
    @Test
    public void recordedClipIsNamedUploadedSentAndPickedAgain() throws Exception {
        // Started but not linked here; the connect screen below does the linking.
        robot.start();
        MainActivity home = kit.open(MainActivity.class);
        // the connect screen tells home, which reads the robot's serial
        kit.open(RobotBleConnectActivity.class);
        // 10.5 s waits out the connect screen's scan.
        idle(10500);
        click(home, R.id.rl_path);
        RobotControllerPathActivity path = kit.next(home);
        // The Microphone shadow supplies these bytes as the recording, and the uploaded file must
        // match them.
        Microphone.voice = "hello from the phone".getBytes();
        View record = path.findViewById(R.id.rl_record);
        touch(record, MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(popup().isShowing());
        idle(2500);
        // Holding for 2500 ms shows 2s, so the label counts whole seconds against a 60 s limit.
        assertEquals("2s / 60s", popupTime());
        touch(record, MotionEvent.ACTION_UP, 5, 5);
        assertFalse(popup().isShowing());
        assertEquals("正在上传录音文件", toast());
        // The upload runs off the clock, so the test waits on the toast instead of idling.
        TestServer.awaitToast("语音上传成功,您可以点击运行播放");
        DeviceRoutes.Sound sound = kit.routes.sounds.get(0);
        // The serial read from the robot on connect is sent along with the clip.
        assertEquals("20240517", sound.dogNumber);
        assertArrayEquals(Microphone.voice,
                kit.server.file(sound.url.substring(kit.server.baseUrl().length() + "files/".length())));

        Dialog naming = ShadowDialog.getLatestDialog();
        assertEquals("录音名称", ((TextView) naming.findViewById(R.id.tx_key)).getText().toString());
        ((EditText) naming.findViewById(R.id.ed_info)).setText("问候");
        naming.findViewById(R.id.im_confirm).performClick();
        assertFalse(naming.isShowing());
        // Running now plays the clip, and the robot's clips list records the URL it was given.
        click(path, R.id.im_run);
        idle(3000);
        assertEquals(Arrays.asList(sound.url), robot.drive.clips);

        click(path, R.id.im_files);
        Dialog files = ShadowDialog.getLatestDialog();
        // 200 ms lets the saved clips load into the list.
        idle(200);
        RecyclerView clips = files.findViewById(R.id.recycler);
        // texts() puts a newline after each text in the list. The single row holds the name typed
        // above.
        assertEquals("问候\n", texts(clips));
        // Choosing a row closes the dialog and makes that clip the one the next run plays.
        clips.getChildAt(0).findViewById(R.id.im_select).performClick();
        assertFalse(files.isShowing());
        click(path, R.id.im_run);
        idle(3000);
        assertEquals(Arrays.asList(sound.url, sound.url), robot.drive.clips);

        click(path, R.id.im_files);
        files = ShadowDialog.getLatestDialog();
        idle(200);
        clips = files.findViewById(R.id.recycler);
        // Deleting empties the list while the dialog stays open.
        clips.getChildAt(0).findViewById(R.id.im_delete).performClick();
        idle(200);
        assertEquals("", texts(clips));
        assertTrue(files.isShowing());
    }

    @Test
    public void modeScreenSwitchesBetweenJoystickAndPath() throws Exception {
        connect(robot);
        RobotControllerModeActivity mode = kit.open(RobotControllerModeActivity.class);
        assertEquals("控制模式", text(mode, R.id.tx_title));
        // The mode screen also sets drive mode 1 when it opens.
        assertEquals(1, robot.drive.mode);
        int from = robot.received.size();
        View rocker = mode.findViewById(R.id.rockerView);
        float c = rocker.getWidth() / 2f;
        touch(rocker, MotionEvent.ACTION_DOWN, c, c);
        // The knob is pushed right of centre, to x = 1.8c.
        touch(rocker, MotionEvent.ACTION_MOVE, c * 1.8f, c);
        idle(1200);
        touch(rocker, MotionEvent.ACTION_UP, c * 1.8f, c);
        idle(1000);
        // On this screen the held repeat is 0x03 and the release adds 0x05. 1200 ms gives three
        // sends, 500 ms apart.
        assertEquals(list(0x03, 0x03, 0x03, 0x05), codes(robot, 0x87, from));

        // The same tile switches the screen between the rocker and the drawing board.
        click(mode, R.id.rl_select_mode);
        View board = mode.findViewById(R.id.drawBordView);
        assertTrue(board.isShown());
        // Segments of 90 px: two to the right, then one down.
        stroke(board, 10, 10, 100, 10, 190, 10, 190, 100);
        from = robot.received.size();
        click(mode, R.id.im_run);
        // Polls in 50 ms steps for up to 5 s until four frames have arrived.
        for (int i = 0; i < 100 && codes(robot, 0x87, from).size() < 4; i++) {
            idle(50);
        }
        assertEquals(list(0x01, 0x01, 0x03, 0x05), codes(robot, 0x87, from));
        // the path's stop goes out once, though the robot answers it
        int done = robot.drive.stepsDone;
        idle(1500);
        assertEquals(done + 1, robot.drive.stepsDone);
        // The answer to the last frame finishes one more step, but no fifth frame follows.
        assertEquals(4, codes(robot, 0x87, from).size());
        click(mode, R.id.rl_select_mode);
        assertTrue(rocker.isShown());
    }

    @Test
    public void drawingBoardKeepsTheLastStrokeUntilCleared() {
        // Opened with no robot, since only the board is exercised.
        RobotControllerActivity screen = kit.open(RobotControllerActivity.class);
        assertEquals("控制模式", text(screen, R.id.tx_title));
        DrawBordView board = screen.findViewById(R.id.drawBordView);
        stroke(board, 10, 10, 60, 10, 60, 60);
        assertEquals(1, board.getPathList().size());
        // Four touch events give three points, because the UP lands on the last MOVE's spot.
        assertEquals(3, board.getPathMap().get(board.getPathList().get(0)).size());
        stroke(board, 100, 100, 120, 140);
        // A second stroke replaces the first instead of adding to it.
        assertEquals(1, board.getPathList().size());
        // Index 1 of the new stroke is the MOVE to 120, 140.
        assertArrayEquals(new float[]{120, 140}, board.getPathMap().get(board.getPathList().get(0)).get(1), 0f);
        click(screen, R.id.im_clear);
        assertTrue(board.getPathList().isEmpty());
        click(screen, R.id.im_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void testScreenRecordsWhileHeldAndKeepsTheRecording() throws Exception {
        RecodeTestActivity screen = kit.open(RecodeTestActivity.class);
        Microphone.voice = "one two three".getBytes();
        View button = screen.findViewById(R.id.bt_recode);
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        // The button's label changes while it is held and goes back when it is released.
        assertEquals("正在录制", text(screen, R.id.bt_recode));
        assertTrue(popup().isShowing());
        idle(3500);
        // 3500 ms shows 3s. Unlike the path screen's label, no limit is shown here.
        assertEquals("3s", popupTime());
        touch(button, MotionEvent.ACTION_UP, 5, 5);
        assertEquals("开始录制", text(screen, R.id.bt_recode));
        assertFalse(popup().isShowing());
        assertTrue(toast().startsWith("录音保存在："));
        // The toast ends with the saved file's path, and that file must hold exactly what the
        // microphone gave.
        assertArrayEquals(Microphone.voice, Files.readAllBytes(Paths.get(toast().substring("录音保存在：".length()))));
    }

    @Test
    public void groupControlShowsHowManyRobotsAnswerAndSendsFormations() throws Exception {
        // Set before connecting, so the first count the screen reads is 3.
        robot.drive.groupSize = 3;
        connect(robot);
        MainActivity home = kit.open(MainActivity.class);
        click(home, R.id.im_switch_to_gc);
        GroupControlActivity group = kit.next(home);
        // 100 ms lets the first count arrive.
        idle(100);
        assertEquals("当前已连接设备数量：", text(group, R.id.tx_robot_title));
        assertEquals("3", text(group, R.id.connect_num));
        // polled every 3 s (a timer of its own, on the real clock)
        robot.drive.groupSize = 5;
        TestServer.await(() -> "5".equals(text(group, R.id.connect_num)));

        int from = robot.received.size();
        for (int button : new int[]{R.id.button_1_1, R.id.button_5_1, R.id.button_12_3}) {
            click(group, button);
        }
        idle(100);
        // The three taps write one command-0x00 frame each, in tap order.
        assertEquals(list(0x01, 0xB2, 0x5A), codes(robot, 0x00, from));
    }
}
