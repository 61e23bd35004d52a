/*
 * Draws a single card with a title, a description image and text, and a donut chart built from the
 * adapter's chartBean. initView fills the static texts from chartBean once, configures the chart's
 * look, and builds a one-slice placeholder data set plus the PieData object that is reused
 * afterwards. Each bind calls refreshChart, which puts the bean's current data set, or the
 * placeholder when there is none, into that PieData and redraws. Replacing chartBean updates the
 * chart on the next bind, but the title and descriptions keep the values read when the holder was
 * created.
 */
package fenbevel.ap_adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.adapter.BaseVirtualAdapter;
import com.h3c.oasis.other.domain.response.ap_monitor.ApPieChartBean;

import java.util.ArrayList;
import java.util.List;

public final class ApPieChartAdapter extends BaseVirtualAdapter {

    /**
     * Both initView and refreshChart dereference this bean, so it must be non-null before the
     * first holder is created.
     */
    public ApPieChartBean chartBean;

    public ApPieChartAdapter(BaseStacksFragmentActivity context, ApPieChartBean chartBean, LinearLayoutHelper linearLayoutHelper) {
        super(context, linearLayoutHelper);
        this.chartBean = chartBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_ap_monitor_fragment_2_recycler_adapter, null);
        return new PieChartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PieChartViewHolder chartViewHolder = (PieChartViewHolder) holder;
        // Rebuilding on every bind keeps a recycled holder in step with chartBean's current data
        // set.
        chartViewHolder.refreshChart();
    }

    @Override
    public int getItemCount() {
        // The adapter always contributes one card.
        return 1;
    }

    public final class PieChartViewHolder extends BaseRecyclerViewHolder {
        public PieChart pieChart;
        /**
         * Fallback used while the bean has no data: one entry of value 1, so a single color fills
         * the whole ring.
         */
        public PieDataSet placeholderDataSet;
        public PieData pieData;

        public PieChartViewHolder(View itemView) {
            super(itemView);
        }

        public void refreshChart() {
            // Drops the previously shown data before the data set is swapped.
            pieChart.clear();
            PieDataSet pieDataSet = chartBean.getPieDataSet();

            if (pieDataSet == null) {
                pieData.setDataSet(placeholderDataSet);
            } else {
                // The colors and the 1f gap between slices are applied on every refresh, because
                // the bean may return a different data set object each time.
                pieDataSet.setColors(chartBean.getColors());
                pieDataSet.setSliceSpace(1f);
                pieData.setDataSet(pieDataSet);
            }
            // Hides the slice value labels, which would show percentages since setUsePercentValues
            // is on.
            pieData.setValueTextColor(Color.TRANSPARENT);
            pieChart.setData(pieData);
            // invalidate forces the chart to redraw with the new data.
            pieChart.invalidate();
        }

        @Override
        public void initView() {
            int scWidth = DisplayUtil.getScreenWidthPixel(context);
            // The frame spans the full screen width; the cast below requires frame_layout to be a
            // LinearLayout child.
            int width = scWidth;
            View frameLayout = findViewById(R.id.frame_layout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams.width = width;

            TextView titleView = (TextView) findViewById(R.id.title_view);
            titleView.setText(chartBean.getTitle());

            ImageView descriptionImage = (ImageView) findViewById(R.id.description_image);
            descriptionImage.setImageResource(chartBean.getDescriptionImage());

            TextView descriptionView = (TextView) findViewById(R.id.description_view);
            descriptionView.setText(chartBean.getDescription());

            pieChart = (PieChart) findViewById(R.id.ap_chart);
            // Entry values are turned into shares of their total, so only their proportions affect
            // the slices.
            pieChart.setUsePercentValues(true);
            pieChart.setDrawCenterText(false);

            pieChart.setRotationEnabled(false);
            Legend legend = pieChart.getLegend();
            legend.setEnabled(false);
            Description description = pieChart.getDescription();
            description.setEnabled(false);

            pieChart.setHighlightPerTapEnabled(false);
            pieChart.setDragDecelerationFrictionCoef(0.95f);
            pieChart.setDrawHoleEnabled(true);
            // The hole radius is a percentage of the chart radius, so the ring is 100 - 55 = 45%
            // of the radius thick.
            pieChart.setHoleRadius(55f);
            pieChart.setHoleColor(Color.TRANSPARENT);
            pieChart.setTransparentCircleColor(Color.TRANSPARENT);

            List<PieEntry> list = new ArrayList<>();
            list.add(new PieEntry(1f));
            placeholderDataSet = new PieDataSet(list, "");
            int[] color = {context.getColor(R.color.color_DDDDDD)};
            placeholderDataSet.setColors(color);
            // Created here and reused by every refreshChart call, so initView must run before any
            // bind.
            pieData = new PieData(placeholderDataSet);
            pieData.setValueTextColor(Color.TRANSPARENT);
        }
    }
}
