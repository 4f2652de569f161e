/*
 * Retry click listener that reloads favourites through the callback's activity; MyFavourCallback
 * attaches it to reloadText when a request fails.
 */
package com.velvora.abroad.activity;

import android.view.View;

class FavourRetryOnFailListener implements View.OnClickListener {

  final MyFavourCallback callback;

  FavourRetryOnFailListener(MyFavourCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    callback.activity.loadFavour();
  }
}
