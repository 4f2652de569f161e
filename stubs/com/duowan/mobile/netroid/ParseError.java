// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid;

public class ParseError extends NetroidError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
