/*
 * EditText that keeps a parent such as a ScrollView from taking its touch events while its own
 * text overflows, so multi-line content scrolls inside the field.
 */
package com.h3c.oasis.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * ScrollView控件中EditText可嵌套多行滑动
 */
public class MyEditText extends EditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean editScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // Overflow is the text height minus the area between the top and bottom compound paddings.
        // Example: text 500, view 300, paddings 20 and 20 give 500 − 260 = 240, and scrollY 0
        // satisfies 0 < 239, so the result is true; text shorter than the area gives a negative
        // range and, at scrollY 0, false.
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText
                .getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (editScroll(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Released on finger-up so the parent can intercept the next gesture again.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
