// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid;

public interface Network {
    NetworkResponse performRequest(Request<?> request) throws NetroidError;
}
