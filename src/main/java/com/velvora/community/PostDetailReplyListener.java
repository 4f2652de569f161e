/*
 * Handles taps inside the post detail screen's comment list. A tap on a reply or on a floor's
 * content stores the target's position, user, floor and nickname on the fragment. If the target
 * belongs to the current user, the more menu opens. Otherwise the input is focused, the reply hint
 * is scheduled through the handler and the keyboard is shown. A user tap opens that user's
 * profile, and a keyboard change scrolls the list so the tapped floor stays above the input bar.
 */
package com.velvora.community;

import android.content.Intent;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.ScreenUtil;
import com.velvora.community.adapter.CommentItemListener;

class PostDetailReplyListener implements CommentItemListener {
    final PostDetailFragment fragment;

    PostDetailReplyListener(PostDetailFragment postDetailFragment) {
        fragment = postDetailFragment;
    }

    @Override
    public void onReplyClick(String replyId, int position, String nickName,
                             String replyUserId, String floorId) {
        System.out.println("点击层reply");
        // deleteTarget is 1 for a reply and 0 for floor content, and only this reply path sets
        // replyCommentId.
        fragment.deleteTarget = 1;
        fragment.commentPosition = position;
        fragment.replyCommentId = replyId;
        fragment.replyUserId = replyUserId;
        fragment.replyFloorId = floorId;
        fragment.replyNickName = nickName;
        UserInfo userInfo = UserInfo.getInstance(fragment.getActivity());
        if (userInfo != null) {
            // The user id is turned into a string so it can be compared with replyUserId; a match
            // means the user tapped their own comment.
            String userId = "" + userInfo.userId;
            if (userId.equals(replyUserId)) {
                fragment.showMoreMenu(2);
            } else {
                fragment.inputEditText.requestFocus();
                fragment.inputEditText.setFocusableInTouchMode(true);

                // 回复提示文字经消息延迟设置
                Message msg = fragment.handler.obtainMessage();
                msg.what = 2222;
                msg.obj = nickName;
                fragment.handler.sendMessageDelayed(msg, 150);

                if (fragment.inputMethodManager != null) {
                    fragment.isCommentsLoaded = true;
                    fragment.inputMethodManager.showSoftInput(fragment.inputEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    @Override
    public void onContentClick(int position, String nickName, String replyUserId, String floorId) {
        System.out.println("点击楼content");
        // A content tap does not touch replyCommentId, so it keeps whatever an earlier reply tap
        // stored.
        fragment.deleteTarget = 0;
        fragment.commentPosition = position;
        fragment.replyUserId = replyUserId;
        fragment.replyFloorId = floorId;
        fragment.replyNickName = nickName;
        UserInfo userInfo = UserInfo.getInstance(fragment.getActivity());
        if (userInfo != null) {
            String userId = "" + userInfo.userId;
            if (userId.equals(replyUserId)) {
                fragment.showMoreMenu(2);
            } else {
                fragment.inputEditText.requestFocus();
                fragment.inputEditText.setFocusableInTouchMode(true);

                Message msg = fragment.handler.obtainMessage();
                msg.what = 2222;
                msg.obj = nickName;
                fragment.handler.sendMessageDelayed(msg, 150);

                if (fragment.inputMethodManager != null) {
                    fragment.isCommentsLoaded = true;
                    fragment.inputMethodManager.showSoftInput(fragment.inputEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    @Override
    public void onUserClick(String currentUserId) {
        // No profile opens when this screen was reached from messages or from a profile.
        if (fragment.getActivity() != null && !fragment.isFromMsg && !fragment.isFromTaProfile) {
            Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), LayoutRes.fragment_taprofile);
            intent.putExtra("user_id", currentUserId);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onKeyboardChanged(int top, int childCount) {
        int listViewHeight = fragment.listView.getHeight();
        System.out.println("总高度：" + listViewHeight);

        int inputLayoutHeight = fragment.inputLayout.getMeasuredHeight();
        // If no keyboard height has been measured yet, 620 px is assumed, and a 52 dp bar height
        // is used if the bar has not been laid out.
        if (fragment.pendingState == 0) {
            fragment.pendingState = 620;
        }

        if (inputLayoutHeight == 0) {
            inputLayoutHeight = DensityUtil.dip2px(fragment.getActivity(), 52.0F);
        }

        int safeHeight = fragment.pendingState + inputLayoutHeight;

        // If the list height plus the keyboard height fits on screen, the keyboard is closed
        // instead of scrolling.
        if (listViewHeight + fragment.pendingState < ScreenUtil.getScreenHeight(fragment.getActivity())) {

            if (fragment.inputMethodManager != null && fragment.inputMethodManager.isActive()) {
                fragment.inputMethodManager.hideSoftInputFromWindow(fragment.inputLayout.getWindowToken(), 0);
            }

        } else {
            int offset = 0;
            // Example: a 1500 list, 620 keyboard and 150 bar give safeHeight 770; for a floor at
            // top 400, with 70 dp being 210 px, the offset is 1500 - 770 - 400 + 210 = 540.
            offset = listViewHeight - safeHeight - top + DensityUtil.dip2px(fragment.getActivity(), 70.0F);//点击的楼层top

            // The target is childCount plus 2, scrolled over 150 ms, and message 1111 is posted
            // after the same 150 ms.
            int position = childCount + 2;
            System.out.println("键盘高度：" + fragment.pendingState + ",输入框高度：" + inputLayoutHeight);
            System.out.println("position:" + position);
            System.out.println("offset:" + offset);
            fragment.listView.smoothScrollToPositionFromTop(position, offset, 150);

            fragment.handler.sendEmptyMessageDelayed(1111, 150);
        }
    }
}
