/*
 * Draws one channel as an arch: a quadratic curve whose peak height follows a signal strength,
 * with the label drawn under the peak. onSizeChanged pins the start and end points to the view's
 * bottom and flattens the curve. updateLinePosition then lifts the shared control point from the
 * RSSI and asks for a redraw, and onDraw strokes the path through the three points in lineColor.
 * updateLinePosition measures from startPoint.y, so a size pass has to run before it.
 */
package com.h3c.oasis.other.activity.fragment.wifi.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.h3c.oasis.other.utils.wuwei.DensityUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 信道分析折线图形
 */

public class ChannelLine extends View {
    public Context context;  // 上下文
    public int     halfWidth;// 默认水平线半宽长
    public String  label;    // 信道号
    public Paint   paint;    // 画笔
    public int     lineColor;
    public int     centerX;  // 水平线中点X
    public int     bottomY;  // 水平线Y

    // 线条的起点、控制点、终点
    public PointF startPoint;
    public PointF controlPoint;
    public PointF endPoint;

    public ChannelLine(Context context, int barWidth, int lineColor, String label) {
        super(context);
        this.label = "";
        this.context = context;
        halfWidth = barWidth / 2;
        paint = new Paint();
        this.lineColor = lineColor;
        paint.setColor(Color.RED);
        paint.setStrokeWidth(8f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(60f);

        startPoint = new PointF(0, 0);
        endPoint = new PointF(0, 0);
        controlPoint = new PointF(0, 0);
        this.label = label;
    }

    /**
     * 设置活动线条控制点位置
     *
     * @param rssi 信号强度
     */
    public void updateLinePosition(final int rssi, final int maxBarHeight, int cmdStatus) {
        int rssiPositive = Math.abs(rssi);
        int rssiLevel    = DensityUtil.dip2px(context, 29f);
        NumberFormat df  = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        int limit; // 信号强度下限
        // cmdStatus 1440 uses 105 and any other value uses 107; the larger value widens the
        // divisor, so the same RSSI gives a taller arch.
        if (cmdStatus == 1440) {
            limit = 105;
        } else {
            limit = 107;
        }
        float lineHeight = 0;
        int levelHeight = rssiLevel * limit;
        // Any exception here leaves lineHeight at 0 and the arch flat, for example division by
        // zero when maxBarHeight is 0. The format uses a dot in every locale, so its text parses.
        try {
            // 高度因子：1 减去信号强度与有效范围之比（保留两位小数）
            double heightScale = 1 - Double.parseDouble(
                    df.format((float) rssiPositive / (levelHeight / maxBarHeight + limit)));
            // Example with rssiLevel 58, maxBarHeight 600, limit 107 and rssi -60: 6206 / 600 is
            // integer division giving 10, so 60 / 117 ≈ 0.513 rounds to 0.51, heightScale is 0.49
            // and lineHeight is 0.49 × 658 ≈ 322.4.
            lineHeight = (float) (heightScale * (maxBarHeight + rssiLevel));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The offset is doubled because a quadratic curve with level ends rises only half its
        // control offset at its midpoint, so the peak lands lineHeight above the baseline.
        controlPoint.y = startPoint.y - lineHeight * 2;

        invalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(lineColor);
        paint.setStrokeWidth(8f);
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y); // 设置Path的起点
        path.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y); // 设置Path的画线模式
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint); // 绘制曲线

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(32f);
        textPaint.setColor(lineColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        StaticLayout layout = new StaticLayout(label, textPaint, getWidth(),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // The label sits halfway between the bottom edge and the control point, raised 50 pixels;
        // the translate stays last because it shifts all later drawing.
        int y = (int) ((getHeight()) - ((getHeight()) - controlPoint.y) / 2) - 50;
        canvas.translate(controlPoint.x, y);
        layout.draw(canvas);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int BARWIDTH = halfWidth * 2 + 5; // 动态调整曲线宽度
        setMeasuredDimension(BARWIDTH, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2; // 水平线中点X
        bottomY = getBottom(); // RF线的底部Y坐标

        // The control point is reset to the baseline as well, so after every resize the arch stays
        // flat until updateLinePosition runs again.
        startPoint.x = centerX - halfWidth;
        startPoint.y = getBottom(); // 开启X，Y坐标
        endPoint.x = centerX + halfWidth;
        endPoint.y = getBottom(); // 结束X，Y坐标
        controlPoint.x = centerX;
        controlPoint.y = bottomY;
    }
}
