/*
 * Plain public string fields with no accessors, read and written directly.
 */
package com.velvora.community.model;

/**
 * 帖子关联的院校
 */
public class RelateUVData {
    public String university_id;
    public String university_ch_name;
    public String university_logo;
}
