/*
 * Plays the handwriting fill-in challenge. setUp logs a user in, writes 1512 rows whose answer is
 * 水 and opens the screen in challenge mode. Each answer is given by setting the recognizer's next
 * result, pressing submit and advancing the main looper 1500 ms. The tests check the count shown
 * when a wrong answer ends the challenge, the saved challenge row, points only above ten right
 * answers, two-character answers, and that an ended challenge takes nothing more.
 */
package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvevik.demo.R;
import com.elvevik.demo.UserSeed;

import handwriting.HandwritingRecognizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HanziTianKongActivityTest {
    private ActivityController<HanziTianKongActivity> controller;
    private HanziTianKongActivity activity;

    @Before
    public void setUp() throws Exception {
        UserSeed.login(0, 0);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // The challenge skips up to 1499 random rows: 1512 leave at least twelve questions.
        StringBuilder rows = new StringBuilder("[");
        for (int i = 0; i < 1512; i++) {
            // Rows differ only by the number after the question, for example 山清__秀0 and 山清__秀1;
            // every answer is 水.
            rows.append(i == 0 ? "" : ",").append("{\"question\":\"山清__秀" + i + "\",\"answer\":\"水\"}");
        }
        UserSeed.write("HanziTiankongTimu", rows + "]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HanziTianKongActivity.class)
                .putExtra("TIAO_ZHAN", true);
        controller = Robolectric.buildActivity(HanziTianKongActivity.class, intent).setup();
        activity = controller.get();
        UserSeed.idle();
    }

    private void write(String word) {
        // The recognizer returns this string on its next call, so submitting yields word with
        // nothing drawn on the pad.
        HandwritingRecognizer.setResult(word);
        UserSeed.click(activity.findViewById(R.id.iv_tijiao));
        // Moves the clock 1500 ms so that steps the submit scheduled with a delay run before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        UserSeed.idle();
    }

    // Right answers until the given count, then a wrong one: the end is shown and saved.
    private void challenge(int rights) {
        for (int i = 0; i < rights; i++) {
            String question = ((TextView) activity.findViewById(R.id.txt_question)).getText().toString();
            assertTrue(question.startsWith("山清__秀"));
            write("水");
            assertEquals("恭喜您答对了", ShadowToast.getTextOfLatestToast());
        }
        write("火");
        // showedToast searches every toast shown, since a later toast may have replaced the
        // wrong-answer text.
        assertTrue(ShadowToast.showedToast("很遗憾答错了"));
        TextView result = activity.findViewById(R.id.tv_result);
        assertEquals("挑战结束，您成功完成了" + rights + "关!", result.getText().toString());
        // Once the challenge is over, the next-question button is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ivNext).getVisibility());
    }

    @Test
    public void wrongAnswerEndsAndSavesTheChallengeWithPointsAboveTen() throws Exception {
        challenge(11);
        String saved = UserSeed.read("TiaoZhanDetail");
        assertTrue(saved.contains("\"tiao_zhan_type\":6") && saved.contains("\"right_count\":11"));
        // Eleven right answers save a points row with score 1; tenRightEarnNoPoints shows that ten
        // save none.
        assertTrue(UserSeed.read("JiFenDetail").contains("\"score\":1"));
    }

    @Test
    public void twoCharacterAnswerIsJudgedOnceBothBoxesHoldOne() throws Exception {
        controller.destroy();
        // Every row now needs two written characters, 山 then 水, to be judged.
        UserSeed.seed("HanziTiankongTimu", 1512, "{\"question\":\"高__流水\",\"answer\":\"山水\"}");
        activity = Robolectric.buildActivity(HanziTianKongActivity.class).setup().get();
        UserSeed.idle();
        write("山");
        assertEquals("山", ((TextView) activity.findViewById(R.id.input_write_first)).getText().toString());
        // The first character only fills the first box and draws no verdict.
        assertFalse(ShadowToast.showedToast("很遗憾答错了"));
        write("水");
        assertEquals("恭喜您答对了", ShadowToast.getTextOfLatestToast());
        write("山");
        // 山 then 火 makes 山火, a wrong answer, which ends the challenge after one right item.
        write("火");
        assertTrue(ShadowToast.showedToast("很遗憾答错了"));
        TextView result = activity.findViewById(R.id.tv_result);
        assertEquals("挑战结束，您成功完成了1关!", result.getText().toString());
    }

    @Test
    public void tenRightEarnNoPoints() throws Exception {
        challenge(10);
        assertTrue(UserSeed.read("TiaoZhanDetail").contains("\"right_count\":10"));
        // The ended challenge takes no more answers and is saved once.
        write("水");
        // After the end even the right character 水 gets the wrong-answer toast.
        assertEquals("很遗憾答错了", ShadowToast.getTextOfLatestToast());
        write("火");
        // right_count appears once in the file, so the further write saved no second challenge
        // row.
        assertEquals(1, UserSeed.read("TiaoZhanDetail").split("right_count").length - 1);
        // No JiFenDetail file exists, so no points row was saved.
        assertFalse(UserSeed.file("JiFenDetail").exists());
    }
}
