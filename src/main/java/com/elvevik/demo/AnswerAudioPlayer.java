package com.elvevik.demo;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

/**
 * Plays a short raw sound once. The view, when given, stays unclickable until the sound ends.
 */
public class AnswerAudioPlayer {

    public static void play(Context context, int raw, final View v) {
        MediaPlayer player = MediaPlayer.create(context, raw);
        if (player == null) {
            return;
        }
        if (v != null) {
            v.setClickable(false);// 禁用点击事件
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (v != null) {
                    v.setClickable(true);// 启用点击事件
                }
                mp.release();
            }
        });
        player.start();
    }
}
