/*
 * Supplies a ViewPager with fragments that are already built, each with its own title. The page
 * count comes from the titles array, and getItem returns the fragment at the same index.
 * fragmentList therefore needs at least as many entries as there are titles.
 */
package com.belvono.robot.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyPageAdapter extends FragmentStatePagerAdapter {
    private String[] mTitles;
    private List<Fragment> fragmentList;

    public MyPageAdapter(FragmentManager fm, String[] mTitles, List<Fragment> fragmentList) {
        super(fm);
        this.mTitles = mTitles;
        this.fragmentList = fragmentList;
    }


    @Override
    public int getCount() {
        // A null titles array gives zero pages, so getItem and getPageTitle are never called.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        return fragmentList.get(position);
    }

}
