package com.belvono.robot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.config.Config;
import com.belvono.robot.bleutils.callback.ConnectCallback;
import com.belvono.robot.mvp.model.Room;
import com.belvono.robot.mvp.model.RoomInfo;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.ui.fragment.AllRoomFragment;
import com.belvono.robot.ui.fragment.OtherRoomFragment;
import com.belvono.robot.utils.SwitchManager;

import hosts.switches.SwitchDevice;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** What the tests of the older switch screens share: switches in rooms, the host's link, gears. */
public abstract class RoomsTestBase extends SwitchTestBase {

    protected static SwitchInfoBean storeIn(Room room, String mac, String... keyNames) {
        SwitchInfoBean bean = storeSwitch(mac, keyNames);
        bean.setRoomInfo(new RoomInfo(room.getIndex(), room));
        SwitchManager.getInstance().updateDevices(bean, false);
        return bean;
    }

    /** The switch as stored, read again from its file. */
    protected static SwitchInfoBean stored(String mac) throws Exception {
        resetSwitchManager();
        for (SwitchInfoBean bean : SwitchManager.getInstance().getDevicesList()) {
            if (bean.getMac().equals(mac)) {
                return bean;
            }
        }
        throw new AssertionError(mac + " is not stored");
    }

    protected static File switchFile() {
        return new File(Config.BASE_PATH + "devices", "switch.txt");
    }

    /** The grid of the rooms home's page for that room, or of the "全部" page for null. */
    protected static RecyclerView page(Activity home, Room room) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (room == null ? f instanceof AllRoomFragment
                    : f instanceof OtherRoomFragment && f.getArguments().getSerializable("room") == room) {
                return (RecyclerView) f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no page for " + room);
    }

    /** The titles of the rooms home's tabs, and their views. */
    protected static Map<String, View> tabs(Activity home) {
        ViewGroup row = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        Map<String, View> tabs = new LinkedHashMap<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) {
                tabs.put(((TextView) row.getChildAt(i)).getText().toString(), row.getChildAt(i));
            }
        }
        return tabs;
    }

    /** The link the host has open when it starts the older switch screens. */
    protected static void connect(SwitchDevice device) {
        SwitchBleController.getInstance().Connect(device.mac, new ConnectCallback() {
            @Override
            public void onConnSuccess() {
            }

            @Override
            public void onConnFailed() {
            }
        });
        idle();
    }

    /** Drags the knob of the GearView with that id all the way right: the top gear. */
    protected static void dragToTop(Activity screen, int gearId) {
        View knob = screen.findViewById(gearId).findViewById(R.id.im_icon);
        long t = SystemClock.uptimeMillis();
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5000, 0, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5000, 0, 0));
    }

    /** The screen in front finished with a result: back to the one below, which receives it. */
    protected Activity returnFrom(Activity done) {
        Activity below = back();
        shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
        return below;
    }
}
