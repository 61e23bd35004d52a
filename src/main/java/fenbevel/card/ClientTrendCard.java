/*
 * Shows client count over time as a filled line chart, with a peak label above it and the low
 * label fixed at 0. initView configures the chart once, hiding labels, legend and description, and
 * seeds a single point at the origin. Every later update goes through updateChart, which sets the
 * X range from the point count and the Y range and label from the peak, then swaps in the new
 * entries. notifyDataSetChanged picks between the failure, chart and no-data panels and gives the
 * marker view the time list alongside the entries.
 */
package fenbevel.card;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.ui.markview.ShopManageClientMarkerView;
import fenbevel.assist.FormatUtil;
import fenbevel.format.TextConcatHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class ClientTrendCard extends DataCard
{
    public LineChart trendChart;

    public LineDataSet lineDataSet;
    public LineData lineData;
    public TextView maxValueView;
    public ShopManageClientMarkerView markerView;

    public ClientTrendCard(OtherStacksActivity activity)
    {
        super(activity, 2);
    }

    @Override
    public void initView()
    {
        super.initView();
        trendChart = findViewById(R.id.client_link_trend_chart);

        maxValueView = findViewById(R.id.client_link_trend_max_value);
        TextView minValueView = findViewById(R.id.client_link_trend_min_value);
        minValueView.setText("0");

        // Created here because initView runs inside the BaseCard constructor, before any field
        // initializer of this class would run.
        markerView = new ShopManageClientMarkerView(mActivity);

        //启用触摸手势
        trendChart.setTouchEnabled(true);
        //禁用缩放
        trendChart.setScaleEnabled(false);

        //right statistics line close
        YAxis yAxisRight = trendChart.getAxisRight();
        yAxisRight.setEnabled(false);

        /*设置Y轴的数据信息*/
        YAxis yAxisLeft = trendChart.getAxisLeft();
        //使能左Y轴
        yAxisLeft.setEnabled(true);
        //隐藏Y轴
        yAxisLeft.setDrawAxisLine(false);
        //不显示Y轴上的刻度数值
        yAxisLeft.setDrawLabels(false);

        //显示的刻度个数
        yAxisLeft.setLabelCount(3, true);

        /*绘制网格线*/
        yAxisLeft.setDrawGridLines(true);
        //设置网格线宽度
        yAxisLeft.setGridLineWidth(0.5f);
        yAxisLeft.setGridColor(mActivity.getColor(R.color.color_D5D5D5));
        //分别为：虚线长度，虚线间隔，相位
        yAxisLeft.enableGridDashedLine(12f, 6f, 0f);
        /*不绘制0刻度线*/
        yAxisLeft.setDrawZeroLine(false);
        /*设置最大值和最小值*/
        yAxisLeft.setAxisMaximum(100);
        // These 0 to 100 limits only hold until updateChart below replaces the maximum with the
        // peak value.
        yAxisLeft.setAxisMinimum(0);

        /*设置X轴数据信息*/
        XAxis xAxis = trendChart.getXAxis();
        //X轴启用
        xAxis.setEnabled(true);
        //不显示x轴的刻度数值
        xAxis.setDrawLabels(false);
        //不绘制x轴线
        xAxis.setDrawAxisLine(false);
        //不显示绘制网格线
        xAxis.setDrawGridLines(false);
        //在底部显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴最小间隔
        xAxis.setGranularity(1f);
        // 288 is the same default point count that updateChart falls back to when it is given no
        // positive count.
        xAxis.setAxisMaximum(288.0F);

        Legend legend = trendChart.getLegend();
        //隐藏图例显示
        legend.setEnabled(false);

        Description description = new Description();
        description.setEnabled(false);
        trendChart.setDescription(description);

        /*设置高亮标记*/
        markerView.setChartView(trendChart);
        trendChart.setMarker(markerView);

        // One data set and one LineData are kept for the card's lifetime; updateChart refills them
        // instead of creating new ones.
        lineDataSet = new LineDataSet(null, "client");
        //设置曲线线颜色
        lineDataSet.setColor(mActivity.getColor(R.color.oasis_color_5a7df8));
        //曲线不显示圆点
        lineDataSet.setDrawCircles(false);
        //设置折线宽度
        lineDataSet.setLineWidth(0.9f);
        //隐藏数值
        lineDataSet.setDrawValues(false);

        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.new_home_client_tread_map_bg);

        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(drawable);

        lineData = new LineData();

        List<Entry> entries = new ArrayList<>();
        // A lone point at (0, 0) gives the chart data to show before the first response arrives.
        entries.add(new Entry(0, 0));
        markerView.clearEntryList();
        updateChart(288, 100, entries);
    }

    /**
     * 根据总在线峰值设置图表Y轴范围
     * @param maxPoint 折线图数据点数
     * @param maxClientOnlineNumber 总峰值数量
     */
    public void updateChart(int maxPoint, int maxClientOnlineNumber, List<Entry> entries)
    {
        //X轴最大值为数据点数，未指定时默认为 288
        if (maxPoint > 0)
        {
            // A count of 0 or a negative value falls back to 288 points on the X axis.
            trendChart.getXAxis().setAxisMaximum(maxPoint);
        }
        else
        {
            trendChart.getXAxis().setAxisMaximum(288.0F);
        }

        // 格式化峰值文本
        DecimalFormat df = new DecimalFormat("#.#");
        String maxPeakValueStr;
        StringBuilder stringBuilder = new StringBuilder();
        // Peaks of 10000 and above are scaled by 10000 with suffix W, and 1000 to 9999 by 1000
        // with suffix K, using at most one decimal digit from the #.# pattern; smaller peaks are
        // shown as the plain number.
        if (maxClientOnlineNumber >= 10 * 1000)
        {
            maxPeakValueStr = FormatUtil.formatRatio(maxClientOnlineNumber, 10000.0, df, stringBuilder, "W");
        }
        else if (maxClientOnlineNumber >= 1000)
        {
            maxPeakValueStr = FormatUtil.formatRatio(maxClientOnlineNumber, 1000.0, df, stringBuilder, "K");
        }
        else
        {
            maxPeakValueStr = TextConcatHelper.concat(maxClientOnlineNumber, "");
        }

        //文本的长度
        int currentPeakTextLength = maxPeakValueStr.length();

        //设置峰值
        maxValueView.setText(maxPeakValueStr);

        //如果是字符长度大于 2 的情况按照 18/字符 进行移动
        if (currentPeakTextLength > 2)
        {
            // Each character beyond two adds 18 to the chart layout's left margin so a longer peak
            // label has room; a four-character label gives (4 - 2) * 18 = 36.
            int moveWidth = 18;
            //当前文字需要往左边移动的距离
            int currentMoveDistance = ((currentPeakTextLength - 2)) * moveWidth;
            FrameLayout mapLayout = findViewById(R.id.client_link_trend_chart_layout);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mapLayout.getLayoutParams();
            //设置界面左边距
            layoutParams.leftMargin = Math.round(currentMoveDistance);
            mapLayout.setLayoutParams(layoutParams);
        }
        else
        {
            FrameLayout mapLayout = findViewById(R.id.client_link_trend_chart_layout);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mapLayout.getLayoutParams();
            layoutParams.leftMargin = 0;
            mapLayout.setLayoutParams(layoutParams);
        }

        // The Y maximum follows the raw peak, not the abbreviated label, so the peak value sits at
        // the top of the axis.
        YAxis leftAxis = trendChart.getAxisLeft();
        //设置Y轴最大值
        leftAxis.setAxisMaximum(maxClientOnlineNumber);

        //绘制曲线
        lineDataSet.setValues(entries);

        // Clearing the value list before adding the set keeps lineData holding exactly one copy of
        // lineDataSet across repeated updates.
        lineData.clearValues();
        lineData.addDataSet(lineDataSet);
        //删除图像之前先对数据做清理以避免残留
        trendChart.clear();
        trendChart.setData(lineData);
        trendChart.invalidate();
    }

    @Override
    public int getCardLayout()
    {
        return R.layout.card_view_client_trend;
    }

    /** 在线数量数据 */
    @Override
    public void notifyDataSetChanged(Object data)
    {
        // An Integer result code is handled entirely by isRequestFailure; codes other than 5 and 6
        // also return here without changing the panels.
        if (isRequestFailure(data))
        {
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        if (data instanceof ClientTrendBean)
        {
            nothingLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            ClientTrendBean bean = (ClientTrendBean)data;
            // The marker gets the new time list before the chart is redrawn with the new entries.
            markerView.setEntryList(bean.getTimeList());
            updateChart(bean.getMaxPointCount(), bean.getMaxClientCount(), bean.getClientTrendList());
        }
        else
        {
            // Null or any other type shows the no-data panel with the generic message.
            nothingLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
            descTextView.setText(R.string.oasis_no_data);
        }
    }
}
