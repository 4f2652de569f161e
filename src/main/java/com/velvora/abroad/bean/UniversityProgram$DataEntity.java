/*
 * Holds a single public string, name, with no logic.
 */
package com.velvora.abroad.bean;

public class UniversityProgram$DataEntity {
    public String name;
}
