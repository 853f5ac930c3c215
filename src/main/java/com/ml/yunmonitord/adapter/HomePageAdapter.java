/*
 * Feeds a FragmentPagerAdapter from a list of fragments and returns the stored instance for each
 * position instead of creating new ones. setData swaps the list and notifies the pager.
 */
package com.ml.yunmonitord.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ml.yunmonitord.ui.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the home screen's ViewPager, one fragment a tab, in the order HomePageFragment
 * gives them.
 */
public class HomePageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mList = new ArrayList<>();

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<BaseFragment> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list passed to setData counts as no pages.
        return mList == null ? 0 : mList.size();
    }
}
