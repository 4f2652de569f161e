// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid.stack;

import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;

import java.io.IOException;

public interface HttpStack {
    /** Performs one attempt; any HTTP status comes back as a response, transport failures throw. */
    NetworkResponse performRequest(Request<?> request, String defaultCharset) throws IOException;
}
