/*
 * Event that carries one page-type string; its accessors are named getJumpPageType and
 * setJumpPageType but read and write pageType.
 */
package com.h3c.xiaobeiapp.event;

public class JumpPageEvent {
    private String pageType;
    public JumpPageEvent() {

    }

    public JumpPageEvent(String pageType) {
        this.pageType = pageType;
    }

    public String getJumpPageType() {
        return pageType;
    }

    public void setJumpPageType(String pageType) {
        this.pageType = pageType;
    }

}
