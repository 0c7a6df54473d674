/*
 * Bmob row for one banner slide: a picture URL, a caption, the page a tap opens and a numeric
 * type. DiscoverTest expects only type-1 rows to be shown, each tap opening targetUrl.
 */
package com.elvevik.demo.bmobbean;

import cn.bmob.v3.BmobObject;

public class BannerData extends BmobObject {

    private int type;
    private String imgUrl;
    private String title;
    private String targetUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
