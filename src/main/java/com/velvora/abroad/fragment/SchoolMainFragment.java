/*
 * Builds a home screen with an ad banner, a list of recommended schools and a ranking area, and
 * sends each click on to another screen along with tracking events. The banner's images come from
 * the home-page ads, and a banner position is used as an index into the same ad list. Home-page
 * data is requested only while a network is available; otherwise a no-network layout is shown, and
 * its reload button sends the request again. The ranking click reads homePageInfo and
 * rankingIndex. The static needsRefresh flag asks for a reload the next time the fragment's hidden
 * state changes.
 */
package com.velvora.abroad.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.activity.RankingListActivity;
import com.velvora.abroad.activity.SchoolChooseActivity;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.bean.HomePageInfo;
import com.velvora.abroad.bean.HomePageInfo.DataBean.RankingsBean;
import com.velvora.abroad.convenientbanner.ConvenientBanner;
import com.velvora.abroad.convenientbanner.listener.OnItemClickListener;
import com.velvora.abroad.push.PushRouter;
import com.velvora.abroad.tracking.IntentHolder;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.abroad.update.ProgressDialogHelper;
import com.velvora.adlib.model.AdInfo;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.widget.MyListView;
import com.velvora.easyofflinelib.service.EventTracker;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SchoolMainFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
	
	private TextView moreText;
	private ImageView moreImage;
	private ImageView rankingLogoImage;
	private ImageView rankingBackImage;
	private TextView reloadText;
	private TextView moreSelectedText;
	private ConvenientBanner banner;
	/**
	 * After onCreateView this is the same list object as imageUrlList, and onResume reads its size
	 * to decide whether the banner turns.
	 */
	private List<String> imageUrls;
	RelativeLayout universityListLayout;
	LinearLayout galleryLayout;
	BitmapUtils bitmapUtils;
	MyListView schoolList;
	private ScrollView scrollView;
	LinearLayout noNetworkLayout;
    private ArrayList<String> imageUrlList;
    private ArrayList<Integer> indicatorResIds = new ArrayList<>();
	private LinearLayout noNetworkTitleLayout;
	/**
	 * Holds the ads in the same order as imageUrlList, so banner position i refers to
	 * adInfos.get(i).
	 */
	private List<AdInfo> adInfos;
	private ImageView defaultImage;
	
	
	ProgressDialogHelper homeAdapter;
	/**
	 * Stays null until something assigns it; a ranking click reads it inside a try block, so a
	 * null value only produces an empty tracked id.
	 */
	HomePageInfo homePageInfo = null;
	/**
	 * Index into homePageInfo.data.rankings for the ranking shown; an out-of-range value is caught
	 * the same way as a null homePageInfo.
	 */
	int rankingIndex;
	
	Context context;
    /**
     * Static, so it is shared by every instance; onHiddenChanged consumes it and resets it to
     * false.
     */
    public static boolean needsRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same placeholder for loading and for failed loads, so ranking images never show
		// as empty slots.
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configDefaultLoadingImage(getActivity().getResources().getDrawable(R.mipmap.handback));
		bitmapUtils.configDefaultLoadFailedImage(getActivity().getResources().getDrawable(R.mipmap.handback));
		// Kept for the tracking calls, which need a Context after the view is built.
		this.context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_school_main, null);
        banner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
		moreText= (TextView) view.findViewById(R.id.tv_more);
		moreSelectedText = (TextView)view.findViewById(R.id.tv_more_selected);
		schoolList = (MyListView) view.findViewById(R.id.lv_school);
		scrollView = (ScrollView) view.findViewById(R.id.sv_school_main);
		rankingLogoImage = (ImageView) view.findViewById(R.id.iv_ranking_logo);
		moreImage = (ImageView) view.findViewById(R.id.iv_more);
		defaultImage = (ImageView) view.findViewById(R.id.iv_default);
		// Stops the list from taking focus inside the scroll view.
		schoolList.setFocusable(false);
		universityListLayout = (RelativeLayout) view.findViewById(R.id.rl_university_list);
		rankingBackImage = (ImageView) view.findViewById(R.id.iv_ranking_back);

		imageUrlList = new ArrayList<>();
		noNetworkLayout = (LinearLayout) view.findViewById(R.id.incl_notwork);
		noNetworkTitleLayout = (LinearLayout) view.findViewById(R.id.ll_title_noNetwork);
		noNetworkTitleLayout.setVisibility(View.GONE);
		reloadText = (TextView) view.findViewById(R.id.tv_relode);
		reloadText.setOnClickListener(this);
		
		//获取广告
		try {
			// Any failure falls back to an empty list, so adInfos is never null for the loop below
			// or for later banner clicks.
			adInfos = EasyPageService.getHomePageAds();
		} catch (Exception e) {
			LogUtil.logException(e);
			adInfos = new ArrayList<AdInfo>();
		}
	    homeAdapter = new ProgressDialogHelper(getActivity());
        // Collects one URL per ad, in ad order, which keeps banner positions and ad indexes
        // aligned.
        for (int i = 0;i < adInfos.size();i++) {
            imageUrlList.add(adInfos.get(i).image_url);
        }
		// With no ads a fixed default image replaces the banner; the banner still receives the
		// empty list below.
		if (imageUrlList.size() == 0) {
			defaultImage.setVisibility(View.VISIBLE);
			defaultImage.setImageResource(R.mipmap.default_banner);
			banner.setVisibility(View.GONE);
		} else {
			defaultImage.setVisibility(View.GONE);
			banner.setVisibility(View.VISIBLE);
		}
		schoolList.setOnItemClickListener(schoolItemClickListener);
		moreImage.setOnClickListener(this);
		// Without a network the request is skipped; tapping reload later calls requestHomePage
		// through onClick.
		if (NetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
			noNetworkLayout.setVisibility(View.GONE);
			requestHomePage();
		} else {
			noNetworkLayout.setVisibility(View.VISIBLE);
		}
		galleryLayout = (LinearLayout) view.findViewById(R.id.ll_school_gallery);
		universityListLayout.setOnClickListener(this);
		moreText.setOnClickListener(this);
		moreSelectedText.setOnClickListener(new SchoolMoreClickListener(this));
		
		//初始化图片加载器
		initImageLoader();
		imageUrls = imageUrlList;
		// The banner pages are built from the URL list and clicks go back to onItemClick with the
		// page position.
		banner.setPages(new BannerItemFactory(this), imageUrls).setOnItemClickListener(this);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// onHiddenChanged runs on both show and hide, so a pending refresh happens on whichever
		// change comes first; the flag is cleared after the request is sent.
		if (needsRefresh) {
			requestHomePage();
			needsRefresh = false;
		}
	}

	/**
	 * 学校一览
	 */
	private void requestHomePage() {
		// Sends no parameters and tags the request with this class's name.
		AbroadRequest.requestHome(getActivity(), null, SchoolMainFragment.class.getName().toString(),
				new HomePageCallback(this));
	}
	
	
	
	/**
	 * 初始化图片加载器
	 */
	private void initImageLoader() {
		// Empty URIs show the placeholder; images are cached both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.handback)
				.cacheInMemory(true).cacheOnDisk(true).build();
		
		// Threads run at NORM_PRIORITY - 2 (5 - 2 = 3); LIFO loads the most recently queued images
		// first, only one size per image is kept in memory, and disk files are named by MD5.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration
				.Builder(getActivity().getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
		        .build();
		
		ImageLoader.getInstance().init(config);
	} 
	
	/* (non-Javadoc)
	 * @see com.velvora.abroad.convenientbanner.listener.OnItemClickListener#onItemClick(int)
	 */
	@Override
	public void onItemClick(int position) {
		// With no network the click only shows the no-network layout and nothing is opened.
		if (!NetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
			noNetworkLayout.setVisibility(View.VISIBLE);
		} else {
			EventTracker.onEvent(context, "home_home_promotion");
			// Builds the target from the ad's jump fields and posts it on the EventBus inside an
			// IntentHolder instead of starting it here.
			Intent intent = PushRouter.createIntent(getActivity(), 
					adInfos.get(position).jump_url, adInfos.get(position).jump_page, adInfos.get(position).jump_params);
			EventBus.getDefault().post(new IntentHolder(intent));
			if (adInfos.get(position) != null) {
				SensorsTracker.trackEvent(context, "home_home_promotion", 
					adInfos.get(position).ad_id, 
					adInfos.get(position).position_code, 
					adInfos.get(position).page_code);
			}
		}
	}
	
	/**
	 * 精选推荐listView监听
	 */
	AdapterView.OnItemClickListener schoolItemClickListener = new RecommendItemClickListener(this);
	
	@Override
	public void onResume() {
		super.onResume();
		 // With two or more images the banner auto-turns every 5000 ms, loops and shows
		 // indicators; with zero or one it is stopped and does not loop.
		 if (imageUrls.size() > 1) {
			 banner.setPageIndicator(new int[]{
					 R.mipmap.ic_page_indicator,
					 R.mipmap.ic_page_indicator_focused});
			 banner.startTurning(5000L);
			 banner.setCanLoop(true);
		 } else {
			 banner.stopTurning();
			 banner.setCanLoop(false);
		 }
    }
	 
	/**
	 * 创建轮转图ImageView
	 */
	public ImageView createImageView(int left, int top, int right, int bottom, boolean isRecruit) {
		// For the recruit case the width is a fixed 200 dp converted to pixels, otherwise it wraps
		// the content; the height always fills the parent, and the margins are applied as given.
		ImageView imageView = new ImageView(getActivity());
		LinearLayout.LayoutParams layoutParams = null;
		if (isRecruit) {
			layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getActivity(), 200), 
					LinearLayout.LayoutParams.MATCH_PARENT);

		} else {
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		}
		layoutParams.setMargins(left, top, right, bottom);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}
	
	/**
	 * 创建排行View
	 * @param rankingsBean
	 */
	public View createRankingView(RankingsBean rankingsBean) {
		// Inflates one ranking item, loads its background and logo through bitmapUtils with the
		// placeholder image, and fills in the English and Chinese names.
		View linearLayout = LayoutInflater.from(getActivity()).inflate(R.layout.home_ranking_item, null);
		ImageView rankingItemBackImage = (ImageView)linearLayout.findViewById(R.id.iv_ranking_back);
		TextView enRankingName = (TextView) linearLayout.findViewById(R.id.tv_en_name);
		TextView cnRankingName = (TextView) linearLayout.findViewById(R.id.tv_cn_name);
		ImageView rankingItemLogoImage = (ImageView)linearLayout.findViewById(R.id.iv_ranking_logo);
		bitmapUtils.display(rankingItemBackImage, rankingsBean.color_img);
		bitmapUtils.display(rankingItemLogoImage, rankingsBean.logo);
		enRankingName.setText(rankingsBean.ranking_en_name);
		cnRankingName.setText(rankingsBean.ranking_ch_name);
		return linearLayout;
	}

	
	public void crossFade(View fadeOut, View fadeIn) {
		// Both 2000 ms fades start together, so one view fades out while the other fades in; only
		// alpha changes, never visibility.
		ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(fadeOut, "alpha", 1f, 0f).setDuration(2000);
		ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(fadeIn, "alpha", 0f, 1f).setDuration(2000);
		fadeOutAnim.start();
		fadeInAnim.start();
	}
	
	/**
	 * The choiceness clicks and the ranking scroll messages are handled in separate classes that
	 * receive this fragment.
	 */
	View.OnClickListener clickListener = new ChoicenessClickListener(this); 

	
	
	Handler handler = new RankingScrollHandler(this);
	
	@Override
	public void onClick(View v) {
		// Every click on these views needs a network; without one only the no-network layout is
		// shown.
		if (!NetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
			noNetworkLayout.setVisibility(View.VISIBLE);
		} else {
			switch (v.getId()) {
			case R.id.tv_more:
				startActivity(new Intent(getActivity(), RankingListActivity.class));
				EventTracker.onEvent(context, "home_rankings_moreList");
				break;
			case R.id.iv_more:
				startActivity(new Intent(getActivity(), SchoolChooseActivity.class));
				EventTracker.onEvent(context, "home_selected_moreList");
				break;
			// Opens the same ranking list as the "more" text but also tracks the id of the ranking
			// currently indexed, or an empty string if it cannot be read.
			case R.id.rl_university_list:
				startActivity(new Intent(getActivity(), RankingListActivity.class));
				String ranking_id = "";
				try {
					ranking_id = homePageInfo.data.rankings.get(rankingIndex).ranking_id;
				} catch (Exception e) {
					LogUtil.logException(e);
				}
				SensorsTracker.trackEvent(context, "home_rankings_contentList", ranking_id);
				EventTracker.onEvent(context, "home_rankings_contentList");
				break;
			// Reload sends the home-page request again; the next case only breaks.
			case R.id.tv_relode:
				requestHomePage();
			default:
				break;
			}
		}
	}
}
