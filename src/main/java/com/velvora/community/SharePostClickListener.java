/*
 * Forwards the share choice made in the post dialog to the fragment's shareAfterPost, together
 * with the post this listener was built for.
 */
package com.velvora.community;

import com.velvora.community.model.PostInfo;
import com.velvora.community.widget.MyPostDialog;

class SharePostClickListener implements MyPostDialog.OnPostClick {
    final PostMessageFragment fragment;
    final PostInfo postInfo;

    SharePostClickListener(PostMessageFragment fragment, PostInfo postInfo) {
        this.fragment = fragment;
        this.postInfo = postInfo;
    }

    @Override
    public void share(String type) {
        fragment.shareAfterPost(postInfo, type);
    }

}
