/*
 * Sends the wish-list request for the university on the match detail screen and picks the call by
 * the header box's state at click time. When checked it calls requestWishByUniversity with
 * WishAddCallback; when unchecked it calls addToWishlist with a null third argument and
 * WishCancelCallback.
 */
package com.velvora.abroad.activity;

import android.view.View;

import com.velvora.abroad.api.AbroadRequest;

class MatchInfoWishListener implements View.OnClickListener {

  final MatchInfoActivity activity;

  MatchInfoWishListener(MatchInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    if (activity.cbHeaderWishCheck.isChecked()) {
      AbroadRequest.requestWishByUniversity(activity.getApplicationContext(),
          activity.uni.university_id, MatchInfoActivity.class.getName(), new WishAddCallback(this));
    } else {
      AbroadRequest.addToWishlist(activity.getApplicationContext(), activity.uni.university_id, null,
          new WishCancelCallback(this));
    }

  }

}
