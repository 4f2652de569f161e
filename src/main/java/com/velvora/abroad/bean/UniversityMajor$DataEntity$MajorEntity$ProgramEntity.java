/*
 * Three public strings, program_id, program_name and type, with no logic.
 */
package com.velvora.abroad.bean;

public class UniversityMajor$DataEntity$MajorEntity$ProgramEntity {
    public String program_id;
    public String program_name;
    public String type;
}
