/*
 * Feeds a ViewPager one WeikeTabFragment per page from the given list. Each page's tab title is
 * the titles entry at the same index, and the page count comes from the list alone.
 */
package com.elvevik.demo.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvevik.demo.fragment.WeikeTabFragment;

import java.util.List;

public class WeikeTabLayoutAdapter extends FragmentPagerAdapter {
    private List<WeikeTabFragment> fragments;
    private String[] titles;

    public WeikeTabLayoutAdapter(List<WeikeTabFragment> fragments, String[] titles, FragmentManager fm, Context context) {
        // Only the page on screen is moved to the resumed state; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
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
        // Indexed by the list's positions, so titles needs at least fragments.size() entries or
        // this throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
