/*
 * Holds one tag name together with its tag text as two mutable strings.
 */
package com.velvora.abroad.bean;

public class ApplayInfo {
    private String TagName;
    private String Tag_info;

    /**
     * Both arguments are strings, so swapped arguments compile without error and silently swap the
     * pair.
     */
    public ApplayInfo(String tagName, String tag_info) {
        TagName = tagName;
        Tag_info = tag_info;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public String getTag_info() {
        return Tag_info;
    }

    public void setTag_info(String tag_info) {
        Tag_info = tag_info;
    }
}
