/*
 * Top-level holder: msg, is_success, is_login and one SubjectMainBean$DataBean in data.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

//主干学科
public class SubjectMainBean implements Serializable {
    public String msg;
    public String is_success;
    public boolean is_login;
    public SubjectMainBean$DataBean data;
}
