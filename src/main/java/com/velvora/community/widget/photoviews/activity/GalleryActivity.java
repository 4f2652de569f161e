/*
 * Pages full-screen through pictures with a dot indicator, opening at the position extra. With
 * is_load_network set, it builds one placeholder PhotoView per URL in the photo_list extra and the
 * adapter loads each URL, with a screen-sized suffix, when its page is instantiated; otherwise
 * each page shows a bitmap from the shared Bimp.tempSelectBitmap. Page views are built up front in
 * listViews and shared with MyPageAdapter, and pageChangeListener moves the highlighted dot in
 * tips through location. A tap on any page or Back closes the screen with no transition.
 */
package com.velvora.community.widget.photoviews.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.util.ScreenUtil;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.StyleRes;
import com.velvora.community.widget.photoviews.utils.Bimp;
import com.velvora.community.widget.photoviews.zoom.PhotoView;
import com.velvora.community.widget.photoviews.zoom.PhotoViewAttacher.OnViewTapListener;
import com.velvora.community.widget.photoviews.zoom.ViewPagerFixed;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends Activity {

    private Intent intent;
    private LinearLayout llpoint;
    List<String> photoList;
    boolean isLoadNetwork;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isNightStyle = PreferenceUtil.getBoolean(this, "night_style", false);
        if (isNightStyle)
            setTheme(StyleRes.CommunityNightTheme);
        else
            setTheme(StyleRes.CommunityDayTheme);

        setContentView(LayoutRes.plugin_camera_gallery);
        intent = getIntent();
        // Missing extras mean local mode.
        isLoadNetwork = intent.getBooleanExtra("is_load_network", false);
        photoList = intent.getStringArrayListExtra("photo_list");

        // A missing list becomes empty, so network mode then builds no pages or dots.
        if (photoList == null)
            photoList = new ArrayList<String>();

        pager = (ViewPagerFixed) findViewById(IdRes.vp_gallery_view);
        // The listener is set before initPage so it is already in place when initPage jumps to the
        // starting page.
        pager.setOnPageChangeListener(pageChangeListener);
        initPage();
    }

    private void initPage() {
        llpoint = (LinearLayout) findViewById(IdRes.ll_gallery_point);
        ViewGroup.LayoutParams wrapLayout;

        // Network mode: one placeholder page per URL; the pictures themselves load later in
        // instantiateItem.
        if (isLoadNetwork) {
            for (int i = 0; i < photoList.size(); i++) {
                initListViews();
            }

            tips = new ImageView[photoList.size()];
            for (int i = 0; i < tips.length; i++) {
                ImageView imageView = new ImageView(this);
                // Each dot is 10 by 10 pixels with 5 pixels of margin on each side; only the dot
                // at location, 0 at this point, starts highlighted.
                wrapLayout = new ViewGroup.LayoutParams(10, 10);
                imageView.setLayoutParams(wrapLayout);
                if (i == location) {
                    imageView.setBackgroundResource(DrawableRes.page_point_now);
                } else {
                    imageView.setBackgroundResource(DrawableRes.page_point);
                }

                tips[i] = imageView;
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lParams.leftMargin = 5;
                lParams.rightMargin = 5;
                llpoint.addView(imageView, lParams);
            }

            adapter = new MyPageAdapter(this, listViews);
            pager.setAdapter(adapter);

            // The start position defaults to 0; the indicator follows through pageChangeListener.
            int pos = intent.getIntExtra("position", 0);
            pager.setCurrentItem(pos);
        } else {
            // Local mode decodes the picked pictures here, so nothing loads later.
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                initListViews(Bimp.tempSelectBitmap.get(i).getBitmap());
            }
            // One dot per picked bitmap, the same count as the pages just built.
            tips = new ImageView[Bimp.tempSelectBitmap.size()];
            for (int i = 0; i < tips.length; i++) {
                ImageView imageView = new ImageView(this);
                wrapLayout = new ViewGroup.LayoutParams(10, 10);
                imageView.setLayoutParams(wrapLayout);
                if (i == location) {
                    imageView.setBackgroundResource(DrawableRes.page_point_now);
                } else {
                    imageView.setBackgroundResource(DrawableRes.page_point);
                }

                tips[i] = imageView;
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lParams.leftMargin = 5;
                lParams.rightMargin = 5;
                llpoint.addView(imageView, lParams);
            }

            adapter = new MyPageAdapter(this, listViews);
            pager.setAdapter(adapter);
            // Only local mode adds a 10 pixel gap between pages.
            pager.setPageMargin(10);

            int pos = intent.getIntExtra("position", 0);
            pager.setCurrentItem(pos);
        }
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("gallery_page");
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("gallery_page");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.logDebug("galleryActivity onDestroy");
        // Detaches each page background's callback and drops the activity's page list before
        // asking the VM to collect garbage.
        unbindDrawables();

        System.gc();
    }

    private void unbindDrawables() {
        if (listViews != null) {
            for (int i = 0; i < listViews.size(); i++) {
                // Every page got a background from setBackgroundColor in initListViews, so
                // getBackground is non-null for these views.
                listViews.get(i).getBackground().setCallback(null);
            }
            listViews = null;
        }
    }

    /**
     * Local page: a black background behind the given bitmap; a tap closes the screen.
     */
    private void initListViews(Bitmap bm) {
        if (listViews == null)
            listViews = new ArrayList<PhotoView>();
        PhotoView img = new PhotoView(this);
        img.setBackgroundColor(0xff000000);
        img.setImageBitmap(bm);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View arg0, float arg1, float arg2) {
                finishThis();
            }
        });
        listViews.add(img);
    }

    /**
     * Network page: starts on the default placeholder drawable, which ImageLoader replaces once
     * the page is instantiated.
     */
    private void initListViews() {
        if (listViews == null)
            listViews = new ArrayList<PhotoView>();
        PhotoView img = new PhotoView(this);
        img.setBackgroundColor(0xff000000);
        img.setImageResource(DrawableRes.course_list_small_default);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View arg0, float arg1, float arg2) {
                finishThis();
            }
        });
        listViews.add(img);
    }

    class MyPageAdapter extends PagerAdapter {
        private ArrayList<PhotoView> listViews;

        private DisplayImageOptions options;
        /**
         * Suffix added to every URL; the constructor replaces this default with one sized to the
         * screen.
         */
        private String quality = "@70q.jpg";
        private int size;

        public MyPageAdapter(GalleryActivity galleryActivity, ArrayList listViews2) {
            this.listViews = listViews2;
            int w = ScreenUtil.getScreenWidth(galleryActivity);
            int h = ScreenUtil.getScreenHeight(galleryActivity);
            options = ImageOptionsUtil.getDisplayOptions(DrawableRes.course_list_small_default);
            // Builds the size and quality suffix from the screen, e.g. a 1080 by 1920 screen gives
            // @1080w_1920h_70q.jpg.
            quality = "@" + w + "w_" + h + "h_70q.jpg";
            // The page count is taken once here; later changes to the list count only after
            // setListViews.
            size = listViews2 == null ? 0 : listViews2.size();
        }

        public void setListViews(ArrayList<PhotoView> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-instantiate every page after
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        /**
         * Removes the page view from the pager; the view stays in listViews so it can be added
         * again later.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPagerFixed) arg0).removeView(listViews.get(arg1 % size));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            try {
                // Adds the prebuilt page, then in network mode loads its URL plus quality into
                // it.
                PhotoView imageView = listViews.get(arg1);
                ((ViewPagerFixed) arg0).addView(imageView);
                if (isLoadNetwork) {
                    ImageLoader.getInstance().displayImage(photoList.get(arg1) + quality, imageView, options);
                }
            } catch (Exception e) {
            }
            // The view is returned even if adding or loading threw; for indexes below size, arg1 %
            // size is arg1 itself, and isViewFromObject matches pages by this identity.
            return listViews.get(arg1 % size);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    private ViewPagerFixed pager;
    ImageView[] tips;
    private MyPageAdapter adapter;
    /**
     * Index of the highlighted dot; onPageSelected resets the old dot before moving this to the
     * new page.
     */
    int location = 0;
    /**
     * Filled lazily by the initListViews overloads and set to null in onDestroy.
     */
    private ArrayList<PhotoView> listViews = null;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int arg0) {
            tips[location].setBackgroundResource(DrawableRes.page_point);
            location = arg0;
            tips[arg0].setBackgroundResource(DrawableRes.page_point_now);
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        };

        public void onPageScrollStateChanged(int arg0) {
        }
    };

    final void finishThis() {
        finish();
        // Transition resources 0 and 0 turn off the closing animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Back closes with no transition. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishThis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An ACTION_DOWN that DialogUtil.isFastClick flags is consumed and reaches no page. Other
        // events pass through.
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
