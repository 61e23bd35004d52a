/*
 * Carries one TextPair; QNOpenProjectFragment takes it as a sticky event and stores it as
 * projectInfo.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

import fenbevel.data.TextPair;

public class RFProjectInfoMessage {

    private TextPair info;

    public TextPair getInfo() {
        return info;
    }

    public void setInfo(TextPair info) {
        this.info = info;
    }

}
