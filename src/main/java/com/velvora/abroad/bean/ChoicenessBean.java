/*
 * Models a reply carrying a list of featured entries, each with image strings, two names, an
 * introduction, an id, home and publish flags, and add and update times, all kept as strings.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class ChoicenessBean implements Serializable{

    public String is_success;
    public String msg;
    public boolean is_login;
    /**
     * Stays null unless something fills it, so readers check it before iterating.
     */
    public List<DataBean> data;

    public static class DataBean implements Serializable{
        public String choiceness_back_img;
        public String choiceness_big_img;
        public String choiceness_small_img;
        public String choiceness_ch_name;
        public String choiceness_en_name;
        public String choiceness_introduction;
        public String choiceness_id;
        public String is_home;
        public String is_publish;
        public String add_time;
        public String update_time;
    }
}
