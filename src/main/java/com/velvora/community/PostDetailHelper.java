package com.velvora.community;

import android.content.Context;

public class PostDetailHelper {

    private Context mContext;
    final PostDetailFragment fragment;


    public PostDetailHelper(PostDetailFragment fragment, Context mContext) {
        this.fragment = fragment;
        this.mContext = mContext;
    }
}
