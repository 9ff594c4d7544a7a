/*
 * Feeds a ViewPager with fragments from a list the caller builds, one page per list entry in list
 * order.
 */
package com.sylenia.base_libary.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of fragments.
 */
public class BaseFragmentPageAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself is kept, so getCount follows later changes to it; a null list gives
     * zero pages.
     */
    private ArrayList<Fragment> mFragments;

    public BaseFragmentPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
