package com.belvono.robot.switchapp;

import static com.belvono.robot.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.belvono.robot.App;
import com.belvono.robot.AppStorage;
import com.belvono.robot.R;
import com.belvono.robot.ui.activity.AboutActivity;
import com.belvono.robot.ui.activity.HomeActivity;
import com.belvono.robot.ui.activity.LoginActivity;
import com.belvono.robot.ui.activity.SwitchAppUpdateActivity;
import com.belvono.robot.ui.activity.SwitchFeedBackActivity;
import com.belvono.robot.ui.activity.SwitchHelpActivity;
import com.belvono.robot.ui.activity.SwitchHelpDetailActivity;
import com.belvono.robot.ui.activity.SwitchModifyPasswordActivity;
import com.belvono.robot.ui.activity.SwitchNewHomeActivity;
import com.belvono.robot.ui.activity.SwitchSettingActivity;
import com.belvono.robot.ui.activity.SwitchUserReadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The switch app's help and settings jobs, each from the screen a user opens them on, against the
 * server stand-in.
 */
public class SwitchAppJobsTest extends SwitchAppTest {

    @Test
    public void helpMenuOpensManualAnswerAndFeedback() throws Exception {
        Activity home = screen(SwitchNewHomeActivity.class);
        click(home, R.id.ll_switch_help);
        Activity help = next();
        assertEquals("帮助与反馈", text(help, R.id.tx_title));
        click(help, R.id.rl_problem_1);
        Activity answer = next();
        assertTrue(answer instanceof SwitchHelpDetailActivity);
        assertEquals("连接不上智能开关怎么办？", text(answer, R.id.tx_problem_title));
        // Only the start of the answer's numbered steps is compared, not the whole text.
        assertTrue(text(answer, R.id.tx_problem_desc).startsWith("1、尝试重新开启手机蓝牙\n2、"));
        click(answer, R.id.rl_back);
        assertTrue(answer.isFinishing());
        back();
        click(help, R.id.rl_user_read);
        assertTrue(next() instanceof SwitchUserReadActivity);
        back();
        click(help, R.id.rl_problem_2);
        assertTrue(next() instanceof SwitchFeedBackActivity);
    }

    @Test
    public void manualShowsItsPages() throws Exception {
        Activity help = screen(SwitchHelpActivity.class);
        click(help, R.id.rl_user_read);
        Activity manual = next();
        assertEquals("产品使用手册", text(manual, R.id.tx_title));
        // The loading dialog is gone once the pages are ready. The manual has 19 pages, and
        // checking the first and the last for ink shows that rendering reached both ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView pages = manual.findViewById(R.id.pdfView);
        assertEquals(19, pages.getAdapter().getItemCount());
        assertTrue(inked(pages, 0));
        assertTrue(inked(pages, 18));
    }

    @Test
    public void sendFeedback() throws Exception {
        Activity form = screen(SwitchFeedBackActivity.class);
        type(form, R.id.et_problem, "左键按下灯不亮");
        type(form, R.id.et_mobile, "13900000002");
        click(form, R.id.rl_confirm);
        assertEquals("问题反馈成功", toast());
        assertEquals(1, feedback.feedbacks.size());
        // The feedback is tied to lin's user id, although the form has no field for it.
        assertEquals(lin.userId, feedback.feedbacks.get(0).userId);
        assertEquals("左键按下灯不亮", feedback.feedbacks.get(0).description);
        assertEquals("13900000002", feedback.feedbacks.get(0).contact);
        // A successful send empties the problem field.
        assertEquals("", text(form, R.id.et_problem));
    }

    @Test
    public void changeThePassword() throws Exception {
        click(screen(SwitchSettingActivity.class), R.id.rl_account);
        Activity modify = next();
        // The account shown is the one SwitchAppTest stored as the signed-in user.
        assertEquals("lin", text(modify, R.id.tx_account));
        type(modify, R.id.ed_old_pwd, "secret1");
        type(modify, R.id.ed_new_pwd, "fresh22");
        click(modify, R.id.tx_next);
        assertEquals("修改密码成功", toast());
        assertTrue(modify.isFinishing());

        // Logging in afterwards shows that the server holds the new password: the old one is
        // refused and the new one starts Home.
        Activity login = screen(LoginActivity.class);
        click(login, R.id.tx_pwd_mode);
        type(login, R.id.et_account, "lin");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.tx_login);
        assertEquals("密码错误", toast());
        type(login, R.id.et_password, "fresh22");
        click(login, R.id.tx_login);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateTheAppAfterAllowingInstalls() throws Exception {
        AppStorage.same();
        // Installs are disallowed at first, so after the download the screen must send the user to
        // the system's unknown-sources setting before it installs.
        shadowOf(App.instance.getPackageManager()).setCanRequestPackageInstalls(false);
        downloads.publish("app", "1.1", "apk 1.1".getBytes("UTF-8"));
        click(screen(SwitchSettingActivity.class), R.id.rl_check_update);
        Activity update = next();
        assertEquals("最新版本：1.1", text(update, R.id.tx_version));
        assertTrue(update.findViewById(R.id.tx_update).isShown());
        click(update, R.id.tx_update);
        runDownload();

        // The settings request may come only after the download service has finished, so the test
        // polls for it.
        waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent allow = shadowOf(update).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        shadowOf(App.instance.getPackageManager()).setCanRequestPackageInstalls(true);
        // Installs are allowed before RESULT_OK comes back, so the screen goes on to start the
        // install. AppStorage.installed reads the downloaded bytes back from that intent.
        shadowOf(update).receiveResult(allow, Activity.RESULT_OK, null);
        assertEquals("apk 1.1", AppStorage.installed(shadowOf(update).getNextStartedActivity()));
    }

    @Test
    public void settingsOpenTheirPagesAndAbout() throws Exception {
        Activity settings = screen(SwitchSettingActivity.class);
        assertEquals("设置", text(settings, R.id.tx_title));
        click(settings, R.id.rl_account);
        assertTrue(next() instanceof SwitchModifyPasswordActivity);
        back();
        click(settings, R.id.rl_check_update);
        assertTrue(next() instanceof SwitchAppUpdateActivity);
        back();
        click(settings, R.id.rl_about);
        Activity about = next();
        assertTrue(about instanceof AboutActivity);
        assertEquals("V1.0", text(about, R.id.tx_version));
        back();
        click(settings, R.id.rl_back);
        // Back on the settings title bar finishes the screen.
        assertTrue(settings.isFinishing());
    }
}
