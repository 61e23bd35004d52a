/*
 * Plain carrier of two values, a from string and a source flag, set through the setters and read
 * back by whoever receives it.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

public class BackRFDevListMessage {

    private String from;
    private boolean source;

    public String getFrom() {
        return from;
    }

    public boolean isSource() {
        return source;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSource(boolean source) {
        this.source = source;
    }

}
