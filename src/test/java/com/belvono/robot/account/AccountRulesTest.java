/*
 * Checks the account screens' input rules and the server's refusals through the UI, and the
 * session through direct RetrofitHelper calls. refused taps a view and checks that its message
 * appears, the loading view stays gone, and no activity starts; together these show no request
 * went out. The server tests instead wait for the answer toast and then look at the server's
 * records. Each test starts its own TestServer holding alice and tears it down after.
 */
package com.belvono.robot.account;

import static com.belvono.robot.TestServer.awaitToast;
import static com.belvono.robot.TestServer.click;
import static com.belvono.robot.TestServer.text;
import static com.belvono.robot.TestServer.toast;
import static com.belvono.robot.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.TestServer;
import com.belvono.robot.base.BaseResponseBean;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.mvp.model.UserRequest;
import com.belvono.robot.network.helper.RetrofitHelper;
import com.belvono.robot.ui.activity.ForgetActivity;
import com.belvono.robot.ui.activity.LoginActivity;
import com.belvono.robot.ui.activity.PrivacyProtocolActivity;
import com.belvono.robot.ui.activity.RegisterActivity;
import com.belvono.robot.ui.activity.SetPasswordActivity;
import com.belvono.robot.ui.activity.SwitchXyDetailActivity;
import com.belvono.robot.utils.UserInfoManager;

import hosts.appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The checks the account screens make before sending, the server's refusals as the user sees
 * them, and the session that later calls carry.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private static final String MOBILE = AccountJobsTest.MOBILE;

    private TestServer host;
    private AppServer.Account alice;

    @Before
    public void start() throws Exception {
        host = TestServer.start();
        alice = host.server.createAccount("alice", "secret1", MOBILE);
    }

    @After
    public void stop() {
        host.stop();
        UserInfoManager.getInstance().onDestory();
    }

    /**
     * Every screen here is opened with a null intent, so these checks run with no extras on the
     * screen.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return TestServer.open(type, null);
    }

    /** The tap shows the message, and nothing is sent: no loading, no next screen. */
    private static void refused(Activity activity, int id, String message) {
        // Resetting first makes toast() return null unless this tap shows a toast, so a message
        // left by an earlier step with the same text cannot pass the check.
        ShadowToast.reset();
        click(activity, id);
        assertEquals(message, toast());
        // Every screen passed in must have a loading view; findViewById would otherwise return
        // null and the next line would throw.
        View loading = activity.findViewById(R.id.loading);
        assertEquals(View.GONE, loading.getVisibility());
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the last check.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginScreenChecksBeforeSending() {
        // The login checks run in a fixed order: mobile present, mobile well-formed, code present,
        // agreement ticked. Each step fills in only what the last refusal asked for.
        LoginActivity login = open(LoginActivity.class);
        refused(login, R.id.rl_get_code, "请输入手机号");
        refused(login, R.id.tx_login, "请输入手机号");
        // Ten digits starting with 2, which both the code request and login refuse as a malformed
        // mobile.
        type(login, R.id.et_phone, "2380000000");
        refused(login, R.id.rl_get_code, "请输入正确的手机号");
        refused(login, R.id.tx_login, "请输入正确的手机号");
        type(login, R.id.et_phone, MOBILE);
        refused(login, R.id.tx_login, "请输入验证码");
        type(login, R.id.et_code, "123456");
        refused(login, R.id.tx_login, "请勾选隐私与用户许可协议");
        // Two taps tick and then untick the box, so login is refused again for the agreement.
        click(login, R.id.ll_check);
        click(login, R.id.ll_check);
        refused(login, R.id.tx_login, "请勾选隐私与用户许可协议");

        click(login, R.id.tx_pwd_mode);
        // Password mode hides the code row, and login then checks the account name before the
        // password.
        assertEquals(View.GONE, login.findViewById(R.id.ll_code).getVisibility());
        refused(login, R.id.tx_login, "请输入用户名");
        type(login, R.id.et_account, "alice");
        refused(login, R.id.tx_login, "请输入密码");
        // No code was ever sent for MOBILE, confirming that none of the refused taps reached the
        // server.
        assertTrue(host.accounts.inbox(MOBILE).isEmpty());
    }

    @Test
    public void registerAndRecoveryScreensCheckBeforeSending() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_phone, "13900000002");
        // With a mobile typed, register refuses the code request for the unticked agreement, where
        // login's code request would go ahead.
        refused(register, R.id.rl_get_code, "请勾选隐私与用户许可协议");
        // The register button asks for the code first although the box is still unticked, so its
        // order differs from the code request's.
        refused(register, R.id.tx_register, "请输入验证码");
        type(register, R.id.et_code, "123456");
        refused(register, R.id.tx_register, "请输入账号");
        type(register, R.id.et_account, "bob");
        refused(register, R.id.tx_register, "请输入密码");
        // No code went out for the new number during any of these refusals.
        assertTrue(host.accounts.inbox("13900000002").isEmpty());

        ForgetActivity forget = open(ForgetActivity.class);
        refused(forget, R.id.rl_get_code, "请输入手机号");
        type(forget, R.id.et_phone, MOBILE);
        refused(forget, R.id.tx_next, "请输入验证码");

        // Opened with no extras, the set-password screen still refuses an empty password, and
        // alice's stored password stays as it was.
        SetPasswordActivity set = open(SetPasswordActivity.class);
        refused(set, R.id.tx_next, "请输入密码");
        assertEquals("secret1", alice.password);
    }

    @Test
    public void serverRefusesWrongCredentials() {
        LoginActivity login = open(LoginActivity.class);
        // This number has no account, so the server refuses the login code request and sends
        // nothing to its inbox.
        type(login, R.id.et_phone, "13700000009");
        click(login, R.id.rl_get_code);
        awaitToast("获取验证码失败");
        assertTrue(host.accounts.inbox("13700000009").isEmpty());

        type(login, R.id.et_phone, MOBILE);
        click(login, R.id.rl_get_code);
        awaitToast("获取验证码成功");
        String code = host.accounts.lastCode(MOBILE);
        // Picks a code sure to differ from the one sent: if the server sent 000000 it types
        // 111111, otherwise 000000.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.ll_check);
        click(login, R.id.tx_login);
        awaitToast("验证码错误");

        click(login, R.id.tx_pwd_mode);
        type(login, R.id.et_account, "nobody");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.tx_login);
        // An unknown account name gets the server's no-such-account toast, no next screen, and no
        // stored session id.
        awaitToast("账号不存在");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", PreferencesUtils.get(App.instance, "sid"));
    }

    @Test
    public void serverRefusesTakenMobileOrAccountAndWrongRecoveryCode() {
        RegisterActivity register = open(RegisterActivity.class);
        // alice's mobile is already taken, so the server refuses a registration code for it.
        type(register, R.id.et_phone, MOBILE);
        click(register, R.id.ll_check);
        click(register, R.id.rl_get_code);
        awaitToast("获取验证码失败");

        type(register, R.id.et_phone, "13900000002");
        click(register, R.id.rl_get_code);
        awaitToast("获取验证码成功");
        type(register, R.id.et_code, host.accounts.lastCode("13900000002"));
        type(register, R.id.et_account, "alice");
        type(register, R.id.et_password, "pw2");
        click(register, R.id.tx_register);
        awaitToast("该账号已存在");
        // The failed registration with alice's name created nothing under the new mobile.
        assertNull(host.server.findAccount("13900000002"));

        ForgetActivity forget = open(ForgetActivity.class);
        type(forget, R.id.et_phone, MOBILE);
        // No code was requested for this recovery, so any typed code is refused and the flow stays
        // on the forget screen.
        type(forget, R.id.et_code, "000000");
        click(forget, R.id.tx_next);
        awaitToast("验证码错误");
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void laterCallsCarryTheSessionUntilLogout() {
        // The screens' own Retrofit helper, used without screens so each call's result code can be
        // read with blockingFirst.
        RetrofitHelper api = App.instance.mApiComponent.getRetrofitHelper();
        // Result code 1 is a refusal and 0 a success in every call below; before login the profile
        // call is refused.
        assertEquals("1", api.getUserProfile().blockingFirst().getResultCode());

        UserRequest request = new UserRequest();
        request.setAccount("alice");
        request.setPassword("secret1");
        assertEquals("0", api.loginByAccount(request).blockingFirst().getResultCode());
        // After the account login, the profile call carries the new session and returns alice.
        assertEquals(alice.userId, api.getUserProfile().blockingFirst().getUser().getUserId());

        // A wrong old password is refused and leaves the stored password alone; the right one
        // changes it.
        assertEquals("1", api.modifyPassword("wrong", "fresh2").blockingFirst().getResultCode());
        assertEquals("0", api.modifyPassword("secret1", "fresh2").blockingFirst().getResultCode());
        assertEquals("fresh2", alice.password);

        BaseResponseBean<Void> out = api.logOut().blockingFirst();
        assertEquals("0", out.getResultCode());
        // After logout the session no longer works: the profile call asks the user to log in, and
        // a second logout is refused.
        assertEquals("请先登录", api.getUserProfile().blockingFirst().getResultMsg());
        assertEquals("1", api.logOut().blockingFirst().getResultCode());
    }

    @Test
    public void agreementScreensShowThePolicyOrTheUserAgreement() {
        // One intent with type 2 and a title is reused for both screens; setClass retargets it
        // before each build.
        Intent agreement = new Intent().putExtra("type", 2).putExtra("title", "用户协议");
        SwitchXyDetailActivity detail = Robolectric.buildActivity(SwitchXyDetailActivity.class,
                agreement.setClass(App.instance, SwitchXyDetailActivity.class)).setup().get();
        assertEquals("用户协议", text(detail, R.id.tx_title));
        assertTrue(text(detail, R.id.tx_content).startsWith("用户协议"));

        // With no extras the privacy screen shows the policy; given type 2 it shows the user
        // agreement instead.
        assertTrue(text(open(PrivacyProtocolActivity.class), R.id.desc).startsWith("隐私政策"));
        PrivacyProtocolActivity other = Robolectric.buildActivity(PrivacyProtocolActivity.class,
                agreement.setClass(App.instance, PrivacyProtocolActivity.class)).setup().get();
        assertTrue(text(other, R.id.desc).startsWith("用户协议"));
    }
}
