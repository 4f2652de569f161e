/*
 * Id and name pair, listed in each CountryEntity's major field.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UniversityFilters$DataEntity$CountryEntity$MajorBean implements Serializable{
    public String major_id;
    public String major_name;
}
