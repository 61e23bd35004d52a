/*
 * Holds one region's support contact: a title, a language, an email and one or more phone numbers.
 * Every setter and addHotLineTel returns the same object, so a full entry can be built in one
 * chained expression.
 */
package com.h3c.oasis.other.activity.fragment.me.impl.bean;

import java.util.ArrayList;
import java.util.List;

public class HotLineBean {
    private String hotLineTitle;
    private String hotLineLanguage;
    private String hotLineEmail;
    /**
     * Stays null until the first addHotLineTel call, so getHotLineTelList returns null for an
     * entry that was given no numbers.
     */
    private List<String> hotLineTelList;

    public HotLineBean addHotLineTel(String hotLineTel){
        if (hotLineTelList == null){
            hotLineTelList = new ArrayList<>();
        }
        hotLineTelList.add(hotLineTel);
        return this;
    }

    public String getHotLineEmail() {
        return hotLineEmail;
    }

    public String getHotLineLanguage() {
        return hotLineLanguage;
    }

    public List<String> getHotLineTelList() {
        return hotLineTelList;
    }

    public String getHotLineTitle() {
        return hotLineTitle;
    }

    public HotLineBean setHotLineEmail(String hotLineEmail) {
        this.hotLineEmail = hotLineEmail;
        return this;
    }

    public HotLineBean setHotLineLanguage(String hotLineLanguage) {
        this.hotLineLanguage = hotLineLanguage;
        return this;
    }

    public HotLineBean setHotLineTitle(String hotLineTitle) {
        this.hotLineTitle = hotLineTitle;
        return this;
    }

}
