/*
 * Runs the listen-and-pick-a-picture choice exercise. The question keeps the default audio, and
 * each option string is loaded as an image address into its own ImageView. The type is
 * TING_YIN_BIAN_TU, with the continue-study number from SPUtil.STATUS_TYPE_TINGYINBIANTU.
 */
package com.elvevik.demo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.bumptech.glide.Glide;
import com.elvevik.demo.application.SPUtil;
import com.elvevik.demo.bmobbean.TingyinBiantuTimu;
import com.elvevik.demo.util.StudyRecordUtil;

import java.util.List;

/**
 * 听音辨图: a word is heard and the user picks its picture.
 */
public class TingyinBiantuAcitivity extends ChoiceExerciseActivity<TingyinBiantuTimu> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChoice("听音辨图", StudyRecordUtil.TING_YIN_BIAN_TU, SPUtil.STATUS_TYPE_TINGYINBIANTU);
        this.<TingyinBiantuTimu>newQuery().findObjects(new FindListener<TingyinBiantuTimu>() {
            @Override
            public void done(List<TingyinBiantuTimu> list, BmobException e) {
                showItems(list, e);
            }
        });
    }

    @Override
    protected View createOption(String url) {
        ImageView imageView = new ImageView(this);
        // Height 0 with weight 1 makes the pictures share the height of a vertical ll_options
        // equally.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Glide loads the image asynchronously, tied to this activity's lifecycle.
        Glide.with(this).load(url).into(imageView);
        return imageView;
    }

    @Override
    protected void saveLessonFlag() {
        StudyLessonRecordUtil.saveHasTingyinBiantu(this, index);
    }
}
