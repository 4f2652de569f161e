/*
 * Shows the list of album folders through FolderAdapter under a fixed title, with a back button
 * that closes the screen. It applies the saved day or night theme, reports page start and end to
 * analytics on resume and pause, and drops a DOWN touch that DialogUtil.isFastClick flags.
 */
package com.velvora.community.widget.photoviews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.CommunityStrings;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.StyleRes;
import com.velvora.community.widget.TitleTextView;
import com.velvora.community.widget.photoviews.adapter.FolderAdapter;
import com.umeng.analytics.MobclickAgent;

public class ImageFile extends Activity {

    private FolderAdapter folderAdapter;
    private ImageView navi_back_btn;
    private TitleTextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // night_style defaults to false, so the day theme is used unless true was saved; it must
        // be set before setContentView to affect the inflated layout.
        boolean isNightStyle = PreferenceUtil.getBoolean(this, "night_style", false);
        if (isNightStyle)
            setTheme(StyleRes.CommunityNightTheme);
        else
            setTheme(StyleRes.CommunityDayTheme);

        setContentView(LayoutRes.plugin_camera_image_file);

        mTitle = (TitleTextView) findViewById(IdRes.navi_title_text);
        // setText with a resource id shows the choose-album string, not the number.
        mTitle.setText(CommunityStrings.choose_ablum);

        navi_back_btn = (ImageView) findViewById(IdRes.navi_back_btn);
        navi_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter is given only this activity; what the list shows comes from FolderAdapter
        // itself.
        folderAdapter = new FolderAdapter(this);
        ListView lv_filelist = (ListView) findViewById(IdRes.lv_filelist);
        lv_filelist.setAdapter(folderAdapter);
    }

    protected void onResume() {
        super.onResume();
        // Page start and end bracket the time the screen is visible, and each pair is matched by
        // the page name imagefile_page.
        MobclickAgent.onPageStart("imagefile_page");
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("imagefile_page");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An ACTION_DOWN that DialogUtil.isFastClick flags is consumed and reaches no view. Every
        // other event is dispatched normally.
        boolean skip = false;
        System.out.println("按下");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (DialogUtil.isFastClick())
                skip = true;
            else
                skip = super.dispatchTouchEvent(event);
        } else {
            skip = super.dispatchTouchEvent(event);
        }
        return skip;
    }
}
