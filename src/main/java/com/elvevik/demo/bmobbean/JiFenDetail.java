/*
 * Bmob data object pairing one PthUser with an integer jifen_type and score; extending BmobObject
 * gives it the Bmob SDK's save and query methods.
 */
package com.elvevik.demo.bmobbean;

import cn.bmob.v3.BmobObject;

public class JiFenDetail extends BmobObject {
    private PthUser pthUser;
    private int jifen_type;
    private int score;

    public PthUser getPthUser() {
        return pthUser;
    }

    public void setPthUser(PthUser pthUser) {
        this.pthUser = pthUser;
    }

    public int getJifen_type() {
        return jifen_type;
    }

    public void setJifen_type(int jifen_type) {
        this.jifen_type = jifen_type;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
