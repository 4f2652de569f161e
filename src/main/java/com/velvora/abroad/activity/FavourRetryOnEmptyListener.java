/*
 * Retry click listener that reloads favourites through the callback's activity; MyFavourCallback
 * attaches it to reloadText when a request is cancelled.
 */
package com.velvora.abroad.activity;

import android.view.View;

class FavourRetryOnEmptyListener implements View.OnClickListener  {
  
  final MyFavourCallback callback;

  FavourRetryOnEmptyListener(MyFavourCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    callback.activity.loadFavour();
  }
}
