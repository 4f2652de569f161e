/*
 * Shows the details of one university from the launching intent in a list header, and lists the
 * other universities from the same intent below it. initData hides the close button, builds the
 * header and then fills both header and list. addHeader has to run first because loadMatchData
 * writes into the header's views. Rows slide and fade in, and the close button appears only once
 * the handler receives its message, which comes from work started on a separate thread.
 */
package com.velvora.abroad.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvora.abroad.R;
import com.velvora.abroad.adapter.MatchListAdapter;
import com.velvora.abroad.application.Myapplication;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.SubjectGalleryBean$DataEntity;
import com.velvora.abroad.widgets.MyProgressView;

import java.util.ArrayList;
import java.util.List;

public class MatchInfoActivity extends BaseActivity {
    private ListView lvMatch;
    /**
     * Universities from the "data" extra. otherMatches holds the same entries without the
     * university shown in the header.
     */
    private List allMatches;
    private List otherMatches;
    private MatchListAdapter adapter;
    private TextView tvMatchInfo, schoolEnName, schoolCnName,matchNum;
    private FrameLayout flHeader;
    MyProgressView myProgressView;
    
    ImageView ivClose;
    int maxShown=3;
    CheckBox cbHeaderWishCheck;
    /**
     * University shown in the header, read from the "University" extra.
     */
    SubjectGalleryBean$DataEntity uni;
    
    /**
     * A message makes the close button visible with its entrance animation.
     */
    Handler handler = new AnimationHandler(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.layout_match_info);
    }

    @Override
    public void initViews() {
        flHeader = (FrameLayout) findViewById(R.id.fl_match_info);
        lvMatch = (ListView) findViewById(R.id.lv_match);
        ivClose = (ImageView)findViewById(R.id.iv_close);
        
    }

    @Override
    public void initData() {
        ivClose.setVisibility(View.INVISIBLE);
        ivClose.setOnClickListener(new MatchInfoCloseListener(this));
        addHeader();
        loadMatchData();
    }

    public void addHeader(){
        View matchHeader=LayoutInflater.from(this).inflate(R.layout.match_header_item, null);
        myProgressView = (MyProgressView) matchHeader.findViewById(R.id.myprogressView_header);
        cbHeaderWishCheck = (CheckBox) matchHeader.findViewById(R.id.cb_header_wish_check);
        tvMatchInfo = (TextView) matchHeader.findViewById(R.id.tv_match_info);
        schoolEnName = (TextView) matchHeader.findViewById(R.id.tv_header_school_name_en);
        schoolCnName = (TextView) matchHeader.findViewById(R.id.tv_header_school_name_cn);
        matchNum = (TextView) matchHeader.findViewById(R.id.tv_header_match);


        // The bar's scale runs from 0 to 100, and loadMatchData maps the match value onto it.
        myProgressView.setMaxCount(100.0f);
        // The header is added before loadMatchData sets the adapter, because older ListView
        // versions reject header views added after setAdapter.
        lvMatch.addHeaderView(matchHeader);
    }

    public void loadMatchData(){
      //1. 获取数据, 清空图片缓存
        Bundle bundle = (Bundle)getIntent().getExtras();
        if(Myapplication.getCachedBitmap()!=null){
            Myapplication.clearCachedBitmap();
        }
        // Expects the launching intent to carry extras with a "University" parcelable and a "data"
        // parcelable list. A missing "University" entry only skips the header fill below.
        uni = bundle.getParcelable("University");
        if (uni!=null) {

            tvMatchInfo.setText(uni.match_info);
            schoolEnName.setText(uni.university_en_name);
            schoolCnName.setText(uni.university_ch_name);
            // Shows the match value with at least one decimal: a value whose text is "4" becomes
            // "4.0", while "4.5" is shown as it is.
            if((uni.match + "").contains(".")){
                matchNum.setText(uni.match + "");
            }else{
                matchNum.setText(uni.match+".0");
            }

            // Maps the match value onto the 0 to 100 bar. 0 stays 0, values below 5 become match ×
            // 20 + 2 (3 gives 62, 4 gives 82), and 5 or more fill the bar at 100.
            if(uni.match==0){
                myProgressView.setCurrentCount(0);
            }else{
                myProgressView.setCurrentCount(uni.match<5?uni.match*20+2:100);
            }
            // The box is checked only when is_wish is exactly 1.
            cbHeaderWishCheck.setChecked(uni.is_wish==1?true:false);
            cbHeaderWishCheck.setOnClickListener(new MatchInfoWishListener(this));
        }
      //2. list show other data
        allMatches = new ArrayList<SubjectGalleryBean$DataEntity>();
        otherMatches = new ArrayList<SubjectGalleryBean$DataEntity>();
        allMatches = bundle.getParcelableArrayList("data");
        adapter = new MatchListAdapter(getApplicationContext());
        if(allMatches!=null){
            for(Object unv:allMatches){
                // Skips the header's own university by id so it is not listed twice. With no
                // header university, every entry is kept.
                if (uni!=null && uni.university_id.equals(((SubjectGalleryBean$DataEntity) unv).university_id)){
                    continue;
                }
                otherMatches.add(unv);
            }
            adapter.setData(otherMatches,"");
            lvMatch.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        lvMatch.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        //3.show close button
        new Thread(new DelayedMessageRunnable(this)).start();

        // The layout animation plays the next time the list lays out its rows.
        startListAnimation(lvMatch);


    }

    /**
     * Builds the toast from a plain TextView so it can be centered with its own background. Text
     * size 15 is in sp, and the padding is in pixels.
     */
    public void showWishToast(){
        
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView textView = new TextView(getApplicationContext());
        textView.setPadding(21,30,21,30);
        textView.setTextSize(15);
        textView.setBackgroundResource(R.drawable.toast_back_selecter);
        textView.setText(getResources().getString(R.string.add_wish_succeed));
        textView.setTextColor(Color.WHITE);
        toast.setView(textView);
        toast.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(Activity.RESULT_OK);
        handler = null;
    }
    
    /**
     * Each row fades from 0 to 1 while sliding up from three times its own height below, both over
     * 400 ms. The 0.4 delay is a fraction of that duration, so each row starts 160 ms after the
     * one above it, top to bottom under ORDER_NORMAL. AnimationSet(true) makes both parts share
     * one interpolator.
     */
    public void startListAnimation(ListView listView){
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 3,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(400);
        animation.setDuration(400);
        set.addAnimation(alphaAnimation);
        set.addAnimation(animation);
        set.start();
        LayoutAnimationController controller = new LayoutAnimationController(set);
        controller.setDelay(0.4f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        listView.setLayoutAnimation(controller);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
