/*
 * Plain Bmob data object tying one PthUser to an integer study_type and a chapter_name; it has no
 * logic of its own, and saving or querying goes through the BmobObject methods it inherits.
 */
package com.elvevik.demo.bmobbean;

import cn.bmob.v3.BmobObject;

public class StudyDetail extends BmobObject {

    private PthUser pthUser;
    private int study_type;
    private String chapter_name;

    public PthUser getPthUser() {
        return pthUser;
    }

    public void setPthUser(PthUser pthUser) {
        this.pthUser = pthUser;
    }

    public int getStudy_type() {
        return study_type;
    }

    public void setStudy_type(int study_type) {
        this.study_type = study_type;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }
}
