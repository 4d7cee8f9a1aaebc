package com.belvono.robot.switchapp;

import static com.belvono.robot.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.ui.activity.SwitchAppUpdateActivity;
import com.belvono.robot.ui.activity.SwitchFeedBackActivity;
import com.belvono.robot.ui.activity.SwitchModifyPasswordActivity;
import com.belvono.robot.ui.activity.SwitchUserReadActivity;

import org.junit.Test;

import java.io.File;

/**
 * The rules the help and settings jobs rest on: what the feedback and password forms refuse
 * before and after the server, when the update screen offers a download, and a manual that
 * cannot be opened.
 */
public class SwitchAppBranchesTest extends SwitchAppTest {

    @Test
    public void feedbackNeedsAProblemAndAFullContact() throws Exception {
        Activity form = screen(SwitchFeedBackActivity.class);
        // An empty form is refused on the problem field first; the contact is checked only once a
        // problem is typed.
        click(form, R.id.rl_confirm);
        assertEquals("请输入您的问题描述", toast());
        type(form, R.id.et_problem, "定时不准");
        click(form, R.id.rl_confirm);
        assertEquals("请输入您联系方式", toast());
        // "1390000" has seven digits, so it passes the check that a contact is present and fails
        // the format check.
        type(form, R.id.et_mobile, "1390000");
        click(form, R.id.rl_confirm);
        assertEquals("请输入正确的联系方式", toast());
        // None of the three refusals reached the server.
        assertTrue(feedback.feedbacks.isEmpty());

        // Sent once; the cleared form refuses a second tap.
        type(form, R.id.et_mobile, "13900000002");
        click(form, R.id.rl_confirm);
        // A successful send empties the problem field, so the second tap fails the first check and
        // the server holds one feedback.
        click(form, R.id.rl_confirm);
        assertEquals("请输入您的问题描述", toast());
        assertEquals(1, feedback.feedbacks.size());
    }

    @Test
    public void serverRefusesFeedbackWithoutASession() throws Exception {
        // The server never issued this session id, so the signed-in profile alone is not enough
        // and the call is refused.
        PreferencesUtils.save(App.instance, "sid", "expired");
        Activity form = screen(SwitchFeedBackActivity.class);
        type(form, R.id.et_problem, "定时不准");
        type(form, R.id.et_mobile, "13900000002");
        click(form, R.id.rl_confirm);
        assertEquals("请先登录", toast());
        // A refused send leaves the typed problem in place; a successful one empties it.
        assertEquals("定时不准", text(form, R.id.et_problem));
        assertTrue(feedback.feedbacks.isEmpty());
    }

    @Test
    public void passwordChangeNeedsBothAndTheRightOldOne() throws Exception {
        Activity modify = screen(SwitchModifyPasswordActivity.class);
        click(modify, R.id.tx_next);
        assertEquals("请输入原始密码", toast());
        type(modify, R.id.ed_old_pwd, "wrong1");
        type(modify, R.id.ed_new_pwd, "   ");
        click(modify, R.id.tx_next);
        // A new password made only of spaces gets the new-password toast, so it is refused before
        // the server is asked.
        assertEquals("请输入新密码", toast());

        type(modify, R.id.ed_new_pwd, "fresh22");
        click(modify, R.id.tx_next);
        // The old password typed here differs from the account's "secret1", so the server refuses,
        // the screen stays open and the stored password is unchanged.
        assertEquals("修改密码失败", toast());
        assertFalse(modify.isFinishing());
        assertEquals("secret1", lin.password);

        // Once the server is stopped, even the right old password ends in the same failure toast.
        server.stop();
        type(modify, R.id.ed_old_pwd, "secret1");
        click(modify, R.id.tx_next);
        assertEquals("修改密码失败", toast());
        assertEquals("secret1", lin.password);
    }

    @Test
    public void updateIsOfferedOnlyForANewerRelease() throws Exception {
        Activity update = screen(SwitchAppUpdateActivity.class);
        // Nothing published: the check fails and the screen stays as it opened.
        assertTrue(update.findViewById(R.id.rl_no_need).isShown());
        assertFalse(update.findViewById(R.id.tx_update).isShown());

        // A published "1.0" is not offered as an update: the reopened screen still shows its
        // no-update panel and no download button.
        downloads.publish("app", "1.0", "apk 1.0".getBytes("UTF-8"));
        update = screen(SwitchAppUpdateActivity.class);
        assertEquals(View.VISIBLE, update.findViewById(R.id.rl_no_need).getVisibility());
        assertFalse(update.findViewById(R.id.tx_update).isShown());
    }

    @Test
    public void aManualThatCannotBeOpenedIsReported() throws Exception {
        // The manual is copied from the app's assets to its cache before it is read.
        new File(App.instance.getCacheDir(), "read.pdf").mkdirs();
        // A directory already sits at the cache path the manual is copied to, so loading fails
        // with a toast and the page list never gets an adapter.
        Activity manual = screen(SwitchUserReadActivity.class);
        assertEquals("加载使用手册失败", toast());
        assertEquals(null, ((RecyclerView) manual.findViewById(R.id.pdfView)).getAdapter());
    }
}
