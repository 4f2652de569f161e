/*
 * Lets a caller turn one form parameter into text; returning null or empty falls back to
 * String.valueOf.
 */
package com.velvora.baselib.cache;

public interface ValueFormatter {

    String format(String key, Object value);

}
