/*
 * Fixes the setup order for subclass screens: after super.onCreate, initLayout runs, then
 * initViews, then initData, so each step can rely on the ones before it.
 */
package com.velvora.abroad.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initViews();
        initData();
    }

    public abstract void initLayout();

    public abstract void initViews();

    public abstract void initData();
}
