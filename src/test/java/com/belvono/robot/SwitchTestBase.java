package com.belvono.robot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.model.LightType;
import com.belvono.robot.mvp.model.LightTypeInfo;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.utils.SwitchManager;

import hosts.appserver.AppServer;
import hosts.appserver.UpdateRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What the switch tests share: a signed-in user on the server stand-in with its switch downloads,
 * Bluetooth on, timers on the main looper (so Robolectric's clock drives the countdowns), and the
 * screens as a back stack: the screen in front is resumed, the others paused.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SwitchTestBase {
    /**
     * RxJava's timers on the main looper, timed by Robolectric's clock (RxJava's own now() reads the
     * wall clock, which the tests do not move).
     */
    private static final Scheduler ON_MAIN_LOOPER = new Scheduler() {
        @Override
        public long now(TimeUnit unit) {
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            final Worker main = AndroidSchedulers.mainThread().createWorker();
            return new Worker() {
                @Override
                public long now(TimeUnit unit) {
                    return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
                }

                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    return main.schedule(run, delay, unit);
                }

                @Override
                public void dispose() {
                    main.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return main.isDisposed();
                }
            };
        }
    };

    protected AppServer server;
    protected UpdateRoutes downloads;
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Before
    public void setUpSwitches() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> ON_MAIN_LOOPER);
        // Robolectric plays an animator's frames at once, moving its clock on by the animation's
        // length; the delay dialog starts a one-second animator on each tick of its countdown.
        ValueAnimator.setDurationScale(0f);
        TestServer host = TestServer.start();
        server = host.server;
        downloads = host.updates;
        PreferencesUtils.save(App.instance, "sid", server.sessionFor(server.createAccount("lin", "secret1", "13800000001")));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SwitchBleController.getInstance().initble(App.instance);
        new File(Config.BASE_PATH + "devices", "switch.txt").delete();
        resetSwitchManager();
        // ButterKnife ignores clicks until a post from the last one has run; a test that ended
        // right after such a click leaves them off.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void tearDownSwitches() throws Exception {
        while (!screens.isEmpty()) {
            screens.pop().pause().stop().destroy();
        }
        SwitchBleController.getInstance().disConnectBleConn();
        server.stop();
        RxJavaPlugins.reset();
        resetSwitchManager();
    }

    /** As after a restart of the app: the store is read again from its file. */
    protected static void resetSwitchManager() throws Exception {
        Field f = SwitchManager.class.getDeclaredField("switchManager");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Stores a switch with one key per name, numbered from 1, as the light-type pages save it. */
    protected static SwitchInfoBean storeSwitch(String mac, String... keyNames) {
        SwitchInfoBean bean = new SwitchInfoBean();
        bean.setMac(mac);
        bean.setType(keyNames.length);
        List<SwitchLightTypeInfo> keys = new ArrayList<>();
        for (int i = 0; i < keyNames.length; i++) {
            keys.add(new SwitchLightTypeInfo(i + 1, keyNames[i], new LightTypeInfo(1, LightType.LIGHT_DD_TYPE)));
        }
        bean.setTypeInfos(keys);
        SwitchManager.getInstance().addDevice(bean);
        return bean;
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.push(controller);
        idle();
        return controller.get();
    }

    /** Opens the screen that the one in front started last; a screen that finished itself goes. */
    protected Activity next() throws Exception {
        Activity top = screens.peek().get();
        Intent intent = shadowOf(top).getNextStartedActivity();
        assertTrue("no screen was started by " + top.getClass().getSimpleName(), intent != null);
        if (top.isFinishing()) {
            screens.pop().pause().stop().destroy();
        }
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Leaves the screen in front (it finished itself or the user went back). */
    protected Activity back() {
        screens.pop().pause().stop().destroy();
        screens.peek().start().resume();
        idle();
        return screens.peek().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** For what runs on other threads (HTTP): lets them work while the main looper runs. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static void click(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** A view just shown is attached on the next frame; ButterKnife's clicks need it attached. */
    protected static void tap(View view) {
        idle();
        view.performClick();
        idle();
    }

    /** The view with that id in the row at position of the list. */
    protected static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
