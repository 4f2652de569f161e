/*
 * Handles a tap on a row of the fragment's collected-posts list. A hidden post shows its content
 * as a toast; any other post logs an analytics event and opens the post-detail screen. It reads
 * the list from the fragment's shared posts field.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvora.baselib.util.ToastUtils;
import com.velvora.easyofflinelib.service.EventTracker;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {

    final MyCommunityCollectionFragment fragment;

    CollectionItemClickListener(MyCommunityCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a null or empty list the tap does nothing.
        if (fragment.posts != null && fragment.posts.size() > 0) {
            // The row position is one greater than the index into posts, so position 1 reads
            // posts.get(0). A post_is_show of "0" marks a post that cannot be opened, so its
            // content is shown as a message instead.
            if ("0".equals(fragment.posts.get(position - 1).getPost_is_show())) {
                ToastUtils.showMessage(fragment.getActivity(), fragment.posts.get(position - 1).getContent());
            } else {
                //社区-我的-我的收藏帖子 列表点击
                EventTracker.onEvent(fragment.getActivity(),
                        "social_myNews_collection_listCellClick");
                Intent i = BaseFragmentActivity.createIntent(fragment.getActivity(), R.layout.fragment_postdetail);
                i.putExtra("post_id", fragment.posts.get(position - 1).getPost_id());
                // isFromMsg is always true here, unlike the adapter listener, which sends
                // click_comment instead.
                i.putExtra("isFromMsg", true);
                fragment.startActivity(i);
            }
        }
    }
}
