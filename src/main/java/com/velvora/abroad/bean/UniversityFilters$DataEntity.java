/*
 * Groups six option lists, one per filter field; only country nests further, with a major list per
 * entry. A list that is never set stays null, not empty, so callers must check it before
 * iterating.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class UniversityFilters$DataEntity implements Serializable{

    public List<UniversityFilters$DataEntity$TypeEntity> type;
    public List<UniversityFilters$DataEntity$StationEntity> station;
    public List<UniversityFilters$DataEntity$CountryEntity> country;
    public List<UniversityFilters$DataEntity$SizeEntity> size;
    public List<UniversityFilters$DataEntity$IeltsBean> ielts;
    public List<UniversityFilters$DataEntity$ToeflBean> toefl;
}
