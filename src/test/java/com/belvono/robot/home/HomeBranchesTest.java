/*
 * Checks the branches of Home's start-up work that end in no action or in a failure, building on
 * HomeTest's server, routes, update store, permissions and service helpers. Every test opens Home
 * at least once through openHomeAnswered. That helper clears the recorded visits, opens Home,
 * waits for its visit and drains the main looper, so each answer is handled before the assertions
 * run. The update tests publish an app release, then inspect the latest dialog, the started
 * services and the started activities.
 */
package com.belvono.robot.home;

import static com.belvono.robot.TestServer.await;
import static com.belvono.robot.TestServer.awaitToast;
import static com.belvono.robot.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.belvono.robot.App;
import com.belvono.robot.AppStorage;
import com.belvono.robot.R;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.config.Config;
import com.belvono.robot.services.DownloadService;
import com.belvono.robot.ui.activity.HomeActivity;
import com.belvono.robot.utils.UserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The rules the home jobs rest on: when the app offers an update and what a refusal or a failed
 * download leaves, the install permission, the heartbeat's wait for a serial, and the profile
 * answers that change nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBranchesTest extends HomeTest {

    /** Opens Home and waits until its start-up calls (update check, profile, visit) are answered. */
    private HomeActivity openHomeAnswered() {
        inOrder();
        // Cleared so the await below waits for this opening's visit, not one left from an earlier
        // opening in the same test.
        routes.visits.clear();
        HomeActivity home = openHome();
        await(() -> routes.visits.contains("home"));
        // Runs the main thread's queued work, so callbacks of the answered calls, such as showing
        // a dialog, are done before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void noOfferWithoutANewerReleaseOrWithoutPermissions() throws Exception {
        updates.publish("app", "1.2", "apk".getBytes("UTF-8"));
        openHomeAnswered();
        // Storage and location refused: no update check at all.
        assertNull(ShadowDialog.getLatestDialog());

        // With permissions granted, a release of 1.0 is not newer than the running app, so no
        // offer appears either.
        grant();
        updates.publish("app", "1.0", "apk".getBytes("UTF-8"));
        openHomeAnswered();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterOrCancelDownloadsNothing() throws Exception {
        grant();
        updates.publish("app", "1.1", "apk".getBytes("UTF-8"));
        // Each dismissing button is tried on a fresh Home opening.
        for (int button : new int[]{R.id.im_later, R.id.im_cancel}) {
            openHomeAnswered();
            await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            offer.findViewById(button).performClick();
            assertFalse(offer.isShowing());
            // No DownloadService start was requested.
            assertNull(startedService(DownloadService.class));
            // Reset so the next round's await waits for a new offer rather than finding this
            // dismissed one.
            ShadowDialog.reset();
        }
    }

    @Test
    public void withoutInstallPermissionTheUserIsAskedFirst() throws Exception {
        grant();
        AppStorage.same();
        // Install permission is refused, so after the download the app must ask for it before
        // installing.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        updates.publish("app", "1.1", "apk 1.1".getBytes("UTF-8"));
        HomeActivity home = openHomeAnswered();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.im_confirm).performClick();
        // Executes the requested download service so the file is fetched.
        run(DownloadService.class, startedService(DownloadService.class));

        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The settings screen is opened for this package only, through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // The user allows it and comes back.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Returning from settings with the permission now allowed lets the install go ahead with
        // the downloaded bytes.
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("apk 1.1", AppStorage.installed(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void aFailedDownloadInstallsNothing() throws Exception {
        grant();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        updates.publish("app", "1.1", "apk".getBytes("UTF-8"));
        openHomeAnswered();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.im_confirm).performClick();
        // The server stops after the offer is accepted but before the service runs, so the
        // download itself fails.
        host.stop();
        DownloadService service = run(DownloadService.class, startedService(DownloadService.class));
        // The service leaves the foreground once the failed download ends.
        await(() -> shadowOf(service).isForegroundStopped());
        awaitToast("下载失败");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noHeartbeatBeforeTheRobotGaveItsSerial() {
        openHomeAnswered();
        // The serial is not yet set, so this beat must not reach the server.
        EventBus.getDefault().post(Config.SEND_HEART);
        App.instance.setSerialNumber(31);
        EventBus.getDefault().post(Config.SEND_HEART);
        await(() -> routes.heartbeats.containsKey("31"));
        // Only key "31" was recorded, so the first post sent nothing under any other serial.
        assertEquals(Collections.singleton("31"), routes.heartbeats.keySet());
    }

    @Test
    public void aRefusedOrFailedProfileCallKeepsTheStoredUser() {
        alice.realName = "爱丽丝";
        // The expired session gets the profile call refused: the server's real name never reaches
        // the stored user and no toast shows.
        PreferencesUtils.save(app, "sid", "expired");
        openHomeAnswered();
        assertEquals("", UserInfoManager.getInstance().getName());
        assertNull(toast());

        // With the server down the call fails instead, and the error toast names the local address
        // it could not reach.
        host.stop();
        openHome();
        await(() -> toast() != null);
        assertTrue(toast(), toast().contains("127.0.0.1"));
        // Neither case changes the stored name.
        assertEquals("", UserInfoManager.getInstance().getName());
    }
}
