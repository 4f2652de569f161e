/*
 * Single click handler for the university detail screen, dispatching on the clicked view's id.
 * Some branches navigate (close, open the personal info screen, or open ApplyActivity with the
 * source object and country type). One toggles the wishlist through AbroadRequest, with
 * WishCheckCallback or UnwishCheckCallback reporting back. The rest switch between
 * schoolInfoFragment, proSkillFragment and schoolTalkFragment while syncing scoreScroll,
 * scoreLiner and three indicator images. Every branch reads or writes fields of the ScoreActivity
 * it was built with, so those fields must exist before clicks arrive; analytics go to both
 * SensorsTracker and EventTracker.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvora.abroad.R;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.util.LogUtil;
import com.velvora.easyofflinelib.service.EventTracker;

/**
 * ScoreActivity 的点击事件
 */

class ScoreActivityClickListener implements View.OnClickListener{

    /**
     * Owning screen; the wishlist callbacks also reach back through this field to update the count
     * and the checkbox.
     */
    final ScoreActivity activity;
    ScoreActivityClickListener(ScoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Ids not listed here match no case, and the click is ignored.
        switch (v.getId()) {
            case R.id.img_notwork_back:
                activity.finish();
                break;
            case R.id.img_next:
                // The tv_score_* branches call showSchoolPanel, and this branch hides that panel
                // again.
                activity.hideSchoolPanel();
                break;
            //网络连接失败，加载刷新
            case R.id.tv_relode:
                // Retry after a network failure reloads both the school info and the detail data,
                // in that order.
                activity.loadSchoolInfo();
                activity.loadDetail();
                break;
            case R.id.tv_keystore:
                // Opens the personal info screen with no extras.
                Intent keystoreIntent = new Intent(activity.context, MyPersonalInfoActivity.class);
                activity.startActivity(keystoreIntent);
                break;
            case R.id.tv_more:
                // If universityData is null or tracking throws, the exception is only logged, and
                // the navigation below still happens.
                try {
                    SensorsTracker.trackEvent(activity.context, "university_university_moreQuests",
                                activity.universityData.university_id, activity.universityData.university_type_id,
                                activity.pageName, activity.countryType);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                EventTracker.onEvent(activity.context, "universities_universityInfo_moreQuestions");
                Intent applyIntent = new Intent(activity.context, ApplyActivity.class);
                Bundle moreBundle = new Bundle();
                // The source object is attached only when present, so ApplyActivity may receive no
                // "obj" extra; country type is passed only when it is non-null and non-empty.
                if (activity.sourseInfo != null) {
                    moreBundle.putSerializable("obj", activity.sourseInfo);
                    applyIntent.putExtras(moreBundle);
                }
                if (activity.countryType != null && !activity.countryType.equals("")) {
                    applyIntent.putExtra("country_type", activity.countryType);
                }
                activity.startActivity(applyIntent);
                break;
            //收藏学校
            case R.id.cb_wish_check:
                // A checkbox toggles itself before its click listener runs, so "checked" here
                // means the user has just added the school. That path calls
                // requestWishByUniversity, and WishCheckCallback raises the count. Unchecked goes
                // through addToWishlist with a null argument, and UnwishCheckCallback lowers the
                // count. On failure each callback resets the box to its state from before the
                // click.
                if (activity.wishCheckBox.isChecked()) {
                    AbroadRequest.requestWishByUniversity(activity.context, activity.intentUniversityId, ScoreActivity.class.getName(), new WishCheckCallback(this));
                } else {
                    AbroadRequest.addToWishlist(activity.context, activity.intentUniversityId, null, new UnwishCheckCallback(this));
                }
                break;
            //关闭
            case R.id.iv_back:
                EventTracker.onEvent(activity.context, "universities_universityInfo_detailClose");
                activity.finish();
                break;
            //显示大学补充说明
            case R.id.iv_instruction:
                try {
                    SensorsTracker.trackEvent(activity.context, "university_university_addition",
                                    activity.universityData.university_id,activity.universityData.university_type_id,
                                    activity.pageName,activity.countryType);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                EventTracker.onEvent(activity.context, "universities_universityInfo_addition");
                // A null text becomes an empty string so the replacements below never see null;
                // the dialog still opens, with empty text.
                if (activity.universityIdText == null) {
                    activity.universityIdText = "";
                }

                // This removes the literal four-character sequence backslash-r-backslash-n, not
                // real line breaks. It then colors each GPA, SAT, ACT, TOEFL and IELTS heading
                // that is directly followed by <br>. Example: "GPA<br>3.8" becomes "<font
                // color="#9D83FF"> GPA</font><br>3.8", while "GPA 3.8" without <br> is left
                // unchanged.
                String replaceText = activity.universityIdText.replace("\\r\\n", "");
                replaceText = replaceText.replace("GPA<br>", "<font color=\"#9D83FF\"> GPA</font><br>");
                replaceText = replaceText.replace("SAT<br>", "<font color=\"#9D83FF\"> SAT</font><br>");
                replaceText = replaceText.replace("ACT<br>", "<font color=\"#9D83FF\"> ACT</font><br>");
                replaceText = replaceText.replace("TOEFL<br>", "<font color=\"#9D83FF\"> TOEFL</font><br>");
                replaceText = replaceText.replace("IELTS<br>", "<font color=\"#9D83FF\"> IELTS</font><br>");
                activity.showInstructionDialog(replaceText);
                break;
            case R.id.tv_score_info:
                // This tracking call checks universityData for null instead of catching
                // exceptions; the tab switch below runs either way.
                if(activity.universityData!=null) {
                    SensorsTracker.trackEvent(activity.context, "university_details_view",
                            activity.universityData.university_id,
                            activity.universityData.university_type_id, activity.universityData.university_place,
                            activity.universityData.university_founding_time, activity.universityData.university_ranking,
                            activity.universityData.university_total_people + "",
                            activity.universityData.university_undergraduate_tuition_fees + "", activity.countryType);
                }
                EventTracker.onEvent(activity.context, "universities_universityInfo_detail");
                // Info tab shows scoreScroll and hides scoreLiner, the reverse of the major-list
                // and discussion tabs.
                activity.scoreScroll.setVisibility(View.VISIBLE);
                activity.scoreLiner.setVisibility(View.GONE);
                // With a null fragmentManager the fragment switch is skipped, but the images and
                // panel still change. commitAllowingStateLoss commits even after the activity
                // state has been saved, at the cost of the change possibly being lost on restore.
                if(activity.fragmentManager!=null) {
                    activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
                    // Each transaction names all three fragments, so exactly one ends up shown
                    // whichever was visible before.
                    activity.fragmentTransaction.hide(activity.proSkillFragment);
                    activity.fragmentTransaction.hide(activity.schoolTalkFragment);
                    activity.fragmentTransaction.show(activity.schoolInfoFragment);
                    activity.fragmentTransaction.commitAllowingStateLoss();
                }
                // One indicator image is VISIBLE and the other two are INVISIBLE rather than GONE,
                // so they keep their layout space.
                activity.infoImage.setVisibility(View.VISIBLE);
                activity.summaryImage.setVisibility(View.INVISIBLE);
                activity.talkImage.setVisibility(View.INVISIBLE);
                // Only the tv_score_* branches call showSchoolPanel; the school_* branches below
                // switch tabs without it.
                activity.showSchoolPanel();
                break;
            case R.id.tv_score_summary:
                // Same guarded tracking as the other branches: failure is logged, and the tab
                // switch continues.
                try {
                    SensorsTracker.trackEvent(activity.context, "university_major_listView",
                                activity.universityData.university_id,activity.universityData.university_type_id,
                                activity.countryType);
                } catch (Exception e) {
                        LogUtil.logException(e);
                    }
                EventTracker.onEvent(activity.context, "universities_universityInfo_majorList");
                activity.scoreScroll.setVisibility(View.GONE);
                activity.scoreLiner.setVisibility(View.VISIBLE);
                if(activity.fragmentManager!=null) {
                    activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
                    activity.fragmentTransaction.show(activity.proSkillFragment);
                    activity.fragmentTransaction.hide(activity.schoolTalkFragment);
                    activity.fragmentTransaction.hide(activity.schoolInfoFragment);
                    activity.fragmentTransaction.commitAllowingStateLoss();
                }
                activity.summaryImage.setVisibility(View.VISIBLE);
                activity.infoImage.setVisibility(View.INVISIBLE);
                activity.talkImage.setVisibility(View.INVISIBLE);
                activity.showSchoolPanel();
                break;
            case R.id.tv_score_talk_next:
                try {
                    SensorsTracker.trackEvent(activity.context, "university_discuss_view",
                                activity.universityData.university_id,activity.universityData.university_type_id,
                                activity.countryType);
                    }catch (Exception e) {
                        LogUtil.logException(e);
                    }
                EventTracker.onEvent(activity.context, "universities_universityInfo_discuss");
                activity.scoreScroll.setVisibility(View.GONE);
                activity.scoreLiner.setVisibility(View.VISIBLE);
                if(activity.fragmentManager!=null) {
                    activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
                    activity.fragmentTransaction.hide(activity.proSkillFragment);
                    activity.fragmentTransaction.show(activity.schoolTalkFragment);
                    activity.fragmentTransaction.hide(activity.schoolInfoFragment);
                    activity.fragmentTransaction.commitAllowingStateLoss();
                }
                activity.talkImage.setVisibility(View.VISIBLE);
                activity.summaryImage.setVisibility(View.INVISIBLE);
                activity.infoImage.setVisibility(View.INVISIBLE);
                activity.showSchoolPanel();
                break;
            // The school_* ids repeat the three tab switches with different EventTracker names, no
            // SensorsTracker event and no showSchoolPanel call. Any change to one tab's fragment
            // or image logic has to be made in both places.
            case R.id.school_info:
                EventTracker.onEvent(activity.context, "home_university_detail");
                activity.scoreScroll.setVisibility(View.VISIBLE);
                activity.scoreLiner.setVisibility(View.GONE);
                if(activity.fragmentManager!=null) {
                    activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
                    activity.fragmentTransaction.hide(activity.proSkillFragment);
                    activity.fragmentTransaction.hide(activity.schoolTalkFragment);
                    activity.fragmentTransaction.show(activity.schoolInfoFragment);
                    activity.fragmentTransaction.commitAllowingStateLoss();
                }
                activity.infoImage.setVisibility(View.VISIBLE);
                activity.summaryImage.setVisibility(View.INVISIBLE);
                activity.talkImage.setVisibility(View.INVISIBLE);
                break;
            case R.id.school_summary:
                EventTracker.onEvent(activity.context, "home_university_majorList");
                activity.scoreScroll.setVisibility(View.GONE);
                activity.scoreLiner.setVisibility(View.VISIBLE);
                if(activity.fragmentManager!=null) {
                    activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
                    activity.fragmentTransaction.show(activity.proSkillFragment);
                    activity.fragmentTransaction.hide(activity.schoolTalkFragment);
                    activity.fragmentTransaction.hide(activity.schoolInfoFragment);
                    activity.fragmentTransaction.commitAllowingStateLoss();
                }
                activity.summaryImage.setVisibility(View.VISIBLE);
                activity.infoImage.setVisibility(View.INVISIBLE);
                activity.talkImage.setVisibility(View.INVISIBLE);
                break;
            case R.id.school_talk:
                EventTracker.onEvent(activity.context, "home_university_discuss");
                activity.scoreScroll.setVisibility(View.GONE);
                activity.scoreLiner.setVisibility(View.VISIBLE);
                if(activity.fragmentManager!=null) {
                    activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
                    activity.fragmentTransaction.hide(activity.proSkillFragment);
                    activity.fragmentTransaction.show(activity.schoolTalkFragment);
                    activity.fragmentTransaction.hide(activity.schoolInfoFragment);
                    activity.fragmentTransaction.commitAllowingStateLoss();
                }
                activity.talkImage.setVisibility(View.VISIBLE);
                activity.summaryImage.setVisibility(View.INVISIBLE);
                activity.infoImage.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
