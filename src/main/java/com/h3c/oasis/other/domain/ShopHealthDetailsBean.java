/*
 * Holds one row of shop health details. The view type is fixed at construction, and the name,
 * score and message array are filled in through setters.
 */
package com.h3c.oasis.other.domain;

public class ShopHealthDetailsBean {
    private int viewType;
    private String name;
    private int score;
    private String[] msgArr;

    /**
     * Sets only viewType. name and msgArr stay null and score stays 0 until their setters run.
     */
    public ShopHealthDetailsBean(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this bean.
     */
    public String[] getMsgArr() {
        return msgArr;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public int getViewType() {
        return viewType;
    }

    public void setMsgArr(String[] msgArr) {
        this.msgArr = msgArr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
