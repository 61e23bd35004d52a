/*
 * The dial of the speed test: a grey 300-degree arc (from -240 to +60 degrees, the pointer's
 * -150..+150 range) with a coloured arc over it that covers progress (0..100) of the range, drawn
 * in the colour of the running phase (green for download, blue for upload).
 */
package com.h3c.oasis.other.activity.fragment.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleMeterView extends View {

    private static final float START_ANGLE = 120f;
    private static final float SWEEP_ANGLE = 300f;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int color;

    public CircleMeterView(Context context) {
        this(context, null);
    }

    public CircleMeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleMeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 12 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.argb(60, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * progress is clamped to 0..100; color is the colour of the covered arc.
     */
    public void setProgress(int progress, int color) {
        this.progress = Math.max(0, Math.min(100, progress));
        this.color = color;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = backPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, backPaint);
        if (progress > 0) {
            progressPaint.setColor(color);
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / 100f, false, progressPaint);
        }
    }
}
