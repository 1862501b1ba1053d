/*
 * ViewPager adapter that shows the given fragments in list order.
 */
package com.sc.lk.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per fragment of the list, in list order.
 */
public class TagFragmentPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public TagFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The list is kept as given, not copied.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions with no fragment yet; created
        // fragments stay with the FragmentManager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
