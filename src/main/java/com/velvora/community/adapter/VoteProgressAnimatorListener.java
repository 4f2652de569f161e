/*
 * Updates a vote row's progress bar on each animation frame by scaling that option's percentage
 * with the animator's current fraction.
 */
package com.velvora.community.adapter;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

class VoteProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener 
{
	final ThematicVoteAdapter adapter;
	
	final ProgressBar bar;
	
	final int position;
	
	VoteProgressAnimatorListener(ThematicVoteAdapter adapter, ProgressBar bar, int position) {
		this.adapter = adapter;
		this.bar = bar;
		this.position = position;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator ani) {
		// scales the bar from 0 up to the vote percentage
		float value = (float) ani.getAnimatedValue();
		// For example, a 60 percent option at fraction 0.5 sets progress 30; the int cast drops
		// any fractional part.
		bar.setProgress((int)(Integer.parseInt(adapter.votes.get(position).getVote_percent()) * value));
	}
}
