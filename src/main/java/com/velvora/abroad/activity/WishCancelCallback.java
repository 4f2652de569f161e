/*
 * Completes the uncheck path of MatchInfoWishListener through the HttpCallback interface. Success
 * tracks the cancel event, sets is_wish to 0 and posts the university on the EventBus default bus;
 * start and loading progress are ignored.
 */
package com.velvora.abroad.activity;

import com.velvora.abroad.R;
import com.velvora.baselib.core.http.HttpCallback;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.easyofflinelib.service.EventTracker;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

class WishCancelCallback implements HttpCallback {

  final MatchInfoWishListener listener;

  WishCancelCallback(MatchInfoWishListener listener) {
    this.listener = listener;
  }

  @Override
  public void onStart() { }

  @Override
  public void onLoading(long total, long current, boolean isUploading) { }

  @Override
  public void onSuccess(String responseInfo) {
    EventTracker.track(listener.activity.getApplicationContext(), "selected_detailMatch_cancelWishList");
    listener.activity.uni.is_wish = 0;
    EventBus.getDefault().post(listener.activity.uni);
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    MessageUtils.showMessage(listener.activity.getApplicationContext(),
        R.string.check_you_notwork);
    // On failure the header box is checked again, so it still shows the university as wished.
    listener.activity.cbHeaderWishCheck.setChecked(true);
  }

}
