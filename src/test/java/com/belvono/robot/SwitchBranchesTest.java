package com.belvono.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.ConnectCallback;
import com.belvono.robot.mvp.model.MyBleDevice;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.ui.activity.SwitchAddDeviceActivity;
import com.belvono.robot.ui.activity.SwitchBindDevicesActivity;
import com.belvono.robot.ui.activity.SwitchNewHomeActivity;
import com.belvono.robot.ui.activity.SwitchOtaActivity;
import com.belvono.robot.ui.activity.SwitchSelectLightTypeThreeActivity;

import hosts.switches.SwitchDevice;

import org.junit.Test;

import java.time.Duration;

/**
 * The branches the switch jobs rest on: a switch out of range, a handshake that never comes, a
 * scan that finds nothing or a switch already added, and a firmware check with nothing newer.
 */
public class SwitchBranchesTest extends SwitchTestBase {

    /**
     * The home list and the scan results both sit under the id recycler, so one lookup serves both
     * screens.
     */
    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler);
    }

    @Test
    public void aSwitchOutOfRangeFailsToConnectUntilItIsBack() throws Exception {
        SwitchDevice garage = new SwitchDevice("AA:BB:CC:DD:EE:11", 1).start();
        storeSwitch(garage.mac, "车库");
        // The switch leaves range before the home opens, so the first tap's connect attempt has
        // nothing to reach.
        garage.setInRange(false);
        Activity home = open(SwitchNewHomeActivity.class, new Intent(App.instance, SwitchNewHomeActivity.class));
        tap(row(list(home), 0, R.id.im_switch_state_logo));
        // Eleven seconds is long enough for the failed connect to be reported; the check that
        // follows shows the failed attempt wrote no frame to the switch.
        advance(Duration.ofSeconds(11));
        assertEquals("连接失败", toast());
        assertTrue(garage.received().isEmpty());

        garage.setInRange(true);
        // The same row is tapped on the same screen; with the switch back in range, two seconds
        // are enough to link and turn key 1 on.
        tap(row(list(home), 0, R.id.im_switch_state_logo));
        advance(Duration.ofSeconds(2));
        assertTrue(garage.isOn(1));
    }

    @Test
    public void bindingWithoutAHandshakeTimesOutAndPairsOnRetry() throws Exception {
        SwitchDevice kitchen = new SwitchDevice("AA:BB:CC:DD:EE:12", 3).start();
        Intent intent = new Intent(App.instance, SwitchBindDevicesActivity.class)
                .putExtra("device", new MyBleDevice(kitchen.name, kitchen.mac, BluetoothDevice.DEVICE_TYPE_LE));
        Activity bind = open(SwitchBindDevicesActivity.class, intent);
        // The link must already be up before the switch drops out, so the 60 seconds that follow
        // time out the handshake and not the connect.
        assertTrue(kitchen.isConnected());
        kitchen.setInRange(false);
        advance(Duration.ofSeconds(60));
        assertEquals("配对超时", text(bind, R.id.tx_title));

        kitchen.setInRange(true);
        // rl_re_start retries on the same bind screen; for this three-key switch, success leads to
        // the three-key light type screen.
        click(bind, R.id.rl_re_start);
        advance(Duration.ofSeconds(2));
        assertEquals(SwitchSelectLightTypeThreeActivity.class, next().getClass());
    }

    @Test
    public void scanFindsNothingThenOnRetryASwitchAlreadyAdded() throws Exception {
        Activity guide = open(SwitchAddDeviceActivity.class, new Intent(App.instance, SwitchAddDeviceActivity.class));
        click(guide, R.id.rl_next);
        next();
        advance(Duration.ofSeconds(60));
        Activity none = next();
        assertEquals("未发现设备", text(none, R.id.tx_title));

        SwitchDevice hall = new SwitchDevice("AA:BB:CC:DD:EE:13", 2).start();
        // The record is stored before the retry, so the scan's only find is a switch that is
        // already added.
        storeSwitch(hall.mac, "玄关", "过道");
        click(none, R.id.rl_re_start);
        // The retry finishes the empty-result screen; back() returns to the guide, whose rl_next
        // starts a fresh scan.
        assertTrue(none.isFinishing());
        click(back(), R.id.rl_next);
        Activity scan = next();
        advance(Duration.ofSeconds(5));
        tap(row(list(scan), 0, R.id.rl_connect));
        assertEquals("您已添加了该设备,请添加其他设备，谢谢！", toast());
        assertFalse(hall.isConnected());
    }

    @Test
    public void noUpdateWhenTheServerHasNothingNewer() throws Exception {
        SwitchDevice study = new SwitchDevice("AA:BB:CC:DD:EE:14", 1).start();
        // Version 4 here against the "4" published below: an equal version must read as nothing
        // newer.
        study.softVersion = 4;
        SwitchInfoBean item = storeSwitch(study.mac, "书房");
        // The OTA screen is opened over a link made beforehand, and idle lets the connect finish
        // before it opens.
        SwitchBleController.getInstance().Connect(study.mac, new ConnectCallback() {
            @Override
            public void onConnSuccess() {
            }

            @Override
            public void onConnFailed() {
            }
        });
        idle();
        Intent intent = new Intent(App.instance, SwitchOtaActivity.class).putExtra("item", item);

        Activity update = open(SwitchOtaActivity.class, intent);
        // Nothing is published yet, so the first open reports 未发现新版本; the second open, after
        // version 4 is published, shows 暂无新版本 instead.
        assertEquals("未发现新版本", toast());
        downloads.publish("switch1", "4", new byte[]{1, 2, 3});
        update = open(SwitchOtaActivity.class, intent);
        assertEquals("暂无新版本", text(update, R.id.tx_update));
        click(update, R.id.rl_update);
        // Every frame the switch received carries 0x88 at index 2, and there are exactly two, so
        // the update tap adds nothing else.
        for (byte[] frame : study.received()) {
            assertEquals((byte) 0x88, frame[2]);
        }
        assertEquals(2, study.received().size());
    }
}
