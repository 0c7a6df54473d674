/*
 * Shows the Weike items for one tab in a HandyGridView. The tab's title arrives as the "title"
 * fragment argument. The full list is read from StudyResUtil and either shown whole, for 全部, or
 * narrowed to items whose chapter starts with a one-digit category code. refresh reruns the same
 * load.
 */
package com.elvevik.demo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huxq17.handygridview.HandyGridView;
import com.elvevik.demo.R;
import com.elvevik.demo.adapter.WeikeGridAdapter;
import com.elvevik.demo.bmobbean.Weike;
import com.elvevik.demo.util.StudyResUtil;

import java.util.ArrayList;
import java.util.List;

public class WeikeTabFragment extends Fragment {
    private String title;
    private HandyGridView handyGridView;
    private WeikeGridAdapter weikeGridAdapter;
    /**
     * Starts empty and is handed to the adapter, and the data shown later is passed through
     * changeData rather than added here.
     */
    private List<Weike> weikeList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weike_tab, container, false);
        initViews(view);
        initData();
        return view;
    }

    private void initData() {
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        getDataFromStudyResUtil();
    }

    private void initViews(View view) {
        handyGridView = view.findViewById(R.id.handyGridView);

        weikeGridAdapter = new WeikeGridAdapter(getContext(), weikeList);
        handyGridView.setAdapter(weikeGridAdapter);
    }

    private void getDataFromStudyResUtil() {
        // title stays null until onCreateView has run, so a refresh before the view exists returns
        // here without touching the adapter, which is still null then.
        if (title == null) {
            return;
        }
        List<Weike> localWeikeList = StudyResUtil.getWeikeList(getContext());
        switch (title) {
            case "全部":
                weikeGridAdapter.changeData(localWeikeList);
                break;
            default:
                // The default of "1" makes an unrecognised title filter like 生活. The inner switch
                // maps each tab to the first digit of the chapter code, so a chapter "2205" starts
                // with "2" and lands in 学习.
                String perfix = "1";
                switch (title) {
                    case "生活":
                        perfix = "1";
                        break;
                    case "学习":
                        perfix = "2";
                        break;
                    case "工作":
                        perfix = "3";
                        break;
                    case "出行":
                        perfix = "4";
                        break;
                    case "应急":
                        perfix = "5";
                        break;
                }
               List<Weike> filter = new ArrayList<>();
                for (Weike weike : localWeikeList) {
                    if (weike.getChapter().startsWith(perfix)) {
                        filter.add(weike);
                    }
                }
                weikeGridAdapter.changeData(filter);
                break;
        }
    }

    public void refresh() {
        getDataFromStudyResUtil();
    }
}
