/*
 * One link of the splash animation chain: when its animation ends, it starts a 300 ms fade on
 * star6Image with activity.finishAnimationListener attached.
 */
package com.velvora.abroad.activity;

import android.view.animation.Animation;

class SplashSloganAnimationListener implements Animation.AnimationListener{

    final SplashActivity activity;

    SplashSloganAnimationListener(SplashActivity activity){
        this.activity = activity;
    }

	/**
	 * Only the end of the animation matters; start and repeat do nothing.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.startFadeAnimation(activity.star6Image, 300, true, activity.finishAnimationListener);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
