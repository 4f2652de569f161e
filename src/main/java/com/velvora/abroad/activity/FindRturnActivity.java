/*
 * Lists universities that match the filter choices saved in ConditionFilter's static fields, with
 * pull-to-refresh and paged loading. initData shows those choices as tags through addFilterViews
 * and turns their ids into query fragments through setQueryParams. loadSchools then requests the
 * current page, onRefresh asks for page 1, and onLoadMore asks for the next page while page is
 * below pageCount. Each request hands its reply to its own callback object built with this
 * activity. checkLogin opens pendingIntent for a logged-in user and otherwise starts the login
 * screen, after which onActivityResult opens it; setupSearch and loadHotSearch fetch hot keywords
 * and filter data.
 */
package com.velvora.abroad.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.adapter.MainItemAdapter;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.MainItemInfo;
import com.velvora.abroad.bean.UniversityList;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.update.ProgressDialogHelper;
import com.velvora.abroad.tracking.ConditionFilter;
import com.velvora.abroad.tracking.DataManager;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.abroad.widgets.FlowLayout;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.login.LoginActivity;
import com.velvora.login.dao.UserDao;
import com.velvora.login.model.UserDetail;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Implements the XListView listener so that the list's pull gestures call onRefresh and
 * onLoadMore.
 */
public class FindRturnActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Static. It is set to the current instance in initViews and loadHotSearch and cleared when that
     * instance is destroyed; the requests below use it as their context.
     */
    public static Context appContext;
    ImageView titleBackButton;
    EditText searchEditText;
    XListView returnListView;
    private ImageView notWorkBackButton;

    LinearLayout noNetworkLayout;
    private TextView reloadText;
    private UserDao loginManager;
    private UserDetail userDetail;
    CheckBox schoolCheckBox;
    private LinearLayout schoolQueryLayout;
    private LinearLayout titleNoNetworkLayout;
    LinearLayout leftMarginLayout;
    LinearLayout rightMarginLayout;
    DataManager validator;
    private String countryParam;
    private String typeParam;
    private String levelParam;
    private String toeflParam;
    private String ieltsParam;
    private String stationParam;
    private String sizeParam;
    FlowLayout searchFlowLayout;
    private FlowLayout tagFlowLayout;
    Intent pendingIntent;
    InputMethodManager inputMethodManager;
    ArrayList<MainItemInfo> mainItems;
    MainItemAdapter schoolAdapter;
    UniversityList universityList;
    TextView searchHotText;
    /**
     * Total page count. While it stays 0, onLoadMore stops at once, because page starts at 1 and
     * is already at or above it.
     */
    int pageCount = 0;
    /**
     * 1-based number of the last page requested; loadSchools sends its current value, while
     * onLoadMore advances it before sending.
     */
    int page = 1;
    LinearLayout searchShowLayout;
    LinearLayout selectSchoolLayout;
    private TextView findSchoolText;
    LinearLayout schoolParentLayout;
    boolean loading = false;
    static String  pendingQuery;
    LinearLayout findSchoolInfoLayout;
    LinearLayout dataNullLayout;
    ImageView initPicView;
    TextView initText;

    com.velvora.abroad.update.ProgressDialogHelper dataStore;
    boolean firstLoad = true;
    ConditionFilter filterParams;

    @Override
    public void initLayout() {
        setContentView(R.layout.layout_findschool_return);
    }

    @Override
    public void initViews() {
        appContext = this;
        validator = DataManager.getInstance();
        leftMarginLayout = (LinearLayout) super.findViewById(R.id.liner_left_margin);
        rightMarginLayout = (LinearLayout) super.findViewById(R.id.liner_right_margin);
        titleNoNetworkLayout = (LinearLayout) super.findViewById(R.id.ll_title_noNetwork);
        titleBackButton = (ImageView) super.findViewById(R.id.img_title_back);
        searchEditText = (EditText) super.findViewById(R.id.main_edittext);
        schoolCheckBox = (CheckBox) super.findViewById(R.id.school_box);
        schoolQueryLayout = (LinearLayout) super.findViewById(R.id.ll_school_query);
        tagFlowLayout = (FlowLayout) super.findViewById(R.id.TCV_value_taskview);
        findSchoolInfoLayout = (LinearLayout) super.findViewById(R.id.ll_findschool_info);
        returnListView = (XListView) super.findViewById(R.id.return_listview);
        searchFlowLayout = (FlowLayout) super.findViewById(R.id.search_flowlayout);
        searchHotText = (TextView) super.findViewById(R.id.tv_search_hot);
        searchShowLayout = (LinearLayout) super.findViewById(R.id.liner_search_show);
        selectSchoolLayout = (LinearLayout) super.findViewById(R.id.liner_select_school);
        findSchoolText = (TextView) super.findViewById(R.id.return_findschool1);
        schoolParentLayout = (LinearLayout) super.findViewById(R.id.school_linear_parent);
        noNetworkLayout = (LinearLayout) findViewById(R.id.incl_notwork);
        notWorkBackButton = (ImageView) super.findViewById(R.id.img_notwork_back);
        reloadText = (TextView) super.findViewById(R.id.tv_relode);
        dataNullLayout = (LinearLayout) super.findViewById(R.id.incl_data_null);
        initPicView = (ImageView) super.findViewById(R.id.iv_init_pic);
        initText = (TextView) super.findViewById(R.id.tv_init);
    }

    @Override
    public void initData() {
        // The title bar's no-network row and its back button start hidden.
        titleNoNetworkLayout.setVisibility(View.GONE);
        notWorkBackButton.setVisibility(View.GONE);
        // Names are positional: addFilterViews gives only the first one, the country, the prefix
        // text.
        addFilterViews(ConditionFilter.savedCountryName,
                ConditionFilter.savedTypeName,
                ConditionFilter.savedLevelName,
                ConditionFilter.savedToeflName,
                ConditionFilter.savedIeltsName,
                ConditionFilter.savedStationName,
                ConditionFilter.savedSizeName);
        // The seven ids must stay in this order, because setQueryParams maps position 0 to country
        // through position 6 to size.
        setQueryParams(ConditionFilter.savedCountryId,
                ConditionFilter.savedTypeId,
                ConditionFilter.savedLevelNum,
                ConditionFilter.savedToeflId,
                ConditionFilter.savedIeltsId,
                ConditionFilter.savedStationId,
                ConditionFilter.savedSizeId);
        // Both pull gestures are enabled, and this activity receives them.
        returnListView.setPullRefreshEnable(true);
        returnListView.setPullLoadEnable(true);
        returnListView.setXListViewListener(this);
        mainItems = new ArrayList<MainItemInfo>();
        titleBackButton.setVisibility(View.VISIBLE);
        leftMarginLayout.setVisibility(View.GONE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        returnListView.setOnItemClickListener(new UniversityItemClickListener(this));
        // Must run after setQueryParams, since the query concatenates the fragment fields it sets;
        // unset fields would be inserted as "null".
        loadSchools();
        reloadText.setOnClickListener(clickListener);
        schoolQueryLayout.setOnClickListener(clickListener);
        searchEditText.setOnClickListener(clickListener);
        titleBackButton.setOnClickListener(clickListener);
        searchShowLayout.setOnClickListener(clickListener);
        selectSchoolLayout.setOnClickListener(clickListener);

        // appContext is this activity here, because initViews assigned it.
        dataStore = new ProgressDialogHelper(appContext);
    }

    /**
     * 当前页加载
     */
    final void loadSchools() {
        // Example: page 1 with country id 5, level 2 and every other filter empty gives the query
        // "page=1&country_id=5&level_num=2". The tag passed along is this class's name.
        AbroadRequest.searchUniversities(appContext, "page=" + page + countryParam + typeParam + levelParam + toeflParam + ieltsParam + stationParam + sizeParam, FindRturnActivity.class.getName(), new FindRturnFirstPageCallback(this));
    }

    /**
     * 刷新监听
     */
    @Override
    public void onRefresh() {
        // Load-more is switched off for the duration of the refresh. page is not changed here, and
        // the request always asks for page 1.
        returnListView.setPullLoadEnable(false);
        AbroadRequest.searchUniversities(appContext, "page=" + 1 + countryParam + typeParam + levelParam + toeflParam + ieltsParam + stationParam + sizeParam, FindRturnActivity.class.getName(), new FindRturnRefreshCallback(this));

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Compared before the increment below. With page 3 and pageCount 3, pull-to-load is
        // switched off and no request is sent.
        if (page >= pageCount) {
            // stopLoading also ends the header and footer animations, so no spinner stays visible.
            returnListView.setPullLoadEnable(false);
            stopLoading();
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Pre-increment: the page number sent is one past the last one requested, and page keeps
        // that new value.
        builder.append("page=").append(++page)
                .append(countryParam)
                .append(typeParam)
                .append(levelParam)
                .append(toeflParam)
                .append(ieltsParam)
                .append(stationParam)
                .append(sizeParam);

        AbroadRequest.searchUniversities(appContext, builder.toString(), FindRturnActivity.class.getName(), new FindRturnLoadMoreCallback(this));

        // The tracked event value is the page number just requested, after the increment.
        SensorsTracker.trackEvent(getApplicationContext(), "home_home_moreUniversity", page + "", "home_filter");
    }

    /**
     * 停止下拉加载
     */
    final void stopLoading() {
        // Ends both pull animations and labels the refresh time "刚刚" ("just now").
        returnListView.stopLoadMore();
        returnListView.stopRefresh();
        returnListView.setRefreshTime("刚刚");
    }

    /**
     * One listener instance serves all six views registered in initData.
     */
    View.OnClickListener clickListener = new FindReturnClickListener(this);

    /**
     * 检查登录
     */
    final void checkLogin() {
        // A logged-in user (islogin == 1) opens pendingIntent at once. Anyone else gets
        // LoginActivity with request code 100, and onActivityResult opens pendingIntent after a
        // successful login. pendingIntent must be set before this is called.
        loginManager = new UserDao(this);
        if (loginManager != null) {
            userDetail = loginManager.getLoginUser();
            if (userDetail != null && userDetail.islogin == 1) {
                startActivity(pendingIntent);
            } else {
                startActivityForResult(new Intent(appContext, LoginActivity.class), 100);
            }
        }
    }

    /**
     * The university tapped before the login (request 100) opens once the login succeeded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && pendingIntent != null) {
            startActivity(pendingIntent);
        }
    }

    /**
     * 设置搜索
     */
    final void setupSearch() {
        // Keeps the soft keyboard hidden when the window appears, requests hot keywords with no
        // parameters, and installs the editor listener that handles the keyboard's action key.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AbroadRequest.requestHotKeywords(appContext, null, FindRturnActivity.class.getName(), new FindRturnHotCallback(this));
        searchEditText.setOnEditorActionListener(new FindRturnSearchEditorListener(this));
    }

    public void loadHotSearch() {
        //获取院校筛选信息
        appContext = this;
        AbroadRequest.requestUniversityFilters(appContext, "", MainActivity.class.getName(), new FindRturnScreenCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A new listener is attached on every resume and replaces the previous one.
        findSchoolText.setOnClickListener(new FindRturnFilterClickListener(this));
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points to this instance, so destroying an older instance
        // does not wipe a newer one's reference.
        if (appContext == this) {
            appContext = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen puts the search UI back in its starting state. The search panels
        // are hidden, the checkbox is unchecked and visible, the back button is shown, the right
        // margin is hidden and both flags are reset.
        firstLoad = true;
        searchShowLayout.setVisibility(View.GONE);
        selectSchoolLayout.setVisibility(View.GONE);
        schoolCheckBox.setChecked(false);
        titleBackButton.setVisibility(View.VISIBLE);
        leftMarginLayout.setVisibility(View.GONE);
        schoolCheckBox.setVisibility(View.VISIBLE);
        rightMarginLayout.setVisibility(View.GONE);
        loading = false;
    }

    /**
     * Builds a 12sp dark-grey tag label. isFilled adds a middle-dot prefix, so tags after the
     * first read like "  ·  name".
     */
    public TextView createTagText(String text, boolean isFilled) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(this);
        tv.setLayoutParams(params);
        if (isFilled) {
            tv.setText("  ·  " + text);
        } else {
            tv.setText(text);
        }
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(12);
        return tv;
    }

    /**
     * Positional: index 0 is country_id, 1 type_id, 2 level_num, 3 toefl_id, 4 ielts_id, 5
     * station_id and 6 size_id. Empty values become "", so concatenating the fields never inserts
     * "null". Example: ("5", null, "2") gives "&country_id=5", "" and "&level_num=2". Indices past
     * 6 are ignored.
     */
    private void setQueryParams(String... params) {
        for (int i = 0; i < params.length; i++) {
            if (validator.isNotEmpty(params[i])) {
                switch (i) {
                    case 0:
                        countryParam = "&country_id=" + params[i];
                        break;
                    case 1:
                        typeParam = "&type_id=" + params[i];
                        break;

                    case 2:
                        levelParam = "&level_num=" + params[i];
                        break;
                    case 3:
                        toeflParam = "&toefl_id=" + params[i];
                        break;
                    case 4:
                        ieltsParam = "&ielts_id=" + params[i];
                        break;

                    case 5:
                        stationParam = "&station_id=" + params[i];
                        break;
                    case 6:
                        sizeParam = "&size_id=" + params[i];
                        break;

                }

            } else {
                switch (i) {
                    case 0:
                        countryParam = "";
                        break;
                    case 1:
                        typeParam = "";
                        break;

                    case 2:
                        levelParam = "";
                        break;
                    case 3:
                        toeflParam = "";
                        break;
                    case 4:
                        ieltsParam = "";
                        break;

                    case 5:
                        stationParam = "";
                        break;
                    case 6:
                        sizeParam = "";
                        break;

                }
            }
        }
    }

    /**
     * The margins are raw pixel values, not density-scaled units.
     */
    public ViewGroup.MarginLayoutParams createMarginParams() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.leftMargin = 5;
        params.rightMargin = 20;
        params.topMargin = 10;
        params.bottomMargin = 10;
        return params;
    }
    /**
     * Builds a clickable hot-keyword chip with the search_hot background; the click listener
     * receives the chip view itself.
     */
    public TextView createHotView(String text) {
        TextView textview = new TextView(this);
        textview.setText(text);
        textview.setLayoutParams(createMarginParams());
        textview.setTextColor(getResources().getColor(R.color.color_333333));
        textview.setBackgroundResource(R.drawable.search_hot);
        textview.setPadding(20, 10, 20, 10);
        textview.setOnClickListener(new SearchHistoryClickListener(this, textview));
        return textview;
    }
    /**
     * Null names are skipped, so an unset filter adds no tag. Only index 0, the country, is
     * prefixed with the check_current string; the rest use the dot prefix. Example: ("A", null,
     * "B") adds two tags, the check_current text followed by "A", then "  ·  B".
     */
    private void addFilterViews(String... name) {
        for (int i = 0; i < name.length; i++) {
            if (name[i] != null) {
                if (i == 0)
                    tagFlowLayout.addView(createTagText(getResources().getString(R.string.check_current) + name[0], false));
                else
                    tagFlowLayout.addView(createTagText(name[i],true));
            }
        }
    }

    /**
     * Created when the activity is constructed, with this activity passed in.
     */
    Handler handler = new SearchJumpHandler(this);
}
