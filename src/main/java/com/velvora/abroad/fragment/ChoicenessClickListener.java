/*
 * Handles taps on the home page's gallery of choiceness images. When the network is available, it
 * finds which gallery child was tapped and looks up the matching choiceness id in the fragment's
 * loaded home page data. It then records two tracking events and posts an IntentHolder carrying an
 * intent for SubjectMainActivity on the EventBus, rather than starting the activity itself.
 * Gallery children and the choiceness list share indexes because HomePageCallback adds one image
 * per list entry, in order.
 */
package com.velvora.abroad.fragment;

import android.content.Intent;
import android.view.View;

import com.velvora.abroad.activity.SubjectMainActivity;
import com.velvora.abroad.tracking.IntentHolder;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.easyofflinelib.service.EventTracker;

import de.greenrobot.event.EventBus;

class ChoicenessClickListener implements View.OnClickListener {
    final SchoolMainFragment fragment;

    ChoicenessClickListener(SchoolMainFragment schoolMainFragment) {
        this.fragment = schoolMainFragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(this.fragment.getActivity().getApplicationContext())) {
            Intent intent = new Intent(this.fragment.getActivity(), SubjectMainActivity.class);
            String choicenessId = "";
            for (int i = 0; i < this.fragment.galleryLayout.getChildCount(); i++) {
                if (view == this.fragment.galleryLayout.getChildAt(i)) {
                    try {
                        // If the data is missing or shorter than the gallery, the exception is
                        // logged and the id stays the empty string. The tracking event and the
                        // intent still go out with that empty id.
                        choicenessId = this.fragment.homePageInfo.data.choiceness.get(i).choiceness_id;
                    } catch (Exception e) {
                        LogUtil.logException(e);
                    }
                    SensorsTracker.trackEvent(this.fragment.context, "home_selected_contentDetails", choicenessId);
                    EventTracker.onEvent(this.fragment.context, "home_selected_contentDetails");
                    intent.putExtra("choiceness_id", choicenessId);
                    intent.putExtra("page_name", SchoolMainFragment.class.getSimpleName());
                    EventBus.getDefault().post(new IntentHolder(intent));
                }
            }
            return;
        }
        // When offline, nothing opens and the no-network layout is shown.
        this.fragment.noNetworkLayout.setVisibility(View.VISIBLE);
    }
}
