/*
 * Id and name pair held in UniversityFilters$DataEntity's toefl list.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UniversityFilters$DataEntity$ToeflBean implements Serializable{
    public String toefl_id;
    public String toefl_name;
}
