/*
 * Pairs a name with a list of strings; the list is kept by reference, so later changes to the
 * caller's list show through here.
 */
package com.velvora.abroad.bean;

import java.util.ArrayList;

public class FindSchoolBean {
    public String name;
    public ArrayList<String>list;

    public FindSchoolBean(String name, ArrayList<String> list) {
        this.name = name;
        this.list = list;
    }
}
