/*
 * One link of the splash animation chain: when its animation ends, it starts a 300 ms fade on
 * star3Image and gives it activity.fadeAnimationListener.
 */
package com.velvora.abroad.activity;

import android.view.animation.Animation;

class SplashSubAnimationListener implements Animation.AnimationListener{

    final SplashActivity activity;

    SplashSubAnimationListener(SplashActivity activity){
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
		activity.startFadeAnimation(activity.star3Image, 300, true, activity.fadeAnimationListener);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
