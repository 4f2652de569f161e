/*
 * Maps pager indexes to three fragments, each created fresh through newInstance, with getCount
 * fixing the page count at three.
 */
package com.velvora.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvora.community.MyCommunityCollectionFragment;
import com.velvora.community.MyCommunityReceivedFragment;
import com.velvora.community.MyCommunityReleaseFragment;

/**
 * Three fixed pages: 0 received messages, 1 released posts, 2 collected posts.
 */
public class MyCommunityAdapter extends FragmentPagerAdapter {

    public MyCommunityAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MyCommunityReceivedFragment.newInstance();
            case 1:
                return MyCommunityReleaseFragment.newInstance();
            // Any index other than 0 and 1 lands here, so getCount must stay at 3 to keep extra
            // indexes from repeating the collection page.
            default:
                return MyCommunityCollectionFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
