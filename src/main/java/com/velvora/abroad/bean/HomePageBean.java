package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Models a reply whose data block describes one ranking, with its names, institution, images,
 * flags, year, class, area and text fields, plus the list of universities it ranks.
 */
public class HomePageBean implements Serializable{


    public String is_success;
    public String msg;
    public boolean is_login;
    public DataBean data;

    public static class DataBean implements Serializable {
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
        public String ranking_year;
        public String ranking_class;
        public String ranking_area;
        public String ranking_introduction;
        public String ranking_other;
        /**
         * Kept as a string here, while RankingListBean declares university_num as an int, so the
         * two beans read it differently.
         */
        public String university_num;
        public List<UniversitiesBean> universities;

        public static class UniversitiesBean implements Serializable {
            public String university_id;
            public String university_en_name;
            public String university_ch_name;
            public String university_a_word;
            /**
             * Rank and click count are strings, so callers parse them before sorting or doing math
             * on them.
             */
            public String rank;
            public String photo_url;
            public String click_num;
        }
    }
}
