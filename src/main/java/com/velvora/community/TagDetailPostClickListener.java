/*
 * Opens the post composer for the current tag when the post button is clicked, passing the
 * activity's tagTitle and tagId. A banned user gets a notice instead. The click is tracked in both
 * cases.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;

import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.easyofflinelib.service.EventTracker;

class TagDetailPostClickListener implements View.OnClickListener {

    final TagDetailActivity activity;

    TagDetailPostClickListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackEvent(activity, "social_tagDetail_postClick");

        // Only a stored ban flag of "0", or no stored flag, allows posting. The composer opens for
        // a result with request code 100.
        if ("0".equals(PreferenceUtil.getString(activity, "is_community_banned", "0"))) {
            Intent intent = BaseFragmentActivity.createIntent(activity, R.layout.fragment_postmessage);
            intent.putExtra("tag_title", activity.tagTitle);
            intent.putExtra("tag_id", activity.tagId);
            activity.startActivityForResult(intent, 100);
        } else {
            ToastUtils.showNotice(activity, com.velvora.community.R.string.user_community_banned);
        }
    }
}
