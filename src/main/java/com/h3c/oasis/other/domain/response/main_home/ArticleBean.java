/*
 * Carries one article's title, picture string, update time, link and id, all as unparsed strings
 * with plain accessors.
 */
package com.h3c.oasis.other.domain.response.main_home;

public class ArticleBean {

    private String pictures;
    private String title;
    private String updateTime;
    private String url;
    /**
     * The leading underscore is kept in both the field and its accessors, get_id and set_id, so an
     * accessor-based mapper also sees a property named _id.
     */
    private String _id;

    public String getPictures() {
        return pictures;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String get_id() {
        return _id;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
