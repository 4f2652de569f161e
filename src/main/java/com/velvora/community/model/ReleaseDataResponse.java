/*
 * Top-level reply for the user's released posts: a status code string and a nested Data with the
 * page count and the page of posts.
 */
package com.velvora.community.model;

import java.util.List;

/**
 * 我发布的帖子列表
 */
public class ReleaseDataResponse {
    private String status_code;
    private Data data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it is created without an enclosing ReleaseDataResponse instance.
     */
    public static class Data {
        /**
         * Page count kept as text; parse it before comparing it with a page index.
         */
        private String total_page;
        private List<ReleaseDetailData> list;

        public String getTotal_page() {
            return total_page;
        }

        public void setTotal_page(String total_page) {
            this.total_page = total_page;
        }

        public List<ReleaseDetailData> getList() {
            return list;
        }

        public void setList(List<ReleaseDetailData> list) {
            this.list = list;
        }
    }
}
