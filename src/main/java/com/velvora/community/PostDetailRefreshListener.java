/*
 * Pull-to-refresh resets commentPage to 1 and load-more increments it before loadComments runs,
 * with scrollOffset set to 1 for refresh or 2 for load-more.
 */
package com.velvora.community;

import com.velvora.baselib.widget.xlist.XListView;

/**
 * 评论列表下拉刷新与加载更多回调
 */
class PostDetailRefreshListener implements XListView.IXListViewListener {
    final PostDetailFragment fragment;

    PostDetailRefreshListener(PostDetailFragment postDetailFragment) {
        fragment = postDetailFragment;
    }

    @Override
    public void onRefresh() {
        fragment.commentPage = 1;
        fragment.scrollOffset = 1;
        fragment.loadComments();
    }

    @Override
    public void onLoadMore() {
        fragment.commentPage++;
        fragment.scrollOffset = 2;
        fragment.loadComments();
    }
}
