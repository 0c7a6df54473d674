/*
 * Pages through a list of fragments with a FragmentStatePagerAdapter in which only the selected
 * page is resumed. changeData swaps the list and notifies the pager.
 */
package com.elvevik.demo.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class StudyLessonFragmentPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;

    public StudyLessonFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged remove and recreate
        // all pages, so no fragment from a replaced list stays on screen.
        return POSITION_NONE;
    }

    public void changeData(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }
}
