package com.velvora.abroad.convenientbanner.listener;

/**
 * Banner page tap; position is the index in the banner's data list.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
