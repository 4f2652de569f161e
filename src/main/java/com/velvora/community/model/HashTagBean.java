/*
 * Tag with an id and a name. Equality and the hash code depend only on the id, so two instances
 * with the same id match in lists, sets and maps whatever their names.
 */
package com.velvora.community.model;

import java.io.Serializable;

/**
 * 标签
 */
public class HashTagBean implements Serializable {
    private String tag_id;
    private String tag_name;

    public HashTagBean() {
    }

    public HashTagBean(String tag_id, String tag_name) {
        this.tag_id = tag_id;
        this.tag_name = tag_name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    //同一标签以tag_id区分(服务器返回的和页面间传递的是不同对象)
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and rejects null.
        if (!(o instanceof HashTagBean)) {
            return false;
        }
        String otherId = ((HashTagBean) o).tag_id;
        // Two null ids count as equal; a null id never equals a non-null one.
        return tag_id == null ? otherId == null : tag_id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps two null-id tags consistent with equals.
        return tag_id == null ? 0 : tag_id.hashCode();
    }
}
