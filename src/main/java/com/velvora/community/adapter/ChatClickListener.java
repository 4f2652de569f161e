/*
 * Handles taps on a chat row's vote icon and delete control, telling them apart by the clicked
 * view's id and calling the owning ChatAdapter's listener. Both actions need a logged-in user;
 * otherwise LoginActivity is started from the adapter's context. Nothing happens when the adapter
 * has no listener.
 */
package com.velvora.community.adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.velvora.baselib.model.UserInfo;
import com.velvora.community.AnimResources;
import com.velvora.community.IdRes;
import com.velvora.community.model.CommunityChatBean;
import com.velvora.login.LoginActivity;

/**
 * Description: 聊天点击监听
 */
class ChatClickListener implements View.OnClickListener {

  private String thematicChatId;
  /**
   * Set only by the vote constructor; the delete path never reads it.
   */
  private CommunityChatBean chat;
  final ChatAdapter adapter;
  /**
   * Set only by the delete constructor and stays 0 otherwise. It is the row index at bind time.
   */
  private int position;

  public ChatClickListener(ChatAdapter adapter, String thematicChatId, CommunityChatBean chat) {
    this.adapter = adapter;
    this.thematicChatId = thematicChatId;
    this.chat = chat;
  }

  public ChatClickListener(ChatAdapter adapter, String thematicChatId, int position) {
    this.adapter = adapter;
    this.thematicChatId = thematicChatId;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (adapter.listener != null) {
      int id = v.getId();
      // The click dispatches on the view's id because one class serves both controls.
      if (id == IdRes.chat_zan) {
          if (UserInfo.getInstance(adapter.context).isLogin()) {//如果是登录状态
            // The animation plays only when not yet voted ("0"). onPraiseClick gets the current
            // is_vote value either way.
            if ("0".equals(chat.getIs_vote())) {//投票
              v.startAnimation(AnimationUtils.loadAnimation(adapter.context, AnimResources.chat_zan)); //播放动画
            }
            adapter.listener.onPraiseClick(thematicChatId, chat.getIs_vote(), chat);
          } else {
            Intent toLogin = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(toLogin);
          }
      } else if (id == IdRes.tv_delete) {
          if (UserInfo.getInstance(adapter.context).isLogin()) {//如果是登录状态
            // Passes the position captured at bind time along with the chat id, so the listener
            // can find the row it should remove.
            adapter.listener.showDeleteMenu(position, thematicChatId);
          } else {
            Intent toLogin = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(toLogin);
          }
      }
    }
  }
}
