// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {
    public final NetworkResponse networkResponse;

    public NetroidError(String message) {
        super(message);
        networkResponse = null;
    }

    public NetroidError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public NetroidError(NetworkResponse response) {
        super("HTTP status " + response.statusCode);
        networkResponse = response;
    }
}
