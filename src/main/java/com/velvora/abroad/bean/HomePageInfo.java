/*
 * Serializable data classes for the home page response: a success string, a message, a login flag
 * and a data object holding three lists of featured, ranking and recommended entries, all as
 * public fields with no checks.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据（/home/home）：精选、排行榜和推荐院校。列表可能为 null，使用前需检查。
 */
public class HomePageInfo implements Serializable {

    public String is_success;
    public String msg;
    public boolean is_login;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * Entries reuse ChoicenessBean.DataBean rather than a type of their own.
         */
        public List<ChoicenessBean.DataBean> choiceness;
        public List<RankingsBean> rankings;
        public List<RecommendBean> recommend;

        public static class RankingsBean implements Serializable {
            public String ranking_id;
            public String ranking_en_name;
            public String ranking_ch_name;
            public String logo;
            public String color_img;
        }

        public static class RecommendBean implements Serializable {
            public String university_id;
            public String university_ch_name;
            public String university_en_name;
            public String university_a_word;
            /**
             * click_num is kept as a String, so a count must be parsed before any arithmetic.
             */
            public String click_num;
            public String photo_url;
        }
    }
}
