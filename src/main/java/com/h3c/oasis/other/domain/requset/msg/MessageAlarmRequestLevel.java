/*
 * Adds a raw list of levels to the alarm page request. Both constructors pass the time range, time
 * type and optional page number to the parent, so all paging fields are set there and only levels
 * is set here.
 */
package com.h3c.oasis.other.domain.requset.msg;

import java.util.ArrayList;

public class MessageAlarmRequestLevel extends MessageAlarmRequest {

    public ArrayList levels;

    /**
     * Takes the parent's first-page path, so start is 1 and offset is 0.
     */
    public MessageAlarmRequestLevel(long startTime, long endTime, ArrayList levels, String timeType) {
        super(startTime, endTime, timeType);
        this.levels = levels;
    }

    public ArrayList getLevels() {
        return levels;
    }

    public void setLevels(ArrayList levels) {
        this.levels = levels;
    }

    public MessageAlarmRequestLevel(long startTime, long endTime, int start, ArrayList levels, String timeType) {
        super(startTime, endTime, start, timeType);
        this.levels = levels;
    }
}
