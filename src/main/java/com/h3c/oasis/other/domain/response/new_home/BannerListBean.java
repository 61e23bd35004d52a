/*
 * One banner of the home and article screens, read from the advertising list: its title, the
 * picture address, the page that a tap opens and the update time.
 */
package com.h3c.oasis.other.domain.response.new_home;

public class BannerListBean {
    private String title;
    private String imgUrl;
    private String destUrl;
    private String updateTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDestUrl() {
        return destUrl;
    }

    public void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
