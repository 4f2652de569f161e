/*
 * Models a reply with a status string, a message, a login flag and one data block describing a
 * user's profile: stage, country, school, major, program, apply-for name and intake, with each
 * test score paired with a percent string.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class BodyInfo implements Serializable{

    /**
     * The status is a string, not a boolean, so callers compare its text.
     */
    public String is_success;
    public String msg;
    public boolean is_login;
    public DataEntity data;

    /**
     * Must stay Serializable along with the outer class, or serializing a BodyInfo whose data is
     * set fails on this field.
     */
    public static class DataEntity implements Serializable {
        public String stage_name;
        public String country_name;
        public String school_name;
        public String major_name;
        public String program;
        public String apply_for_name;
        public String wishtotal;
        public String user_intake;
        public String user_toefl;
        public String user_ielts;
        public String user_gmat;
        public String user_sat;
        public String user_act;
        public String user_gre;
        public String user_gpa;
        public String user_gpa_show;
        public String user_toefl_percent;
        public String user_ielts_percent;
        public String user_gmat_percent;
        public String user_sat_percent;
        public String user_act_percent;
        public String user_gre_percent;
        public String user_gpa_percent;
        /**专业*/
        public String major_id;
    }
}
