/*
 * Relays row clicks from the collection list to the PostListListener held by
 * CollectionPostListAdapter. The adapter builds one instance per clickable view while binding,
 * using the constructor that fills only the fields that view's click needs. onClick then picks the
 * callback by the clicked view's id. Fields a constructor leaves unset stay null or zero, so an
 * instance must only be attached to the kind of view it was built for.
 */
package com.velvora.community.adapter;

import android.view.View;

import com.velvora.community.IdRes;
import com.velvora.community.model.PostBean;

import java.util.ArrayList;

class CollectionPostClickListener implements View.OnClickListener {

    final CollectionPostListAdapter adapter;

    private int userPosition;
    private int itemPosition;

    private PostBean post;

    private ArrayList<String> imageUrls ;

    private String userId;

    private String tagName;

    private String tagId;


    public CollectionPostClickListener(CollectionPostListAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    public CollectionPostClickListener(CollectionPostListAdapter adapter, String userId, int userPosition) {
        this.adapter = adapter;
        this.userId = userId;
        this.userPosition = userPosition;
    }

    public CollectionPostClickListener(CollectionPostListAdapter adapter, int itemPosition) {
        this.adapter = adapter;
        this.itemPosition = itemPosition;
    }

    /**
     * For the like button the adapter passes the post id in the userId slot, and onZanClick
     * receives it together with the post.
     */
    public CollectionPostClickListener(CollectionPostListAdapter adapter, String userId, PostBean post) {
        this.adapter = adapter;
        this.userId = userId;
        this.post = post;
    }

    public CollectionPostClickListener(CollectionPostListAdapter adapter, String tagName, String tagId) {
        this.adapter = adapter;
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public CollectionPostClickListener(CollectionPostListAdapter adapter, ArrayList imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    /**
     * adapter.listener is read at click time, so a listener set after binding still gets clicks;
     * with none set, clicks are ignored.
     */
    @Override
    public void onClick(View v) {

        if (adapter.listener != null) {
            if (v.getId() == IdRes.ll_personClick) {
                adapter.listener.onUserIconClick(userId, userPosition);
            } else if (v.getId() == IdRes.tv_postTitle || v.getId() == IdRes.tv_postContent || v.getId() == IdRes.ll_postPics) {
                // Title, content and the picture strip all open the post with false, while the
                // comment button below passes true.
                adapter.listener.onCommentClick(itemPosition, false);
            } else if (v.getId() == IdRes.tv_comment) {
                adapter.listener.onCommentClick(itemPosition, true);
            } else if (v.getId() == IdRes.tv_zan) {
                adapter.listener.onZanClick(userId,post.getIs_vote() , post);
            } else if(v.getId() == IdRes.tv_label){
                adapter.listener.onTagClick(tagName,tagId);
            }else if(v.getId() == IdRes.iv_postPic1){
                // Each of the three thumbnails sends its slot index, 0 to 2, together with the
                // whole image list.
                adapter.listener.onPhotoClick(0,imageUrls);
            }else if(v.getId() == IdRes.iv_postPic2){
                adapter.listener.onPhotoClick(1,imageUrls);
            }else if(v.getId() == IdRes.iv_postPic3){
                adapter.listener.onPhotoClick(2,imageUrls);
            }
        }
    }


}
