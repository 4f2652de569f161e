/*
 * One link of the splash animation chain: when its animation ends, it starts a 200 ms fade on
 * star2Image and gives that fade activity.titleAnimationListener as its listener.
 */
package com.velvora.abroad.activity;

import android.view.animation.Animation;

class SplashLogoAnimationListener implements Animation.AnimationListener{

    final SplashActivity activity;

    SplashLogoAnimationListener(SplashActivity activity){
        this.activity = activity;
    }

	/**
	 * Only the end of the animation drives the chain; start and repeat do nothing.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.startFadeAnimation(activity.star2Image, 200, false, activity.titleAnimationListener);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
