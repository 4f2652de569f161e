/*
 * Shows the universities of one ranking, opened either by an "abroadezj" deep link or by an in-app
 * intent carrying a "ranking_id" extra. initData resolves the id, sets the image defaults and the
 * header views, and requests the ranking's universities with HomePageRankingCallback. It then
 * wires item, touch, scroll and click listeners, each constructed with this activity. ShareHelper
 * receives the list container and the overlay view.
 */
package com.velvora.abroad.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.HomePageBean;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.community.model.ShareModel;
import com.lidroid.xutils.BitmapUtils;

public class HomePageActivity extends BaseActivity {
    View headerView;
    ListView listView;
    private LinearLayout listContainer;
    TextView titleText;
    TextView introText;
    TextView enNameText;
    TextView rankingText;
    private ImageView backButton;
    BitmapUtils bitmapUtils;
    ImageView logoView;
    String rankingId;
    HomePageBean homePage;
    com.velvora.abroad.update.ProgressDialogHelper dataHelper;
    com.velvora.abroad.adapter.UniversityListAdapter adapter;

    private Intent intent;
    private ImageView shareButton;
    Context context;
    private View overlayView;

    /**
     * 分享布局帮助类
     */
    com.velvora.abroad.tracking.ShareHelper overlayHelper;
    ShareModel shareModel;

    /**
     * Package-private scroll state starting at zero; the touch and scroll listeners are
     * constructed with this activity.
     */
    float headerHeight = 0, downY = 0;
    int scrollOffset;
    float scrollRatio;

    @Override
    public void initLayout() {
        setContentView(R.layout.layout_fragment_main0);
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.lv_main);
        listContainer = (LinearLayout) findViewById(R.id.ll_main_list);
        titleText = (TextView) findViewById(R.id.tv_homepage_title);
        backButton = (ImageView) findViewById(R.id.iv_layout_main_list_back);
        shareButton = (ImageView) findViewById(R.id.iv_home_share);
        overlayView = findViewById(R.id.v_zhedang);
        context = this;
    }

    @Override
    public void initData() {
        intent = getIntent();
        // Must follow the assignment above: for an in-app intent, parseRankingId reads the intent
        // field, which is null until then.
        parseRankingId();

        bitmapUtils = new BitmapUtils(this);

        //设置默认图
        bitmapUtils.configDefaultLoadingImage(getResources().getDrawable(R.mipmap.main_logo));
        //设置加载失败的图片
        bitmapUtils.configDefaultLoadFailedImage(getResources().getDrawable(R.mipmap.main_logo));
        //不让获取焦点
        listView.setFocusable(false);
        // The title starts fully transparent.
        titleText.setAlpha(0);

        // The returned header is not attached here; only its child views are cached in fields.
        createHeaderView();

        dataHelper = new com.velvora.abroad.update.ProgressDialogHelper(context);
        //拉取数据
        AbroadRequest.requestRankingUniversities(this, rankingId, HomePageActivity.class.getName(), new HomePageRankingCallback(this));


        listView.setOnItemClickListener(itemClickListener);
        listView.setOnTouchListener(touchListener);
        listView.setOnScrollListener(scrollListener);
        backButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);


        overlayHelper = new com.velvora.abroad.tracking.ShareHelper(context, listContainer, overlayView);
        shareModel = new ShareModel();
    }

    /**
     * These listener fields are initialised at construction, before initData registers them.
     */
    AdapterView.OnItemClickListener itemClickListener = new HomePageItemClickListener(this);
    View.OnTouchListener touchListener = new HomePageTouchListener(this);
    AbsListView.OnScrollListener scrollListener = new HomePageScrollListener(this);
    View.OnClickListener clickListener = new HomePageShareClickListener(this);

    /*获取headerview的view，并初始化*/
    public View createHeaderView() {
        // Inflated with a null parent, so the layout parameters on the header layout's root are
        // not applied at this point.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_homepage_handlerview, null);
        introText = (TextView) headerView.findViewById(R.id.tv_school_introduce);
        enNameText = (TextView) headerView.findViewById(R.id.tv_en_name);
        rankingText = (TextView) headerView.findViewById(R.id.tv_school_ranking);
        logoView = (ImageView) headerView.findViewById(R.id.iv_homepage_logo);
        return headerView;
    }

    private void parseRankingId() {
        Intent intent = getIntent();
        String action = intent.getScheme();
        Uri uri = intent.getData();
        // Only an intent with scheme "abroadezj" and a data URI reads the ranking_id query
        // parameter; for example a query of ranking_id=12 gives "12". Any other intent falls back
        // to the "ranking_id" extra, which leaves rankingId null when that extra is absent.
        if ("abroadezj".equals(action) && uri != null) {

            rankingId = uri.getQueryParameter("ranking_id");


        } else {//本地传递参数，普通打开主页
            rankingId = this.intent.getStringExtra("ranking_id");
        }
    }
}
