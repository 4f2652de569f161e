/*
 * Handles the related-university reply by running the superclass onSuccess first, then parsing the
 * JSON into RelateUVResponse. Its data list goes to SchoolBadgeBinder.bindSchools together with
 * the layout and divider captured at construction. A null list hides the badge row through
 * bindSchools' else branch. A parse exception is swallowed and leaves the views as they were.
 */
package com.velvora.community.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.net.RequestCallback;
import com.velvora.community.model.RelateUVData;
import com.velvora.community.model.RelateUVResponse;

import java.util.List;

final class RelateCallback extends RequestCallback {
    final Context context;
    final LinearLayout layout;
    final View view;

    /**
     * Created by SchoolBadgeBinder.loadSchools with the same context for both parameters.
     */
    RelateCallback(Context context, boolean showDialog, Context context1, LinearLayout layout, View view) {
        super(context, showDialog);
        this.context = context1;
        this.layout = layout;
        this.view = view;

    }

    @Override
    public void onSuccess(final String data) {
        super.onSuccess(data);
        try {
            RelateUVResponse re = JSON.parseObject(data, RelateUVResponse.class);
            if (re != null) {
                List<RelateUVData> relations = re.data;
                SchoolBadgeBinder.bindSchools(context, layout, view, relations);
            }
        } catch (Exception e) {
        }
    }
}
