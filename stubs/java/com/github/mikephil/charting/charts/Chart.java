// Stand-in for the MPAndroidChart 3.x library (not served): the base chart. Charts are plain views here:
// a ViewGroup that holds its data, x axis, legend, description, marker and highlight, and works out
// the axis ranges when the data changes. onDraw draws the no-data text, the chart of the subclass
// (drawChart, inside the content rectangle), the legend's entries and the description; no animation
// or gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    protected XAxis mXAxis = new XAxis();
    protected Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected String mNoDataText = "No chart data available.";
    protected Highlight[] mIndicesToHighlight;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(this);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            notifyDataSetChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Works out the axes again from the data. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        calcMinMax();
    }

    protected void calcMinMax() {
        if (mData != null && mData.getEntryCount() > 0) {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
        }
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    public IMarker getMarker() {
        return mMarker;
    }

    /**
     * Only stored here, because onDraw never draws the marker. The library draws it at each
     * highlighted value when this is on and a marker is set.
     */
    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    /**
     * Only stored here, because this stub handles no touch. In the library it turns the chart's
     * gestures on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    /**
     * Only stored here, because no tap ever highlights. In the library a tap selects the nearest
     * value when this is on.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        if (coef < 0f) {
            coef = 0f;
        }
        if (coef >= 1f) {
            coef = 0.999f;
        }
        mDragDecelerationFrictionCoef = coef;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
    }

    /** Highlights the entry at x in the given data set and refreshes the marker with it. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    /**
     * callListener is ignored and no selection listener is ever called here. The library notifies
     * its OnChartValueSelectedListener when this is true.
     */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null);
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(dataSetIndex);
        Entry found = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (found == null || Math.abs(e.getX() - x) < Math.abs(found.getX() - x)) {
                found = e;
            }
        }
        highlightValue(found == null ? null : new Highlight(found.getX(), found.getY(), dataSetIndex));
    }

    public void highlightValue(Highlight high) {
        if (high == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[]{high};
            if (mMarker != null && mData != null) {
                Entry e = getEntryForHighlight(high);
                if (e != null) {
                    mMarker.refreshContent(e, high);
                }
            }
        }
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    protected Entry getEntryForHighlight(Highlight high) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == high.getX()) {
                return e;
            }
        }
        return null;
    }

    public MPPointF getCenter() {
        return MPPointF.getInstance(getWidth() / 2f, getHeight() / 2f);
    }

    public MPPointF getCenterOffsets() {
        return mViewPortHandler.getContentCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mPaint.setColor(Color.rgb(247, 189, 51));
                mPaint.setTextSize(dp(12f));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        content.set(0, 0, getWidth(), getHeight());
        // the legend: one row (or a column when vertical) of a colour form and a label per entry
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        legendEntries(colors, labels);
        Legend l = mLegend;
        float form = dp(l.getFormSize()), gap = dp(6f), lineH = Math.max(form, textHeight(l)) + dp(2f);
        float w = 0f, maxW = 0f;
        for (String label : labels) {
            float ew = (l.getForm() == Legend.LegendForm.NONE ? 0f : form + gap / 2f) + (label == null ? 0f : mPaint.measureText(label)) + gap;
            w += ew;
            maxW = Math.max(maxW, ew);
        }
        boolean vertical = l.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float lw = vertical ? maxW : w, lh = vertical ? lineH * labels.size() : lineH;
        float xOff = dp(l.getXOffset()), yOff = dp(l.getYOffset());
        float lx = l.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? xOff
                : l.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - xOff - lw : (getWidth() - lw) / 2f;
        float ly = l.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? yOff
                : l.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM ? getHeight() - yOff - lh : (getHeight() - lh) / 2f;
        boolean showLegend = l.isEnabled() && !labels.isEmpty();
        if (showLegend && !l.isDrawInsideEnabled()) {
            if (l.getVerticalAlignment() != Legend.LegendVerticalAlignment.CENTER) {
                if (l.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                    content.top += lh + yOff;
                } else {
                    content.bottom -= lh + yOff;
                }
            } else if (l.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                content.left += lw + xOff;
            } else if (l.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                content.right -= lw + xOff;
            }
        }
        drawChart(canvas, content);
        if (showLegend) {
            float x = lx, y = ly;
            for (int i = 0; i < labels.size(); i++) {
                if (l.getForm() != Legend.LegendForm.NONE) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(colors.get(i));
                    if (l.getForm() == Legend.LegendForm.CIRCLE) {
                        canvas.drawCircle(x + form / 2f, y + lineH / 2f, form / 2f, mPaint);
                    } else if (l.getForm() == Legend.LegendForm.LINE) {
                        canvas.drawRect(x, y + lineH / 2f - dp(1f), x + form, y + lineH / 2f + dp(1f), mPaint);
                    } else {
                        canvas.drawRect(x, y + (lineH - form) / 2f, x + form, y + (lineH + form) / 2f, mPaint);
                    }
                    x += form + gap / 2f;
                }
                if (labels.get(i) != null) {
                    x += text(canvas, labels.get(i), x, y + lineH / 2f, l, Paint.Align.LEFT);
                }
                x += gap;
                if (vertical) {
                    x = lx;
                    y += lineH;
                }
            }
        }
        Description d = mDescription;
        if (d != null && d.isEnabled() && !TextUtils.isEmpty(d.getText())) {
            MPPointF p = d.getPosition();
            text(canvas, d.getText(), p != null ? p.x : content.right - dp(d.getXOffset()),
                    p != null ? p.y : content.bottom - dp(d.getYOffset()) - textHeight(d) / 2f, d, Paint.Align.RIGHT);
        }
    }

    /** Draws the chart's data (and axes) inside the content rectangle, which it may narrow first. */
    protected abstract void drawChart(Canvas canvas, RectF content);

    /** The legend's entries: one per data set, in its first colour, with its label. */
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            colors.add(set.getColor());
            labels.add(set.getLabel());
        }
    }

    protected float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /** Sets the text paint from the component (size in dp, colour, typeface); the line height. */
    protected float textHeight(ComponentBase c) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(c.getTextSize()));
        mPaint.setColor(c.getTextColor());
        mPaint.setTypeface(c.getTypeface());
        return mPaint.descent() - mPaint.ascent();
    }

    /** Draws the text in the component's style, centred vertically on y; gives its width. */
    protected float text(Canvas canvas, String s, float x, float y, ComponentBase c, Paint.Align align) {
        textHeight(c);
        mPaint.setTextAlign(align);
        canvas.drawText(s, x, y - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        return mPaint.measureText(s);
    }

    /** Draws a value's text centred on x with its baseline at y. */
    protected void valueText(Canvas canvas, String s, float x, float y, int color, float sizeDp) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(sizeDp));
        mPaint.setColor(color);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(s, x, y, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** A drawn value's text: the data's formatter, else the value with the decimals that its size needs. */
    protected String formatValue(float value, Entry e, int dataSetIndex) {
        if (mData.getValueFormatter() != null) {
            return mData.getValueFormatter().getFormattedValue(value, e, dataSetIndex, mViewPortHandler);
        }
        float ref = Math.max(Math.abs(mData.getYMin()), Math.abs(mData.getYMax()));
        int digits = ref <= 0f || Float.isInfinite(ref) ? 0 : Math.max(0, (int) Math.ceil(-Math.log10(ref)) + 2);
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
