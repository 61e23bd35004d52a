/*
 * Extends ScrollView to report scroll progress to one OnScrollListener in two ways. Every draw
 * sends action -1 with the current scroll offset scaled by 0.65. An ScrollHandler message of type
 * HANDLE_ACTION delivers a chosen action and dy instead, then mutes the draw reports for delay
 * milliseconds. After that pause a HANDLE_TIME message lifts the mute and saves the current scroll
 * position in lastScrollY.
 */
package com.h3c.oasis.other.activity.fragment.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class WifiCheckScrollView extends ScrollView {

    private static final String TAG = WifiCheckScrollView.class.getSimpleName();
    private static final String TAG_DY = "TAG_DY";
    private static final String TAG_ACTION = "TAG_ACTION";
    private static final int HANDLE_ACTION = 1;
    private static final int HANDLE_TIME = 2;
    public static final int ACTION_SCROLL = 0;
    public static final int ACTION_SCROLL_BOTTOM = 4;
    public static final int ACTION_SCROLL_TOP = 3;

    private OnScrollListener listener;
    private ScrollHandler handler = new ScrollHandler();
    private boolean msgLock;
    private int lastScrollY = 0;
    private int delay = 100;
    private Context context;

    public WifiCheckScrollView(Context context) {
        super(context);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Report a scaled scroll offset on every draw unless a handled scroll action is still locked
        if (null != listener) {
            if (!msgLock) {
                if (null != listener) {
                    // Action -1 matches none of the public ACTION constants; for example, a
                    // scrollY of 200 is reported as 130.0.
                    listener.onScroll(-1, getScrollY() * 0.65F);
                }
            }
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public WifiCheckScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public WifiCheckScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public WifiCheckScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public interface OnScrollListener {
        /**
         * The action is either -1 from a draw or the value carried by a HANDLE_ACTION message.
         */
        public void onScroll(int action, float dy);
    }

    public class ScrollHandler extends Handler {
        private ScrollHandler() {}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_ACTION) {
                // Bundle.getInt returns 0 when the key is absent, so a message without TAG_DY or
                // TAG_ACTION reports 0.
                int dy = msg.getData().getInt(TAG_DY);
                int action = msg.getData().getInt(TAG_ACTION);
                listener.onScroll(action, dy);
                // Setting the lock after the callback stops the next draws from sending a -1
                // report over the action that was just delivered, until the delayed HANDLE_TIME
                // message clears it.
                msgLock = true;
                handler.sendEmptyMessageDelayed(HANDLE_TIME, delay);
            }
            if (msg.what == HANDLE_TIME) {
                msgLock = false;
                lastScrollY = getScrollY();
            }
        }
    }
}
