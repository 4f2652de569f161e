/*
 * Shows paged university search results for the keyword in the intent's "search" extra, in an
 * XListView with pull-to-refresh and load-more. loadSearchResults URL-encodes the keyword, asks
 * AbroadRequest for one page, and passes that page number to UniversityListCallback. onRefresh
 * restarts at page 1 and onLoadMore asks for the next page. The screen also builds clickable
 * hot-keyword tags, requests filter conditions for the main screen, and reports pause/resume to
 * Umeng.
 */
package com.velvora.abroad.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.adapter.MainItemAdapter;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.MainItemInfo;
import com.velvora.abroad.tracking.ConditionFilter;
import com.velvora.abroad.tracking.DataManager;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.abroad.widgets.FlowLayout;
import com.velvora.baselib.widget.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchReturnActivity extends BaseActivity implements
		XListView.IXListViewListener {
	Context context;
	String keyword;
	InputMethodManager inputMethodManager;
	private LinearLayout leftMarginLayout, rightMarginLayout;
    private LinearLayout schoolQueryLayout, searchBodyLayout;
    LinearLayout searchLastLayout;
	CheckBox schoolCheckBox;
	public  Handler handler = new SearchReturnHandler(this);
	ConditionFilter dataManager;
	DataManager dataCache;
	
	private ImageView titleBackImage;
	EditText searchEdit;
	private TextView reloadText, findSchoolText;
	TextView findNumText, initText, hotText;

	LinearLayout networkErrorLayout, schoolLayout, searchShowLayout;
	LinearLayout dataNullLayout, selectSchoolLayout;
	private ImageView networkBackImage;
	ImageView initImage;

	ArrayList<MainItemInfo> mainItems;
	MainItemAdapter adapter;

	XListView resultList;
	FlowLayout hotFlowLayout;
	

	/**
	 * page holds the last page requested; it starts at 1 and onRefresh resets it to 1.
	 */
	int total = 0;
	int page = 1;
	boolean loadEnabled = true;
	boolean firstLoad = true;

	@Override
	public void initLayout() {
		setContentView(R.layout.layout_search_school);
	}

	@Override
	public void initViews() {
		leftMarginLayout = (LinearLayout) super.findViewById(R.id.liner_left_margin);
		rightMarginLayout = (LinearLayout) super.findViewById(R.id.liner_right_margin);
		titleBackImage = (ImageView) super.findViewById(R.id.img_title_back);
		searchEdit = (EditText) super.findViewById(R.id.main_edittext);

		schoolQueryLayout = (LinearLayout) super.findViewById(R.id.ll_school_query);
		schoolCheckBox = (CheckBox) super.findViewById(R.id.school_box);

		findNumText = (TextView) super.findViewById(R.id.tv_return_findnum);

		searchLastLayout = (LinearLayout) super.findViewById(R.id.search_last);
		resultList = (XListView) super.findViewById(R.id.lt_search_listview);
		searchBodyLayout = (LinearLayout) super.findViewById(R.id.ll_search_body);

		dataNullLayout = (LinearLayout) super.findViewById(R.id.incl_data_null);
		initImage = (ImageView) super.findViewById(R.id.iv_init_pic);
		initText = (TextView) super.findViewById(R.id.tv_init);

		networkErrorLayout = (LinearLayout) super.findViewById(R.id.incl_notwork);
		networkBackImage = (ImageView) super.findViewById(R.id.img_notwork_back);
		reloadText = (TextView) super.findViewById(R.id.tv_relode);

		selectSchoolLayout = (LinearLayout) super.findViewById(R.id.liner_select_school);
		schoolLayout = (LinearLayout) super.findViewById(R.id.school_linear_parent);
		findSchoolText = (TextView) super.findViewById(R.id.return_findschool1);

		searchShowLayout = (LinearLayout) super.findViewById(R.id.liner_search_show);

		hotFlowLayout = (FlowLayout) super.findViewById(R.id.search_flowlayout);
		hotText = (TextView) super.findViewById(R.id.tv_search_hot);
	}

	@Override
	public void initData() {
		// context is assigned here, so gotoMain, reopenSearch and loadSearchResults depend on
		// initData having run.
		context = this;
		dataCache = DataManager.getInstance();
		networkBackImage.setVisibility(View.GONE);
		resultList.setXListViewListener(this);
		resultList.setPullLoadEnable(true);
		resultList.setPullRefreshEnable(true);
		rightMarginLayout.setVisibility(View.GONE);
		keyword = getIntent().getStringExtra("search");
		searchEdit.setText(keyword);
		dataNullLayout.setVisibility(View.GONE);
		searchLastLayout.setVisibility(View.VISIBLE);
		networkErrorLayout.setVisibility(View.GONE);
		loadSearchResults(page);
		resultList.setOnItemClickListener(new SearchReturnItemClickListener(this));
		titleBackImage.setOnClickListener(clickListener);
		reloadText.setOnClickListener(clickListener);
		searchEdit.setOnClickListener(clickListener);
		findSchoolText.setOnClickListener(clickListener);
		schoolQueryLayout.setOnClickListener(clickListener);
		selectSchoolLayout.setOnClickListener(clickListener);
		searchShowLayout.setOnClickListener(clickListener);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		mainItems = new ArrayList<MainItemInfo>();
		adapter = new MainItemAdapter(context, mainItems, false);
		resultList.setAdapter(adapter);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	View.OnClickListener clickListener = new SearchReturnClickListener(this);

	/**
	 * Asks for the university filter conditions, tagged with MainActivity's class name rather than
	 * this one, and passes the reply to ScreenConditionCallback.
	 */
	final void gotoMain() {
		AbroadRequest.requestUniversityFilters(context, "",
				MainActivity.class.getName(), new ScreenConditionCallback(this));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Hides the search panel whenever the activity comes back from being stopped.
		searchShowLayout.setVisibility(View.GONE);
	}

	public void reopenSearch() {
		AbroadRequest.requestHotKeywords(context, "", SearchReturnActivity.class.getName(), new UniversityHotCallback(this));
	}

	@Override
	public void onRefresh() {
		// page goes back to 1 before the request, so a later onLoadMore continues from page 2.
		page = 1;
		resultList.setPullLoadEnable(false);
		loadSearchResults(page);
	}

	@Override
	public void onLoadMore() {
		// page is incremented before the request, so the first load-more after page 1 asks for
		// page 2. The tracking event records that new number as text, for example "2".
		loadSearchResults(++page);
		SensorsTracker.trackEvent(getApplicationContext(),
		        "home_home_moreUniversity",
		        "" + page, "home_search");
	}

	/**
	 * Example: keyword "new york" with p = 3 encodes to "new+york" and gives
	 * "page=3&keywords=new+york". UTF-8 is supported on every Java platform, so the catch branch
	 * is not expected to run.
	 */
	public void loadSearchResults(final int p) {

		try {
			String word = URLEncoder.encode(keyword, "utf-8");
			String params = "page=" + p + "&keywords=" + word;
			AbroadRequest.searchUniversities(this.context, params, SearchReturnActivity.class.getName(),  new UniversityListCallback(this, p));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one hot-keyword tag: dark text on the search_hot background, with padding of 20 px
	 * horizontally and 10 px vertically, and a HotTagClickListener bound to this same view.
	 */
	public View createHotTag(String key) {

		TextView tv = new TextView(SearchReturnActivity.this);
		tv.setText(key);
		ViewGroup.MarginLayoutParams lp = createTagParams();
		tv.setLayoutParams(lp);
		tv.setTextColor(getResources().getColor(R.color.color_333333));
		tv.setBackgroundResource(R.drawable.search_hot);

		tv.setPadding(20, 10, 20, 10);

		tv.setOnClickListener(new HotTagClickListener(this, tv));

		return tv;

	}

	/**
	 * Each call returns a new params object, so each tag owns its margins (5 left, 20 right, 10
	 * top and bottom, in pixels). A single shared instance would let a change to it affect every
	 * tag.
	 */
	public ViewGroup.MarginLayoutParams createTagParams() {
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 5;
		params.rightMargin = 20;
		params.topMargin = 10;
		params.bottomMargin = 10;

		return params;
	}

	/**
	 * Ends both the refresh and the load-more indicators, whichever is active, and sets the
	 * last-refresh label to a fixed literal.
	 */
	void finishRefresh() {
		resultList.stopLoadMore();
		resultList.stopRefresh();
		resultList.setRefreshTime("刚刚");
	}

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
