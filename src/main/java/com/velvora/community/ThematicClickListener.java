/*
 * Opens the thematic list screen for one thematic entry of a post. It logs a tracking event,
 * builds an intent for the thematic layout through BaseFragmentActivity and passes that entry's id
 * and type.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;

import com.velvora.community.model.ThematicSiftData;
import com.velvora.easyofflinelib.service.EventTracker;

import java.util.ArrayList;

class ThematicClickListener implements View.OnClickListener {
    final PostDetailCallback outer;
    final ArrayList thematics;
    final int position;

    ThematicClickListener(PostDetailCallback outer, ArrayList thematics, int position) {
        this.outer = outer;
        this.thematics = thematics;
        this.position = position;
    }

    @Override public void onClick(View v) {
        EventTracker.onEvent(outer.fragment.getActivity(), "social_cardDetail_selectionLink");
        Intent intentItem = BaseFragmentActivity.createIntent(outer.fragment.getActivity(), LayoutRes.fragment_thematic_sift);
        // The list is untyped, so each element is cast to ThematicSiftData; position is the index
        // given when the row was built.
        intentItem.putExtra("thematic_id", ((ThematicSiftData) thematics.get(position)).getThematic_id());
        intentItem.putExtra("thematic_type", ((ThematicSiftData) thematics.get(position)).getThematic_type());
        outer.fragment.startActivity(intentItem);
    }
}
