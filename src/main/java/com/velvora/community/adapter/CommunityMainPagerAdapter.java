/*
 * Serves two fixed pages, NewsFragment at 0 and FindFragment at 1, and tracks which page fragments
 * are live. instantiateItem records the fragment under its position and destroyItem drops it, so
 * getFragment returns the attached fragment, or null when that page is not attached.
 */
package com.velvora.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velvora.community.FindFragment;
import com.velvora.community.NewsFragment;

import java.util.HashMap;

public class CommunityMainPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

    public CommunityMainPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 yields null; getCount keeps the pager to these two.
        Fragment fragment = null;
        switch(position) {
            case 0:
                fragment = NewsFragment.newInstance();
                break;
            case 1:
                fragment = FindFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class can hand back a fragment the FragmentManager already holds instead of
        // calling getItem, so the cache stores whatever instance it returns.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragmentCache.remove(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    public Fragment getFragment(int position) {
        return fragmentCache.get(position);
    }
}
