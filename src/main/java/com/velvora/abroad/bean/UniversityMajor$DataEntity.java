/*
 * Holds a course_name and a major list of MajorEntity records.
 */
package com.velvora.abroad.bean;

import java.util.List;

public class UniversityMajor$DataEntity {
    public String course_name;
    public List<UniversityMajor$DataEntity$MajorEntity> major;
}
