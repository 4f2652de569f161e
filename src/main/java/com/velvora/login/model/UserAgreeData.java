/*
 * Holds the content string carried as UserAgreeResponse's data field.
 */
package com.velvora.login.model;

/**
 * 用户协议内容
 */
public class UserAgreeData {
    public String content;
}
