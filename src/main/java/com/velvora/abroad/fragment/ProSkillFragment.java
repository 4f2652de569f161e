/*
 * Lists the specialities of the university held by the host ScoreActivity in an expandable list.
 * If the host has no university data, or the speciality list is null or empty, the list is hidden
 * and a placeholder image and message are shown instead.
 */
package com.velvora.abroad.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.activity.ScoreActivity;
import com.velvora.abroad.adapter.SpecialityExpandableAdapter;
import com.velvora.abroad.bean.UniversityInfos$DataEntity$SpecialityEntity;

import java.util.ArrayList;

public class ProSkillFragment extends Fragment{
	private ExpandableListView expandList;
	private SpecialityExpandableAdapter adapter;
	private TextView initText;
	private ImageView initImage;
	ArrayList<UniversityInfos$DataEntity$SpecialityEntity> specialities;
	ScoreActivity scoreActivity;
	private LinearLayout nullDataLayout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a ScoreActivity; any other activity makes this cast throw.
		scoreActivity = (ScoreActivity) activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout_* attributes from the XML are not applied.
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_proskill, null);
		expandList=(ExpandableListView) view.findViewById(R.id.proskill_expand);
		expandList.setDivider(null);
		nullDataLayout=(LinearLayout) view.findViewById(R.id.incl_data_null);
		initText=(TextView) view.findViewById(R.id.tv_init);
		initImage=(ImageView) view.findViewById(R.id.iv_init_pic);
		specialities=new ArrayList<UniversityInfos$DataEntity$SpecialityEntity>();
		
		if (scoreActivity.universityInfos!=null
				&&scoreActivity.universityInfos.data.speciality!=null&&scoreActivity.universityInfos.data.speciality.size()!=0) {
			// The cast assumes the host's list is an ArrayList; the adapter uses that same list
			// object, not a copy.
			specialities=(ArrayList<UniversityInfos$DataEntity$SpecialityEntity>) scoreActivity.universityInfos.data.speciality;
			adapter=new SpecialityExpandableAdapter(getActivity(), specialities);
			expandList.setVisibility(View.VISIBLE);
			nullDataLayout.setVisibility(View.GONE);
			// Asks the parent not to intercept touch events, so gestures stay with the list.
			expandList.getParent().requestDisallowInterceptTouchEvent(true);
			expandList.setAdapter(adapter);
			// Removing the group indicator hides the default expand arrow on each group row.
			expandList.setGroupIndicator(null);
		}else {
			initImage.setImageResource(R.mipmap.proskill_null);
			initText.setText("暂时没有这所院校的专业汇总呦！");
			expandList.setVisibility(View.GONE);
			nullDataLayout.setVisibility(View.VISIBLE);
		
		}
		
		
		return view;
	}
	
}
