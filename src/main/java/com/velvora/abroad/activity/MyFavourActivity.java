/*
 * Shows the user's wish list. initData sets up the context, DataManager and ProgressDialogHelper,
 * then loadFavour fills the empty-state views and sends the wish request, which MyFavourCallback
 * receives along with this activity. Taps on list items go to WishItemClickListener, and the back
 * button goes to FavourBackClickListener.
 */
package com.velvora.abroad.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.adapter.WishListAdapter;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.PersonalWish;
import com.velvora.abroad.tracking.DataManager;
import com.velvora.abroad.update.ProgressDialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFavourActivity extends BaseActivity {
    ListView favourList;
    WishListAdapter favourAdapter;
    ProgressDialogHelper favourPresenter;
    PersonalWish personalWish;
    List<PersonalWish.DataEntity> wishList;
    DataManager dataManager;
    LinearLayout favourInfoLayout,emptyDataLayout,noNetworkLayout;
    TextView wishTitleText;
    private ImageView backButton;
    private ImageView emptyImage;
    private TextView emptyTitleText;
    private TextView emptyHintText;
    TextView reloadText;
    Context activityContext;

    @Override
    public void initLayout() {
        setContentView(R.layout.layout_list_favour);
    }

    @Override
    public void initViews() {
        // Created empty here, before any wish data arrives.
        wishList = new ArrayList<>();
        favourList=(ListView) findViewById(R.id.lv_favour);
        backButton=(ImageView) findViewById(R.id.iv_back);
        wishTitleText=(TextView) findViewById(R.id.tv_my_wish);
        favourInfoLayout =(LinearLayout)findViewById(R.id.ll_favour_info);
        emptyDataLayout = (LinearLayout) findViewById(R.id.incl_data_null);
        emptyImage = (ImageView)findViewById(R.id.iv_init_pic);
        emptyTitleText =  (TextView) findViewById(R.id.tv_init);
        emptyHintText = (TextView) findViewById(R.id.tv_init2);
        noNetworkLayout = (LinearLayout) findViewById(R.id.incl_notwork);
        reloadText = (TextView) findViewById(R.id.tv_relode);
    }

    @Override
    public void initData() {
        // activityContext has to be set before loadFavour, because the request is sent with it.
        activityContext = this;
        dataManager = DataManager.getInstance();
        favourPresenter = new ProgressDialogHelper(this);
        loadFavour();
    }

    void loadFavour() {
        // Fills the shared empty-state include with the wish list's image and its two texts before
        // the request goes out, and makes the second text visible.
        emptyImage.setImageResource(R.mipmap.wish_null);
        emptyTitleText.setText(getResources().getString(R.string.wish_is_empty1));
        emptyHintText.setText(getResources().getString(R.string.wish_is_empty2));
        emptyHintText.setVisibility(View.VISIBLE);

        // The request is asynchronous, and MyFavourCallback receives the result. The item and back
        // listeners are attached right after the request is sent.
        AbroadRequest.requestWish(activityContext, "", MyFavourActivity.class.getName(), new MyFavourCallback(this));
        //邦定listitem的点击响应事件
        favourList.setOnItemClickListener(new WishItemClickListener(this));
        // The back button gets its listener here, after the request has been sent, so it is not
        // clickable before then.
        backButton.setOnClickListener(new FavourBackClickListener(this));
    }

    /**
     * The MobclickAgent pause and resume calls are paired for analytics.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
