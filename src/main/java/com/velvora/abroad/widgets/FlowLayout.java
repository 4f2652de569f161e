/*
 * Places children left to right, wrapping to a new row when the next child, with its margins and
 * the layout's horizontal padding, would pass the available width. onMeasure measures every child
 * and sums row widths and heights to size the layout. onLayout repeats the row split against the
 * final width, records rows and their heights in mAllViews and mLineHeight, and then positions
 * children row by row. setDisplayLines caps how many rows count toward the height and get placed.
 */
package com.velvora.abroad.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup{

    /**
     * 0 means no limit; a positive value caps the rows that are measured and laid out.
     */
    private int mDisplayLines = 0;
    /**
     * Rebuilt on each onLayout; each inner list is one row in child order, and mLineHeight holds
     * that row's height at the same index.
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();
    private List<Integer> mLineHeight = new ArrayList<Integer>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams here, which the casts in onMeasure and
        // onLayout depend on.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * The new limit takes effect on the next measure and layout pass; nothing here requests one.
     */
    public void setDisplayLines(int mDisplayLines) {
        this.mDisplayLines = mDisplayLines;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared so rows from an earlier layout pass don't pile up.
        mAllViews.clear();
        mLineHeight.clear();

        /**
         *计算所有的childView将他们添加到合适的行
         */
        int width = getWidth();
        // The running width starts at the horizontal padding, so the test below compares padding
        // plus row content against getWidth(). If even the first child is too wide, an empty row
        // of height 0 is stored before it.
        int lineWidth = 0 + getPaddingLeft() + getPaddingRight();
        int lineHeight = 0;
        int cCount = getChildCount();
        List<View> lineViews = new ArrayList<View>();
        for(int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if(childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineWidth = 0 + getPaddingLeft() + getPaddingRight();
                lineHeight = 0;
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        
        // The last row is never closed inside the loop, so it is added here; with no children,
        // this adds one empty row of height 0.
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);
        
        /**
         *设置子View的位置
         */
        int left = 0 + getPaddingLeft();
        int top = 0 + getPaddingTop();
        int lineNum;
        // For example, 5 rows with a limit of 3 places rows 0 to 2; children in later rows get no
        // layout call from this pass.
        if(mDisplayLines == 0 || mDisplayLines > mAllViews.size()) {
            lineNum = mAllViews.size();
        } else {
            lineNum = mDisplayLines;
        }
        for(int i = 0; i < lineNum; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            for(int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children still took part in the row split above, but are skipped here
                // without moving left, so the next child takes their place.
                if(child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = 0 + getPaddingLeft();
            // Each row starts below the tallest child, margins included, of the row before it.
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int lineNum = 0;

        int cCount = this.getChildCount();
        // 测量每个child, 并累加得到全部child的宽和高
        for(int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量此child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // 如果加入此child大于最大宽度, 就新起一行
            if(lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                // Once lineNum reaches the limit, an overflowing child neither starts a row nor
                // counts, and the last row isn't added at the end. With a limit of 2, the first
                // two wraps add rows 1 and 2 to height and raise lineNum to 2. The third row's
                // height is never added, so the height covers exactly two rows.
                if(mDisplayLines == 0 || (mDisplayLines != 0 && lineNum < mDisplayLines)) {
                    width = Math.max(width, lineWidth);
                    lineWidth = childWidth;
                    height += lineHeight;
                    lineHeight = childHeight;
                    lineNum++;
                }
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The final row is closed here, since no later child can trigger a wrap for it.
            if(i == cCount - 1) {
                if(mDisplayLines == 0 || (mDisplayLines != 0 && lineNum < mDisplayLines)) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
            }
        }
        setMeasuredDimension(
        // 如果宽度的测量模式是精确模式, 宽度就是精确的值, 否则就是child水平方向的累加和
        modeWidth == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(),
        // 如果高度的测量模式是精确模式, 高度就是精确的值, 否则就是child垂直方向的累加和
        modeHeight == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }

}
