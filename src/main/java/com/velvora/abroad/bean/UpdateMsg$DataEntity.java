/*
 * Wraps a single UpdateEntity in its update field.
 */
package com.velvora.abroad.bean;

import java.io.Serializable;

public class UpdateMsg$DataEntity implements Serializable {
    public UpdateMsg$DataEntity$UpdateEntity update;
}
