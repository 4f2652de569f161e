/*
 * Handles a tap on an ad. It fills EasyPageService's shared static clickInfo with the ad's id,
 * page, position, time and user, posts an AdIntentEvent carrying the jump target on the default
 * EventBus, and then hands the record to EasyPageService.reportClick. For ads placed at "alert" or
 * "right_slide", it also removes the matching overlay and records the ad id in the lazily created
 * user click DAO. EasyPageService.activity must be set before the first tap, because it supplies
 * both the user and the overlay views.
 */
package com.velvora.adlib.service;

import android.view.View;

import com.velvora.adlib.dao.UserClickDao;
import com.velvora.adlib.model.AdClickInfo;
import com.velvora.adlib.model.AdInfo;
import com.velvora.adlib.widget.CenterDialogAdView;
import com.velvora.adlib.widget.RightSideAdView;
import com.velvora.baselib.model.AdIntentEvent;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.DateUtil;

import de.greenrobot.event.EventBus;

public class AdClickListener implements View.OnClickListener {
    private AdInfo adInfo;
    private boolean manual;

    public AdClickListener(AdInfo adInfo, boolean manual) {
        this.adInfo = adInfo;
        this.manual = manual;
    }


    @Override
    public void onClick(View view) {

        // A listener built with a null ad does nothing on tap: no event, no report and no DAO
        // write.
        if (adInfo == null) {
            return;
        }

        String click_time = DateUtil.getCurrentTime();

        // Each tap replaces the shared record, so clickInfo only ever holds the latest click.
        EasyPageService.clickInfo = new AdClickInfo();
        EasyPageService.clickInfo.ad_id = adInfo.ad_id;
        EasyPageService.clickInfo.page = adInfo.page_code;
        EasyPageService.clickInfo.position = adInfo.position_code;
        EasyPageService.clickInfo.click_time = click_time;
        EasyPageService.clickInfo.user_id = UserInfo.getInstance(EasyPageService.activity).userId + "";
        EventBus.getDefault().post(new AdIntentEvent(manual, adInfo.jump_url, adInfo.jump_page, adInfo.jump_params));
        // Passes true here, while AdClickLoadThread passes false when it resends stored clicks.
        EasyPageService.reportClick(EasyPageService.clickInfo, true);
        if (adInfo.position_code != null) {
            if (EasyPageService.userClickDao == null) {
                EasyPageService.userClickDao = new UserClickDao(EasyPageService.activity);
            }
            // Matching trims and ignores case, so " Alert " counts; any other position removes no
            // view and writes no row.
            if ("alert".equalsIgnoreCase(adInfo.position_code.trim())) {
                EasyPageService.removeView(CenterDialogAdView.getInstance(EasyPageService.activity));
                // The hasClicked guard stops this listener from adding a second row for the same
                // ad id.
                if (!EasyPageService.userClickDao.hasClicked(adInfo.ad_id)) {
                    EasyPageService.userClickDao.insert(adInfo.ad_id);
                }
            } else if ("right_slide".equalsIgnoreCase(adInfo.position_code.trim())) {
                EasyPageService.removeView(RightSideAdView.getInstance(EasyPageService.activity));
                if (!EasyPageService.userClickDao.hasClicked(adInfo.ad_id)) {
                    EasyPageService.userClickDao.insert(adInfo.ad_id);
                }
            }
        }
    }
}
