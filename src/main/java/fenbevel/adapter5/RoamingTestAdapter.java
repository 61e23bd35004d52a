/*
 * Binds a mixed list of roaming test results into a RecyclerView: a summary row, a delay line
 * chart, a signal-level line chart, and nested result lists shown through RoamingApAdapter.
 * getItemViewType maps each item's runtime class to a view type, and onBind branches on the same
 * class checks, so the two must stay in step. The two chart branches share adapter-level fields.
 * The first bind of each chart type configures the chart and creates its entry list and data set.
 * Later binds clear that list, refill it from the bean and attach it again. Both charts are
 * static, with touch and scaling turned off.
 */
package fenbevel.adapter5;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.roaming.RoamTestDbmBean;
import com.h3c.oasis.other.domain.roaming.RoamTestDelayBean;
import com.h3c.oasis.other.domain.roaming.RoamingTopBean;
import fenbevel.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are held as Object because one list mixes bean types and plain lists; anything that is not
 * one of the three bean classes is treated as a List.
 */
public final class RoamingTestAdapter extends BaseAdapter<Object> {
   /**
    * dataSet1 and entries1 belong to the delay chart; entries1 stays null until the first delay
    * bind and acts as the flag that the one-time chart setup has already run.
    */
   public LineDataSet dataSet1;
   public ArrayList entries1;
   /**
    * dataSet2 and entries2 are the same pair for the signal-level chart, created on the first
    * RoamTestDbmBean bind.
    */
   public LineDataSet dataSet2;
   public ArrayList entries2;

   public RoamingTestAdapter(BaseStacksFragmentActivity activity, List list, int[] layoutIds) {
      super(activity, list, layoutIds);
   }

   @Override
   public final int getItemViewType(int position) {
      // Type numbers: RoamingTopBean 0, RoamTestDelayBean 2, RoamTestDbmBean 3, and every other
      // item 1, which onBind handles as a list of results.
      byte viewType;
      if(this.getData().get(position) instanceof RoamingTopBean) {
         viewType = 0;
      } else if(this.getData().get(position) instanceof RoamTestDelayBean) {
         viewType = 2;
      } else if(this.getData().get(position) instanceof RoamTestDbmBean) {
         viewType = 3;
      } else {
         viewType = 1;
      }

      return viewType;
   }

   @Override
   public final void onBind(CommonViewHolder holder, Object item, int position) {
      if(item instanceof RoamingTopBean) {
         RoamingTopBean bean = (RoamingTopBean)item;
         TextView ssidView = (TextView)holder.getView(R.id.ssid);
         TextView phoneView = (TextView)holder.getView(R.id.phone);
         TextView timeView = (TextView)holder.getView(R.id.time);
         TextView roamingCountView = (TextView)holder.getView(R.id.roaming_count);
         TextView lossCountView = (TextView)holder.getView(R.id.ping_lose_package_count);
         TextView roamingLoseCountView = (TextView)holder.getView(R.id.roaming_time_lose_count);
         TextView avgDelayView = (TextView)holder.getView(R.id.ping_adv_delay);
         TextView lossRateView = (TextView)holder.getView(R.id.ping_lose_package_rate);
         TextView testTimeView = (TextView)holder.getView(R.id.roaming_time);
         ssidView.setText(bean.getSsid());
         phoneView.setText(bean.getPhone());
         timeView.setText(TimeUtil2.formatTimeStampToString(bean.getTime(), "yyyy-MM-dd HH:mm"));
         // Concatenating with "" hands setText a string, so a numeric value is shown as text
         // instead of going to the setText(int) overload, which expects a string resource id.
         roamingCountView.setText("" + bean.getRoamingCount());
         lossCountView.setText("" + bean.getLastLossPackage());
         roamingLoseCountView.setText("" + bean.getRoamingLoseCount());
         StringBuilder builder = new StringBuilder();
         // The average delay gets an "ms" suffix, so 42 becomes "42ms"; the loss rate and test
         // time below are set exactly as returned.
         avgDelayView.setText(builder.append(bean.getAvgDelay()).append("ms").toString());
         lossRateView.setText(bean.getAvgLossRate());
         testTimeView.setText(bean.getTestTime());
      } else if(item instanceof RoamTestDelayBean) {
         RoamTestDelayBean bean = (RoamTestDelayBean)item;
         LineChart chart = (LineChart)holder.getView(R.id.delayed_chart_view);
         ((TextView)holder.getView(R.id.delayed_unit)).setText(R.string.delayed_unit);
         // One-time setup on the first delay bind: the left axis is fixed at 0 to 200 with six
         // labels, and the right axis, legend, description and x labels are hidden. The data set
         // gets a single placeholder point. Later binds skip this block because entries1 is no
         // longer null.
         if(this.entries1 == null) {
            chart.setTouchEnabled(false);
            chart.setScaleEnabled(false);
            chart.getAxisRight().setEnabled(false);
            YAxis axisLeft = chart.getAxisLeft();
            axisLeft.setEnabled(true);
            axisLeft.setDrawAxisLine(false);
            axisLeft.setDrawLabels(true);
            axisLeft.setTextColor(this.getContext().getColor(R.color.text_color_999));
            axisLeft.setLabelCount(6, true);
            axisLeft.setDrawGridLines(true);
            axisLeft.setGridLineWidth(0.35F);
            axisLeft.setGridColor(Color.parseColor("#5C5C5C"));
            axisLeft.enableGridDashedLine(1.5F, 2.0F, 0.0F);
            axisLeft.setDrawZeroLine(false);
            axisLeft.setAxisMaximum(200.0F);
            axisLeft.setAxisMinimum(0.0F);
            XAxis xAxis = chart.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setDrawLabels(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1.0F);
            xAxis.setAxisMaximum(30.0F);
            chart.getLegend().setEnabled(false);
            Description description = new Description();
            description.setEnabled(false);
            chart.setDescription(description);
            this.entries1 = new ArrayList();
            this.dataSet1 = new LineDataSet((List)null, "wifi");
            this.dataSet1.setColor(this.getContext().getColor(R.color.color_0176cc));
            this.dataSet1.setDrawCircles(false);
            this.dataSet1.setCircleColor(this.getContext().getColor(R.color.color_0176cc));
            this.dataSet1.setCircleRadius(0.0F);
            this.dataSet1.setCircleHoleRadius(0.0F);
            this.dataSet1.setCircleColorHole(this.getContext().getColor(R.color.color_0176cc));
            this.dataSet1.setLineWidth(2.5F);
            this.dataSet1.setDrawValues(false);
            // The placeholder point at (0, -1) gives the chart a data set to draw before real
            // values arrive; it lies under the axis minimum of 0.
            Entry entry = new Entry(0.0F, -1.0F);
            this.entries1.add(entry);
            this.dataSet1.setValues(this.entries1);
            LineData data = new LineData();
            data.addDataSet(this.dataSet1);
            chart.setData(data);
            chart.invalidate();
         }

         // With no values the chart keeps whatever it last showed (the placeholder on the first
         // bind), and the rest of the branch is skipped.
         if(bean.getList() == null || bean.getList().size() == 0) {
            return;
         }

         // Entries are rebuilt from scratch on each bind. Each x is the running entry count, so
         // values land at 0, 1, 2 and so on in list order, while maxValue tracks the largest value
         // seen.
         this.entries1.clear();
         int maxValue = 0;

         for(int index = 0; index < bean.getList().size(); ++index) {
            // maxValue starts at 0, so if every value is negative it stays 0 and the y maximum
            // below becomes 30.
            if(maxValue <= bean.getList().get(index).intValue()) {
               maxValue = bean.getList().get(index).intValue();
            }

            float x = (float)this.entries1.size();
            int value = bean.getList().get(index).intValue();
            this.entries1.add(new Entry(x, (float)value));
         }

         // xMax is one less than the point count when there are more than two points, and 1
         // otherwise; 5 points give 4, and 2 points give 1.
         int xMax = this.entries1.size();
         if(xMax > 2) {
            --xMax;
         } else {
            xMax = 1;
         }

         chart.getXAxis().setAxisMaximum((float)xMax);
         chart.notifyDataSetChanged();
         // The chart's old data is cleared before a fresh LineData wrapping the refilled data set
         // is attached.
         chart.clear();
         LineData lineData = new LineData();
         this.dataSet1.setValues(this.entries1);
         lineData.addDataSet(this.dataSet1);
         chart.setData(lineData);
         chart.setTouchEnabled(false);
         chart.setScaleEnabled(false);
         chart.getAxisRight().setEnabled(false);
         YAxis leftAxis = chart.getAxisLeft();
         leftAxis.setEnabled(true);
         leftAxis.setDrawAxisLine(false);
         leftAxis.setDrawLabels(true);
         leftAxis.setTextColor(this.getContext().getColor(R.color.text_color_999));
         // From here on the axes are configured again on every bind; the left axis now uses four
         // evenly spaced labels instead of the six set during first-bind setup.
         leftAxis.setLabelCount(4, true);
         leftAxis.setDrawGridLines(true);
         leftAxis.setGridLineWidth(0.35F);
         leftAxis.setGridColor(Color.parseColor("#5C5C5C"));
         leftAxis.enableGridDashedLine(1.5F, 2.0F, 0.0F);
         leftAxis.setDrawZeroLine(false);
         // The y maximum is maxValue rounded down to a multiple of 30, plus 30, so the top always
         // sits above the peak: 75 gives 2 * 30 + 30 = 90, 60 gives 90, and 0 gives 30. No minimum
         // is set in this block.
         leftAxis.setAxisMaximum((float)(maxValue / 30 * 30 + 30));
         XAxis bottomAxis = chart.getXAxis();
         bottomAxis.setEnabled(true);
         bottomAxis.setDrawLabels(false);
         bottomAxis.setDrawAxisLine(false);
         bottomAxis.setDrawGridLines(false);
         bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
         bottomAxis.setGranularity(1.0F);
         // This replaces the xMax set above, so the final x maximum is the full entry count; 5
         // points give 5.
         bottomAxis.setAxisMaximum((float)this.entries1.size());
         chart.getLegend().setEnabled(false);
         Description chartDescription = new Description();
         chartDescription.setEnabled(false);
         chart.setDescription(chartDescription);
         chart.notifyDataSetChanged();
      } else if(item instanceof RoamTestDbmBean) {
         RoamTestDbmBean bean = (RoamTestDbmBean)item;
         LineChart chart = (LineChart)holder.getView(R.id.delayed_chart_view);
         // The signal chart is set up once, like the delay chart, but with a fixed y range of -150
         // to 0 and a circle radius of 2 with a hole radius of 1, although circles are not drawn.
         if(this.entries2 == null) {
            chart.setTouchEnabled(false);
            chart.setScaleEnabled(false);
            chart.getAxisRight().setEnabled(false);
            YAxis axisLeft = chart.getAxisLeft();
            axisLeft.setEnabled(true);
            axisLeft.setDrawAxisLine(false);
            axisLeft.setDrawLabels(true);
            axisLeft.setTextColor(this.getContext().getColor(R.color.text_color_999));
            axisLeft.setLabelCount(6, true);
            axisLeft.setDrawGridLines(true);
            axisLeft.setGridLineWidth(0.35F);
            axisLeft.setGridColor(Color.parseColor("#5C5C5C"));
            axisLeft.enableGridDashedLine(1.5F, 2.0F, 0.0F);
            axisLeft.setDrawZeroLine(false);
            axisLeft.setAxisMaximum(0.0F);
            axisLeft.setAxisMinimum(-150.0F);
            XAxis xAxis = chart.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setDrawLabels(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1.0F);
            xAxis.setAxisMaximum(30.0F);
            chart.getLegend().setEnabled(false);
            Description description = new Description();
            description.setEnabled(false);
            chart.setDescription(description);
            this.entries2 = new ArrayList();
            this.dataSet2 = new LineDataSet((List)null, "wifi");
            this.dataSet2.setColor(this.getContext().getColor(R.color.color_0176cc));
            this.dataSet2.setDrawCircles(false);
            this.dataSet2.setCircleColor(this.getContext().getColor(R.color.color_0176cc));
            this.dataSet2.setCircleRadius(2.0F);
            this.dataSet2.setCircleHoleRadius(1.0F);
            this.dataSet2.setCircleColorHole(this.getContext().getColor(R.color.color_0176cc));
            this.dataSet2.setLineWidth(2.5F);
            this.dataSet2.setDrawValues(false);
            // The same placeholder point at (0, -1) is used here, and it falls inside the -150 to
            // 0 range.
            Entry entry = new Entry(0.0F, -1.0F);
            this.entries2.add(entry);
            this.dataSet2.setValues(this.entries2);
            LineData data = new LineData();
            data.addDataSet(this.dataSet2);
            chart.setData(data);
            chart.invalidate();
         }

         if(bean.getList() == null || bean.getList().size() == 0) {
            return;
         }

         // Each value becomes an entry whose x is its position in the list; unlike the delay
         // chart, no maximum is tracked because the y range is fixed.
         this.entries2.clear();

         for(int index = 0; index < bean.getList().size(); ++index) {
            ArrayList values = this.entries2;
            float x = (float)this.entries2.size();
            int value = bean.getList().get(index).intValue();
            values.add(new Entry(x, (float)value));
         }

         // The same xMax rule as the delay chart applies: point count minus one above two points,
         // otherwise 1.
         int xMax = this.entries2.size();
         if(xMax > 2) {
            --xMax;
         } else {
            xMax = 1;
         }

         chart.getXAxis().setAxisMaximum((float)xMax);
         LineData lineData = new LineData();
         this.dataSet2.setValues(this.entries2);
         lineData.addDataSet(this.dataSet2);
         chart.setData(lineData);
         chart.setTouchEnabled(false);
         chart.setScaleEnabled(false);
         chart.getAxisRight().setEnabled(false);
         YAxis leftAxis = chart.getAxisLeft();
         leftAxis.setEnabled(true);
         leftAxis.setDrawAxisLine(false);
         leftAxis.setDrawLabels(true);
         leftAxis.setTextColor(this.getContext().getColor(R.color.text_color_999));
         leftAxis.setLabelCount(6, true);
         leftAxis.setDrawGridLines(true);
         leftAxis.setGridLineWidth(0.35F);
         leftAxis.setGridColor(Color.parseColor("#5C5C5C"));
         leftAxis.enableGridDashedLine(1.5F, 2.0F, 0.0F);
         leftAxis.setDrawZeroLine(false);
         // The y range is reset to -150 to 0 on every bind and is never derived from the values.
         leftAxis.setAxisMaximum(0.0F);
         leftAxis.setAxisMinimum(-150.0F);
         XAxis bottomAxis = chart.getXAxis();
         bottomAxis.setEnabled(true);
         bottomAxis.setDrawLabels(false);
         bottomAxis.setDrawAxisLine(false);
         bottomAxis.setDrawGridLines(false);
         bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
         bottomAxis.setGranularity(1.0F);
         // This replaces xMax, leaving the x maximum at the list size; 5 values give 5.
         bottomAxis.setAxisMaximum((float)bean.getList().size());
         chart.getLegend().setEnabled(false);
         Description chartDescription = new Description();
         chartDescription.setEnabled(false);
         chart.setDescription(chartDescription);
         chart.notifyDataSetChanged();
      } else {
         // Any item not matched above must be a List, or this cast fails; its elements are shown
         // in a nested vertical list through RoamingApAdapter with setShowContinuum(false).
         List results = (List)item;
         RecyclerView recyclerView = (RecyclerView)holder.getView(R.id.recycler_view);
         // A new RoamingApAdapter and layout manager are created on every bind of this row.
         RoamingApAdapter apAdapter = new RoamingApAdapter(this.getContext(), results, R.layout.item_roaming_test_result);
         apAdapter.setShowContinuum(false);
         recyclerView.setAdapter(apAdapter);
         recyclerView.setItemAnimator(null);
         recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      }
   }
}
