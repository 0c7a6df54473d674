/*
 * Starts the app. It initializes Bmob, loads the saved language into GlobalData, counts an open
 * day and starts loading the micro-lessons. It then shows five fragments in a ViewPager tied to
 * the tabs. A receiver for "GET_WEIKE_SUCCESS" refreshes whichever WeikeFragment the fragment
 * manager holds; it is registered in onCreate and unregistered in onDestroy. Until SPUtil reports
 * agreement, a dialog that cannot be dismissed asks for it. Agreeing stores the flag and recreates
 * the activity; refusing closes it.
 */
package com.elvevik.demo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bmob.v3.Bmob;

import com.google.android.material.tabs.TabLayout;
import com.elvevik.demo.R;
import com.elvevik.demo.application.GlobalData;
import com.elvevik.demo.application.SPUtil;
import com.elvevik.demo.fragment.FirstFragment;
import com.elvevik.demo.fragment.IndexFragment;
import com.elvevik.demo.fragment.TiaoZhanFragment;
import com.elvevik.demo.fragment.WeikeFragment;
import com.elvevik.demo.fragment.ZhangJieFragment;
import com.elvevik.demo.util.StudyRecordUtil;
import com.elvevik.demo.util.StudyResUtil;

/**
 * The launcher: five tabs, all kept alive. Until the terms are agreed to it asks for agreement.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Titles and fragments are matched by position, so both arrays must keep the same order and
     * length.
     */
    private final String[] titles = {"首页", "课程", "微课", "挑战", "发现"};
    private final Fragment[] fragments = {new FirstFragment(), new ZhangJieFragment(), new WeikeFragment(),
            new TiaoZhanFragment(), new IndexFragment()};

    private final BroadcastReceiver weikeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A recreated activity holds the restored fragments, so they are looked up here.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WeikeFragment) {
                    ((WeikeFragment) fragment).refresh();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bmob.initialize(this, PrivateInfo.appId);
        GlobalData.lauguage = SPUtil.getLanguage(this);
        setContentView(R.layout.activity_home);
        // Registered ahead of StudyResUtil.initWeike, so any GET_WEIKE_SUCCESS broadcast sent
        // after this line reaches the receiver.
        registerReceiver(weikeReceiver, new IntentFilter("GET_WEIKE_SUCCESS"));
        StudyRecordUtil.addOpenDay();
        StudyResUtil.initWeike(this);

        ViewPager viewPager = findViewById(R.id.vp_home);
        // A limit of 4 with five pages keeps every created page attached, so no tab's fragment is
        // destroyed by swiping.
        viewPager.setOffscreenPageLimit(4);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected page reaches the resumed
        // state; the others stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_home)).setupWithViewPager(viewPager);

        if (!SPUtil.getHasAgree(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("用户协议与隐私政策")
                    .setMessage("请您阅读并同意《用户协议》与《隐私政策》。登录后，我们会保存您的手机号与学习记录，用于显示学习进度。")
                    .setCancelable(false)
                    // 同意后重建页面，首页随即转到登录
                    .setPositiveButton("同意", (dialog, which) -> {
                        SPUtil.setAgreeTrue(this);
                        recreate();
                    })
                    .setNegativeButton("不同意", (dialog, which) -> finish())
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with registerReceiver in onCreate, so the receiver is removed before the activity
        // is torn down.
        unregisterReceiver(weikeReceiver);
        super.onDestroy();
    }
}
