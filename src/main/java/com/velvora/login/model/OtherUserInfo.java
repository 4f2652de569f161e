package com.velvora.login.model;

/**
 * 其它用户信息
 */
public class OtherUserInfo {
    //1 需要填写联系手机
    public int need_contact;
}
