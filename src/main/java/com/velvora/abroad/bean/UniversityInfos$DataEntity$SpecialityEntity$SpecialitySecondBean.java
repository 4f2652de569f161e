/*
 * Holds speciality_first_id, speciality_name and speciality_ranking as strings; the ranking needs
 * parsing before numeric sorting.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UniversityInfos$DataEntity$SpecialityEntity$SpecialitySecondBean implements Serializable {

    public String speciality_first_id;
    public String speciality_name;
    public String speciality_ranking;
}
