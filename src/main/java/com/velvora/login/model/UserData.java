/*
 * Bean for the data object of a login reply. Fastjson fills the three private fields through these
 * setters, and WxLoginCallback reads them through the getters, copying the token into the user
 * before saving.
 */
package com.velvora.login.model;

/**
 * 登录返回数据：登录token、用户信息、认证标记
 */
public class UserData {
    private String login_token;
    private UserDetail user;
    private String is_certified;

    public String getLogin_token() {
        return login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public UserDetail getUser() {
        return user;
    }

    public void setUser(UserDetail user) {
        this.user = user;
    }

    public String getIs_certified() {
        return is_certified;
    }

    public void setIs_certified(String is_certified) {
        this.is_certified = is_certified;
    }
}
