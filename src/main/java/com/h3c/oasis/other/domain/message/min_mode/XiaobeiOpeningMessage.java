/*
 * Holds a time value, a JSON string and a newQNOpen flag. The flag is set either through the
 * three-argument constructor or later through setNewQNOpen, and the other two values can also be
 * replaced.
 */
package com.h3c.oasis.other.domain.message.min_mode;

public class XiaobeiOpeningMessage {

    private long time;
    private String json;

    private boolean newQNOpen;

    /**
     * Leaves newQNOpen at its default of false, which makes this equivalent to the three-argument
     * form with false.
     */
    public XiaobeiOpeningMessage(long time, String json) {
        this.time = time;
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public long getTime() {
        return time;
    }

    public boolean isNewQNOpen() {
        return newQNOpen;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setNewQNOpen(boolean newQNOpen) {
        this.newQNOpen = newQNOpen;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public XiaobeiOpeningMessage(long time, String json, boolean newQNOpen) {
        this.time = time;
        this.json = json;
        this.newQNOpen = newQNOpen;
    }
}
