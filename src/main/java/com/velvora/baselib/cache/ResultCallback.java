/*
 * Receives the parsed JSON map before the listener does, unless the request was cancelled.
 */
package com.velvora.baselib.cache;

import java.util.Map;

public interface ResultCallback {

    void onResult(Map<String, Object> result);
}
