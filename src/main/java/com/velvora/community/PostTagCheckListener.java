/*
 * Handles a tag CheckBox changing state in the post-message fragment. It first logs a tag-click
 * event carrying the tag's id. It then keeps the fragment's selectedTags list in step with the
 * box, allowing at most three tags and coloring the text by checked state and the night_style
 * preference.
 */
package com.velvora.community;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.model.HashTagBean;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.easyofflinelib.service.SocialPostEvents;

import java.util.Map;

class PostTagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PostMessageFragment fragment;

    PostTagCheckListener(PostMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckBox checkBox = (CheckBox) buttonView;
        HashTagBean hashTag = (HashTagBean) checkBox.getTag();
        // An empty id is logged when the box carries no HashTagBean tag.
        String tag_id = "";
        if (hashTag != null) {
            tag_id = hashTag.getTag_id();
        }
        Map<String, String> trackMap = SocialPostEvents.SOCIAL_POST_TAGCLICK.buildParams(tag_id);
        // Logged on every change, so an over-limit check sends two events: one for the check and
        // one for the forced uncheck below.
        EventTracker.trackEvent(fragment.getActivity(), "social_cardPost_tagClick", trackMap);
        if (isChecked) {
            if (fragment.selectedTags.size() < 3) {
                checkBox.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.main_theme_color));
                fragment.selectedTags.add((HashTagBean) checkBox.getTag());
            } else {
                // Re-enters this method with isChecked false, which resets the color and removes
                // the tag.
                checkBox.setChecked(false);
                Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(CommunityStrings.label_limit_hint), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (PreferenceUtil.getBoolean(fragment.getActivity(), "night_style", false)) {
                checkBox.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.color_6c6e76));
            } else {
                checkBox.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.color_888888));
            }
            fragment.selectedTags.remove(checkBox.getTag());
        }

    }
}
