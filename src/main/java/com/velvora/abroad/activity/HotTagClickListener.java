/*
 * Turns a tap on a hot-search tag into a fresh search in SearchReturnActivity: the tag's text
 * becomes the keyword and fills the search box, the suggestion panel and keyboard go away, and
 * page 1 of results is requested.
 */
package com.velvora.abroad.activity;

import android.view.View;
import android.widget.TextView;

class HotTagClickListener implements View.OnClickListener {

    final SearchReturnActivity activity;
    final TextView textView;

    HotTagClickListener(SearchReturnActivity activity, TextView textView){
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        activity.keyword = textView.getText().toString();
        activity.searchEdit.setText(activity.keyword);
        activity.loadEnabled = true;
        activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        activity.searchShowLayout.setVisibility(View.GONE);
        // Page is reset to 1 so the search starts from the first page of results.
        activity.page = 1;
        activity.resultList.setPullLoadEnable(false);
        activity.loadSearchResults(activity.page);
        activity.schoolCheckBox.setVisibility(View.VISIBLE);
        activity.schoolCheckBox.setChecked(false);
    }
}
