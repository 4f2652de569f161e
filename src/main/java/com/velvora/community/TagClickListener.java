/*
 * Opens the tag detail screen when a tag chip on a post is tapped. It logs a tracking event first,
 * then passes the chip's shown text as the title along with the tag id.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvora.easyofflinelib.service.EventTracker;

class TagClickListener implements View.OnClickListener {
    final PostDetailCallback outer;
    final TextView tagView;
    final String tagId;

    TagClickListener(PostDetailCallback outer, TextView tagView, String tagId) {
        this.outer = outer;
        this.tagView = tagView;
        this.tagId = tagId;
    }

    @Override public void onClick(View v) {
        // A detached fragment has no activity to start from, so the tap is ignored.
        if (outer.fragment.getActivity() != null) {
            EventTracker.onEvent(outer.fragment.getActivity(), "social_cardDetail_tagClick");
            Intent intent = new Intent(outer.fragment.getActivity(), TagDetailActivity.class);
            intent.putExtra("tag_title", tagView.getText().toString());
            intent.putExtra("tag_id", tagId);
            outer.fragment.getActivity().startActivity(intent);
        }
    }
}
