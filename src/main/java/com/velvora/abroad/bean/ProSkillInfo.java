/*
 * Groups ProSkillChild entries under one item name, forming a heading with its rows.
 */
package com.velvora.abroad.bean;

import java.util.ArrayList;

public class ProSkillInfo {
    /**
     * These fields have package access, so other classes in this package can read them without the
     * getters.
     */
    String itemname;
    ArrayList<ProSkillChild>itemlist;

    public ProSkillInfo(String itemname, ArrayList<ProSkillChild> itemlist) {
        this.itemname = itemname;
        this.itemlist = itemlist;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public ArrayList<ProSkillChild> getItemlist() {
        return itemlist;
    }

    public void setItemlist(ArrayList<ProSkillChild> itemlist) {
        this.itemlist = itemlist;
    }

}
