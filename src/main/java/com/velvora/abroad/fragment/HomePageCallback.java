/*
 * Loads the home page response into SchoolMainFragment's views. On success it parses the JSON into
 * HomePageInfo and stores it on the fragment, where the click listeners later read it. It then
 * rebuilds the choiceness gallery with one image per entry and rebuilds the ranking cards with
 * only the first one visible. Finally it wires each gallery image to the fragment's click
 * listener, restarts the ranking rotation and sets a new recommend adapter. onStart shows and
 * onFinish dismisses the fragment's homeAdapter, while failure and cancel do nothing, so the
 * earlier content stays on screen.
 */
package com.velvora.abroad.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.adapter.HomeRecommendAdapter;
import com.velvora.abroad.bean.HomePageInfo;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.LogUtil;

class HomePageCallback implements RequestCallback {
    final SchoolMainFragment fragment;

    HomePageCallback(SchoolMainFragment schoolMainFragment) {
        this.fragment = schoolMainFragment;
    }

    @Override
    public void onStart() {
        this.fragment.homeAdapter.show();
    }

    @Override
    public void onSuccess(String response) {
        ImageView imageView;
        // The no-network layout is hidden as soon as any response arrives, even if parsing then
        // fails.
        this.fragment.noNetworkLayout.setVisibility(View.GONE);
        try {
            // Any exception from parsing, or from null lists inside the data, is caught at the end
            // and only logged. This can leave the layouts partly rebuilt.
            this.fragment.homePageInfo = JSON.parseObject(response, HomePageInfo.class);
            if (this.fragment.homePageInfo != null) {
                // Cleared first so the new images replace, rather than follow, those from an
                // earlier load.
                this.fragment.galleryLayout.removeAllViews();
                int i = 0;
                while (i < this.fragment.homePageInfo.data.choiceness.size()) {
                    // Only the first createImageView argument differs: dip2px of 0 for the first
                    // image and dip2px of 10 for each later one. With three entries that gives 0,
                    // 10 and 10 dp.
                    if (i == 0) {
                        imageView = this.fragment.createImageView(DensityUtil.dip2px(this.fragment.context, 0.0F), 0, 0, 0, true);
                        this.fragment.bitmapUtils.display(imageView, this.fragment.homePageInfo.data.choiceness.get(i).choiceness_small_img);
                    } else {
                        imageView = this.fragment.createImageView(DensityUtil.dip2px(this.fragment.context, 10.0F), 0, 0, 0, true);
                        this.fragment.bitmapUtils.display(imageView, this.fragment.homePageInfo.data.choiceness.get(i).choiceness_small_img);
                    }
                    this.fragment.galleryLayout.addView(imageView);
                    i++;
                }
                // Emptied too, so a repeat load does not stack a second set of ranking cards.
                this.fragment.universityListLayout.removeAllViews();
                for (i = 0; i < this.fragment.homePageInfo.data.rankings.size(); i++) {
                    this.fragment.universityListLayout.addView(this.fragment.createRankingView(this.fragment.homePageInfo.data.rankings.get(i)));
                }
                // Only the first ranking view starts out shown, and RankingScrollHandler cycles
                // through the rest.
                for (int i2 = 0; i2 < this.fragment.universityListLayout.getChildCount(); i2++) {
                    if (i2 == 0) {
                        this.fragment.universityListLayout.getChildAt(0).setVisibility(View.VISIBLE);
                    } else {
                        this.fragment.universityListLayout.getChildAt(i2).setVisibility(View.GONE);
                    }
                }
                // Listeners are attached only after all images are added. ChoicenessClickListener
                // relies on the child order matching the choiceness list to find the tapped index.
                for (i = 0; i < this.fragment.galleryLayout.getChildCount(); i++) {
                    this.fragment.galleryLayout.getChildAt(i).setOnClickListener(this.fragment.clickListener);
                }
                Message message = new Message();
                // RankingScrollHandler reads arg1 as the index of the ranking view to start from.
                message.arg1 = 0;
                // Starts the ranking rotation at index 0 after 2 seconds. The handler then
                // schedules itself, so a rotation still queued from an earlier load is dropped first.
                this.fragment.handler.removeCallbacksAndMessages(null);
                this.fragment.handler.sendMessageDelayed(message, 2000);
                this.fragment.schoolList.setAdapter(new HomeRecommendAdapter(this.fragment.getActivity(), this.fragment.homePageInfo.data.recommend));
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult apiResult) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        this.fragment.homeAdapter.dismiss();
    }
}
