/*
 * Styles clickable span text in the paint's link color, with an underline only when the
 * constructor flag asks for one.
 */
package com.h3c.oasis.base.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * description：设置字体颜色不带下划线 和 字体颜色带下划线
 */

public abstract class OasisClickableSpan extends ClickableSpan {

    private final boolean underline;

    public OasisClickableSpan(boolean underline) {
        this.underline = underline;
    }


    /**
     * Runs every time the span is drawn, so the flag fixed at construction applies on each redraw.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //设置字体的颜色
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(underline);
    }
}
