/*
 * Fills a Banner with entries loaded from Bmob. setBanner clears three parallel lists, queries
 * BannerData, keeps only rows of type 1, and configures and starts the banner when the reply
 * arrives. A tap on a slide position opens NewsInfoActivity with the target URL at the same index,
 * so the lists must stay aligned. On a query error the message is logged and the banner is left as
 * it was.
 */
package com.elvevik.demo.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.elvevik.demo.R;
import com.elvevik.demo.activity.NewsInfoActivity;
import com.elvevik.demo.bmobbean.BannerData;
import com.elvevik.demo.customview.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * banner工具方法
 */
public class BannerUtil {
    private static final String TAG = "BannerUtil";
    /**
     * These three lists are filled together, one entry each per kept row, so index i in each list
     * refers to the same banner item.
     */
    private List<String> bannerImgUrls = new ArrayList<>();
    private List<String> bannerTitles = new ArrayList<>();
    private List<String> bannerTargetUrls = new ArrayList<>();

    public void setBanner(Activity activity, Banner banner){
        // Clearing before the query stops a second call on the same instance from appending to the
        // previous results.
        init();
        BmobQuery<BannerData> bannerQuery = new BmobQuery<>();
        bannerQuery.findObjects(new FindListener<BannerData>() {
            @Override
            public void done(List<BannerData> list, BmobException e) {
                // Once the user has left, there is no banner to show and no image may be loaded.
                if (activity.isDestroyed()) {
                    return;
                }
                if(e==null){
                    for (BannerData bannerData : list) {
                        // Rows of any other type are skipped entirely, so they add no image, title
                        // or target.
                        if (bannerData.getType() == 1) {
                            bannerImgUrls.add(bannerData.getImgUrl());
                            bannerTitles.add(bannerData.getTitle());
                            bannerTargetUrls.add(bannerData.getTargetUrl());
                        }
                    }
                    getInfo(activity, banner);
                }else{
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }
    private void getInfo(Activity activity, Banner banner){
        setBannerUi(activity,banner);

    }
    private void setBannerUi(final Activity context, Banner banner){
        Log.e("banner长度", bannerImgUrls.size() + "");
        //设置banner样式
        banner.setBannerStyle(4);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerImgUrls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(bannerTitles);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);
        banner.setBackgroundResource(R.drawable.banner_background);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // The listener reads bannerTargetUrls at click time, so a later setBanner call that clears
        // the lists changes what an earlier tap resolves to.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(context, NewsInfoActivity.class);
                intent.putExtra("url", bannerTargetUrls.get(position));
                context.startActivity(intent);

            }
        });
    }
    public void init() {
        bannerImgUrls.clear();
        bannerTitles.clear();
        bannerTargetUrls.clear();
    }
}
