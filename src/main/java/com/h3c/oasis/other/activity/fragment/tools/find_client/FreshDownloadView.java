/*
 * The round progress dial of the client scan: a grey ring with an arc over it for the part of the
 * sweep that is done (updateProgress takes 0..1) and the percentage written in the middle.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_client;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FreshDownloadView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public FreshDownloadView(Context context) {
        this(context, null);
    }

    public FreshDownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreshDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in dp and turned to pixels with the screen density: on a density of 3
        // the rings are 12 px wide and the text 54 px.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        // Alpha 60 of 255 makes the full ring a faint white track under the solid progress arc.
        ringPaint.setColor(Color.argb(60, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    /**
     * progress is the done part of the sweep, 0 to 1; values outside are clamped.
     */
    public void updateProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        // invalidate schedules onDraw, so each update redraws the arc and the percentage.
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke, drawn centred on the oval's edge,
        // stays inside the view.
        float half = ringPaint.getStrokeWidth() / 2;
        // The dial is a square centred in the view: a 300x200 view gives size 200 and a left
        // offset of 50 plus half the stroke.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 0.25 sweeps 90 degrees, a
        // quarter of the ring.
        canvas.drawArc(oval, -90, 360 * progress, false, progressPaint);
        // Adding half of -(descent+ascent) to the centre moves the baseline down so the text sits
        // vertically centred; 0.456 shows as 46%.
        canvas.drawText(Math.round(progress * 100) + "%", getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
