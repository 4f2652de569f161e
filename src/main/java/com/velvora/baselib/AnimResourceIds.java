/*
 * Int ids for activity slide transitions and push animations, declared as compile-time constants
 * that Java inlines into callers.
 */
package com.velvora.baselib;

public final class AnimResourceIds {

    public static final int activity_toleftin_anim = 2131034112;
    public static final int activity_toleftout_anim = 2131034113;
    public static final int activity_torightin_anim = 2131034114;
    public static final int activity_torightout_anim = 2131034115;
    public static final int push_down_out = 2131034118;
    public static final int push_up_in = 2131034119;

}
