/*
 * Covers a lesson's sentence exercises, using SentenceSort rows (chapter plus space-separated
 * sentence) written straight into the local backend. The menu test checks that each exercise row
 * starts its screen with the lesson's index, chapter and name, and that only the read-along screen
 * receives the chapter's sentences. The read-along and ordering tests check the study type each
 * screen stores, which answers it accepts, and that finishing marks the exercise on the lesson
 * record. setUp initialises the backend, gives every media player empty media info so screens can
 * set audio sources under Robolectric, and seeds a user.
 */
package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import com.elvevik.demo.R;
import com.elvevik.demo.UserSeed;
import com.elvevik.demo.application.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SentenceExerciseTest {
    /**
     * One SentenceSort row. Words are space-separated: the ordering screen turns them into
     * buttons, and the read-along screen joins them without spaces, so "我 是 学生" shows as 我是学生.
     */
    private static final String ROW = "{\"chapter\":\"%s\",\"sentence\":\"%s\"}";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Bmob.initialize(app, "");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        UserSeed.seedUser();
    }

    // Taps the pieces in this order, then submits.
    private void order(Activity a, String... pieces) {
        // The piece buttons sit in ll_pieces. Each listed word clicks every button with that text,
        // in the order the words are given.
        ViewGroup ll = a.findViewById(R.id.ll_pieces);
        for (String p : pieces) {
            for (int i = 0; i < ll.getChildCount(); i++) {
                if (((Button) ll.getChildAt(i)).getText().toString().equals(p)) {
                    ll.getChildAt(i).performClick();
                }
            }
        }
        UserSeed.click(a.findViewById(R.id.btn_submit));
    }

    @Test
    public void menuOpensEachExerciseForItsLesson() throws Exception {
        // Two chapters are stored so the test can confirm that read-along gets only chapter 1101's
        // sentence.
        UserSeed.write("SentenceSort", "[" + String.format(ROW, "1101", "你 好") + "," + String.format(ROW, "1102", "再 见") + "]");
        Activity a = Robolectric.buildActivity(SelectTixingActivity.class, new Intent(app, SelectTixingActivity.class)
                .putExtra("CHAPTER", "1101").putExtra("CHAPTER_ID", 2).putExtra("CHAPTER_NAME", "购物")).setup().get();
        // Must follow the row order in ll_tixing. Index 2, read-along, is the one checked for the
        // SentenceSort extra.
        Class<?>[] screens = {TingyinBiantuAcitivity.class, TingYinXuanCiActivity.class, AiReadActivity.class,
                TiaoZhanZuJuActivity.class, CiYuTianKongActivity.class};
        ViewGroup rows = a.findViewById(R.id.ll_tixing);
        for (int i = 0; i < screens.length; i++) {
            Intent next = UserSeed.opens(a, rows.getChildAt(i), screens[i]);
            // CHAPTER_ID 2 from the menu's intent must be passed on as INDEX.
            assertEquals(2, next.getIntExtra("INDEX", -1));
            assertEquals("1101", next.getStringExtra("CHAPTER"));
            assertEquals("购物", next.getStringExtra("CHAPTER_NAME"));
            if (i == 2) {
                String sentences = next.getStringExtra("SentenceSort");
                assertTrue(sentences.contains("你 好") && !sentences.contains("再 见"));
            }
        }
    }

    @Test
    public void readAlongGoesThroughTheSentencesAndRecordsIt() throws Exception {
        // Without a SentenceSort extra, the read-along screen shows its empty-lesson toast.
        UserSeed.start(AiReadActivity.class, new Intent());
        assertEquals("本课暂无跟读句子", ShadowToast.getTextOfLatestToast());
        Activity a = UserSeed.start(AiReadActivity.class, new Intent().putExtra("SentenceSort",
                "[" + String.format(ROW, "1101", "我 是 学生") + "," + String.format(ROW, "1101", "你 好") + "]"));
        // Opening read-along stores 5 as the last study type.
        assertEquals(5, SPUtil.getLastStudyType(app));
        TextView sentence = a.findViewById(R.id.tv_sentence);
        assertEquals("我是学生", sentence.getText().toString());
        UserSeed.click(a.findViewById(R.id.btn_next));
        assertEquals("你好", sentence.getText().toString());
        // After moving to the second sentence, nothing has been recorded yet.
        assertEquals("", UserSeed.read("StudyLessonRecord"));
        // Advancing past the last sentence finishes the screen and must set hasZhinengGendu on the
        // lesson record.
        UserSeed.click(a.findViewById(R.id.btn_next));
        assertTrue(a.isFinishing());
        UserSeed.recorded("hasZhinengGendu", 4);
    }

    @Test
    public void orderingRefusesAWrongOrderAndRecordsTheRightOne() throws Exception {
        UserSeed.write("SentenceSort", "[" + String.format(ROW, "1101", "我 喜欢 饺子") + "," + String.format(ROW, "1102", "再 见") + "]");
        Activity a = UserSeed.start(TiaoZhanZuJuActivity.class, new Intent());
        // The ordering screen stores 6 as the last study type.
        assertEquals(6, SPUtil.getLastStudyType(app));
        // A wrong order is refused and the screen stays open for another try.
        order(a, "饺子", "我", "喜欢");
        assertEquals("很遗憾答错了", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Clearing resets the chosen pieces, so the retry starts from an empty answer.
        UserSeed.click(a.findViewById(R.id.btn_clear));
        order(a, "我", "喜欢", "饺子");
        // showedToast searches every toast shown, not just the latest one.
        assertTrue(ShadowToast.showedToast("恭喜您答对了"));
        assertTrue(a.isFinishing());
        UserSeed.recorded("hasTiaozhanZuju", 3);
    }

    @Test
    public void orderingChallengeEndsAndSavesOnAWrongAnswer() throws Exception {
        // The challenge skips up to 1499 random rows: 1501 leave at least two sentences.
        UserSeed.seed("SentenceSort", 1501, String.format(ROW, "1102", "我 喜欢 饺子"));
        // TIAO_ZHAN switches the screen to challenge mode, which runs through several sentences.
        Activity a = UserSeed.start(TiaoZhanZuJuActivity.class, new Intent().putExtra("TIAO_ZHAN", true));
        // The first answer is right and the second wrong, so the challenge ends after one solved
        // round.
        order(a, "我", "喜欢", "饺子");
        order(a, "喜欢", "我", "饺子");
        TextView result = a.findViewById(R.id.tv_result);
        assertEquals("挑战结束，您成功完成了1关!", result.getText().toString());
        assertEquals(View.VISIBLE, result.getVisibility());
        // When the challenge ends, submit is disabled and the result text is shown.
        assertFalse(a.findViewById(R.id.btn_submit).isEnabled());
        String saved = UserSeed.read("TiaoZhanDetail");
        // The saved TiaoZhanDetail row must hold challenge type 3 and one right answer.
        assertTrue(saved.contains("\"tiao_zhan_type\":3") && saved.contains("\"right_count\":1"));
    }
}
