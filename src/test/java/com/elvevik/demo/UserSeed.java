package com.elvevik.demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import com.elvevik.demo.bmobbean.PthUser;
import com.elvevik.demo.bmobbean.StudyLessonRecord;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Seeds the backend stand-in as a user would fill it: SMS login, saved rows. */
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
}
