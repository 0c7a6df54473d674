package com.elvevik.demo.bmobbean;

import cn.bmob.v3.BmobObject;

import java.util.List;

/**
 * A row of a choice exercise: the lesson code, the question (the word heard or the sentence with
 * its blank), the options and the index of the right one.
 */
public abstract class ChoiceTimu extends BmobObject {
    private String chapter;
    private String question;
    private List<String> options;
    private int answer;

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getAnswer() {
        return answer;
    }
}
