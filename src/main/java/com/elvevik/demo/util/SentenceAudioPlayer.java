/*
 * Plays one remote MP3 at a time through a single shared MediaPlayer, using either a sentence URL
 * or a word-based file name. Each call disables the tapped view, stops and resets the player, sets
 * a URL as the data source, and prepares on a new thread. The prepared listener then starts
 * playback, and the completion listener re-enables the view. Because the player and handler are
 * static, a new call cuts off whatever is playing and replaces both listeners.
 */
package com.elvevik.demo.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.io.IOException;

public class SentenceAudioPlayer {
    /**
     * Shared by play and playSentence. reset() must come before each setDataSource, since a player
     * only accepts a data source in its idle state.
     */
    private static MediaPlayer player = new MediaPlayer();
    private static Handler handler = new Handler();

    public static void play(final View v, String sentence) {
        v.setClickable(false);// 禁用点击事件
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setVolume(1, 1);
            return;
        }
        if (player.isPlaying() || player.isLooping()) {
            player.stop();
        }
        player.reset();
        Uri uri = Uri.parse("https://sentence-audio.example/%E5%8D%83%E5%8F%A5%E6%99%AE%E9%80%9A%E8%AF%9D/%E5%A5%B3%E7%94%9F%E9%9F%B3%E9%A2%91/pth"
                + sentence + "-nv.mp3");
        try {
            player.setDataSource(v.getContext(), uri);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    v.setClickable(true);// 启用点击事件
                }
            });
            // prepare() blocks while the remote file is buffered, so it runs off the calling
            // thread. On IOException the view's re-enable is posted through handler rather than
            // done on this worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        player.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.setClickable(true);
                            }
                        });
                    }
                }
            }).start();
        } catch (IOException e) {
            // setDataSource can throw IOException synchronously, and then no thread starts and the
            // view is re-enabled right away.
            e.printStackTrace();
            v.setClickable(true);
        }
    }

    public static void playSentence(final View v, String word) {
        v.setClickable(false);// 禁用点击事件
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setVolume(1, 1);
            return;
        }
        if (player.isPlaying() || player.isLooping()) {
            player.stop();
        }
        player.reset();
        // The file name comes from getSentenceAudioName, so the first character of word and its
        // final digit decide the URL.
        String url = "https://word-audio.example/mp3/" + getSentenceAudioName(word);
        Log.e("AAA", "word = " + word + "url = " + url);
        Uri uri = Uri.parse(url);
        try {
            player.setDataSource(v.getContext(), uri);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    v.setClickable(true);// 启用点击事件
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        player.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.setClickable(true);
                            }
                        });
                    }
                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
            v.setClickable(true);
        }
    }

    /**
     * 句子音频文件名
     */
    public static String getSentenceAudioName(String sentence) {
        /* 创建StringBuilder对象 */
        StringBuilder audioName = new StringBuilder();
        /* 直接用append()方法构造字符串 */
        audioName.append("audio_");
        // trim() drops surrounding spaces before the first character is taken, and an empty or
        // blank string throws StringIndexOutOfBoundsException here.
        String unicode = getUNICODEBytes(sentence.trim().charAt(0));
        audioName.append(unicode);
        // A trailing "1" or "2" selects a numbered variant: "A1" gives "audio_41_sentence_1.mp3",
        // and "A" gives "audio_41_sentence.mp3".
        if (sentence.endsWith("1")) {
            audioName.append("_sentence_1.mp3");
        } else if (sentence.endsWith("2")) {
            audioName.append("_sentence_2.mp3");
        } else {
            audioName.append("_sentence.mp3");
        }
        return audioName.toString();
    }

    /**
     * 汉字统一转unicode码
     */
    public static String getUNICODEBytes(char ch) {
        // Gives lowercase hex with no padding or prefix: 'A' (0x41) gives "41", and a char above
        // 0xFFF gives four digits such as "4e2d".
        String hexStr = Integer.toHexString(ch);
        Log.e("AAA", "ch = " + ch + "result = " + hexStr);
        return hexStr;
    }
}
