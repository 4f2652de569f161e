package com.velvora.abroad.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// Cycles through the ranking views, moving on every three seconds
class RankingScrollHandler extends Handler {
    final SchoolMainFragment fragment;

    RankingScrollHandler(SchoolMainFragment schoolMainFragment) {
        this.fragment = schoolMainFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int currentIndex;
        int nextIndex;
        // arg1 is the index currently shown, and the step wraps after the last child. With 4
        // children, arg1 1 fades 1 into 2, and arg1 3 fades 3 into 0.
        if (message.arg1 >= this.fragment.universityListLayout.getChildCount() - 1) {
            currentIndex = this.fragment.universityListLayout.getChildCount() - 1;
            nextIndex = 0;
        } else {
            currentIndex = message.arg1;
            nextIndex = message.arg1 + 1;
        }
        this.fragment.rankingIndex = currentIndex;
        // If the fragment is no longer added, or either view is missing, for example with no
        // rankings, no further message is queued and the cycle stops.
        if (this.fragment.isAdded() && this.fragment.universityListLayout.getChildAt(currentIndex) != null && this.fragment.universityListLayout.getChildAt(nextIndex) != null) {
            this.fragment.universityListLayout.getChildAt(currentIndex).setVisibility(View.VISIBLE);
            this.fragment.universityListLayout.getChildAt(nextIndex).setVisibility(View.VISIBLE);
            this.fragment.crossFade(this.fragment.universityListLayout.getChildAt(currentIndex), this.fragment.universityListLayout.getChildAt(nextIndex));
            Message nextMessage = new Message();
            nextMessage.arg1 = nextIndex;
            this.fragment.handler.sendMessageDelayed(nextMessage, 3000);
        }
    }
}
