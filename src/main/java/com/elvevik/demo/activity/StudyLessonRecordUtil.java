/*
 * Keeps the server-side StudyLessonRecord rows that the list adapter scores, one row per user and
 * chapter. There are seven static methods with the same shape; they differ only in which of the
 * seven flags they set and in their log text. zhangjieTitle supplies chapterName when a row is
 * first created. Each method returns as soon as its query is sent; the update or save, the log
 * line and the broadcast run later in nested listeners.
 */
package com.elvevik.demo.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.elvevik.demo.bmobbean.PthUser;
import com.elvevik.demo.bmobbean.StudyLessonRecord;

import java.util.List;

/**
 * Each save method records one learning step for the logged-in user and one chapter. It looks up
 * the record matching user and chapterid, sets one flag on it if found, and otherwise creates a
 * record with that flag. Both paths end by broadcasting "StudyLessonRecord_Updated". A failed
 * lookup changes nothing.
 */
public class StudyLessonRecordUtil {
    /**
     * Indexed by chapterid, so chapterid must be 0 to 16 when a row is created. An id outside that
     * range throws ArrayIndexOutOfBoundsException inside the find callback, not in the caller.
     */
    static String[] zhangjieTitle = {"交往","就餐","购物","娱乐","看病","便民","过节","学校","家庭","社会","在农村","到城市","交通","住宿","旅游","灾害","事故"};

    /**
     * Sets hasReadWeb, which the adapter counts as 25 points. StudyLesstonActivity calls it from
     * onStop, so each time the lesson screen stops, the chapter is marked read.
     */
    public static void saveHasViewWeb(Context context, int chapterid){
        // With no logged-in user there is no owner to match or store, so nothing is queried and no
        // broadcast is sent.
        PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
        if(pthUser==null){
            return;
        }
        BmobQuery<StudyLessonRecord> bmobQuery = new BmobQuery<>();
        // Matching on both the user pointer and chapterid limits the lookup to this user's row for
        // this chapter. Other users' rows for the same chapter are never touched.
        bmobQuery.addWhereEqualTo("pthUser",pthUser);
        bmobQuery.addWhereEqualTo("chapterid",chapterid);
        bmobQuery.findObjects(new FindListener<StudyLessonRecord>() {
            @Override
            public void done(List<StudyLessonRecord> list, BmobException e) {
                // A query error changes nothing, so no second record is made for the chapter.
                // When several records match, only the first one gets the flag.
                if(e==null&&list.size()>0){
                    // The fetched row carries the objectId that update uses to address it on the
                    // server. Only this one flag is changed on it before the update is sent.
                    StudyLessonRecord studyLessonRecord = list.get(0);
                    studyLessonRecord.setHasReadWeb(true);
                    studyLessonRecord.update(studyLessonRecord.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            // Runs whatever e holds: the log line tells a failed update apart, and
                            // the broadcast happens either way.
                            Log.e("AAA", e == null ? "已读web更新成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }else if(e==null){
                    // There is no row yet for this user and chapter, so one is built with owner,
                    // chapterid and title; later lookups then find it. For example, chapterid 2
                    // stores 购物 as chapterName.
                    StudyLessonRecord studyLessonRecord = new StudyLessonRecord();
                    studyLessonRecord.setPthUser(pthUser);
                    studyLessonRecord.setChapterid(chapterid);
                    studyLessonRecord.setChapterName(zhangjieTitle[chapterid]);
                    studyLessonRecord.setHasReadWeb(true);
                    studyLessonRecord.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            Log.e("AAA", e == null ? "已读web添加成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }
            }
        });
    }

    /**
     * Same steps as saveHasViewWeb, but sets hasViewWeike, also worth 25 points.
     * StudyLesstonActivity calls it when the ll_weike button finds a non-empty URL and starts
     * playback.
     */
    public static void saveHasViewWeike(Context context, int chapterid){
        PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
        if(pthUser==null){
            return;
        }
        BmobQuery<StudyLessonRecord> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("pthUser",pthUser);
        bmobQuery.addWhereEqualTo("chapterid",chapterid);
        bmobQuery.findObjects(new FindListener<StudyLessonRecord>() {
            @Override
            public void done(List<StudyLessonRecord> list, BmobException e) {
                // A non-empty result means the row already exists, so the flag is added to it
                // instead of a second row being created for this chapter.
                if(e==null&&list.size()>0){
                    StudyLessonRecord studyLessonRecord = list.get(0);
                    studyLessonRecord.setHasViewWeike(true);
                    studyLessonRecord.update(studyLessonRecord.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            Log.e("AAA", e == null ? "已看微课更新成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }else if(e==null){
                    // Only hasViewWeike is set on a new row; the other six flags keep whatever
                    // StudyLessonRecord starts them with.
                    StudyLessonRecord studyLessonRecord = new StudyLessonRecord();
                    studyLessonRecord.setPthUser(pthUser);
                    studyLessonRecord.setChapterid(chapterid);
                    studyLessonRecord.setChapterName(zhangjieTitle[chapterid]);
                    studyLessonRecord.setHasViewWeike(true);
                    studyLessonRecord.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            Log.e("AAA", e == null ? "已看微课添加成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets hasTingyinBiantu, one of the five steps the adapter counts as 10 points.
     */
    public static void saveHasTingyinBiantu(Context context, int chapterid){
        PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
        if(pthUser==null){
            return;
        }
        BmobQuery<StudyLessonRecord> bmobQuery = new BmobQuery<>();
        // The query is rebuilt on every call and nothing is cached between calls, so the choice
        // between update and create follows the server's rows at the time of the call.
        bmobQuery.addWhereEqualTo("pthUser",pthUser);
        bmobQuery.addWhereEqualTo("chapterid",chapterid);
        bmobQuery.findObjects(new FindListener<StudyLessonRecord>() {
            @Override
            public void done(List<StudyLessonRecord> list, BmobException e) {
                if(e==null&&list.size()>0){
                    StudyLessonRecord studyLessonRecord = list.get(0);
                    // Setting a flag that is already true still sends an update and a broadcast,
                    // so repeating a step costs one more round trip and one more broadcast.
                    studyLessonRecord.setHasTingyinBiantu(true);
                    studyLessonRecord.update(studyLessonRecord.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            Log.e("AAA", e == null ? "听音辨图更新成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }else if(e==null){
                    // The new row's chapterName comes from zhangjieTitle at the same index the
                    // adapter uses for zhangjiePng, so the row's title and picture match.
                    StudyLessonRecord studyLessonRecord = new StudyLessonRecord();
                    studyLessonRecord.setPthUser(pthUser);
                    studyLessonRecord.setChapterid(chapterid);
                    studyLessonRecord.setChapterName(zhangjieTitle[chapterid]);
                    studyLessonRecord.setHasTingyinBiantu(true);
                    studyLessonRecord.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            Log.e("AAA", e == null ? "听音辨图添加成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets hasTiaozhanZuju, a 10-point step. Callers use the method's spelling TiaoZhanZuJu, but
     * the flag it sets is the one the adapter reads through isHasTiaozhanZuju.
     */
    public static void saveHasTiaoZhanZuJu(Context context, int chapterid){
        PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
        if(pthUser==null){
            return;
        }
        BmobQuery<StudyLessonRecord> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("pthUser",pthUser);
        bmobQuery.addWhereEqualTo("chapterid",chapterid);
        bmobQuery.findObjects(new FindListener<StudyLessonRecord>() {
            @Override
            public void done(List<StudyLessonRecord> list, BmobException e) {
                if(e==null&&list.size()>0){
                    StudyLessonRecord studyLessonRecord = list.get(0);
                    // Both branches set this same flag, so once the write succeeds, a reloaded row
                    // for this chapter scores these 10 points, whichever path ran.
                    studyLessonRecord.setHasTiaozhanZuju(true);
                    studyLessonRecord.update(studyLessonRecord.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            Log.e("AAA", e == null ? "挑战组句更新成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }else if(e==null){
                    StudyLessonRecord studyLessonRecord = new StudyLessonRecord();
                    studyLessonRecord.setPthUser(pthUser);
                    studyLessonRecord.setChapterid(chapterid);
                    studyLessonRecord.setChapterName(zhangjieTitle[chapterid]);
                    studyLessonRecord.setHasTiaozhanZuju(true);
                    studyLessonRecord.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            Log.e("AAA", e == null ? "挑战组句添加成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets hasZhinengGendu, a 10-point step.
     */
    public static void saveHasZhinengGendu(Context context, int chapterid){
        PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
        if(pthUser==null){
            return;
        }
        BmobQuery<StudyLessonRecord> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("pthUser",pthUser);
        bmobQuery.addWhereEqualTo("chapterid",chapterid);
        bmobQuery.findObjects(new FindListener<StudyLessonRecord>() {
            @Override
            public void done(List<StudyLessonRecord> list, BmobException e) {
                // list.get(0) relies on the size check in this same condition; an empty list goes
                // to the creation branch instead.
                if(e==null&&list.size()>0){
                    StudyLessonRecord studyLessonRecord = list.get(0);
                    studyLessonRecord.setHasZhinengGendu(true);
                    studyLessonRecord.update(studyLessonRecord.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            // The broadcast carries no extras, so a receiver learns only that some
                            // record changed, not which chapter or which flag.
                            Log.e("AAA", e == null ? "智能跟读更新成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }else if(e==null){
                    // The owner pointer set here is what the pthUser filter in later lookups
                    // matches against.
                    StudyLessonRecord studyLessonRecord = new StudyLessonRecord();
                    studyLessonRecord.setPthUser(pthUser);
                    studyLessonRecord.setChapterid(chapterid);
                    studyLessonRecord.setChapterName(zhangjieTitle[chapterid]);
                    studyLessonRecord.setHasZhinengGendu(true);
                    studyLessonRecord.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            Log.e("AAA", e == null ? "智能跟读添加成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets hasCiyutianKong, a 10-point step.
     */
    public static void saveHasCiyutianKong(Context context, int chapterid){
        PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
        if(pthUser==null){
            return;
        }
        BmobQuery<StudyLessonRecord> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("pthUser",pthUser);
        bmobQuery.addWhereEqualTo("chapterid",chapterid);
        bmobQuery.findObjects(new FindListener<StudyLessonRecord>() {
            @Override
            public void done(List<StudyLessonRecord> list, BmobException e) {
                if(e==null&&list.size()>0){
                    StudyLessonRecord studyLessonRecord = list.get(0);
                    studyLessonRecord.setHasCiyutianKong(true);
                    // The context passed in is held by both nested listeners until they run, and
                    // sendBroadcast is called on it at that point, after this method has long
                    // returned.
                    studyLessonRecord.update(studyLessonRecord.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            Log.e("AAA", e == null ? "词语填空更新成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }else if(e==null){
                    StudyLessonRecord studyLessonRecord = new StudyLessonRecord();
                    studyLessonRecord.setPthUser(pthUser);
                    studyLessonRecord.setChapterid(chapterid);
                    studyLessonRecord.setChapterName(zhangjieTitle[chapterid]);
                    studyLessonRecord.setHasCiyutianKong(true);
                    studyLessonRecord.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            Log.e("AAA", e == null ? "词语填空添加成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets hasTingyinXuanci, the last of the five 10-point steps. Once all seven methods have run
     * for a chapter, the adapter shows 100 for it.
     */
    public static void saveHasTingyinXuanci(Context context, int chapterid){
        PthUser pthUser = BmobUser.getCurrentUser(PthUser.class);
        if(pthUser==null){
            return;
        }
        BmobQuery<StudyLessonRecord> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("pthUser",pthUser);
        bmobQuery.addWhereEqualTo("chapterid",chapterid);
        bmobQuery.findObjects(new FindListener<StudyLessonRecord>() {
            @Override
            public void done(List<StudyLessonRecord> list, BmobException e) {
                if(e==null&&list.size()>0){
                    StudyLessonRecord studyLessonRecord = list.get(0);
                    studyLessonRecord.setHasTingyinXuanci(true);
                    studyLessonRecord.update(studyLessonRecord.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            Log.e("AAA", e == null ? "听音选词更新成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }else if(e==null){
                    // Creation happens only after a successful query that returned no rows.
                    StudyLessonRecord studyLessonRecord = new StudyLessonRecord();
                    studyLessonRecord.setPthUser(pthUser);
                    studyLessonRecord.setChapterid(chapterid);
                    studyLessonRecord.setChapterName(zhangjieTitle[chapterid]);
                    studyLessonRecord.setHasTingyinXuanci(true);
                    studyLessonRecord.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            Log.e("AAA", e == null ? "听音选词添加成功" : e.getMessage());
                            context.sendBroadcast(new Intent("StudyLessonRecord_Updated"));
                        }
                    });
                }
            }
        });
    }
}
