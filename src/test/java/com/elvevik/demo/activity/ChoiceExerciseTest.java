/*
 * Drives the three choice exercises, pick the picture, pick the word and fill the blank, through
 * rows written to the table files that UserSeed reads. Every row built from ROW has two options
 * and answer 1, so option 0 is wrong and option 1 right. The tests check the toasts, that the
 * screen finishes after the last item, the study type kept in SPUtil, the lesson flag recorded
 * after practice, and what a challenge saves when a wrong answer ends it.
 */
package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import com.elvevik.demo.R;
import com.elvevik.demo.UserSeed;
import com.elvevik.demo.application.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChoiceExerciseTest {
    /**
     * The three %s slots are, in order, the question, option 0 and option 1. Chapter 1101 matches
     * the lesson that UserSeed.start passes.
     */
    private static final String ROW = "{\"chapter\":\"1101\",\"question\":\"%s\",\"options\":[\"%s\",\"%s\"],\"answer\":1}";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Bmob.initialize(app, "");
        // Gives every data source empty media info, so the shadow player accepts the question
        // audio instead of throwing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    private View option(Activity a, int i) {
        // Options are the children of ll_options in row order, so child i is option i.
        return ((LinearLayout) a.findViewById(R.id.ll_options)).getChildAt(i);
    }

    // A wrong choice is refused and the screen stays; the right one ends the single-item set.
    private Activity rightAndWrong(Class<? extends Activity> c, String table, String row, int status) throws Exception {
        UserSeed.seed(table, 1, row);
        Activity a = UserSeed.start(c, new Intent());
        // Each screen stores its study type on start; the callers expect 3, 4 and 7.
        assertEquals(status, SPUtil.getLastStudyType(app));
        UserSeed.click(option(a, 0));
        assertEquals("很遗憾答错了", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        UserSeed.click(option(a, 1));
        assertEquals("恭喜您答对了", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void tingyinBiantuPicksThePicture() throws Exception {
        Activity a = rightAndWrong(TingyinBiantuAcitivity.class, "TingyinBiantuTimu",
                String.format(ROW, "苹果", "http://img.example/a.png", "http://img.example/b.png"), 3);
        // Picture options are ImageViews, while the word options below are Buttons.
        assertTrue(option(a, 1) instanceof ImageView);
    }

    @Test
    public void tingYinXuanCiPicksTheWord() throws Exception {
        Activity a = rightAndWrong(TingYinXuanCiActivity.class, "TingyinXuanciTimu",
                String.format(ROW, "苹果", "香蕉", "苹果"), 4);
        assertEquals("苹果", ((Button) option(a, 1)).getText().toString());
    }

    @Test
    public void ciYuTianKongFillsTheBlank() throws Exception {
        Activity a = rightAndWrong(CiYuTianKongActivity.class, "CiyuTiankongTimu",
                String.format(ROW, "我想买一（ ）苹果", "本", "斤"), 7);
        assertEquals("我想买一（ ）苹果", ((TextView) a.findViewById(R.id.txt_question)).getText().toString());
        // The fill-in question is shown as text, and the speaker icon is expected to be hidden.
        assertEquals(View.GONE, a.findViewById(R.id.iv_laba).getVisibility());
    }

    @Test
    public void practiceRecordsTheLessonFlagAfterTheLastItem() throws Exception {
        UserSeed.seedUser();
        UserSeed.seed("CiyuTiankongTimu", 2, String.format(ROW, "我想买一（ ）苹果", "本", "斤"));
        Activity a = UserSeed.start(CiYuTianKongActivity.class, new Intent());
        UserSeed.click(option(a, 1));
        // After the first of two items nothing is recorded yet: the record file is absent, which
        // read reports as an empty string.
        assertEquals("", UserSeed.read("StudyLessonRecord"));
        UserSeed.click(option(a, 1));
        // After the second item, chapter 2's record has hasCiyutianKong set, and the saved detail
        // holds study type 6, not the 7 kept in SPUtil at start.
        UserSeed.recorded("hasCiyutianKong", 6);
    }

    @Test
    public void challengeEndsAndSavesOnAWrongAnswer() throws Exception {
        UserSeed.seedUser();
        // The challenge skips up to 1499 random rows: 1501 leave at least two items.
        UserSeed.seed("TingyinXuanciTimu", 1501, String.format(ROW, "苹果", "香蕉", "苹果"));
        Activity a = UserSeed.start(TingYinXuanCiActivity.class, new Intent().putExtra("TIAO_ZHAN", true));
        // One right answer, then a wrong one, so the challenge ends with a count of 1.
        UserSeed.click(option(a, 1));
        UserSeed.click(option(a, 0));
        TextView result = a.findViewById(R.id.tv_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("挑战结束，您成功完成了1关!", result.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_options).getVisibility());
        String saved = UserSeed.read("TiaoZhanDetail");
        // The saved row holds challenge type 7 and right_count 1, the answers given before the
        // wrong one.
        assertTrue(saved.contains("\"tiao_zhan_type\":7") && saved.contains("\"right_count\":1"));
    }
}
