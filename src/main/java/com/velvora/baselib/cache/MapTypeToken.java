/*
 * Captures the Map<String, Object> type so Gson can decode JSON objects into it.
 */
package com.velvora.baselib.cache;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {

    MapTypeToken(ApiJsonRequest owner) {
        super();
    }
}
