/*
 * Id and name pair held in UniversityFilters$DataEntity's type list.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UniversityFilters$DataEntity$TypeEntity implements Serializable{
    public String type_id;
    public String name;
}
