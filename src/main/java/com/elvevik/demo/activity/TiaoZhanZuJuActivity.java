/*
 * Runs the sentence-building exercise. Each sentence is split on spaces into pieces, and the
 * pieces are shuffled into buttons. Tapping a button appends its text to tv_answer and disables
 * it. Submit compares the built text with the sentence minus its spaces. A right answer moves to
 * the next sentence or, after the last, records the practice and closes. A wrong answer leaves the
 * pieces as they are for another try, unless it ends a challenge. Clear empties the answer and
 * enables every piece again.
 */
package com.elvevik.demo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.elvevik.demo.R;
import com.elvevik.demo.bmobbean.SentenceSort;
import com.elvevik.demo.util.StudyRecordUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Sentence ordering: the pieces of each sentence come shuffled as buttons, the user taps them into
 * order and submits; the joined pieces must equal the sentence.
 */
public class TiaoZhanZuJuActivity extends ExerciseActivity {
    private List<SentenceSort> sentenceList = new ArrayList<>();
    private int timuIndex = 0;
    /**
     * Stays null until the first sentence is shown, which lets submit ignore taps made before the
     * data arrives.
     */
    private String sentence;
    private TextView tvAnswer;
    private LinearLayout llPieces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiao_zhan_zu_ju);
        setTitle("挑战组句");
        // Uses type TIAO_ZHAN_ZU_JU and continue-study number 6. It must run before newQuery,
        // which reads the mode and chapter this sets.
        initExercise(StudyRecordUtil.TIAO_ZHAN_ZU_JU, 6);
        tvAnswer = findViewById(R.id.tv_answer);
        llPieces = findViewById(R.id.ll_pieces);
        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAnswer.setText("");
                for (int i = 0; i < llPieces.getChildCount(); i++) {
                    llPieces.getChildAt(i).setEnabled(true);
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(v);
            }
        });
        this.<SentenceSort>newQuery().findObjects(new FindListener<SentenceSort>() {
            @Override
            public void done(List<SentenceSort> list, BmobException e) {
                if (e == null && list.size() > 0) {
                    sentenceList = list;
                    Collections.shuffle(sentenceList);
                    showQuestion();
                } else {
                    Toasty.warning(TiaoZhanZuJuActivity.this, "获取题目失败，请检查网络").show();
                }
            }
        });
    }

    private void showQuestion() {
        String text = sentenceList.get(timuIndex).getSentence();
        // For the text "a bc d" the target is "abcd", and the buttons are "a", "bc" and "d" in
        // random order.
        sentence = text.replace(" ", "");
        List<String> pieces = new ArrayList<>(Arrays.asList(text.split(" ")));
        Collections.shuffle(pieces);
        tvAnswer.setText("");
        llPieces.removeAllViews();
        for (final String piece : pieces) {
            Button button = new Button(this);
            button.setText(piece);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvAnswer.append(piece);
                    // Disabling the button means each piece can be used once until Clear enables
                    // them all again.
                    v.setEnabled(false);
                }
            });
            llPieces.addView(button);
        }
    }

    private void submit(View v) {
        if (sentence == null) {
            return;
        }
        // Only the joined text is compared, so any order of pieces that yields the same string
        // counts as right.
        if (!tvAnswer.getText().toString().equals(sentence)) {
            // In a challenge a wrong answer ends the run, so the submit button is disabled and no
            // further answer is checked.
            if (answerWrong(v)) {
                v.setEnabled(false);
            }
            return;
        }
        answerRight(v);
        // With three sentences, right answers at indexes 0 and 1 advance, and a right answer at
        // index 2 finishes the set.
        if (timuIndex < sentenceList.size() - 1) {
            timuIndex++;
            showQuestion();
            return;
        }
        finishPractice();
        finish();
    }

    @Override
    protected void saveLessonFlag() {
        StudyLessonRecordUtil.saveHasTiaoZhanZuJu(this, index);
    }
}
