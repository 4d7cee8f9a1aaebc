package com.belvono.robot;

import static com.belvono.robot.TestServer.click;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.belvono.robot.config.Config;
import com.belvono.robot.ui.activity.DeviceInfoActivity;
import com.belvono.robot.ui.activity.MainActivity;
import com.belvono.robot.ui.activity.RobotBleConnectActivity;

import hosts.appserver.ProfileRoutes;
import hosts.robot.RobotDevice;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

/**
 * The user and robot centre's tests' world: the robot kit with the server's profile paths, one
 * robot, and what the user's fingers do.
 */
public class CenterKit extends RobotKit {
    public final ProfileRoutes profile;
    public final RobotDevice robot = new RobotDevice("Robot-7F2A", "24:0A:C4:00:7F:2A", 20240517);

    public CenterKit() throws Exception {
        profile = ProfileRoutes.install(server);
        TestServer.sameStorage();
    }

    @Override
    public void close() {
        robot.stop();
        super.close();
    }

    /** Switches the robot on and connects to it as the connect screen does. */
    public void connect() {
        robot.start();
        open(RobotBleConnectActivity.class);
        idle(10500);
    }

    /** From the robot home, the centre's device tab. */
    public DeviceInfoActivity deviceTab(MainActivity home) throws Exception {
        click(home, R.id.rl_device_info);
        DeviceInfoActivity centre = next(home);
        tap(dialog(), R.id.rl_close);
        click(centre, R.id.im_device_info_item);
        return centre;
    }

    /** A firmware image of the given size. */
    public static byte[] firmware(int size) {
        byte[] image = new byte[size];
        for (int i = 0; i < size; i++) {
            image[i] = (byte) (i * 7 + i / 256);
        }
        return image;
    }

    /** On the device tab: taps update, confirms the offered firmware and waits for the end. */
    public static void updateFirmware(DeviceInfoActivity centre) {
        click(centre, R.id.bt_update);
        TestServer.await(() -> dialog() != null);
        tap(dialog(), R.id.im_confirm);
        TestServer.await(() -> {
            idle(100);
            return "固件升级完成".equals(TestServer.toast());
        });
    }

    /** Taps a view of a dialog, then lets the main looper run (see TestServer.click). */
    public static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A photo of the given size, as a camera or the gallery holds it (JPEG). */
    public static byte[] photo(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
