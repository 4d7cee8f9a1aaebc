/*
 * Runs each of Home's jobs end to end from HomeActivity, using HomeTest's server routes, update
 * store and service helpers. The jobs are navigation to the three device screens, storing the
 * profile and updating the app. They also include the heartbeat through HearJobService and
 * HeartService, uploading a program left by the editor, leaving with two back presses and the
 * Pgyer installer path. Tests first set the app state they need, such as permissions, serial,
 * versions, location or preferences. They then open Home and await what the server recorded or
 * what the app started.
 */
package com.belvono.robot.home;

import static com.belvono.robot.TestServer.await;
import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;

import com.belvono.robot.App;
import com.belvono.robot.AppStorage;
import com.belvono.robot.R;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.services.DownloadService;
import com.belvono.robot.services.HearJobService;
import com.belvono.robot.services.HeartService;
import com.belvono.robot.ui.activity.HomeActivity;
import com.belvono.robot.ui.activity.MainActivity;
import com.belvono.robot.ui.activity.SoundTipsActivity;
import com.belvono.robot.ui.activity.SplashActivity;
import com.belvono.robot.ui.activity.SwitchNewHomeActivity;
import com.belvono.robot.utils.UserInfoManager;
import com.pgyersdk.update.PgyUpdateManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * The home screen's jobs, each from HomeActivity as the app opens it for a returning user,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends HomeTest {

    @Test
    public void chooseADevice() {
        HomeActivity home = openHome();
        click(home, R.id.im_dog);
        assertEquals(MainActivity.class.getName(), started());
        click(home, R.id.im_open);
        assertEquals(SwitchNewHomeActivity.class.getName(), started());
        click(home, R.id.im_voice);
        assertEquals(SoundTipsActivity.class.getName(), started());
        // Home's own visit plus one per screen makes four; they are recorded asynchronously, hence
        // the wait.
        await(() -> routes.visits.size() == 4);
        assertTrue(routes.visits.containsAll(Arrays.asList("home", "dog", "switch", "voiceBox")));
    }

    @Test
    public void homeStoresTheProfileSoTheNextStartGoesHome() {
        // As the login leaves it: a session, no user id yet.
        UserInfo signedIn = new UserInfo();
        signedIn.setAccount("alice");
        UserInfoManager.getInstance().setUserInfo(signedIn);
        alice.realName = "爱丽丝";
        alice.dogNumbers.add("31");
        openHome();
        // The server's user id appearing in the stored profile marks that the profile answer was
        // saved.
        await(() -> alice.userId.equals(UserInfoManager.getInstance().getUserId()));
        assertEquals("爱丽丝", UserInfoManager.getInstance().getName());
        // The server's device list replaces the empty one from the login.
        assertEquals(Collections.singletonList("31"), UserInfoManager.getInstance().getUserInfo().getDogNumbers());

        // With a full profile stored, skipping the splash leads straight to Home.
        SplashActivity splash = keep(Robolectric.buildActivity(SplashActivity.class).setup()).get();
        click(splash, R.id.tx_jump);
        assertEquals(HomeActivity.class.getName(), started());
    }

    @Test
    public void updateTheApp() throws Exception {
        grant();
        AppStorage.same();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        updates.publish("app", "1.1", "apk 1.1".getBytes("UTF-8"));
        openHome();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.im_confirm).performClick();
        // Confirming closes the offer before the download starts.
        assertFalse(offer.isShowing());

        run(DownloadService.class, startedService(DownloadService.class));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // This toast is shown when the download begins in the background.
        assertEquals("后台开始下载,请耐心等待", toast());
        assertEquals("apk 1.1", AppStorage.installed(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void heartbeatCarriesSerialVersionsAndLocation() {
        grant();
        // A GPS fix is set before Home starts, so the heartbeat has coordinates to send.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf(locations).simulateLocation(fix);
        // What the robot told the app when it connected.
        App.instance.setSerialNumber(31);
        App.instance.setHardVersion(1);
        App.instance.setBootVersion(2);
        App.instance.setSoftVersion(3);
        App.instance.setSoftwareBefore(4);
        App.instance.setSoftware1103(5);
        App.instance.setSoftwareEsp32(6);

        ActivityController<HomeActivity> home = keep(Robolectric.buildActivity(HomeActivity.class).setup());
        assertNotNull(startedService(HearJobService.class));
        // Waits for the app to take the fix before the job runs, so the beat below carries it.
        await(() -> App.instance.getLatitude() == 31.2);
        runHeartJob();
        await(() -> routes.heartbeats.containsKey("31"));
        Map<String, String> beat = routes.heartbeats.get("31").get(0);
        assertEquals("1.0", beat.get("appVersionNumber"));
        // The six robot versions are joined with dots in the order set above: hard, boot, soft,
        // before, 1103, ESP32.
        assertEquals("1.2.3.4.5.6", beat.get("dogVersionNumber"));
        // Location goes as JSON text with longitude before latitude.
        assertEquals("{\"longitude\":121.5,\"latitude\":31.2}", beat.get("dogInfo"));

        // Leaving Home stops the heartbeat.
        home.destroy();
        // Destroying Home stops HearJobService.
        assertEquals(HearJobService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aProgramLeftByTheEditorIsUploadedAndCleared() {
        App.instance.setSerialNumber(31);
        openHome();
        // What the programming screen does with a program run on the robot.
        PreferencesUtils.save(app, Config.P_PROGRAM_INFO, "<xml>forward 3</xml>");
        EventBus.getDefault().post(Config.EVENT_UPLOAD_PROGRAM_INFO);
        // The preference is emptied after the upload, so its clearing is the signal to check the
        // server.
        await(() -> PreferencesUtils.get(app, Config.P_PROGRAM_INFO).isEmpty());
        // The program is stored under the robot's serial, 31.
        assertEquals("<xml>forward 3</xml>", routes.programs.get("31"));
    }

    @Test
    public void backTwiceLeaves() {
        HomeActivity home = openHome();
        // other keys, such as volume, are left to the system
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns and leaves Home open; a second one finishes it.
        assertEquals("再按一次退出应用", toast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void pgyerCheckLetsHomeRunAndItsInstallerGetsTheFile() throws Exception {
        grant();
        AppStorage.same();
        HomeActivity home = openHome();
        // The Pgyer check at start-up leaves Home running.
        assertFalse(home.isFinishing());
        File apk = new File(Config.BASE_PATH + "app", "pgyer.apk");
        // The directory is created first, since Files.write does not create missing parent
        // directories.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "apk from pgyer".getBytes("UTF-8"));
        // What Home's Pgyer listener does with a downloaded apk.
        PgyUpdateManager.installApk(apk);
        assertEquals("apk from pgyer", AppStorage.installed(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void heartServiceIsDeclaredAndBeatsWhenStarted() throws Exception {
        App.instance.setSerialNumber(31);
        openHome();
        ComponentName name = new ComponentName(app, HeartService.class);
        // getServiceInfo throws if the service is not declared in the manifest, so a result proves
        // the declaration.
        assertNotNull(app.getPackageManager().getServiceInfo(name, 0));
        HeartService service = run(HeartService.class, new Intent().setComponent(name));
        // The service runs in the foreground with a notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        await(() -> routes.heartbeats.containsKey("31"));
        // started again while it runs: still one beat a period
        service.onStartCommand(new Intent().setComponent(name), 0, 2);
        // Across 1.5 seconds of waiting the beat count for serial 31 stays at one, so the second
        // start added no extra beat.
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(1, routes.heartbeats.get("31").size());
    }
}
