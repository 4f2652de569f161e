/*
 * Callback that receives the newly selected page position.
 */
package com.velvora.abroad.convenientbanner.listener;

public interface PageSelectListener {
    void onPageSelected(int position);
}
