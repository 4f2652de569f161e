// Part of the server stand-in (see ServerStandIn): the user API host (userapi*) — accounts,
// passwords, verification codes (printed to the log, as no SMS or e-mail goes out), sessions,
// WeChat sign-in by open id, the contact phone and the user agreement.
package com.velvora.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.UUID;

class UserEndpoints {
    private static final SecureRandom random = new SecureRandom();

    static void register(ServerStandIn server) {
        server.on(ServerStandIn.USER_API, "/user/login", UserEndpoints::login);
        server.on(ServerStandIn.USER_API, "/user/wxlogin", UserEndpoints::wxLogin);
        server.on(ServerStandIn.USER_API, "/user/user", UserEndpoints::user);
        server.on(ServerStandIn.USER_API, "/user/sendsmscode", call -> sendCode(call, "mobile"));
        server.on(ServerStandIn.USER_API, "/user/sendemailcode", call -> sendCode(call, "email"));
        server.on(ServerStandIn.USER_API, "/user/checksmscode", call -> checkCode(call, "mobile"));
        server.on(ServerStandIn.USER_API, "/user/checkemailcode", call -> checkCode(call, "email"));
        server.on(ServerStandIn.USER_API, "/user/register", UserEndpoints::registerUser);
        server.on(ServerStandIn.USER_API, "/user/resetpassword", UserEndpoints::resetPassword);
        server.on(ServerStandIn.USER_API, "/user/agreement", UserEndpoints::agreement);
        server.on(ServerStandIn.USER_API, "/user/contactmobile", UserEndpoints::contactMobile);
        server.on(ServerStandIn.USER_API, "/user/logout", UserEndpoints::logout);
    }

    /** POST /user/login: by mobile, or by e-mail (or user id) in the email field, with the password. */
    static void login(Call call) throws IOException {
        Store store = call.store;
        synchronized (store) {
            String mobile = call.param("mobile");
            JSONObject user = mobile != null ? store.userBy("phone", mobile) : store.userBy("email", call.param("email"));
            if (user == null && mobile == null) {
                user = store.user(call.param("email"));
            }
            if (user == null) {
                call.fail("404", "账号不存在");
            } else if (!user.getString("password").equals(call.param("password"))) {
                call.fail("403", "密码错误，请重新输入");
            } else {
                call.ok(session(user));
            }
        }
    }

    /** POST /user/wxlogin: the account of that WeChat open id, made on its first sign-in. */
    static void wxLogin(Call call) throws IOException {
        String openid = call.param("openid");
        if (empty(openid) || empty(call.param("access_token"))) {
            call.fail("403", "微信授权失败");
            return;
        }
        Store store = call.store;
        synchronized (store) {
            JSONObject user = store.userBy("openid", openid);
            if (user == null) {
                user = store.addUser("微信用户" + openid.substring(Math.max(0, openid.length() - 4)), "");
                user.put("openid", openid);
            }
            call.ok(session(user));
        }
    }

    /** GET /user/user: the caller's account; need_contact 1 while no contact phone is on file. */
    static void user(Call call) throws IOException {
        synchronized (call.store) {
            JSONObject user = call.store.user(call.uid());
            if (user == null) {
                call.fail("401", "请先登录");
                return;
            }
            JSONObject data = userFields(user);
            data.put("need_contact", empty(user.getString("contact_mobile")) ? 1 : 0);
            call.ok(data);
        }
    }

    /**
     * POST /user/sendsmscode, /user/sendemailcode: a 6-digit code for the phone or e-mail. "from"
     * tells the purpose: none registers (the phone must be new), 1 resets a password (the account
     * must exist), 2 binds a contact phone.
     */
    static void sendCode(Call call, String field) throws IOException {
        String account = call.param(field);
        boolean phone = "mobile".equals(field);
        if (empty(account) || (phone && !account.matches("1\\d{10}"))) {
            call.fail("400", phone ? "手机号格式不正确" : "邮箱格式不正确");
            return;
        }
        String from = call.param("from");
        Store store = call.store;
        synchronized (store) {
            JSONObject user = store.userBy(phone ? "phone" : "email", account);
            if (from == null && user != null) {
                call.fail("409", "该手机号已注册");
                return;
            }
            if ("1".equals(from) && user == null) {
                call.fail("404", phone ? "该手机号未注册" : "该邮箱未注册");
                return;
            }
            String code = String.format("%06d", random.nextInt(1000000));
            store.codes.put(account, code);
            ServerStandIn.log("verification code for " + account + ": " + code
                    + ("1".equals(call.param("type")) ? " (voice)" : ""));
        }
        call.ok(null);
    }

    /** POST /user/checksmscode, /user/checkemailcode: the code last sent to the phone or e-mail. */
    static void checkCode(Call call, String field) throws IOException {
        if (codeMatches(call, call.param(field))) {
            call.ok(null);
        } else {
            call.fail("400", "验证码错误");
        }
    }

    /** POST /user/register: a new account for a new phone with its code; logs it in. */
    static void registerUser(Call call) throws IOException {
        String mobile = call.param("mobile");
        String password = call.param("password");
        Store store = call.store;
        synchronized (store) {
            if (!codeMatches(call, mobile)) {
                call.fail("400", "验证码错误");
            } else if (store.userBy("phone", mobile) != null) {
                call.fail("409", "该手机号已注册");
            } else if (empty(password) || password.length() < 6 || password.length() > 16) {
                call.fail("400", "密码需为6-16位");
            } else if (store.userBy("nick_name", call.param("nick_name")) != null) {
                call.fail("409", "该昵称已被使用");
            } else {
                store.codes.remove(mobile);
                JSONObject user = store.addUser(call.param("nick_name"), password);
                user.put("phone", mobile);
                call.ok(session(user));
            }
        }
    }

    /** POST /user/resetpassword: a new password for the phone or e-mail (the other is empty) with its code. */
    static void resetPassword(Call call) throws IOException {
        String account = empty(call.param("mobile")) ? call.param("email") : call.param("mobile");
        String password = call.param("new_password");
        Store store = call.store;
        synchronized (store) {
            JSONObject user = empty(account) ? null
                    : store.userBy(account.contains("@") ? "email" : "phone", account);
            if (user == null) {
                call.fail("404", "账号不存在");
            } else if (!codeMatches(call, account)) {
                call.fail("400", "验证码错误");
            } else if (empty(password) || password.length() < 6 || password.length() > 16) {
                call.fail("400", "密码需为6-16位");
            } else {
                store.codes.remove(account);
                user.put("password", password);
                call.ok(null);
            }
        }
    }

    /** GET /user/agreement: the user agreement's text. */
    static void agreement(Call call) throws IOException {
        JSONObject data = new JSONObject(true);
        data.put("content", call.store.agreement);
        call.ok(data);
    }

    /** POST /user/contactmobile: stores the phone, with its code, as the caller's contact phone. */
    static void contactMobile(Call call) throws IOException {
        String mobile = call.param("mobile");
        synchronized (call.store) {
            JSONObject user = call.store.user(call.uid());
            if (user == null) {
                call.fail("401", "请先登录");
            } else if (!codeMatches(call, mobile)) {
                call.fail("400", "验证码错误");
            } else {
                call.store.codes.remove(mobile);
                user.put("contact_mobile", mobile);
                call.ok(null);
            }
        }
    }

    /** POST /user/logout: ends the caller's session. */
    static void logout(Call call) throws IOException {
        synchronized (call.store) {
            JSONObject user = call.store.user(call.uid());
            if (user != null) {
                user.put("login_key", "");
            }
        }
        call.ok(null);
    }

    private static boolean codeMatches(Call call, String account) {
        String code = call.store.code(account);
        return code != null && code.equals(call.param("verify_code"));
    }

    /** A new login key for the user: the answer of login, WeChat sign-in and register. */
    private static JSONObject session(JSONObject user) {
        user.put("login_key", UUID.randomUUID().toString().replace("-", ""));
        JSONObject data = new JSONObject(true);
        data.put("login_token", user.getString("login_key"));
        data.put("is_certified", user.getString("is_certified"));
        data.put("user", userFields(user));
        return data;
    }

    private static JSONObject userFields(JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.put("uid", user.getString("uid"));
        out.put("nick_name", user.getString("nick_name"));
        out.put("email", text(user, "email"));
        out.put("sex", text(user, "sex"));
        out.put("head_url", text(user, "head_url"));
        out.put("mobile", text(user, "phone"));
        out.put("contact_mobile", text(user, "contact_mobile"));
        out.put("is_certified", user.getString("is_certified"));
        return out;
    }

    private static String text(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
