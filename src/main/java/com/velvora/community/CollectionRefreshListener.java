package com.velvora.community;

import com.velvora.baselib.widget.xlist.XListView;

class CollectionRefreshListener implements XListView.IXListViewListener {

    final MyCommunityCollectionFragment fragment;

    CollectionRefreshListener(MyCommunityCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1.
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }

    @Override
    public void onLoadMore() {
        // Pages are 1-based. Once page reaches totalPages, pull-to-load is disabled, its spinner
        // stopped, and no further page is requested.
        if (fragment.page < fragment.totalPages) {
            fragment.loading = true;
            fragment.listView.setPullLoadEnable(true);
            fragment.page++;
            fragment.loadPage(fragment.page);
        } else {
            fragment.listView.setPullLoadEnable(false);
            fragment.stopLoading();
        }
    }
}
