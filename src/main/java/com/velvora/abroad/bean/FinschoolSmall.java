/*
 * Holds an id and name pair, both strings, set at construction but public and mutable.
 */
package com.velvora.abroad.bean;

public class FinschoolSmall {
    public String id;
    public String name;

    public FinschoolSmall(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
