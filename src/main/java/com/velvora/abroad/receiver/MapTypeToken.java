package com.velvora.abroad.receiver;

import java.util.Map;

class MapTypeToken extends com.a.a.c.a<Map<String,Object>> {}
