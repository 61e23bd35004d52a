/*
 * The score ball of the Wi-Fi check and single-point test: a circle filled from the bottom with a
 * wave whose level is progress percent (0..100) of the height.
 */
package com.h3c.oasis.other.activity.fragment.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    /**
     * The fill level is in percent, always within 0..100 after setProgress.
     */
    private int progress;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.argb(60, 255, 255, 255));
        wavePaint.setColor(Color.argb(160, 255, 255, 255));
    }

    /**
     * progress is the fill level in percent; values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The radius comes from the shorter side so that the circle fits, centred, in a view that
        // is not square.
        float radius = Math.min(width, height) / 2f;
        float cx = width / 2f;
        float cy = height / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);

        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        // Clipping to the circle hides the square corners of the wave path.
        canvas.clipPath(clipPath);
        // The level is a y value: progress 0 is the bottom (cy+radius), 100 is the top and 50 is
        // cy. With radius 100, cy 100 and progress 25, it gives 100+100-50=150.
        float level = cy + radius - 2 * radius * progress / 100f;
        // The amplitude is a twelfth of the radius.
        float amplitude = radius / 12f;
        wavePath.reset();
        wavePath.moveTo(cx - radius, level);
        // Four quadratic segments, each half a radius wide, span the whole diameter, and their
        // control points alternate above and below the level to make crests and troughs.
        float step = radius / 2f;
        for (int i = 0; i < 4; i++) {
            float x = cx - radius + i * step;
            wavePath.quadTo(x + step / 2f, level + (i % 2 == 0 ? -amplitude : amplitude), x + step, level);
        }
        // The path goes down to the bottom of the circle's bounding square and closes, so the fill
        // covers everything below the wave.
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.lineTo(cx - radius, cy + radius);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        // Restoring removes the clip, so later drawing is not limited to the circle.
        canvas.restore();
    }
}
