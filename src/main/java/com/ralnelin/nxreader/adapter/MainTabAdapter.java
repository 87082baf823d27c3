/*
 * Serves the home tab pages from a fixed fragment list and looks up each tab title from a string
 * resource id at the same index.
 */
package com.ralnelin.nxreader.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页标签页适配器，标题按下标取自 titleRes
 */
public class MainTabAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments;
    /**
     * Needs at least as many entries as there are fragments; getPageTitle indexes it by page
     * position, so a shorter array throws for the last pages.
     */
    private int[] titleRes;

    public MainTabAdapter(Context context, FragmentManager fm, List<Fragment> fragments, int[] titleRes) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titleRes = titleRes;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleRes[position]);
    }
}
