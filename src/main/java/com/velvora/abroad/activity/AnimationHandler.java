/*
 * On any message, whatever its what value, this handler shows the activity's ivClose button and
 * plays a 400 ms set that fades the button in while sliding it up into place.
 */
package com.velvora.abroad.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class AnimationHandler extends Handler {
  // 自定义动画效果的handler
  
  final MatchInfoActivity activity;

  AnimationHandler(MatchInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Passing true makes the fade and the slide share one interpolator.
    AnimationSet animationSet = new AnimationSet(true);
    //创建一个平移动画
    TranslateAnimation translateAnimation =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 3, Animation.RELATIVE_TO_SELF, 0);
    //创建一个alpha改变的动画
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    alphaAnimation.setDuration(400);
    translateAnimation.setDuration(400);
    animationSet.addAnimation(alphaAnimation);
    animationSet.addAnimation(translateAnimation);
    // The slide starts three button heights below the button's place and ends at zero offset, and
    // the button is made visible before the animation starts.
    activity.ivClose.setVisibility(View.VISIBLE);
    activity.ivClose.startAnimation(animationSet);
  }
}
