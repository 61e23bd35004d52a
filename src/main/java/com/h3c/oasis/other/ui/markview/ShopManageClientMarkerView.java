/*
 * Shows a client-count marker on a chart: a white bubble with an arrow, holding the time label for
 * the highlighted x and the truncated y count. setEntryList stores the labels and refreshContent
 * turns an entry into the two texts. getOffsetForDrawingAtPoint places the bubble below the point
 * near the chart top and above it elsewhere, shifting it left near the right edge. draw builds an
 * outline whose arrow matches that placement and renders the layout inside it. clearEntryList is
 * public here, so callers can drop the labels and force the no-data text.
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

public class ShopManageClientMarkerView extends MarkerView {

    /**
     * Labels looked up by x; while this is null or empty, refreshContent shows only the no-data
     * text.
     */
    private List<String> timeList;
    private TextView timeView;
    private TextView value1View;

    public static final int ARROW_SIZE = 12;
    private static final float STOKE_WIDTH = 2f;
    private static final float CIRCLE_OFFSET = 1f;

    /**
     * Used for the border color and for the label and unit strings.
     */
    private Context context;

    public ShopManageClientMarkerView(Context context) {
        super(context, R.layout.view_custom_marker_view_new_home);

        this.context = context;

        this.timeView = findViewById(R.id.time);
        this.value1View = findViewById(R.id.value_1);
    }

    public void clearEntryList() {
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
        // Called with the same position as the base placement, so the path offset and the content
        // translation agree.
        MPPointF point = getOffsetForDrawingAtPoint(posX, posY);

        int saveId = canvas.save();
        Path path = new Path();

        // The bubble goes under the point when there is no room above it for its height plus the
        // arrow. The upward tip at -11 then ends at posY + 1.
        if (posY <= height + ARROW_SIZE) {
            path = new Path();
            path.moveTo(0, 0);
            // Right-edge case: the tip sits at the right corner because the bubble is moved left
            // by its whole width, putting that corner on posX.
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

        // The body is filled white first, then the thin border is stroked on top.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, strokePaint);

        // The layout's own View.draw renders at the bubble origin, and restoring to saveId removes
        // the translation afterwards.
        canvas.translate(posX + point.x, posY + point.y);
        draw(canvas);

        canvas.restoreToCount(saveId);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // The offset object obtained from getOffset is modified and returned as-is.
        MPPointF offset = getOffset();
        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        if (posY <= height + ARROW_SIZE) {
            offset.y = ARROW_SIZE;
        } else {
            // The extra STOKE_WIDTH lifts the bubble so its border clears the point.
            offset.y = -height - ARROW_SIZE - STOKE_WIDTH;
        }

        // For example, with width 200 and chart width 1000, posX 850 gives -200, posX 150 gives
        // -100 and posX 60 gives 0.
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
        // The x value is truncated, so 3.9 reads label 3.
        int index = (int) e.getX();

        if (!ArrayUtil.isEmpty(timeList)) {
            // Clamping to the list bounds: with 12 labels, x 15 uses index 11 and x -2 uses index
            // 0.
            if (index >= timeList.size()) {
                index = timeList.size() - 1;
            } else if (index < 0) {
                index = 0;
            }
            value1 = TextConcatHelper.concat((int) e.getY(), "");
            value1View.setVisibility(View.VISIBLE);
            timeView.setText(timeList.get(index));
            // In the English version no unit is appended.
            String unit = CommonConstants.isEnglishVersion() ? "" : context.getString(R.string.unit_ge);
            value1 = context.getString(R.string.new_home_client_colon) + value1 + unit;
            value1View.setText(value1);
        } else {
            timeView.setText(R.string.new_home_temporary_no_data);
            value1View.setText("");
            value1View.setVisibility(View.GONE);
        }
        // The base class measures and lays out the marker only after the new texts are in place.
        super.refreshContent(e, highlight);
    }

    /**
     * The list is held by reference, not copied.
     */
    public void setEntryList(List<String> timeList) {
        clearEntryList();
        this.timeList = timeList;
    }
}
