/*
 * Read-only profile screen that requests the user's study-abroad profile and fills a set of labels
 * from it. initData and onRestart both call loadPersonalData, which sends
 * AbroadRequest.requestUser with a MyInfoRequestCallback bound to this activity. showPersonalData
 * renders a PersonalData and passes every field through textOrPlaceholder, so a null or empty
 * value shows the not_write text. Two values decide which score rows appear: the country name
 * toggles the ACT/SAT block, and the apply-for name picks either the SAT and ACT rows or the GRE
 * and GMAT rows.
 */
package com.velvora.abroad.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.PersonalData;
import com.velvora.abroad.tracking.DataManager;
import com.umeng.analytics.MobclickAgent;

/**
 *
 *
 * Person Information Show Activity
 *
 */
public class ShowMyInfoActivity extends BaseActivity {
	Context context;
	// 返回部件
	private ImageView backImage;
	// 编辑部件
	private TextView redactButton;
	// 国家名称部件
	private TextView countryText;
	// 申请入学情况部件
	private TextView intakeText;
	// 申请学位部件
	private TextView applyForText;
	// 申请专业部件
	private TextView majorText;
	// 学历部件
	private TextView stageText;
	// 学校名称部件
	private TextView schoolText;
	// 成绩部件
	private TextView gpaText;
	// SAT 部件
	private TextView satText;
	// SAT 外围布局部件
	private LinearLayout satLayout;
	// ACT 部件
	private TextView actText;
	// ACT 外围布局部件
	private LinearLayout actLayout;
	// GRE 部件
	private TextView greText;
	// GRE 外围布局部件
	private LinearLayout greLayout;
	// GMAT 部件
	private TextView gmatText;
	// GMAT 外围布局部件
	private LinearLayout gmatLayout;
	// TOELF 部件
	private TextView toeflText;
	// IELTS 部件
	private TextView ieltsText;
	// ACT 和SAT 外围布局部件
	private LinearLayout actOrSatLayout;

	PersonalData personalData;
	DataManager dataManager;

	@Override
	public void initLayout() {
		setContentView(R.layout.layout_show_myinfo);
	}

	@Override
	public void initViews() {
		// 初始化部件
		backImage = (ImageView) findViewById(R.id.img_my_back);
		redactButton = (TextView) findViewById(R.id.tv_my_redact);

		countryText = (TextView) findViewById(R.id.tv_country_name);
		intakeText = (TextView) findViewById(R.id.tv_user_intake);
		applyForText = (TextView) findViewById(R.id.tv_apply_for_name);
		majorText = (TextView) findViewById(R.id.tv_major_name);
		stageText = (TextView) findViewById(R.id.tv_stage_name);
		schoolText = (TextView) findViewById(R.id.tv_school_name);
		gpaText = (TextView) findViewById(R.id.tv_user_gpa);

		satText = (TextView) findViewById(R.id.tv_user_sat);
		satLayout = (LinearLayout) findViewById(R.id.ll_sat);
		actText = (TextView) findViewById(R.id.tv_user_act);
		actLayout = (LinearLayout) findViewById(R.id.ll_act);
		greText = (TextView) findViewById(R.id.tv_user_gre);
		greLayout = (LinearLayout) findViewById(R.id.ll_gre);
		gmatText = (TextView) findViewById(R.id.tv_user_gmat);
		gmatLayout = (LinearLayout) findViewById(R.id.ll_gmat);
		toeflText = (TextView) findViewById(R.id.tv_user_toefl);
		ieltsText = (TextView) findViewById(R.id.tv_user_ielts);
		actOrSatLayout = (LinearLayout) findViewById(R.id.ll_act_or_sat);

		// 设置监听
		backImage.setOnClickListener(clickListener);
		redactButton.setOnClickListener(clickListener);
	}

	@Override
	public void initData() {
		// context is set here, not in initViews, and loadPersonalData reads it, so this assignment
		// has to come before the load below.
		context = this;
		dataManager = DataManager.getInstance();
		loadPersonalData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads each time the activity returns from being stopped, so the labels are refreshed
		// from the server.
		loadPersonalData();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so Umeng analytics can time this page.
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * The field is created with the instance, so it already exists when initViews attaches it to
	 * the back and edit views.
	 */
	View.OnClickListener clickListener = new MyInfoClickListener(this);

	private void loadPersonalData() {
		// Passes an empty string and this class's name; the reply goes to a MyInfoRequestCallback
		// bound to this activity.
		AbroadRequest.requestUser(context, "", ShowMyInfoActivity.class.getName(), new MyInfoRequestCallback(this));
	}


	/**
	 * show person information
	 *
	 * @param data
	 */
	void showPersonalData(PersonalData data) {
		// set PersonalData into xml
		countryText.setText(textOrPlaceholder(data.data.country_name));
		// The ACT/SAT block shows only when country_name equals this fixed string; any other
		// value, null included, hides it. data and data.data must be non-null for this method.
		if ("\u7f8e\u56fd".equals(data.data.country_name)) {
			actOrSatLayout.setVisibility(View.VISIBLE);
		} else {
			actOrSatLayout.setVisibility(View.GONE);
		}
		intakeText.setText(textOrPlaceholder(data.data.user_intake));
		applyForText.setText(textOrPlaceholder(data.data.apply_for_name));
		majorText.setText(textOrPlaceholder(data.data.major_name));
		stageText.setText(textOrPlaceholder(data.data.stage_name));
		schoolText.setText(textOrPlaceholder(data.data.school_name));
		gpaText.setText(textOrPlaceholder(data.data.user_gpa));

		// The comparison uses the value after textOrPlaceholder, so a null or empty apply_for_name
		// becomes the not_write text and, unless that equals R.string.ben, shows the GRE and GMAT
		// rows.
		if (getResources().getString(R.string.ben).equals(
				textOrPlaceholder(data.data.apply_for_name))) {
			greLayout.setVisibility(View.GONE);
			gmatLayout.setVisibility(View.GONE);
			satLayout.setVisibility(View.VISIBLE);
			actLayout.setVisibility(View.VISIBLE);
			satText.setText(textOrPlaceholder(data.data.user_sat));
			actText.setText(textOrPlaceholder(data.data.user_act));
		} else {
			satLayout.setVisibility(View.GONE);
			actLayout.setVisibility(View.GONE);
			greLayout.setVisibility(View.VISIBLE);
			gmatLayout.setVisibility(View.VISIBLE);
			greText.setText(textOrPlaceholder(data.data.user_gre));
			gmatText.setText(textOrPlaceholder(data.data.user_gmat));
		}
		// TOEFL and IELTS are filled whichever branch ran above.
		toeflText.setText(textOrPlaceholder(data.data.user_toefl));
		ieltsText.setText(textOrPlaceholder(data.data.user_ielts));

	}

	public String textOrPlaceholder(String text) {

		// Only null and "" are replaced; a string of spaces, such as "  ", is returned unchanged
		// and shown as blank.
		if (text == null || text.equals("")) {
			text = getResources().getString(R.string.not_write);
		}
		return text;
	}
}
