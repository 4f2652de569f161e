/*
 * Toggles a vote option in ThematicVoteAdapter when its row is tapped, logging a tracking event
 * first. A voteNote of "1" makes the choice single, tracked by checkedPosition; any other value
 * allows up to three choices in checkedStates. The listener's vote button is enabled or disabled
 * to match, and the list is refreshed.
 */
package com.velvora.community.adapter;

import android.view.View;

import com.velvora.easyofflinelib.service.EventTracker;

/**
 * Description: 投票cell的item点击监听
 */
class VoteItemClickListener implements View.OnClickListener {

  final int position;
  final ThematicVoteAdapter adapter;

  VoteItemClickListener(ThematicVoteAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    EventTracker.onEvent(adapter.context, "themeVote_itemClick");
    if (adapter.voteNote.equals("1")) { //是1，那么就是单选
      // Example: with checkedPosition 2, tapping row 4 sets 4 to true, sets 2 to false and moves
      // checkedPosition to 4. Tapping the row that is already checked changes nothing.
      if (adapter.checkedPosition != position) { //不是被选中的这一项
        adapter.listener.setVoteButtonEnabled(true);
        adapter.checkedStates.put(position, true);
        // -1 means that no option has been chosen yet.
        if (adapter.checkedPosition != -1) {
          adapter.listener.setVoteButtonEnabled(true);
          adapter.checkedStates.put(adapter.checkedPosition, false);
        }
        adapter.checkedPosition = position;
      }
    } else { //否则最多可选三项
      // With three already chosen, a tap can only clear a choice, and the button state is left as
      // it was.
      if (adapter.countSelected() >= 3) { //如果已选中的数量达到3个
        if (adapter.checkedStates.get(position)) { //如果当前选中了
          adapter.checkedStates.put(position, false);
        }
      } else {
        if (adapter.checkedStates.get(position)) { //当前选中
          adapter.checkedStates.put(position, false);
          // Example: with rows 1 and 3 chosen, tapping 3 clears it, then finds 1 still chosen and
          // keeps the button enabled.
          for (int i = 0; i < adapter.checkedStates.size(); i++) { //检查是否还有选中项
            if (adapter.checkedStates.get(i)) {
              adapter.listener.setVoteButtonEnabled(true);
              adapter.notifyDataSetChanged();
              // Returns early so the setVoteButtonEnabled(false) call below is skipped.
              return;
            }
          }
          adapter.listener.setVoteButtonEnabled(false);
        } else { //当前没选中
          adapter.listener.setVoteButtonEnabled(true);
          adapter.checkedStates.put(position, true);
        }
      }
    }
    adapter.notifyDataSetChanged();
  }
}
