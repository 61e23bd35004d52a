/*
 * Small mutable message with a url, an untyped payload and a back-view flag. Only the implicit
 * no-argument constructor exists, so these stay null, null and false until their setters are
 * called.
 */
package com.h3c.oasis.other.domain.message;

/**
 * 跳转到OasisWebFragment 消息
 */

public class OasisWebMessage {

    private String url;
    private Object message;
    private boolean showBackView;

    public Object getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowBackView() {
        return showBackView;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setShowBackView(boolean showBackView) {
        this.showBackView = showBackView;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
