/*
 * Id and name pair held in UniversityFilters$DataEntity's station list.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UniversityFilters$DataEntity$StationEntity implements Serializable{
    public String station_id;
    public String station_name;
}
