/*
 * Shows the home page: a banner and a news list read from the backend. The layout is inflated in
 * onCreateView, but the views are looked up through the activity in onActivityCreated, so init
 * runs only once the layout is attached. init builds the empty adapter first, then getData fills
 * the banner and queries news ordered by seq, handing the result to the adapter.
 */
package com.elvevik.demo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.elvevik.demo.R;
import com.elvevik.demo.adapter.NewsDataAdapter;
import com.elvevik.demo.bmobbean.NewsData;
import com.elvevik.demo.util.BannerUtil;
import com.youth.banner.Banner;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends Fragment {

    private static final String TAG = "IndexFragment";

    private Banner banner;
    private RecyclerView newsInfoRecyclerView;

    /**
     * Starts as an empty list given to the adapter; a successful query replaces the reference with
     * the returned list.
     */
    private List<NewsData> newsDataList;
    private NewsDataAdapter newsDataAdapter;

    private BannerUtil bannerUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 引入布局文件View
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come before getData, because the query callback writes into the adapter that init
        // creates.
        init();

        // Catches only failures thrown synchronously while the banner is set up or the query is
        // sent; query errors arrive later in the callback's else branch.
        try {
            // 首页数据，需要网络请求
            getData();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            Toasty.warning(getContext(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    private void init() {
        // Looked up through the activity rather than the inflated view; this works because by now
        // the fragment's layout is part of the activity's view tree.
        banner = getActivity().findViewById(R.id.banner);

        newsDataList = new ArrayList<>();
        newsInfoRecyclerView = getActivity().findViewById(R.id.news_info);
        // With nested scrolling off, the list scrolls together with its enclosing container rather
        // than on its own.
        newsInfoRecyclerView.setNestedScrollingEnabled(false);
        newsDataAdapter = new NewsDataAdapter(newsDataList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        newsInfoRecyclerView.setLayoutManager(linearLayoutManager);
        newsInfoRecyclerView.setAdapter(newsDataAdapter);
    }

    private void getData() {
        bannerUtil = new BannerUtil();
        bannerUtil.setBanner(getActivity(), banner);
        getNewsData();
    }

    private void getNewsData() {
        BmobQuery<NewsData> query = new BmobQuery<NewsData>();
        // Sorted ascending by the seq column, so the list follows the backend's ordering rather
        // than creation time.
        query.order("seq");
        query.findObjects(new FindListener<NewsData>() {
            @Override
            public void done(List<NewsData> list, BmobException e) {
                if(e==null){
                    newsDataList = list;
                    newsDataAdapter.setList(list);
                }else{
                    Log.e(TAG, e.getMessage());
                    // Once the user has left, the fragment has no context to show a warning in.
                    if (isAdded()) {
                        Toasty.warning(getContext(), "获取数据异常请稍候重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
