/*
 * Tells a screen when the soft keyboard shows or hides. setKeyboardListener watches the layouts of
 * a root view: when the visible part of the window shrinks by more than a fifth of the screen, the
 * keyboard counts as shown and its height is reported; when the visible part grows back, the
 * keyboard counts as hidden.
 */
package com.h3c.oasis.other.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardHelper {

    public interface SoftKeyboardListener {
        void onSoftKeyboardShow(int keyboardHeight);

        void onSoftKeyboardHide(int hideKeyboardHeight);
    }

    private final Activity activity;
    private int keyboardHeight;
    private boolean showing;

    public SoftKeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public void setKeyboardListener(final View rootView, final SoftKeyboardListener listener) {
        if (rootView == null || listener == null) {
            return;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
                int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                int hidden = screenHeight - visible.bottom;
                if (hidden > screenHeight / 5) {
                    if (!showing || hidden != keyboardHeight) {
                        showing = true;
                        keyboardHeight = hidden;
                        listener.onSoftKeyboardShow(hidden);
                    }
                } else if (showing) {
                    showing = false;
                    listener.onSoftKeyboardHide(keyboardHeight);
                    keyboardHeight = 0;
                }
            }
        });
    }
}
