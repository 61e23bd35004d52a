/*
 * Message carrying a title string, a URL and a hideTitle flag, all of which can be changed after
 * construction.
 */
package com.h3c.oasis.base.domain.message;

public class WebFragmentMessage {
    private String titleStr;
    private String url;
    private boolean hideTitle;

    /**
     * Leaves both strings null and hideTitle false until the setters are called.
     */
    public WebFragmentMessage() {
    }

    /**
     * hideTitle stays false here; only the three-argument constructor or setHideTitle can make it
     * true.
     */
    public WebFragmentMessage(String titleStr, String url) {
        this.titleStr = titleStr;
        this.url = url;
    }

    public WebFragmentMessage(String titleStr, String url, boolean hideTitle) {
        this.titleStr = titleStr;
        this.url = url;
        this.hideTitle = hideTitle;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
