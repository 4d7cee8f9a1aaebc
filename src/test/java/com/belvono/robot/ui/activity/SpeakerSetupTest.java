/*
 * Walks through the speaker set-up screens under Robolectric: the tips gate, the BLE search, the
 * Wi-Fi entry screen that gives a Speaker the network over the link, and the finish screen. Each
 * test builds Speakers bound to a SpeakerCloud shared by the class and opens screens with an
 * intent. It then acts on views and checks the next started activity, toasts, the cloud's device
 * records or the lines the set-up screen logged. Success only shows once the phone's polls find
 * the speaker online, so those tests wait with TestServer.await for up to 20 or 30 s. Every opened
 * screen is torn down after the test.
 */
package com.belvono.robot.ui.activity;

import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.TestServer.toast;
import static com.belvono.robot.SpeakerKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.robot.R;
import com.belvono.robot.SpeakerKit;
import com.belvono.robot.TestServer;
import com.belvono.robot.ui.adapter.BleDeviceListAdapter;
import com.quavador.dca.DcaSdk;

import hosts.speaker.Speaker;
import hosts.speaker.SpeakerCloud;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Setting up the speaker: the tips, the search over BLE, and giving it Wi-Fi until the cloud sees
 * it online and it becomes the current device.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerSetupTest {
    /**
     * Started once and shared by every test of the class.
     */
    private static SpeakerCloud cloud;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void hosts() throws Exception {
        cloud = SpeakerKit.start();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The intent may be null: the tips, search and finish screens are opened without one.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Removes the next started activity from the queue, so a second call looks at the one
        // after it; fails if nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tickingReadyLeadsToTheSearch() {
        SoundTipsActivity tips = open(SoundTipsActivity.class, null);
        click(tips, R.id.rl_next_match);
        // With the box unticked, the next button starts nothing.
        assertNull(shadowOf(tips).getNextStartedActivity());
        click(tips, R.id.ll_check);
        assertTrue(((CheckBox) tips.findViewById(R.id.checkbok)).isChecked());
        click(tips, R.id.rl_next_match);
        next(tips, SoundSearchActivity.class);
    }

    @Test
    public void theSearchListsTheSpeakerAndOpensItsWifiSetup() throws Exception {
        SpeakerKit.grantPermissions();
        // Bluetooth is already on, so the search can begin without turning it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Speaker speaker = new Speaker("Speaker-A1", "00:11:22:33:44:A1", "speaker-a1", cloud);
        speaker.advertise();
        // Two speakers advertise, so the list should reach two rows.
        new Speaker("Speaker-B2", "00:11:22:33:44:B2", "speaker-b2", cloud).advertise();

        SoundSearchActivity search = open(SoundSearchActivity.class, null);
        RecyclerView list = search.findViewById(R.id.rl_sound_ble);
        // both found speakers are on screen, a row each
        waitFor(() -> list.getChildCount() == 2);
        BleDeviceListAdapter.ViewHolder row = (BleDeviceListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        BleDeviceListAdapter.ViewHolder other = (BleDeviceListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        // Row order is not fixed, so the two are swapped when needed to make row the Speaker-A1
        // one.
        if (!"Speaker-A1".contentEquals(row.name.getText())) {
            BleDeviceListAdapter.ViewHolder first = row;
            row = other;
            other = first;
        }
        assertEquals("Speaker-A1", row.name.getText());
        assertEquals("Speaker-B2", other.name.getText());
        row.item_ble.performClick();

        // The intent's user extra is the same BluetoothDevice the chosen speaker advertised.
        assertSame(speaker.device, next(search, SoundInputWifiActivity.class).getParcelableExtra("user"));
        // Picking a row also stops the LE scan.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
    }

    @Test
    public void theSpeakerTakesTheWifiComesOnlineAndBecomesTheCurrentDevice() throws Exception {
        SpeakerKit.grantPermissions();
        // This speaker can join Home with this password, and that network has internet, so it can
        // reach the cloud.
        Speaker speaker = new Speaker("Speaker-B2", "00:11:22:33:44:B2", "speaker-b2", cloud)
                .inRange("Home", "secret99", "aa:bb:cc:dd:ee:02", true);
        // Three results with Home twice give two rows, Office then Home, so row 1 is Home.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(Arrays.asList(wifi("Office"), wifi("Home"), wifi("Home")));

        SoundInputWifiActivity setup = open(SoundInputWifiActivity.class, new Intent().putExtra("user", speaker.device));
        RecyclerView networks = setup.findViewById(R.id.sound_recycler);
        waitFor(() -> networks.getChildCount() == 2);
        assertEquals("Home", ((TextView) networks.getChildAt(1).findViewById(R.id.name)).getText());
        // Selecting the row copies its name into the Wi-Fi name field.
        networks.getChildAt(1).findViewById(R.id.im_select).performClick();
        assertEquals("Home", ((EditText) setup.findViewById(R.id.et_wifi_input_name)).getText().toString());
        ((EditText) setup.findViewById(R.id.et_input_psw)).setText("secret99");
        click(setup, R.id.rl_start_match);

        // The phone polls the cloud 3 s after the speaker's answer, every 3 s.
        TestServer.await(() -> shadowOf(setup).peekNextStartedActivity() != null, 30000);
        next(setup, SoundMatchFinishActivity.class);
        assertEquals("配网成功！", toast());
        // The new speaker becomes the SDK's current device, and its app topic is subscribed.
        assertEquals("speaker-b2", DcaSdk.getCurrentDeviceId());
        assertEquals("Home", cloud.device("speaker-b2").wifiSsid);
        waitFor(() -> SpeakerKit.broker.subscribed("app_speaker-b2"));

        SoundMatchFinishActivity finish = open(SoundMatchFinishActivity.class, null);
        click(finish, R.id.rl_gotoxtll);
        // Before the companion app is registered, this button starts nothing.
        assertNull(shadowOf(finish).getNextStartedActivity());
        click(finish, R.id.rl_goback);
        next(finish, SoundTipsActivity.class);
        ComponentName companion = new ComponentName("com.quavador.companionapp", "com.quavador.companionapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers an activity with a launcher filter so the button can find the app and start
        // it.
        shadowOf(finish.getPackageManager()).addActivityIfNotPresent(companion);
        shadowOf(finish.getPackageManager()).addIntentFilterForActivity(companion, launcher);
        click(finish, R.id.rl_gotoxtll);
        Intent opened = shadowOf(finish).getNextStartedActivity();
        assertEquals(companion, opened.getComponent());
        // The intent that starts it carries the type extra 110.
        assertEquals("110", opened.getStringExtra("type"));
    }

    @Test
    public void withBluetoothOffTheSearchTurnsItOnAndSearchesAgainOnRequest() throws Exception {
        SpeakerKit.grantPermissions();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(false);
        SoundSearchActivity search = open(SoundSearchActivity.class, null);
        // Bluetooth was off, and opening the search turned it on.
        assertTrue(bluetooth.isEnabled());
        RecyclerView list = search.findViewById(R.id.rl_sound_ble);

        // The system reports Bluetooth on: the search runs and finds nothing yet.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Runs the main looper so the state broadcast reaches the screen before the active scans
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one LE scan is active, and nothing is listed yet.
        assertEquals(1, shadowOf(bluetooth.getBluetoothLeScanner()).getActiveScans().size());
        assertEquals(0, list.getAdapter().getItemCount());

        // This speaker only appears now, and it is found through the search-again button.
        new Speaker("Speaker-C3", "00:11:22:33:44:C3", "speaker-c3", cloud).advertise();
        click(search, R.id.rl_search_again);
        waitFor(() -> list.getChildCount() == 1);
    }

    @Test
    public void mistakesInTheWifiSetupShowTheirMessage() throws Exception {
        SpeakerKit.grantPermissions();
        Speaker speaker = new Speaker("Speaker-D4", "00:11:22:33:44:D4", "speaker-d4", cloud)
                .inRange("Home", "secret99", "aa:bb:cc:dd:ee:04", true);
        SoundInputWifiActivity setup = open(SoundInputWifiActivity.class, new Intent().putExtra("user", speaker.device));

        // When Wi-Fi is reported disabled, the screen shows a toast; its refresh button then opens
        // the system Wi-Fi settings.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WIFI连接已关闭,请打开!", toast());
        click(setup, R.id.rl_refresh);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(setup).getNextStartedActivity().getAction());

        // No Wi-Fi name: the speaker finds no such network and the link reports the failure.
        click(setup, R.id.rl_start_match);
        assertEquals("蓝牙连接失败", toast());
        ((EditText) setup.findViewById(R.id.et_wifi_input_name)).setText("Home");
        ((EditText) setup.findViewById(R.id.et_input_psw)).setText("wrong");
        click(setup, R.id.rl_start_match);
        // A wrong password fails the same way, and the cloud never gets a record of the speaker.
        assertEquals("蓝牙连接失败", toast());
        assertNull(cloud.device("speaker-d4"));
    }

    @Test
    public void aSpeakerThatNeverComesOnlineKeepsTheSetupWaiting() throws Exception {
        SpeakerKit.grantPermissions();
        // Gone after it was found: nothing answers the link, and after 60 s the set-up gives up.
        BluetoothDevice gone = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:E5");
        // Given a speaker's name but backed by no Speaker, so nothing answers on the link.
        shadowOf(gone).setName("Speaker-E5");
        SoundInputWifiActivity setup = open(SoundInputWifiActivity.class, new Intent().putExtra("user", gone));
        ((EditText) setup.findViewById(R.id.et_wifi_input_name)).setText("Home");
        click(setup, R.id.rl_start_match);
        // Runs the main looper through the whole 60 s in one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("配网失败", toast());

        // On a network without internet it joins but never reaches the cloud: the polls find it
        // offline and the set-up stays.
        Speaker offline = new Speaker("Speaker-F6", "00:11:22:33:44:F6", "speaker-f6", cloud)
                .inRange("Cafe", "latte", "aa:bb:cc:dd:ee:06", false);
        // The first screen stays in opened and is torn down in close along with this one.
        setup = open(SoundInputWifiActivity.class, new Intent().putExtra("user", offline.device));
        ((EditText) setup.findViewById(R.id.et_wifi_input_name)).setText("Cafe");
        ((EditText) setup.findViewById(R.id.et_input_psw)).setText("latte");
        click(setup, R.id.rl_start_match);
        // Waits for a logged offline answer to a poll, then checks that nothing was started and
        // that the cloud has no record.
        TestServer.await(() -> logged("isNetworkConnected = false"), 20000);
        assertNull(shadowOf(setup).getNextStartedActivity());
        assertNull(cloud.device("speaker-f6"));
    }

    @Test
    public void aPollTheCloudFailsIsFollowedByAnother() throws Exception {
        SpeakerKit.grantPermissions();
        Speaker speaker = new Speaker("Speaker-G7", "00:11:22:33:44:A7", "speaker-g7", cloud)
                .inRange("Home", "secret99", "aa:bb:cc:dd:ee:07", true);
        SoundInputWifiActivity setup = open(SoundInputWifiActivity.class, new Intent().putExtra("user", speaker.device));
        ((EditText) setup.findViewById(R.id.et_wifi_input_name)).setText("Home");
        ((EditText) setup.findViewById(R.id.et_input_psw)).setText("secret99");
        click(setup, R.id.rl_start_match);
        // Taken down right after the match starts, so a poll gets 503; finally brings the cloud
        // back.
        cloud.down = true;
        try {
            TestServer.await(() -> logged("errCode = 503"), 20000);
            assertNull(shadowOf(setup).getNextStartedActivity());
        } finally {
            cloud.down = false;
        }
        // Once the cloud is back, a later poll succeeds and the finish screen is started.
        TestServer.await(() -> shadowOf(setup).peekNextStartedActivity() != null, 20000);
        next(setup, SoundMatchFinishActivity.class);
    }

    /** What the set-up screen logged of its polls (under its tag "SoundSearchActivity"). */
    private static boolean logged(String text) {
        // Matches the text anywhere in a logged line, not only at its start.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SoundSearchActivity")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static ScanResult wifi(String ssid) {
        // Only the SSID is set; the other scan fields keep their defaults.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        return result;
    }
}
