package com.elvevik.demo.bmobbean;

import cn.bmob.v3.BmobObject;

public class SentenceSort extends BmobObject {
    private String chapter;
    /** The sentence's pieces in order, separated by spaces, e.g. "我 喜欢 吃 饺子". */
    private String sentence;

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }
}
