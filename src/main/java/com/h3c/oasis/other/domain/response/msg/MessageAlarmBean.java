/*
 * Pairs a count with a list of AlarmMessage entries on top of PageSearchBean; count is stored
 * apart from the list, so it need not equal historyList.size().
 */
package com.h3c.oasis.other.domain.response.msg;

import com.h3c.oasis.other.domain.PageSearchBean;

import java.util.List;

public class MessageAlarmBean extends PageSearchBean {
    private int count;
    private List<AlarmMessage> historyList;

    public int getCount() {
        return this.count;
    }

    public List<AlarmMessage> getHistoryList() {
        return this.historyList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHistoryList(List<AlarmMessage> historyList) {
        this.historyList = historyList;
    }
}
