/*
 * Holds a single content string returned for community information.
 */
package com.velvora.community.model;

/**
 * 社区信息
 */
public class CommunityBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
