/*
 * One speciality group: a name, a color string and a speciality_second list of
 * SpecialitySecondBean leaves.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class UniversityInfos$DataEntity$SpecialityEntity implements Serializable {
    public String speciality_first_name;
    public String color;

    public List<UniversityInfos$DataEntity$SpecialityEntity$SpecialitySecondBean> speciality_second;
}
