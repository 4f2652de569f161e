/*
 * Reply wrapper whose data is a public list of RelateUVData entries.
 */
package com.velvora.community.model;

import java.util.List;

/**
 * 关联院校列表
 */
public class RelateUVResponse {
    public List<RelateUVData> data;
}
