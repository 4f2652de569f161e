/*
 * Runs a new search when the keyboard's send action fires in the search box. It hides the
 * suggestion panel, takes the box's text as the keyword, resets to page 1 with pull-loading on,
 * requests results, then hides the keyboard and shows the unchecked school checkbox.
 */
package com.velvora.abroad.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{

    final SearchReturnActivity activity;
    SearchEditorActionListener(SearchReturnActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean isEnter = false;
        // Other action ids return false so default editor handling still applies; returning true
        // marks the send action as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.searchShowLayout.setVisibility(View.GONE);

            activity.keyword = activity.searchEdit.getText().toString();
            activity.page = 1;
            // Pull-load is switched on before results arrive; UniversityListCallback turns it off
            // again when totalpage is 1 or less.
            activity.resultList.setPullLoadEnable(true);
            activity.loadEnabled = true;
            activity.loadSearchResults(activity.page);

            //cancle keyboard
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            activity.schoolCheckBox.setVisibility(View.VISIBLE);
            activity.schoolCheckBox.setChecked(false);
            isEnter = true;
        }
        return isEnter;
    }
}
