/*
 * Holds total, totalpage and page as strings, plus a universities list of UniversitiesEntity rows.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class UniversityList$DataEntity implements Serializable{
    public String total;
    public String totalpage;
    public String page;
    public List<UniversityList$DataEntity$UniversitiesEntity> universities;
}
