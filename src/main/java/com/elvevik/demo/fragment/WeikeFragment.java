/*
 * Hosts a tabbed pager of Weike lists, with one WeikeTabFragment for each entry of titles, and
 * each tab is told its title through the "title" argument. The pager's adapter gets the tab list,
 * the titles and the child fragment manager, and the TabLayout then mirrors the pager. refresh
 * forwards to every tab so each one reloads its filtered list.
 */
package com.elvevik.demo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elvevik.demo.R;
import com.elvevik.demo.adapter.WeikeTabLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeikeFragment extends Fragment {
    private TabLayout tlTab;
    private ViewPager viewPager;
    private List<WeikeTabFragment> fragments = new ArrayList<>();
    /**
     * Array order is tab order, and WeikeTabFragment matches each string literally to pick its
     * filter, so renaming one here means changing it there too.
     */
    private String[] titles = new String[]{"全部",
            "生活",
            "学习",
            "工作",
            "出行",
            "应急",};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weike, container, false);
        initViews(view);
        initData();

        return view;
    }


    private void initData() {
        // Clearing first keeps one tab per title when onCreateView runs again for a recreated
        // view.
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            WeikeTabFragment tabFragment = new WeikeTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title",titles[i]);
            tabFragment.setArguments(bundle);
            fragments.add(tabFragment);
        }
        viewPager.setAdapter(new WeikeTabLayoutAdapter(fragments, titles, getChildFragmentManager(), getContext()));
        tlTab.setupWithViewPager(viewPager);
    }

    private void initViews(View view) {
        tlTab = view.findViewById(R.id.tl_tab);
        viewPager = view.findViewById(R.id.view_pager);
    }
    public void refresh() {
        for (WeikeTabFragment tabFragment : fragments) {
            tabFragment.refresh();
        }
    }
}
