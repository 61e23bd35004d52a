/*
 * Sets up MPAndroidChart line charts for trend views. initLineChart configures the axes and look
 * of a chart once. initDataSet adds one styled, filled and smoothed series to a LineData, creating
 * the LineData if it is null. weeks and days each hold seven tick labels for axis formatters to
 * use.
 */
package com.h3c.oasis.other.utils;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class TrendUtil {

    public static final String[] weeks = new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    public static final String[] days = new String[]{"0:00", "4:00", "8:00", "12:00", "16:00", "20:00", "24:00"};

    /**
     * 向LineData中添加一个LineDataSet，作用绘制一单个折线，
     * 1、其中yVals为数据源<br/>
     * 2、label 为数据集名称<br/>
     * 3、折线颜色.<br/>
     * 4、不显示点及数值<br/>
     * 5、使用drawable填充折线下方区域<br/>
     * 6、平滑曲线
     */
    public static LineData initDataSet(LineData lineData, List<Entry> yVals, String label, int linecolor, Drawable fade_red) {
        if (lineData == null) {
            lineData = new LineData();
        }
        // Each call adds a new data set, so calling it again with the same lineData adds another
        // line rather than replacing the first.
        LineDataSet lineDataSet = new LineDataSet(yVals, label);
        lineDataSet.setColor(linecolor);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(0.6f);
        lineDataSet.setDrawValues(false);
        // The area under the line is filled with the given drawable. The fill appears only because
        // setDrawFilled is true.
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(fade_red);
        // Draws the line as a smooth curve through the points instead of straight segments.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineData.addDataSet(lineDataSet);
        return lineData;
    }

    /**
     * 折线图绘图
     * <p/>
     * 左侧Y轴分为5份，范围0到100，只显示虚线网格；X轴在底部显示标签，最大值287。
     */
    public static void initLineChart(LineChart lineChart, int lineColor, int size_color, final IAxisValueFormatter formatter) {
        // 设置是否可以触摸
        lineChart.setTouchEnabled(true);
        // Touch stays enabled while pinch and double-tap scaling are turned off.
        lineChart.setScaleEnabled(false);
        // 是否显示右边的Y轴
        lineChart.getAxisRight().setEnabled(false);
        // 不显示图例
        lineChart.getLegend().setEnabled(false);
        // Setting a disabled Description hides the chart's default description text.
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);

        /*折线图左侧Y轴刻度*/
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        // 不显示左侧y轴线
        leftAxis.setDrawAxisLine(false);
        // 不显示左侧y值
        leftAxis.setDrawLabels(false);
        // Forcing 5 labels over the fixed 0 to 100 range puts grid lines at 0, 25, 50, 75 and 100.
        // The labels are hidden, so only the dashed lines show.
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.4f);
        leftAxis.setGridColor(lineColor);
        // Dashes are 5 long with gaps of 3 and no phase offset.
        leftAxis.enableGridDashedLine(5, 3, 0);
        leftAxis.setDrawZeroLine(false);
        // The Y bounds are fixed, so the axis does not rescale to fit the data.
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0);

        /*折线x轴刻度文字*/
        XAxis x = lineChart.getXAxis();
        x.setEnabled(true);
        // 显示X轴的值
        x.setDrawLabels(true);
        x.setTextColor(size_color);
        x.setTextSize(10.3f);
        // 不显示X轴的刻度线
        x.setDrawAxisLine(false);
        // 不显示X轴的分隔线
        x.setDrawGridLines(false);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps the x labels at whole steps, so the formatter receives integer
        // positions.
        x.setGranularity(1f);
        // The upper x bound is fixed at 287, and the lower bound is left to the chart. The
        // formatter turns these positions into label text.
        x.setAxisMaximum(287);
        x.setValueFormatter(formatter);

    }

}
