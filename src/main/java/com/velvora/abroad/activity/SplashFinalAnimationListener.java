/*
 * Last link of the splash animation chain: when its animation ends, it starts a 300 ms fade on
 * star7Image.
 */
package com.velvora.abroad.activity;

import android.view.animation.Animation;

class SplashFinalAnimationListener implements Animation.AnimationListener{

    final SplashActivity activity;

    SplashFinalAnimationListener(SplashActivity activity){
        this.activity = activity;
    }

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Passing null as the listener ends the chain.
		activity.startFadeAnimation(activity.star7Image, 300, true, null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
