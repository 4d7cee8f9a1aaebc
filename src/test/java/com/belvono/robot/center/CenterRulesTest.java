/*
 * Drives the user and robot centre screens through CenterKit and checks the firmware transfer and
 * the failure paths. Each test builds its own kit in setUp and closes it in tearDown. The firmware
 * test joins every write the robot received during the update and walks the result byte by byte.
 * To do this it uses payload, which checks each YModem packet's number, complement and CRC by
 * calling crc16. The other tests click through activities and dialogs, then assert on toasts, view
 * visibility and the kit's account record.
 */
package com.belvono.robot.center;

import static com.belvono.robot.CenterKit.dialog;
import static com.belvono.robot.CenterKit.tap;
import static com.belvono.robot.TestServer.await;
import static com.belvono.robot.TestServer.awaitToast;
import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.TestServer.text;
import static com.belvono.robot.TestServer.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.belvono.robot.App;
import com.belvono.robot.CenterKit;
import com.belvono.robot.R;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.ui.activity.DeviceInfoActivity;
import com.belvono.robot.ui.activity.HeadImageActivity;
import com.belvono.robot.ui.activity.MainActivity;
import com.belvono.robot.ui.activity.RobotBleConnectActivity;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.utils.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The rules and error paths of the user and robot centre: the firmware's YModem framing on the
 * link, refused uploads and profile changes, no robot connected, a robot bound to another account.
 */
@RunWith(RobolectricTestRunner.class)
public class CenterRulesTest {

    /**
     * Shared by the tests for the robot's received writes, the account record, the update store
     * and the activity helpers used below.
     */
    private CenterKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new CenterKit();
    }

    @After
    public void tearDown() {
        kit.close();
    }

    /**
     * CRC-16 with polynomial 0x1021 and initial value 0, the checksum YModem appends to each
     * packet, over bytes[from] up to but not including bytes[to]. Each byte is XORed into the high
     * half, then eight shifts follow, XORing the polynomial whenever bit 15 was set before the
     * shift.
     */
    private static int crc16(byte[] bytes, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            // The & 0xFF keeps a negative byte from sign-extending: 0x80 is -128 as a byte and
            // would otherwise set every bit above bit 15.
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // The shifts let crc grow past 16 bits; the mask keeps only the 16-bit checksum that the
        // two CRC bytes on the link are compared with.
        return crc & 0xFFFF;
    }

    /** Checks a packet's number, complement and CRC and returns its payload. */
    private static byte[] payload(byte[] link, int at, int start, int number) {
        // Start byte 0x01 frames a 128-byte block, anything else is taken as 1024 bytes. A packet
        // is start, number, complement, data and two CRC bytes, so it is 133 or 1029 bytes in all.
        int size = start == 0x01 ? 128 : 1024;
        assertEquals(start, link[at]);
        // Block numbers are one byte, so the number is compared after a cast; with the complement
        // check, block 2 must be followed by 0xFD.
        assertEquals((byte) number, link[at + 1]);
        assertEquals((byte) ~number, link[at + 2]);
        // The CRC covers only the data bytes and is sent high byte first.
        assertEquals(crc16(link, at + 3, at + 3 + size),
                ((link[at + 3 + size] & 0xFF) << 8) | (link[at + 4 + size] & 0xFF));
        return Arrays.copyOfRange(link, at + 3, at + 3 + size);
    }

    @Test
    public void firmwareCrossesTheLinkInYModemBlocks() throws Exception {
        // 2500 bytes need three 1024-byte blocks: the third holds 452 firmware bytes and 572 bytes
        // of padding.
        byte[] firmware = CenterKit.firmware(2500);
        kit.test.updates.publish("dog", "216", firmware);
        MainActivity home = kit.open(MainActivity.class);
        kit.connect();
        DeviceInfoActivity centre = kit.deviceTab(home);
        // Counts the writes made before the update, so the concatenation below holds only what the
        // update sent.
        int from = kit.robot.received.size();
        CenterKit.updateFirmware(centre);

        ByteArrayOutputStream written = new ByteArrayOutputStream();
        for (byte[] write : kit.robot.received.subList(from, kit.robot.received.size())) {
            written.write(write);
        }
        byte[] link = written.toByteArray();
        byte[] restart = RobotCommandUtils.createReStartCommand((byte) 0x01);
        // The link must open with the 8-byte restart command, built the same way the app builds
        // it.
        assertArrayEquals(restart, Arrays.copyOf(link, 8));
        // "C" while the robot restarts, until its menu; then the choice "1"
        int at = 8;
        // How many 'C' bytes arrive depends on how long the restart takes, so they are skipped
        // rather than counted.
        while (link[at] == 'C') {
            at++;
        }
        assertEquals('1', link[at++]);
        byte[] header = payload(link, at, 0x01, 0);
        // The header block holds the file name, a NUL, the size in decimal and a space,
        // zero-filled to 128 bytes; \000 is an octal escape for NUL, not the start of the number.
        byte[] expected = Arrays.copyOf("dog.bin\0002500 ".getBytes(StandardCharsets.US_ASCII), 128);
        assertArrayEquals(expected, header);
        // Steps past the 133-byte header packet to the first 1024-byte block, numbered 1.
        at += 133;
        for (int block = 1; block <= 3; block++, at += 1029) {
            byte[] data = payload(link, at, 0x02, block);
            for (int i = 0; i < 1024; i++) {
                int offset = (block - 1) * 1024 + i;
                // Bytes past the 2500th must be the padding 0x1A; e.g. block 3 with i = 452 is
                // offset 2500, the first padded byte.
                assertEquals(offset < firmware.length ? firmware[offset] : 0x1A, data[i]);
            }
        }
        // EOT, NAKed once by the robot, EOT again, then the empty block 0 ending the batch
        assertEquals(0x04, link[at++]);
        assertEquals(0x04, link[at++]);
        // An all-zero 128-byte block numbered 0 is the YModem end-of-batch packet.
        assertArrayEquals(new byte[128], payload(link, at, 0x01, 0));
        // back at the menu: "2" runs the application
        assertEquals('2', link[at + 133]);
        assertEquals(at + 134, link.length);
    }

    @Test
    public void refusedUploadAndProfileChangeShowTheirFailures() throws Exception {
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HeadImageActivity head = kit.open(HeadImageActivity.class);
        click(head, R.id.bt_update);
        // select_two is the choice that starts a gallery pick, as the ACTION_PICK check below
        // confirms.
        tap(dialog(), R.id.select_two);
        Intent gallery = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(App.instance.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(CenterKit.photo(300, 200));
        }
        // Delivers the picked file as the gallery result; the activity then asks for a crop of
        // that same URI.
        shadowOf(head).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        // the crop app leaves an empty image: the server refuses it
        Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Leaves a zero-byte file at the crop output path.
        new File(output.getPath()).createNewFile();
        shadowOf(head).receiveResult(crop, Activity.RESULT_OK, new Intent());
        awaitToast("上传头像失败");
        // The account's logo URL stays empty, so nothing was stored for the refused image.
        assertEquals("", kit.account.logoUrl);

        // a session the server no longer knows
        PreferencesUtils.save(App.instance, "sid", "expired");
        // The rename is tried with the expired session saved in preferences.
        DeviceInfoActivity centre = kit.open(DeviceInfoActivity.class);
        click(centre, R.id.rl_name);
        ((EditText) dialog().findViewById(R.id.ed_info)).setText("小明");
        tap(dialog(), R.id.im_confirm);
        awaitToast("修改姓名失败");
        // Neither the screen nor the server's account takes the new name after the refusal.
        assertEquals("", text(centre, R.id.tx_name));
        assertEquals("", kit.account.realName);
    }

    @Test
    public void withoutARobotTheDeviceTabAsksForOne() throws Exception {
        // No connect call comes first, so the screen has no robot.
        DeviceInfoActivity centre = kit.open(DeviceInfoActivity.class);
        click(centre, R.id.im_device_info_item);
        // Both the device info row and the update button send the user to the Bluetooth connect
        // screen instead.
        assertTrue(kit.next(centre) instanceof RobotBleConnectActivity);
        click(centre, R.id.bt_update);
        assertTrue(kit.next(centre) instanceof RobotBleConnectActivity);
        click(centre, R.id.im_bind);
        // With no connection there is no device ID, so binding only shows this toast.
        assertEquals("设备ID未获取,请连接蓝牙获取", toast());
        // The bound-device row stays hidden while no robot is known.
        assertEquals(View.GONE, centre.findViewById(R.id.rl_device).getVisibility());
    }

    @Test
    public void unbindingARobotNoLongerBoundIsRefused() throws Exception {
        MainActivity home = kit.open(MainActivity.class);
        kit.connect();
        // Connecting binds the robot's serial to the account; waiting for it keeps the unbind
        // below from racing the bind.
        await(() -> kit.account.dogNumbers.contains("20240517"));
        // the stored profile lists the robot; another phone of the user unbinds it meanwhile
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        // The local profile keeps the serial, so the tab still shows the device as bound.
        user.setDogNumbers(Arrays.asList("20240517"));
        UserInfoManager.getInstance().setUserInfo(user);
        // Unbinds through the app's own API client, as another phone would; blockingFirst waits
        // for the server's answer before the tab opens.
        App.instance.mApiComponent.getRetrofitHelper().unBindSerialNumber("20240517").blockingFirst();
        DeviceInfoActivity centre = kit.deviceTab(home);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_device).getVisibility());
        click(centre, R.id.rl_un_bind_click);
        tap(dialog(), R.id.im_continue);
        // The server refuses because the serial is no longer on this account.
        awaitToast("解除绑定失败该设备未绑定此账号");
        // After the refusal the row is still shown, while the server account lists no robot.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_device).getVisibility());
        assertTrue(kit.account.dogNumbers.isEmpty());
    }
}
