/*
 * Top-level holder pairing msg, is_success and is_login with a SourseInfo$DataBean payload.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class SourseInfo implements Serializable {
    public String msg;
    public String is_success;
    public boolean is_login;
    public SourseInfo$DataBean data;
}
