/*
 * Supplies Gson the generic Map<String,Object> type for payload parsing.
 */
package com.velvora.abroad.receiver;

import java.util.Map;

class MapTypeToken extends com.google.gson.reflect.TypeToken<Map<String,Object>> {}
