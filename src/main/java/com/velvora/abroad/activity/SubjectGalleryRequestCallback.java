/*
 * Loads the gallery data and builds the screen from it. The helper dialog is shown on start and
 * dismissed on finish. On success, one page and one progress item are created per data entry.
 */
package com.velvora.abroad.activity;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.adapter.SubjectGalleryAdapter;
import com.velvora.abroad.application.Myapplication;
import com.velvora.abroad.bean.SubjectGalleryBean;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;

class SubjectGalleryRequestCallback implements RequestCallback {

	final SubjectGalleryActivity activity;

	SubjectGalleryRequestCallback(SubjectGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.galleryHelper.show();
	}

	@Override
	public void onSuccess(String body) {
		try {
			// galleryBean is stored on the activity because the click and page listeners read it
			// later.
			activity.galleryBean = JSON.parseObject(body, SubjectGalleryBean.class);
			if (activity.galleryBean != null) {
				activity.galleryAdapter = new SubjectGalleryAdapter(activity.activity, activity.galleryBean.data);
				activity.viewPager.setAdapter(activity.galleryAdapter);

				// pageIndex holds the page count, and the screen's short side is split evenly
				// between the progress items. For example, a short side of 1080 with 6 entries
				// gives items 180 wide.
				activity.pageIndex = activity.galleryBean.data.size();
				int width = (int) (Myapplication.shortSide / activity.pageIndex);

				for (int i = 0; i < activity.galleryBean.data.size(); i++) {
					activity.progressLayout.addView(activity.createProgressItem(width));
				}
				// The first page is marked here because no page change has happened yet to call
				// onPageSelected.
				activity.updateProgress(0);

				activity.bitmapUtils.display(activity.galleryImage, activity.galleryBean.data.get(0).university_back_img);
			}

		} catch (Exception e) {
			// Any exception while building the pages is printed, and the remaining setup steps are
			// skipped.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(ApiResult result) {

	}

	@Override
	public void onFinish() {
		// The dialog from onStart is dismissed here. Failure and cancel do nothing else.
		activity.galleryHelper.dismiss();
	}

	@Override
	public void onCancel() {

	}
}
