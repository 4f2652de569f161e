/*
 * Holds the attribute array for SelectableRoundedImageView plus the index of each attribute within
 * it. All of them are set in the static initializer, so none is a compile-time constant.
 */
package com.velvora.baselib;

public final class StyleableRes {
	static {
		SelectableRoundedImageView_android_scaleType = 0;
		SelectableRoundedImageView_sriv_border_color = 6;
		SelectableRoundedImageView_sriv_border_width = 5;
		SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;
		SelectableRoundedImageView_sriv_left_top_corner_radius = 1;
		SelectableRoundedImageView_sriv_oval = 7;
		SelectableRoundedImageView_sriv_right_bottom_corner_radius = 4;
		SelectableRoundedImageView_sriv_right_top_corner_radius = 2;
		// Each index constant above names a position in this array, and together they cover 0 to 7
		// once each. For example, sriv_border_color is 6, which is the seventh entry. Reordering
		// the array therefore means updating every index.
		SelectableRoundedImageView = new int[]{16843037, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112};
	}

	public static final int[] SelectableRoundedImageView;
	public static final int SelectableRoundedImageView_android_scaleType;
	public static final int SelectableRoundedImageView_sriv_left_top_corner_radius;
	public static final int SelectableRoundedImageView_sriv_right_top_corner_radius;
	public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius;
	public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius;
	public static final int SelectableRoundedImageView_sriv_border_width;
	public static final int SelectableRoundedImageView_sriv_border_color;
	public static final int SelectableRoundedImageView_sriv_oval;
}
