/*
 * Reacts to a tag CheckBox changing state and keeps the fragment's selectedTags list in step with
 * the boxes, capping it at three entries. A checked box takes the theme color, and an unchecked
 * one takes a color chosen by the night_style preference.
 */
package com.velvora.community;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.model.HashTagBean;

/**
 * 标签 CheckBox 的选中监听，最多可选 3 个标签。
 */
class AddLabelCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddLabelFragment fragment;

    AddLabelCheckListener(AddLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckBox checkBox = (CheckBox) buttonView;
        if (isChecked) {
            // A fourth check is refused. Unchecking the box re-enters this method with isChecked
            // false, which restores the color and removes the tag.
            if (fragment.selectedTags.size() < 3) {
                checkBox.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.main_theme_color));
                fragment.selectedTags.add((HashTagBean) checkBox.getTag());
            } else {
                checkBox.setChecked(false);
                Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(CommunityStrings.label_limit_hint), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Night-style flag, which defaults to false when unset.
            if (PreferenceUtil.getBoolean(fragment.getActivity(), "night_style", false)) {
                checkBox.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.color_6c6e76));
            } else {
                checkBox.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.color_888888));
            }
            fragment.selectedTags.remove(checkBox.getTag());
        }

    }
}
