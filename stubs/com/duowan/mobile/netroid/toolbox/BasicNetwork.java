// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.stack.HttpStack;

import java.io.IOException;

/** Retries transport failures per the request's RetryPolicy; non-2xx statuses become errors. */
public class BasicNetwork implements Network {
    private final HttpStack stack;
    private final String defaultCharset;

    public BasicNetwork(HttpStack stack, String defaultCharset) {
        this.stack = stack;
        this.defaultCharset = defaultCharset;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws NetroidError {
        while (true) {
            if (request.isCanceled()) throw new NetroidError("Request canceled");
            NetworkResponse response;
            try {
                response = stack.performRequest(request, defaultCharset);
            } catch (IOException e) {
                request.getRetryPolicy().retry(new NetroidError(e));
                continue;
            }
            if (response.statusCode < 200 || response.statusCode > 299) throw new NetroidError(response);
            return response;
        }
    }
}
