package com.elvevik.demo.bmobbean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob data object recording, for one PthUser and one chapter (chapterid and chapterName), which
 * of seven learning activities are done, each as a boolean flag. The flags start false on a new
 * instance, as Java boolean fields do. They change through their setters or, because every field
 * except chapterid has package access, by direct assignment from classes in this package. Nothing
 * here derives one flag from another or counts how many are set.
 */
public class StudyLessonRecord extends BmobObject {
    private int chapterid;
    String chapterName; //课程名称
    PthUser pthUser;

    boolean hasReadWeb;   //课文阅读

    boolean hasViewWeike;   //观看微课


    boolean hasTingyinBiantu;   //听音辨图

    boolean hasTingyinXuanci;   //听音选词

    boolean hasZhinengGendu;    //智能跟读

    boolean hasTiaozhanZuju;    //挑战组句

    boolean hasCiyutianKong;    //词语填空

    /**
     * A record built without calling setChapterid reads chapterid 0.
     */
    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public PthUser getPthUser() {
        return pthUser;
    }

    public void setPthUser(PthUser pthUser) {
        this.pthUser = pthUser;
    }

    public boolean isHasReadWeb() {
        return hasReadWeb;
    }

    public void setHasReadWeb(boolean hasReadWeb) {
        this.hasReadWeb = hasReadWeb;
    }

    public boolean isHasViewWeike() {
        return hasViewWeike;
    }

    public void setHasViewWeike(boolean hasViewWeike) {
        this.hasViewWeike = hasViewWeike;
    }

    public boolean isHasTingyinBiantu() {
        return hasTingyinBiantu;
    }

    public void setHasTingyinBiantu(boolean hasTingyinBiantu) {
        this.hasTingyinBiantu = hasTingyinBiantu;
    }

    public boolean isHasTingyinXuanci() {
        return hasTingyinXuanci;
    }

    public void setHasTingyinXuanci(boolean hasTingyinXuanci) {
        this.hasTingyinXuanci = hasTingyinXuanci;
    }

    public boolean isHasZhinengGendu() {
        return hasZhinengGendu;
    }

    public void setHasZhinengGendu(boolean hasZhinengGendu) {
        this.hasZhinengGendu = hasZhinengGendu;
    }

    public boolean isHasTiaozhanZuju() {
        return hasTiaozhanZuju;
    }

    public void setHasTiaozhanZuju(boolean hasTiaozhanZuju) {
        this.hasTiaozhanZuju = hasTiaozhanZuju;
    }

    public boolean isHasCiyutianKong() {
        return hasCiyutianKong;
    }

    public void setHasCiyutianKong(boolean hasCiyutianKong) {
        this.hasCiyutianKong = hasCiyutianKong;
    }
}
