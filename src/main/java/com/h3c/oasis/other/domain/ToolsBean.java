/*
 * Holds the state of one tool tile: integer image and name values, a second image for the selected
 * state, flags for showing an animation and for that animation having finished, and a red-dot flag
 * with a sign value. Setters change the state in place, and nothing here ties the flags to each
 * other, so callers keep them consistent.
 */
package com.h3c.oasis.other.domain;

public class ToolsBean {
    private int image;//图片ID
    private int deepImage;//选中后的图片
    private int name;//名字
    private boolean displayGif;//显示动画
    private boolean completeGif;//动画播放完毕
    private boolean displayRedCircle;//显示红点
    /**
     * Stored and returned as given; no method in this class reads it.
     */
    private int sign;//红点标识

    /**
     * deepImage stays 0 with this constructor, every flag starts false and sign starts at 0.
     */
    public ToolsBean(int image, int name) {
        this.image = image;
        this.name = name;
    }

    /**
     * Use this form when the tile needs a separate selected image.
     */
    public ToolsBean(int image, int deepImage, int name) {
        this.image = image;
        this.deepImage = deepImage;
        this.name = name;
    }

    /**
     * Leaves every value at 0 or false, so the setters must supply the images and the name.
     */
    public ToolsBean() {
    }

    public int getDeepImage() {
        return deepImage;
    }

    public int getImage() {
        return image;
    }

    public int getName() {
        return name;
    }

    public int getSign() {
        return sign;
    }

    public boolean isCompleteGif() {
        return completeGif;
    }

    public boolean isDisplayGif() {
        return displayGif;
    }

    public boolean isDisplayRedCircle() {
        return displayRedCircle;
    }

    public void setCompleteGif(boolean completeGif) {
        this.completeGif = completeGif;
    }

    public void setDeepImage(int deepImage) {
        this.deepImage = deepImage;
    }

    public void setDisplayGif(boolean displayGif) {
        this.displayGif = displayGif;
    }

    public void setDisplayRedCircle(boolean displayRedCircle) {
        this.displayRedCircle = displayRedCircle;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
