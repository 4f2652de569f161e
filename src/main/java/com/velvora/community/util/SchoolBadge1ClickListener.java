/*
 * Click handler that SchoolBadgeBinder attaches to the first badge slot. Each click builds a new
 * implicit Intent from the stored item, so the activity that resolves the action receives the id.
 */
package com.velvora.community.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velvora.community.model.RelateUVData;

/**
 * Opens the school detail screen through the "com.velvora.abroad.school.detail" action, passing
 * university_id as "tag_id".
 */
final class SchoolBadge1ClickListener implements View.OnClickListener {
    final RelateUVData data;
    final Context context;

    SchoolBadge1ClickListener(RelateUVData item, Context context) {
        this.data = item;
        this.context = context;


    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        intent.putExtra("tag_id",data.university_id);
        intent.setAction("com.velvora.abroad.school.detail");
        // Uses the context given by the binder, which is the context passed to loadSchools.
        context.startActivity(intent);
    }

}
