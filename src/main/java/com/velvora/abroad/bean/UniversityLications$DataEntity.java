/*
 * Holds five public strings, two with capitalized names, and no logic.
 */
package com.velvora.abroad.bean;

public class UniversityLications$DataEntity {
    public String Undergraduate_Recommendation_letter;
    public String Resume;
    public String personal_requirements;
    public String other;
    public String application_fee;
}
