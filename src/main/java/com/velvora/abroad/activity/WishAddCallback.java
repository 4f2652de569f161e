/*
 * Completes the add path of MatchInfoWishListener. On success it tracks the event, marks the
 * university as wished, posts it on the EventBus default bus and shows the wish toast; on failure
 * or cancel it unchecks the header box, undoing the user's check.
 */
package com.velvora.abroad.activity;

import com.velvora.abroad.R;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.easyofflinelib.service.EventTracker;

import de.greenrobot.event.EventBus;

class WishAddCallback implements RequestCallback {

  final MatchInfoWishListener listener;

  WishAddCallback(MatchInfoWishListener listener) {
    this.listener = listener;
  }

  @Override
  public void onStart() { }

  @Override
  public void onSuccess(String response) {
    // The last value is computed before is_wish is set to 1, so it reports whether the university
    // was not yet wished: is_wish 0 gives "1" and is_wish 1 gives "0".
    SensorsTracker.trackEvent(
        listener.activity.getApplicationContext(),
        "selected_detailMatch_addWishList",
        listener.activity.uni.choiceness_id,
        listener.activity.uni.university_id,
        (listener.activity.uni.match) + "",
        ((listener.activity.uni.is_wish != 1) ? 1 : 0) + "");
    EventTracker.track(listener.activity.getApplicationContext(),
        "selected_detailMatch_addWishList");
    listener.activity.uni.is_wish = 1;
    EventBus.getDefault().post(listener.activity.uni);
    listener.activity.showWishToast();
  }

  @Override
  public void onFailure(ApiResult apiResult) {
    MessageUtils.showMessage(listener.activity.getApplicationContext(),
        R.string.check_you_notwork);
    listener.activity.cbHeaderWishCheck.setChecked(false);
  }

  @Override
  public void onFinish() { }

  @Override
  public void onCancel() {
    listener.activity.cbHeaderWishCheck.setChecked(false);
  }

}
