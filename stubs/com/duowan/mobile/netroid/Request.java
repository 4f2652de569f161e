// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private final int method;
    private final String url;
    private final Listener<T> listener;
    private final Map<String, String> headers = new HashMap<String, String>();
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
    private Object tag;
    private boolean forceUpdate;
    private long cacheExpireMs;
    private volatile boolean canceled;

    public Request(int method, String url, Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Listener<T> getListener() {
        return listener;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setCacheExpireTime(TimeUnit unit, int amount) {
        cacheExpireMs = unit.toMillis(amount);
    }

    public long getCacheExpireTime() {
        return cacheExpireMs;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String getParamsEncoding() {
        return "UTF-8";
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    public byte[] getBody() {
        return null;
    }

    /** application/x-www-form-urlencoded form of the map. */
    public static byte[] encodeParameters(Map<String, String> params, String encoding) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), encoding)).append('=')
                        .append(URLEncoder.encode(e.getValue(), encoding));
            }
            return sb.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }
    }

    /** A non-null result is used as the response and the network is skipped. */
    public NetworkResponse perform() {
        return null;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);
}
