/*
 * Callback whose flag tells implementers whether to attach their view.
 */
package com.velvora.adlib.service;

public interface ViewAddCallback {
    void onAddRequested(boolean shouldAdd);
}
