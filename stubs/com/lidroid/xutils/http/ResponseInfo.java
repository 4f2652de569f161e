// Stand-in for the xUtils library (not on Maven Central): only the members this app calls.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
