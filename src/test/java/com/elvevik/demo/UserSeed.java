package com.elvevik.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.elvevik.demo.activity.HomeActivity;
import com.elvevik.demo.bmobbean.PthUser;
import com.elvevik.demo.bmobbean.StudyLessonRecord;
import com.elvevik.demo.bmobbean.Weike;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Seeds the backend stand-in (SMS login, saved rows, table files), starts and clicks screens. */
public class UserSeed {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with the code from the SMS log, then gives the user these minutes and days. */
    public static PthUser login(int minutes, int days) {
        Bmob.initialize(RuntimeEnvironment.getApplication(), "test");
        String phone = "13800138000";
        BmobSMS.requestSMSCode(phone, "", new QueryListener<Integer>() {
            @Override
            public void done(Integer id, BmobException e) {
            }
        });
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BmobSMS");
        String sms = logs.get(logs.size() - 1).msg;
        BmobUser.signOrLoginByMobilePhone(phone, sms.substring(sms.length() - 6), new LogInListener<PthUser>() {
            @Override
            public void done(PthUser user, BmobException e) {
            }
        });
        idle();
        PthUser user = BmobUser.getCurrentUser(PthUser.class);
        user.setMin_time(minutes);
        user.setDays(days);
        user.update(user.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        idle();
        return user;
    }

    public static void save(BmobObject row) {
        row.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
        idle();
    }

    public static List<StudyLessonRecord> records() {
        List<StudyLessonRecord> rows = new ArrayList<>();
        new BmobQuery<StudyLessonRecord>().findObjects(new FindListener<StudyLessonRecord>() {
            @Override
            public void done(List<StudyLessonRecord> list, BmobException e) {
                rows.addAll(list);
            }
        });
        idle();
        return rows;
    }

    public static File file(String table) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + table + ".json");
    }

    public static void write(String table, String json) throws IOException {
        file(table).getParentFile().mkdirs();
        Files.write(file(table).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The table's file, "" when there is none. */
    public static String read(String table) throws IOException {
        return file(table).exists() ? new String(Files.readAllBytes(file(table).toPath()), StandardCharsets.UTF_8) : "";
    }

    /** Writes n copies of the row. */
    public static void seed(String table, int n, String row) throws IOException {
        StringBuilder rows = new StringBuilder("[" + row);
        for (int i = 1; i < n; i++) {
            rows.append(",").append(row);
        }
        write(table, rows + "]");
    }

    /** Checks that a finished practice of chapter 2 set this lesson flag and saved this study type. */
    public static void recorded(String flag, int studyType) throws IOException {
        String record = read("StudyLessonRecord");
        assertTrue(record.contains("\"chapterid\":2") && record.contains("\"" + flag + "\":true"));
        assertTrue(read("StudyDetail").contains("\"study_type\":" + studyType));
    }

    /** Logs user u1 in by writing the stand-in's files. */
    public static void seedUser() throws IOException {
        write("_User", "[{\"objectId\":\"u1\"}]");
        write("currentUser", "{\"objectId\":\"u1\"}");
    }

    /** Starts c for lesson 1101 (chapter 2, 购物) with the intent's extras. */
    public static <T extends Activity> T start(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c).putExtra("INDEX", 2)
                .putExtra("CHAPTER", "1101").putExtra("CHAPTER_NAME", "购物")).setup().get();
        idle();
        return a;
    }

    /** Opens the home screen on this tab, with a Weike row that replaces a list left by an earlier test. */
    public static HomeActivity home(int tab) {
        Weike weike = new Weike();
        weike.setChapter("1101");
        save(weike);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tl_home)).getTabAt(tab).select();
        idle();
        return home;
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** Clicks v and checks that it opened screen c. */
    public static Intent opens(Activity a, View v, Class<?> c) {
        click(v);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return next;
    }
}
