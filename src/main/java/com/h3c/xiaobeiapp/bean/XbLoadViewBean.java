/*
 * Pairs an int type with an XBLoadingView. The fields are public and also have getters and
 * setters, so both routes change the same value.
 */
package com.h3c.xiaobeiapp.bean;

import com.h3c.xiaobeiapp.ui.XBLoadingView;

public class XbLoadViewBean {
    public int type;
    public XBLoadingView xbLoadingView;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public XBLoadingView getXbLoadingView() {
        return xbLoadingView;
    }

    public void setXbLoadingView(XBLoadingView xbLoadingView) {
        this.xbLoadingView = xbLoadingView;
    }
}
