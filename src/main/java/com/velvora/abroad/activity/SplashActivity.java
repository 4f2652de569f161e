/*
 * Splash screen that records the installed version, colours part of the logo text, starts
 * EasyPageService and ConnectionService, runs a set of logo animations and starts a
 * SplashJumpThread with this activity. Several AnimationListener fields of separate Splash
 * listener classes are created with the activity when it is constructed; startAnimations attaches
 * only starAnimationListener, to the first star's fade-out. The star image fields,
 * startFadeAnimation and the listener fields are package-private, and returned is set when the
 * activity restarts.
 */
package com.velvora.abroad.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.prefs.PrefsStore;
import com.velvora.abroad.tracking.DataManager;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.RequestHeaderUtil;
import com.velvora.easyofflinelib.service.ConnectionService;
import com.velvora.login.dao.UserDao;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用开始界面
 */
public class SplashActivity extends BaseActivity {
	private DataManager dataManager;
	Context context;
	// 开始星号部件
	private ImageView star1Image;
	private ImageView andImage;
	private ImageView whereImage;
	private ImageView schoolImage;
	private ImageView fantasticImage;
	private ImageView start2017Image;
	ImageView star2Image;
	ImageView star3Image;
	ImageView star4Image;
	ImageView star5Image;
	ImageView star6Image;
	ImageView star7Image;
	private TextView logoText;
	private UserDao loginService;
	private TextView versionText;// 版本号
	// Set when coming back closes the splash; the pending jump still opens the tabs then.
	volatile boolean returned;

	/**
	 * 初始化布局
	 */
	@Override
	public void initLayout() {
		setContentView(R.layout.layout_splash);
		// context holds the application context, not the activity, and is the one passed to the
		// version-name lookups in initData.
		context = getApplicationContext();
	}

	/**
	 * 查找控件
	 */
	@Override
	public void initViews() {
		loginService = new UserDao(getApplicationContext());

		versionText = (TextView) findViewById(R.id.iv_version);
		logoText = (TextView) findViewById(R.id.logo_host);
		start2017Image = (ImageView) findViewById(R.id.iv_start_2017);
		fantasticImage = (ImageView) findViewById(R.id.iv_start_fantastic);
		schoolImage = (ImageView) findViewById(R.id.iv_start_school);
		andImage = (ImageView) findViewById(R.id.iv_start_and);
		whereImage = (ImageView) findViewById(R.id.iv_start_where);
		star1Image = (ImageView) findViewById(R.id.iv_start_star1);
		star2Image = (ImageView) findViewById(R.id.iv_start_star2);
		star3Image = (ImageView) findViewById(R.id.iv_start_star3);
		star4Image = (ImageView) findViewById(R.id.iv_start_star4);
		star5Image = (ImageView) findViewById(R.id.iv_start_star5);
		star6Image = (ImageView) findViewById(R.id.iv_start_star6);
		star7Image = (ImageView) findViewById(R.id.iv_start_star7);
	}

	/**
	 * 初始化数据并开始动画
	 */
	@Override
	public void initData() {
		dataManager = DataManager.getInstance();

		// EasyPageService is started before the version check and the animations.
		startService(new Intent(getApplicationContext(), EasyPageService.class));

		versionText.setText("V "
				+ RequestHeaderUtil.getAppVersionName(context));
		// The stored version is turned into a string before the compare; on any mismatch the
		// current version name is saved and the update flag is reset to false.
		if (!RequestHeaderUtil.getAppVersionName(context).equals("" + PrefsStore.getInstance().getVersion())) {
			PrefsStore.getInstance().setVersion(RequestHeaderUtil.getAppVersionName(context));
			PrefsStore.getInstance().setUpdate(false);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder("\u7559\u5b66EASY  \u59d0\u7b54\u4e00\u5207");
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FFB200"));
		// The span covers indexes 2 to 8, since end index 9 is exclusive: the four letters EASY,
		// the two spaces and the next character take the #FFB200 colour.
		builder.setSpan(redSpan, 2, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		logoText.setText(builder);

		startService(new Intent(this, ConnectionService.class));

		startAnimations();

		// The thread is started right after the animations are launched, so it runs alongside them
		// rather than after them.
		new SplashJumpThread(this).start();
	}

	private void startAnimations(){
		// Each image has its own duration in ms and rise in dp: 2017 and fantastic rise 10 dp over
		// 2000 and 1000 ms, while school gets -4, so y - px is larger than y and it moves down 4
		// dp.
		start2017Image.startAnimation(createScaleTranslateSet(start2017Image,2000,10));
		fantasticImage.startAnimation(createScaleTranslateSet(fantasticImage,1000,10));
		schoolImage.startAnimation(createScaleTranslateSet(schoolImage,1500,-4));
		andImage.startAnimation(createTranslateAnimation(andImage,1500,4));
		whereImage.startAnimation(createFadeTranslateSet(whereImage, 1500));
		// The first star fades out over 200 ms with starAnimationListener attached; the other star
		// fields are not animated in this method.
		startFadeAnimation(star1Image, 200, false, starAnimationListener);
	}

	Animation.AnimationListener starAnimationListener = new SplashLogoAnimationListener(this);

	private AnimationSet createScaleTranslateSet(View view,long duration,
			int addHeight) {
		// true makes both animations share the set's interpolator, and fill-after keeps the final
		// scale and offset once the set ends.
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = createScaleAnimation(duration);
		TranslateAnimation translateAnimation = createTranslateAnimation(view, duration, addHeight);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillAfter(true);
		return animationSet;
	}

	private AnimationSet createFadeTranslateSet(View view, long duration){
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = createTranslateAnimation(view, duration,5);
		// Fades from 80% to full opacity while the same set moves the view up 5 dp over the same
		// duration.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
		alphaAnimation.setDuration(duration);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillAfter(true);
		return animationSet;
	}

	/**
	 * animation
	 */
	final AlphaAnimation startFadeAnimation(View view, long duration
			,boolean fadeIn, Animation.AnimationListener animationListener) {
		AlphaAnimation animation = null;
		if(fadeIn){
			animation = new AlphaAnimation(0.0f, 1.0f);
		}else{
			animation = new AlphaAnimation(1.0f, 0.0f);
		}
		// Plays once, because the repeat count is 0.
		animation.setDuration(duration);
		animation.setRepeatCount(0);
		view.startAnimation(animation);
		if(fadeIn){
			// The end visibility is set right away, while the animation started above still draws
			// the fade.
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
		if(animationListener != null){
			animation.setAnimationListener(animationListener);
		}
		return animation;
	}

	Animation.AnimationListener titleAnimationListener = new SplashSubAnimationListener(this);

	/**
	 * create Translate Animation
	 */
	private TranslateAnimation createTranslateAnimation(View view
			,long duration,int length) {
		int[] positon = new int[2];
		// The view's screen coordinates are read when the animation is built and used as the
		// deltas of TranslateAnimation, which are relative to the view's own position.
		view.getLocationOnScreen(positon);
		int px = DensityUtil.dip2px(getApplicationContext(), length);
		int x = positon[0];
		int y = positon[1];
		TranslateAnimation animation = new TranslateAnimation(x,
				x, y, y-px);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		return animation;
	}

	Animation.AnimationListener fadeAnimationListener = new SplashTextAnimationListener(this);

	/**
	 * create Scale Animation
	 */
	private ScaleAnimation createScaleAnimation(long duration) {
		// Grows from full size to 120% around the top-left corner, the default pivot for this
		// constructor.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1F, 1.2F, 1F, 1.2F);
		scaleAnimation.setDuration(duration);
		return scaleAnimation;
	}

	Animation.AnimationListener scaleAnimationListener = new SplashTitleAnimationListener(this);

	Animation.AnimationListener translateAnimationListener = new SplashSloganAnimationListener(this);

	Animation.AnimationListener finishAnimationListener = new SplashFinalAnimationListener(this);

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to the splash from another screen sets returned and closes the splash
		// instead of replaying it.
		returned = true;
		finish();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
