/*
 * Bmob row for a handwriting fill-in item: a question with a blank and its answer, which may be
 * one character (水) or two (山水).
 */
package com.elvevik.demo.bmobbean;

import cn.bmob.v3.BmobObject;

public class HanziTiankongTimu extends BmobObject {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
