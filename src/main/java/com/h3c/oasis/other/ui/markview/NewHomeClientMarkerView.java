/*
 * Draws a chart marker as a white bubble with a pointer arrow that shows a time label and a client
 * count for the highlighted entry. setEntryList supplies the time labels, indexed by x.
 * refreshContent fills the two text views from those labels and the entry's y value, then the base
 * class lays the marker out. At draw time, getOffsetForDrawingAtPoint decides whether the bubble
 * sits below or above the point and how far it shifts left. draw then traces the matching outline,
 * fills and strokes it, and paints the inflated layout inside it.
 */
package com.h3c.oasis.other.ui.markview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;

import java.util.List;

import fenbevel.format.TextConcatHelper;

public class NewHomeClientMarkerView extends MarkerView {

    /**
     * Time labels indexed by the entry's x value; a null or empty list switches the marker to its
     * no-data text.
     */
    private List<String> timeList;
    private TextView timeView;
    private TextView value1View;

    public static final int ARROW_SIZE = 12;
    private static final float STOKE_WIDTH = 2f;
    private static final float CIRCLE_OFFSET = 1f;

    /**
     * Kept to resolve the border color and the label strings during draw and refresh.
     */
    private Context context;

    public NewHomeClientMarkerView(Context context) {
        super(context, R.layout.view_custom_marker_view_new_home);

        this.context = context;

        this.timeView = findViewById(R.id.time);
        this.value1View = findViewById(R.id.value_1);
    }

    private void clearEntryList() {
        timeList = null;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        Paint strokePaint = new Paint();
        strokePaint.setStrokeWidth(STOKE_WIDTH);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(context.getColor(R.color.bg_color_f5));

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        // The outline and the layout content both use this offset, so they share one origin.
        MPPointF point = getOffsetForDrawingAtPoint(posX, posY);

        int saveId = canvas.save();
        Path path = new Path();

        // Near the top of the chart the bubble sits below the point, so the arrow goes on the top
        // edge and points up. Its tip at y = -11 lands one pixel below posY after the offset of
        // ARROW_SIZE.
        if (posY <= height + ARROW_SIZE) {
            path = new Path();
            path.moveTo(0, 0);
            // Near the right edge the bubble shifts left by its full width, so the arrow sits at
            // the right corner. For example, with width 200 in a 1000-wide chart, any posX above
            // 800 takes this case.
            if (posX > chart.getWidth() - width) {
                path.lineTo(width - ARROW_SIZE, 0);
                path.lineTo(width, 0 - ARROW_SIZE + 1);
                path.lineTo(width, 0);
            } else if (posX > width / 2) {
                path.lineTo(width / 2 - ARROW_SIZE / 2, 0);
                path.lineTo(width / 2, 0 - ARROW_SIZE + 1);
                path.lineTo(width / 2 + ARROW_SIZE / 2, 0);
            } else {
                path.lineTo(0, 0 - ARROW_SIZE + 1);
                path.lineTo(ARROW_SIZE, 0);
            }
            path.lineTo(width, 0);
            path.lineTo(width, height);
            path.lineTo(0, height);
            path.lineTo(0, 0);

            path.offset(posX + point.x, posY + point.y);
        } else {
            path = new Path();
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width, height);
            if (posX > chart.getWidth() - width) {
                path.lineTo(width, height + ARROW_SIZE - 1);
                path.lineTo(width - ARROW_SIZE, height);
                path.lineTo(0, height);
            } else if (posX > width / 2) {
                path.lineTo(width / 2 + ARROW_SIZE / 2, height);
                path.lineTo(width / 2, height + ARROW_SIZE - 1);
                path.lineTo(width / 2 - ARROW_SIZE / 2, height);
                path.lineTo(0, height);
            } else {
                path.lineTo(ARROW_SIZE, height);
                path.lineTo(0, height + ARROW_SIZE - 1);
                path.lineTo(0, height);
            }
            path.lineTo(0, 0);

            path.offset(posX + point.x, posY + point.y);
        }

        // The fill is drawn before the stroke so the border stays visible over the white body.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, strokePaint);

        // Translating to the bubble origin lets View.draw paint the inflated layout inside the
        // outline. restoreToCount then undoes this translation and every other canvas change made
        // since save.
        canvas.translate(posX + point.x, posY + point.y);
        draw(canvas);

        canvas.restoreToCount(saveId);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // The fields are set on the object returned by getOffset, and that same object is
        // returned.
        MPPointF offset = getOffset();
        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        if (posY <= height + ARROW_SIZE) {
            offset.y = ARROW_SIZE;
        } else {
            offset.y = -height - ARROW_SIZE - STOKE_WIDTH;
        }

        // With width 200 in a 1000-wide chart, posX 900 gives -200, posX 500 gives -100 and posX
        // 80 gives 0. The bubble therefore never crosses the right edge and is centred only when
        // there is room on the left.
        if (posX > chart.getWidth() - width) {
            offset.x = -width;
        } else {
            offset.x = 0;
            if (posX > width / 2) {
                offset.x = -width / 2;
            }
        }

        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String value1 = "";
        // The cast truncates, so an x of 5.7 reads label 5.
        int index = (int) e.getX();

        if (!ArrayUtil.isEmpty(timeList)) {
            // Out-of-range x is clamped into the list: with 24 labels, x 30 reads index 23 and x
            // -1 reads index 0.
            if (index >= timeList.size()) {
                index = timeList.size() - 1;
            } else if (index < 0) {
                index = 0;
            }
            // The y value is truncated to an int before formatting.
            value1 = TextConcatHelper.concat((int) e.getY(), "");
            value1View.setVisibility(View.VISIBLE);
            timeView.setText(timeList.get(index));
            // The count unit is left off in the English version and appended otherwise.
            String unit = CommonConstants.isEnglishVersion() ? "" : context.getString(R.string.unit_ge);
            value1 = context.getString(R.string.new_home_client_colon) + value1 + unit;
            value1View.setText(value1);
        } else {
            timeView.setText(R.string.new_home_temporary_no_data);
            value1View.setText("");
            value1View.setVisibility(View.GONE);
        }
        // This runs after the texts are set so the base class measures and lays out the marker
        // with the new content. draw then reads that size through getWidth and getHeight.
        super.refreshContent(e, highlight);
    }

    /**
     * The caller's list is stored as given, so later changes to it appear on the next refresh.
     */
    public void setEntryList(List<String> timeList) {
        clearEntryList();
        this.timeList = timeList;
    }
}
