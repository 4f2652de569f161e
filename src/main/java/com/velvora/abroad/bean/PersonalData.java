/*
 * Models a reply with one data block of a user's profile: stage, country, school, major, program
 * and apply-for names, intake, and each test score beside a percent string.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class PersonalData implements Serializable{
    public String is_success;
    public String msg;
    public boolean is_login;

    public DataEntity data;

    public static class DataEntity implements Serializable {
        public String stage_name;
        public String country_name;
        public String school_name;
        public String major_name;
        /**
         * Named program_name here, while BodyInfo calls the matching field program and adds
         * user_gpa_show and major_id.
         */
        public String program_name;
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
        public String user_toefl_percent;
        public String user_ielts_percent;
        public String user_gmat_percent;
        public String user_sat_percent;
        public String user_act_percent;
        public String user_gre_percent;
        public String user_gpa_percent;
    }
}
