/*
 * Top-level holder: msg, is_success, is_login and a UniversityProgram$DataEntity payload.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UniversityProgram implements Serializable {
    public String msg;
    public String is_success;
    public boolean is_login;
    public UniversityProgram$DataEntity data;
}
