/*
 * Flat data holder with public fields only and no logic: two string lists, a nested
 * SourseInfo$DataBean$TimePercentBean, a run of undergraduate text fields, and, for act, sat, gpa,
 * ielts and toefl, an avg and a low value kept both as a double percent and as a string. It is
 * Serializable, so the nested TimePercentBean must stay Serializable too.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class SourseInfo$DataBean implements Serializable {

    public List<String>  time_list;

    public List<String>  time_value;

    public SourseInfo$DataBean$TimePercentBean time_percent;

    public String university_id;

    public String undergraduate_start_time;

    public String undergraduate_ed_time;

    public String undergraduate_application_fee;

    public String undergraduate_background_requirements;

    public String undergraduate_transcripts_requirements;

    public String undergraduate_ielts_show;

    public String undergraduate_toefl_show;

    public String undergraduate_personal_requirements;
    public String undergraduate_recommendation_letter;

    public String undergraduate_resume;

    public String undergraduate_scholarship;

    public String undergraduate_other;

    public String undergraduate_gpa_show;
    public String undergraduate_sat_show;
    public String undergraduate_act_show;
    public String undergraduate_upplementary_specifications;

    /**
     * Doubles default to 0.0, so an unset percent reads the same as a real zero.
     */
    public double act_avg_percent;
    public double sat_avg_percent;
    public double gpa_avg_percent;
    public double ielts_avg_percent;
    public double toefl_avg_percent;

    public double act_low_percent;
    public double sat_low_percent;
    public double gpa_low_percent;
    public double ielts_low_percent;
    public double toefl_low_percent;

    /**
     * Unlike the percent doubles above, these strings stay null when never set.
     */
    public String act_avg;
    public String sat_avg;
    public String gpa_avg;
    public String ielts_avg;
    public String toefl_avg;

    public String act_low ;
    public String sat_low;
    public String gpa_low;
    public String ielts_low;
    public String toefl_low;
}
