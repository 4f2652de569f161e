package com.velvora.abroad.tracking;

import android.content.Intent;
import android.text.TextUtils;

/**
 * 数据校验：页面在使用请求结果、intent 和视图对象之前先经过这里检查
 */
public class DataManager {

    private static DataManager instance;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    private DataManager() {
    }

    /**
     * A present object passes; callers read its fields right after.
     */
    public boolean isValid(Object obj) {
        return obj != null;
    }

    public boolean isValidData(Object data) {
        return data != null;
    }

    public boolean isDataValid(Object data) {
        return data != null;
    }

    public boolean isValidIntent(Intent intent) {
        return intent != null;
    }

    /**
     * A present list counts as data even when it is empty; callers handle size 0 themselves.
     */
    public boolean hasData(Object data) {
        return data != null;
    }

    /**
     * Text must be non-empty; any other object only has to be present.
     */
    public boolean isNotEmpty(Object obj) {
        if (obj instanceof CharSequence) {
            return !TextUtils.isEmpty((CharSequence) obj);
        }
        return obj != null;
    }
}
