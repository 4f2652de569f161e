// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

import java.nio.charset.StandardCharsets;

/** Sends a JSON string body; subclasses parse the reply. */
public abstract class JsonRequest<T> extends Request<T> {
    private final String requestBody;

    public JsonRequest(int method, String url, String requestBody, Listener<T> listener) {
        super(method, url, listener);
        this.requestBody = requestBody;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }
}
