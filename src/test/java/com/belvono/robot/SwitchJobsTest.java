package com.belvono.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.ui.activity.HomeActivity;
import com.belvono.robot.ui.activity.SwitchNewHomeActivity;
import com.belvono.robot.ui.activity.SwitchSelectLightTypeActivity;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.widget.AddSwitchDialog;
import com.belvono.robot.widget.OTAProgressDialog;
import com.belvono.robot.widget.SwitchDelayShowDialog;

import hosts.switches.SwitchDevice;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The smart switch jobs, from the screens the app opens, with switch stand-ins on the Bluetooth
 * shadows and the server stand-in.
 */
public class SwitchJobsTest extends SwitchTestBase {

    /**
     * Opens the switch home directly, without going through HomeActivity as the first test does.
     */
    private Activity switchHome() {
        return open(SwitchNewHomeActivity.class, new Intent(App.instance, SwitchNewHomeActivity.class));
    }

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler);
    }

    /** Turns the picker's columns (in the container "optionspicker") to these positions. */
    private static void pick(Activity screen, int... positions) {
        // Each child of optionspicker must be a NumberPicker, and there must be at least as many
        // children as positions. Positions are picker values, not labels: in the once-timer, 1, 2,
        // 30 reads 下午, 3时 and 30分 and reaches the switch as 15:30.
        ViewGroup columns = (ViewGroup) screen.findViewById(R.id.optionspicker);
        for (int i = 0; i < positions.length; i++) {
            ((NumberPicker) columns.getChildAt(i)).setValue(positions[i]);
        }
    }

    @Test
    public void homeShowsTheKeysAndATapTogglesTheLight() throws Exception {
        // Two keys on one switch: the list shows one row per key, and row 1 is key 2.
        SwitchDevice hall = new SwitchDevice("AA:BB:CC:DD:EE:01", 2).start();
        storeSwitch(hall.mac, "客厅", "餐厅");
        Activity home = open(HomeActivity.class, new Intent(App.instance, HomeActivity.class));
        click(home, R.id.im_open);
        Activity switches = next();
        assertEquals("共1个设备", text(switches, R.id.tx_devices_count));
        // One switch gives a count of one device, but its two keys give two rows.
        assertEquals(2, list(switches).getAdapter().getItemCount());

        // Tapping row 1 links first, so two seconds pass before the check; only key 2 turns on and
        // key 1 stays off.
        tap(row(list(switches), 1, R.id.im_switch_state_logo));
        advance(Duration.ofSeconds(2));
        assertEquals("已连接智能开关", toast());
        assertTrue(hall.isOn(2));
        assertFalse(hall.isOn(1));

        // The link is already open, so the second tap takes effect with no advance.
        tap(row(list(switches), 1, R.id.im_switch_state_logo));
        assertFalse(hall.isOn(2));
    }

    @Test
    public void addingASwitchScansBindsNamesItsKeysAndShowsItAtHome() throws Exception {
        SwitchDevice study = new SwitchDevice("AA:BB:CC:DD:EE:02", 2).start();
        // With nothing stored, the home opens AddSwitchDialog at once; its rl_confirm starts the
        // add flow.
        switchHome();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof AddSwitchDialog);
        tap(offer.findViewById(R.id.rl_confirm));
        Activity guide = next();
        click(guide, R.id.rl_next);
        Activity scan = next();
        advance(Duration.ofSeconds(5));
        assertEquals("发现设备", text(scan, R.id.tx_title));
        tap(row(list(scan), 0, R.id.rl_connect));

        Activity bind = next();
        assertEquals("绑定蓝牙设备", text(bind, R.id.tx_title));
        // Binding completes within two seconds and leads to SwitchSelectLightTypeActivity for this
        // two-key switch.
        advance(Duration.ofSeconds(2));
        Activity keys = next();
        assertEquals(SwitchSelectLightTypeActivity.class, keys.getClass());
        // Key 1 takes row 1 and key 2 takes row 3, each with a typed name. The row index is saved
        // as the light type id, so row 3 is read back as id 3.
        tap(row(list(keys), 1, R.id.rl_content));
        ((EditText) keys.findViewById(R.id.et_name)).setText("书桌");
        click(keys, R.id.tx_next);
        tap(row(list(keys), 3, R.id.rl_content));
        ((EditText) keys.findViewById(R.id.et_name)).setText("书架");
        // tx_next after the last key's name ends the flow; one second later the home lists the new
        // switch.
        click(keys, R.id.tx_next);
        advance(Duration.ofSeconds(1));

        Activity home = next();
        assertEquals("共1个设备", text(home, R.id.tx_devices_count));
        assertEquals(2, list(home).getAdapter().getItemCount());
        // When set-up ends the link to the switch is closed.
        assertFalse(study.isConnected());
        resetSwitchManager();
        SwitchLightTypeInfo shelf = SwitchManager.getInstance().getDevicesList().get(0).getTypeInfos().get(1);
        assertEquals("书架", shelf.getName());
        assertEquals(3, shelf.getLightTypeInfo().getId());
    }

    @Test
    public void editModeDeletesAKeyThenTheWholeSwitch() throws Exception {
        storeSwitch("AA:BB:CC:DD:EE:03", "左灯", "右灯");
        Activity home = switchHome();
        // rl_right enters edit mode: its label turns to 完成 and each row shows its delete area.
        click(home, R.id.rl_right);
        assertEquals("完成", text(home, R.id.tx_right));
        assertEquals(View.VISIBLE, row(list(home), 0, R.id.rl_delete_area).getVisibility());

        // Each delete needs the dialog's rl_confirm. Deleting the first key leaves 右灯 as the
        // switch's first key in storage.
        tap(row(list(home), 0, R.id.rl_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm));
        assertEquals(1, list(home).getAdapter().getItemCount());
        resetSwitchManager();
        assertEquals("右灯", SwitchManager.getInstance().getDevicesList().get(0).getTypeInfos().get(0).getName());

        // Deleting the last key removes the whole switch: the count reads 0 and the add offer
        // opens again.
        tap(row(list(home), 0, R.id.rl_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm));
        assertEquals("共0个设备", text(home, R.id.tx_devices_count));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddSwitchDialog);
        resetSwitchManager();
        assertTrue(SwitchManager.getInstance().getDevicesList().isEmpty());
    }

    @Test
    public void keyPageSwitchesDelaysSetsATimerAndReadsTheBattery() throws Exception {
        SwitchDevice porch = new SwitchDevice("AA:BB:CC:DD:EE:04", 1).start();
        // The battery level of 76 must show as 76% on the key page and be stored as batterlow.
        porch.battery = 76;
        storeSwitch(porch.mac, "门廊");
        Activity home = switchHome();
        tap(row(list(home), 0, R.id.rl_content));
        Activity key = next();
        // Two seconds let the key page link and read the battery.
        advance(Duration.ofSeconds(2));
        assertEquals("76%", text(key, R.id.tx_battle));

        click(key, R.id.im_switch_state_logo);
        assertTrue(porch.isOn(1));

        click(key, R.id.rl_delay);
        // Position 14 of the delay picker is chosen; only the fact that a delay is set is checked,
        // not its length.
        pick(key, 14);
        click(key, R.id.rl_confirm);
        advance(Duration.ofMillis(500));
        assertEquals("延时已开", text(key, R.id.tx_delay));
        assertTrue(porch.hasDelay(1));
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertTrue(countdown instanceof SwitchDelayShowDialog);
        // Cancel in the countdown dialog clears the delay on the switch and puts back the 延迟关灯
        // label.
        tap(countdown.findViewById(R.id.rl_cancel));
        assertFalse(porch.hasDelay(1));
        assertEquals("延迟关灯", text(key, R.id.tx_delay));

        click(key, R.id.rl_time);
        click(key, R.id.rl_once);
        pick(key, 1, 2, 30);
        click(key, R.id.rl_confirm);
        assertEquals("once 15:30", porch.timer(1));
        assertEquals("一次--下午--3时--30分", text(key, R.id.tx_time));
        resetSwitchManager();
        SwitchInfoBean stored = SwitchManager.getInstance().getDevicesList().get(0);
        // isOpenDs is stored true once a timer is set, and the battery is saved alongside it.
        assertTrue(stored.getTypeInfos().get(0).isOpenDs());
        assertEquals(76, stored.getBatterlow());

        // Tapping rl_time while a timer is set clears it: the switch has no timer and the time
        // label is hidden.
        click(key, R.id.rl_time);
        assertNull(porch.timer(1));
        assertEquals(View.GONE, key.findViewById(R.id.tx_time).getVisibility());

        // 12 in the afternoon is noon, on the full hour
        click(key, R.id.rl_time);
        click(key, R.id.rl_once);
        // Values 1, 11, 0 give 下午 and the twelfth hour, which the switch receives as 12:00, not
        // 24:00.
        pick(key, 1, 11, 0);
        click(key, R.id.rl_confirm);
        assertEquals("once 12:00", porch.timer(1));
    }

    @Test
    public void firmwareUpdateDownloadsTheNewerImageAndFlashesIt() throws Exception {
        SwitchDevice bedroom = new SwitchDevice("AA:BB:CC:DD:EE:05", 2).start();
        bedroom.softVersion = 3;
        // Each byte is i*7 mod 256. Seven shares no factor with 256, so all 100 bytes differ (i =
        // 40 gives 280 mod 256 = 24), and any byte that is lost or moved would fail the array
        // check.
        byte[] image = new byte[100];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        // Version 4 is published above the switch's softVersion 3, so the update screen finds it
        // newer.
        downloads.publish("switch2", "4", image);
        storeSwitch(bedroom.mac, "主灯", "夜灯");
        Activity home = switchHome();
        tap(row(list(home), 0, R.id.rl_content));
        Activity key = next();
        advance(Duration.ofSeconds(2));
        click(key, R.id.ll_check_update);
        Activity update = next();
        // The screen is polled until its label reads 升级设备, which means the newer version was
        // found.
        waitFor(() -> "升级设备".equals(text(update, R.id.tx_update)));

        click(update, R.id.rl_update);
        advance(Duration.ofSeconds(3));
        assertArrayEquals(image, bedroom.firmware());
        assertTrue(ShadowDialog.getLatestDialog() instanceof OTAProgressDialog);
        assertTrue(toast().startsWith("升级完成"));
        // Once flashing is done, the same screen reports 暂无新版本.
        assertEquals("暂无新版本", text(update, R.id.tx_update));
    }
}
