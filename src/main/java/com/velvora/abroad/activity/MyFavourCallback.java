/*
 * Drives MyFavourActivity through a favourites request: the progress indicator is shown on start
 * and dismissed on finish, and the outcome picks which of the list, empty and no-network layouts
 * is visible. Failure and cancel both attach a retry listener to reloadText that calls loadFavour
 * again.
 */
package com.velvora.abroad.activity;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.adapter.WishListAdapter;
import com.velvora.abroad.bean.PersonalWish;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class MyFavourCallback implements RequestCallback {

  final MyFavourActivity activity;

  MyFavourCallback(MyFavourActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    activity.favourPresenter.show();
  }

  @Override
  public void onSuccess(String response) {
    Log.i("onRequestSuccess", "MyFavourActivity:" + response);
    try {
      // A response that fails to parse is only logged, and the layouts keep whatever state they
      // had.
      activity.personalWish = JSON.parseObject(response, PersonalWish.class);
    } catch (Exception e) {
      LogUtil.logException(e);
      return;
    }
    // When hasData rejects the data, only the empty layout is shown; the list and no-network
    // layouts are not touched.
    if (!activity.dataManager.hasData(activity.personalWish.data)) {
      activity.emptyDataLayout.setVisibility(View.VISIBLE);
    } else {
      activity.wishList = activity.personalWish.data;
      activity.noNetworkLayout.setVisibility(View.GONE);
      activity.favourInfoLayout.setVisibility(View.VISIBLE);
      activity.emptyDataLayout.setVisibility(View.GONE);
      activity.favourAdapter = new WishListAdapter(activity.activityContext, activity.personalWish.data);
      activity.favourList.setAdapter(activity.favourAdapter);
      activity.favourAdapter.notifyDataSetChanged();
      activity.wishTitleText.setText("(" +
          activity.favourAdapter.getCount() + ")");
      // A list that passes hasData but is empty still shows the empty layout, on top of the now
      // visible list layout, with the title "(0)".
      if (activity.personalWish.data.size() == 0) {
        activity.emptyDataLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onFailure(ApiResult apiResult) {
    activity.noNetworkLayout.setVisibility(View.VISIBLE);
    activity.favourInfoLayout.setVisibility(View.GONE);
    activity.emptyDataLayout.setVisibility(View.GONE);
    activity.reloadText.setOnClickListener(new FavourRetryOnFailListener(this));
  }

  @Override
  public void onFinish() {
    activity.favourPresenter.dismiss();
  }

  @Override
  public void onCancel() {
    activity.noNetworkLayout.setVisibility(View.VISIBLE);
    activity.favourInfoLayout.setVisibility(View.GONE);
    activity.emptyDataLayout.setVisibility(View.GONE);
    activity.reloadText.setOnClickListener(new FavourRetryOnEmptyListener(this));
  }

}
