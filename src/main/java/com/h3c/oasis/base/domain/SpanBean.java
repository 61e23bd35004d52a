/*
 * Carries one piece of text with an optional color and an optional Android ClickableSpan, all of
 * which can be changed after construction.
 */
package com.h3c.oasis.base.domain;

import android.text.style.ClickableSpan;

public class SpanBean {

    private int color;

    private String value;

    /**
     * Null unless the three-argument constructor or setClickableSpan supplies one.
     */
    private ClickableSpan clickableSpan;

    /**
     * Leaves color at 0 and clickableSpan null.
     */
    public SpanBean(String value) {
        this.value = value;
    }

    public SpanBean(String value, int color) {
        this.color = color;
        this.value = value;
    }

    public SpanBean(String value, int color, ClickableSpan clickableSpan) {
        this.color = color;
        this.value = value;
        this.clickableSpan = clickableSpan;
    }

    public ClickableSpan getClickableSpan() {
        return clickableSpan;
    }

    public int getColor() {
        return color;
    }

    public String getValue() {
        return value;
    }

    public void setClickableSpan(ClickableSpan clickableSpan) {
        this.clickableSpan = clickableSpan;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
