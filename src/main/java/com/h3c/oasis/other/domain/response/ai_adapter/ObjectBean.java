/*
 * An object of a sub-scene: name, picture, text alignment, its rows, the conditions under which
 * it shows or hides, and whether it is restricted.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

import java.util.ArrayList;

/**
 * Plain holder filled from the sub-scene data. Every field stays null, 0 or false until its setter
 * runs, so a reader must allow for an object with no rows or no conditions.
 */
public class ObjectBean {

    private String name;
    private String img_url;
    private int text_align;
    private boolean restricted;
    /**
     * The list getters return the stored lists themselves, so a caller that edits the rows or a
     * condition list changes this object too.
     */
    private ArrayList<RowBean> rows;
    /**
     * trueCondition and falseCondition are two separate lists of the same ObjectConditionBean
     * type, which has the RowConditionBean fields. Nothing in this class combines them or checks
     * them against each other.
     */
    private ArrayList<ObjectConditionBean> trueCondition;
    private ArrayList<ObjectConditionBean> falseCondition;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getText_align() {
        return text_align;
    }

    public void setText_align(int text_align) {
        this.text_align = text_align;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public ArrayList<RowBean> getRows() {
        return rows;
    }

    public void setRows(ArrayList<RowBean> rows) {
        this.rows = rows;
    }

    public ArrayList<ObjectConditionBean> getTrueCondition() {
        return trueCondition;
    }

    public void setTrueCondition(ArrayList<ObjectConditionBean> trueCondition) {
        this.trueCondition = trueCondition;
    }

    public ArrayList<ObjectConditionBean> getFalseCondition() {
        return falseCondition;
    }

    public void setFalseCondition(ArrayList<ObjectConditionBean> falseCondition) {
        this.falseCondition = falseCondition;
    }

}
