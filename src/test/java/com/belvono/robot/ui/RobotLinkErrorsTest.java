/*
 * Drives the robot's connect, Wi-Fi set-up and home screens under Robolectric against a
 * RobotDevice, and checks what they show when the robot cannot be found, drops the link, gets a
 * wrong password or sends frames that cannot be read. Each test starts, stops or feeds the robot
 * itself. Each test gets a fresh RobotKit, and after the test the robot is stopped before the kit
 * is closed. Screens are opened through the kit and left to run with idle between steps. Results
 * are read from view texts, dialogs, toasts, kit events and the App instance.
 */
package com.belvono.robot.ui;

import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.RobotKit.idle;
import static com.belvono.robot.TestServer.text;
import static com.belvono.robot.RobotKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.RobotKit;
import com.belvono.robot.TestServer;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.ui.activity.MainActivity;
import com.belvono.robot.ui.activity.MatchNetActivity;
import com.belvono.robot.ui.activity.RobotBleConnectActivity;

import hosts.robot.RobotDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * What the robot screens do when the robot is missing, goes away, or sends what they cannot read.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotLinkErrorsTest {

    /**
     * A new kit is made for every test, so its events and account start empty each time.
     */
    private RobotKit kit;
    /**
     * One robot per test instance; tests set its networks and serial number and read its Wi-Fi
     * fields and link state directly.
     */
    private final RobotDevice robot = new RobotDevice("Robot-7F2A", "24:0A:C4:00:7F:2A", 20240517);

    @Before
    public void setUp() throws Exception {
        kit = new RobotKit();
    }

    @After
    public void tearDown() {
        // Runs even for tests that never started the robot, and comes before the kit is closed.
        robot.stop();
        kit.close();
    }

    /**
     * Gives the latest dialog only while it is still showing, otherwise null, so a dialog
     * dismissed earlier is not taken for a new one.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Fills both fields but does not press connect, so each caller chooses when and with what
     * robot state to press it.
     */
    private MatchNetActivity wifiSetup(String ssid, String password) {
        MatchNetActivity match = kit.open(MatchNetActivity.class);
        ((EditText) match.findViewById(R.id.et_wifi_name)).setText(ssid);
        ((EditText) match.findViewById(R.id.et_wifi_pwd)).setText(password);
        return match;
    }

    @Test
    public void noRobotFoundOffersToSearchAgain() {
        RobotBleConnectActivity connect = kit.open(RobotBleConnectActivity.class);
        // Nothing is advertising yet, so the search ends with the not-found text and no device
        // list.
        idle(10500);
        assertEquals("未搜索到机器人，请确认手机蓝牙已打开、机器人已开机", text(connect, R.id.tx_connect_state));
        assertEquals(View.GONE, connect.findViewById(R.id.check_list_box).getVisibility());
        // Kept so its continue button can be pressed after the robot is switched on.
        Dialog failed = shownDialog();

        // Started before continue is pressed so that the repeated search can find it.
        robot.start();
        failed.findViewById(R.id.im_continue).performClick();
        assertEquals("正在搜索机器人…", text(connect, R.id.tx_connect_state));
        idle(10500);
        // The second search links the robot, and the connect screen finishes itself.
        assertTrue(robot.isConnected());
        assertTrue(connect.isFinishing());
    }

    @Test
    public void robotSwitchedOffAfterTheScanFailsToConnect() {
        robot.start();
        RobotBleConnectActivity connect = kit.open(RobotBleConnectActivity.class);
        // The robot is found within this first second and is then switched off, so the connect
        // attempt that follows has nothing to reach.
        idle(1000);
        robot.stop();
        idle(9500);
        // After 10.5 s in all, the screen is still connecting and no failure dialog is up; only
        // after another 10 s does it report the failure.
        assertEquals("正在连接 Robot-7F2A…", text(connect, R.id.tx_connect_state));
        assertNull(shownDialog());
        idle(10000);
        assertEquals("连接失败", text(connect, R.id.tx_connect_state));
        assertFalse(BleController.getInstance().isConnected());
        // The failure dialog's home button closes the connect screen.
        shownDialog().findViewById(R.id.im_back_home).performClick();
        assertTrue(connect.isFinishing());
    }

    @Test
    public void linkLostWhileGivingWifiStopsTheSettings() {
        // The robot accepts this password for this network.
        robot.networks.put("Home-Network-5G", "pass1234");
        robot.start();
        kit.open(RobotBleConnectActivity.class);
        idle(10500);
        MatchNetActivity match = wifiSetup("Home-Network-5G", "pass1234");
        idle(100);
        match.findViewById(R.id.bt_connect).performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs the main looper one task at a time and stops as soon as the robot holds the SSID,
        // so the link is cut between the name and the password.
        while (robot.wifiSsid == null) {
            main.runOneTask();
        }
        robot.stop();
        idle(4000);
        // The SSID arrived but the password never did, which shows the cut fell in that gap.
        assertEquals("Home-Network-5G", robot.wifiSsid);
        assertNull(robot.wifiPassword);
        assertFalse(BleController.getInstance().isConnected());
        assertTrue(kit.events.contains("bleDisConnect"));
        assertEquals("未连接", text(match, R.id.tx_title));
        assertEquals(View.VISIBLE, match.findViewById(R.id.ll_option).getVisibility());
    }

    @Test
    public void wifiSetupRefusalsAndAWrongPassword() throws Exception {
        robot.networks.put("Home", "right-pass");
        // An empty password is refused with a toast before any link is tried.
        MatchNetActivity match = wifiSetup("Home", "");
        click(match, R.id.bt_connect);
        assertEquals("请输入WiFi密码\n", texts(ShadowToast.getLatestToast().getView()));
        ((EditText) match.findViewById(R.id.et_wifi_pwd)).setText("wrong-pass");
        click(match, R.id.bt_connect);
        // With a password filled in but no robot linked, connect leads to the connect screen
        // instead.
        assertTrue(kit.next(match) instanceof RobotBleConnectActivity);

        robot.start();
        idle(10500);
        // Once the robot is linked, the wrong password reaches it, and the screen keeps its
        // not-connected title and shows its options.
        click(match, R.id.bt_connect);
        idle(500);
        assertEquals("wrong-pass", robot.wifiPassword);
        assertEquals("未连接", text(match, R.id.tx_title));
        assertEquals(View.VISIBLE, match.findViewById(R.id.ll_option).getVisibility());
        assertFalse(MatchNetActivity.Connected_WiFi);
        // A further raw frame from the robot leaves the title as it was.
        robot.send(new byte[]{(byte) 0xAA, (byte) 0xAF, 0x02, 0x01});
        idle(100);
        assertEquals("未连接", text(match, R.id.tx_title));
    }

    /** AA AA 00 len type hardware boot software serial, as MainActivity reads it. */
    private static byte[] boardFrame(int serial) {
        // 15 bytes: five header bytes, then hardware, boot and software as shorts (6 bytes) and
        // the serial as an int (4); the length byte 11 counts the type byte plus those 10.
        return ByteBuffer.allocate(15).put(new byte[]{(byte) 0xAA, (byte) 0xAA, 0x00, 11, 0x01})
                .putShort((short) 300).putShort((short) 2).putShort((short) 400).putInt(serial).array();
    }

    @Test
    public void homeDropsFramesItCannotRead() throws Exception {
        // As a Java literal this is already a negative int, -2147483647.
        robot.serialNumber = 0x80000001;
        robot.start();
        // Home is opened first, so it is already there when the connect screen links the robot.
        kit.open(MainActivity.class);
        kit.open(RobotBleConnectActivity.class);
        idle(10500);
        // the board frame's serial does not fit an int: that frame is dropped, the chips' frame read
        assertEquals(21, App.instance.getSoftwareEsp32());
        assertTrue(kit.events.contains("getVersionSuccess"));
        // Serial and hardware stay 0 because the board frame was dropped.
        assertEquals(0, App.instance.getSerialNumber());
        assertEquals(0, App.instance.getHardVersion());
        // Waits in real time, then lets the main looper run whatever is queued, before checking
        // that no dog numbers were recorded.
        Thread.sleep(300);
        idle(0);
        assertTrue(kit.account.dogNumbers.isEmpty());

        // Cut to 12 bytes, this frame ends three bytes into the 4-byte serial.
        robot.send(Arrays.copyOf(boardFrame(77), 12));
        byte[] wrongHeader = boardFrame(78);
        // Changing the second header byte makes the header fail to match.
        wrongHeader[1] = 0x55;
        robot.send(wrongHeader);
        idle(100);
        // Neither bad frame sets the serial.
        assertEquals(0, App.instance.getSerialNumber());
        // A whole frame with a matching header is read: serial 79 and hardware 300.
        robot.send(boardFrame(79));
        idle(100);
        assertEquals(79, App.instance.getSerialNumber());
        assertEquals(300, App.instance.getHardVersion());
    }
}
