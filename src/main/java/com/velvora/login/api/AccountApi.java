package com.velvora.login.api;

import android.content.Context;

import com.velvora.baselib.core.http.HttpCallback;
import com.velvora.baselib.core.http.HttpManager;
import com.velvora.login.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 帐户接口
 */
public class AccountApi {

    private Context context;

    public AccountApi(Context context) {
        this.context = context;
    }

    /**
     * 发送手机验证码
     *
     * @param mobile   手机号码
     * @param type     类型
     * @param callback 回调
     */
    public void sendSmsCode(String mobile, String type, HttpCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("type", type);
        // Posts to the same endpoint as sendSmsCodeWithSource, just without the from field.
        HttpManager.getInstance(context, ServerConfig.serverHost).post("/user/sendsmscode", params, callback);
    }

    /**
     * 发送手机验证码
     *
     * @param mobile   手机号码
     * @param type     类型
     * @param from     来源
     * @param callback 回调
     */
    public void sendSmsCodeWithSource(String mobile, String type, String from, HttpCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("type", type);

        // 来源
        params.put("from", from);

        // Identical to sendSmsCode apart from the extra from value.
        HttpManager.getInstance(context, ServerConfig.serverHost).post("/user/sendsmscode", params, callback);
    }

    /**
     * 发送验证码
     *
     * @param loginType 登录方式：0,手机;其它,邮箱
     * @param email     帐号：手机或邮箱
     * @param type      发手机验证码类型
     * @param callback  回调
     */
    public void sendVerifyCode(int loginType, String email, String type, HttpCallback callback) {
        // Every request from this method sends from = 1, for both the SMS path and the email path.
        Map<String, String> params = new HashMap<String, String>();

        // 来源
        params.put("from", "1");

        String url = "";
        // Here 0 means mobile, but UserApi.login uses 1 for mobile. Any nonzero value takes the
        // email endpoint, and type is then not sent.
        if (0 == loginType) {
            params.put("mobile", email);
            params.put("type", type);
            url = "/user/sendsmscode";
        }
        else {
            params.put("email", email);
            url = "/user/sendemailcode";
        }
        HttpManager.getInstance(context, ServerConfig.serverHost).post(url, params, callback);
    }

    /**
     * 验证手机
     *
     * @param mobile     手机号码
     * @param verifyCode 短信验证码
     * @param callback   回调
     */
    public void checkSmsCode(String mobile, String verifyCode, HttpCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("verify_code", verifyCode);
        HttpManager.getInstance(context, ServerConfig.serverHost).post("/user/checksmscode", params, callback);
    }

    /**
     * 验证码
     *
     * @param loginType  登录方式：0,手机;其它,邮箱
     * @param email      帐号：手机或邮箱
     * @param verifyCode 验证码
     * @param callback   回调
     */
    public void checkVerifyCode(int loginType, String email, String verifyCode, HttpCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = "";
        // The split is the same as in sendVerifyCode, 0 versus any other value. Both branches send
        // verify_code; only the account key and the endpoint differ.
        if (0 == loginType) {
            params.put("mobile", email);
            params.put("verify_code", verifyCode);
            url = "/user/checksmscode";
        }
        else {
            params.put("email", email);
            params.put("verify_code", verifyCode);
            url = "/user/checkemailcode";
        }
        HttpManager.getInstance(context, ServerConfig.serverHost).post(url, params, callback);
    }

    /**
     * 用户注册
     *
     * @param mobile     手机号码
     * @param password   密码
     * @param verifyCode 短信验证码
     * @param nickName   昵称
     * @param callback   回调
     */
    public void register(String mobile, String password, String verifyCode, String nickName,
                         HttpCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("verify_code", verifyCode);
        params.put("nick_name", nickName);
        HttpManager.getInstance(context, ServerConfig.serverHost).post("/user/register", params, callback);
    }

    /**
     * 重置密码
     *
     * @param newPassword 密码
     * @param verifyCode  验证码
     * @param mobile      手机
     * @param email       邮箱
     * @param callback    回调
     */
    public void resetPassword(String newPassword, String verifyCode, String mobile, String email,
                              HttpCallback callback) {
        // Both mobile and email are always put. HashMap accepts null values, so a missing one goes
        // to HttpManager as a null entry.
        Map<String, String> params = new HashMap<String, String>();
        params.put("new_password", newPassword);
        params.put("verify_code", verifyCode);
        params.put("mobile", mobile);
        params.put("email", email);
        HttpManager.getInstance(context, ServerConfig.serverHost).post("/user/resetpassword", params, callback);
    }

    /**
     * 用户服务协议
     *
     * @param callback 回调函数
     */
    public void getAgreement(HttpCallback callback) {
        // No parameters; the agreement text is fetched with GET.
        HashMap<String, String> params = new HashMap<String, String>();
        HttpManager.getInstance(context, ServerConfig.serverHost).get("/user/agreement", params, callback);
    }

    /**
     * 验证联系手机
     *
     * @param mobile     手机号
     * @param verifyCode 短信验证码
     * @param callback   回调
     */
    public void checkContactMobile(String mobile, String verifyCode,
                                   HttpCallback callback) {
        // Takes the same fields as checkSmsCode but posts to a different endpoint.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("verify_code", verifyCode);
        HttpManager.getInstance(context, ServerConfig.serverHost).post("/user/contactmobile", params, callback);
    }
}
