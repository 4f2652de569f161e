/*
 * Edits the user's study intentions through four rows: country, study time, apply and intent.
 * initData attaches one shared click listener to the rows, goMyBgText and the back image, then
 * requests the user's info. showPickerDialog opens a bottom popup with one or two WheelPicker
 * columns. Selections in either column go to PickerSelectListener, and scrolling in the second
 * column goes to PickerScrollListener. showInfoDialog shows a message with a single button.
 */
package com.velvora.abroad.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.api.AbroadRequest;
import com.velvora.abroad.base.BaseActivity;
import com.velvora.abroad.bean.MyInfos;
import com.velvora.abroad.bean.PersonalData;
import com.velvora.abroad.tracking.DataManager;
import com.velvora.abroad.wheelpicker.WheelPicker;
import com.velvora.abroad.wheelpicker.WheelPickerListener;

import java.util.ArrayList;

public class MyPersonalInfoActivity extends BaseActivity {
	/**
	 * Static handle to the live instance. onDestroy clears it only while it still points at that
	 * same instance.
	 */
	public static Activity activityInstance;
	TextView goMyBgText, countryText,applyText, studyTimeText, intentText;
	private ImageView backImage;
	private FrameLayout countryLayout, studyTimeLayout, applyLayout, intentLayout;
	private TextView pickerOkText, pickerCancelText, pickerTitleText;
	private LinearLayout myIntentLayout;
	Context context;

	//popupWindow
	PopupWindow pickerPopup;
	WheelPicker firstPicker, secondPicker;
	ArrayList<String> countryList, studyTimeList, applyList, intentList,majorList;
	/**
	 * Current choices for the rows. All of them start empty.
	 */
	String selectedCountry="", selectedStudyTime="", selectedApply="", selectedApplyName="",selectedMajor="";
	int selectedIndex=0;

	//bean
	MyInfos myInfos;
	DataManager dataManager;
	PersonalData personalData;

	View.OnClickListener clickListener = new PersonalInfoClickListener(this);
    /**
     * Wheel positions, reset to 0 each time showPickerDialog opens.
     */
    int firstPickerIndex = 0;
    int secondPickerIndex = 0;
	WheelPickerListener wheelListener = new PickerSelectListener(this);
	@Override
	public void initLayout() {
		setContentView(R.layout.layout_myintent);
	}

	@Override
	public void initViews() {
		countryLayout = (FrameLayout) super.findViewById(R.id.fl_country);
		studyTimeLayout = (FrameLayout) super.findViewById(R.id.fl_study_time);
		applyLayout = (FrameLayout) super.findViewById(R.id.fl_apply);
		intentLayout = (FrameLayout) super.findViewById(R.id.fl_intent);
		goMyBgText = (TextView) super.findViewById(R.id.tv_go_mybg);
		countryText = (TextView) super.findViewById(R.id.tv_country);
		studyTimeText= (TextView) super.findViewById(R.id.tv_study_time);
		applyText = (TextView) super.findViewById(R.id.tv_apply);
		intentText = (TextView) super.findViewById(R.id.tv_intent);
		backImage = (ImageView) super.findViewById(R.id.back_info);
		goMyBgText = (TextView) super.findViewById(R.id.tv_go_mybg);
		myIntentLayout = (LinearLayout) super.findViewById(R.id.ll_myintent);
	}

	@Override
	public void initData() {
		context = this;
		activityInstance = this;
		
		// The shared listener is also attached later to the popup's OK and cancel texts.
		applyLayout.setOnClickListener(clickListener);
		countryLayout.setOnClickListener(clickListener);
		intentLayout.setOnClickListener(clickListener);
		studyTimeLayout.setOnClickListener(clickListener);
		goMyBgText.setOnClickListener(clickListener);
		backImage.setOnClickListener(clickListener);


		//初始化各个数据集
		countryList = new ArrayList<>();
		studyTimeList = new ArrayList<>();
		applyList = new ArrayList<>();
		intentList = new ArrayList<>();
		majorList = new ArrayList<>();

		// Must come after setOnClickListener, which makes a view clickable again. goMyBgText
		// starts out disabled.
		goMyBgText.setClickable(false);
		dataManager= DataManager.getInstance();
		// PersonalInfoCallback receives the user info and then asks for the option lists. The
		// picker dialog does nothing until that data is present in myInfos.
		AbroadRequest.requestUser(context, "", MyPersonalInfoActivity.class.getName(), new PersonalInfoCallback(this));
	}

	/**
	 * Does nothing until myInfos and its data have loaded. Each call inflates a new content view
	 * and popup, and a new popup replaces the one pickerPopup held before.
	 */
	final void showPickerDialog(boolean isSingle,ArrayList<String> firstPickerList, ArrayList<String> secondPickerList, String title) {
        firstPickerIndex = 0;
        secondPickerIndex = 0;
		if (myInfos!=null && myInfos.data!=null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_myinfo_item,
					null);
			firstPicker = (WheelPicker)contentView.findViewById(R.id.wheelView1);
			secondPicker = (WheelPicker)contentView.findViewById(R.id.wheelView2);
			pickerOkText = (TextView)contentView.findViewById(R.id.tv_py_ok);
			pickerCancelText = (TextView)contentView.findViewById(R.id.tv_py_no);
			pickerTitleText = (TextView)contentView.findViewById(R.id.tv_popu_title);
			pickerTitleText.setText(title);
			secondPicker.setOnWheelChangeListener(new PickerScrollListener(this));
			pickerCancelText.setOnClickListener(clickListener);
			pickerOkText.setOnClickListener(clickListener);

			//更新副列表数据集
			majorList.clear();
			
			// majorList is rebuilt from the first postgraduate_major entry only, so that list
			// needs at least one entry.
			for (MyInfos.DataEntity.PostgraduateMajorEntity.MajorEntity major : myInfos.data.postgraduate_major.get(0).major) {
				majorList.add(major.major_name);
			}
	
			// With isSingle, only the first wheel is configured and shown, and the second is GONE.
			// Both wheels still get the selection listener.
			if (isSingle) {
				configurePicker(firstPicker, firstPickerList, isSingle);
				secondPicker.setVisibility(View.GONE);
			}else {
				configurePicker(firstPicker, firstPickerList, isSingle);
				configurePicker(secondPicker, secondPickerList, isSingle);
			}
			
			firstPicker.setOnItemSelectedListener(wheelListener);
			secondPicker.setOnItemSelectedListener(wheelListener);

			// The popup is focusable and dismissed by outside touches, and it is anchored to the
			// bottom of the window that holds myIntentLayout.
			pickerPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					true);
			// A background drawable is set because older platform versions only dismiss on outside
			// touch when the popup has a background.
			pickerPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
			pickerPopup.setOutsideTouchable(true);
			pickerPopup.setFocusable(true);
			// Style 0 turns off the popup's show and hide animation.
			pickerPopup.setAnimationStyle(0);
			pickerPopup.showAtLocation(myIntentLayout, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Gives either wheel the same look: not cyclic, curved, text size 50, black text and an
	 * indicator line in #e9e9e9. The isSingle flag is passed through to setState.
	 */
	private void configurePicker(WheelPicker picker, ArrayList<String> data, boolean isSingle) {
		picker.setState(isSingle);//多列状态
		picker.setCyclic(false);//禁用循环
		picker.setData(data); //列表串
		picker.setCurved(true);
		picker.setItemTextSize(50);//字的大小
		picker.setCurtain(false);//半透明效果
		picker.setIndicator(true);//线显示
		picker.setIndicatorColor(Color.parseColor("#e9e9e9"));//指示灯颜色
		picker.setItemTextColor(Color.BLACK);
	}

	final void showInfoDialog(String info) {
		// A null info keeps the layout's own text. Touches outside the dialog do not close it, and
		// DialogDismissListener receives the dialog together with this activity.
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失

		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
		TextView button=(TextView)contentView.findViewById(R.id.ok);

		TextView infoTips = (TextView)contentView.findViewById(R.id.tv_marn_info);
		if (info != null) {
			infoTips.setText(info);

		}
		button.setOnClickListener(new DialogDismissListener(this, dialog));

		dialog.setContentView(contentView);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Clears the static handle only while it still points here, so a newer instance's handle
		// survives.
		if (activityInstance == this) {
			activityInstance = null;
		}
		super.onDestroy();
	}

}
