// Stand-in for the Parse SDK's bundled codec (not on Maven Central): only the members this app calls.
package com.parse.codec.binary;

public class Base64 {
    public static byte[] encodeBase64(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(data);
    }
}
