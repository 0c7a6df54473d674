/*
 * Shows the sentences passed in as JSON in the "SentenceSort" extra one at a time, and plays each
 * one through SentenceAudioPlayer with the speaker icon as the view. sentenceIndex is the only
 * state here. showSentence reads it for both the text and the audio. The next button advances it
 * until the last sentence, where finishPractice records the lesson and the screen closes. Mode,
 * lesson index and chapter come from initExercise.
 */
package com.elvevik.demo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvevik.demo.R;
import com.elvevik.demo.bmobbean.SentenceSort;
import com.elvevik.demo.util.SentenceAudioPlayer;
import com.elvevik.demo.util.StudyRecordUtil;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Read-along: the sentences of the "SentenceSort" extra one at a time, each with its audio; the
 * speaker replays it and "next" moves on. Passing the last one records the set and closes.
 */
public class AiReadActivity extends ExerciseActivity {
    private List<SentenceSort> sentenceList;
    private int sentenceIndex = 0;
    private TextView tvSentence;
    private ImageView ivLaba;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        setTitle("智能跟读");
        // Uses type ZHI_NENG_GEN_DU and continue-study number 5. It must run before finishPractice
        // can be reached, since it sets the study type, index and chapter that finishPractice and
        // saveLessonFlag read.
        initExercise(StudyRecordUtil.ZHI_NENG_GEN_DU, 5);
        tvSentence = findViewById(R.id.tv_sentence);
        ivLaba = findViewById(R.id.iv_laba);
        String json = getIntent().getStringExtra("SentenceSort");
        sentenceList = new Gson().fromJson(json, new TypeToken<List<SentenceSort>>() {
        }.getType());
        // On missing or empty data neither listener is set, so getSentence is never called on an
        // empty list.
        if (sentenceList == null || sentenceList.isEmpty()) {
            Toasty.warning(this, "本课暂无跟读句子").show();
            return;
        }
        ivLaba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SentenceAudioPlayer.play(v, getSentence());
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three sentences, the first two taps move to indexes 1 and 2, and the third
                // tap ends the set.
                if (sentenceIndex == sentenceList.size() - 1) {
                    Toasty.success(AiReadActivity.this, "本组跟读已完成").show();
                    finishPractice();
                    finish();
                    return;
                }
                sentenceIndex++;
                showSentence();
            }
        });
        showSentence();
    }

    /**
     * Spaces are dropped for display and audio alike, so "a b c" is shown and passed to the player
     * as "abc".
     */
    private String getSentence() {
        return sentenceList.get(sentenceIndex).getSentence().replace(" ", "");
    }

    private void showSentence() {
        tvSentence.setText(getSentence());
        SentenceAudioPlayer.play(ivLaba, getSentence());
    }

    @Override
    protected void saveLessonFlag() {
        StudyLessonRecordUtil.saveHasZhinengGendu(this, index);
    }
}
