/*
 * Arranges children left to right and wraps them into rows when the next child, with its margins,
 * would pass the available width, optionally capped at a set number of rows. onMeasure measures
 * each child and adds up the heights of the rows it counts. onLayout then splits the children into
 * rows again at the final width, storing them in mAllViews with the row heights in mLineHeight,
 * and places the allowed rows. Every child's layout params must be MarginLayoutParams, since both
 * passes cast them.
 */
package com.velvora.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

	// 显示的行数
	private int mDisplayLines = 0;
	// 存储所有的View
	private List<List<View>> mAllViews = new ArrayList<List<View>>();
	// 记录每一行的行高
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
		return new MarginLayoutParams(getContext(), attrs);
	}

	/**
	 * Only stores the value, so a new measure and layout pass is needed before it takes effect.
	 */
	public void setDisplayLines(int mDisplayLines) {
		this.mDisplayLines = mDisplayLines;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mAllViews.clear();
		mLineHeight.clear();

		int width = getWidth();
		// The running row width starts at the horizontal padding, so a wrap happens once padding
		// plus placed widths plus the new child exceed getWidth(). Example: width 300, padding 10
		// and 10, children 100 wide with margins 5 and 5. The row width goes 20, 130, 240, and the
		// third child (240 + 110 = 350) opens a new row.
		int lineWidth = getPaddingLeft() + getPaddingRight();
		int lineHeight = 0;

		List<View> lineViews = new ArrayList<View>();

		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams cParams = (MarginLayoutParams) child
					.getLayoutParams();

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			if (childWidth + cParams.leftMargin + cParams.rightMargin
					+ lineWidth > width) {
				mLineHeight.add(lineHeight);
				mAllViews.add(lineViews);
				lineWidth = getPaddingLeft() + getPaddingRight();
				lineHeight = 0;
				lineViews = new ArrayList<>();
			}
			lineWidth += childWidth + cParams.leftMargin + cParams.rightMargin;
			lineHeight = Math.max(lineHeight, childHeight + cParams.topMargin
					+ cParams.bottomMargin);
			lineViews.add(child);
		}
		// The row still open when the loop ends is stored here, so there is always at least one
		// row, even with no children.
		mLineHeight.add(lineHeight);
		mAllViews.add(lineViews);
		int lineNum = mAllViews.size();

		// Set the children's position
		int left = getPaddingLeft();
		int top = getPaddingTop();
		// A limit larger than the row count places every row. Rows beyond a smaller limit get no
		// layout call at all.
		if (mDisplayLines != 0 && mDisplayLines <= lineNum) {
			lineNum = mDisplayLines;
		}
		for (int i = 0; i < lineNum; i++) {
			lineViews = mAllViews.get(i);
			lineHeight = mLineHeight.get(i);
			for (int j = 0; j < lineViews.size(); j++) {
				View v = lineViews.get(j);
				// GONE children still took part in the row split above, but here they get no
				// position and take no space.
				if (v.getVisibility() == View.GONE) {
					continue;
				}
				MarginLayoutParams mp = (MarginLayoutParams) v.getLayoutParams();
				int lc = left + mp.leftMargin;
				int tc = top + mp.topMargin;
				int rc = lc + v.getMeasuredWidth();
				int bc = tc + v.getMeasuredHeight();
				v.layout(lc, tc, rc, bc);
				// Advances by the child's full width with both margins, matching the width used
				// when the rows were split.
				left += v.getMeasuredWidth() + mp.rightMargin + mp.leftMargin;
			}
			left = getPaddingLeft();
			top += lineHeight;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int width = 0;
		int height = 0;

		int lineWidth = 0;
		int lineHeight = 0;

		// 已计入高度的行数
		int currentLine = 0;

		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			MarginLayoutParams cParams = (MarginLayoutParams) child
					.getLayoutParams();

			int childWidth = child.getMeasuredWidth() + cParams.leftMargin
					+ cParams.rightMargin;
			int childHeight = child.getMeasuredHeight() + cParams.topMargin
					+ cParams.bottomMargin;

			// lineWidth holds children only, so the padding is added here for the wrap test
			// against the spec size.
			if (childWidth + lineWidth + getPaddingLeft() + getPaddingRight() > sizeWidth) {

				if (mDisplayLines == 0 || currentLine < mDisplayLines) {
					width = Math.max(width, lineWidth);
					height += lineHeight;
					lineWidth = childWidth;
					lineHeight = childHeight;
					currentLine ++;
				}
			} else {

				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}

			// The last row never wraps, so it is added here if the limit allows. Example: rows A,
			// B, C with mDisplayLines 2. The wraps into B and C add A and B and bring currentLine
			// to 2, so C is left out and height is A + B plus padding.
			if (i == cCount - 1) {
				if (mDisplayLines == 0 || currentLine < mDisplayLines) {
					width = Math.max(width, lineWidth);
					height += lineHeight;
					currentLine ++;
				}
			}
		}
		width = width + getPaddingLeft() + getPaddingRight();
		height = height + getPaddingTop() + getPaddingBottom();
		// An EXACTLY spec wins over the content size, and any other mode reports the computed
		// size.
		setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
				: width, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight
				: height);
	}

}
