/*
 * Draws a circular gauge for a shop score. It paints a white disc, a grey band across the bottom
 * gap, a colored arc whose length grows with the score, the grey remainder of the ring, a label
 * near the bottom and a level word in the centre. The view is always square. setShopScore and
 * setRequestFailure change the score and trigger a redraw. The score picks the level text and
 * colors in getHealthTextAndColor and getScoreArcColor, with Integer.MIN_VALUE marking a failed
 * request.
 */
package com.h3c.oasis.other.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;

/**
 * 门店健康度
 */
public class ShopHealthView extends View {

    private final Paint paint;
    private int shopScore;
    private final Context context;
    /**
     * Matters only together with shopScore equal to Integer.MIN_VALUE, as set by
     * setRequestFailure.
     */
    private boolean requestFailure;

    /**
     * Minimum side length in pixels, used by onMeasure.
     */
    private int defaultWidth;
    private int padding;
    private int arcWidth;
    private int healthTextSize;
    private int healthSize;
    private String health;

    public ShopHealthView(Context context) {
        super(context);

        paint = new Paint();
        shopScore = 0;

        this.context = context;
        init();
    }

    public ShopHealthView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        shopScore = 0;

        this.context = context;
        init();

        // XML attributes override the defaults that init loaded from dimension resources.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShopHealthView);

        if (null == typedArray) {
            return;
        }

        padding = typedArray.getDimensionPixelSize(R.styleable.ShopHealthView_paddingSide, padding);
        arcWidth = typedArray.getDimensionPixelSize(R.styleable.ShopHealthView_arcWidth, arcWidth);
        healthTextSize = typedArray.getDimensionPixelSize(R.styleable.ShopHealthView_healthTextSize, healthTextSize);
        healthSize = typedArray.getDimensionPixelSize(R.styleable.ShopHealthView_healthSize, healthSize);
        typedArray.recycle();
    }

    private void init() {
        defaultWidth = context.getResources().getDimensionPixelSize(R.dimen.x100);
        padding = context.getResources().getDimensionPixelSize(R.dimen.x16);
        arcWidth = context.getResources().getDimensionPixelSize(R.dimen.x32);
        healthTextSize = context.getResources().getDimensionPixelSize(R.dimen.x18);

        // The English version loads a different dimension for the centre text.
        if (CommonConstants.isEnglishVersion()) {
            healthSize = context.getResources().getDimensionPixelSize(R.dimen.x26);
        } else {
            healthSize = context.getResources().getDimensionPixelSize(R.dimen.x36);
        }

        health = context.getString(R.string.shop_manage_health);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        int width = getMeasuredWidth();
        int centre = width / 2;

        // The outer bounds are inset by padding and the inner bounds by a further arcWidth, so
        // every ring segment is a band arcWidth thick. Width is used for both axes because
        // onMeasure makes the view square.
        final RectF oval = new RectF(padding, padding, width - padding, width - padding);// 外圈弧的区域
        RectF oval2 = new RectF(padding + arcWidth, padding + arcWidth, width - padding - arcWidth, width - padding - arcWidth);

        // 画圆圈
        paint.setColor(context.getColor(R.color.white));
        // Radius is half the width, so the disc fills the view.
        canvas.drawCircle(centre, centre, centre, paint);

        // 画底部弧段
        Path bgPath = new Path();
        paint.setColor(context.getColor(R.color.bg_color_f5));
        // Angles start at 3 o'clock and run clockwise. The outer arc covers 60° to 120°, then the
        // inner arc runs back from 118.5° by 57° to 61.5°, closing a band across the bottom.
        bgPath.addArc(oval, 60, 60);
        bgPath.arcTo(oval2, 118.5f, -57, false);
        canvas.drawPath(bgPath, paint);

        // The gauge spans 290°, from 125° round to 415° (that is, 55°), which leaves the bottom
        // gap between 55° and 125°.
        final float sweepAngle = getScoreSweepAngle();

        // 画评分弧段
        if (sweepAngle > 0) {
            Path scorePath = new Path();
            paint.setColor(getScoreArcColor());
            // Outer arc forward, inner arc back to the start, closing the shape. For example, a
            // score of 50 gives 145°, an outer arc from 125° to 270°.
            scorePath.addArc(oval, 125, sweepAngle);
            scorePath.arcTo(oval2, 125 + sweepAngle, -sweepAngle, false);
            canvas.drawPath(scorePath, paint);
        }

        // 画剩余部分
        Path restPath = new Path();
        paint.setColor(context.getColor(R.color.bg_color_f5));
        // The remainder runs from the end of the score arc to 415° on the outer ring, then back
        // from 55° on the inner ring by the same amount; a score of 50 leaves 145°.
        restPath.addArc(oval, 125 + sweepAngle, 290 - sweepAngle);
        restPath.arcTo(oval2, 55, sweepAngle - 290, false);
        canvas.drawPath(restPath, paint);

        // 画圆心text
        paint.setColor(context.getColor(R.color.text_color_333));
        paint.setTextSize(healthTextSize);
        int healthWidth = Math.round(paint.measureText(health));
        // The label's baseline sits a third of arcWidth above the outer ring's bottom edge, inside
        // the bottom band; arcWidth / 3 uses integer division.
        int healthHeight = width - padding - arcWidth / 3;
        canvas.drawText(health, centre - healthWidth / 2f, healthHeight, paint);

        int[] healthTextAndColor = getHealthTextAndColor();

        paint.setTextSize(healthSize);
        paint.setColor(healthTextAndColor[1]);
        String healthStr = context.getString(healthTextAndColor[0]);
        int width2 = Math.round(paint.measureText(healthStr));
        // Lowering the baseline by a third of the text size roughly centres the word vertically.
        canvas.drawText(healthStr, centre - width2 / 2f, centre + healthSize / 3f, paint);
    }

    /**
     * 计算评分角度
     */
    private float getScoreSweepAngle() {
        // Zero, negative scores and the failure marker all give no score arc, while 100 gives the
        // full 290°.
        if (shopScore <= 0) {
            return 0;
        }
        return shopScore / 100f * 290;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The side is the smaller spec size but never below defaultWidth, and the spec modes are
        // ignored. For example, a 300x500 spec with defaultWidth 200 gives 300x300.
        int result = Math.max(Math.min(widthSize, heightSize), defaultWidth);
        setMeasuredDimension(result, result);
    }

    public void setRequestFailure(boolean failure, int score) {
        requestFailure = failure;
        // On failure the passed score is replaced by Integer.MIN_VALUE, which draws no arc and
        // selects the placeholder text.
        shopScore = failure ? Integer.MIN_VALUE : score;

        invalidate();
    }

    public void setShopScore(int score) {
        // An unchanged score skips the redraw.
        if (score == shopScore) {
            return;
        }

        shopScore = score;
        invalidate();
    }

    private int[] getHealthTextAndColor() {
        int[] result = new int[2];
        // A score of 85 or more is level 1, and 70 to 84 is level 2. The failure marker gets the
        // default_count_2 text in the plain text color, and anything else is level 3.
        // Integer.MIN_VALUE never passes the thresholds, so the failure test can safely come after
        // them.
        if (shopScore >= 85) {
            result[0] = R.string.shop_manager_health_level_1;
            result[1] = context.getColor(R.color.color_26b281);
        } else if (shopScore >= 70) {
            result[0] = R.string.shop_manager_health_level_2;
            result[1] = context.getColor(R.color.oasis_color_3775F6);
        } else if (requestFailure && shopScore == Integer.MIN_VALUE) {
            result[0] = R.string.default_count_2;
            result[1] = context.getColor(R.color.text_color_333);
        } else {
            result[0] = R.string.shop_manager_health_level_3;
            result[1] = context.getColor(R.color.oasis_color_fe6f41);
        }

        return result;
    }

    /**
     * Uses the same 85 and 70 thresholds as the text, but level 2 and below use different color
     * resources for the arc than for the text.
     */
    private int getScoreArcColor() {
        if (shopScore >= 85) {
            return context.getColor(R.color.color_26b281);
        }

        if (shopScore >= 70) {
            return context.getColor(R.color.oasis_color_004cfb);
        } else {
            return context.getColor(R.color.oasis_color_ff8667);
        }
    }
}
