/*
 * Handles the back and share buttons on HomePageActivity. Share builds the share URL from the
 * ranking id. When homePage is set, it also copies the loaded ranking's title, logo, introduction
 * and ranking fields into the share model and the overlay helper. It then opens the share overlay.
 */
package com.velvora.abroad.activity;

import android.view.View;

import com.velvora.abroad.R;
import com.velvora.abroad.config.ServerConfig;

class HomePageShareClickListener implements View.OnClickListener {

    final HomePageActivity activity;

    HomePageShareClickListener(HomePageActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_layout_main_list_back:
                activity.finish();
                break;
            case R.id.iv_home_share:
                // The URL needs only rankingId, so it is set even before the ranking has loaded.
                activity.overlayHelper.shareUrl = ServerConfig.wapHost
                        + "/abroad/rankingUniversities?ranking_id=" + activity.rankingId;
                // Without the loaded ranking, the share sheet still opens with the model's earlier
                // content.
                if (activity.homePage != null) {
                    activity.shareModel.setTitle(activity.homePage.data.ranking_en_name);
                    activity.shareModel.setImageUrl(activity.homePage.data.logo);
                    activity.shareModel.setText(activity.homePage.data.ranking_introduction);
                    activity.overlayHelper.rankingClass = activity.homePage.data.ranking_class;
                    activity.overlayHelper.rankingArea = activity.homePage.data.ranking_area;
                    activity.overlayHelper.rankingYear = activity.homePage.data.ranking_year;
                    activity.overlayHelper.institutionId = activity.homePage.data.institution_id;
                }
                // show receives the share model; fromPage and rankingId are set on the helper only
                // after the call.
                activity.overlayHelper.show(activity.shareModel);
                activity.overlayHelper.fromPage="HomePage";
                activity.overlayHelper.rankingId = activity.rankingId;
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }
};
