/*
 * Holds three strings and a list of ProgramEntity, plus a text form for logging.
 */
package com.velvora.abroad.bean;

import java.util.List;

public class UniversityMajor$DataEntity$MajorEntity {
    public String major_name;
    public String major_ranking;
    public String major_content;
    public List<UniversityMajor$DataEntity$MajorEntity$ProgramEntity> program;

    /**
     * Null strings print quoted, as major_name='null'. Program elements have no toString of their
     * own, so they print as class name and hash.
     */
    @Override
    public String toString() {
        return "MajorEntity{" +
                "major_name='" + major_name + '\'' +
                ", major_ranking='" + major_ranking + '\'' +
                ", major_content='" + major_content + '\'' +
                ", program=" + program +
                '}';
    }
}
