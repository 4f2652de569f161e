/*
 * One link of the splash animation chain: when its animation ends, it starts a 300 ms fade on
 * star5Image and gives it activity.translateAnimationListener.
 */
package com.velvora.abroad.activity;

import android.view.animation.Animation;

class SplashTitleAnimationListener implements Animation.AnimationListener{

    final SplashActivity activity;

    SplashTitleAnimationListener(SplashActivity activity){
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
		activity.startFadeAnimation(activity.star5Image, 300, true, activity.translateAnimationListener);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
