/*
 * Opens a post from the sift list when thematicType is 1 and the list has items, and sends
 * logged-out users to the login screen instead.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvora.baselib.model.UserInfo;
import com.velvora.login.LoginActivity;

class ThematicSiftItemClickListener implements AdapterView.OnItemClickListener {

	final ThematicSiftFragment fragment;
	
	ThematicSiftItemClickListener(ThematicSiftFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(fragment.thematicType == 1 
				&& fragment.siftList.size() > 0 
				&& position != 0 
				&& position != 1) {
			// Logged-in clicks are tracked before the detail screen opens; the login path tracks
			// nothing.
			if (UserInfo.getInstance(fragment.getActivity()).isLogin()) {
				com.velvora.easyofflinelib.service.EventTracker.trackEvent(fragment.getActivity(), "themeSelection_itemClick");
				Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(),
						LayoutRes.fragment_postdetail);
				// The first two list rows are skipped, so row 2 maps to siftList index 0 and row 5
				// maps to index 3.
				intent.putExtra("post_id", fragment.siftList.get(position - 2).getPost_id());
				fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent);
            }
		}
	}
	
}
