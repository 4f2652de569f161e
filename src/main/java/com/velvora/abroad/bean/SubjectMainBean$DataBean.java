/*
 * Plain holder of eleven string fields; is_home, is_publish and both time fields stay text, so
 * callers must parse them before comparing.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class SubjectMainBean$DataBean implements Serializable {

    public String choiceness_ch_name;
    public String choiceness_small_img;
    public String is_home;
    public String choiceness_big_img;
    public String choiceness_back_img;
    public String is_publish;
    public String choiceness_en_name;
    public String choiceness_introduction;
    public String add_time;
    public String choiceness_id;
    public String update_time;
}
