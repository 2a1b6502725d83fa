/*
 * Handles the app's account requests on the stub server: register() binds one handler per path,
 * and each handler reads parameters through Exchange, reads and changes users, sessions and codes
 * in the shared Store, and answers with ok or a coded failure. Each successful sign-in goes
 * through signIn, which opens a new session and returns the login bean for it. Handlers that look
 * up users and then create or bind one hold the Store's monitor across both steps. An unbound
 * WeChat sign-in is handed to the Store by wx_login, and a later sms_verify_code with that open_id
 * binds it to the phone.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Accounts: session check, guest chat account, picture and SMS codes, password and code login,
 * register, password reset, WeChat login/bind. Codes: 200 ok; 401 not signed in; 300 bad input or
 * wrong/expired code; 302 wrong password, or (wx_login) an open_id bound to no account; 404 no
 * such account.
 */
public class AccountRoutes implements Route.Group {

    public static final int NOT_LOGGED_IN = 401;
    public static final int BAD_INPUT = 300;
    public static final int WRONG_PASSWORD_OR_UNBOUND = 302;
    public static final int NO_ACCOUNT = 404;

    /**
     * Needs exactly 11 digits starting with 1, e.g. "13800000000" passes; "1380000000" (10
     * digits), "+8613800000000" and null fail.
     */
    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** Picture codes are kept per session, or under "anon" for a logged-out client. */
    static String client(Exchange ex) {
        return ex.keys() != null ? ex.keys() : "anon";
    }

    /**
     * Opens a fresh session and builds the bean with that new session's key, not the request's
     * own, so a caller already signed in gets a new session.
     */
    private static MockResponse signIn(Exchange ex, Store.User u) {
        return ex.ok(u.toLoginBean(ex.store.newSession(u)));
    }

    @Override
    public void register(StubServer server) {
        // Reuses the request's own session key in the bean instead of opening a session.
        server.route("*", "is_login", ex -> {
            Store.User u = ex.user();
            return u == null ? ex.fail(NOT_LOGGED_IN, "未登录或登录已过期") : ex.ok(u.toLoginBean(ex.keys()));
        });

        // Creates no user or session; the number from newVisitorName goes into both names, e.g.
        // "7" gives accid "visitor_7".
        server.route("*", "get_visitor", ex -> {
            String n = ex.store.newVisitorName();
            JSONObject o = new JSONObject(true);
            o.put("accid", "visitor_" + n);
            o.put("token", ex.store.token());
            o.put("nick_name", "游客" + n);
            return ex.ok(o);
        });

        // The switch is sent as the string "1" or "0", not as a boolean.
        server.route("*", "get_img_code_switch", ex -> ex.ok(ex.store.imgCodeSwitch ? "1" : "0"));

        // The PNG shows the code the Store issues for this client, which sms_send_code checks
        // while the switch is on.
        server.route("*", "get_img_code", ex ->
                ex.bytes(CodePicture.png(ex.store.issueImgCode(client(ex))), "image/png"));

        server.route("POST", "sms_send_code", ex -> {
            String mobile = ex.param("mobile");
            if (!isMobile(mobile)) return ex.fail(BAD_INPUT, "请输入正确的手机号码");
            // The picture code is demanded only while imgCodeSwitch is on; an SMS code is issued
            // only after every check passes.
            if (ex.store.imgCodeSwitch && !ex.store.checkImgCode(client(ex), ex.param("img_code"))) {
                return ex.fail(BAD_INPUT, "图形验证码错误");
            }
            ex.store.issueSmsCode(mobile);
            return ex.ok("");
        });

        // Code login; signs up an unknown phone; with open_id it also binds that WeChat account.
        server.route("POST", "sms_verify_code", ex -> {
            String mobile = ex.param("mobile");
            if (!isMobile(mobile)) return ex.fail(BAD_INPUT, "请输入正确的手机号码");
            // Takes the code from verify_code, falling back to code when verify_code is absent.
            if (!ex.store.checkSmsCode(mobile, ex.param("verify_code", ex.param("code")))) {
                return ex.fail(BAD_INPUT, "验证码错误或已过期");
            }
            String openId = ex.param("open_id");
            Store.User u;
            // Lookup, conflict check, creation and binding run under the Store's monitor, like the
            // other routes that create or bind users, so no other such route can change the user
            // in between.
            synchronized (ex.store) {
                u = ex.store.userByMobile(mobile);
                // An open_id that is empty or the text "null" counts as absent, so the phone is
                // only signed in, or signed up when unknown.
                if (openId != null && !openId.isEmpty() && !"null".equals(openId)) {
                    Store.User other = ex.store.userByOpenId(openId);
                    // Refuses only when the open_id belongs to another member; the same member
                    // sending its own open_id again passes.
                    if (other != null && (u == null || other.member_id != u.member_id)) {
                        return ex.fail(BAD_INPUT, "该微信已绑定其他手机号");
                    }
                    if (u == null) u = ex.store.createUser(mobile, null);
                    u.wx_open_id = openId;
                    String unid = ex.param("unid", ex.store.pendingUnid(openId));
                    // unid comes from the request, else from the Store's pendingUnid for this
                    // open_id, else the open_id itself.
                    u.wx_unid = unid != null ? unid : openId;
                } else if (u == null) {
                    u = ex.store.createUser(mobile, null);
                }
            }
            return signIn(ex, u);
        });

        server.route("POST", "login", ex -> {
            // The phone comes as username, else as mobile.
            String mobile = ex.param("username", ex.param("mobile"));
            String password = ex.param("password");
            Store.User u = ex.store.userByMobile(mobile);
            if (u == null) return ex.fail(NO_ACCOUNT, "账号不存在");
            // A user created by code login has a null password, so password login answers 302 for
            // it until set_pw sets one.
            if (u.password == null || !u.password.equals(password)) {
                return ex.fail(WRONG_PASSWORD_OR_UNBOUND, "帐号或密码错误");
            }
            return signIn(ex, u);
        });

        server.route("POST", "register", ex -> {
            String mobile = ex.param("mobile");
            String password = ex.param("password");
            MockResponse bad = checkNewPassword(ex, mobile, password);
            if (bad != null) return bad;
            if (ex.store.userByMobile(mobile) != null) return ex.fail(BAD_INPUT, "该手机号已注册");
            if (!ex.store.checkSmsCode(mobile, ex.param("code", ex.param("verify_code")))) {
                return ex.fail(BAD_INPUT, "验证码错误或已过期");
            }
            Store.User u;
            synchronized (ex.store) {
                // Checked again under the monitor: the first check ran outside it, so another
                // register for the same phone may have finished in between.
                if (ex.store.userByMobile(mobile) != null) return ex.fail(BAD_INPUT, "该手机号已注册");
                u = ex.store.createUser(mobile, password);
            }
            return signIn(ex, u);
        });

        server.route("POST", "set_pw", ex -> {
            String mobile = ex.param("mobile");
            String password = ex.param("password");
            MockResponse bad = checkNewPassword(ex, mobile, password);
            if (bad != null) return bad;
            Store.User u = ex.store.userByMobile(mobile);
            if (u == null) return ex.fail(NO_ACCOUNT, "账号不存在");
            // The account is looked up before the code is checked, so an unknown phone gets 404
            // whatever code it sends.
            if (!ex.store.checkSmsCode(mobile, ex.param("code", ex.param("verify_code")))) {
                return ex.fail(BAD_INPUT, "验证码错误或已过期");
            }
            synchronized (ex.store) {
                u.password = password;
                // endSessions runs before signIn, so the session that signIn then opens is not
                // among those it ends.
                ex.store.endSessions(u);
            }
            return signIn(ex, u);
        });

        // The map of the WeChat sign-in: open_id (and unid). Unbound -> 302, the app then asks for the phone.
        server.route("POST", "wx_login", ex -> {
            String openId = ex.param("open_id");
            if (openId == null || openId.isEmpty()) return ex.fail(BAD_INPUT, "微信授权失败");
            Store.User u = ex.store.userByOpenId(openId);
            if (u == null) {
                // The unid is handed to the Store before the 302, so the phone binding that
                // follows in sms_verify_code can use it.
                ex.store.rememberWx(openId, ex.param("unid"));
                return ex.fail(WRONG_PASSWORD_OR_UNBOUND, "该微信未绑定手机号");
            }
            return signIn(ex, u);
        });

        server.route("POST", "wx_bind", ex -> {
            Store.User u = ex.user();
            if (u == null) return ex.fail(NOT_LOGGED_IN, "请先登录");
            String openId = ex.param("open_id");
            if (openId == null || openId.isEmpty()) return ex.fail(BAD_INPUT, "微信授权失败");
            synchronized (ex.store) {
                Store.User other = ex.store.userByOpenId(openId);
                if (other != null && other.member_id != u.member_id) return ex.fail(BAD_INPUT, "该微信已绑定其他手机号");
                u.wx_open_id = openId;
                // Unlike sms_verify_code there is no pendingUnid fallback here: a missing unid
                // becomes the open_id.
                u.wx_unid = ex.param("unid", openId);
            }
            // Keeps the current session key; binding opens no new session.
            return ex.ok(u.toLoginBean(ex.keys()));
        });

        server.route("POST", "un_bind", ex -> {
            Store.User u = ex.user();
            if (u == null) return ex.fail(NOT_LOGGED_IN, "请先登录");
            synchronized (ex.store) {
                // Succeeds even when nothing was bound.
                u.wx_open_id = null;
                u.wx_unid = null;
            }
            return ex.ok("");
        });

        server.route("*", "logout", ex -> {
            // Answers ok without checking that a session existed.
            ex.store.endSession(ex.keys());
            return ex.ok("");
        });
    }

    /**
     * Returns null when the input is acceptable, else the failure to send; e.g. password "abc12"
     * fails at length 5, and "abc123" with confirm_password "abc124" fails the match, while a
     * missing confirm_password is not checked.
     */
    private static MockResponse checkNewPassword(Exchange ex, String mobile, String password) {
        if (!isMobile(mobile)) return ex.fail(BAD_INPUT, "请输入正确的手机号码");
        if (password == null || password.length() < 6) return ex.fail(BAD_INPUT, "密码至少6位");
        String confirm = ex.param("confirm_password");
        if (confirm != null && !confirm.equals(password)) return ex.fail(BAD_INPUT, "两次输入的密码不一致");
        return null;
    }
}
