/*
 * Id and name pair held in UniversityFilters$DataEntity's size list.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UniversityFilters$DataEntity$SizeEntity implements Serializable{
    public String size_id;
    public String size_name;
}
