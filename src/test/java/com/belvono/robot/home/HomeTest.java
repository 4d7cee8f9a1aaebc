package com.belvono.robot.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.belvono.robot.App;
import com.belvono.robot.TestServer;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.services.HearJobService;
import com.belvono.robot.ui.activity.HomeActivity;
import com.belvono.robot.utils.UserInfoManager;

import hosts.appserver.AppServer;
import hosts.appserver.HomeRoutes;
import hosts.appserver.UpdateRoutes;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What the home screen's tests share: the server stand-in with the home and update paths, and a
 * returning user (a stored profile and a live session) as the app's start opens Home for.
 */
abstract class HomeTest {

    TestServer host;
    HomeRoutes routes;
    UpdateRoutes updates;
    AppServer.Account alice;
    Application app;
    private final List<ComponentController<?, ?>> controllers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = TestServer.start();
        routes = host.home;
        updates = host.updates;
        alice = host.server.createAccount("alice", "secret1", "13800000001");
        PreferencesUtils.save(app, "sid", host.server.sessionFor(alice));
        UserInfo user = new UserInfo();
        user.setUserId(alice.userId);
        user.setAccount("alice");
        UserInfoManager.getInstance().setUserInfo(user);
    }

    @After
    public void stop() {
        for (ComponentController<?, ?> controller : controllers) {
            if (!(controller.get() instanceof Activity && ((Activity) controller.get()).isDestroyed())) {
                controller.destroy();
            }
        }
        host.stop();
        UserInfoManager.getInstance().onDestory();
        RxJavaPlugins.reset();
    }

    /** The user accepts Home's requests for storage and location. */
    void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    HomeActivity openHome() {
        return keep(Robolectric.buildActivity(HomeActivity.class).setup()).get();
    }

    <C extends ComponentController<?, ?>> C keep(C controller) {
        controllers.add(controller);
        return controller;
    }

    /** The class of the next screen the app started. */
    static String started() {
        return shadowOf(App.instance).getNextStartedActivity().getComponent().getClassName();
    }

    /** The bytes of what an installer intent hands over. */
    static String installed(Intent install) throws Exception {
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        try (InputStream in = App.instance.getContentResolver().openInputStream(install.getData())) {
            byte[] buffer = new byte[64];
            return new String(buffer, 0, in.read(buffer), "UTF-8");
        }
    }

    /** The latest request to start this service, or null. */
    Intent startedService(Class<? extends Service> type) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                found = intent;
            }
        }
        return found;
    }

    /** Runs a service that the app asked the system to start. */
    <S extends Service> S run(Class<S> type, Intent intent) {
        return keep(Robolectric.buildService(type, intent).create().startCommand(0, 1)).get();
    }

    /**
     * The job scheduler runs the work Home enqueued for HearJobService: its first beat comes at
     * once, the next ones from a java.util.Timer, which Robolectric's clock does not drive.
     */
    void runHeartJob() {
        HearJobService service = keep(Robolectric.buildService(HearJobService.class)).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleWork",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
    }

    /**
     * Server calls run one at a time, in the order the app makes them, so that once a later
     * call's answer is in, an earlier one's is too.
     */
    void inOrder() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
    }

}
