/*
 * Holds animation resource IDs as int constants, one field per animation, with values that rise by
 * one in declaration order.
 */
package com.velvora.community;

/**动画资源清单*/
public final class AnimResources {
	public static final int activity_toleftin_anim = 2131034112;
	public static final int activity_toleftout_anim = 2131034113;
	public static final int activity_torightin_anim = 2131034114;
	public static final int activity_torightout_anim = 2131034115;
	public static final int chat_zan = 2131034116;
	public static final int post_mess_change = 2131034117;
	public static final int push_down_out = 2131034118;
	public static final int push_up_in = 2131034119;
}
