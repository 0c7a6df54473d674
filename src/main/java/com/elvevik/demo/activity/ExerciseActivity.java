package com.elvevik.demo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;

import com.elvevik.demo.AnswerAudioPlayer;
import com.elvevik.demo.R;
import com.elvevik.demo.application.SPUtil;
import com.elvevik.demo.util.StudyRecordUtil;

import es.dmoral.toasty.Toasty;

import java.util.Random;

/**
 * What the exercise screens share: practice or challenge mode (TIAO_ZHAN), the right/wrong
 * feedback of HanziTianKongActivity and the recording of a finished set or challenge. Each layout
 * holds a TextView tv_result for the end of a challenge.
 */
public abstract class ExerciseActivity extends AppCompatActivity {
    protected boolean isTiaoZhan;
    protected int index;
    protected String chapter;
    protected String chapterName;
    protected int rightCount = 0;
    private int studyType;

    /**
     * @param studyType  StudyRecordUtil's type of this exercise
     * @param statusType FirstFragment's continue-study number of this exercise
     */
    protected void initExercise(int studyType, int statusType) {
        this.studyType = studyType;
        Intent intent = getIntent();
        isTiaoZhan = intent.getBooleanExtra("TIAO_ZHAN", false);
        index = intent.getIntExtra("INDEX", 0);
        chapter = intent.getStringExtra("CHAPTER");
        chapterName = intent.getStringExtra("CHAPTER_NAME");
        if (!isTiaoZhan && chapter != null) {
            SPUtil.saveStudyStatus(this, chapter, statusType);
        }
    }

    /**
     * The lesson's rows in practice, random ones in a challenge, as HanziTianKongActivity picks.
     */
    protected <T> BmobQuery<T> newQuery() {
        BmobQuery<T> query = new BmobQuery<>();
        if (isTiaoZhan) {
            query.setLimit(500);
            query.setSkip(new Random().nextInt(1500));
        } else {
            query.addWhereEqualTo("chapter", chapter);
        }
        return query;
    }

    protected void answerRight(View v) {
        Toasty.success(this, "恭喜您答对了").show();
        AnswerAudioPlayer.play(this, R.raw.answer_right, v);
        rightCount++;
    }

    /**
     * @return true when this wrong answer ends the challenge, which is then saved
     */
    protected boolean answerWrong(View v) {
        Toasty.error(this, "很遗憾答错了").show();
        AnswerAudioPlayer.play(this, R.raw.answer_failed, v);
        if (!isTiaoZhan) {
            return false;
        }
        TextView tvResult = findViewById(R.id.tv_result);
        tvResult.setText("挑战结束，您成功完成了" + rightCount + "关!");
        tvResult.setVisibility(View.VISIBLE);
        StudyRecordUtil.saveTiaoZhan(this, studyType, rightCount);
        return true;
    }

    /**
     * Records a practice set of a lesson as done: the lesson's flag and a study record.
     */
    protected void finishPractice() {
        if (isTiaoZhan || chapter == null) {
            return;
        }
        saveLessonFlag();
        StudyRecordUtil.saveStudy(this, studyType, chapterName != null ? chapterName : chapter);
    }

    /**
     * Sets this exercise's flag through StudyLessonRecordUtil for the chapter index.
     */
    protected abstract void saveLessonFlag();
}
