/*
 * Records a signed-in user's learning activity on the Bmob backend and grants points for it.
 * saveTiaoZhan and saveStudy each save an activity row, then on success a JiFenDetail row, then
 * raise the user's jifen and update the user. Only when that last update succeeds is a toast shown
 * and a LOG_IN_SUCCESS broadcast sent. addTime and addOpenDay change counters on the same
 * current-user object and do not report the outcome. Every method that writes returns silently
 * when no user is signed in.
 */
package com.elvevik.demo.util;

import android.content.Context;
import android.content.Intent;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.elvevik.demo.bmobbean.JiFenDetail;
import com.elvevik.demo.bmobbean.PthUser;
import com.elvevik.demo.bmobbean.StudyDetail;
import com.elvevik.demo.bmobbean.StudyLessonRecord;
import com.elvevik.demo.bmobbean.TiaoZhanDetail;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudyRecordUtil {
    /**
     * Activity type codes 1 to 7, stored as study_type, tiao_zhan_type and jifen_type; getText
     * turns each code into its display label.
     */
    public static final int VIEW_BOOK = 1;
    public static final int VIEW_WEIKE = 2;
    public static final int TIAO_ZHAN_ZU_JU = 3;
    public static final int ZHI_NENG_GEN_DU = 4;
    public static final int TING_YIN_BIAN_TU = 5;
    public static final int CI_YU_TIAN_KONG = 6;
    public static final int TING_YIN_XUAN_CI = 7;

    /**
     * Points added to the user's jifen total by each award, and the number shown in the toast.
     */
    private static final int JI_FEN_NUM = 2;

    /**
     * Only exactly zero right answers is skipped. Each step waits for the one before it: the
     * TiaoZhanDetail save, then a JiFenDetail save only when rightCount is above 10, then the user
     * update. A failure at any step ends the chain silently.
     */
    public static void saveTiaoZhan(final Context context, final int tiao_zhan_type, final int rightCount) {
        final PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
        if(pthUser == null){
            return;
        }
        if(rightCount == 0){
            return;
        }

        final TiaoZhanDetail tiaoZhanDetail = new TiaoZhanDetail();
        tiaoZhanDetail.setPthUser(pthUser);
        tiaoZhanDetail.setRight_count(rightCount);
        tiaoZhanDetail.setTiao_zhan_type(tiao_zhan_type);
        tiaoZhanDetail.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if(e == null){
                    if(rightCount > 10){
                        final JiFenDetail jiFenDetail = new JiFenDetail();
                        jiFenDetail.setPthUser(pthUser);
                        jiFenDetail.setJifen_type(tiao_zhan_type);
                        // The detail row stores rightCount / 10 by integer division, while the
                        // user's total rises by JI_FEN_NUM. For example, 35 right answers store 3
                        // and add 2, and 10 right answers award nothing because the test is
                        // strictly above 10.
                        jiFenDetail.setScore(rightCount / 10);
                        jiFenDetail.save(new SaveListener<String>() {
                            @Override
                            public void done(String s, BmobException e) {
                                if(e == null){
                                    int jifen = pthUser.getJifen();
                                    // The cached user object is changed before the update is sent,
                                    // so it keeps the new total even if the update fails.
                                    pthUser.setJifen(jifen + JI_FEN_NUM);
                                    pthUser.update(pthUser.getObjectId(), new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            if(e == null){
                                                Toasty.info(context,"恭喜您获得"+JI_FEN_NUM+"积分").show();
                                                // The same action is sent after a successful award
                                                // in saveStudy, so both award paths end the same
                                                // way.
                                                Intent intent = new Intent("LOG_IN_SUCCESS");
                                                context.sendBroadcast(intent);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Unlike saveTiaoZhan, every successful StudyDetail save awards JI_FEN_NUM, both as the
     * JiFenDetail score and in the user total.
     */
    public static void saveStudy(final Context context, final int study_type, final String chapterName) {
        final PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
        if(pthUser == null){
            return;
        }
        // Looks up at most one StudyLessonRecord for this user and chapter name.
        BmobQuery<StudyLessonRecord> query = new BmobQuery<>();
        query.addWhereEqualTo("pthUser",pthUser);
        query.addWhereEqualTo("chapterName",chapterName);
        query.setLimit(1);
        query.findObjects(new FindListener<StudyLessonRecord>() {
            @Override
            public void done(List<StudyLessonRecord> list, BmobException e) {
                if(e == null){
                    if(list.size()>0){
                        StudyLessonRecord lessonRecord = list.get(0);
                    }
                }
            }
        });
        // The StudyDetail save starts at once and does not wait for the query above to answer.
        final StudyDetail studyDetail = new StudyDetail();
        studyDetail.setPthUser(pthUser);
        studyDetail.setStudy_type(study_type);
        studyDetail.setChapter_name(chapterName);
        studyDetail.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if(e == null){
                    final JiFenDetail jiFenDetail = new JiFenDetail();
                    jiFenDetail.setPthUser(pthUser);
                    jiFenDetail.setJifen_type(study_type);
                    jiFenDetail.setScore(JI_FEN_NUM);
                    jiFenDetail.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            if(e == null){
                                int jifen = pthUser.getJifen();
                                pthUser.setJifen(jifen + JI_FEN_NUM);
                                pthUser.update(pthUser.getObjectId(), new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if(e == null){
                                            Toasty.info(context,"恭喜您获得"+JI_FEN_NUM+"积分").show();
                                            Intent intent = new Intent("LOG_IN_SUCCESS");
                                            context.sendBroadcast(intent);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Adds time to the user's min_time and sends the update. The outcome is not checked, and a
     * negative time lowers the total.
     */
    public static void addTime(int time){
        final PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
        if(pthUser == null){
            return;
        }
        int min_time = pthUser.getMin_time();
        pthUser.setMin_time(min_time + time);
        pthUser.update(pthUser.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {

            }
        });

    }

    public static void addOpenDay() {
        final PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
        if(pthUser == null){
            return;
        }
        // Today is formatted as an eight-digit yyyyMMdd stamp in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String s = dateFormat.format(new Date(System.currentTimeMillis()));
        // openDays is a comma-separated list with the newest stamp first. Because of the substring
        // test, a second call on the same day returns without counting the day again.
        if(pthUser.getOpenDays()!=null && pthUser.getOpenDays().contains(s)){
            return;
        }
        // On the first recorded day openDays is null and becomes just the stamp. On later days the
        // stamp is put in front with a comma, and days rises by one each time.
        pthUser.setOpenDays(pthUser.getOpenDays()!=null ? s + "," + pthUser.getOpenDays() : s);
        pthUser.setDays(pthUser.getDays()+1);
        pthUser.update(pthUser.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {

            }
        });
    }

    /**
     * Codes outside 1 to 7 match no case and yield an empty string.
     */
    public static String getText(int study_type){
        String name = "";
        switch (study_type){
            case VIEW_BOOK:
                name = "课程学习";
                break;
            case VIEW_WEIKE:
                name = "微课提升";
                break;
            case TIAO_ZHAN_ZU_JU:
                name = "挑战组句";
                break;
            case ZHI_NENG_GEN_DU:
                name = "智能跟读";
                break;
            case TING_YIN_BIAN_TU:
                name = "听音辨图";
                break;
            case CI_YU_TIAN_KONG:
                name = "词语填空";
                break;
            case TING_YIN_XUAN_CI:
                name = "听音选词";
                break;
        }
        return name;
    }
}
