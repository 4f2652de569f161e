/*
 * Turns the keyboard's send action in the FindRturnActivity search box into a search. With a
 * network connection it hides the soft keyboard, stores the query in the static pendingQuery, and
 * replaces this screen with SearchReturnActivity, passing the text under the "search" extra.
 */
package com.velvora.abroad.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;

class FindRturnSearchEditorListener implements TextView.OnEditorActionListener {

    final FindRturnActivity activity;

    FindRturnSearchEditorListener(FindRturnActivity outer) {
        this.activity = outer;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Without a network a toast is shown and false is returned for every action, so the
        // editor's default handling goes on.
        if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
            ToastUtils.show(activity.getApplicationContext(), "网络不可用！");
            return false;
        } else {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                Intent intent = new Intent(FindRturnActivity.appContext, SearchReturnActivity.class);
                // The input method manager is fetched and kept on the activity; hiding uses the
                // search box's window token.
                activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
                FindRturnActivity.pendingQuery = activity.searchEditText.getText().toString();
                intent.putExtra("search", FindRturnActivity.pendingQuery);
                activity.startActivity(intent);
                // finish removes this screen, so going back from the search results does not
                // return here.
                activity.finish();
                return true;
            }
            // Other IME actions are left unhandled.
            return false;
        }
    }
}
