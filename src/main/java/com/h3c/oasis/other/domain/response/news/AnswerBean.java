/*
 * Plain holder for one answer: a text string, an Android Bitmap and a boolean pictrue flag, all
 * public fields with getters and setters that add no checks.
 */
package com.h3c.oasis.other.domain.response.news;

import android.graphics.Bitmap;

public class AnswerBean {

    public String answer;
    /**
     * The Bitmap is held by reference, so the bean and its caller share one instance.
     */
    public Bitmap bitmap;
    public boolean pictrue;

    public String getAnswer() {
        return answer;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isPictrue() {
        return pictrue;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPictrue(boolean pictrue) {
        this.pictrue = pictrue;
    }
}
