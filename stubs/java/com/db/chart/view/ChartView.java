// Stand-in for the williamchart 2.5 library (not served): the base chart view, a RelativeLayout that holds
// its data sets and axis settings; the fluent setters return the view. Once shown it draws the grid,
// the axis lines, the value labels from the border values by the step and the entries' labels, and
// the data of the subclass (drawData) with values mapped to pixels by the border values.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.db.chart.model.ChartSet;
import com.db.chart.renderer.AxisRenderer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class ChartView extends RelativeLayout {
    protected final List<ChartSet> data = new ArrayList<>();
    private boolean hasXAxis = true;
    private boolean hasYAxis = true;
    private AxisRenderer.LabelPosition xLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private AxisRenderer.LabelPosition yLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private int labelsColor = Color.BLACK;
    private int axisColor = Color.BLACK;
    private float axisThickness = 1f;
    private int fontSize = 12;
    private int gridRows;
    private int gridColumns;
    private Paint gridPaint;
    private float minValue;
    private float maxValue;
    private float step = 1f;
    private boolean borderValuesSet;
    private boolean shown;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public ChartView setXAxis(boolean hasAxis) {
        hasXAxis = hasAxis;
        return this;
    }

    public ChartView setYAxis(boolean hasAxis) {
        hasYAxis = hasAxis;
        return this;
    }

    public ChartView setXLabels(AxisRenderer.LabelPosition position) {
        xLabels = position;
        return this;
    }

    public ChartView setYLabels(AxisRenderer.LabelPosition position) {
        yLabels = position;
        return this;
    }

    public ChartView setLabelsColor(int color) {
        labelsColor = color;
        return this;
    }

    public ChartView setAxisColor(int color) {
        axisColor = color;
        return this;
    }

    public ChartView setAxisThickness(float thickness) {
        axisThickness = thickness;
        return this;
    }

    public ChartView setFontSize(int size) {
        fontSize = size;
        return this;
    }

    public ChartView setGrid(int rows, int columns, Paint paint) {
        if (rows < 0 || columns < 0) {
            throw new IllegalArgumentException("Number of rows/columns can't be smaller than 0.");
        }
        gridRows = rows;
        gridColumns = columns;
        gridPaint = paint;
        return this;
    }

    public ChartView setAxisBorderValues(float minValue, float maxValue, float step) {
        if (minValue >= maxValue) {
            throw new IllegalArgumentException("Minimum border value must be greater than maximum values");
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        borderValuesSet = true;
        return this;
    }

    public ChartView setAxisBorderValues(float minValue, float maxValue) {
        return setAxisBorderValues(minValue, maxValue, step);
    }

    public ChartView setStep(int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("Step can't be lower or equal to 0");
        }
        this.step = step;
        return this;
    }

    public void addData(ChartSet set) {
        if (!data.isEmpty() && set.size() != data.get(0).size()) {
            throw new IllegalArgumentException("The number of entries between sets doesn't match.");
        }
        data.add(set);
    }

    public void addData(List<ChartSet> sets) {
        for (ChartSet set : sets) {
            addData(set);
        }
    }

    public List<ChartSet> getData() {
        return data;
    }

    /** Marks the chart as shown and asks for a redraw. */
    public void show() {
        shown = true;
        invalidate();
    }

    public void dismiss() {
        shown = false;
        invalidate();
    }

    public boolean isChartShown() {
        return shown;
    }

    /** Drops the data and border values, as before the first set-up. */
    public void reset() {
        data.clear();
        borderValuesSet = false;
        shown = false;
        gridRows = 0;
        gridColumns = 0;
        gridPaint = null;
        invalidate();
    }

    public float getBorderMinValue() {
        // With no border values set, this stub always answers 0, even when the data holds negative
        // values, so those values fall below the plot area and are clipped. Williamchart instead
        // lowers the minimum to the lowest negative data value.
        return borderValuesSet ? minValue : 0f;
    }

    public float getBorderMaxValue() {
        if (borderValuesSet) {
            return maxValue;
        }
        float max = 0f;
        for (ChartSet set : data) {
            for (float v : set.getScreenPoints()) {
                max = Math.max(max, v);
            }
        }
        return max;
    }

    public float getStep() {
        return step;
    }

    public int getGridRows() {
        return gridRows;
    }

    public int getGridColumns() {
        return gridColumns;
    }

    public boolean hasXAxis() {
        return hasXAxis;
    }

    public boolean hasYAxis() {
        return hasYAxis;
    }

    public AxisRenderer.LabelPosition getXLabels() {
        return xLabels;
    }

    public AxisRenderer.LabelPosition getYLabels() {
        return yLabels;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public int getAxisColor() {
        return axisColor;
    }

    public float getAxisThickness() {
        return axisThickness;
    }

    public int getFontSize() {
        return fontSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float min = getBorderMinValue(), max = getBorderMaxValue();
        if (!shown || data.isEmpty() || max <= min) {
            return;
        }
        paint.setTextSize(fontSize);
        float textH = paint.descent() - paint.ascent(), gap = fontSize / 2f;
        DecimalFormat format = new DecimalFormat();
        List<Float> values = new ArrayList<>();
        float labelW = 0f;
        for (float v = min; v <= max + step / 1000f && step > 0; v += step) {
            values.add(v);
            labelW = Math.max(labelW, paint.measureText(format.format(v)));
        }
        RectF r = new RectF(getPaddingLeft() + (yLabels == AxisRenderer.LabelPosition.OUTSIDE ? labelW + gap : 0f),
                getPaddingTop() + textH / 2f, getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom() - (xLabels == AxisRenderer.LabelPosition.OUTSIDE ? textH + gap : textH / 2f));
        if (r.width() <= 0 || r.height() <= 0) {
            return;
        }
        if (gridPaint != null) {
            for (int i = 0; i <= gridRows && gridRows > 0; i++) {
                canvas.drawLine(r.left, r.top + i * r.height() / gridRows, r.right, r.top + i * r.height() / gridRows, gridPaint);
            }
            for (int i = 0; i <= gridColumns && gridColumns > 0; i++) {
                canvas.drawLine(r.left + i * r.width() / gridColumns, r.top, r.left + i * r.width() / gridColumns, r.bottom, gridPaint);
            }
        }
        paint.setColor(axisColor);
        paint.setStrokeWidth(axisThickness);
        if (hasXAxis) {
            canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
        }
        if (hasYAxis) {
            canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
        }
        paint.setColor(labelsColor);
        if (yLabels != AxisRenderer.LabelPosition.NONE) {
            paint.setTextAlign(yLabels == AxisRenderer.LabelPosition.OUTSIDE ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float v : values) {
                canvas.drawText(format.format(v), yLabels == AxisRenderer.LabelPosition.OUTSIDE ? r.left - gap : r.left + gap,
                        toY(r, v) - (paint.ascent() + paint.descent()) / 2f, paint);
            }
        }
        int n = data.get(0).size();
        if (xLabels != AxisRenderer.LabelPosition.NONE) {
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                canvas.drawText(data.get(0).getLabel(i), r.left + (i + 0.5f) * r.width() / n,
                        xLabels == AxisRenderer.LabelPosition.OUTSIDE ? r.bottom + gap - paint.ascent() : r.bottom - gap - paint.descent(), paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        int save = canvas.save();
        canvas.clipRect(r);
        drawData(canvas, r);
        canvas.restoreToCount(save);
    }

    /** Draws the data sets inside r; entry i of a set sits in the middle of the i-th of equal columns. */
    protected abstract void drawData(Canvas canvas, RectF r);

    /** The pixel y of a value, by the border values. */
    protected float toY(RectF r, float value) {
        float min = getBorderMinValue();
        return r.bottom - (value - min) / (getBorderMaxValue() - min) * r.height();
    }
}
