/*
 * Tests the lesson screen, whose view pager holds one WebView fragment per lesson page. It checks
 * which pages load for a chapter in each language, what is recorded when the user leaves, how
 * choosing a language reloads the pages, and how the weike button starts video playback.
 * GlobalData.lauguage is a static shared by every test, so setUp resets it to 0 first. open()
 * builds the screen for a chapter id and idles so work posted at startup has run, and urls() reads
 * each fragment's last loaded URL from its WebView shadow.
 */
package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;

import com.elvevik.demo.R;
import com.elvevik.demo.UserSeed;
import com.elvevik.demo.application.GlobalData;
import com.elvevik.demo.application.SPUtil;
import com.elvevik.demo.bmobbean.PthUser;
import com.elvevik.demo.bmobbean.StudyLessonRecord;
import com.elvevik.demo.bmobbean.Weike;
import com.elvevik.demo.util.StudyResUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyLesstonActivityTest {
    /**
     * Base URL of the Chinese pages; language 4 uses the html-en folder instead.
     */
    private static final String CN = "http://www.lessons.example/html/";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Bmob.initialize(app, "test");
        // Resets the shared language so a test that switched to English cannot affect the next
        // one.
        GlobalData.lauguage = 0;
    }

    private ActivityController<StudyLesstonActivity> open(int chapter) {
        Intent intent = new Intent(app, StudyLesstonActivity.class).putExtra(StudyLesstonActivity.CHAPTER_ID_INT, chapter);
        ActivityController<StudyLesstonActivity> controller = Robolectric.buildActivity(StudyLesstonActivity.class, intent).setup();
        UserSeed.idle();
        return controller;
    }

    private static List<String> urls(StudyLesstonActivity lesson) {
        List<String> urls = new ArrayList<>();
        for (Fragment page : lesson.getSupportFragmentManager().getFragments()) {
            // Each fragment's root view must be its WebView, or this cast fails.
            urls.add(shadowOf((WebView) page.getView()).getLastLoadedUrl());
        }
        return urls;
    }

    @Test
    public void pagesLoadTheirLessonsAnd5205OnlyInChinese() {
        List<String> cn = urls(open(16).get());
        // Chapter 16 has six pages in Chinese. In English it has five, because zaoyuqiangjie is
        // left out.
        assertEquals(6, cn.size());
        assertTrue(cn.contains(CN + "yingji/huozai.html"));
        assertTrue(cn.contains(CN + "yingji/zaoyuqiangjie.html"));

        // The language is changed through the static before the screen is rebuilt, so the new
        // pages use html-en.
        GlobalData.lauguage = 4;
        List<String> en = urls(open(16).get());
        assertEquals(5, en.size());
        assertTrue(en.contains("http://www.lessons.example/html-en/yingji/huozai.html"));
        assertFalse(en.contains("http://www.lessons.example/html-en/yingji/zaoyuqiangjie.html"));
    }

    @Test
    public void leavingRecordsReadPageStatusAndMinutes() throws Exception {
        // Leaving the screen writes a lesson record and adds minutes to the current user, so a
        // logged-in user is needed.
        UserSeed.login(0, 0);
        ActivityController<StudyLesstonActivity> controller = open(3);
        ((ViewPager) controller.get().findViewById(R.id.vp_container)).setCurrentItem(1, false);
        // Advancing the clock three minutes must add exactly 3 to the user's min_time.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        // The record is written on pause and stop, so the controller goes through both before
        // idling.
        controller.pause().stop();
        UserSeed.idle();

        StudyLessonRecord record = UserSeed.records().get(0);
        assertEquals(3, record.getChapterid());
        assertTrue(record.isHasReadWeb());
        // Chapter 3 must be stored as lesson id 1402 with study type 1.
        assertEquals("1402", SPUtil.getLastStudyLessonId(app));
        assertEquals(1, SPUtil.getLastStudyType(app));
        assertEquals(3, BmobUser.getCurrentUser(PthUser.class).getMin_time());

        // A lookup that fails makes no second record of the lesson.
        String saved = UserSeed.read("StudyLessonRecord");
        // A lone brace makes the table unparsable, so the record lookup fails with error 9015. The
        // good table is restored before idling, so any second save that the failure might trigger
        // would succeed and be counted.
        UserSeed.write("StudyLessonRecord", "{");
        StudyLessonRecordUtil.saveHasViewWeb(app, 3);
        UserSeed.write("StudyLessonRecord", saved);
        UserSeed.idle();
        assertEquals(1, UserSeed.records().size());
    }

    @Test
    public void choosingALanguageSavesItAndReloadsThePages() {
        StudyLesstonActivity lesson = open(0).get();
        lesson.findViewById(R.id.ll_choice_language).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        UserSeed.idle();

        assertEquals(4, SPUtil.getLanguage(app));
        List<String> urls = urls(lesson);
        // Chapter 0 has seven pages, and every one must switch to the html-en folder.
        assertEquals(7, urls.size());
        assertTrue(urls.contains("http://www.lessons.example/html-en/shenghuo/dazhaohu.html"));
        for (String url : urls) {
            assertTrue(url, url.contains("/html-en/"));
        }
    }

    @Test
    public void weikePlaysTheLessonsVideoAndIsRecorded() {
        UserSeed.login(0, 0);
        // A Weike row for chapter 1101 is saved and loaded by initWeike before the screen opens.
        // Chapter 0 plays it under the title 打招呼.
        Weike weike = new Weike();
        weike.setChapter("1101");
        weike.setVideoUrl("http://v.example/1101.mp4");
        UserSeed.save(weike);
        StudyResUtil.initWeike(app);
        StudyLesstonActivity lesson = open(0).get();

        UserSeed.click(lesson.findViewById(R.id.ll_weike));
        Intent video = shadowOf(lesson).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://v.example/1101.mp4", video.getDataString());
        assertEquals("video/*", video.getType());
        assertEquals("打招呼", video.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(UserSeed.records().get(0).isHasViewWeike());
        // Watching the weike stores 1101 as the last lesson and 2 as the last study type.
        assertEquals("1101", SPUtil.getLastStudyLessonId(app));
        assertEquals(2, SPUtil.getLastStudyType(app));
    }
}
