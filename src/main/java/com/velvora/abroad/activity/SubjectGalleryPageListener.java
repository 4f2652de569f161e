/*
 * Keeps the gallery activity in step with the page being viewed. Each page selection updates
 * currentItem and dataEntity, which the share button reads.
 */
package com.velvora.abroad.activity;

import android.support.v4.view.ViewPager;

import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.easyofflinelib.service.EventTracker;

class SubjectGalleryPageListener implements ViewPager.OnPageChangeListener {

	final SubjectGalleryActivity activity;

	SubjectGalleryPageListener(SubjectGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int currentPosition, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int currentPosition) {
		// currentItem is read by SubjectGalleryClickListener to choose the share text, so it must
		// follow every page change.
		activity.currentItem = currentPosition;
		activity.updateProgress(currentPosition);
		// dataEntity is set before the tracking call because the call reads choiceness_id and
		// university_id from it.
		activity.dataEntity = activity.galleryBean.data.get(currentPosition);
		// The background image is swapped to the selected university's back image. For example,
		// selecting page 2 shows data.get(2).university_back_img.
		activity.bitmapUtils.display(activity.galleryImage, activity.galleryBean.data.get(currentPosition).university_back_img);
		// Every selection sends two events: one to SensorsTracker with the ids and one to
		// EventTracker by name only.
		SensorsTracker.trackEvent(activity.context, "selected_detailColleges_universitySlide",
                activity.dataEntity.choiceness_id, activity.dataEntity.university_id);
		EventTracker.onEvent(activity.context, "selected_detailColleges_universitySlide");
	}

	@Override
	public void onPageScrollStateChanged(int currentScrollState) {

	}
}
