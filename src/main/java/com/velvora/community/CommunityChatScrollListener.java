/*
 * Computes a fade level from the fragment's getScrollDistance divided by scrollThreshold.
 * Depending on whether list row 0 or row 1 is first visible, it applies that level to the title
 * alpha, background colour, and back and share icons. withTitleBar and the app variant pick the
 * text and background colours used at row 1.
 */
package com.velvora.community;

import android.graphics.Color;
import android.widget.AbsListView;

import com.velvora.baselib.variant.AppVariant;

// scroll listener, in order to dynamicly change alpha of title bar
class CommunityChatScrollListener implements AbsListView.OnScrollListener {

	final CommunityChatFragment fragment;
	final boolean withTitleBar;
	
	CommunityChatScrollListener(CommunityChatFragment fragment, boolean withTitleBar) {
		this.fragment = fragment;
		this.withTitleBar = withTitleBar;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//do nothing
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// set alpha of title bar
		int scrollDistance = fragment.getScrollDistance();
		float alpha;
		// A distance of 50 with a threshold of 200 gives alpha 0.25, so the background alpha
		// channel is (int)(255 * 0.25) = 63.
		if (scrollDistance / fragment.scrollThreshold > 1) {
			alpha = 1;
		} else {
			alpha = (float) scrollDistance / (float) fragment.scrollThreshold;
		}
		// Only first visible rows 0 and 1 are handled; deeper rows leave the title bar as it was
		// last set.
		if (fragment.chatListView.getFirstVisiblePosition() == 1) {
			if(withTitleBar) {
				if (AppVariant.isAbroadApp()) {
					fragment.titleView.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.white));
					fragment.titleView.setBackgroundColor(
							Color.argb((int) (255 * alpha), 46, 44, 57));
				} else {
					fragment.titleView.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.color_9a9daa));
					fragment.titleView.setBackgroundColor(
							Color.argb((int) (255 * alpha), 41, 45, 55));
				}
			} else {
				fragment.titleView.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.black));
			}
			fragment.titleView.setAlpha(alpha);
			// The solid icons appear only at an alpha of exactly 1; any partial fade keeps the
			// light icons for the variant.
			if (alpha == 1) {
				fragment.backButton.setImageResource(DrawableRes.back_yellow);
				fragment.shareButton.setImageResource(DrawableRes.postdetail_share);
			} else {
				if (AppVariant.isAbroadApp()) {
					fragment.backButton.setImageResource(DrawableRes.back_abroad);
					fragment.shareButton.setImageResource(DrawableRes.share_abroad);
				} else {
					fragment.backButton.setImageResource(DrawableRes.back_white);
					fragment.shareButton.setImageResource(DrawableRes.share_white);
				}
			}
		} else if (fragment.chatListView.getFirstVisiblePosition() == 0) {
			// Row 0 uses a white background and light icons whatever withTitleBar is.
			fragment.titleView.setAlpha(alpha);
			fragment.titleView.setBackgroundColor(
					Color.argb((int) (255 * alpha), 255, 255, 255));
			if (AppVariant.isAbroadApp()) {
				fragment.backButton.setImageResource(DrawableRes.back_abroad);
				fragment.shareButton.setImageResource(DrawableRes.share_abroad);
			} else {
				fragment.backButton.setImageResource(DrawableRes.back_white);
				fragment.shareButton.setImageResource(DrawableRes.share_white);
			}
		}
	}

}
