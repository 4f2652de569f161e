/*
 * Click handler for the fourth and last badge slot. It opens the school detail action for the item
 * it was built with.
 */
package com.velvora.community.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velvora.community.model.RelateUVData;

final class SchoolBadge4ClickListener implements View.OnClickListener {
    final RelateUVData data;
    final Context context;


    SchoolBadge4ClickListener(RelateUVData item, Context context) {
        this.data = item;
        this.context = context;

    }

    @Override
    public void onClick(View v) {
        // Only an action is set, no component, so the system resolves the target activity from the
        // action.
        Intent intent=new Intent();
        intent.putExtra("tag_id",data.university_id);
        intent.setAction("com.velvora.abroad.school.detail");
        context.startActivity(intent);
    }
}
