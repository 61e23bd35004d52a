/*
 * Describes a titled section with an int title, an optional view with a background color, a
 * showTitle value and a request status. Every constructor sets requestStatus to 1, so
 * isRequestFinish is true until a caller stores another code.
 */
package com.h3c.oasis.other.domain.min_mode.health;

public class ModularTitleBean {
    private int title;
    private int requestStatus;
    private boolean showView;
    private int viewBgColor;
    private int showTitle;

    public int getRequestStatus() {
        return requestStatus;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public int getTitle() {
        return title;
    }

    public int getViewBgColor() {
        return viewBgColor;
    }

    /**
     * Counts 1 or 2 as finished, and 3 or any other value returns false.
     */
    public boolean isRequestFinish() {
        return requestStatus == 1
                || requestStatus == 2;
    }

    public boolean isShowView() {
        return showView;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowView(boolean showView) {
        this.showView = showView;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setViewBgColor(int viewBgColor) {
        this.viewBgColor = viewBgColor;
    }

    public ModularTitleBean(int title) {
        this.title = title;
        this.requestStatus = 1;
    }

    /**
     * showTitle is not set here and stays 0.
     */
    public ModularTitleBean(boolean showView, int title, int viewBgColor) {
        this.title = title;
        this.showView = showView;
        this.viewBgColor = viewBgColor;
        this.requestStatus = 1;
    }

    public ModularTitleBean() {
        this.requestStatus = 1;
    }
}
