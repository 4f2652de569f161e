// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid;

public class DefaultRetryPolicy implements RetryPolicy {
    private int timeoutMs;
    private int retryCount;
    private final int maxRetries;
    private final float backoff;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoff) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoff = backoff;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public void retry(NetroidError error) throws NetroidError {
        if (retryCount >= maxRetries) throw error;
        retryCount++;
        timeoutMs += (int) (timeoutMs * backoff);
    }
}
