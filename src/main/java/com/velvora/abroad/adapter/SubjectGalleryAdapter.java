/*
 * Pages through university entries in a ViewPager, inflating a fresh view for each page. Each page
 * shows the university's names, keywords, introduction and a page counter. The name and match icon
 * on each page get click listeners bound to that page's position; the match icon opens the match
 * screen through SubjectGalleryMatchClickListener.
 */
package com.velvora.abroad.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.SubjectGalleryBean$DataEntity;
import com.velvora.baselib.util.DensityUtil;

import java.util.List;

public class SubjectGalleryAdapter extends PagerAdapter {

    /**
     * These public view fields and currentItem are overwritten on every instantiateItem call, so
     * they refer to the most recently created page, which need not be the page on screen.
     */
    public TextView galleryNumView;
    public TextView universityNameView;
    public TextView introView;
    public TextView subjectNameView;
    public TextView schoolInfoView;
    public ImageView matchIcon;
    FrameLayout matchInfoLayout;
    List<SubjectGalleryBean$DataEntity> items;
    Activity activity;
    SubjectGalleryBean$DataEntity currentItem;

    public SubjectGalleryAdapter(Activity activity, List<SubjectGalleryBean$DataEntity> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_subject_gallery_show, null);
        galleryNumView = (TextView) view.findViewById(R.id.tv_gallery_num);
        universityNameView = (TextView) view.findViewById(R.id.tv_university_name);
        introView = (TextView) view.findViewById(R.id.tv_school_introduce);
        subjectNameView = (TextView) view.findViewById(R.id.tv_subject_cn_name);
        schoolInfoView = (TextView) view.findViewById(R.id.tv_school_info);
        matchIcon = (ImageView) view.findViewById(R.id.iv_match);
        matchInfoLayout = (FrameLayout) view.findViewById(R.id.ll_match_info);

        //填充数据
        currentItem = items.get(position);
        schoolInfoView.setText(items.get(position).university_introduction);
        subjectNameView.setText(items.get(position).university_ch_name);
        introView.setText(items.get(position).university_keywords);

        // The span covers only the first character and enlarges it to 70dp converted to pixels.
        // The English name must therefore be at least one character long.
        SpannableStringBuilder builder = new SpannableStringBuilder(items.get(position).university_en_name);
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, DensityUtil.dpToPx(activity, 70.0F), null, null);
        builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        universityNameView.setText(builder);

        container.addView(view);
        // position + 1 is computed before string concatenation, so index 0 of 5 pages shows "1/5".
        galleryNumView.setText(position + 1 + "/" + items.size());

        universityNameView.setOnClickListener( new GalleryClickListener(this,position) );

        matchIcon.setOnClickListener( new SubjectGalleryMatchClickListener(this,position) );
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned as the page key.
        container.removeView((View) object);
    }

}
