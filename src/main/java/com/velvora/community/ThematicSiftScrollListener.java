/*
 * Derives alpha from getHeaderScrollY divided by scrollThreshold. Whether row 0 or row 1 is first
 * visible decides the title colours, background, and back and share icons. withTitleBar and the
 * app variant choose the colours used at row 1.
 */
package com.velvora.community;

import android.graphics.Color;
import android.widget.AbsListView;

import com.velvora.baselib.variant.AppVariant;

// listener for scroll, in order to dynamicly change alpha of title bar
class ThematicSiftScrollListener implements AbsListView.OnScrollListener {

	final ThematicSiftFragment fragment;
	final boolean withTitleBar;
	
	ThematicSiftScrollListener(ThematicSiftFragment fragment, boolean withTitleBar) {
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
		int scrollDistance = fragment.getHeaderScrollY();
		float alpha;
		// A header scroll of 150 with a threshold of 300 gives alpha 0.5, so the background alpha
		// channel is (int)(255 * 0.5) = 127.
		if (scrollDistance / fragment.scrollThreshold > 1) {
			alpha = 1;
		} else {
			alpha = (float) scrollDistance / (float) fragment.scrollThreshold;
		}
		// Rows beyond 1 leave the title bar as it was last set by an earlier scroll.
		if (fragment.listView.getFirstVisiblePosition() == 1) {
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
				// Without a title bar, row 1 uses black text on a white background that fades in
				// with alpha.
				fragment.titleView.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.black));
				fragment.titleView.setBackgroundColor(
						Color.argb((int) (255 * alpha), 255, 255, 255));
			}
			fragment.titleView.setAlpha(alpha);
			// Only an alpha of exactly 1 swaps in the solid back and share icons.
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
		} else if (fragment.listView.getFirstVisiblePosition() == 0) {
			// Row 0 fades a white background and shows the light icons regardless of withTitleBar.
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
