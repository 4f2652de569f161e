/*
 * Models a reply of filter options: IELTS, TOEFL, size, station and country lists, with each
 * option an id paired with a display name. Each country also carries its own level and type lists,
 * so those choices depend on the country picked.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class ScreenConditionUtils implements Serializable{
    public String is_success;
    public String msg;
    public boolean is_login;
    public DataBean data;

    /**
     * Every nested class is Serializable as well, since serializing this reply writes out each
     * list element.
     */
    public static class DataBean implements Serializable{
        public List<IeltsBean> ielts;
        public List<ToeflBean> toefl;
        public List<SizeBean> size;
        public List<StationBean> station;
        public List<CountryBean> country;

        public static class IeltsBean implements Serializable {
            public String ielts_id;
            public String ielts_name;
        }

        public static class ToeflBean implements Serializable {
            public String toefl_id;
            public String toefl_name;
        }

        public static class SizeBean implements Serializable {
            public String size_id;
            public String size_name;
        }

        public static class StationBean implements Serializable {
            public String station_id;
            public String station_name;
        }

        public static class CountryBean implements Serializable {
            public String country_id;
            public String name;
            /**
             * Levels pair a level_num string with a name, and types pair a type_id with a name;
             * both lists belong to this one country.
             */
            public List<LevelBean> level;
            public List<TypesBean> types;

            public static class LevelBean implements Serializable {
                public String level_num;
                public String name;
            }

            public static class TypesBean implements Serializable {
                public String type_id;
                public String name;
            }
        }
    }
}
