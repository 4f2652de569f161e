/*
 * Six strings; is_force, has_update and version_code need parsing before any comparison.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UpdateMsg$DataEntity$UpdateEntity implements Serializable {
    public String title;
    public String content;
    public String is_force;
    public String version_code;
    public String has_update;
    public String url;
}
