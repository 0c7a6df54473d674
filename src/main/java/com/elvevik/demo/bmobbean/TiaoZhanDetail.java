package com.elvevik.demo.bmobbean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob data object holding one PthUser with an integer tiao_zhan_type and right_count; both ints
 * read 0 on a new instance until their setters run, and the class adds no other behaviour.
 */
public class TiaoZhanDetail extends BmobObject {
    private PthUser pthUser;
    private int tiao_zhan_type;
    private int right_count;

    public PthUser getPthUser() {
        return pthUser;
    }

    public void setPthUser(PthUser pthUser) {
        this.pthUser = pthUser;
    }

    public int getTiao_zhan_type() {
        return tiao_zhan_type;
    }

    public void setTiao_zhan_type(int tiao_zhan_type) {
        this.tiao_zhan_type = tiao_zhan_type;
    }

    public int getRight_count() {
        return right_count;
    }

    public void setRight_count(int right_count) {
        this.right_count = right_count;
    }
}
