package com.belvono.robot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.belvono.robot.network.support.ApiConstants;

import hosts.appserver.AccountRoutes;
import hosts.appserver.AppServer;
import hosts.appserver.HomeRoutes;
import hosts.appserver.ProfileRoutes;
import hosts.appserver.UpdateRoutes;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's server stand-in for tests and the start: {@link #start()} runs it on a free loopback
 * port with the account, home, update and profile paths and points the app at it (ApiConstants.BASE_URL); an area adds its
 * own paths to {@link #server}. Also what tests of server calls share: waiting for answers, typing
 * and clicking as a user, reading toasts and the next screen.
 */
public class TestServer {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public final AppServer server;
    public final AccountRoutes accounts;
    public final HomeRoutes home;
    public final UpdateRoutes updates;
    public final ProfileRoutes profile;

    private TestServer(AppServer server) {
        this.server = server;
        this.accounts = AccountRoutes.install(server);
        this.home = HomeRoutes.install(server);
        this.updates = UpdateRoutes.install(server);
        this.profile = ProfileRoutes.install(server);
    }

    /** Call before the app's first server request (the API component builds its client then). */
    public static TestServer start() throws IOException {
        TestServer test = new TestServer(new AppServer(0).start());
        ApiConstants.BASE_URL = test.server.baseUrl();
        return test;
    }

    /** Stops the server and destroys the screens opened through this class, so none outlives its test. */
    public void stop() {
        server.stop();
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
        opened.clear();
    }

    /** Opens a screen as the host does when it is started with this intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /**
     * Runs the main looper until the condition holds: server answers come back on other threads.
     * Fails after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        await(condition, 10000);
    }

    /** The same, failing after the given time, for hosts that answer on a slower clock. */
    public static void await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps a view, then lets the main looper run as it does between a user's taps: ButterKnife's
     * click listeners ignore every click (in any test after) until a runnable they post has run.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, the app's own (a CustomToast's view) or a plain one, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text, the answer to a server call. */
    public static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    /** Waits until the activity starts another, then opens that one as the user sees it. */
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName())
                    .asSubclass(Activity.class);
            return open(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
