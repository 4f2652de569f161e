/*
 * No-argument callback signalling that some work has finished.
 */
package com.velvora.adlib.service;

public interface CompletionCallback {
    void onCompleted();
}
