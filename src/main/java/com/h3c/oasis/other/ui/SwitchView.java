/*
 * An on/off switch drawn as a rounded track with a round knob. A tap flips it, then tells an
 * OnStateChangedListener toggleToOn (now on) or toggleToOff (now off); a listener that refuses
 * the change puts it back with setOpened, as the callers do. A disabled switch ignores taps and
 * is drawn faded.
 */
package com.h3c.oasis.other.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The click listener set in the constructor calls toggle, which flips opened through setOpened and
 * only then calls the listener. setOpened stores the state and asks for a redraw, and onDraw
 * paints from opened and isEnabled each time.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private static final int COLOR_ON = Color.parseColor("#1E88E5");
    private static final int COLOR_OFF = Color.parseColor("#D6D6D6");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // A caller's own setOnClickListener would replace this listener, and taps would then stop
        // toggling the switch.
        super.setOnClickListener(v -> toggle());
    }

    private void toggle() {
        if (!isEnabled()) {
            return;
        }
        // The state changes before the callback, so isOpened inside the callback already returns
        // the new state.
        setOpened(!opened);
        if (listener != null) {
            if (opened) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        }
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * No listener is called here, so a listener can undo a tap from inside its callback without
     * starting another callback.
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The redraw is needed because onDraw picks the alpha from isEnabled.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
        // The size is 44 by 26 dp unless the parent's measure spec asks for an exact or smaller
        // size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int alpha = isEnabled() ? 255 : 110;
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        // setColor also replaces the paint's alpha, so the alpha is set again after every colour
        // change.
        paint.setAlpha(alpha);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        float knobRadius = radius * 0.85f;
        // The knob sits one radius in from the left end when off and from the right end when on: a
        // 132 by 78 px view gives x 39 off, 93 on, and a knob radius of 33.15.
        float cx = opened ? w - radius : radius;
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
