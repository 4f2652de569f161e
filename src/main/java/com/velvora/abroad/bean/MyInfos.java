/*
 * Models a reply of option lists for a profile form: stages, countries, school lists as plain
 * strings, intakes, postgraduate majors grouped under courses, and apply-for choices. Unlike the
 * other replies here it has no login flag.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class MyInfos implements Serializable{
    public String is_success;
    public DataEntity data;
    public String msg;
    public static class DataEntity implements Serializable{
        public List<StageEntity> stage;
        public List<CountryEntity> country;
        public List<String> university_school;
        public List<String> middle_school;
        public List<String> undergraduate;
        public List<String> postgraduate;
        public List<String> intake;
        public List<PostgraduateMajorEntity> postgraduate_major;
        public List<ApplyForEntity> apply_for;

        public static class StageEntity implements Serializable{
            /**
             * This is the only numeric id in the reply; every other id here is a string.
             */
            public int stage_id;
            public String stage_name;
        }

        public static class CountryEntity implements Serializable {
            public String name;
            public String country_id;
        }

        /**
         * Each course carries its own major list, giving a two-level pick: a course first, then a
         * major inside it.
         */
        public static class PostgraduateMajorEntity implements Serializable {
            public String  course_id;
            public String course_name;
            public List<MajorEntity> major;

            public static class MajorEntity implements Serializable{
                public String major_id;
                public String major_name;
            }
        }

        public static class ApplyForEntity implements Serializable{
            public String apply_for_id;
            public String apply_for_name;
        }
    }

}
