/*
 * Feeds a pager with a list of fragments and optional page titles. addFragmentList swaps in a new
 * list and raises mBaseId. Because getItemPosition always returns POSITION_NONE, the pager drops
 * the old pages, and the new fragments get ids the old ones never used.
 */
package com.sc.lk.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<?> mFragment;
    private List<String> mTitleList;
    /**
     * Offset added to every item id. After a swap of 3 fragments, ids 0 to 2 become 3 and up, so
     * FragmentPagerAdapter does not return cached fragments for the new list.
     */
    private long mBaseId;
    public CommonFragmentPagerAdapter(FragmentManager fm, List<?> listFragment) {
        super(fm);
        mFragment = listFragment;
    }
    public CommonFragmentPagerAdapter(FragmentManager fm, List<?> listFragment,List<String> titleList) {
        super(fm);
        mFragment = listFragment;
        mTitleList=titleList;
    }
    @Override
    public Fragment getItem(int position) {
        // Each element must be a Fragment, or this cast throws ClassCastException.
        return (Fragment) mFragment.get(position);
    }
    @Override
    public int getCount() {
        return mFragment.size();
    }
    @Override
    public long getItemId(int position) {
        return mBaseId + position;
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitleList!=null){
            // With titles present, the title list must be at least as long as the fragment list.
            return mTitleList.get(position);
        }
        return "";
    }

    public void addFragmentList(List<?> list){
        mBaseId += mFragment.size();
        // The outgoing list object is emptied before the swap, which also empties it for any
        // caller still holding it.
        mFragment.clear();
        mFragment = null;
        mFragment = list;
        this.notifyDataSetChanged();
    }
}
