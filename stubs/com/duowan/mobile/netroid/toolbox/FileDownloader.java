// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.RequestQueue;

/** Only constructed by the app; it never starts a download through it. */
public class FileDownloader {
    private final RequestQueue requestQueue;
    private final int parallelTaskCount;

    public FileDownloader(RequestQueue requestQueue, int parallelTaskCount) {
        this.requestQueue = requestQueue;
        this.parallelTaskCount = parallelTaskCount;
    }
}
