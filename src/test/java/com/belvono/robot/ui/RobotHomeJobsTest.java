/*
 * Walks the home screen's jobs under Robolectric: scanning and linking over BLE, the home tiles,
 * reading and binding the robot's serial and versions, uploading a clip, the BLE options screen,
 * handing Wi-Fi details to the robot, and the voice command page. Each test starts RobotDevice
 * instances and opens screens through RobotKit. It lets the clock run with idle, or waits with
 * TestServer.await for work done off the clock. It then checks the robot's writes or state, the
 * server records in kit.routes and kit.account, and the App instance's fields. connect() here
 * links the way a user would, by opening the connect screen and waiting out its scan.
 */
package com.belvono.robot.ui;

import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.RobotKit.idle;
import static com.belvono.robot.TestServer.text;
import static com.belvono.robot.RobotKit.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.RobotKit;
import com.belvono.robot.TestServer;
import com.belvono.robot.ui.activity.BleOptionManagerActivity;
import com.belvono.robot.ui.activity.DeviceInfoActivity;
import com.belvono.robot.ui.activity.GroupControlActivity;
import com.belvono.robot.ui.activity.MainActivity;
import com.belvono.robot.ui.activity.MatchNetActivity;
import com.belvono.robot.ui.activity.RobotBleConnectActivity;
import com.belvono.robot.ui.activity.RobotBlocklyListActivity;
import com.belvono.robot.ui.activity.RobotCommunityActivity;
import com.belvono.robot.ui.activity.RobotControllerDirActivity;
import com.belvono.robot.ui.activity.RobotControllerPathActivity;
import com.belvono.robot.ui.activity.VoiceCommandShowActivity;
import com.belvono.robot.utils.RobotCommandUtils;

import hosts.robot.RobotDevice;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The robot home's jobs, from the robot home screen, with the stand-in robot and server.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotHomeJobsTest {

    /**
     * A new kit for each test, closed in tearDown.
     */
    private RobotKit kit;
    /**
     * The main robot, stopped in tearDown. Other devices are started inside the tests that need
     * them.
     */
    private final RobotDevice robot = new RobotDevice("Robot-7F2A", "24:0A:C4:00:7F:2A", 20240517);

    @Before
    public void setUp() throws Exception {
        kit = new RobotKit();
    }

    @After
    public void tearDown() {
        robot.stop();
        kit.close();
    }

    /** Opens the connect screen as the BLE options do and waits out the scan. */
    private void connect() throws Exception {
        kit.open(RobotBleConnectActivity.class);
        // 10.5 s covers the scan. With a single robot found, the connect screen links to it
        // without a tap.
        idle(10500);
    }

    @Test
    public void connectListsTheRobotsAndTellsTheRobotScreens() throws Exception {
        // A second robot and a device with another name take part in the same scan.
        RobotDevice other = new RobotDevice("Robot-0001", "24:0A:C4:00:00:01", 1).start();
        robot.start();
        new RobotDevice("Speaker-1", "24:0A:C4:00:00:02", 2).start();
        MainActivity home = kit.open(MainActivity.class);
        click(home, R.id.rl_bluetooth);
        BleOptionManagerActivity options = kit.next(home);
        click(options, R.id.rl_ble_connect);
        RobotBleConnectActivity connect = kit.next(options);
        idle(1000);
        // After 1 s the first scan is still running.
        assertEquals("正在搜索机器人…", text(connect, R.id.tx_connect_state));
        // Refresh starts a new scan, and 10.5 s waits it out.
        click(connect, R.id.refresh);
        idle(10500);
        RecyclerView list = connect.findViewById(R.id.recycler);
        // Both robots are listed, each followed by its connect label. The third device is left
        // out.
        assertEquals("Robot-0001\nconnect\nRobot-7F2A\nconnect\n", texts(list));
        assertEquals("请选择要连接的机器人", text(connect, R.id.tx_connect_state));

        // Row 1 is this robot, second in the list.
        list.getChildAt(1).findViewById(R.id.rl_connect).performClick();
        assertEquals("正在连接 Robot-7F2A…", text(connect, R.id.tx_connect_state));
        // 500 ms completes the link to the tapped robot only.
        idle(500);
        assertTrue(robot.isConnected());
        assertFalse(other.isConnected());
        assertEquals("连接成功", text(connect, R.id.tx_connect_state));
        // On success the connect screen closes itself and posts both success events. The options
        // screen behind it now shows the connected label.
        assertTrue(connect.isFinishing());
        assertTrue(kit.events.containsAll(Arrays.asList("connectBleSuccess", "connectBleSuccessTWO")));
        assertEquals("机器人已连接", text(options, R.id.tx_ble_state));
        // home asks the robot's versions once connected
        byte[] readInfo = RobotCommandUtils.createReadInfoCommand((byte) 0x01);
        // The check looks for that exact read-info frame, built with 0x01, among all the robot's
        // writes.
        assertTrue(robot.received.stream().anyMatch(write -> Arrays.equals(write, readInfo)));
        other.stop();
    }

    @Test
    public void homeTilesOpenTheirScreensAndRobotScreensAskForARobot() throws Exception {
        MainActivity home = kit.open(MainActivity.class);
        // No robot is linked in this test.
        assertEquals("未连接", text(home, R.id.tx_title));
        int[] tiles = {R.id.rl_controll, R.id.rl_path, R.id.rl_code, R.id.rl_community, R.id.rl_bluetooth,
                R.id.rl_device_info, R.id.rl_user_center, R.id.im_switch_to_gc, R.id.rl_command_desc};
        Class<?>[] screens = {RobotControllerDirActivity.class, RobotControllerPathActivity.class,
                RobotBlocklyListActivity.class, RobotCommunityActivity.class, BleOptionManagerActivity.class,
                DeviceInfoActivity.class, DeviceInfoActivity.class, GroupControlActivity.class,
                VoiceCommandShowActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            // Each tap starts one screen, and reading its intent here removes it, so the next
            // tap's intent is the next one read. Two tiles open the same device info screen.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Three of the taps report a mode to the server off the clock. The wait ends once all
        // three are in, and comparing sets ignores their order.
        TestServer.await(() -> kit.routes.tracked.size() == 3);
        assertEquals(new HashSet<>(Arrays.asList("remoteMode", "TrackingMode", "programMode")),
                new HashSet<>(kit.routes.tracked));

        GroupControlActivity group = kit.open(GroupControlActivity.class);
        // Without a link, a formation button opens the connect screen.
        click(group, R.id.button_1_1);
        assertEquals(RobotBleConnectActivity.class.getName(),
                shadowOf(group).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectedRobotIsReadAndBoundAndItsClipUploaded() throws Exception {
        robot.start();
        // Home is open during the link. It reads the robot's info and binds the serial to the
        // account.
        kit.open(MainActivity.class);
        connect();
        // Binding happens off the clock, hence await.
        TestServer.await(() -> kit.account.dogNumbers.contains("20240517"));
        assertEquals(20240517, App.instance.getSerialNumber());
        assertEquals(102, App.instance.getHardVersion());
        assertEquals(3, App.instance.getBootVersion());
        assertEquals(215, App.instance.getSoftVersion());
        assertEquals(7, App.instance.getSoftwareBefore());
        assertEquals(110, App.instance.getSoftware1103());
        assertEquals(21, App.instance.getSoftwareEsp32());
        assertEquals(Arrays.asList("20240517"), kit.account.dogNumbers);

        File clip = File.createTempFile("clip", ".amr");
        // Nine bytes: the AMR header text followed by three data bytes.
        Files.write(clip.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        // as the programming screen hands home a recorded clip
        App.instance.setAudioUrl(clip.getPath());
        EventBus.getDefault().post("uploadAudio");
        // Once uploaded, home swaps the local path for the server URL, and the wait ends on that
        // change.
        TestServer.await(() -> !clip.getPath().equals(App.instance.getAudioUrl()));
        assertEquals(1, kit.routes.sounds.size());
        assertEquals("20240517", kit.routes.sounds.get(0).dogNumber);
        // Joins the hard, boot, soft, before, 1103 and esp32 versions read above with dots, in
        // that order.
        assertEquals("102.3.215.7.110.21", kit.routes.sounds.get(0).dogVersion);
        assertEquals(kit.routes.sounds.get(0).url, App.instance.getAudioUrl());
        // The server file name is the part of the URL after baseUrl plus files/.
        String name = App.instance.getAudioUrl().substring(kit.server.baseUrl().length() + "files/".length());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), kit.server.file(name));
    }

    @Test
    public void bleOptionsDisconnectConnectAndOpenWifiSetup() throws Exception {
        robot.start();
        // Linked before home opens, so the options screen shows the connected state straight away.
        connect();
        MainActivity home = kit.open(MainActivity.class);
        click(home, R.id.rl_bluetooth);
        BleOptionManagerActivity options = kit.next(home);
        assertEquals("机器人已连接", text(options, R.id.tx_ble_state));
        assertEquals("断开连接", text(options, R.id.tx_ble_connect));

        // While linked, this tile disconnects, and the robot loses the link with no idle needed.
        click(options, R.id.rl_ble_connect);
        assertFalse(robot.isConnected());
        assertEquals("机器人未连接", text(options, R.id.tx_ble_state));
        assertEquals("连接机器人", text(options, R.id.tx_ble_connect));
        // Once unlinked, the same tile opens the connect screen.
        click(options, R.id.rl_ble_connect);
        assertTrue(kit.next(options) instanceof RobotBleConnectActivity);
        click(options, R.id.rl_match_net);
        assertTrue(kit.next(options) instanceof MatchNetActivity);
    }

    @Test
    public void wifiIsPickedTypedAndGivenToTheRobot() throws Exception {
        // The robot knows this network and its password.
        robot.networks.put("Home-Network-5G", "pass1234");
        robot.start();
        WifiManager wifi = (WifiManager) App.instance.getSystemService(Context.WIFI_SERVICE);
        // Four scan results: one with no name, and two with the same name on different
        // frequencies.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home-Network-5G", "aa:bb:cc:00:00:01", "[WPA2-PSK]", -40, 5180),
                ShadowScanResult.newInstance("", "aa:bb:cc:00:00:02", "[WPA2-PSK]", -70, 2412),
                ShadowScanResult.newInstance("Office", "aa:bb:cc:00:00:03", "[WPA2-PSK]", -60, 2437),
                ShadowScanResult.newInstance("Home-Network-5G", "aa:bb:cc:00:00:04", "[WPA2-PSK]", -80, 2462)));
        connect();
        MatchNetActivity match = kit.open(MatchNetActivity.class);
        idle(100);
        // The title starts with the same text home shows when no robot is linked.
        assertEquals("未连接", text(match, R.id.tx_title));

        click(match, R.id.bt_select);
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler);
        // The unnamed network is dropped and the repeated name appears once.
        assertEquals("Home-Network-5G\nOffice\n", texts(list));
        list.getChildAt(0).findViewById(R.id.im_select).performClick();
        assertFalse(dialog.isShowing());
        // Choosing a row closes the dialog and fills the name field.
        assertEquals("Home-Network-5G", text(match, R.id.et_wifi_name));
        ((EditText) match.findViewById(R.id.et_wifi_pwd)).setText("pass1234");
        ((EditText) match.findViewById(R.id.et_wifi_ip)).setText("192.168.1.20");

        click(match, R.id.bt_connect);
        // 500 ms delivers the network name and password to the robot.
        idle(500);
        assertEquals("Home-Network-5G", robot.wifiSsid);
        assertEquals("pass1234", robot.wifiPassword);
        assertEquals("已连接", text(match, R.id.tx_title));
        assertEquals(View.VISIBLE, match.findViewById(R.id.rl_connect).getVisibility());
        // The connected panel takes the place of the option fields.
        assertEquals(View.GONE, match.findViewById(R.id.ll_option).getVisibility());
        idle(3000);
        // The typed phone address is checked after a further 3 s.
        assertEquals("192.168.1.20", robot.phoneAddress);
    }

    @Test
    public void commandListShowsTheVoiceCommands() throws Exception {
        MainActivity home = kit.open(MainActivity.class);
        click(home, R.id.rl_command_desc);
        Activity page = kit.next(home);
        // texts() over the whole window gathers every text shown on the page.
        String shown = texts(page.getWindow().getDecorView());
        // The shown text doubles as the failure message, so a miss prints what the page held.
        assertTrue(shown, shown.contains("“前进”") && shown.contains("“停下”") && shown.contains("“开灯”"));
        page.findViewById(R.id.im_back).performClick();
        assertTrue(page.isFinishing());
    }
}
