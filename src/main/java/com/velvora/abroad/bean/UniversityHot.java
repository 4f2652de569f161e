/*
 * Top-level holder whose data is a plain list of strings.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class UniversityHot implements Serializable {
    public String msg;
    public String is_success;
    public boolean is_login;
    public List<String> data;
}
