/*
 * Runs the listen-and-pick-a-word choice exercise with every default of ChoiceExerciseActivity.
 * The word is played through the speaker icon, and each option is a button with its word.
 * initChoice gets type TING_YIN_XUAN_CI and continue-study number 4 before newQuery is built, and
 * the rows go straight to showItems.
 */
package com.elvevik.demo.activity;

import android.os.Bundle;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.elvevik.demo.bmobbean.TingyinXuanciTimu;
import com.elvevik.demo.util.StudyRecordUtil;

import java.util.List;

/**
 * 听音选词: a word is heard and the user picks it among written words.
 */
public class TingYinXuanCiActivity extends ChoiceExerciseActivity<TingyinXuanciTimu> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChoice("听音选词", StudyRecordUtil.TING_YIN_XUAN_CI, 4);
        this.<TingyinXuanciTimu>newQuery().findObjects(new FindListener<TingyinXuanciTimu>() {
            @Override
            public void done(List<TingyinXuanciTimu> list, BmobException e) {
                showItems(list, e);
            }
        });
    }

    @Override
    protected void saveLessonFlag() {
        StudyLessonRecordUtil.saveHasTingyinXuanci(this, index);
    }
}
