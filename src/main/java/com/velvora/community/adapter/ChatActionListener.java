/*
 * Callbacks for chat rows: praise taps carrying the current vote state, and delete menu requests.
 */
package com.velvora.community.adapter;

import com.velvora.community.model.CommunityChatBean;

/**
 * Description: 轻聊发言点击回调
 */
public interface ChatActionListener {

  void onPraiseClick(String thematicChatId, String isVote, CommunityChatBean chat);

  void showDeleteMenu(int position, String thematicChatId);
}
