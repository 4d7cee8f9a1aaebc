/*
 * Drives the room-based switch screens end to end under Robolectric, one user journey per test.
 * Each test stores switches in rooms, opens a screen from an explicit intent, and taps views. It
 * then moves the main looper's clock so the Bluetooth exchanges finish, and checks three things:
 * the screen, the simulated switch's state, and what was saved. A screen that a tap starts is only
 * brought up by a later next() call, and back() returns to the screen below, so calls follow the
 * order a user would go. Keys are numbered from 1 on the device (isOn, gearUp index) but indexed
 * from 0 in getTypeInfos().
 */
package com.belvono.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvono.robot.base.BaseFragment;
import com.belvono.robot.callback.RecoverSwitchInfoDialogCallback;
import com.belvono.robot.mvp.model.LightType;
import com.belvono.robot.mvp.model.LightTypeInfo;
import com.belvono.robot.mvp.model.Room;
import com.belvono.robot.mvp.model.RoomInfo;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.ui.activity.SwitchAdjustKeyTypeOneActivity;
import com.belvono.robot.ui.activity.SwitchHelpActivity;
import com.belvono.robot.ui.activity.SwitchHomeActivity;
import com.belvono.robot.ui.activity.SwitchItemDetailActivity;
import com.belvono.robot.ui.activity.SwitchNewHomeActivity;
import com.belvono.robot.ui.activity.SwitchParentDetailActivity;
import com.belvono.robot.ui.activity.SwitchSelectLightTypeOneActivity;
import com.belvono.robot.ui.activity.SwitchSelectRoomActivity;
import com.belvono.robot.ui.activity.SwitchSettingActivity;
import com.belvono.robot.ui.activity.SwitchStateInfoActivity;
import com.belvono.robot.ui.activity.SwitchTypeSelectActivity;
import com.belvono.robot.ui.activity.SwitchUserReadActivity;
import com.belvono.robot.ui.fragment.BedRoomFragment;
import com.belvono.robot.ui.fragment.KitchenRoomFragment;
import com.belvono.robot.ui.fragment.LivingRoomFragment;
import com.belvono.robot.widget.RecoverSwitchInfoDialog;

import hosts.switches.SwitchDevice;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The older switch jobs (rooms home, key detail, the set-up and calibration chain), started as the
 * host starts them, with switch stand-ins on the Bluetooth shadows.
 */
public class SwitchRoomsJobsTest extends RoomsTestBase {

    /**
     * Opens the rooms home with a bare intent, so it lists whatever the test stored beforehand.
     */
    private Activity roomsHome() {
        return open(SwitchHomeActivity.class, new Intent(App.instance, SwitchHomeActivity.class));
    }

    @Test
    public void roomsHomeShowsEachRoomAndAKeyTogglesOverBle() throws Exception {
        // Two keys, so the device answers for key numbers 1 and 2.
        SwitchDevice hall = new SwitchDevice("AA:BB:CC:DD:EE:21", 2).start();
        storeIn(Room.LIVING_ROOM, hall.mac, "吊灯", "壁灯");
        storeIn(Room.KITCHEN_ROOM, "AA:BB:CC:DD:EE:22", "灶台灯");
        Activity home = roomsHome();
        assertEquals("房间", text(home, R.id.tx_title));
        // Two switches were stored, one per room, and the count text reflects switches rather than
        // keys.
        assertEquals("共2个设备", text(home, R.id.tx_devices_count));
        assertEquals(Arrays.asList("全部", "客厅", "厨房"), new ArrayList<>(tabs(home).keySet()));
        // The unfiltered page lists keys, not switches: 2 living-room keys plus 1 kitchen key give
        // 3 rows.
        assertEquals(3, page(home, null).getAdapter().getItemCount());

        // Row 1 is the second living-room key, so the toggle must reach key number 2 on the
        // device.
        tap(row(page(home, null), 1, R.id.rl_check));
        // Two seconds of looper time let the connect, write and disconnect run out before the
        // checks.
        advance(Duration.ofSeconds(2));
        assertEquals("设备已打开", toast());
        assertTrue(hall.isOn(2));
        // The switch is left disconnected after a single toggle from the home list.
        assertFalse(hall.isConnected());
        // Index 1 of the stored keys is key number 2, the one just switched on.
        assertTrue(stored(hall.mac).getTypeInfos().get(1).isOpen());

        // Tabs are keyed by their label text, and selecting one swaps the visible page to that
        // room.
        tap(tabs(home).get("厨房"));
        RecyclerView kitchen = page(home, Room.KITCHEN_ROOM);
        assertEquals(1, kitchen.getAdapter().getItemCount());
        assertEquals("灶台灯", ((TextView) row(kitchen, 0, R.id.tx_room_name)).getText().toString());
    }

    @Test
    public void roomsHomeEditModeDeletesAKeyAndMineOpensHelpAndSettings() throws Exception {
        storeIn(Room.BOOK_ROOM, "AA:BB:CC:DD:EE:23", "台灯", "顶灯");
        Activity home = roomsHome();
        // The right-hand button toggles edit mode, and its label changes to show the way out.
        click(home, R.id.rl_right);
        assertEquals("完成", text(home, R.id.tx_right));
        RecyclerView all = page(home, null);
        assertEquals(View.VISIBLE, row(all, 0, R.id.rl_delete_area).getVisibility());
        // Deleting asks for confirmation in a dialog, and nothing is removed until it is
        // confirmed.
        tap(row(all, 0, R.id.rl_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm));
        // Two keys less the deleted first one leaves one row. The remaining key moves to index 0
        // in the store, which is why the second name is read there.
        assertEquals(1, all.getAdapter().getItemCount());
        assertEquals("顶灯", stored("AA:BB:CC:DD:EE:23").getTypeInfos().get(0).getName());

        // Child 1 of the bottom bar is the second tab, whose page hides the edit button.
        tap(((ViewGroup) home.findViewById(R.id.bottom_main)).getChildAt(1));
        assertEquals("我的", text(home, R.id.tx_title));
        assertEquals(View.GONE, home.findViewById(R.id.rl_right).getVisibility());
        click(home, R.id.rl_help);
        assertEquals(SwitchHelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.rl_setting);
        assertEquals(SwitchSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRoomKeyOpensItsStatePageWhichSwitchesIt() throws Exception {
        SwitchDevice hall = new SwitchDevice("AA:BB:CC:DD:EE:24", 1).start();
        // The battery level is read from the device after connecting and shown as a percentage, so
        // 58 becomes the 58% text checked below.
        hall.battery = 58;
        storeIn(Room.DOOR_ROOM, hall.mac, "门灯");
        Activity home = roomsHome();
        // Tapping the row body, rather than its check area, opens the key's own page instead of
        // toggling.
        tap(row(page(home, null), 0, R.id.rl_content));
        Activity key = next();
        assertEquals(SwitchStateInfoActivity.class, key.getClass());
        assertEquals("门厅", text(key, R.id.tx_title));
        // The battery read needs the connection to complete first, hence the wait before the
        // check.
        advance(Duration.ofSeconds(2));
        assertEquals("58%", text(key, R.id.tx_battle));
        click(key, R.id.im_switch_state_logo);
        assertTrue(hall.isOn(1));
    }

    @Test
    public void keyDetailHidesTheKeyAndItsSwitchPageReadsTheSwitch() throws Exception {
        SwitchDevice hall = new SwitchDevice("AA:BB:CC:DD:EE:25", 2).start();
        hall.switchType = 1;
        hall.switchDir = 1;
        // Index 2 of the gear arrays is key number 2; the store later shows these values at
        // getTypeInfos index 1.
        hall.gearUp[2] = 3;
        hall.gearDown[2] = 5;
        SwitchInfoBean item = storeIn(Room.LIVING_ROOM, hall.mac, "吊灯", "壁灯");
        // The detail screen needs a live connection before it opens.
        connect(hall);
        Activity detail = open(SwitchItemDetailActivity.class, new Intent(App.instance, SwitchItemDetailActivity.class)
                .putExtra("item", item).putExtra("keyNum", 2));
        RecyclerView icons = (RecyclerView) detail.findViewById(R.id.recycler);
        assertEquals("客厅", ((TextView) row(icons, 0, R.id.tx_name)).getText().toString());
        assertEquals(2, icons.getAdapter().getItemCount());
        // The switch here hides key 2 from the lists by clearing its show flag, rather than
        // turning the light off.
        click(detail, R.id.switch_state);
        assertFalse(stored(hall.mac).getTypeInfos().get(1).isShow());

        click(detail, R.id.rl_time);
        // The time picker's three columns are read as period, hour and minute.
        ViewGroup columns = (ViewGroup) detail.findViewById(R.id.optionspicker);
        ((NumberPicker) columns.getChildAt(0)).setValue(1);
        ((NumberPicker) columns.getChildAt(1)).setValue(6);
        ((NumberPicker) columns.getChildAt(2)).setValue(30);
        // Hour column value 6 is shown as 7 in the toast, while minute value 30 stays 30.
        click(detail, R.id.rl_confirm);
        assertEquals("下午--7时--30分", toast());

        click(detail, R.id.rl_parent);
        Activity parent = next();
        // The switch page reads type, direction and both gears from the device once connected,
        // then writes them into the store.
        advance(Duration.ofSeconds(2));
        SwitchInfoBean read = stored(hall.mac);
        assertEquals(1, read.getSwitchType());
        assertEquals(1, read.getSwitchDir());
        assertEquals(3, read.getTypeInfos().get(1).getGearUp());
        assertEquals(5, read.getTypeInfos().get(1).getGearDown());

        click(parent, R.id.rl_user_read);
        assertEquals(SwitchUserReadActivity.class.getName(), shadowOf(parent).getNextStartedActivity().getComponent().getClassName());
        click(parent, R.id.rl_ota);
        // The update screen has to be opened before its check against the server can answer with a
        // toast.
        next();
        assertEquals("未发现新版本", toast());
    }

    @Test
    public void switchPageSetsTypeAndDirectionRecalibratesAndResets() throws Exception {
        SwitchDevice hall = new SwitchDevice("AA:BB:CC:DD:EE:26", 1).start();
        hall.switchType = 1;
        hall.switchDir = 1;
        SwitchInfoBean item = storeIn(Room.LIVING_ROOM, hall.mac, "吊灯");
        connect(hall);
        Activity parent = open(SwitchParentDetailActivity.class,
                new Intent(App.instance, SwitchParentDetailActivity.class)
                        .putExtra("item", item).putExtra("keyNum", 1));
        advance(Duration.ofSeconds(2));

        click(parent, R.id.rl_type);
        Activity type = next();
        assertEquals("开关类型设置", text(type, R.id.tx_title));
        // The normal option stays hidden until the right-hand button puts the page into edit mode.
        // The second press of that button sends the choice.
        assertEquals(View.GONE, type.findViewById(R.id.rl_normal).getVisibility());
        click(type, R.id.rl_right);
        click(type, R.id.rl_normal);
        click(type, R.id.rl_right);
        assertEquals(0, hall.switchType);
        // Setting the type leaves the direction on the device untouched.
        assertEquals(1, hall.switchDir);
        back();

        click(parent, R.id.rl_dir);
        Activity dir = next();
        assertEquals(View.GONE, dir.findViewById(R.id.rl_normal).getVisibility());
        click(dir, R.id.rl_right);
        click(dir, R.id.rl_normal);
        click(dir, R.id.rl_right);
        assertEquals(0, hall.switchType);
        assertEquals(0, hall.switchDir);
        // The direction change is written both to the device and to the store.
        assertEquals(0, stored(hall.mac).getSwitchDir());
        back();

        click(parent, R.id.rl_align);
        Activity adjust = next();
        // Dragging the upper gear to the top gives 6, the value then found on key 1.
        dragToTop(adjust, R.id.gear_up);
        click(adjust, R.id.rl_finish);
        assertEquals(6, hall.gearUp[1]);
        // The adjust screen closes itself when finished, and returnFrom brings back the switch
        // page so it can store the new gear.
        assertTrue(adjust.isFinishing());
        returnFrom(adjust);
        assertEquals(6, stored(hall.mac).getTypeInfos().get(0).getGearUp());

        click(parent, R.id.rl_recover);
        // The reset needs a dialog confirm; afterwards the device and store both return to gear 1.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tx_confirm));
        assertEquals("恢复出厂设置成功", toast());
        advance(Duration.ofSeconds(2));
        assertEquals(1, hall.gearUp[1]);
        assertEquals(1, stored(hall.mac).getTypeInfos().get(0).getGearUp());
    }

    @Test
    public void setUpChainSendsTypeAndDirectionCalibratesTheKeyAndSavesTheSwitch() throws Exception {
        SwitchDevice porch = new SwitchDevice("AA:BB:CC:DD:EE:27", 1).start();
        SwitchInfoBean item = new SwitchInfoBean();
        item.setMac(porch.mac);
        item.setType(1);
        // A one-key switch that is not yet stored, handed along the setup chain inside the intent.
        item.setRoomInfo(new RoomInfo(11, Room.DOOR_ROOM));
        item.setTypeInfos(new ArrayList<>(Arrays.asList(new SwitchLightTypeInfo(1, "门灯",
                new LightTypeInfo(1, LightType.LIGHT_DD_TYPE)))));
        connect(porch);
        Activity typeSelect = open(SwitchTypeSelectActivity.class,
                new Intent(App.instance, SwitchTypeSelectActivity.class).putExtra("item", item));
        // Each selection page toggles its option here before moving on; both values arrive on the
        // device as 1.
        click(typeSelect, R.id.rl_recover);
        click(typeSelect, R.id.tx_next);
        Activity dirSelect = next();
        click(dirSelect, R.id.rl_recover);
        click(dirSelect, R.id.tx_finish);
        assertEquals(1, porch.switchType);
        assertEquals(1, porch.switchDir);

        Activity install = next();
        click(install, R.id.ll_check);
        click(install, R.id.rl_next);
        Activity selectKey = next();
        // A switch of type 1 is shown on the key page under the one-key label.
        assertEquals("单开", text(selectKey, R.id.tx_type_name));
        click(selectKey, R.id.rl_next);
        Activity adjust = next();
        dragToTop(adjust, R.id.gear_up);
        // The test button switches the key on during calibration, before anything is saved.
        click(adjust, R.id.rl_test);
        assertTrue(porch.isOn(1));
        click(adjust, R.id.rl_finish);
        assertEquals(6, porch.gearUp[1]);

        Activity one = next();
        assertEquals(SwitchAdjustKeyTypeOneActivity.class, one.getClass());
        click(one, R.id.rl_next);
        // The chain ends on the new home screen with the connection dropped and the switch stored,
        // including the direction and gear it sent.
        assertEquals(SwitchNewHomeActivity.class, next().getClass());
        assertFalse(porch.isConnected());
        SwitchInfoBean saved = stored(porch.mac);
        assertEquals(1, saved.getSwitchDir());
        assertEquals(6, saved.getTypeInfos().get(0).getGearUp());
    }

    @Test
    public void namingTheSwitchAndPickingItsRoomLeadToItsLightTypes() throws Exception {
        SwitchInfoBean item = new SwitchInfoBean();
        item.setMac("AA:BB:CC:DD:EE:28");
        item.setType(1);
        Activity rooms = open(SwitchSelectRoomActivity.class, new Intent(App.instance, SwitchSelectRoomActivity.class)
                .putExtra("item", item));
        RecyclerView grid = (RecyclerView) rooms.findViewById(R.id.recycler);
        // The room grid has nine entries, and position 6 is the room checked in the store at the
        // end.
        assertEquals(9, grid.getAdapter().getItemCount());
        tap(row(grid, 6, R.id.rl_content));
        assertEquals(View.VISIBLE, row(grid, 6, R.id.im_check).getVisibility());
        ((EditText) rooms.findViewById(R.id.et_name)).setText("书房开关");
        click(rooms, R.id.tx_next);

        Activity lights = next();
        assertEquals(SwitchSelectLightTypeOneActivity.class, lights.getClass());
        RecyclerView types = (RecyclerView) lights.findViewById(R.id.recycler);
        tap(row(types, 2, R.id.rl_content));
        ((EditText) lights.findViewById(R.id.et_name)).setText("台灯");
        click(lights, R.id.tx_next);
        // Saving waits one second before moving to the new home screen.
        advance(Duration.ofSeconds(1));
        assertEquals(SwitchNewHomeActivity.class, next().getClass());
        SwitchInfoBean saved = stored(item.getMac());
        // The switch name is checked in the raw file text because it appears there as a JSON name
        // field.
        assertTrue(new String(Files.readAllBytes(switchFile().toPath()), "UTF-8").contains("\"name\":\"书房开关\""));
        assertEquals(Room.BOOK_ROOM, saved.getRoomInfo().getRoom());
        assertEquals("台灯", saved.getTypeInfos().get(0).getName());
    }

    @Test
    public void fixedRoomPagesAndTheRecoverDialogDoWhatTheirCodeDoes() {
        storeIn(Room.KITCHEN_ROOM, "AA:BB:CC:DD:EE:29", "灶台灯");
        SwitchHomeActivity home = (SwitchHomeActivity) roomsHome();
        click(home, R.id.rl_right);
        for (BaseFragment room : new BaseFragment[]{BedRoomFragment.newInstance(), KitchenRoomFragment.newInstance(),
                LivingRoomFragment.newInstance()}) {
            // Each fixed room page is attached to the home screen so its view exists. It is then
            // made visible, sent the reload event and hidden again.
            home.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, room).commitNow();
            room.setUserVisibleHint(true);
            EventBus.getDefault().post("reloadDevicesInfo");
            room.setUserVisibleHint(false);
            RecyclerView grid = (RecyclerView) room.getView().findViewById(R.id.recycler);
            // None of these pages sets an adapter, even after a reload while visible.
            assertEquals(null, grid.getAdapter());
        }

        final List<String> answers = new ArrayList<>();
        RecoverSwitchInfoDialogCallback callback = new RecoverSwitchInfoDialogCallback() {
            @Override
            public void reset(String s) {
                answers.add("reset " + s);
            }

            @Override
            public void recover(String s) {
                answers.add("recover " + s);
            }
        };
        // One fresh dialog per button; each button dismisses its dialog after calling back.
        for (int id : new int[]{R.id.rl_reset, R.id.rl_confirm}) {
            RecoverSwitchInfoDialog dialog = new RecoverSwitchInfoDialog(home);
            dialog.setCallback(callback);
            dialog.show();
            tap(dialog.findViewById(id));
            assertFalse(dialog.isShowing());
        }
        // The reset button passes "11" and the confirm button passes "222" to the callback, in
        // that order.
        assertEquals(Arrays.asList("reset 11", "recover 222"), answers);
    }
}
