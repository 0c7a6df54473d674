/*
 * Bmob row for a short lesson video: the four-digit lesson code it belongs to (as in 1101), a
 * title held in tilte, and the URL handed to a video player on tap.
 */
package com.elvevik.demo.bmobbean;

import cn.bmob.v3.BmobObject;

public class Weike extends BmobObject {

    private String chapter;
    private String tilte;
    private String videoUrl;

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getTilte() {
        return tilte;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
