// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    /** Prepares the next attempt, or rethrows the error once no retries are left. */
    void retry(NetroidError error) throws NetroidError;
}
