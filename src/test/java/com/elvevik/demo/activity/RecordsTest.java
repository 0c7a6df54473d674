/*
 * Checks two study-history lists built from rows saved to the local backend for a logged-in user.
 * One is the per-lesson record list with its completion percentage, and the other is the
 * study-time detail list, which must leave out rows with no owner. The helpers open a screen, wait
 * for its asynchronous query to finish, and then read text from the rendered rows of its
 * list_view.
 */
package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.elvevik.demo.R;
import com.elvevik.demo.UserSeed;
import com.elvevik.demo.bmobbean.PthUser;
import com.elvevik.demo.bmobbean.StudyDetail;
import com.elvevik.demo.bmobbean.StudyLessonRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private PthUser user;

    @Before
    public void setUp() {
        // Each test starts with a freshly logged-in user, and the rows saved below belong to that
        // user.
        user = UserSeed.login(0, 0);
    }

    /**
     * Idles after setup so the query result has been delivered and the adapter filled before the
     * ListView is returned.
     */
    private static ListView list(Class<? extends Activity> c) {
        Activity a = Robolectric.setupActivity(c);
        UserSeed.idle();
        return a.findViewById(R.id.list_view);
    }

    private static String text(ListView list, int row, int id) {
        // Reads from laid-out child views, so only rows the ListView has actually rendered can be
        // inspected.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Saves one StudyDetail row with the given owner, type number and lesson name.
     */
    private void detail(PthUser owner, int type, String lesson) {
        StudyDetail d = new StudyDetail();
        d.setPthUser(owner);
        d.setStudy_type(type);
        d.setChapter_name(lesson);
        UserSeed.save(d);
    }

    @Test
    public void recordListShowsEachLessonsProgress() {
        StudyLessonRecord r = new StudyLessonRecord();
        r.setPthUser(user);
        r.setChapterid(3);
        r.setChapterName("娱乐");
        r.setHasReadWeb(true);
        r.setHasTiaozhanZuju(true);
        UserSeed.save(r);
        r = new StudyLessonRecord();
        r.setPthUser(user);
        r.setChapterName("交往");
        r.setHasViewWeike(true);
        UserSeed.save(r);
        ListView list = list(StudyLessonRecordListActivity.class);
        // The saved flags give different percentages: one weike view alone shows 25 %, while web
        // reading plus the ordering challenge shows 35 %. The record saved later is listed first.
        assertEquals(2, list.getChildCount());
        assertEquals("交往", text(list, 0, R.id.tv_lesson_name));
        assertEquals("已完成25 %", text(list, 0, R.id.tv_progress));
        assertEquals("娱乐", text(list, 1, R.id.tv_lesson_name));
        assertEquals("已完成35 %", text(list, 1, R.id.tv_progress));
    }

    @Test
    public void timeDetailListsTheUsersStudyByTypeName() {
        detail(user, 2, "打招呼");
        // This row has no owner, so it must not appear, which leaves two rows.
        detail(null, 3, "点菜");
        detail(user, 1, "点菜");
        ListView list = list(StudyTimeDetailActivity.class);
        assertEquals(2, list.getChildCount());
        // Rows show a type name before the lesson: type 1 is 课程学习 and type 2 is 微课提升, and the
        // type-1 row comes first.
        assertEquals("课程学习 点菜", text(list, 0, android.R.id.text1));
        assertEquals("微课提升 打招呼", text(list, 1, android.R.id.text1));
    }
}
