/*
 * Models a reply listing rankings with names, institution, images and flags; unlike the sibling
 * replies, neither it nor its entries implement Serializable, so it cannot be passed as a
 * Serializable extra.
 */
package com.velvora.abroad.bean;

import java.util.List;

public class RankingListBean {

    public String is_success;
    public String msg;
    public boolean is_login;

    public List<DataBean> data;

    public static class DataBean {
        public String ranking_id;
        public String ranking_en_name;
        public String ranking_ch_name;
        public String institution_id;
        public String institution_name;
        public String add_time;
        public String update_time;
        public String logo;
        public String color_img;
        public String is_home;
        public String is_publish;
        public String is_show;
        /**
         * These five fields are typed Object, so readers must check and cast each value before
         * use.
         */
        public Object ranking_year;
        public Object ranking_class;
        public Object ranking_area;
        public Object ranking_introduction;
        public Object ranking_other;
        public int university_num;
    }

}
