/*
 * Fragment showing a banner above a vertical list of NewsData fetched from Bmob. onCreateView
 * inflates the layout, then onActivityCreated runs init, which finds the views and binds an
 * adapter to an empty list. It then runs getData, which hands the banner to BannerUtil and starts
 * an asynchronous Bmob query ordered by seq. The query callback gives the result to the adapter on
 * success, or logs and shows a warning on failure. init must run before getData because the
 * callback writes into newsDataAdapter.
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

public class FindFragment extends Fragment {

    private static final String TAG = "IndexFragment";
    private Banner banner;
    private BannerUtil bannerUtil;
    private RecyclerView newsInfoRecyclerView;
    private NewsDataAdapter newsDataAdapter;
    private List<NewsData> newsDataList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    /**
     * Runs after the activity exists because init looks the views up with
     * getActivity().findViewById rather than from the fragment's own view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // Only exceptions thrown while starting the banner or the query are caught here; errors
        // from the Bmob query itself arrive later in done.
        try {
            getData();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            Toasty.warning(getContext(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void init() {
        banner = getActivity().findViewById(R.id.banner);
        newsDataList = new ArrayList<>();
        newsInfoRecyclerView = getActivity().findViewById(R.id.news_info);
        //禁用嵌套滚动
        newsInfoRecyclerView.setNestedScrollingEnabled(false);
        newsDataAdapter = new NewsDataAdapter(newsDataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        newsInfoRecyclerView.setLayoutManager(layoutManager);
        newsInfoRecyclerView.setAdapter(newsDataAdapter);
    }


    private void getData() {
        bannerUtil = new BannerUtil();
        bannerUtil.setBanner(getActivity(), banner);
        getNewsData();
    }

    private void getNewsData(){
        BmobQuery<NewsData> newsDataBmobQuery = new BmobQuery<>();
        // Sorts ascending by the seq column.
        newsDataBmobQuery.order("seq");
        newsDataBmobQuery.findObjects(new FindListener<NewsData>() {
            @Override
            public void done(List<NewsData> list, BmobException e) {
                if(e == null){
                    // The field and the adapter are both given the list the query returned,
                    // replacing the empty list from init.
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
