/*
 * Edits the stage, school and test-score part of a study-abroad profile, starting from the MyInfos
 * option lists and the PersonalData record in the intent, plus country, intake, apply-for and
 * major values. initData fills the form, finds the stage position and stage id, and fills the
 * school list. Positions above 2 use university_school and the rest use middle_school, both at
 * startup and in loadSchools. buildParams then collects the intent values, the picked stage and
 * school, and the current score text into the shared params map.
 */
package com.velvora.abroad.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.MyInfos;
import com.velvora.abroad.bean.PersonalData;
import com.velvora.abroad.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NextPersonalInfoActivity extends BaseActivity{
	Context context;
	private FrameLayout classLayout, schoolLayout;
	PopupWindow popupWindow;
	private TextView confirmButton, cancelButton, popupTitle;
	private WheelPicker pickerMain, pickerSecond;
	
	private ImageView backImage;
	EditText gpaEdit, toeflEdit, ieltsEdit, satEdit, actEdit;
	ArrayList<String> stageNames, schoolNames;
	private LinearLayout myInfoLayout, scoreBenLayout;
    MyInfos myInfos;
    private TextView okText;
    TextView classText, schoolText;
    private PersonalData personalData;
    boolean isMiddleSchool = true;
    String countryName;
    
    Map<String, Object> params;
    private String intake;
    private String countryId;
    private String applyForId;
    private String applyForName;
    private String major;
    
	@Override
	public void initLayout() {
		setContentView(R.layout.layout_myinfo);
		context = this;
	}

	@Override
	public void initViews() {
		classLayout = (FrameLayout) findViewById(R.id.fl_class);
		schoolLayout = (FrameLayout) findViewById(R.id.fl_school);
		backImage = (ImageView) findViewById(R.id.back_info);
		gpaEdit = (EditText) findViewById(R.id.et_gpa);
		toeflEdit = (EditText) findViewById(R.id.et_toelf);
		ieltsEdit = (EditText) findViewById(R.id.et_ielts);
		satEdit = (EditText) findViewById(R.id.et_sat);
		actEdit = (EditText) findViewById(R.id.et_act);
		schoolText = (TextView) findViewById(R.id.tv_school);
		classText = (TextView) findViewById(R.id.tv_class);
		okText = (TextView) findViewById(R.id.tv_ok);
		myInfoLayout = (LinearLayout) findViewById(R.id.ll_myinfo);
		
		scoreBenLayout = (LinearLayout) findViewById(R.id.ll_score_ben);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		myInfos = (MyInfos) intent.getSerializableExtra("myInfos");
		personalData = (PersonalData) intent.getSerializableExtra("personalData");
		countryId = intent.getStringExtra("user_country_id");
		intake = intent.getStringExtra("user_intake");
		applyForId = intent.getStringExtra("user_apply_for_id");
		applyForName = intent.getStringExtra("user_apply_for_name");
		major = intent.getStringExtra("user_major");
		countryName = intent.getStringExtra("country_name");
		
		stageNames = new ArrayList<String>();
		schoolNames = new ArrayList<String>();
		
		// Both extras must be present for the form to be prefilled. Without them the fields keep
		// their layout defaults, and schoolNames stays empty until loadSchools runs.
		if (null != personalData && null != myInfos) {
			fillFromPersonalData(personalData);
			
			// The loop does not stop at a match, so if two stages share a name the last one sets
			// stageIndex. If none matches, stageIndex stays 0 and isMiddleSchool keeps its initial
			// true. Example: a stored stage at position 3 gives isMiddleSchool false and the
			// university list.
			for (int i = 0; i < myInfos.data.stage.size(); i++) {
				if (myInfos.data.stage.get(i).stage_name.equals(personalData.data.stage_name)) {
					stageIndex = i;
					if (i > 2) {
						isMiddleSchool = false;
					} else {
						isMiddleSchool = true;
					}
				}
			}
			
			if (isMiddleSchool) {
				for (int i = 0; i < myInfos.data.middle_school.size(); i++) {
					schoolNames.add(myInfos.data.middle_school.get(i));
				}
			} else {
				for (int i = 0; i < myInfos.data.university_school.size(); i++) {
					schoolNames.add(myInfos.data.university_school.get(i));
				}
			}
			
		}
		
		// For any country name other than the literal compared here, the SAT/ACT block is hidden
		// and both fields are cleared, so buildParams sends empty strings for user_sat and
		// user_act.
		if (!countryName.equals("美国")) {
			scoreBenLayout.setVisibility(View.GONE);
			satEdit.setText("");
			actEdit.setText("");
		}

		// This runs after fillFromPersonalData, so classText holds either the stored stage name or
		// the placeholder. stageId is found by matching that text and stays empty when nothing
		// matches.
		for (final MyInfos.DataEntity.StageEntity s : myInfos.data.stage) {
			stageNames.add(s.stage_name);

			if (classText.getText().toString().equals(s.stage_name)) {
				stageId = s.stage_id + "";
			}
		}
		
		params = new HashMap();
		
		classLayout.setOnClickListener(clickListener);
		schoolLayout.setOnClickListener(clickListener);
		okText.setOnClickListener(clickListener);
		backImage.setOnClickListener(clickListener);
		
		// The watchers are attached only after the prefill and clearing above, so those setText
		// calls do not pass through them.
		addLimitWatcher(context, gpaEdit, 0, 100);
		addLimitWatcher(context, toeflEdit, 0, 120);
		addLimitWatcher(context, ieltsEdit, 0, 9);
		addLimitWatcher(context, satEdit, 0, 2400);
		addLimitWatcher(context, actEdit, 0, 36);
		
	}

	/**
	 * This is created when the activity object is constructed, so it already exists when initData
	 * and showWheelPopup attach it. One instance serves the two picker areas, OK, back and the
	 * popup buttons.
	 */
	View.OnClickListener clickListener = new NextInfoClickListener(this);

	int stageIndex = 0;
	int pickerIndex = 0;
	int pickerType = 0;
	String schoolName = "", stageId = "";
	boolean promptEnabled = true;
	// Set by NextInfoClickListener on OK: whether the picked stage uses the middle school list.
	boolean flag;
	/**
	 * Each call inflates a new view and popup, showing one wheel filled from arrayList under the
	 * given title. The position for the current pickerType is reset first, so a new popup starts
	 * at the first entry; other pickerType values reset neither. Nothing is shown when
	 * myInfos.data is null.
	 */
	final void showWheelPopup(ArrayList<String> arrayList, String title) {

		if (pickerType == 0) {
			stageIndex = 0;
		} else if (pickerType == 1) {
			pickerIndex = 0;
		}
		if (null != myInfos.data) {
			View dialogView = LayoutInflater.from(context).inflate(
					R.layout.dialog_myinfo_item, null);
			pickerMain = (WheelPicker) dialogView
					.findViewById(R.id.wheelView1);
			pickerSecond = (WheelPicker) dialogView
					.findViewById(R.id.wheelView2);
			pickerSecond.setVisibility(View.GONE);
			confirmButton = (TextView) dialogView.findViewById(R.id.tv_py_ok);
			cancelButton = (TextView) dialogView.findViewById(R.id.tv_py_no);
			popupTitle = (TextView) dialogView.findViewById(R.id.tv_popu_title);
			popupTitle.setText(title);
			cancelButton.setOnClickListener(clickListener);
			confirmButton.setOnClickListener(clickListener);
			boolean state = true;

			configurePicker(pickerMain, arrayList, state);

			pickerMain
					.setOnItemSelectedListener(new WheelPickerChangeListener(this));
			popupWindow = new PopupWindow(dialogView,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// PopupWindow needs a background drawable for outside touches to dismiss it on older
			// Android versions. Together with outside touch and focus, this lets a tap outside or
			// the back key close it.
			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setAnimationStyle(0);
			popupWindow.showAtLocation(myInfoLayout, Gravity.BOTTOM, 0, 0);
		}
	}

	private void configurePicker(WheelPicker picker, ArrayList<String> arrayList,
			boolean state) {
		picker.setState(state);
		picker.setCyclic(false);
		picker.setData(arrayList);
		picker.setCurved(true);
		picker.setItemTextSize(50);// 字体大小
		picker.setCurtain(false);
		picker.setIndicator(true);// 是否有指示器
		picker.setIndicatorColor(Color.parseColor("#e9e9e9"));// 指示器颜色

		picker.setItemTextColor(Color.BLACK);
	}

	 /**
	  * A placeholder literal is shown for a missing school or stage name. schoolName is taken over
	  * only when a real name exists, so an empty stored school leaves it empty. Score values are
	  * copied as they are, and a null score shows as an empty field.
	  */
	 private void fillFromPersonalData(PersonalData p) {

		if (p.data.school_name == null || p.data.school_name.equals("")) {
			schoolText.setText("必填");
		} else {
			schoolText.setText(p.data.school_name);
			schoolName = p.data.school_name;
		}
		if (p.data.stage_name == null || p.data.stage_name.equals("")) {
			classText.setText("必填");
		} else {
			classText.setText(p.data.stage_name);
		}
		gpaEdit.setText(p.data.user_gpa);
		toeflEdit.setText(p.data.user_toefl);
		ieltsEdit.setText(p.data.user_ielts);
		satEdit.setText(p.data.user_sat);
		actEdit.setText(p.data.user_act);
	}

	/**
	 * The score fields are read at call time, so this must run after the user's last edit and
	 * before params is sent. Stage and school come from stageId and schoolName, not from the
	 * labels on screen.
	 */
	final void buildParams() {
		params.put("user_country_id", countryId);
		params.put("user_intake", intake);
		params.put("user_apply_for_id", applyForId);
		params.put("user_apply_for_name", applyForName);
		params.put("user_major", major);
		params.put("user_stage", stageId);
		
		params.put("user_school", schoolName);
		params.put("user_gpa", gpaEdit.getText().toString());
		params.put("user_sat", satEdit.getText().toString());
		params.put("user_act", actEdit.getText().toString());
		params.put("user_toefl", toeflEdit.getText().toString());
		params.put("user_ielts", ieltsEdit.getText().toString());
	}

	 /**
	  * The dialog cannot be closed by touching outside, only through the OK button's dismiss
	  * listener. A null message keeps the text from the layout.
	  */
	 void showMessageDialog(String message) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);

		dialog.setCanceledOnTouchOutside(false);

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog, null);
		TextView btnOK = (TextView) view.findViewById(R.id.ok);
		TextView tvMessage = (TextView) view.findViewById(R.id.tv_marn_info);
		if (message != null) {
			tvMessage.setText(message);
		}

		btnOK.setOnClickListener(new NextInfoDialogDismissListener(this, dialog));

		dialog.setContentView(view);
		dialog.show();
	}

	private void addLimitWatcher(Context context, final EditText editText,
			final int min, final int max) {
		editText.addTextChangedListener(new RangeTextWatcher(this, min, max, editText));
	}

	void loadSchools(int position) {

		// The list is cleared first so that picking a different stage replaces the list instead of
		// appending to the old one.
		schoolNames.clear();

		// stages up to index 2 use the middle school list, later ones the university list
		if (position <= 2) {
			for (final String school : myInfos.data.middle_school) {
				schoolNames.add(school);
			}
		} else {
			for (final String school : myInfos.data.university_school) {
				schoolNames.add(school);
			}
		}
	}

}
