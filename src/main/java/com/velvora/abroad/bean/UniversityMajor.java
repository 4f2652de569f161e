/*
 * Top-level holder: msg, is_success, is_login and a list of UniversityMajor$DataEntity.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class UniversityMajor implements Serializable {
    public String msg;
    public String is_success;
    public boolean is_login;
    public List<UniversityMajor$DataEntity> data;

    /**
     * Leaves out is_login. The data elements have no toString, so they print as class name and
     * hash.
     */
    @Override
    public String toString() {
        return "UniversityMajor{" +
                "msg='" + msg + '\'' +
                ", is_success='" + is_success + '\'' +
                ", data=" + data +
                '}';
    }
}
