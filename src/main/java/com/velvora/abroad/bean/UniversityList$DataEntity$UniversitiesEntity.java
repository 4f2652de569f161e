/*
 * One list row of eight strings; click_num and university_ranking are text as well, so they need
 * parsing before numeric sorting.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UniversityList$DataEntity$UniversitiesEntity implements Serializable {


    public String university_id;
    public String university_ch_name;
    public String university_en_name;
    public String university_place;
    public String click_num;
    public String university_ranking;
    public String photo_url;
    public String university_a_word;
}
