/*
 * One country entry: country_id, name and its own list of MajorBean entries under major.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class UniversityFilters$DataEntity$CountryEntity implements Serializable{
    public String country_id;
    public String name;

    public List<UniversityFilters$DataEntity$CountryEntity$MajorBean> major;
}
