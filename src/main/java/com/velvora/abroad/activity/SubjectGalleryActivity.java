/*
 * Gallery screen for one choiceness topic: it reads choiceness_id from a deep link or an extra,
 * requests that topic's universities with a SubjectGalleryRequestCallback, and shows them in a
 * ViewPager with a row of progress bars and a ShareHelper. Page changes and clicks go to separate
 * listener classes built with this activity, and the gallery data, adapter and current page sit in
 * package-private fields. The activity registers with EventBus in initData and unregisters in
 * onDestroy; while it is registered, onEventMainThread copies is_wish from a posted entity onto
 * matching entries and rebuilds the adapter at currentItem.
 */
package com.velvora.abroad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.adapter.SubjectGalleryAdapter;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.SubjectGalleryBean;
import com.velvora.abroad.bean.SubjectGalleryBean$DataEntity;
import com.velvora.abroad.tracking.ShareHelper;
import com.velvora.abroad.update.ProgressDialogHelper;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.community.model.ShareModel;
import com.lidroid.xutils.BitmapUtils;

import de.greenrobot.event.EventBus;

/**
 * subject gallery
 *
 */
public class SubjectGalleryActivity extends BaseActivity {
	ViewPager viewPager;
	int currentItem = 0;
	String subjectChineseName;
	private String subjectname;
	/**
	 * gallery bean
	 */
	SubjectGalleryBean galleryBean;
	int pageIndex;
	String choicenessId;
	Activity activity;

	private View v_zhedang;
	Context context;
	ImageView galleryImage;
	private ImageView shareImageView;
	private ImageView backImageView;
	private TextView titleTextView;
	BitmapUtils bitmapUtils;
	/**
	 * set percentage of progress
	 */
	LinearLayout progressLayout;
	/**
	 * progress dialog helper
	 */
	ProgressDialogHelper galleryHelper;
	SubjectGalleryAdapter galleryAdapter;
	SubjectGalleryBean$DataEntity dataEntity;
	/**
	 * share helper
	 */
	ShareHelper pagerHelper;
	/**
	 * share model
	 */
	ShareModel shareModel;
	private Intent intent;

	@Override
	public void initLayout() {
		setContentView(R.layout.layout_school_gallery);
	}

	@Override
	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_gallery_view);
		galleryImage = (ImageView) findViewById(R.id.iv_school_gallery);
		backImageView = (ImageView) findViewById(R.id.iv_school_gallery_back);
		shareImageView = (ImageView) findViewById(R.id.iv_school_gallery_share);
		progressLayout = (LinearLayout) findViewById(R.id.ll_school_gallery_progress);
		shareImageView = (ImageView) findViewById(R.id.iv_school_gallery_share);
		v_zhedang = findViewById(R.id.v_zhedang);
		titleTextView = (TextView) findViewById(R.id.tv_title_gallery);
	}

	@Override
	public void initData() {
		EventBus.getDefault().register(this);
		context = this;
		activity = this;
		// intent must be assigned before readChoicenessId runs, because that method's fallback
		// reads this.intent and not its local copy.
		intent = getIntent();
		readChoicenessId();
		/**
		 * instance progress dialog helper
		 */
		galleryHelper = new ProgressDialogHelper(this);
		bitmapUtils = new BitmapUtils(context);
		// One drawable serves as both the loading image and the failure image.
		bitmapUtils.configDefaultLoadingImage(context.getResources().
				getDrawable(R.mipmap.handback));
		bitmapUtils.configDefaultLoadFailedImage(context.getResources().
				getDrawable(R.mipmap.handback));
		/**
		 * request subject gallery in network.
		 */
		AbroadRequest.requestChoicenessUniversities(this,choicenessId, SubjectGalleryActivity.class.getName(), new SubjectGalleryRequestCallback(this));

		pagerHelper = new ShareHelper(context, viewPager, v_zhedang);

		shareModel = new ShareModel();
		subjectname = intent.getStringExtra("subjectname");
		subjectChineseName = intent.getStringExtra("subject_ch_name");
		// A missing subjectname extra leaves the title empty, since TextView shows null as "".
		titleTextView.setText(subjectname);
		viewPager.setOnPageChangeListener(pageChangeListener);

		backImageView.setOnClickListener(clickListener);
		shareImageView.setOnClickListener(clickListener);
	}

	ViewPager.OnPageChangeListener pageChangeListener = new SubjectGalleryPageListener(this);

	public void onEventMainThread(SubjectGalleryBean$DataEntity data) {
		try {
			boolean isRefersh = false;
			// galleryBean must already be set; if the event comes before it is, the
			// NullPointerException is swallowed by the catch below and nothing changes.
			if (galleryBean.data.size() > 0) {
				for (SubjectGalleryBean$DataEntity entity : galleryBean.data) {
					// Every entry with the same university_id gets the new is_wish, and a single
					// match is enough to trigger the rebuild.
					if (entity.university_id.equals(data.university_id)) {
						entity.is_wish = data.is_wish;
						isRefersh = true;
					}
				}
			}

			if (isRefersh) {
				// A new adapter replaces the old one, and setCurrentItem returns the pager to the
				// stored currentItem index.
				galleryAdapter = new SubjectGalleryAdapter(activity, galleryBean.data);
				viewPager.setAdapter(galleryAdapter);
				viewPager.setCurrentItem(currentItem);
			}
		} catch (Exception e) {
		}
	}

	public void updateProgress(int index) {
		// Hides every bar, then shows bars 0 through index, so index 2 leaves the first three
		// visible; index must be below the child count, or getChildAt returns null.
		for (int i = 0; i < progressLayout.getChildCount(); i++) {
			progressLayout.getChildAt(i).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < (index + 1); i++) {
			progressLayout.getChildAt(i).setVisibility(View.VISIBLE);
		}
	}

	public TextView createProgressItem(int width) {
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, DensityUtil.dip2px(context, 5.0F));
		textView.setLayoutParams(layoutParams);
		textView.setBackgroundColor(context.getResources().getColor(R.color.color_9D83FF));
		return textView;
	}

	View.OnClickListener clickListener = new SubjectGalleryClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData.
		EventBus.getDefault().unregister(this);
	}

	private void readChoicenessId() {
		Intent intent = getIntent();
		String action = intent.getScheme();
		Uri uri = intent.getData();
		// A link with scheme abroadezj and some data takes choiceness_id from its query; any other
		// launch reads the choiceness_id extra from the intent stored in initData.
		if ("abroadezj".equals(action) && uri != null) {
			choicenessId = uri.getQueryParameter("choiceness_id");
		} else {
			choicenessId = this.intent.getStringExtra("choiceness_id");
		}
	}
}
