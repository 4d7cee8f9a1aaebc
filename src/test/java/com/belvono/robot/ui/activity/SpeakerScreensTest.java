/*
 * Runs the SDK's device and media screens under Robolectric against a SpeakerCloud that SpeakerKit
 * starts once for the class, with each test first bringing a speaker online through that cloud.
 * The answers arrive asynchronously, so after each click the tests wait with waitFor. They wait on
 * the screen's status text, the cloud's request log, the state the cloud records for the speaker,
 * or a line the screen logged. Every opened screen is collected and taken through pause, stop and
 * destroy after the test, and the account's user id is reset. Two tests call the SDK's device
 * manager directly: one to hand a network state to the device screen, one to send a voice file.
 */
package com.belvono.robot.ui.activity;

import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.TestServer.toast;
import static com.belvono.robot.SpeakerKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belvono.robot.R;
import com.belvono.robot.SpeakerKit;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dui.account.AccountConstants;
import com.quavador.dui.account.AccountManager;

import hosts.speaker.Speaker;
import hosts.speaker.SpeakerCloud;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The SDK's device and media screens against the speaker's cloud, with its events over MQTT.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerScreensTest {
    /** The speaker DeviceActivity works on. */
    private static final String DEVICE = "00000000100220181120704f08000ea2";

    /**
     * Shared by every test of the class, so devices and data set up in one test remain in the
     * cloud for the tests after it.
     */
    private static SpeakerCloud cloud;
    /**
     * Controllers of every screen the current test opened, torn down in close.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void hosts() throws Exception {
        cloud = SpeakerKit.start();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            // Takes each screen back down through its lifecycle so none outlives its test.
            controller.pause().stop().destroy();
        }
        // Undoes the setUserId calls the tests make.
        AccountManager.getInstance().setUserId("");
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A speaker set up earlier, online on its Wi-Fi. */
    private static SpeakerCloud.Device online(String deviceId) {
        // Puts the speaker in range of a network with internet and joins it under the request id
        // made of setup- and the device id; that id is later used to ask for the speaker's network
        // state.
        new Speaker("Speaker", "00:11:22:33:44:55", deviceId, cloud).inRange("Home", "secret99", "aa:bb:cc:dd:ee:ff", true)
                .join("Home", "secret99", "setup-" + deviceId);
        return cloud.device(deviceId);
    }

    /** Taps a button of the device screen and returns the status it shows once answered. */
    private static String tap(DeviceActivity screen, int button) throws InterruptedException {
        TextView status = screen.findViewById(R.id.device_status);
        // Cleared first so that waitFor only ends on text written for this tap; left as it was,
        // the previous tap's text would end the wait at once.
        status.setText("");
        click(screen, button);
        waitFor(() -> status.getText().length() > 0);
        return status.getText().toString();
    }

    private static boolean heard(String event) {
        // True once the media screen has logged a line that begins with the event text.
        return logged("MediaCtrlActivity", event) != null;
    }

    /** The first line the screen logged under its tag that starts so, or null. */
    private static String logged(String tag, String start) {
        // Searches only the given tag, in logging order, so the earliest matching line is
        // returned.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return item.msg;
            }
        }
        return null;
    }

    @Test
    public void theDeviceScreenBindsSetsAndListsOnTheSpeaker() throws Exception {
        SpeakerCloud.Device speaker = online(DEVICE);
        AccountManager.getInstance().setUserId("user-1");
        DeviceActivity screen = open(DeviceActivity.class);

        // The network state asked with a request id made now finds no speaker reporting under it,
        // so the authorisation it leads to does not start.
        click(screen, R.id.get_device_network);
        // Only the request itself is checked: its id is the user id, an underscore and digits,
        // such as requestId=user-1_12345.
        waitFor(() -> cloud.requests.stream().anyMatch(r -> r.matches("dca/v1/device/network\\?requestId=user-1_\\d+")));

        // Nothing is bound to this user yet.
        assertEquals("您还未绑定设备", tap(screen, R.id.query_devices));
        // The state the speaker reported under its set-up request id, handed on as the network
        // step does: getOAuth gets an auth code for its clientId, authorises the speaker, binds it.
        DcaSdk.getDeviceManager().getDeviceNetWork("setup-" + DEVICE, new Callback<DeviceNetState>() {
            @Override
            public void onSuccess(DeviceNetState state) {
                // Sets the screen's private field by reflection, because the state is handed on
                // through that field before getOAuth is called.
                ReflectionHelpers.setField(screen, "mDeviceNetState", state);
                screen.getOAuth();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
        TextView status = screen.findViewById(R.id.device_status);
        // The bind finishes asynchronously, so the test waits for the success text here; tap would
        // clear the status first.
        waitFor(() -> status.getText().toString().equals("绑定设备成功"));
        // Once bound, the speaker is listed with its alias.
        assertTrue(tap(screen, R.id.query_devices).contains("\"deviceAlias\":\"测试\""));
        // The same auth code with another verifier is refused.
        screen.sendOAuthInfo(logged("DeviceActivity", "onSuccess: DcaAuthCodeResult{code='").replaceAll(".*code='(.*)'}", "$1"), "another-verifier");
        waitFor(() -> logged("DeviceActivity", "deviceAuth  errCode = 400 , errMsg = 授权码无效") != null);
        // The modify button changes the alias, as the next listing shows.
        assertEquals("绑定设备成功", tap(screen, R.id.modify_device));
        assertTrue(tap(screen, R.id.query_devices).contains("\"deviceAlias\":\"测试——修改设备名称\""));
        assertEquals("解绑成功", tap(screen, R.id.unbind_device));
        assertEquals("您还未绑定设备", tap(screen, R.id.query_devices));

        // Both switches are checked again through the cloud's record of the speaker two lines
        // below.
        assertEquals("蓝牙操作成功 ", tap(screen, R.id.ble_control));
        assertEquals("就近唤醒开关操作成功 ", tap(screen, R.id.near_wakeup_control));
        assertTrue(speaker.bluetooth && speaker.nearWakeup);
        assertTrue(tap(screen, R.id.btn_device_status).contains("deviceId='" + DEVICE + "'"));
        assertEquals("设置成功", tap(screen, R.id.set_volume));
        assertEquals("10", tap(screen, R.id.get_volume));

        // Deleting before any alarm exists gives the screen's no-alarm text; after one is added,
        // the list shows it and a delete empties the list again. Schedules are checked in the same
        // order.
        assertEquals("还未设置闹钟", tap(screen, R.id.btn_del_alarm));
        assertEquals("添加闹钟成功", tap(screen, R.id.btn_add_alarm));
        assertTrue(tap(screen, R.id.btn_get_alarm_list).contains("time='15:21:00', repeat='W1W2'"));
        assertEquals("onSuccess ", tap(screen, R.id.btn_del_alarm));
        assertEquals("onSuccess = []", tap(screen, R.id.btn_get_alarm_list));
        assertEquals("还未设置日程提醒", tap(screen, R.id.btn_del_schedule));
        assertEquals("增加提醒成功", tap(screen, R.id.btn_add_schedule));
        assertTrue(tap(screen, R.id.btn_get_schedule_list).contains("event='提醒我吃饭'"));
        assertEquals("onSuccess ", tap(screen, R.id.btn_del_schedule));
        assertTrue(speaker.schedules.isEmpty());

        // One 2000-byte voice message is left for the speaker, so the first fetch shows total=1
        // and, after the message is marked read, total=0.
        cloud.leaveMessage(DEVICE, "grandma", new byte[2000]);
        assertTrue(tap(screen, R.id.btn_get_new_message).startsWith("ChatMessageDataResult{total=1, list=[VoiceMessage{id='1', fromId='grandma'"));
        assertEquals("onSuccess", tap(screen, R.id.get_Message_Read));
        assertEquals("ChatMessageDataResult{total=0, list=[]}", tap(screen, R.id.btn_get_new_message));
        // The screen has no recording to send: it sends no file, and says the upload failed.
        assertTrue(tap(screen, R.id.post_send_message).startsWith("onFailure errCod : -1"));
        assertTrue(speaker.inbox.isEmpty());
    }

    @Test
    public void theMediaScreenPlaysOnTheSpeakerAndHearsItsEvents() throws Exception {
        // The speaker goes online under the device id the media screen works with; the test waits
        // for the screen's subscription to that id's app topic before clicking, so that no player
        // event is missed.
        SpeakerCloud.Device speaker = online("YOUR_DEVICE_ID");
        // Three songs, which appear as album-1-1 to album-1-3 in the events below and make up the
        // speaker's three-entry playlist.
        cloud.addAlbum("yousheng", "stories", "story", "album-1", "Song One", "Song Two", "Song Three");
        MediaCtrlActivity screen = open(MediaCtrlActivity.class);
        waitFor(() -> SpeakerKit.broker.subscribed("app_YOUR_DEVICE_ID"));

        click(screen, R.id.play_album);
        // Asking to play before the album has been fetched is refused with a toast.
        assertEquals("请先获取专辑", toast());
        click(screen, R.id.get_album);
        // The fetch is confirmed by the exact request the cloud received.
        waitFor(() -> cloud.requests.contains("dca/v1/resource/album?id=album-1&source=1&type=yousheng&albumType=story&page=1&pageSize=20"));
        click(screen, R.id.play_album);
        waitFor(() -> heard("onPlayerPlay : MusicBean{musicId='album-1-1', musicTitle='Song One'"));
        assertEquals(3, speaker.playlist.size());
        click(screen, R.id.next);
        waitFor(() -> heard("onPlayerNext : MusicBean{musicId='album-1-2'"));
        click(screen, R.id.prev);
        waitFor(() -> heard("onPlayerPre : MusicBean{musicId='album-1-1'"));
        click(screen, R.id.pause);
        waitFor(() -> heard("onPlayerPause"));
        click(screen, R.id.resume);
        waitFor(() -> heard("onPlayerResume"));
        click(screen, R.id.seek);
        // Seek is checked through the speaker's position, not through an event.
        waitFor(() -> speaker.position == 20);
        click(screen, R.id.set_play_mode);
        waitFor(() -> heard("onPlayerMode : 1"));
        click(screen, R.id.play_song_in_playlist);
        // Playing a song from the playlist picks the second one.
        waitFor(() -> heard("onPlayerPlay : MusicBean{musicId='album-1-2'"));
        click(screen, R.id.get_play_list);
        click(screen, R.id.get_play_mode);
        // These two buttons are checked only by the requests the cloud received.
        waitFor(() -> cloud.requests.contains("dca/v1/media/playlist?page=1&pageSize=10") && cloud.requests.contains("dca/v1/media/mode"));

        click(screen, R.id.play_song);
        // Playing a single song replaces the three-entry playlist with one entry.
        waitFor(() -> speaker.playlist.size() == 1);
        assertEquals("Song One", speaker.playing().get("musicTitle").getAsString());
        click(screen, R.id.play_list);
        // After the list button, the entry now playing has no musicTitle.
        waitFor(() -> !speaker.playing().has("musicTitle"));
    }

    @Test
    public void cloudErrorsShowOnTheDeviceScreen() throws Exception {
        online(DEVICE);
        DeviceActivity screen = open(DeviceActivity.class);
        // No user id is set yet, so the cloud refuses with 401.
        assertEquals("onFailure errCod : 401 , errMsg : 未登录", tap(screen, R.id.bind_device));

        AccountManager.getInstance().setUserId("user-2");
        // A user with nothing bound gets 404 on unbind.
        assertEquals("onFailure errCod : 404 , errMsg : 设备未绑定", tap(screen, R.id.unbind_device));
        assertEquals("添加闹钟成功", tap(screen, R.id.btn_add_alarm));
        tap(screen, R.id.btn_get_alarm_list);
        assertEquals("onSuccess ", tap(screen, R.id.btn_del_alarm));
        // The second delete finds the alarm already gone.
        assertEquals("onFailure errCod : 404 , errMsg : 闹钟不存在", tap(screen, R.id.btn_del_alarm));

        // Points the SDK at a device id the cloud has never registered.
        DcaSdk.setCurrentDeviceId("never-set-up");
        assertEquals("onFailure errCod : 404 , errMsg : 设备不存在", tap(screen, R.id.get_volume));
        // Put back in finally, so a failing assertion cannot leave the shared cloud down for later
        // tests.
        cloud.down = true;
        try {
            assertEquals("onFailure errCod : 503 , errMsg : Service Unavailable", tap(screen, R.id.get_volume));
        } finally {
            cloud.down = false;
        }

        // The account gateway's reply breaks off in its body: a network error.
        try (ServerSocket gateway = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket link = gateway.accept()) {
                    InputStream in = link.getInputStream();
                    ByteArrayOutputStream head = new ByteArrayOutputStream();
                    // Reads the request head byte by byte until the blank line that ends it.
                    while (!head.toString("UTF-8").endsWith("\r\n\r\n")) {
                        head.write(in.read());
                    }
                    Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head.toString("UTF-8"));
                    // Then reads as many body bytes as Content-Length declares, or none if there
                    // is no such header; Content-Length: 42 consumes 42 bytes.
                    for (int left = length.find() ? Integer.parseInt(length.group(1)) : 0; left > 0; left--) {
                        in.read();
                    }
                    // Declares 100 bytes but sends 10, then the socket closes as the try block
                    // ends, so the client sees the body cut short.
                    link.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\":0,".getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                }
            }).start();
            // The account gateway points at this socket only for the bind below; finally restores
            // the cloud's address.
            AccountConstants.API_GW_PREFIX = "http://127.0.0.1:" + gateway.getLocalPort();
            // The cut reply comes back as error -1.
            assertTrue(tap(screen, R.id.bind_device).startsWith("onFailure errCod : -1 , errMsg : "));
        } finally {
            AccountConstants.API_GW_PREFIX = cloud.baseUrl();
        }
    }

    @Test
    public void aVoiceMessageFileReachesTheSpeaker() throws Exception {
        SpeakerCloud.Device speaker = online("speaker-voice");
        DcaSdk.setCurrentDeviceId("speaker-voice");
        // A small file starting with the AMR header line; the speaker's inbox must end up holding
        // exactly these bytes.
        File voice = File.createTempFile("voice", ".amr");
        Files.write(voice.toPath(), "#!AMR\nvoice".getBytes("UTF-8"));
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals, though it can change their contents.
        final boolean[] sent = new boolean[1];
        DcaSdk.getDeviceManager().sendVoiceMessage(voice, new Callback2() {
            @Override
            public void onSuccess() {
                sent[0] = true;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
        // Waits for the SDK's success callback before checking the inbox.
        waitFor(() -> sent[0]);
        assertEquals(1, speaker.inbox.size());
        assertEquals("#!AMR\nvoice", new String(speaker.inbox.get(0), "UTF-8"));
    }
}
