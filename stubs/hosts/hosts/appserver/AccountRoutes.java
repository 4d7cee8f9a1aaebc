package hosts.appserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account part of the app's own server (network/api/ApiService: sendCaptcha,
 * login, loginByMobile, mobileRegist, findPwdCheck, findPwdSet, reSetPwd, logout, UserInfoGet),
 * installed on an {@link AppServer}. The SMS codes it issues are kept per mobile and type and
 * "sent" to an inbox per mobile, which a test reads as the phone's owner reads an SMS.
 */
public class AccountRoutes {

    private static final Map<String, String> PURPOSE = new LinkedHashMap<>();

    static {
        PURPOSE.put("LOGIN", "登录");
        PURPOSE.put("REGIST", "注册");
        PURPOSE.put("PASSWORD", "找回密码");
    }

    private final AppServer server;
    private final SecureRandom random = new SecureRandom();
    /** "mobile/type" to the code last issued for it. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, List<String>> inboxes = new ConcurrentHashMap<>();

    private AccountRoutes(AppServer server) {
        this.server = server;
    }

    public static AccountRoutes install(AppServer server) {
        AccountRoutes routes = new AccountRoutes(server);
        server.route("open/sendCaptcha.jsp", routes::sendCaptcha, "t", "mobile");
        server.route("open/login.jsp", routes::login, "loginId", "password");
        server.route("open/loginByMobile.jsp", routes::loginByMobile, "mobile", "code");
        server.route("open/mobileRegist.jsp", routes::register, "mobile", "loginId", "code", "password");
        server.route("open/findPwdCheck.jsp", routes::findPwdCheck, "mobile", "code");
        server.route("open/findPwdSet.jsp", routes::findPwdSet, "mobile", "code", "password");
        server.route("open/reSetPwd.jsp", routes::reSetPwd, "oldPassword", "newPassword");
        server.route("open/logout.jsp", routes::logout);
        server.route("open/user/UserInfoGet.jsp", routes::userInfo);
        return routes;
    }

    /** The SMS messages sent to a mobile, oldest first. */
    public List<String> inbox(String mobile) {
        List<String> inbox = inboxes.get(mobile);
        return inbox == null ? Collections.<String>emptyList() : new ArrayList<>(inbox);
    }

    /** The code in the latest SMS sent to a mobile, or null when none was sent. */
    public String lastCode(String mobile) {
        List<String> inbox = inbox(mobile);
        return inbox.isEmpty() ? null : inbox.get(inbox.size() - 1).replaceAll("\\D", "");
    }

    private Map<String, Object> sendCaptcha(AppServer.Request r) {
        String mobile = r.q("mobile");
        String type = r.q("t");
        if (!mobile.matches("1\\d{10}") || !PURPOSE.containsKey(type)) {
            return AppServer.fail("参数错误");
        }
        boolean known = server.findAccount(mobile) != null;
        if (type.equals("REGIST") && known) {
            return AppServer.fail("该手机号已注册");
        }
        if (!type.equals("REGIST") && !known) {
            return AppServer.fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + type, code);
        inboxes.computeIfAbsent(mobile, m -> new ArrayList<>())
                .add("您的" + PURPOSE.get(type) + "验证码为" + code + "，请勿告诉他人。");
        return AppServer.ok();
    }

    private boolean codeMatches(AppServer.Request r, String type) {
        String code = codes.get(r.q("mobile") + "/" + type);
        return code != null && code.equals(r.q("code"));
    }

    private Map<String, Object> login(AppServer.Request r) {
        AppServer.Account account = server.findAccount(r.q("loginId"));
        if (account == null) {
            return AppServer.fail("账号不存在");
        }
        if (!account.password.equals(r.q("password"))) {
            return AppServer.fail("密码错误");
        }
        server.signIn(r, account);
        return AppServer.ok();
    }

    private Map<String, Object> loginByMobile(AppServer.Request r) {
        AppServer.Account account = server.findAccount(r.q("mobile"));
        if (account == null) {
            return AppServer.fail("该手机号未注册");
        }
        if (!codeMatches(r, "LOGIN")) {
            return AppServer.fail("验证码错误");
        }
        codes.remove(r.q("mobile") + "/LOGIN");
        server.signIn(r, account);
        return AppServer.ok();
    }

    private Map<String, Object> register(AppServer.Request r) {
        String loginId = r.q("loginId");
        if (loginId.isEmpty() || r.q("password").isEmpty()) {
            return AppServer.fail("参数错误");
        }
        if (server.findAccount(r.q("mobile")) != null) {
            return AppServer.fail("该手机号已注册");
        }
        if (server.findAccount(loginId) != null) {
            return AppServer.fail("该账号已存在");
        }
        if (!codeMatches(r, "REGIST")) {
            return AppServer.fail("验证码错误");
        }
        codes.remove(r.q("mobile") + "/REGIST");
        server.createAccount(loginId, r.q("password"), r.q("mobile"));
        return AppServer.ok();
    }

    private Map<String, Object> findPwdCheck(AppServer.Request r) {
        if (server.findAccount(r.q("mobile")) == null) {
            return AppServer.fail("该手机号未注册");
        }
        return codeMatches(r, "PASSWORD") ? AppServer.ok() : AppServer.fail("验证码错误");
    }

    private Map<String, Object> findPwdSet(AppServer.Request r) {
        AppServer.Account account = server.findAccount(r.q("mobile"));
        if (account == null || !codeMatches(r, "PASSWORD")) {
            return AppServer.fail("验证码错误");
        }
        if (r.q("password").isEmpty()) {
            return AppServer.fail("参数错误");
        }
        codes.remove(r.q("mobile") + "/PASSWORD");
        account.password = r.q("password");
        return AppServer.ok();
    }

    private Map<String, Object> reSetPwd(AppServer.Request r) {
        if (r.account == null) {
            return AppServer.fail("请先登录");
        }
        if (!r.account.password.equals(r.q("oldPassword"))) {
            return AppServer.fail("原密码错误");
        }
        if (r.q("newPassword").isEmpty()) {
            return AppServer.fail("参数错误");
        }
        r.account.password = r.q("newPassword");
        return AppServer.ok();
    }

    private Map<String, Object> logout(AppServer.Request r) {
        if (r.account == null) {
            return AppServer.fail("请先登录");
        }
        server.signOut(r);
        return AppServer.ok();
    }

    private Map<String, Object> userInfo(AppServer.Request r) {
        AppServer.Account a = r.account;
        if (a == null) {
            return AppServer.fail("请先登录");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", a.userId);
        user.put("account", a.account);
        user.put("realName", a.realName);
        user.put("mobile", a.mobile);
        user.put("birthday", a.birthday);
        user.put("gender", a.gender);
        user.put("logoUrl", a.logoUrl);
        user.put("dogNumbers", new ArrayList<>(a.dogNumbers));
        Map<String, Object> out = AppServer.ok();
        out.put("user", user);
        return out;
    }
}
