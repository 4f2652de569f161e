/*
 * A TextView that, when inflated from XML, reads an optional beforeColor attribute into a field
 * and otherwise draws just as its parent does.
 */
package com.velvora.community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvora.community.ColorResources;
import com.velvora.community.StyleableRes;

public class TitleTextView extends TextView{

    private Context mContext;
    private int beforeColor;
    /**
     * Opaque fallback that beforeColor takes when the attribute is not set.
     */
    private int defaultColor = 0xffffb200;
    /**
     * Built from code with no attributes, init is skipped, so beforeColor stays 0 rather than
     * taking defaultColor.
     */
    public TitleTextView(Context context) {
        super(context);
        this.mContext = context;
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs){
        TypedArray array = mContext.obtainStyledAttributes(attrs, StyleableRes.titleTextView);
        beforeColor = array.getColor(StyleableRes.titleTextView_beforeColor, defaultColor);
        // The TypedArray is recycled right after the single read so its attribute storage goes
        // back to the pool.
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = this.getText().toString();
        int defaultTextColor = this.getTextColors().getDefaultColor();
        int textColor = getResources().getColor(ColorResources.color_6c6e76);
        if (defaultTextColor == textColor) {
        }
    }

}
