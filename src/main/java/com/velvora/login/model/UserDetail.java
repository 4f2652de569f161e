/*
 * Public-field bean parsed from the login reply's user object; WxLoginCallback sets login_key and
 * islogin on it before storing it.
 */
package com.velvora.login.model;

/**
 * 用户信息，也是本地库user_info的一行
 */
public class UserDetail {
    public String uid;
    public String nick_name;
    public String mobile;
    public String email;
    public String sex;
    public String head_url;
    public String login_key;
    // 1 已登录
    public int islogin;
    public String is_certified;
    public String contact_mobile;
}
