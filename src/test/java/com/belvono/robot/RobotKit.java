package com.belvono.robot;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.ui.activity.MatchNetActivity;
import com.belvono.robot.utils.UserInfoManager;

import hosts.appserver.AppServer;
import hosts.appserver.DeviceRoutes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The robot tests' world: the server stand-in with its robot paths and a signed-in user, the
 * phone's Bluetooth on and its permissions granted, and the screens the user passes through.
 */
public class RobotKit {
    public final TestServer test;
    public final AppServer server;
    public final DeviceRoutes routes;
    public final AppServer.Account account;
    /** The EventBus texts posted while the kit is open, in order. */
    public final List<String> events = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public RobotKit() throws Exception {
        test = TestServer.start();
        server = test.server;
        routes = DeviceRoutes.install(server);
        account = server.createAccount("robotfan", "secret12", "13800000001");
        PreferencesUtils.save(App.instance, "sid", server.sessionFor(account));
        UserInfo user = new UserInfo();
        user.setUserId(account.userId);
        user.setAccount(account.account);
        UserInfoManager.getInstance().setUserInfo(user);
        shadowOf(((BluetoothManager) App.instance.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // The controller outlives a test; it must use this test's Bluetooth adapter.
        BleController.getInstance().initble(App.instance);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    /** Ends what a test left: its screens, the link, the server, the user. */
    public void close() {
        EventBus.getDefault().unregister(this);
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        BleController.getInstance().disConnectBleConn();
        MatchNetActivity.Connected_WiFi = false;
        server.stop();
        UserInfoManager.getInstance().onDestory();
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(App.instance, type));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The screen that the activity started last, opened; null when it started none. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName(), true, RobotKit.class.getClassLoader());
        return open(type, intent);
    }

    /** Runs the main thread for this long of the app's clock. */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The texts the user sees under the view. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
