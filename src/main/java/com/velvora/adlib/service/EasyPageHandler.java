/*
 * Dispatches the EasyPageService message codes, running each one on the looper that the service's
 * static handler was bound to. It links the steps: a database read posts MSG_LOAD_DATA, a fetched
 * list posts MSG_ON_COMPLETED, and the timestamp check posts MSG_REQUEST_AD_LIST or
 * MSG_LOAD_DATA_DELAY.
 */
package com.velvora.adlib.service;

import android.os.Handler;
import android.os.Message;

import com.velvora.adlib.widget.CenterDialogAdView;
import com.velvora.adlib.widget.RightSideAdView;

final class EasyPageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Posted after loadAdsFromDb has refilled allAds.
			case EasyPageService.MSG_LOAD_DATA:
				EasyPageService.filterActiveAds();
				// Cleared as an AdSaveThread is started; set again once the saved rows are read
				// back, so saves do not overlap.
				EasyPageService.dbLoaded = true;
				if (!EasyPageService.suppressed) {
					EasyPageService.checkCommonAdClicks();
				}
				break;
			case EasyPageService.MSG_ON_COMPLETED:
				if (EasyPageService.refreshListener != null) {
					EasyPageService.refreshListener.onCompleted();
				}
				// Preloading and filtering now use the freshly fetched list, which replaces the
				// database rows as the source.
				EasyPageService.preloadHomeImages();
				EasyPageService.filterActiveAds();

				// Starts a save only when no earlier save is still pending; a second completion
				// during a save skips it.
				if (EasyPageService.dbLoaded) {
					EasyPageService.dbLoaded = false;
					new AdSaveThread().start();
				}
				break;
			case EasyPageService.MSG_REQUEST_AD_LIST:
				EasyPageService.requestAds();
				break;
			case EasyPageService.MSG_LOAD_DATA_DELAY:
			case EasyPageService.MSG_LOAD_DATA_DELAY2:
				new AdLoadThread().start();
				break;
			case EasyPageService.MSG_CHECK_COMMON_AD:
				EasyPageService.recheckCommonAdClicks();
				break;
			case EasyPageService.MSG_REMOVE_DIALOG:
				// appContext is null until the service's onCreate runs, and both overlay
				// singletons need it.
				if (EasyPageService.appContext != null) {
					EasyPageService.removeView(CenterDialogAdView.getInstance(
							EasyPageService.appContext));
					EasyPageService.removeView(RightSideAdView.getInstance(EasyPageService.appContext));
				}
				break;
			case EasyPageService.MSG_CHECK_TIMESTAMP:
				EasyPageService.requestTimestamp();
				break;
			default:
				break;
		}
	}
}
