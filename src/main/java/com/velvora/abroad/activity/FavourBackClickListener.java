/*
 * Click listener that closes the favourites screen by calling finish on the activity it holds.
 */
package com.velvora.abroad.activity;

import android.view.View;

class FavourBackClickListener implements View.OnClickListener {

  final MyFavourActivity activity;

  FavourBackClickListener(MyFavourActivity activity) {
    this.activity = activity;
  }
    
  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
