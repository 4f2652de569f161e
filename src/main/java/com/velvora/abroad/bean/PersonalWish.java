/*
 * Models a reply listing universities, each with an id, English and Chinese names,
 * university_a_word, ranking, place, photo and click count, all kept as strings.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class PersonalWish implements Serializable{

    public String is_success;
    public String msg;
    public boolean is_login;

    public List<DataEntity> data;

    public static class DataEntity implements Serializable {
        public String university_id;
        public String university_en_name;
        public String university_ch_name;
        public String university_a_word;
        public String university_ranking;
        public String university_place;
        public String photo_url;
        public String click_num;
    }
}
