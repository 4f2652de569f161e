package com.velvora.baselib.util;

import android.text.Html;

public class HtmlTextUtil {

    /**
     * Drops the tags and decodes the entities; null gives "".
     */
    public static String toPlainText(String html) {
        return Html.fromHtml(html == null ? "" : html).toString().trim();
    }
}
