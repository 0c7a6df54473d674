package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import com.elvevik.demo.R;
import com.elvevik.demo.application.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ChoiceExerciseTest {
    private static final String ROW = "{\"chapter\":\"1101\",\"question\":\"%s\",\"options\":[\"%s\",\"%s\"],\"answer\":1}";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Bmob.initialize(app, "");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    private File file(String name) {
        return new File(app.getFilesDir(), "bmob/" + name + ".json");
    }

    private void write(String name, String json) throws Exception {
        file(name).getParentFile().mkdirs();
        Files.write(file(name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void seed(String table, int n, String row) throws Exception {
        StringBuilder rows = new StringBuilder("[" + row);
        for (int i = 1; i < n; i++) {
            rows.append(",").append(row);
        }
        write(table, rows + "]");
    }

    private void logIn() throws Exception {
        write("_User", "[{\"objectId\":\"u1\"}]");
        write("currentUser", "{\"objectId\":\"u1\"}");
    }

    private String read(String table) throws Exception {
        return file(table).exists() ? new String(Files.readAllBytes(file(table).toPath()), StandardCharsets.UTF_8) : "";
    }

    private Activity start(Class<? extends Activity> c, boolean tiaoZhan) {
        Intent intent = new Intent(app, c).putExtra("TIAO_ZHAN", tiaoZhan).putExtra("INDEX", 2)
                .putExtra("CHAPTER", "1101").putExtra("CHAPTER_NAME", "购物");
        Activity activity = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return activity;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View option(Activity a, int i) {
        return ((LinearLayout) a.findViewById(R.id.ll_options)).getChildAt(i);
    }

    private void choose(Activity a, int i) {
        option(a, i).performClick();
        idle();
    }

    // A wrong choice is refused and the screen stays; the right one ends the single-item set.
    private Activity rightAndWrong(Class<? extends Activity> c, String table, String row, int status) throws Exception {
        seed(table, 1, row);
        Activity a = start(c, false);
        assertEquals(status, SPUtil.getLastStudyType(app));
        choose(a, 0);
        assertEquals("很遗憾答错了", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        choose(a, 1);
        assertEquals("恭喜您答对了", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void tingyinBiantuPicksThePicture() throws Exception {
        Activity a = rightAndWrong(TingyinBiantuAcitivity.class, "TingyinBiantuTimu",
                String.format(ROW, "苹果", "http://img.example/a.png", "http://img.example/b.png"), 3);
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
        assertEquals(View.GONE, a.findViewById(R.id.iv_laba).getVisibility());
    }

    @Test
    public void practiceRecordsTheLessonFlagAfterTheLastItem() throws Exception {
        logIn();
        seed("CiyuTiankongTimu", 2, String.format(ROW, "我想买一（ ）苹果", "本", "斤"));
        Activity a = start(CiYuTianKongActivity.class, false);
        choose(a, 1);
        assertEquals("", read("StudyLessonRecord"));
        choose(a, 1);
        String record = read("StudyLessonRecord");
        assertTrue(record.contains("\"chapterid\":2") && record.contains("\"hasCiyutianKong\":true"));
        assertTrue(read("StudyDetail").contains("\"study_type\":6"));
    }

    @Test
    public void challengeEndsAndSavesOnAWrongAnswer() throws Exception {
        logIn();
        // The challenge skips up to 1499 random rows: 1501 leave at least two items.
        seed("TingyinXuanciTimu", 1501, String.format(ROW, "苹果", "香蕉", "苹果"));
        Activity a = start(TingYinXuanCiActivity.class, true);
        choose(a, 1);
        choose(a, 0);
        TextView result = a.findViewById(R.id.tv_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("挑战结束，您成功完成了1关!", result.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_options).getVisibility());
        String saved = read("TiaoZhanDetail");
        assertTrue(saved.contains("\"tiao_zhan_type\":7") && saved.contains("\"right_count\":1"));
    }
}
