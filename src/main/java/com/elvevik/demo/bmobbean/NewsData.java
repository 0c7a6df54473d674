/*
 * Bmob row for a news entry: a title and the URL a tap opens. DiscoverTest expects the list sorted
 * by the nullable Integer seq, lowest first.
 */
package com.elvevik.demo.bmobbean;

import cn.bmob.v3.BmobObject;

public class NewsData extends BmobObject {

    private String title;
    private String url;
    private Integer seq;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }
}
