/*
 * Carries a list of image paths and a position to a receiver. Both constructors leave position at
 * 0 until setPosition is called.
 */
package com.h3c.oasis.other.domain.message;

import java.util.List;

/**
 * @Description: 显示图片集合消息
 */

public class DisplayImageFragmentMessage {

    private List<String> imagePathList;
    private int position;


    public DisplayImageFragmentMessage() {
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }

    public int getPosition() {
        return position;
    }

    public void setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stores the given list reference as is, so a null list stays null.
     */
    public DisplayImageFragmentMessage(List<String> imagePathList) {

        this.imagePathList = imagePathList;
    }
}
