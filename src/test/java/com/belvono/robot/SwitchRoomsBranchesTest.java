package com.belvono.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belvono.robot.mvp.model.LightType;
import com.belvono.robot.mvp.model.LightTypeInfo;
import com.belvono.robot.mvp.model.Room;
import com.belvono.robot.mvp.model.RoomInfo;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.services.QuerySwitchStateService;
import com.belvono.robot.ui.activity.SwitchAddDeviceActivity;
import com.belvono.robot.ui.activity.SwitchAdjustActivity;
import com.belvono.robot.ui.activity.SwitchAdjustKeyTypeThreeActivity;
import com.belvono.robot.ui.activity.SwitchAdjustKeyTypeTwoActivity;
import com.belvono.robot.ui.activity.SwitchDirDetailActivity;
import com.belvono.robot.ui.activity.SwitchHomeActivity;
import com.belvono.robot.ui.activity.SwitchNewHomeActivity;
import com.belvono.robot.ui.activity.SwitchParentDetailActivity;
import com.belvono.robot.ui.activity.SwitchSelectMoreRoomActivity;
import com.belvono.robot.ui.activity.SwitchSelectRoomActivity;
import com.belvono.robot.widget.AddSwitchDialog;

import hosts.switches.SwitchDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The branches the older switch jobs rest on: an empty home, the state refresh, a switch out of
 * reach or without a link, the calibration of two- and three-key switches, and the room picker.
 */
public class SwitchRoomsBranchesTest extends RoomsTestBase {

    private Activity roomsHome() {
        return open(SwitchHomeActivity.class, new Intent(App.instance, SwitchHomeActivity.class));
    }

    private static String started(Activity screen) {
        // The screen must have started an activity, or the null intent throws here; callers use it
        // only where a start is expected.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Starts the rooms home's state refresh and waits until it has linked to the first switch. The
     * service connects from its own thread; its call returns before the link's events, which wait
     * on the main looper, are let through.
     */
    private void startStateRefresh(SwitchDevice first) throws Exception {
        Activity home = roomsHome();
        // initQueryService is private, so it is reached by reflection. Robolectric records the
        // service the screen starts but does not run it, so the test builds the service from that
        // intent and gives it one start command.
        Method start = SwitchHomeActivity.class.getDeclaredMethod("initQueryService");
        start.setAccessible(true);
        start.invoke(home);
        Robolectric.buildService(QuerySwitchStateService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        // At most 500 waits of 10 ms, about five seconds of real time, for the first link. The
        // extra 100 ms let the service's connect call return before the test lets the main looper
        // run.
        for (int i = 0; i < 500 && !first.isConnected(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
    }

    /** A switch with one key per name, in the hall, as the set-up chain carries it. */
    private static SwitchInfoBean newSwitch(String mac, String... keyNames) {
        // The switch is built but not stored: the calibration screens take it as the item extra
        // and save it when they finish.
        SwitchInfoBean bean = new SwitchInfoBean();
        bean.setMac(mac);
        bean.setType(keyNames.length);
        // Every switch built here sits in Room.DOOR_ROOM with index 11, and its type is its key
        // count.
        bean.setRoomInfo(new RoomInfo(11, Room.DOOR_ROOM));
        List<SwitchLightTypeInfo> keys = new ArrayList<>();
        for (int i = 0; i < keyNames.length; i++) {
            // Keys are numbered from 1, and each starts with light type id 1 of LIGHT_DD_TYPE.
            keys.add(new SwitchLightTypeInfo(i + 1, keyNames[i], new LightTypeInfo(1, LightType.LIGHT_DD_TYPE)));
        }
        bean.setTypeInfos(keys);
        return bean;
    }

    @Test
    public void anEmptyRoomsHomeOffersToAddASwitch() {
        Activity home = roomsHome();
        assertEquals("共0个设备", text(home, R.id.tx_devices_count));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddSwitchDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm));
        assertEquals(SwitchAddDeviceActivity.class.getName(), started(home));
        // ll_switch_add starts the same add screen as the dialog's confirm.
        click(home, R.id.ll_switch_add);
        assertEquals(SwitchAddDeviceActivity.class.getName(), started(home));
    }

    @Test
    public void stateRefreshAsksEachSwitchInTurnAndSkipsOneOutOfReach() throws Exception {
        SwitchDevice hall = new SwitchDevice("AA:BB:CC:DD:EE:41", 2).start();
        SwitchDevice garage = new SwitchDevice("AA:BB:CC:DD:EE:42", 1).start();
        SwitchDevice study = new SwitchDevice("AA:BB:CC:DD:EE:43", 1).start();
        storeIn(Room.LIVING_ROOM, hall.mac, "吊灯", "壁灯");
        storeIn(Room.HAT_ROOM, garage.mac, "顶灯");
        storeIn(Room.BOOK_ROOM, study.mac, "台灯");
        hall.press(1);
        garage.press(1);
        garage.setInRange(false);
        study.press(1);
        study.press(1);
        startStateRefresh(hall);
        // Twenty one-second steps give the service time to go through all three switches in turn.
        for (int i = 0; i < 20; i++) {
            advance(Duration.ofSeconds(1));
        }
        assertEquals(2, hall.received().size());
        assertEquals(1, study.received().size());
        assertTrue(stored(hall.mac).getTypeInfos().get(0).isOpen());
        assertFalse(stored(hall.mac).getTypeInfos().get(1).isOpen());
        assertFalse(stored(garage.mac).getTypeInfos().get(0).isOpen());
        assertFalse(stored(study.mac).getTypeInfos().get(0).isOpen());
    }

    @Test
    public void stateRefreshGoesOnWhenALinkDropsBeforeItsQuery() throws Exception {
        SwitchDevice hall = new SwitchDevice("AA:BB:CC:DD:EE:46", 1).start();
        SwitchDevice study = new SwitchDevice("AA:BB:CC:DD:EE:47", 1).start();
        storeIn(Room.LIVING_ROOM, hall.mac, "吊灯");
        storeIn(Room.BOOK_ROOM, study.mac, "台灯");
        study.press(1);
        startStateRefresh(hall);
        // The link is up; it drops before the query goes out a second later, so that write fails.
        advance(Duration.ofMillis(500));
        // The hall drops after its link is up but before the query goes out, so the service must
        // move on to the study without it.
        hall.setInRange(false);
        for (int i = 0; i < 20; i++) {
            advance(Duration.ofSeconds(1));
        }
        // The hall got no frame, while the study was still queried and its key stored as on.
        assertEquals(0, hall.received().size());
        assertEquals(1, study.received().size());
        assertTrue(stored(study.mac).getTypeInfos().get(0).isOpen());
    }

    @Test
    public void aRoomPageTogglesAndASwitchOutOfReachIsLeftAsItWas() throws Exception {
        SwitchDevice hall = new SwitchDevice("AA:BB:CC:DD:EE:44", 1).start();
        SwitchDevice kitchen = new SwitchDevice("AA:BB:CC:DD:EE:45", 1).start();
        storeIn(Room.LIVING_ROOM, hall.mac, "吊灯");
        storeIn(Room.KITCHEN_ROOM, kitchen.mac, "灶台灯");
        kitchen.setInRange(false);
        Activity home = roomsHome();
        // Tabs are found by their titles and pages by the Room passed to them, so each tap goes to
        // that room's grid.
        tap(tabs(home).get("客厅"));
        // rl_check on a room page switches the key; two seconds let the link come up before the
        // toast.
        tap(row(page(home, Room.LIVING_ROOM), 0, R.id.rl_check));
        advance(Duration.ofSeconds(2));
        assertEquals("设备已打开", toast());
        assertTrue(hall.isOn(1));

        tap(tabs(home).get("厨房"));
        tap(row(page(home, Room.KITCHEN_ROOM), 0, R.id.rl_check));
        // The kitchen is out of range, so after eleven seconds the open fails and its stored state
        // stays off.
        advance(Duration.ofSeconds(11));
        assertEquals("打开设备失败", toast());
        assertFalse(stored(kitchen.mac).getTypeInfos().get(0).isOpen());

        // In edit mode the kitchen switch is deleted; its tab goes with it, leaving only 全部 and
        // 客厅.
        click(home, R.id.rl_right);
        tap(row(page(home, Room.KITCHEN_ROOM), 0, R.id.rl_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm));
        assertEquals("共1个设备", text(home, R.id.tx_devices_count));
        assertEquals(Arrays.asList("全部", "客厅"), new ArrayList<>(tabs(home).keySet()));
    }

    @Test
    public void withoutALinkTheSwitchPagesSendNothing() throws Exception {
        SwitchDevice hall = new SwitchDevice("AA:BB:CC:DD:EE:46", 1).start();
        SwitchInfoBean item = storeIn(Room.LIVING_ROOM, hall.mac, "吊灯");
        Activity parent = open(SwitchParentDetailActivity.class, new Intent(App.instance, SwitchParentDetailActivity.class)
                .putExtra("item", item).putExtra("keyNum", 1));
        // rl_recover asks for confirmation; tx_confirm then fails with 蓝牙连接失败.
        click(parent, R.id.rl_recover);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tx_confirm));
        assertEquals("蓝牙连接失败", toast());

        Activity dir = open(SwitchDirDetailActivity.class, new Intent(App.instance, SwitchDirDetailActivity.class)
                .putExtra("item", item).putExtra("keyNum", 1));
        // rl_right, then rl_recover, then rl_right again; without a link the second rl_right is
        // refused with 请连接设备.
        click(dir, R.id.rl_right);
        click(dir, R.id.rl_recover);
        click(dir, R.id.rl_right);
        assertEquals("请连接设备", toast());

        Activity adjust = open(SwitchAdjustActivity.class, new Intent(App.instance, SwitchAdjustActivity.class)
                .putExtra("keyNum", 1));
        // Without a link rl_finish is refused, the screen stays open, and none of the three pages
        // sent the hall a frame.
        click(adjust, R.id.rl_finish);
        assertEquals("请连接设备", toast());
        assertFalse(adjust.isFinishing());
        assertTrue(hall.received().isEmpty());
    }

    @Test
    public void twoAndThreeKeySwitchesSaveAfterPerKeyOrSyncedCalibration() throws Exception {
        SwitchDevice pair = new SwitchDevice("AA:BB:CC:DD:EE:47", 2).start();
        // The calibration screens run over a link opened beforehand.
        connect(pair);
        Activity two = open(SwitchAdjustKeyTypeTwoActivity.class, new Intent(App.instance, SwitchAdjustKeyTypeTwoActivity.class)
                .putExtra("item", newSwitch(pair.mac, "左灯", "右灯")));
        // rl_next opens the adjust screen for the next key to calibrate; here that is the right
        // key.
        click(two, R.id.rl_next);
        Activity adjust = next();
        // Dragging gear_down to the top stores gearDown 6 for the right key (index 1), while the
        // left key keeps 0.
        dragToTop(adjust, R.id.gear_down);
        click(adjust, R.id.rl_finish);
        // returnFrom hands the adjust screen's result back, and the two-key page marks the right
        // key 校准已完成.
        returnFrom(adjust);
        assertEquals("校准已完成", text(two, R.id.tx_right_set_state));
        // With calibration done, rl_next saves the switch and moves on to the switch home.
        click(two, R.id.rl_next);
        assertEquals(SwitchNewHomeActivity.class, next().getClass());
        assertEquals(0, stored(pair.mac).getTypeInfos().get(0).getGearDown());
        assertEquals(6, stored(pair.mac).getTypeInfos().get(1).getGearDown());

        SwitchDevice triple = new SwitchDevice("AA:BB:CC:DD:EE:48", 3).start();
        connect(triple);
        Activity three = open(SwitchAdjustKeyTypeThreeActivity.class, new Intent(App.instance,
                SwitchAdjustKeyTypeThreeActivity.class).putExtra("item", newSwitch(triple.mac, "左灯", "中灯", "右灯")));
        // ll_check selects synced calibration: the button turns to 完成, and a single rl_next sends
        // two frames, toasts 同步成功 and saves all three keys.
        click(three, R.id.ll_check);
        assertEquals("完成", text(three, R.id.tx_next));
        click(three, R.id.rl_next);
        assertEquals("同步成功", toast());
        assertEquals(2, triple.received().size());
        assertEquals(SwitchNewHomeActivity.class, next().getClass());
        assertEquals(3, stored(triple.mac).getTypeInfos().size());

        SwitchDevice hall = new SwitchDevice("AA:BB:CC:DD:EE:4A", 3).start();
        connect(hall);
        three = open(SwitchAdjustKeyTypeThreeActivity.class, new Intent(App.instance,
                SwitchAdjustKeyTypeThreeActivity.class).putExtra("item", newSwitch(hall.mac, "左灯", "中灯", "右灯")));
        // Two passes, gear_up and then gear_down. The middle key ends with gearUp 6 and the right
        // key with gearDown 6; the other values on those keys read 1, and the left key reads 0 for
        // both.
        calibrateToTop(three, R.id.gear_up);
        calibrateToTop(three, R.id.gear_down);
        assertEquals("校准已完成", text(three, R.id.tx_right_set_state));
        click(three, R.id.rl_next);
        assertEquals(SwitchNewHomeActivity.class, next().getClass());
        List<SwitchLightTypeInfo> keys = stored(hall.mac).getTypeInfos();
        assertEquals(Arrays.asList(0, 6, 1), Arrays.asList(keys.get(0).getGearUp(), keys.get(1).getGearUp(), keys.get(2).getGearUp()));
        assertEquals(Arrays.asList(0, 1, 6), Arrays.asList(keys.get(0).getGearDown(), keys.get(1).getGearDown(), keys.get(2).getGearDown()));
    }

    /** Calibrates the page's next key with that gear at the top and comes back with the result. */
    private void calibrateToTop(Activity page, int gearId) throws Exception {
        // Each call calibrates one key: it opens the adjust screen, drags the gear, finishes, and
        // hands the result back.
        click(page, R.id.rl_next);
        Activity adjust = next();
        dragToTop(adjust, gearId);
        click(adjust, R.id.rl_finish);
        returnFrom(adjust);
    }

    @Test
    public void theRoomPickerNeedsANameAndItsLastRoomOpensEveryRoom() throws Exception {
        // A two-key switch with no room yet, as the picker receives it from set-up.
        SwitchInfoBean item = new SwitchInfoBean();
        item.setMac("AA:BB:CC:DD:EE:49");
        item.setType(2);
        Activity rooms = open(SwitchSelectRoomActivity.class, new Intent(App.instance, SwitchSelectRoomActivity.class)
                .putExtra("item", item));
        RecyclerView grid = (RecyclerView) rooms.findViewById(R.id.recycler);
        // A room is picked but no name is typed, so tx_next starts nothing.
        tap(row(grid, 1, R.id.rl_content));
        click(rooms, R.id.tx_next);
        assertEquals(null, shadowOf(rooms).getNextStartedActivity());

        // Row 8 opens SwitchSelectMoreRoomActivity rather than picking a room.
        tap(row(grid, 8, R.id.rl_content));
        Activity more = next();
        assertEquals(SwitchSelectMoreRoomActivity.class, more.getClass());
        RecyclerView all = (RecyclerView) more.findViewById(R.id.recycler);
        // The full list holds 17 rooms. Tapping row 16, the last, makes its im_check visible (0 is
        // View.VISIBLE).
        assertEquals(17, all.getAdapter().getItemCount());
        tap(row(all, 16, R.id.rl_content));
        assertEquals(0, row(all, 16, R.id.im_check).getVisibility());

        // Back on the picker, a typed name lets tx_next start the light type screen.
        rooms = back();
        ((EditText) rooms.findViewById(R.id.et_name)).setText("客厅开关");
        click(rooms, R.id.tx_next);
        assertEquals("com.belvono.robot.ui.activity.SwitchSelectLightTypeActivity", started(rooms));
    }
}
