/*
 * Turns push message data into an Intent for opening a screen and reports the received target to
 * the tracking service. A non-empty url always wins and yields a plain view intent for that uri.
 * Otherwise the trimmed target picks the screen class or fragment layout and the id extras, and
 * the same branch fixes the tracking key and values. The caller gets null when url and target are
 * both empty or when the target matches no case.
 */
package com.velvora.abroad.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velvora.abroad.R;
import com.velvora.abroad.activity.HomePageActivity;
import com.velvora.abroad.activity.MainActivity;
import com.velvora.abroad.activity.ScoreActivity;
import com.velvora.abroad.activity.SubjectMainActivity;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.util.LogUtil;
import com.velvora.community.BaseFragmentActivity;
import com.velvora.community.TagDetailActivity;

/**
 * 推送界面路由
 */
public class PushRouter {

    public static Intent createIntent(Context context, String url, String target, String id) {
        Intent intent = null;
        String key = "";
        String trimmedTarget = "";
        // With a url, target and id are ignored and no tracking event is sent, because tracking
        // lives only in the target branch.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else if (target != null && !TextUtils.isEmpty(target.trim())) {
            trimmedTarget = target.trim();
            // 第二组埋点参数（仅话题页使用）
            String extraKey = "";
            String extraValue = "";
            if ("home_Page".equalsIgnoreCase(trimmedTarget)) {// 主页
                intent = new Intent(context, MainActivity.class);
                key = "";
                id = "";
            } else if ("social_Card".equalsIgnoreCase(trimmedTarget)) {// 帖子详情
                intent = BaseFragmentActivity.createIntent(context, R.layout.fragment_postdetail);
                intent.putExtra("post_id", id);
                key = "post_id";
            } else if ("tagList".equalsIgnoreCase(trimmedTarget)) {// 标签列表
                intent = BaseFragmentActivity.createIntent(context, R.layout.fragment_label);
                key = "";
                id = "";
            } else if ("postListAboutTag".equalsIgnoreCase(trimmedTarget)) {// 标签帖列表
                intent = new Intent(context, TagDetailActivity.class);
                intent.putExtra("tag_title", "");
                intent.putExtra("tag_id", id);
                key = "tag_id";

            } else if ("university".equals(trimmedTarget)) {// 学校
                // Unlike the other targets, this match uses equals, so "University" falls to the
                // final else and yields null. The id travels as school_uid but is tracked under
                // university_id.
                intent = new Intent(context, ScoreActivity.class);
                intent.putExtra("page_name", "home_home");
                intent.putExtra("school_uid", id);
                key = "university_id";

            } else if ("thematic_chats".equalsIgnoreCase(trimmedTarget)) {// 话题-新鲜事
                intent = BaseFragmentActivity.createIntent(context, R.layout.fragment_chat);
                intent.putExtra("thematic_id", id);
                intent.putExtra("thematic_type", "3");
                key = "thematic_id";
                extraKey = "thematic_type";
                extraValue = "3";
            } else if ("thematic_choiceness".equalsIgnoreCase(trimmedTarget)) {// 话题-精选
                // Selected items and votes open the same layout and differ only in thematic_type,
                // 1 here and 2 below, which is also sent as the second tracking pair.
                intent = BaseFragmentActivity.createIntent(context, R.layout.fragment_thematic_sift);
                intent.putExtra("thematic_id", id);
                intent.putExtra("thematic_type", "1");
                key = "thematic_id";
                extraKey = "thematic_type";
                extraValue = "1";
            } else if ("thematic_votes".equalsIgnoreCase(trimmedTarget)) {// 话题-投票
                intent = BaseFragmentActivity.createIntent(context, R.layout.fragment_thematic_sift);
                intent.putExtra("thematic_id", id);
                intent.putExtra("thematic_type", "2");
                key = "thematic_id";
                extraKey = "thematic_type";
                extraValue = "2";
            } else if ("abroad_ranking".equalsIgnoreCase(trimmedTarget)) {// 排名
                intent = new Intent(context, HomePageActivity.class);
                intent.putExtra("ranking_id", id);
                key = "ranking_id";
            } else if ("abroad_choiceness".equalsIgnoreCase(trimmedTarget)) {// 专业精选
                intent = new Intent(context, SubjectMainActivity.class);
                intent.putExtra("choiceness_id", id);
                key = "choiceness_id";
            } else {

                // For an unknown target the intent stays null, but the target is still tracked,
                // without a key or id.
                key = "";
                id = "";
            }

            // Tracking failures are logged and swallowed, so the intent is still returned.
            try {
                // Chooses the tracking call by which keys are set: no key sends only the target, a
                // key alone adds key and id, and both add the thematic_type pair. For
                // thematic_votes with id 42, the call gets thematic_votes, thematic_id, 42,
                // thematic_type, 2.
                if (TextUtils.isEmpty(key)) {
                    SensorsTracker.trackEvent(context, "getui_pushMsg", trimmedTarget);
                } else if (TextUtils.isEmpty(extraKey)) {
                    SensorsTracker.trackEvent(context, "getui_pushMsg", trimmedTarget, key, id);
                } else
                    SensorsTracker.trackEvent(context, "getui_pushMsg", trimmedTarget, key, id, extraKey, extraValue);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }

        return intent;
    }
}
