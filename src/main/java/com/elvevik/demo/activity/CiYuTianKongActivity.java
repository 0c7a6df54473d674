/*
 * Runs the fill-in-the-blank choice exercise with type CI_YU_TIAN_KONG and continue-study number
 * 7, and passes the rows of newQuery to showItems. The question is shown as text instead of audio,
 * so the speaker icon is hidden; the options stay the default word buttons.
 */
package com.elvevik.demo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.elvevik.demo.R;
import com.elvevik.demo.bmobbean.CiyuTiankongTimu;
import com.elvevik.demo.util.StudyRecordUtil;

import java.util.List;

/**
 * 词语填空: a sentence with a blank, and the user picks the word that fills it.
 */
public class CiYuTianKongActivity extends ChoiceExerciseActivity<CiyuTiankongTimu> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChoice("词语填空", StudyRecordUtil.CI_YU_TIAN_KONG, 7);
        findViewById(R.id.iv_laba).setVisibility(View.GONE);
        this.<CiyuTiankongTimu>newQuery().findObjects(new FindListener<CiyuTiankongTimu>() {
            @Override
            public void done(List<CiyuTiankongTimu> list, BmobException e) {
                showItems(list, e);
            }
        });
    }

    /**
     * Replaces the audio question, so no sound plays and only txt_question changes per item.
     */
    @Override
    protected void showQuestion(String sentence) {
        ((TextView) findViewById(R.id.txt_question)).setText(sentence);
    }

    @Override
    protected void saveLessonFlag() {
        StudyLessonRecordUtil.saveHasCiyutianKong(this, index);
    }
}
