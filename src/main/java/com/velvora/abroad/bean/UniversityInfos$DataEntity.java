/*
 * Holds one detailed record as public fields: about thirty strings, a photos_url string list and a
 * speciality list that nests a second level. Values that look numeric, such as click_num,
 * wish_total and the ranking fields, are stored as strings, so sorting or arithmetic needs parsing
 * first.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class UniversityInfos$DataEntity implements Serializable{
    public String university_id;
    public String university_ch_name;
    public String university_en_name;
    public String university_undergraduate_tuition_fees;
    public String fee;

    public String university_place;
    public String university_country_id;
    public String click_num;
    public String wish_total;
    public String university_ranking;
    public String photo_url;

    /**
     * This list sits beside the single photo_url string, and either one may be null without the
     * other.
     */
    public List<String> photos_url;
    public String ranking_info;
    public String is_wish;
    public String university_type;
    public String university_total_people;
    public String university_level;
    public String university_type_ranking;
    public String university_overall;
    public String university_type_id;
    public String university_type_ranking_num;
    public String university_keywords;
    public String university_station;
    public String introduction;
    public String university_a_word;
    public String university_founding_time;
    public String university_logo;
    public String basic_information;
    public List<UniversityInfos$DataEntity$SpecialityEntity> speciality;
}
