/*
 * Checks the rules that the drive and clip jobs rest on, reusing the static helpers of
 * RobotDriveJobsTest. run() draws one stroke, taps run, lets 4 s pass and returns only the 0x87
 * codes from that run, so several strokes can be checked one after another on the same screen.
 * Other tests open screens with no link, hold the record button past its limit, give the server an
 * empty recording, and build frames directly with RobotCommandUtils to check their bytes.
 */
package com.belvono.robot.ui;

import static com.belvono.robot.RobotKit.idle;
import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.TestServer.text;
import static com.belvono.robot.TestServer.toast;
import static com.belvono.robot.ui.RobotDriveJobsTest.codes;
import static com.belvono.robot.ui.RobotDriveJobsTest.connect;
import static com.belvono.robot.ui.RobotDriveJobsTest.list;
import static com.belvono.robot.ui.RobotDriveJobsTest.popup;
import static com.belvono.robot.ui.RobotDriveJobsTest.stroke;
import static com.belvono.robot.ui.RobotDriveJobsTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belvono.robot.Microphone;
import com.belvono.robot.R;
import com.belvono.robot.RobotKit;
import com.belvono.robot.TestServer;
import com.belvono.robot.ui.activity.RecodeTestActivity;
import com.belvono.robot.ui.activity.RobotBleConnectActivity;
import com.belvono.robot.ui.activity.RobotControllerModeActivity;
import com.belvono.robot.ui.activity.RobotControllerPathActivity;
import com.belvono.robot.utils.RobotCommandUtils;

import hosts.robot.RobotDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The rules the driving and voice clip jobs rest on: how a drawn path becomes steps, what the
 * screens do without a robot, the recording limits and refusals, and the frames they build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class, instrumentedPackages = "com.belvono.robot.ui.activity")
public class RobotDriveRulesTest {

    /**
     * A new kit for each test, closed in tearDown.
     */
    private RobotKit kit;
    /**
     * Started only by tests that call connect. The no-robot test leaves it off.
     */
    private final RobotDevice robot = new RobotDevice("Robot-7F2A", "24:0A:C4:00:7F:2A", 20240517);

    @Before
    public void setUp() throws Exception {
        kit = new RobotKit();
        // Shares the permission grant with RobotDriveJobsTest.
        RobotDriveJobsTest.grantRecording();
        ValueAnimator.setDurationScale(0f);
    }

    @After
    public void tearDown() {
        robot.stop();
        kit.close();
        ValueAnimator.setDurationScale(1f);
    }

    /** Draws the stroke, runs it and returns the moves the robot got. */
    private List<Integer> run(Activity path, float... xy) {
        // The board keeps only its latest stroke, so each call runs just this stroke.
        stroke(path.findViewById(R.id.drawBordView), xy);
        int from = robot.received.size();
        click(path, R.id.im_run);
        // At 500 ms a step, 4 s is enough for every stroke here to finish, stop frame included.
        idle(4000);
        // from was read after drawing, so only this run's frames are returned.
        return codes(robot, 0x87, from);
    }

    private static void assertOpensConnect(Activity from) {
        // Removes the screen's next started intent, so each check needs a start of its own.
        assertEquals(RobotBleConnectActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Traces strokes into codes at mid and slow speed, including one that is too short.
     */
    @Test
    public void drawnStrokesBecomeTurnsAndStepsAtTheChosenSpeed() {
        connect(robot);
        RobotControllerPathActivity path = kit.open(RobotControllerPathActivity.class);
        click(path, R.id.imagepath_mid);
        // The mid-speed tap is given 2 s before any drawing.
        idle(2000);
        // A single 40 px segment is refused and nothing is sent, while the two-segment stroke
        // below makes one step.
        assertTrue(run(path, 10, 10, 50, 10).isEmpty());
        assertEquals("路径太短了", toast());
        // one step gets a stop after it
        assertEquals(list(0x06, 0x0E), run(path, 10, 10, 50, 10, 90, 10).subList(0, 2));
        // leftwards first is reverse; then up turns left and keeps reversing
        assertEquals(list(0x09, 0x07, 0x09, 0x0E), run(path, 170, 90, 130, 90, 90, 90, 90, 50, 90, 10));
        // down, then right: forward, turn left, forward
        click(path, R.id.imagepath_slow);
        idle(1000);
        // Slow speed has its own codes: 0x0A and 0x0B, where mid speed used 0x06, 0x07 and 0x09.
        assertEquals(list(0x0A, 0x0B, 0x0A, 0x0E), run(path, 10, 10, 10, 50, 10, 90, 50, 90, 90, 90));
    }

    @Test
    public void withoutTheRobotDrivingAndRecordingOpenTheConnectScreen() {
        // Never linked, so every drive or record gesture below must open the connect screen.
        RobotControllerPathActivity path = kit.open(RobotControllerPathActivity.class);
        click(path, R.id.im_run);
        assertOpensConnect(path);
        touch(path.findViewById(R.id.rl_record), MotionEvent.ACTION_DOWN, 5, 5);
        assertOpensConnect(path);
        // popup() is null if no popup was ever shown, so either no popup or a hidden one passes.
        assertTrue(popup() == null || !popup().isShowing());

        RobotControllerModeActivity mode = kit.open(RobotControllerModeActivity.class);
        touch(mode.findViewById(R.id.rockerView), MotionEvent.ACTION_DOWN, 5, 5);
        assertOpensConnect(mode);
        // Switching to the board and running also needs the link.
        click(mode, R.id.rl_select_mode);
        click(mode, R.id.im_run);
        assertOpensConnect(mode);
        // None of these gestures wrote anything to the robot.
        assertTrue(robot.received.isEmpty());
    }

    @Test
    public void recordingsStopThemselvesAtTheirLimit() {
        connect(robot);
        Microphone.voice = "a long message".getBytes();
        RobotControllerPathActivity path = kit.open(RobotControllerPathActivity.class);
        View record = path.findViewById(R.id.rl_record);
        touch(record, MotionEvent.ACTION_DOWN, 5, 5);
        // After 59.5 s of holding, recording is still going, just under the 60 s limit.
        idle(59500);
        assertTrue(popup().isShowing());
        idle(1000);
        // By 60.5 s the popup is gone and the upload starts by itself.
        assertFalse(popup().isShowing());
        TestServer.awaitToast("语音上传成功,您可以点击运行播放");
        // letting go later records nothing more
        touch(record, MotionEvent.ACTION_UP, 5, 5);
        idle(1000);
        // There is still one sound on the server.
        assertEquals(1, kit.routes.sounds.size());

        RecodeTestActivity test = kit.open(RecodeTestActivity.class);
        touch(test.findViewById(R.id.bt_recode), MotionEvent.ACTION_DOWN, 5, 5);
        // The test screen stops by itself within 10.5 s and saves its file.
        idle(10500);
        assertEquals("开始录制", text(test, R.id.bt_recode));
        assertFalse(popup().isShowing());
        assertTrue(toast().startsWith("录音保存在："));
    }

    @Test
    public void refusedUploadAndEmptyNameAreReported() {
        connect(robot);
        RobotControllerPathActivity path = kit.open(RobotControllerPathActivity.class);
        View record = path.findViewById(R.id.rl_record);
        // the microphone heard nothing: the server refuses the empty file
        Microphone.voice = new byte[0];
        touch(record, MotionEvent.ACTION_DOWN, 5, 5);
        idle(1000);
        touch(record, MotionEvent.ACTION_UP, 5, 5);
        TestServer.awaitToast("语音发送失败");
        // kit.events holds the event names that were seen, and the failure shows up as
        // uploadAudioFail.
        assertTrue(kit.events.contains("uploadAudioFail"));
        click(path, R.id.im_run);
        idle(3000);
        // No clip was stored, so running plays nothing.
        assertTrue(robot.drive.clips.isEmpty());

        Microphone.voice = "hi".getBytes();
        touch(record, MotionEvent.ACTION_DOWN, 5, 5);
        idle(1000);
        touch(record, MotionEvent.ACTION_UP, 5, 5);
        TestServer.awaitToast("语音上传成功,您可以点击运行播放");
        Dialog naming = ShadowDialog.getLatestDialog();
        // Confirming with the name field empty keeps the dialog open and shows the dialog's label
        // as a toast.
        naming.findViewById(R.id.im_confirm).performClick();
        assertEquals("录音名称", toast());
        assertTrue(naming.isShowing());
        ((EditText) naming.findViewById(R.id.ed_info)).setText("hi");
        naming.findViewById(R.id.im_confirm).performClick();
        assertFalse(naming.isShowing());
    }

    @Test
    public void controlFramesAndClipUrlParts() {
        // A5 FA 90 00 00 state, sum A5 + FA + 90 + 02 = 0x231
        assertArrayEquals(new byte[]{(byte) 0xA5, (byte) 0xFA, (byte) 0x90, 0, 0, 2, 0x31, (byte) 0xFB},
                RobotCommandUtils.createControllStateCommand((byte) 2));
        byte[] url = "http://h/files/a.aac".getBytes();
        // The 20-byte text is split into parts carrying ten data bytes each.
        List<byte[]> parts = RobotCommandUtils.createMorePackageCommands((byte) 0xF3, url, url.length);
        // twenty bytes: two full parts, the second one the last
        assertEquals(2, parts.size());
        int[][] moreAndLength = {{1, 10}, {0, 10}};
        for (int i = 0; i < 2; i++) {
            // Byte 2 is 1 on a part with another one after it and 0 on the last part. Byte 5
            // repeats the command passed in, and byte 6 holds the part's data length.
            assertEquals(moreAndLength[i][0], parts.get(i)[2]);
            assertEquals((byte) 0xF3, parts.get(i)[5]);
            assertEquals(moreAndLength[i][1], parts.get(i)[6]);
        }
        // Exactly ten bytes fit in a single part.
        assertEquals(1, RobotCommandUtils.createMorePackageCommands((byte) 0xF3, new byte[10], 10).size());
    }
}
