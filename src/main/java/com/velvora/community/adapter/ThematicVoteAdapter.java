/*
 * Lists the options of a topic vote. setVotes replaces the options, rebuilds a per-position map of
 * chosen flags from each option's is_choice value, and stores the vote status. When the status is
 * "0", getView shows tappable rows; otherwise it shows percentages, progress bars and check icons.
 * A bar animates only the first time its position is shown. getSelectedVotes and countSelected
 * both read the chosen map, which is package-private.
 */
package com.velvora.community.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.model.ThematicVoteBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ThematicVoteAdapter extends BaseAdapter {
	ArrayList<ThematicVoteBean> votes = new ArrayList<ThematicVoteBean>();
	Context context;
	/**
	 * After setVotes, the keys run from 0 to votes.size()-1, and the loops below rely on that when
	 * they walk positions by the map's size.
	 */
	HashMap<Integer, Boolean> checkedStates;
	int checkedPosition = -1;
	private String voteStatus;
	/**
	 * Highest position whose bar has animated; -1 lets position 0 animate first. setVotes does not
	 * reset it.
	 */
	private int lastAnimatedPosition = -1;
	ThematicVoteListener listener;
	String voteNote;

	public ThematicVoteAdapter(Context context, ThematicVoteListener listener) {
		this.context = context;
		checkedStates = new HashMap<Integer, Boolean>();
		this.listener = listener;
	}

	public void setVotes(ArrayList<ThematicVoteBean> votes, String voteStatus, String voteNote) {
		this.votes = votes;
		checkedStates.clear();
		for (int i = 0; i < this.votes.size(); i++) {
			// Only "0" means not chosen; any other value, including null, counts as chosen.
			if ("0".equals(this.votes.get(i).getIs_choice())) {
				checkedStates.put(i, false);
			} else {
				checkedStates.put(i, true);
			}
		}
		this.voteStatus = voteStatus;
		this.voteNote = voteNote;
		notifyDataSetChanged();
	}

	public ArrayList<ThematicVoteBean> getSelectedVotes() {
		ArrayList<ThematicVoteBean> selected = new ArrayList<ThematicVoteBean>();
		for (int i = 0; i < checkedStates.size(); i++) {
			// The stored Boolean is unboxed, so every index below the map's size must have an
			// entry, which setVotes provides.
			if (checkedStates.get(i)) {
				selected.add(votes.get(i));
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		return votes.size();
	}

	@Override
	public Object getItem(int position) {
		return votes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		 final VoteViewHolder holder; 
		 
		 boolean isNightMode = PreferenceUtil.getBoolean(context, "night_style", false);
		 
		if (convertView == null) {
			holder = new VoteViewHolder(ThematicVoteAdapter.this);
			convertView = LayoutInflater.from(context).inflate(LayoutRes.layout_thematicvote_item, null);
			holder.container = (LinearLayout) convertView.findViewById(IdRes.ll_thematicvote_layout);
			holder.titleView = (TextView) convertView.findViewById(IdRes.tv_content);
			holder.countView = (TextView) convertView.findViewById(IdRes.tv_progress);
			holder.progressBar = (ProgressBar) convertView.findViewById(IdRes.pb_progressbar);
			holder.iconView = (ImageView) convertView.findViewById(IdRes.rb_vote);
			convertView.setTag(holder);
		} else {
			holder = (VoteViewHolder) convertView.getTag();
		}
		holder.titleView.setText(votes.get(position).getContent());
		// Status "0" hides the percentage; any other status shows the result text and the bar.
		if ("0".equals(voteStatus)) {
			holder.countView.setVisibility(View.INVISIBLE);
		} else {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(votes.get(position).getVote_percent() + "%");
			// For example, after rows 0 to 4 have animated, scrolling back to row 2 sets its bar
			// directly instead of animating it again.
			if (lastAnimatedPosition < position) {
				lastAnimatedPosition = position;
				final ProgressBar mProgressBar = holder.progressBar;
				// Runs a linear fraction from 0 to 1 over 300 ms; the update listener turns each
				// fraction into progress.
				ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(holder.progressBar, "wwp", 0f, 1f)
						.setDuration(300);
				progressAnimator.setInterpolator(new LinearInterpolator());
				progressAnimator.start();
				progressAnimator.addUpdateListener(new VoteProgressAnimatorListener(ThematicVoteAdapter.this, mProgressBar, position));
			} else {
				// The vote percentage must be an integer string here, or parseInt throws.
				holder.progressBar.setProgress(Integer.parseInt(votes.get(position).getVote_percent()));
			}
		}
		if (!"0".equals(voteStatus)) {
			if (checkedStates.get(position)) {
				holder.iconView.setVisibility(View.VISIBLE);
			} else {
				holder.iconView.setVisibility(View.INVISIBLE);
			}
		} else {
			// Rows get a click listener only while the status is "0".
			holder.container.setOnClickListener(new VoteItemClickListener(ThematicVoteAdapter.this ,position));

		}
		
		if(isNightMode){
			// The icon background shows the chosen state in every status, using the night drawable
			// pair when night style is on.
			holder.iconView.setBackgroundResource(checkedStates.get(position) ? DrawableRes.vote_do_night : DrawableRes.vote_not_night);
		}else{
			holder.iconView.setBackgroundResource(checkedStates.get(position) ? DrawableRes.vote_do : DrawableRes.vote_not);
		}
		return convertView;
	}

	/**
	 * Counts the true entries in the map, e.g. three options with the first and last chosen gives
	 * 2.
	 */
	public int countSelected() {
		int count = 0;
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i)) {
				count++;
			}
		}
		return count;
	}
}
