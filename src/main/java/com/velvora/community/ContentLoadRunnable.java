/*
 * Renders the post's text in the detail WebView as HTML wrapped by TextHelper.wrapColored, with
 * empty base and history URLs, reading postDetailData at the moment it runs.
 */
package com.velvora.community;

import com.velvora.community.util.TextHelper;

class ContentLoadRunnable implements Runnable {
    final PostDetailCallback outer;

    ContentLoadRunnable(PostDetailCallback outer) {
        this.outer = outer;
    }

    @Override public void run() {
        outer.fragment.contentWebView.loadDataWithBaseURL("", TextHelper
                .wrapColored(outer.fragment.getActivity(), outer.fragment.postDetailData.getContent()), "text/html", "utf-8", "");
    }
}
