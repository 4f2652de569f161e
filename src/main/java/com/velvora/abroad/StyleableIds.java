/*
 * Pairs each int array of attribute ids with int constants that index into it: the constant named
 * Array_attr is the slot of that attribute in Array. Index constants count from zero in array
 * order, so reordering or inserting array entries without renumbering the matching constants would
 * make them pick the wrong id. For example, RoundProgressBar_max is 5, and RoundProgressBar[5] is
 * 0x7f010087.
 */
package com.velvora.abroad;

public final class StyleableIds {

    /**
     * Two entries, so CircleImageView_border_width at 0 selects 0x7f01007f and
     * CircleImageView_border_color at 1 selects 0x7f010080.
     */
    public static final int[] CircleImageView = { 0x7f01007f, 0x7f010080 };

    public static final int CircleImageView_border_width = 0;

    public static final int CircleImageView_border_color = 1;

    public static final int[] ConvenientBanner = { 0x7f010081 };

    public static final int ConvenientBanner_canLoop = 0;

    /**
     * Eight entries, indexed 0 through 7 by the RoundProgressBar_ constants below;
     * RoundProgressBar_style at 7 selects the last one, 0x7f010089.
     */
    public static final int[] RoundProgressBar = { 0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086,
            0x7f010087, 0x7f010088, 0x7f010089 };

    public static final int RoundProgressBar_roundColor = 0;

    public static final int RoundProgressBar_roundProgressColor = 1;

    public static final int RoundProgressBar_roundWidth = 2;

    public static final int RoundProgressBar_textColor = 3;

    public static final int RoundProgressBar_textSize = 4;

    public static final int RoundProgressBar_max = 5;

    public static final int RoundProgressBar_textIsDisplayable = 6;

    public static final int RoundProgressBar_style = 7;

    /**
     * Index 0, named by SelectableRoundedImageView_android_scaleType, holds 0x0101011d, the only
     * value in these arrays without the 0x7f01 prefix; the seven sriv_ constants take slots 1
     * through 7.
     */
    public static final int[] SelectableRoundedImageView = { 0x0101011d, 0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d,
            0x7f01008e, 0x7f01008f, 0x7f010090 };

    public static final int SelectableRoundedImageView_android_scaleType = 0;

    public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 1;

    public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 2;

    public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;

    public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 4;

    public static final int SelectableRoundedImageView_sriv_border_width = 5;

    public static final int SelectableRoundedImageView_sriv_border_color = 6;

    public static final int SelectableRoundedImageView_sriv_oval = 7;

    /**
     * Nineteen entries, 0x7f010091 through 0x7f0100a3 in steps of one, so
     * WheelPicker_wheel_item_align at 18 selects 0x7f0100a3, the last.
     */
    public static final int[] WheelPicker = { 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096,
            0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d, 0x7f01009e, 0x7f01009f,
            0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3 };

    public static final int WheelPicker_wheel_data = 0;

    public static final int WheelPicker_wheel_selected_item_position = 1;

    public static final int WheelPicker_wheel_item_text_size = 2;

    public static final int WheelPicker_wheel_item_text_color = 3;

    public static final int WheelPicker_wheel_selected_item_text_color = 4;

    public static final int WheelPicker_wheel_same_width = 5;

    public static final int WheelPicker_wheel_maximum_width_text = 6;

    public static final int WheelPicker_wheel_maximum_width_text_position = 7;

    public static final int WheelPicker_wheel_visible_item_count = 8;

    public static final int WheelPicker_wheel_item_space = 9;

    public static final int WheelPicker_wheel_cyclic = 10;

    public static final int WheelPicker_wheel_indicator = 11;

    public static final int WheelPicker_wheel_indicator_color = 12;

    public static final int WheelPicker_wheel_indicator_size = 13;

    public static final int WheelPicker_wheel_curtain = 14;

    public static final int WheelPicker_wheel_curtain_color = 15;

    public static final int WheelPicker_wheel_atmospheric = 16;

    public static final int WheelPicker_wheel_curved = 17;

    public static final int WheelPicker_wheel_item_align = 18;

    /**
     * circleImageView differs from CircleImageView only in the case of its first letter; they are
     * separate arrays with different ids and lengths (three here, two there), so each set of index
     * constants works only with its own array.
     */
    public static final int[] circleImageView = { 0x7f0100a4, 0x7f0100a5, 0x7f0100a6 };

    public static final int circleImageView_border_thickness = 0;

    public static final int circleImageView_border_inside_color = 1;

    public static final int circleImageView_border_outside_color = 2;

    /**
     * A single entry, so titleTextView_beforeColor can only be 0.
     */
    public static final int[] titleTextView = { 0x7f0100a7 };

    public static final int titleTextView_beforeColor = 0;
}
