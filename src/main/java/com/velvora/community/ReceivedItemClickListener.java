/*
 * Opens whatever a tapped row in MyCommunityReceivedFragment's message list points to. Visible
 * rows of type "4" open the chat screen and type "3" opens the thematic sift screen, each only
 * when thematic_id is set. Any other type opens post detail with isFromMsg set. A row that is not
 * visible shows its title in a toast, and nothing happens while messages is null or empty.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvora.baselib.util.ToastUtils;
import com.velvora.easyofflinelib.service.EventTracker;

class ReceivedItemClickListener  implements AdapterView.OnItemClickListener {

    final MyCommunityReceivedFragment fragment;

    ReceivedItemClickListener(MyCommunityReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are read at position - 1, one behind the adapter position, and that index is kept
        // for onEventMainThread. The click event is logged before the visibility check.
        if ((fragment.messages != null && fragment.messages.size() > 0)) {
            EventTracker.onEvent(fragment.getActivity(), "social_myNews_receive_listCellClick");
            fragment.position = position - 1;
            // Only the exact string "1" counts as visible, so null or any other value takes the
            // toast branch. ReleaseItemClickListener instead hides only on "0".
            if("1".equals(fragment.messages.get(position-1).getPost_is_show())){
                if("4".equals(fragment.messages.get(position-1).getType())){
                    // Type "4" with a null thematic_id does nothing and does not fall through to
                    // post detail.
                    if (fragment.messages.get(position - 1).getThematic_id() != null) {
                        Intent inte = BaseFragmentActivity.createIntent(fragment.getActivity(), LayoutRes.fragment_chat);
                        inte.putExtra("thematic_id", fragment.messages.get(position - 1).getThematic_id());
                        inte.putExtra("thematic_type", "3");
                        fragment.startActivity(inte);
                    }
                }else if("3".equals(fragment.messages.get(position-1).getType())){
                    if (fragment.messages.get(position - 1).getThematic_id() != null) {
                        Intent intent1 = BaseFragmentActivity.createIntent(fragment.getActivity(), LayoutRes.fragment_thematic_sift);
                        intent1.putExtra("thematic_id", fragment.messages.get(position - 1).getThematic_id());
                        // The sift screen receives thematic_type "1", while the chat branch above
                        // passes "3".
                        intent1.putExtra("thematic_type", "1");
                        fragment.startActivity(intent1);
                    }
                }else{
                    Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), LayoutRes.fragment_postdetail);
                    intent.putExtra("post_id", fragment.messages.get(position - 1).getPost_id());
                    // isFromMsg is set for this path only; the thematic screens do not receive it.
                    intent.putExtra("isFromMsg", true);
                    fragment.startActivity(intent);
                }
            }else{
                ToastUtils.showToast(fragment.getActivity(), fragment.messages.get(position-1).getTitle());
            }
        }
    }
}
