/*
 * Top-level holder: msg, is_success, is_login and a list of SubjectGalleryBean$DataEntity records.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

//精品画廊
public class SubjectGalleryBean implements Serializable {
    public String msg;
    public String is_success;
    public boolean is_login;
    public List<SubjectGalleryBean$DataEntity> data;
}
