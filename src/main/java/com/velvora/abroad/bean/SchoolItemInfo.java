/*
 * Holds a tag title with its list of tag strings; the list is kept by reference, so a caller's
 * later edits change what this object holds.
 */
package com.velvora.abroad.bean;

import java.util.ArrayList;

public class SchoolItemInfo {
    private String tagtitle;
    private ArrayList<String>tagitems;

    public SchoolItemInfo(String tagtitle, ArrayList<String> tagitems) {
        this.tagtitle = tagtitle;
        this.tagitems = tagitems;
    }

    public String getTagtitle() {
        return tagtitle;
    }

    public void setTagtitle(String tagtitle) {
        this.tagtitle = tagtitle;
    }

    public ArrayList<String> getTagitems() {
        return tagitems;
    }

    public void setTagitems(ArrayList<String> tagitems) {
        this.tagitems = tagitems;
    }
}
