/*
 * Loads the thematic header. On success it parses the reply, stores it in the fragment's thematic
 * field, and fills the title, header texts, counters and background image; the progress dialog
 * shows on start and closes on finish or failure. headerRefreshCount is seeded here from the
 * thematic count and later adjusted by the post callback.
 */
package com.velvora.community;

import android.text.Html;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.ThematicResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

class ThematicLoadCallback implements RequestCallback {

	final CommunityChatFragment fragment;
	
	ThematicLoadCallback(CommunityChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(String jsonData) {
		// The list layout is shown before parsing, so it stays visible when filling the header
		// throws; a reply without data shows the no-network layout instead.
		try {
			// show list layout
			fragment.noNetworkLayout.setVisibility(View.GONE);
			fragment.listLayout.setVisibility(View.VISIBLE);
			
			ThematicResponse response = JSON.parseObject(jsonData, ThematicResponse.class);
			if (response == null || response.getData() == null) {
				fragment.listLayout.setVisibility(View.GONE);
				fragment.noNetworkLayout.setVisibility(View.VISIBLE);
			} else {
				fragment.thematic = response.getData();
				fragment.titleView.setText(fragment.thematic.getTitle());
				fragment.headerTitle.setText(fragment.thematic.getTitle());
				fragment.headerNum.setText(fragment.thematic.getBrowse_num() + "次浏览");
				// A count that is not an integer throws here; the empty catch keeps the title and
				// header texts already set, but the counter, synopsis and image are skipped.
				fragment.headerRefreshCount = Integer.parseInt(fragment.thematic.getThematic_num());
				fragment.headerSecondaryNum.setText("" + fragment.headerRefreshCount);
				// The synopsis is rendered as HTML through Html.fromHtml rather than shown as
				// plain text.
				fragment.headerContent.setText(Html.fromHtml(fragment.thematic.getSynopsis()));
				
				// The image is loaded through the ImageLoader singleton with the fragment's
				// thematicImageOptions, so the loader must already be initialised.
				ImageLoader.getInstance().displayImage(fragment.thematic.getAndroid_img(), fragment.headerBackground, fragment.thematicImageOptions);
			}
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void onStart() {
		if (fragment.getActivity() != null && fragment.progressDialog != null 
				&& !fragment.progressDialog.isShowing()) {
			fragment.progressDialog.show();
		}
	}
	
	@Override
	public void onFinish() {
		if (fragment.getActivity() != null && fragment.progressDialog != null 
				&& fragment.progressDialog.isShowing()) {
			fragment.progressDialog.cancel();
		}
	}
	
	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onFailure(ApiResult result) {
		if (fragment.getActivity() != null && fragment.progressDialog != null 
				&& fragment.progressDialog.isShowing()) {
			fragment.progressDialog.cancel();
		}
		if (fragment.getActivity() != null) {
			ToastUtils.showError(fragment.getActivity(), result);
			// A failure also shows the no-network layout, but leaves listLayout as it was.
			fragment.noNetworkLayout.setVisibility(View.VISIBLE);
		}
	}

}
