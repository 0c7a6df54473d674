/*
 * Wraps Android SharedPreferences for small settings: a language int, the last studied lesson id
 * with its type, an agreement flag and a first-launch flag. Each setting has its own preferences
 * file, with a key named like the file; the study status is the one file that holds two keys.
 * Every write uses commit, so it is synchronous. The first-launch file and key names both end with
 * the version code from getVersion, so each new versionCode starts with a flag reading true.
 */
package com.elvevik.demo.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/** SharedPreferences接口
 */
public class SPUtil {
    public static void save(Context context, int lang) {
        SharedPreferences sp = context.getSharedPreferences("LANGUAGE",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("LANGUAGE",lang);
        editor.commit();
    }

    public static int getLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LANGUAGE",Context.MODE_PRIVATE);
        // Returns 0 when no language has been saved yet.
        return sp.getInt("LANGUAGE",0);
    }

    public static final int STATUS_TYPE_STUDY=1;
    public static final int STATUS_TYPE_WEIKE=2;
    public static final int STATUS_TYPE_TINGYINBIANTU=3;


    public static void saveStudyStatus(Context context, String lessonId,int statusType){
        SharedPreferences sp = context.getSharedPreferences("STATUS",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Both keys are overwritten in one commit, so only the most recent lesson and its type are
        // kept.
        editor.putInt("TYPE",statusType);
        editor.putString("LESSONID",lessonId);
        editor.commit();
    }

    public static int getLastStudyType(Context context){
        SharedPreferences sp = context.getSharedPreferences("STATUS",Context.MODE_PRIVATE);
        // Falls back to STATUS_TYPE_STUDY here, and getLastStudyLessonId falls back to "1101",
        // when nothing was saved.
        return sp.getInt("TYPE",STATUS_TYPE_STUDY);
    }

    public static String getLastStudyLessonId(Context context){
        SharedPreferences sp = context.getSharedPreferences("STATUS",Context.MODE_PRIVATE);
        return sp.getString("LESSONID","1101");
    }



    public static boolean getHasAgree(Context context){
        SharedPreferences sp = context.getSharedPreferences("AGREE",Context.MODE_PRIVATE);
        return sp.getBoolean("AGREE",false);
    }

    public static void setAgreeTrue(Context context){
        SharedPreferences sp = context.getSharedPreferences("AGREE",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("AGREE",true);
        editor.commit();
    }

    public static boolean isFirseLaunch(Context context){
        // Reads true until setFirseLaunch runs for the current version code; after a bump from
        // versionCode 3 to 4 the name becomes FirseLaunch4, which holds no value yet.
        SharedPreferences sp = context.getSharedPreferences("FirseLaunch"+getVersion(context),Context.MODE_PRIVATE);
        return sp.getBoolean("FirseLaunch"+getVersion(context),true);
    }

    public static void setFirseLaunch(Context context){
        SharedPreferences sp = context.getSharedPreferences("FirseLaunch"+getVersion(context),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("FirseLaunch"+getVersion(context),false);
        editor.commit();
    }

    public static int getVersion(Context context) {
        // Any lookup failure is swallowed, leaving -1, so the first-launch names then end in -1.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            //当前应用的版本号
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

}
