// Stand-in for the xUtils library (not on Maven Central): only the members this app calls.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    /** HTTP status for server errors, 0 otherwise. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
