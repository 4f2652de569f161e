/*
 * Fills a university detail page from the UniversityInfos held by the host ScoreActivity.
 * onCreateView reads that object once and passes it to fillData. fillData loads the title photo,
 * shows the basic information and introduction as HTML, and sets ranking and fee text through
 * setRanking. It then adds one image per photo URL to a row and gives every child of the row a
 * click listener that receives the whole URL list.
 */
package com.velvora.abroad.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.activity.ScoreActivity;
import com.velvora.abroad.bean.UniversityInfos;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.LogUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolInfoFragment extends Fragment{
	ImageView titleImage;
	TextView basicInfoText;
	TextView introText;
	LinearLayout photosLayout;
	Context context;
	TextView rankingText;
	TextView feeText;
	ArrayList<LinearLayout> photoViews;
	public UniversityInfos universityInfo;
	LinearLayout.LayoutParams photoParams;
	LinearLayout.LayoutParams smallPhotoParams;

	ScoreActivity scoreActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		scoreActivity = (ScoreActivity) activity;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Photo cells are 109x70 dp with 12 dp top and bottom margins and 8 dp on the right.
		// smallPhotoParams is 121x78 dp with 8 dp margins on those sides.
		photoParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getActivity(),109)
				,DensityUtil.dpToPx(getActivity(),70));
		photoParams.setMargins(0,DensityUtil.dpToPx(getActivity(),12),DensityUtil.
				dpToPx(getActivity(),8),DensityUtil.dpToPx(getActivity(),12));
		smallPhotoParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getActivity(),121)
				,DensityUtil.dpToPx(getActivity(),78));
		smallPhotoParams.setMargins(0,DensityUtil.dpToPx(getActivity(),8),DensityUtil.
				dpToPx(getActivity(),8),DensityUtil.dpToPx(getActivity(),8));

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_schoolinfo, null);
		context = getActivity();
		titleImage = (ImageView) view.findViewById(R.id.iv_title_bg);
		basicInfoText = (TextView) view.findViewById(R.id.tv_basic_information);
		rankingText = (TextView) view.findViewById(R.id.tv_university_ranking);
		feeText = (TextView) view.findViewById(R.id.tv_fee);
		introText = (TextView) view.findViewById(R.id.tv_introduction);
		photosLayout = (LinearLayout) view.findViewById(R.id.ll_photos);
		photoViews = new ArrayList<>();
		// Read once at view creation; fillData and setRanking both dereference it, so the host
		// must have its data loaded before this fragment's view is created.
		universityInfo = scoreActivity.universityInfos;
		fillData(universityInfo);

		return view;
	}

	void loadImage(String url, ImageView imageView) {
		// A new loader per call, using handback as both the loading and the failure image.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.handback));
		bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.handback));
		bitmapUtils.display(imageView, url);
	}

	private void fillData(UniversityInfos scoreResult) {
		// When data is null the views keep whatever the layout inflated.
		if (scoreResult.data==null){
		}else {
			loadImage(scoreResult.data.photo_url, titleImage);
			basicInfoText.setText(Html.fromHtml(scoreResult.data.basic_information));
			setRanking(scoreResult.data.university_country_id);
			// Four spaces are prepended to the introduction before it is parsed as HTML.
			introText.setText(Html.fromHtml("    " + scoreResult.data.introduction));
			List<String> url = scoreResult.data.photos_url;
			// With no photo list, only a debug line is logged and the row stays empty.
			if (url == null) {
				LogUtil.logDebug("数据请求错误");
			} else {
				for (String ulrStr : url) {
					photosLayout.addView(createPhotoView(ulrStr));
				}

				// Loops over every child of the row, not only the photos just added; each child
				// gets its own listener holding the full URL list.
				for (int i = 0; i < photosLayout.getChildCount(); i++) {
					photosLayout.getChildAt(i).setOnClickListener(new SchoolInfoTabClickListener(this, url));
				}
			}
		}
	}

	private ImageView createPhotoView(String imageUrl) {
		ImageView photoView = new ImageView(getActivity());
		loadImage(imageUrl, photoView);
		photoView.setScaleType(ImageView.ScaleType.FIT_XY);
		photoView.setLayoutParams(photoParams);
		return photoView;
	}

	/**
	 * A null country id is treated as "1". The ranking suffix is " No." plus
	 * university_type_ranking_num, so "15" gives " No.15"; null, "", or "0" gives no suffix. Ids
	 * other than "1" to "4" leave both texts unchanged. The fee is parsed as HTML, then
	 * concatenated with a currency label, which turns it into a plain String.
	 */
	private void setRanking(String u_country_id) {
		String u_country_id_status =null;
		if (u_country_id==null){
			u_country_id = "1";
		}
		if (universityInfo.data.university_type_ranking_num==null||universityInfo.data.university_type_ranking_num.equals("0")||
				universityInfo.data.university_type_ranking_num.equals("")){
			u_country_id_status = "";
		}else {
			u_country_id_status = " No."+universityInfo.data.university_type_ranking_num;
		}

		if (u_country_id.equals("1")) { //美国
			if (universityInfo.data.university_type != null
					&& universityInfo.data.university_ranking != null) {
				// Shown only when both university_type and university_ranking are non-null; the
				// type name is followed by the ranking suffix.
				rankingText.setText("最新排名："+"2016 " + universityInfo.data.university_type + u_country_id_status);
				feeText.setText(Html.fromHtml(universityInfo.data.fee) + "美元/年");
			}

		} else if (u_country_id.equals("2")) {//英国
			if (universityInfo.data.university_ranking != null) {
				// This branch ignores university_type and uses a fixed label before the suffix.
				rankingText.setText("最新排名："+"2016 " + "国内排名" + u_country_id_status);
				feeText.setText(Html.fromHtml(universityInfo.data.fee) + "英镑/年");
			}
		} else if (u_country_id.equals("3")) {//澳洲
			if (universityInfo.data.university_level != null) {
                // This branch shows university_level with no ranking-number suffix.
                rankingText.setText("最新排名："+"2016 " + universityInfo.data.university_level );
				feeText.setText(Html.fromHtml(universityInfo.data.fee) + "澳元/年");
			}
		} else if (u_country_id.equals("4")) {//加拿大
			if (universityInfo.data.university_type != null
					&& universityInfo.data.university_ranking != null) {
				// Like id "1", but a fixed word is inserted between the type and the ranking
				// suffix.
				rankingText.setText("最新排名："+"2016 " + universityInfo.data.university_type + "大学" + u_country_id_status);
				feeText.setText(Html.fromHtml(universityInfo.data.fee) + "加元/年");
			}
		}

	}
}
