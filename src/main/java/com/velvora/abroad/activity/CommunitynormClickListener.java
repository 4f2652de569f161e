/*
 * Forwards every click on the view it is attached to into a refresh of the owning
 * CommunitynormActivity, through its refreshView method.
 */
package com.velvora.abroad.activity;

import android.view.View;

/**
 *  点击页面刷新界面
 */

class CommunitynormClickListener implements View.OnClickListener{

    final CommunitynormActivity activity;
    CommunitynormClickListener(CommunitynormActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshView();
    }
}
