/*
 * Holds two public strings, percent and position, nested as SourseInfo$DataBean.time_percent.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class SourseInfo$DataBean$TimePercentBean implements Serializable {
    public String percent;
    public String position;
}
