package com.velvora.community;

import com.velvora.baselib.widget.xlist.XListView.IXListViewListener;

class ReleaseRefreshListener  implements IXListViewListener {

    final MyCommunityReleaseFragment  fragment;

    ReleaseRefreshListener(MyCommunityReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and replaces the list.
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }

    @Override
    public void onLoadMore() {
        // loading makes the callback append. Pages beyond totalPages are never requested;
        // pull-to-load is switched off and its spinner stopped instead.
        if(fragment.page < fragment.totalPages){
            fragment.loading = true;
            fragment.listView.setPullLoadEnable(true);
            fragment.page++;
            fragment.loadPage(fragment.page);
        }else{
            fragment.listView.setPullLoadEnable(false);
            fragment.stopLoading();
        }
    }
}
