/*
 * Handles the gallery screen's back and share buttons. The share content is built from the loaded
 * gallery data and from the page the user is on.
 */
package com.velvora.abroad.activity;

import android.view.View;

import com.velvora.abroad.R;
import com.velvora.abroad.config.ServerConfig;

class SubjectGalleryClickListener implements View.OnClickListener {

	final SubjectGalleryActivity activity;

	SubjectGalleryClickListener(SubjectGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_school_gallery_back:
			activity.finish();
			break;
		case R.id.iv_school_gallery_share:
			// Title, URL, image and text are filled in only after SubjectGalleryRequestCallback
			// has set galleryBean. Until then, shareModel keeps whatever it already held.
			if (activity.galleryBean != null) {
				activity.shareModel.setTitle(activity.subjectChineseName);
                String url = ServerConfig.wapHost+"/abroad/choiceness?choiceness_id="+activity.choicenessId;
                activity.pagerHelper.shareUrl = url;
                activity.shareModel.setImageUrl("http://wap.studyabroad.example/image/abroad.png");
				// currentItem is kept up to date by SubjectGalleryPageListener, so the text is the
				// introduction of the university on screen.
				activity.shareModel.setText(activity.galleryBean.data.get(activity.currentItem).university_introduction);
			}
			// setContent and show run whether or not the gallery data has loaded.
			activity.pagerHelper.setContent(activity.choicenessId,"selected_detailColleges");
			activity.pagerHelper.show(activity.shareModel);
			break;
		}

	}
}
