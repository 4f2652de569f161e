/*
 * Id and name pair held in UniversityFilters$DataEntity's ielts list.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UniversityFilters$DataEntity$IeltsBean implements Serializable{
    public String ielts_id;
    public String ielts_name;
}
