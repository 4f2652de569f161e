/*
 * Shows a ranking list. initData asks AbroadRequest for the rankings with empty parameters and
 * hands the reply to RankingListRequestCallback. Item taps and the back icon go to separate
 * listener objects created at construction. playListAnimation gives a list an entrance effect for
 * its rows.
 */
package com.velvora.abroad.activity;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velvora.abroad.R;
import com.velvora.abroad.adapter.RankingListAdapter;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.RankingListBean;

public class RankingListActivity extends BaseActivity {
    
    Context context;
    ListView listView;
    RankingListBean rankingBean;
    RankingListAdapter adapter;
    RankingListBean.DataBean rankingItem;
    private ImageView backImage;

    @Override
    public void initLayout() {
        setContentView(R.layout.layout_ranking_list);
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.lv_rank_list);
        backImage = (ImageView) findViewById(R.id.iv_rank_list_back);
        context = this;
    }

    @Override
    public void initData() {
        AbroadRequest.requestRankings(this, "", RankingListActivity.class.getName(), new RankingListRequestCallback(this));
        
        listView.setOnItemClickListener(itemClickListener);
        backImage.setOnClickListener(backClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new RankingItemClickListener(this);

    View.OnClickListener backClickListener = new RankingListBackClickListener(this);

    /**
     * Each row slides up from three of its own heights below its final place while fading in, both
     * over 400 ms. The controller's delay is a fraction of that duration, so rows start 0.4 × 400
     * = 160 ms apart, in list order. The effect plays the next time the list lays out its
     * children.
     */
    public void playListAnimation(ListView list) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, +3.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(400);
        animation.setDuration(400);
        set.addAnimation(alpha);
        set.addAnimation(animation);
        set.start();

        LayoutAnimationController lac = new LayoutAnimationController(set);
        lac.setDelay(0.4f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        list.setLayoutAnimation(lac);
    }
}
