/*
 * Builds the study home screen: it registers a receiver, sends the user to login when nobody is
 * signed in and agreement is recorded, shows the signed-in user's minutes and days, and wires
 * tiles to other screens, external apps or store pages. It then queries the backend for the user's
 * most recently updated lesson record, keeps its chapter id and turns its completion flags into a
 * percentage. The study button reads the last study type and lesson from SPUtil and opens the
 * matching activity with that chapter id. A broadcast with the record-updated action re-runs the
 * record query, so the card refreshes.
 */
package com.elvevik.demo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.elvevik.demo.R;
import com.elvevik.demo.activity.AiReadActivity;
import com.elvevik.demo.activity.CiYuTianKongActivity;
import com.elvevik.demo.activity.FindActivity;
import com.elvevik.demo.activity.LoginActivity;
import com.elvevik.demo.activity.SearchActivity;
import com.elvevik.demo.activity.StudyLessonRecordListActivity;
import com.elvevik.demo.activity.StudyLesstonActivity;
import com.elvevik.demo.activity.StudyTimeDetailActivity;
import com.elvevik.demo.activity.TiaoZhanZuJuActivity;
import com.elvevik.demo.activity.TingYinXuanCiActivity;
import com.elvevik.demo.activity.TingyinBiantuAcitivity;
import com.elvevik.demo.activity.VideoUtil;
import com.elvevik.demo.application.SPUtil;
import com.elvevik.demo.bmobbean.PthUser;
import com.elvevik.demo.bmobbean.SentenceSort;
import com.elvevik.demo.bmobbean.StudyLessonRecord;
import com.elvevik.demo.bmobbean.Weike;
import com.elvevik.demo.util.ChapterUtil;
import com.elvevik.demo.util.StudyResUtil;

import es.dmoral.toasty.Toasty;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FirstFragment extends Fragment {
    private TextView study_min;
    private TextView study_days;
    private LinearLayout ll_study_top;
    private LinearLayout ll_record;
    private TextView tv_progress;
    private TextView tv_lesson_name;
    private ProgressBar progressBar;
    private RelativeLayout rl_more_study;
    private RelativeLayout rl_kan_weike;
    private RelativeLayout rl_gscsd;
    private RelativeLayout rl_aishici;
    private LinearLayout ll_search;

    private Button btn_study;

    /**
     * Chapter id of the latest lesson record, set only in the getDataFromBmob callback; until that
     * query succeeds it stays 0, and a tap on the study button sends 0 as INDEX.
     */
    private int chapterId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 引入布局文件View
        View view = inflater.inflate(R.layout.fragment_first, container, false);

        //广播接收器，接收StudyLessonRecord_Updated广播
        initMyReceiver();

        progressBar = view.findViewById(R.id.pb_progress);
        tv_progress = view.findViewById(R.id.tv_progress);
        tv_lesson_name = view.findViewById(R.id.tv_lesson_name);

        rl_more_study = view.findViewById(R.id.rl_more_study);
        rl_more_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                /* 跳转 */
                intent.setClass(getContext(), FindActivity.class);
                startActivity(intent);
            }
        });

        study_min = view.findViewById(R.id.study_min);
        study_days = view.findViewById(R.id.study_days);

        // Without a user, and once SPUtil reports agreement, the host activity is replaced by
        // login. The early return leaves the views below unwired, but initMyReceiver has already
        // run, so onDestroyView still has a registered receiver to remove.
        PthUser currentUser = BmobUser.getCurrentUser(PthUser.class);
        // The redirect needs both conditions; with no user and no recorded agreement the code
        // falls through, so the views below are still wired.
        if (currentUser == null && SPUtil.getHasAgree(getContext())) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
            return view;
        }
        // Needed because the fall-through case above can leave currentUser null; the two counters
        // then keep the layout's own text.
        if (currentUser != null) {
            study_min.setText(String.valueOf(currentUser.getMin_time()));
            study_days.setText(String.valueOf(currentUser.getDays()));
        }

        ll_study_top = view.findViewById(R.id.ll_study_top);
        ll_study_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //没登录的显示
                PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
                // The user is read again on each click rather than reused from creation time,
                // because a login may have happened since the view was built.
                if (pthUser == null && SPUtil.getHasAgree(getContext())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent();
                    /* 跳转 */
                    intent.setClass(getContext(), StudyLessonRecordListActivity.class);
                    startActivity(intent);
                }


            }
        });
        ll_record = view.findViewById(R.id.ll_record);
        ll_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //没登录的显示
                PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
                if (pthUser == null && SPUtil.getHasAgree(getContext())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    /* 跳转 */
                    intent.setClass(getContext(), StudyTimeDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        rl_kan_weike = view.findViewById(R.id.rl_kan_weike);
        rl_kan_weike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //随机跳转
                String chapter = ChapterUtil.getChapter((new Random().nextInt(10) + 1), (new Random().nextInt(10) + 1));

                // A null result means no micro-lesson exists for the picked chapter; the toast and
                // return keep VideoUtil from being called with nothing to play.
                Weike weike = StudyResUtil.getWeike(getContext(), chapter);
                if (weike == null) {
                    Toasty.info(getActivity(), "本节微课资源正在开发中，敬请期待", Toast.LENGTH_SHORT).show();
                    return;
                }
                VideoUtil.play(getActivity(), weike.getVideoUrl(), weike.getTilte());
            }
        });

        rl_gscsd = view.findViewById(R.id.rl_gscsd);
        rl_gscsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An installed package is launched directly; if it is missing, or the launch
                // throws, the user is sent to the store page for the same package id instead.
                if (isApplicationExist(getContext(), "com.ywcbs.sinology")) {
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.ywcbs.sinology");
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        Uri uri = Uri.parse("market://details?id=" + "com.ywcbs.sinology");
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        getContext().startActivity(intent);
                    }
                } else {
                    Uri uri = Uri.parse("market://details?id=" + "com.ywcbs.sinology");
                    Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(localIntent);
                }
            }
        });
        rl_aishici = view.findViewById(R.id.rl_aishici);
        rl_aishici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Same launch-or-store pattern as the tile above, for a different package id.
                if (isApplicationExist(getContext(), "com.obnonia.shicijia")) {
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.obnonia.shicijia");
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        Uri uri = Uri.parse("market://details?id=" + "com.obnonia.shicijia");
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        getContext().startActivity(intent);
                    }

                } else {
                    Uri uri = Uri.parse("market://details?id=" + "com.obnonia.shicijia");
                    Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(localIntent);
                }


            }
        });

        ll_search = view.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        btn_study = view.findViewById(R.id.btn_study);
        btn_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values come from SPUtil, written by the study screens; the chapter string
                // is also the key for the micro-lesson lookup and the sentence query below.
                int chapterType = SPUtil.getLastStudyType(getContext());
                String chapter = SPUtil.getLastStudyLessonId(getContext());
                //读取使用了那种学习模式，跳转到不同的页面
                Intent intent2 = new Intent();

                // These extras are added before the switch, so every branch that starts intent2
                // carries them; only the study branch adds CHAPTER_ID_INT too.
                intent2.putExtra("INDEX", chapterId);
                intent2.putExtra("CHAPTER", chapter);
                // A stored type matching no case leaves the tap with no effect.
                switch (chapterType) {
                    case SPUtil.STATUS_TYPE_STUDY:
                        intent2.putExtra("CHAPTER_ID_INT", chapterId);
                        intent2.setClass(getContext(), StudyLesstonActivity.class);
                        startActivity(intent2);
                        break;
                    case SPUtil.STATUS_TYPE_WEIKE:
                        // This branch plays a video and never starts intent2, so its extras go
                        // unused here.
                        Weike weike = StudyResUtil.getWeike(getContext(), chapter);
                        if (weike == null) {
                            Toasty.info(getActivity(), "本节微课资源正在开发中，敬请期待", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        VideoUtil.play(getActivity(), weike.getVideoUrl(), weike.getTilte());
                        break;
                    case SPUtil.STATUS_TYPE_TINGYINBIANTU:
                        intent2.setClass(getContext(), TingyinBiantuAcitivity.class);
                        startActivity(intent2);
                        break;
                    case 4:
                        intent2.setClass(getContext(), TingYinXuanCiActivity.class);
                        startActivity(intent2);
                        break;
                    case 5:
                        //智能跟读
                        BmobQuery<SentenceSort> query = new BmobQuery<SentenceSort>();
                        query.addWhereEqualTo("chapter", chapter);
                        query.findObjects(new FindListener<SentenceSort>() {
                            @Override
                            public void done(List<SentenceSort> list, BmobException e) {
                                // Once the user has left the screen, there is nothing to open.
                                if (!isAdded()) {
                                    return;
                                }
                                if (e == null) {
                                    Intent intent = new Intent(getContext(), AiReadActivity.class);
                                    Gson gson = new Gson();
                                    // Shuffling gives a different sentence order on each launch;
                                    // the whole list then travels as one JSON string extra rather
                                    // than as parcelable objects.
                                    Collections.shuffle(list);
                                    intent.putExtra("SentenceSort", gson.toJson(list));
                                    startActivity(intent);
                                } else {
                                    Toasty.warning(getContext(), "获取数据异常请稍候重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        break;
                    case 6:
                        intent2.setClass(getContext(), TiaoZhanZuJuActivity.class);
                        startActivity(intent2);
                        break;
                    case 7:
                        intent2.setClass(getContext(), CiYuTianKongActivity.class);
                        startActivity(intent2);
                        break;
                }
            }
        });

        // 获取完成数据；
        getDataFromBmob();
        return view;
    }

    /**
     * Walks the full installed-package list and compares each package name exactly; returns false
     * when the list is null or nothing matches.
     */
    private boolean isApplicationExist(Context context, String packname) {
        //获取包管理者
        PackageManager pm = context.getPackageManager();
        //获取已安装的APP清单
        List<PackageInfo> packinfos = pm.getInstalledPackages(0);
        if (packinfos != null) {
            for (int i = 0; i < packinfos.size(); i++) {
                if (packname.equals(packinfos.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    private MyReceiver myReceiver;

    /**
     * Registered on the host context under a plain action string. It must stay paired with the
     * unregister in onDestroyView.
     */
    private void initMyReceiver() {
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("StudyLessonRecord_Updated");
        // Registered on getContext(), so onDestroyView must unregister from the same context; each
        // onCreateView makes a new receiver and overwrites the field.
        getContext().registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        //注销学习记录更新广播
        getContext().unregisterReceiver(myReceiver);
        super.onDestroyView();
    }

    //从数据库获取进度
    private void getDataFromBmob() {
        PthUser currentUser = BmobUser.getCurrentUser(PthUser.class);
        if (currentUser == null) {
            return;
        }
        // Filters on the current user, sorts by updatedAt descending (the minus sign) and takes
        // one row, so only the latest record feeds the card.
        BmobQuery<StudyLessonRecord> query = new BmobQuery<StudyLessonRecord>();
        query.addWhereEqualTo("pthUser", currentUser);
        query.order("-updatedAt");
        query.setLimit(1);
        query.findObjects(new FindListener<StudyLessonRecord>() {
            @Override
            public void done(List<StudyLessonRecord> list, BmobException e) {
                // On an error or an empty list the card keeps its layout text and chapterId keeps
                // its previous value.
                if (e == null && list.size() > 0) {
                    StudyLessonRecord studyLessonRecord = list.get(0);
                    chapterId = studyLessonRecord.getChapterid();
                    tv_lesson_name.setText(studyLessonRecord.getChapterName());

                    // Two flags are worth 25 and five are worth 10, so all seven add up to 100;
                    // for example a read page, a viewed micro-lesson and one exercise give
                    // 25+25+10 = 60, shown as 已完成60%.
                    int progress = 0;

                    if (studyLessonRecord.isHasReadWeb()) {
                        progress += 25;
                    }
                    if (studyLessonRecord.isHasViewWeike()) {
                        progress += 25;
                    }
                    if (studyLessonRecord.isHasCiyutianKong()) {
                        progress += 10;
                    }
                    if (studyLessonRecord.isHasTiaozhanZuju()) {
                        progress += 10;
                    }
                    if (studyLessonRecord.isHasTingyinBiantu()) {
                        progress += 10;
                    }
                    if (studyLessonRecord.isHasTingyinXuanci()) {
                        progress += 10;
                    }
                    if (studyLessonRecord.isHasZhinengGendu()) {
                        progress += 10;
                    }

                    tv_progress.setText("已完成" + progress + "%");
                    progressBar.setProgress(progress);
                }
            }
        });

    }

    /**
     * Inner class, so it can call the fragment's private query; the intent's contents are ignored.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast triggers a fresh backend query rather than reading data from the
            // intent.
            getDataFromBmob();
        }
    }

}
