// Stand-in for the williamchart 2.5 library (not served): the base chart view, a RelativeLayout that holds
// its data sets and axis settings; the fluent setters return the view. It draws nothing itself.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.db.chart.model.ChartSet;
import com.db.chart.renderer.AxisRenderer;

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

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
}
