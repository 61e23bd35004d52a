/*
 * Tooltip for a client-count chart: the same bubble and arrow as the other markers, showing the
 * time and client count of the entry under the highlighted x. Callers hand it the backing list
 * through setEntryList. refreshContent looks up the entry by x index, or shows a no-data text when
 * no list is set. getOffsetForDrawingAtPoint decides the bubble's side and corner, and draw traces
 * the outline to match, then renders the layout on top.
 */
package com.h3c.oasis.other.ui.markview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.client_monitor.HistoryClientCountDetailBeanData;

import java.util.List;

/**
 * 自定义选中值提示框
 */
public class ClientMarkerView extends MarkerView {

    private TextView timeView;
    private TextView value1View;
    private Context context;

    private static final float STOKE_WIDTH = 2f;
    public static final int ARROW_SIZE = 12;
    private static final float CIRCLE_OFFSET = 1f;

    /**
     * Held by reference; positions must line up with chart x values, since a highlighted entry's x
     * is used directly as the index.
     */
    private List<HistoryClientCountDetailBeanData> entryList;

    public ClientMarkerView(Context context) {
        super(context, R.layout.view_custom_marker_view);
        this.context = context;
        timeView = findViewById(R.id.time);
        value1View = findViewById(R.id.value_1);
        // This marker only ever shows one value line, so the second row stays hidden.
        findViewById(R.id.value_2).setVisibility(GONE);
    }


    /**
     * Builds the outline with (0,0) at the bubble's top-left. The arrow goes on the top edge when
     * the bubble hangs below the point and on the bottom edge otherwise, and the outline is then
     * offset by the point plus the computed offset.
     */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        Paint paint = new Paint();
        paint.setStrokeWidth(STOKE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(context.getColor(R.color.bg_color_f5));

        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();
        MPPointF mpPointF = getOffsetForDrawingAtPoint(posX, posY);

        int saveId = canvas.save();

        Path path = new Path();

        if (posY <= height + ARROW_SIZE) {
            path = new Path();
            path.moveTo(0, 0);
            if (posX > chart.getWidth() - width) {
                path.lineTo(width - ARROW_SIZE, 0);
                path.lineTo(width, -ARROW_SIZE + 1);
                path.lineTo(width, 0);
            } else if (posX > width / 2) {
                path.lineTo(width / 2 - ARROW_SIZE / 2, 0);
                path.lineTo(width / 2, -ARROW_SIZE + 1);
                path.lineTo(width / 2 + ARROW_SIZE / 2, 0);
            } else {
                path.lineTo(0, -ARROW_SIZE + 1);
                path.lineTo(ARROW_SIZE, 0);
            }

            path.lineTo(width, 0);
            path.lineTo(width, height);
            path.lineTo(0, height);
            path.lineTo(0, 0);
            // With an offset y of 12 and the tip at local y -11, the arrow tip ends at posY + 1.
            path.offset(mpPointF.x + posX, mpPointF.y + posY);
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
            path.offset(mpPointF.x + posX, mpPointF.y + posY);
        }

        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, paint);

        canvas.translate(posX + mpPointF.x, posY + mpPointF.y);
        // One-argument View draw: paints the layout at the translated origin, over the bubble.
        draw(canvas);
        canvas.restoreToCount(saveId);
    }


    /**
     * Places the bubble's top-left relative to the point: below when posY is at most height + 12,
     * else above by height + 14. Horizontally it shifts left by the full width near the right
     * edge, by half the width past half a width, or not at all.
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF mPoint = getOffset();
        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();

        if (posY <= height + ARROW_SIZE) {
            mPoint.y = ARROW_SIZE;

        } else {
            mPoint.y = -height - ARROW_SIZE - STOKE_WIDTH;
        }

        if (posX > chart.getWidth() - width) {
            mPoint.x = -width;
        } else if (posX > width / 2) {
            mPoint.x = -width / 2;
        } else {
            mPoint.x = 0;
        }

        return mPoint;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 刷新
        int index = (int) e.getX();
        // No list means nothing to look up, so a placeholder is shown instead.
        if (entryList != null && !entryList.isEmpty()) {
            // 纠正越界的索引
            if (index >= entryList.size()) {
                // Clamps into the list's range: with 24 entries an x of 30 reads entry 23 and an x
                // of -2 reads entry 0.
                index = entryList.size() - 1;
            } else if (index < 0) {
                index = 0;
            }
            HistoryClientCountDetailBeanData historyClientCountDetailBeanData = entryList.get(index);
            // Shown again here because the no-data branch hides it.
            value1View.setVisibility(VISIBLE);
            timeView.setText(TimeUtil.utcToLocal3(historyClientCountDetailBeanData.getTime()));
            // The count suffix is appended only for the non-English version; English shows the
            // bare number after the label.
            value1View.setText(context.getString(R.string.client_monitor_client_amount) +
                    historyClientCountDetailBeanData.getClientCount() +
                    (CommonConstants.isEnglishVersion() ? "" : context.getString(R.string.unit_ge)));
        } else {
            timeView.setText(R.string.client_monitor_temporary_no_data);
            value1View.setText("");
            value1View.setVisibility(GONE);
        }
        // Runs after the texts change, so the base class measures the updated layout.
        super.refreshContent(e, highlight);
    }


    /**
     * Replacing the list changes what the next highlight shows; passing null switches to the
     * no-data text.
     */
    public void setEntryList(List<HistoryClientCountDetailBeanData> entryList) {
        clearEntryList();
        this.entryList = entryList;
    }

    private void clearEntryList() {
        this.entryList = null;
    }
}
