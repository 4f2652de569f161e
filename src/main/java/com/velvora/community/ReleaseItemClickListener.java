/*
 * Opens the target of a tapped row in MyCommunityReleaseFragment's post list, reading the row at
 * position - 1, one behind the adapter position. A post whose post_is_show is "0" shows its title
 * in a toast. Otherwise the tap is logged: type "3" opens the chat screen when thematic_id is set,
 * and any other type opens post detail with isFromMsg set.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvora.baselib.util.ToastUtils;
import com.velvora.easyofflinelib.service.EventTracker;

class ReleaseItemClickListener  implements AdapterView.OnItemClickListener {

    final MyCommunityReleaseFragment  fragment;

    ReleaseItemClickListener(MyCommunityReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((fragment.posts != null && fragment.posts.size() > 0)) {
            // Only "0" hides a post; null or any other value goes on to open it.
            if("0".equals(fragment.posts.get(position-1).getPost_is_show())){ //不显示
                ToastUtils.showToast(fragment.getActivity(), fragment.posts.get(position-1).getTitle());
            }else{
                // The event is logged only after the hidden check, so taps on hidden posts are not
                // logged.
                EventTracker.onEvent(fragment.getActivity(), "social_myNews_post_listCellClick");
                if ("3".equals(fragment.posts.get(position - 1).getType())) {
                    // Type "3" without a thematic_id does nothing and does not fall back to post
                    // detail.
                    if (fragment.posts.get(position - 1).getThematic_id() != null) {
                        Intent inte = BaseFragmentActivity.createIntent(fragment.getActivity(), LayoutRes.fragment_chat);
                        inte.putExtra("thematic_id", fragment.posts.get(position - 1).getThematic_id());
                        inte.putExtra("thematic_type", "3");
                        fragment.startActivity(inte);
                    }
                } else {
                    Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), LayoutRes.fragment_postdetail);
                    intent.putExtra("post_id", fragment.posts.get(position - 1).getPost_id());
                    intent.putExtra("isFromMsg", true);
                    fragment.startActivity(intent);
                }
            }
        }
    }
}
