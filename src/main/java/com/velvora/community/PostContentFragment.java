/*
 * Edits a post's title and content, prefilled from the host activity's intent extras "title" and
 * "content". The "clickType" extra picks which field gets focus. Title edits go to
 * TitleLengthWatcher and the complete button to PostContentSubmitListener, while message 4 is sent
 * to the handler 300 ms after the views are set up. onCreate reads the context and input method
 * service from the activity, so the fragment must be attached by then.
 */
package com.velvora.community;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velvora.login.widget.AppWarnDialog;

public class PostContentFragment extends Fragment {

	Context context;
	EditText titleEdit;
	EditText contentEdit;
	int clickType;
	
	TextView completeButton;
	
	public Handler handler = new PostContentHandler(this);
	
	private TextWatcher textWatcher = new TitleLengthWatcher(this);
	private AppWarnDialog warnDialog;
	InputMethodManager inputMethodManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(LayoutRes.layout_postcontent, null);
		initViews(view);
		
		showGiveUpDialog();
		return view;
	}
	
	private void initViews(View view){
		completeButton = (TextView) view.findViewById(IdRes.tv_complete_btn);
		completeButton.setOnClickListener(new PostContentSubmitListener(this));
		
		titleEdit = (EditText) view.findViewById(IdRes.et_post_title);
		titleEdit.addTextChangedListener(textWatcher);
		contentEdit = (EditText) view.findViewById(IdRes.et_post_content);
		
		titleEdit.setText(getActivity().getIntent().getStringExtra("title"));
		contentEdit.setText(getActivity().getIntent().getStringExtra("content"));
		// Defaults to 1, which focuses the title; any other value focuses the content field.
		clickType = getActivity().getIntent().getIntExtra("clickType", 1);
		if (clickType == 1){
			titleEdit.requestFocus();
			titleEdit.setFocusableInTouchMode(true);
			
		}else{
			contentEdit.requestFocus();
			contentEdit.setFocusableInTouchMode(true);
			
		}
		handler.sendEmptyMessageDelayed(4, 300L);
		
	}
	
	/**
	 * Builds a two-button confirmation dialog for giving up the post, with PostContentCallback
	 * handling the answer. It is only configured here, not displayed.
	 */
	private void showGiveUpDialog(){
		warnDialog = new AppWarnDialog(getActivity(), StyleRes.customDialog);
		warnDialog.setOneButton(false);
		warnDialog.setMessage(CommunityStrings.giveup_post);
		warnDialog.setYesButton(CommunityStrings.dialog_yes);
		warnDialog.setNoButton(CommunityStrings.dialog_no);
		warnDialog.setListener(new PostContentCallback(this));
	}
}
