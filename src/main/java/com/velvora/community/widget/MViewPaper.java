/*
 * The disableScroll flag is false until setDisableScroll is called. While it is set, the pager
 * neither intercepts nor consumes touches.
 */
package com.velvora.community.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose touch paging can be switched off; setCurrentItem still pages.
 */
public class MViewPaper extends ViewPager {

	private boolean disableScroll;

	public MViewPaper(Context context) {
		super(context);
	}

	public MViewPaper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDisableScroll(boolean disableScroll) {
		this.disableScroll = disableScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// This short-circuits: with disableScroll true the superclass is not called at all, and
		// child views get the whole gesture.
		return !disableScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !disableScroll && super.onTouchEvent(ev);
	}
}
