/*
 * Callback that tells its host whether to enable the vote button.
 */
package com.velvora.community.adapter;

/**
 * Description: 投票选项选中状态回调
 */
public interface ThematicVoteListener {

  void setVoteButtonEnabled(boolean enabled);
}
