/*
 * Starts a search from a tapped history entry.
 */
package com.velvora.abroad.activity;

import android.view.View;
import android.widget.TextView;

    class SearchHistoryClickListener implements View.OnClickListener {

        final FindRturnActivity activity;
        final TextView textView;

        SearchHistoryClickListener (FindRturnActivity activity, TextView textView) {
            this.activity = activity;
            this.textView = textView;
        }

        @Override
        public void onClick(View arg0) {
            // The text goes into static pendingQuery because SearchJumpHandler reads it from there
            // when the delayed message arrives.
            FindRturnActivity.pendingQuery = textView.getText().toString();
            activity.searchEditText.setText(FindRturnActivity.pendingQuery);
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
            // The 200 ms delay lets the keyboard hide before the handler opens the results screen
            // and finishes this one.
            activity.handler.sendEmptyMessageDelayed(0, 200);
        }
    };
