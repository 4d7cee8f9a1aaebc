/*
 * Drives each account job end to end through the real screens. It types into fields and taps views
 * as a user would, waits on the main looper for server answers, and follows each started activity
 * with next. It then checks the screen reached and what the test server or UserInfoManager now
 * holds. Every test gets a fresh TestServer with one account, alice, under MOBILE. Teardown stops
 * the server, destroys the screens opened through TestServer, and calls onDestory on the
 * UserInfoManager instance, so a test can't see another test's session.
 */
package com.belvono.robot.account;

import static com.belvono.robot.TestServer.await;
import static com.belvono.robot.TestServer.awaitToast;
import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.TestServer.next;
import static com.belvono.robot.TestServer.text;
import static com.belvono.robot.TestServer.toast;
import static com.belvono.robot.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.TestServer;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.ui.activity.ForgetActivity;
import com.belvono.robot.ui.activity.HomeActivity;
import com.belvono.robot.ui.activity.LoginActivity;
import com.belvono.robot.ui.activity.RegisterActivity;
import com.belvono.robot.ui.activity.SetPasswordActivity;
import com.belvono.robot.ui.activity.SuccessActivity;
import com.belvono.robot.ui.activity.SwitchXyDetailActivity;
import com.belvono.robot.utils.UserInfoManager;

import hosts.appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The account jobs, each from the login screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Package-visible because AccountRulesTest reads it for its own alice, so both classes share
     * this mobile number.
     */
    static final String MOBILE = "13800000001";

    private TestServer host;
    private AppServer.Account alice;

    @Before
    public void start() throws Exception {
        host = TestServer.start();
        // The returned record reflects later server changes: recoverForgottenPassword reads
        // alice.password after the reset and sees the new value.
        alice = host.server.createAccount("alice", "secret1", MOBILE);
    }

    @After
    public void stop() {
        host.stop();
        UserInfoManager.getInstance().onDestory();
    }

    /**
     * Opened with a null intent, as the launcher entry would be, and registered so stop destroys
     * it.
     */
    static LoginActivity login() {
        return TestServer.open(LoginActivity.class, null);
    }

    /**
     * Tests wait on this instead of reading it once, because the profile that fills the user id
     * arrives after the login answer on another thread.
     */
    static String user() {
        return UserInfoManager.getInstance().getUserId();
    }

    @Test
    public void signInWithSmsCode() {
        LoginActivity login = login();
        type(login, R.id.et_phone, MOBILE);
        click(login, R.id.rl_get_code);
        awaitToast("获取验证码成功");
        // The countdown label reads 60s only after a successful code request, so this also waits
        // for the timer to start.
        await(() -> text(login, R.id.tx_code_time).equals("60s"));
        // A second tap while the countdown runs must send nothing, which the inbox size of 1 on
        // the next line proves.
        click(login, R.id.rl_get_code);
        assertEquals(1, host.accounts.inbox(MOBILE).size());

        // lastCode reads the code the server put in the inbox for this number, so the test types
        // what a user would have received.
        type(login, R.id.et_code, host.accounts.lastCode(MOBILE));
        click(login, R.id.ll_check);
        // ll_check is the row around the agreement checkbox; tapping the row ticks the box, which
        // login requires before sending.
        assertTrue(((CheckBox) login.findViewById(R.id.check_xy)).isChecked());
        click(login, R.id.tx_login);
        // next waits until login starts an activity, then opens that activity through
        // TestServer.open so it is torn down with the rest.
        Activity home = next(login);
        assertTrue(home instanceof HomeActivity);
        // Home asks for the profile with the session that the login answer opened.
        await(() -> alice.userId.equals(user()));
        assertEquals(MOBILE, UserInfoManager.getInstance().getMobile());
    }

    @Test
    public void signInWithAccountAndPassword() {
        LoginActivity login = login();
        // Password mode swaps the code row for account and password fields; without this tap
        // et_account is not the field login reads.
        click(login, R.id.tx_pwd_mode);
        type(login, R.id.et_account, "alice");
        type(login, R.id.et_password, "secret1");
        // the eye's first tap shows the password
        click(login, R.id.rl_eye);
        assertTrue(((EditText) login.findViewById(R.id.et_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.tx_login);
        assertTrue(next(login) instanceof HomeActivity);
        assertEquals("alice", UserInfoManager.getInstance().getAccount());
        // A non-empty sid preference shows that the login answer's session id was stored on the
        // device.
        assertFalse(PreferencesUtils.get(App.instance, "sid").isEmpty());
    }

    @Test
    public void enterAsGuest() {
        LoginActivity login = login();
        click(login, R.id.tx_yk);
        // Guest entry needs no server answer, so the started intent is read directly rather than
        // waiting through next.
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void register() {
        LoginActivity login = login();
        click(login, R.id.tx_register_two);
        RegisterActivity register = (RegisterActivity) next(login);
        // A number with no account yet, so the server accepts the code request for registration.
        type(register, R.id.et_phone, "13900000002");
        // The box is ticked before asking for a code, because the register screen refuses the code
        // request while it is unticked.
        click(register, R.id.ll_check);
        click(register, R.id.rl_get_code);
        awaitToast("获取验证码成功");
        type(register, R.id.et_code, host.accounts.lastCode("13900000002"));
        type(register, R.id.et_account, "bob");
        type(register, R.id.et_password, "pw2");
        click(register, R.id.tx_register);

        // Registered, then signed in with the same account.
        assertTrue(next(register) instanceof HomeActivity);
        // Looked up on the server after registering, to check the typed mobile and password
        // reached the stored account.
        AppServer.Account bob = host.server.findAccount("bob");
        assertEquals("13900000002", bob.mobile);
        assertEquals("pw2", bob.password);
        await(() -> bob.userId.equals(user()));
    }

    @Test
    public void recoverForgottenPassword() {
        LoginActivity login = login();
        // The forgotten-password link is tapped after switching modes, because the test treats it
        // as part of the password-mode layout.
        click(login, R.id.tx_pwd_mode);
        click(login, R.id.tx_forget_pwd);
        ForgetActivity forget = (ForgetActivity) next(login);
        type(forget, R.id.et_phone, MOBILE);
        click(forget, R.id.rl_get_code);
        awaitToast("获取验证码成功");
        type(forget, R.id.et_code, host.accounts.lastCode(MOBILE));
        click(forget, R.id.tx_next);
        SetPasswordActivity set = (SetPasswordActivity) next(forget);
        type(set, R.id.et_password, "fresh2");
        click(set, R.id.tx_next);
        SuccessActivity success = (SuccessActivity) next(set);
        assertEquals("找回密码成功", text(success, R.id.tx_state));
        click(success, R.id.bt_confirm);
        // Confirming on the success screen returns to a fresh login screen, which the rest of the
        // test uses.
        LoginActivity again = (LoginActivity) next(success);
        assertEquals("fresh2", alice.password);

        click(again, R.id.tx_pwd_mode);
        type(again, R.id.et_account, "alice");
        // The old password is now refused with the server's wrong-password toast, then the new one
        // signs in.
        type(again, R.id.et_password, "secret1");
        click(again, R.id.tx_login);
        awaitToast("密码错误");
        type(again, R.id.et_password, "fresh2");
        click(again, R.id.tx_login);
        assertTrue(next(again) instanceof HomeActivity);
    }

    @Test
    public void readThePrivacyPolicy() {
        LoginActivity login = login();
        // Tapping the text next to the checkbox opens the policy screen instead of toggling the
        // box.
        click(login, R.id.check_xy_text);
        SwitchXyDetailActivity detail = (SwitchXyDetailActivity) next(login);
        assertTrue(text(detail, R.id.tx_content).startsWith("隐私政策"));
        // The link opens the text; it does not tick the box.
        assertFalse(((CheckBox) login.findViewById(R.id.check_xy)).isChecked());
    }

    @Test
    public void buyReachesTheWeChatSdk() {
        LoginActivity login = login();
        // The buy row hands a request to the WeChat SDK, which logs a failed send because no
        // WeChat app is installed.
        click(login, R.id.rl_buy);
        // No WeChat app here: the SDK declines the request, and the user stays on the login screen.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
        // Nothing else follows the failed send: no screen starts, login stays open, and no toast
        // is shown.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(toast());
    }
}
