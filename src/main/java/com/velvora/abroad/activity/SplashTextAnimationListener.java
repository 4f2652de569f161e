/*
 * One link of the splash animation chain: when its animation ends, it starts a 300 ms fade on
 * star4Image with activity.scaleAnimationListener attached.
 */
package com.velvora.abroad.activity;

import android.view.animation.Animation;

class SplashTextAnimationListener implements Animation.AnimationListener{

    final SplashActivity activity;

    SplashTextAnimationListener(SplashActivity activity){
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
		activity.startFadeAnimation(activity.star4Image, 300, true, activity.scaleAnimationListener);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
