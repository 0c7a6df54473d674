/*
 * Runs a listening quiz screen. Tapping the speaker icon plays the prompt clip, and each of three
 * answer buttons shows a toast and then plays a feedback clip. Buttons a and b give the error
 * toast with the failure sound, and button c gives the success toast with the success sound. No
 * score or state is kept, so every tap is judged on its own and can be repeated.
 */
package com.elvevik.demo.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvevik.demo.AnswerAudioPlayer;
import com.elvevik.demo.R;

import es.dmoral.toasty.Toasty;

public class ListenAndSelectSentenceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_and_select_sentence);
        setTitle("听音找句");
        findViewById(R.id.iv_laba).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tapped view goes to the player along with the clip, so the icon itself is
                // what is handed over on each tap.
                AnswerAudioPlayer.play(ListenAndSelectSentenceActivity.this, R.raw.dandanmian, v);
            }
        });

        findViewById(R.id.btna).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toast is shown before the sound starts, and both answer the same tap.
                Toasty.error(ListenAndSelectSentenceActivity.this, "很遗憾答错了").show();
                AnswerAudioPlayer.play(ListenAndSelectSentenceActivity.this, R.raw.answer_failed, v);
            }
        });
        
        findViewById(R.id.btnb).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toasty.error(ListenAndSelectSentenceActivity.this, "很遗憾答错了").show();
                AnswerAudioPlayer.play(ListenAndSelectSentenceActivity.this, R.raw.answer_failed, v);
            }
        });
        
        findViewById(R.id.btnc).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toasty.success(ListenAndSelectSentenceActivity.this, "恭喜您答对了").show();
                AnswerAudioPlayer.play(ListenAndSelectSentenceActivity.this, R.raw.answer_right, v);
            }
        });

    }

}
