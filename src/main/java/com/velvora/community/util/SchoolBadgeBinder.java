/*
 * Shows up to four related-school badges in a row together with a divider below it. loadSchools
 * sends a request for a non-empty universityIds string. On success, RelateCallback calls
 * bindSchools with the returned list. bindSchools fills badge slots one to n from the first four
 * list items, setting each slot's name, logo and click listener; any items after the fourth are
 * ignored. A null or empty list hides both the row and the divider.
 */
package com.velvora.community.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.api.CommunityApi;
import com.velvora.community.model.RelateUVData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SchoolBadgeBinder {
    public static void loadSchools(Context context, LinearLayout llSchoolBadges, View bottomDivider, String universityIds) {
        if (!TextUtils.isEmpty(universityIds)) {
            CommunityApi api = new CommunityApi(context);
            // showDialog is true here, unlike the notification calls, so RequestCallback receives
            // a request to show its dialog during this call.
            api.relateUniversity(universityIds, new RelateCallback(context, true, context, llSchoolBadges, bottomDivider));
        }
    }

    public static void bindSchools(Context context, LinearLayout llSchoolBadges, View bottomDivider, List<RelateUVData> data) {
        // Every logo in this bind uses the same ph_head_icon options.
        DisplayImageOptions options = ImageOptionsUtil.createOptions(DrawableRes.ph_head_icon);
        // Because size is above zero here, the first block below always runs.
        if (data != null && data.size() > 0) {
            llSchoolBadges.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            // The four slot containers are looked up inside llSchoolBadges, so that layout must
            // contain these ids; a missing id returns null and the setVisibility calls below would
            // throw.
            LinearLayout ll0 = (LinearLayout) llSchoolBadges.findViewById(IdRes.ll_school_badge_1);
            LinearLayout ll1 = (LinearLayout) llSchoolBadges.findViewById(IdRes.ll_school_badge_2);
            LinearLayout ll2 = (LinearLayout) llSchoolBadges.findViewById(IdRes.ll_school_badge_3);
            LinearLayout ll3 = (LinearLayout) llSchoolBadges.findViewById(IdRes.ll_school_badge_4);

            // The blocks are cumulative rather than exclusive, and each one rewrites the
            // visibility of all four slots, so the last block to run sets the final state. With
            // three items, blocks one to three run, leaving slots one to three VISIBLE and slot
            // four INVISIBLE.
            if (data.size() >= 1) {
                ImageView imageView = (ImageView) llSchoolBadges.findViewById(IdRes.iv_school_badge_1);
                TextView tv = (TextView) llSchoolBadges.findViewById(IdRes.tv_school_badge_name_1);
                ll0.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the empty slots' space, so a short list does not shift the
                // filled badges.
                ll1.setVisibility(View.INVISIBLE);
                ll2.setVisibility(View.INVISIBLE);
                ll3.setVisibility(View.INVISIBLE);
                RelateUVData item = data.get(0);
                tv.setText(item.university_ch_name);
                ImageLoader.getInstance().displayImage(item.university_logo, imageView, options);
                // setOnClickListener replaces any listener left from an earlier bind of this row.
                ll0.setOnClickListener(new SchoolBadge1ClickListener(item, context));
            }
            if (data.size() >= 2) {
                ImageView imageView = (ImageView) llSchoolBadges.findViewById(IdRes.iv_school_badge_2);
                TextView tv = (TextView) llSchoolBadges.findViewById(IdRes.tv_school_badge_name_2);
                ll0.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.INVISIBLE);
                ll3.setVisibility(View.INVISIBLE);
                RelateUVData item = data.get(1);
                tv.setText(item.university_ch_name);
                ImageLoader.getInstance().displayImage(item.university_logo, imageView, options);
                ll1.setOnClickListener(new SchoolBadge2ClickListener(item, context));
            }
            if (data.size() >= 3) {
                ImageView imageView = (ImageView) llSchoolBadges.findViewById(IdRes.iv_school_badge_3);
                TextView tv = (TextView) llSchoolBadges.findViewById(IdRes.tv_school_badge_name_3);
                ll0.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.INVISIBLE);
                RelateUVData item = data.get(2);
                tv.setText(item.university_ch_name);
                ImageLoader.getInstance().displayImage(item.university_logo, imageView, options);
                ll2.setOnClickListener(new SchoolBadge3ClickListener(item, context));
            }
            // Only a fourth item makes every slot visible.
            if (data.size() >= 4) {
                ImageView imageView = (ImageView) llSchoolBadges.findViewById(IdRes.iv_school_badge_4);
                TextView tv = (TextView) llSchoolBadges.findViewById(IdRes.tv_school_badge_name_4);
                ll0.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.VISIBLE);
                RelateUVData item = data.get(3);
                tv.setText(item.university_ch_name);
                ImageLoader.getInstance().displayImage(item.university_logo, imageView, options);
                ll3.setOnClickListener(new SchoolBadge4ClickListener(item, context));
            }
        } else {
            // GONE removes the row and the divider from the layout, so they take no space.
            llSchoolBadges.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }
    }


}
