package com.velvora.baselib.core.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base activity: it is the click listener of its views and hands every click to onClickEvent.
 */
public class CoreFragmentActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    public void onClickEvent(View v) {
    }
}
