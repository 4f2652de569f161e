package com.velvora.community;

/**属性资源清单*/
public final class StyleableRes {
	public static final int[] titleTextView = R.styleable.titleTextView;
	public static final int titleTextView_beforeColor = R.styleable.titleTextView_beforeColor;
}
