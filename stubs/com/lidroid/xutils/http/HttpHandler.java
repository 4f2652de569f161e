// Stand-in for the xUtils library (not on Maven Central): only the members this app calls.
package com.lidroid.xutils.http;

/** Handle on a running download; cancel() stops it and suppresses further callbacks. */
public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
