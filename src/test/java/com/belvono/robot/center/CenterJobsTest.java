/*
 * Exercises the user and robot centre screens through CenterKit, which setUp builds fresh for each
 * test and tearDown closes. Tests reach screens with kit.open and kit.next, and read the server's
 * state through kit.account, kit.profile, kit.server and kit.test. The camera and crop helpers
 * answer the capture and crop intents the avatar screen sends: they write bytes to the requested
 * output, then hand a result back with receiveResult so HeadImageActivity's own result handling
 * runs. Replies on other threads are awaited with await; delayed UI steps are run with
 * RobotKit.idle.
 */
package com.belvono.robot.center;

import static com.belvono.robot.CenterKit.dialog;
import static com.belvono.robot.CenterKit.tap;
import static com.belvono.robot.RobotKit.idle;
import static com.belvono.robot.RobotKit.texts;
import static com.belvono.robot.TestServer.await;
import static com.belvono.robot.TestServer.awaitToast;
import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.TestServer.text;
import static com.belvono.robot.TestServer.toast;
import static com.belvono.robot.TestServer.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvono.robot.App;
import com.belvono.robot.CenterKit;
import com.belvono.robot.R;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.model.UpdateInfoBean;
import com.belvono.robot.services.DownloadService;
import com.belvono.robot.ui.activity.AboutActivity;
import com.belvono.robot.ui.activity.ContractUsActivity;
import com.belvono.robot.ui.activity.DeviceInfoActivity;
import com.belvono.robot.ui.activity.HeadImageActivity;
import com.belvono.robot.ui.activity.LoginActivity;
import com.belvono.robot.ui.activity.MainActivity;
import com.belvono.robot.ui.activity.RobotFeedBackActivity;
import com.belvono.robot.ui.activity.SettingActivity;
import com.belvono.robot.ui.activity.SwitchFeedBackActivity;
import com.belvono.robot.ui.activity.UserCenterActivity;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.utils.UserInfoManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The user and robot centre's jobs, from the robot home, with the stand-in server and robot.
 */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {

    /**
     * Rebuilt before every test, so the server, robot and account it holds never carry state from
     * one test to the next.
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

    /** Scrolls a picker column to a value, as a fling that stops there does. */
    private static void pick(NumberPicker column, int value) {
        // NumberPicker.setValue updates without notifying listeners; calling the private
        // setValueInternal with notify true fires the value-change listener the screen relies on.
        ReflectionHelpers.callInstanceMethod(column, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** The camera: writes its photo where the request says, returns no data. */
    private static void camera(Activity from, Intent request, byte[] photo) throws Exception {
        // The capture intent names where the photo goes; this writes there through the content
        // resolver, then returns RESULT_OK with no data intent.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = from.getContentResolver().openOutputStream(output)) {
            out.write(photo);
        }
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, null);
    }

    /**
     * The crop app: reads the image it is given, scales it to outputX by outputY, writes it as JPEG
     * to the requested output and returns; returns what it wrote.
     */
    private static byte[] crop(Activity from, Intent request) throws Exception {
        Bitmap image;
        // Reads the source image from the intent's data uri, which the avatar screen sets to the
        // photo it just received.
        try (InputStream in = from.getContentResolver().openInputStream(request.getData())) {
            image = BitmapFactory.decodeStream(in);
        }
        // outputX and outputY come from the request; if either is missing it falls back to 0, and
        // createScaledBitmap throws for a zero size.
        Bitmap square = Bitmap.createScaledBitmap(image, request.getIntExtra("outputX", 0),
                request.getIntExtra("outputY", 0), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri is written through its file path, not the resolver, so this works only
        // for file uris.
        try (OutputStream file = new FileOutputStream(output.getPath())) {
            file.write(out.toByteArray());
        }
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, new Intent().setData(output));
        // Returned so the test can compare the server's stored upload byte for byte.
        return out.toByteArray();
    }

    private static Drawable shown(Activity screen) {
        return ((ImageView) screen.findViewById(R.id.im_head)).getDrawable();
    }

    /**
     * Opens the robot home and taps the user-centre entry; kit.next opens whatever screen that
     * starts.
     */
    private DeviceInfoActivity centre() throws Exception {
        MainActivity home = kit.open(MainActivity.class);
        click(home, R.id.rl_user_center);
        return kit.next(home);
    }

    @Test
    public void profileIsCompletedAndSavedOnTheServer() throws Exception {
        DeviceInfoActivity centre = centre();
        // On first entry the centre asks for a complete profile with a toast and a dialog; the
        // dialog must be confirmed before any row responds.
        assertEquals("请完善用户信息", toast());
        tap(dialog(), R.id.rl_confirm);
        assertNull(dialog());
        assertEquals("个人中心", text(centre, R.id.tx_title));

        click(centre, R.id.rl_name);
        ((EditText) dialog().findViewById(R.id.ed_info)).setText("小明");
        tap(dialog(), R.id.im_confirm);
        awaitToast("修改姓名成功");
        assertEquals("小明", kit.account.realName);

        click(centre, R.id.rl_sex);
        // The female option is stored on the server as gender 2.
        tap(dialog(), R.id.rl_faMale);
        tap(dialog(), R.id.im_confirm);
        awaitToast("修改性别成功");
        assertEquals(2, kit.account.gender);

        click(centre, R.id.rl_age);
        ViewGroup columns = centre.findViewById(R.id.timepicker);
        assertEquals(3, columns.getChildCount());
        // Columns are year, month, day; the month column is zero-based, so values 2015, 5 and 9
        // are saved as 2015-06-09.
        pick((NumberPicker) columns.getChildAt(0), 2015);
        pick((NumberPicker) columns.getChildAt(1), 5);
        pick((NumberPicker) columns.getChildAt(2), 9);
        click(centre, R.id.im_confirm);
        awaitToast("修改生日成功");
        assertEquals("2015-06-09", kit.account.birthday);
        // Confirming removes the date picker from the screen as well as saving the date.
        assertNull(centre.findViewById(R.id.timepicker));

        // texts joins the area's visible texts, each followed by a newline, so this checks name,
        // gender and birthday in display order.
        assertEquals("小明\n女\n2015-06-09\n", texts(centre.findViewById(R.id.rl_user_center_area)));
        assertEquals("小明", UserInfoManager.getInstance().getUserInfo().getRealName());
        assertEquals(2, UserInfoManager.getInstance().getUserInfo().getGender());
        assertEquals("2015-06-09", UserInfoManager.getInstance().getUserInfo().getBirthday());
    }

    @Test
    public void avatarIsTakenCroppedUploadedAndShown() throws Exception {
        // Granted up front so the screen's permission checks pass and the capture intent is sent
        // straight away.
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceInfoActivity centre = centre();
        click(centre, R.id.im_head);
        HeadImageActivity head = kit.next(centre);
        assertEquals("头像", text(head, R.id.tx_title));
        click(head, R.id.bt_update);
        tap(dialog(), R.id.select_one);
        Intent camera = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 640 by 480 photo, so the crop's outputX and outputY scaling is what makes the upload
        // square.
        camera(head, camera, CenterKit.photo(640, 480));
        Intent crop = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        byte[] cropped = crop(head, crop);

        await(() -> UserInfoManager.getInstance().getUserInfo().getLogoUrl() != null);
        // Strips baseUrl plus files/ from the stored logo URL to get the file name, for example
        // baseUrl + files/a.jpg gives a.jpg.
        String name = kit.account.logoUrl.substring(kit.server.baseUrl().length() + "files/".length());
        assertArrayEquals(cropped, kit.server.file(name));
        assertEquals("更换成功", ((TextView) dialog().findViewById(R.id.tx_success)).getText().toString());
        assertEquals(kit.account.logoUrl, UserInfoManager.getInstance().getUserInfo().getLogoUrl());
        assertTrue(kit.events.contains("uploadSuccess"));
        // The success dialog dismisses itself within two seconds of idle time.
        idle(2000);
        assertNull(dialog());
        // both screens show the new avatar
        await(() -> {
            // Glide loads the new avatar off the main thread, so each pass runs 20 ms of the
            // looper before checking both screens.
            idle(20);
            return shown(head) instanceof GlideDrawable && shown(centre) instanceof GlideDrawable;
        });
    }

    @Test
    public void connectedRobotIsBoundAndUnbound() throws Exception {
        MainActivity home = kit.open(MainActivity.class);
        kit.connect();
        // home binds the robot it reads, the stored profile does not list it yet
        await(() -> kit.account.dogNumbers.contains("20240517"));
        // Both the serial line and the unbound row come from the robot's read, before any bind
        // tap.
        DeviceInfoActivity centre = kit.deviceTab(home);
        assertEquals("20240517", text(centre, R.id.tx_ser_value));
        View bound = centre.findViewById(R.id.rl_device);
        View unbound = centre.findViewById(R.id.rl_un_bind);
        assertEquals(View.VISIBLE, unbound.getVisibility());
        // Binding swaps the unbound row for the device row once the server answers.
        click(centre, R.id.im_bind);
        await(() -> bound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unbound.getVisibility());

        // Cancel and back-home each close the unbind dialog and leave the robot bound; only
        // continue unbinds it.
        click(centre, R.id.rl_un_bind_click);
        tap(dialog(), R.id.im_cancel);
        click(centre, R.id.rl_un_bind_click);
        tap(dialog(), R.id.im_back_home);
        assertNull(dialog());
        assertEquals(View.VISIBLE, bound.getVisibility());
        click(centre, R.id.rl_un_bind_click);
        tap(dialog(), R.id.im_continue);
        await(() -> unbound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bound.getVisibility());
        assertTrue(kit.account.dogNumbers.isEmpty());

        click(centre, R.id.im_bind);
        await(() -> bound.getVisibility() == View.VISIBLE);
        // Binding again leaves exactly one entry, not a duplicate of the earlier bind.
        assertEquals(Arrays.asList("20240517"), kit.account.dogNumbers);
    }

    @Test
    public void newerFirmwareIsDownloadedAndSentToTheRobot() throws Exception {
        byte[] firmware = CenterKit.firmware(2048);
        // Published as 216, one above the 215 the robot reports once connected, so the centre
        // offers the update.
        kit.test.updates.publish("dog", "216", firmware);
        MainActivity home = kit.open(MainActivity.class);
        kit.connect();
        await(() -> App.instance.getSoftVersion() == 215);
        DeviceInfoActivity centre = kit.deviceTab(home);
        assertEquals("V1.0.2", text(centre, R.id.tx_hardware_version_value));
        assertEquals("3.215.7.110.21", text(centre, R.id.tx_software_version_value));

        // After this the robot's bootloader holds the published file under dog.bin.
        CenterKit.updateFirmware(centre);
        assertEquals("dog.bin", kit.robot.bootloader.fileName);
        assertArrayEquals(firmware, kit.robot.bootloader.file);
        // The latest dialog is the update progress, already closed and showing 100 percent.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals("更新100%", ((TextView) progress.findViewById(R.id.tx_progress)).getText().toString());
        // the robot runs its application again and is asked its versions
        idle(3000);
        assertFalse(kit.robot.bootloader.isRunning());
        // The last command sent to the robot is a read-info request, asking its versions after it
        // restarts.
        assertArrayEquals(RobotCommandUtils.createReadInfoCommand((byte) 0x01),
                kit.robot.received.get(kit.robot.received.size() - 1));
    }

    private DeviceInfoActivity settingsTab() throws Exception {
        DeviceInfoActivity centre = centre();
        // Closes the profile prompt rather than confirming it, then switches the centre to its
        // settings tab.
        tap(dialog(), R.id.rl_close);
        click(centre, R.id.im_setting_item);
        assertEquals("设置", text(centre, R.id.tx_title));
        return centre;
    }

    @Test
    public void aboutChecksForANewerAppThenContactAndFeedback() throws Exception {
        DeviceInfoActivity centre = settingsTab();
        click(centre, R.id.rl_about);
        AboutActivity about = kit.next(centre);
        assertEquals("V1.0", text(about, R.id.tx_version));
        // Publishing the app's own version gives the up-to-date toast; a higher one opens the
        // update dialog.
        kit.test.updates.publish("app", "1.0", new byte[]{'P', 'K', 3, 4});
        click(about, R.id.rl_check_update);
        awaitToast("已是最新版本");
        kit.test.updates.publish("app", "1.1", new byte[]{'P', 'K', 3, 4});
        click(about, R.id.rl_check_update);
        await(() -> dialog() != null);
        tap(dialog(), R.id.im_confirm);
        // Confirming starts DownloadService with the published update info, not a download in the
        // test.
        Intent download = shadowOf(about).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("1.1", ((UpdateInfoBean) download.getSerializableExtra("updateInfo")).getVersion());

        click(centre, R.id.rl_contract_us);
        Activity contact = kit.next(centre);
        assertTrue(texts(contact.getWindow().getDecorView()).contains("联系我们\n如有问题或建议"));

        click(centre, R.id.rl_feedback);
        RobotFeedBackActivity feedback = kit.next(centre);
        // Feedback checks run in order: description, contact present, contact well-formed; seven
        // digits are refused and eleven accepted.
        click(feedback, R.id.rl_robot_confirm);
        assertEquals("请输入您的问题描述", toast());
        type(feedback, R.id.et_robot_problem, "机器人不走了");
        click(feedback, R.id.rl_robot_confirm);
        assertEquals("请输入您联系方式", toast());
        type(feedback, R.id.et_robot_mobile, "1380000");
        click(feedback, R.id.rl_robot_confirm);
        assertEquals("请输入正确的联系方式", toast());
        type(feedback, R.id.et_robot_mobile, "13800000001");
        click(feedback, R.id.rl_robot_confirm);
        awaitToast("问题反馈成功");
        assertEquals(1, kit.profile.feedbacks.size());
        assertEquals("机器人不走了", kit.profile.feedbacks.get(0).description);
        assertEquals("13800000001", kit.profile.feedbacks.get(0).contact);
        assertEquals(kit.account.userId, kit.profile.feedbacks.get(0).userId);
        // A successful send clears the description field.
        assertEquals("", text(feedback, R.id.et_robot_problem));
    }

    @Test
    public void cacheIsClearedAndTheUserLogsOut() throws Exception {
        // One file under the firmware folder and one in the app cache, both of which clearing must
        // delete.
        File firmware = write(new File(Config.BASE_PATH, "bin/dog.bin"));
        File cached = write(new File(App.instance.getCacheDir(), "images/a.jpg"));
        DeviceInfoActivity centre = settingsTab();
        click(centre, R.id.rl_clear_cach);
        assertFalse(firmware.exists());
        assertFalse(cached.exists());
        // The deletion happens on the tap, but the success toast shows only after the delayed step
        // runs.
        idle(2000);
        assertEquals("清除缓存成功", toast());

        // Logout finishes the centre, opens login, clears the stored user, and ends the server
        // session.
        click(centre, R.id.im_login_out);
        await(centre::isFinishing);
        assertTrue(kit.next(centre) instanceof LoginActivity);
        assertNull(UserInfoManager.getInstance().getUserInfo());
        // the server ended the session
        assertEquals("请先登录",
                App.instance.mApiComponent.getRetrofitHelper().getUserProfile().blockingFirst().getResultMsg());
    }

    private static File write(File file) throws Exception {
        // Creates any missing parent folders, then writes three bytes so the file exists for the
        // deletion check.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void olderHubAndSettingsOpenTheSameScreens() throws Exception {
        UserCenterActivity hub = kit.open(UserCenterActivity.class);
        // Unlike the centre, this hub opens without the profile prompt.
        assertNull(dialog());
        int[] buttons = {R.id.bt_deviceInfo, R.id.im_head};
        Class<?>[] screens = {DeviceInfoActivity.class, HeadImageActivity.class};
        // Buttons and screens pair up by index; each started intent is read without opening the
        // screen.
        for (int i = 0; i < buttons.length; i++) {
            click(hub, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        click(hub, R.id.bt_setting);
        SettingActivity settings = kit.next(hub);
        buttons = new int[]{R.id.bt_about, R.id.bt_contact, R.id.bt_question};
        screens = new Class<?>[]{AboutActivity.class, ContractUsActivity.class, SwitchFeedBackActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(settings, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        File firmware = write(new File(Config.BASE_PATH, "bin/dog.bin"));
        // The settings clear button deletes the firmware file on the tap, like the centre's.
        click(settings, R.id.bt_clear);
        assertFalse(firmware.exists());
        click(settings, R.id.im_back);
        assertTrue(settings.isFinishing());
    }
}
