/*
 * Top-level holder: msg, is_login, is_success and a UniversityFilters$DataEntity payload.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UniversityFilters implements Serializable {
    public String msg;

    public boolean is_login;
    public String is_success;
    public UniversityFilters$DataEntity data;
}
