/*
 * Serves as the single click listener type for several parts of a ReleasePostListAdapter row. Each
 * constructor fills only the fields its view needs, leaving the rest at 0 or null. onClick picks
 * the callback on owner.itemListener from the clicked view's id, so a listener must sit on a view
 * whose id matches the data it was built with. Clicks are dropped while itemListener is null.
 */
package com.velvora.community.adapter;

import android.view.View;

import com.velvora.community.IdRes;
import com.velvora.community.model.ReleaseDetailData;

import java.util.ArrayList;

class PostClickListener implements View.OnClickListener {
    final ReleasePostListAdapter owner;

    private String postId;
    private int index;
    private int position;
    private ReleaseDetailData detail;
    private String tagName;
    private String tagId;
    private ArrayList<String> imageUrls;


    /**
     * Only this constructor sets index, and only the profile_image branch reads it; the next
     * constructor takes the same types in reverse order and stores a position instead.
     */
    public PostClickListener(ReleasePostListAdapter owner, String postId, int index) {
        this.owner = owner;
        this.postId = postId;
        this.index = index;
    }

    public PostClickListener(ReleasePostListAdapter owner, int position, String postId) {
        this.owner = owner;
        this.postId = postId;
        this.position = position;
    }

    public PostClickListener(ReleasePostListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * The tv_zan branch reads detail.getIs_vote(), so a listener on tv_zan must come from this
     * constructor.
     */
    public PostClickListener(ReleasePostListAdapter owner, String postId, ReleaseDetailData detail) {
        this.owner = owner;
        this.postId = postId;
        this.detail = detail;
    }

    public PostClickListener(ReleasePostListAdapter owner, String tagName, String tagId) {
        this.owner = owner;
        this.tagId = tagId;
        this.tagName = tagName;
    }

    /**
     * The raw list is stored into the typed field; the three picture ids pass it on with index 0,
     * 1 or 2.
     */
    public PostClickListener(ReleasePostListAdapter owner, ArrayList imageUrls) {
        this.owner = owner;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemListener != null) {
            int id = v.getId();
            if (id == IdRes.profile_image) {
                owner.itemListener.onIconClick(postId, index);
            } else if (id == IdRes.tv_postTitle || id == IdRes.tv_postContent || id == IdRes.ll_postPics) {
                // Title, content and picture-area clicks report the position with false, while the
                // comment count reports it with true.
                owner.itemListener.onItemClick(position, false);
            } else if (id == IdRes.tv_comment) {
                owner.itemListener.onItemClick(position, true);
            } else if (id == IdRes.tv_zan) {
                owner.itemListener.onZanClick(postId, detail.getIs_vote(), detail);
            } else if (id == IdRes.tv_label) {
                owner.itemListener.onTagClick(tagName, tagId);
            } else if (id == IdRes.iv_postPic1) {
                owner.itemListener.onPhotoClick(0, imageUrls);
            } else if (id == IdRes.iv_postPic2) {
                owner.itemListener.onPhotoClick(1, imageUrls);
            } else if (id == IdRes.iv_postPic3) {
                owner.itemListener.onPhotoClick(2, imageUrls);
            }
        }
    }
}
