/*
 * Describes one shop card with an integer id, integer name and image values, and a display flag,
 * all read and changed through getters and setters.
 */
package com.h3c.oasis.other.domain;

public class ShopCardBean {
    private int id;
    private int cardName;//名字
    private int cardImage;//图片
    private boolean display;//是否显示


    /**
     * cardImage stays 0 and display stays false. Use the three-argument constructor when an image
     * value is needed.
     */
    public ShopCardBean(int id, int cardName) {
        this.id = id;
        this.cardName = cardName;
    }

    public ShopCardBean(int id, int cardName, int cardImage) {
        this.id = id;
        this.cardName = cardName;
        this.cardImage = cardImage;
    }

    /**
     * Leaves every field at its default: ints at 0 and display false.
     */
    public ShopCardBean() {
    }


    public int getCardImage() {
        return cardImage;
    }

    public int getCardName() {
        return cardName;
    }

    public int getId() {
        return id;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setCardImage(int cardImage) {
        this.cardImage = cardImage;
    }

    public void setCardName(int cardName) {
        this.cardName = cardName;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setId(int id) {
        this.id = id;
    }
}
