/*
 * Extends BmobUser, so each instance carries Bmob's built-in account fields plus these app fields:
 * a display name, a head image as a BmobFile, the integer counts jifen, min_time and days, and the
 * openDays string.
 */
package com.elvevik.demo.bmobbean;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

public class PthUser extends BmobUser {
    private String name;

    /**
     * A BmobFile refers to a file stored with Bmob rather than holding the image bytes.
     */
    private BmobFile headImg;

    private int jifen;
    private int min_time;

    private int days;

    private String openDays;    //记录哪些天打开了app

    public String getOpenDays() {
        return openDays;
    }

    public void setOpenDays(String openDays) {
        this.openDays = openDays;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getMin_time() {
        return min_time;
    }

    public void setMin_time(int min_time) {
        this.min_time = min_time;
    }

    public int getJifen() {
        return jifen;
    }

    public void setJifen(int jifen) {
        this.jifen = jifen;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BmobFile getHeadImg() {
        return headImg;
    }

    public void setHeadImg(BmobFile headImg) {
        this.headImg = headImg;
    }

}
