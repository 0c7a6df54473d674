/*
 * Starts HomeActivity against rows saved through Bmob. It checks the five tabs, the user's study
 * summary, the terms dialog for a user who has not agreed, the random-video shortcut, the video
 * tab's category filter, the continue-study button and the store shortcuts. startLoggedIn adds an
 * agreed user and a lesson record with two parts done. The other starts run without agreement, so
 * the terms dialog appears.
 */
package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cn.bmob.v3.Bmob;

import com.elvevik.demo.R;
import com.elvevik.demo.UserSeed;
import com.elvevik.demo.application.SPUtil;
import com.elvevik.demo.bmobbean.PthUser;
import com.elvevik.demo.bmobbean.StudyLessonRecord;
import com.elvevik.demo.bmobbean.Weike;
import com.elvevik.demo.fragment.WeikeFragment;
import com.elvevik.demo.util.ChapterUtil;
import com.elvevik.demo.util.StudyResUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** One Weike row (5201, outside the random range) so the start's fetch replaces the cache. */
    @Before
    public void setUp() {
        Bmob.initialize(app, "test");
        seedWeike("5201");
    }

    /** An agreed, logged-in user with 12 minutes, 4 days and a half-done lesson 娱乐. */
    private HomeActivity startLoggedIn() {
        SPUtil.setAgreeTrue(app);
        PthUser user = UserSeed.login(12, 4);
        StudyLessonRecord record = new StudyLessonRecord();
        record.setPthUser(user);
        record.setChapterid(3);
        record.setChapterName("娱乐");
        // Two parts of the lesson are marked done, which the screen is expected to show as 已完成50%.
        record.setHasReadWeb(true);
        record.setHasViewWeike(true);
        UserSeed.save(record);
        return start();
    }

    private HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        UserSeed.idle();
        return home;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent clicked(Activity a, int id) {
        UserSeed.click(a.findViewById(id));
        // getNextStartedActivity returns null when the click started nothing, which the notice and
        // terms checks rely on.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void seedWeike(String chapter) {
        Weike weike = new Weike();
        weike.setChapter(chapter);
        weike.setTilte("微课" + chapter);
        weike.setVideoUrl("http://v.example/" + chapter + ".mp4");
        UserSeed.save(weike);
    }

    @Test
    public void startShowsFiveTabsAndTheUsersStudy() {
        HomeActivity home = startLoggedIn();
        TabLayout tabs = home.findViewById(R.id.tl_home);
        assertEquals(5, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertEquals("发现", tabs.getTabAt(4).getText().toString());
        assertEquals("12", text(home, R.id.study_min));
        assertEquals("5", text(home, R.id.study_days)); // today counted at start
        assertEquals("娱乐", text(home, R.id.tv_lesson_name));
        assertEquals("已完成50%", text(home, R.id.tv_progress));
    }

    @Test
    public void termsAreAskedAndYesOpensLogin() {
        HomeActivity home = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog holds the start back: no login screen opens until its positive button is
        // pressed.
        assertNull(shadowOf(home).getNextStartedActivity());
        UserSeed.opens(home, dialog.getButton(DialogInterface.BUTTON_POSITIVE), LoginActivity.class);
        // Pressing yes also stores the agreement in SPUtil.
        assertTrue(SPUtil.getHasAgree(app));
    }

    @Test
    public void randomWeikeGivesNoticeWhenNoneThenPlays() {
        HomeActivity home = startLoggedIn();
        // With only row 5201 saved, no video opens and a notice toast appears instead.
        assertNull(clicked(home, R.id.rl_kan_weike));
        assertEquals("本节微课资源正在开发中，敬请期待", ShadowToast.getTextOfLatestToast());
        for (int c = 1; c <= 10; c++) {
            for (int q = 1; q <= 10; q++) {
                // Builds 100 lesson codes, chapters 1 to 10 with lessons 1 to 10 each, through
                // ChapterUtil.getChapter, so the random pick finds a saved row.
                seedWeike(ChapterUtil.getChapter(c, q));
            }
        }
        // Videos are loaded at start, so initWeike runs again for the new rows to be seen before
        // the second click.
        StudyResUtil.initWeike(home);
        UserSeed.idle();
        Intent video = clicked(home, R.id.rl_kan_weike);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
    }

    @Test
    public void weikeTabListsAllAndFiltersByCategory() {
        // With 5201 from setUp there are two rows: the all tab is expected to list both, and the
        // 学习 tab only this one.
        seedWeike("2201");
        HomeActivity home = start();
        ((TabLayout) home.findViewById(R.id.tl_home)).getTabAt(2).select();
        UserSeed.idle();
        ((TabLayout) home.findViewById(R.id.tl_tab)).getTabAt(2).select();
        UserSeed.idle();
        Map<String, GridView> grids = new HashMap<>();
        // Walks each WeikeFragment's child fragments and keys their grids by the title argument.
        for (Fragment weike : home.getSupportFragmentManager().getFragments()) {
            if (weike instanceof WeikeFragment) {
                for (Fragment tab : weike.getChildFragmentManager().getFragments()) {
                    grids.put(tab.getArguments().getString("title"), tab.getView().findViewById(R.id.handyGridView));
                }
            }
        }
        assertEquals(2, grids.get("全部").getAdapter().getCount());
        GridView study = grids.get("学习");
        assertEquals(1, study.getAdapter().getCount());
        // getView builds a fresh tile whose click is expected to start the player with that row's
        // video URL.
        study.getAdapter().getView(0, null, study).performClick();
        assertEquals("http://v.example/2201.mp4", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void readAlongAnswerAfterLeavingHomeOpensNothing() {
        SPUtil.setAgreeTrue(app);
        UserSeed.login(0, 0);
        SPUtil.saveStudyStatus(app, "1101", 5);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        UserSeed.idle();
        HomeActivity home = controller.get();
        home.findViewById(R.id.btn_study).performClick();
        home.findViewById(R.id.ll_zhinenggendu).performClick();
        // Pressing the read-along item and then destroying the screen before the looper runs means
        // any reply to that press arrives after the screen is gone.
        controller.pause().stop().destroy();
        UserSeed.idle();
        // Nothing may start from the destroyed home screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void continueStudyResumesLessonOrWeikeAndShortcutsOpenTheStore() {
        seedWeike("1101");
        HomeActivity home = startLoggedIn();
        // Status 1 for lesson 1402 should reopen the lesson screen, for chapter id 3 from the
        // saved record rather than the code's chapter.
        SPUtil.saveStudyStatus(app, "1402", 1);
        Intent lesson = clicked(home, R.id.btn_study);
        assertEquals(StudyLesstonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(3, lesson.getIntExtra(StudyLesstonActivity.CHAPTER_ID_INT, -1));

        // Status 2 for lesson 1101 should play that lesson's video instead.
        SPUtil.saveStudyStatus(app, "1101", 2);
        Intent video = clicked(home, R.id.btn_study);
        assertEquals("http://v.example/1101.mp4", video.getDataString());
        assertEquals("video/*", video.getType());

        // Each shortcut opens the store details page of its app, passed as the intent's data URI.
        assertEquals("market://details?id=com.ywcbs.sinology", clicked(home, R.id.rl_gscsd).getDataString());
        assertEquals("market://details?id=com.obnonia.shicijia", clicked(home, R.id.rl_aishici).getDataString());
    }
}
