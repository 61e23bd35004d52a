/*
 * Displays one card holding an MPAndroidChart PieChart built from a ClientPieChartBean. When a
 * holder is created, initView fills in the title and description and styles the chart as a ring.
 * It also builds a single gray slice, which serves as a placeholder data set. Every bind calls
 * renderChart, which shows the bean's PieDataSet when one exists and the placeholder otherwise.
 * Because the title and description are written only once per holder, replacing pieChartBean later
 * updates only the chart.
 */
package fenbevel.client_monitor;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.adapter.BaseVirtualAdapter;
import com.h3c.oasis.other.domain.response.client_monitor.ClientPieChartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端监控：饼图 adapter.
 */

public final class ClientPieChartAdapter extends BaseVirtualAdapter {

    /**
     * 饼图数据.
     */
    public ClientPieChartBean pieChartBean;

    public ClientPieChartAdapter(BaseStacksFragmentActivity context, ClientPieChartBean
            pieChartBean, LinearLayoutHelper linearLayoutHelper) {
        super(context, linearLayoutHelper);
        // The holder reads this bean in both initView and renderChart, so it must be set before
        // the first holder is created.
        this.pieChartBean = pieChartBean;
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row returns view type 30, so this card always uses one holder type.
        return 20;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PieChartViewHolder(layoutInflater.inflate(R.layout
                .list_client_monitor_fragment_2_recycler_adapter, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PieChartViewHolder pieChartViewHolder = (PieChartViewHolder) holder;
        // The chart is rebuilt on every bind, so it shows the current pieChartBean data set.
        pieChartViewHolder.renderChart();
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    public final class PieChartViewHolder extends BaseRecyclerViewHolder {

        /**
         * 饼图PieChart
         */
        public PieChart pieChart;

        /**
         * 配置数据，pieChart真正用于渲染的数据.
         */
        public PieData pieData;

        /**
         * 内部PieDataSet，用于pieChart没有数据的时候渲染化的数据.
         */
        public PieDataSet dataSet;

        public PieChartViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void initView() {
            DisplayUtil.getScreenWidthPixel(context);

            ((TextView) findViewById(R.id.title_view)).setText(pieChartBean.getTitle());
            ((ImageView) findViewById(R.id.description_image)).setImageResource(pieChartBean
                    .getDescriptionImage());
            ((TextView) findViewById(R.id.description_view)).setText(pieChartBean.getDescription());

            pieChart = findViewById(R.id.client_chart);

            // Percent mode scales each slice to its share of the total, so the single placeholder
            // entry fills the whole ring.
            pieChart.setUsePercentValues(true);
            pieChart.setDrawCenterText(false);
            pieChart.setRotationEnabled(false);
            // Legend
            pieChart.getLegend().setEnabled(false);
            //隐藏pieChart的描述
            pieChart.getDescription().setEnabled(false);

            // 点击时放大一部分
            pieChart.setHighlightPerTapEnabled(false);

            // 摩擦力系数
            pieChart.setDragDecelerationFrictionCoef(0.95f);

            pieChart.setDrawHoleEnabled(true);
            // The hole takes 55 percent of the radius, which turns the pie into a ring. Both the
            // hole and the transparent circle are made transparent so the card background shows
            // through.
            pieChart.setHoleRadius(55f);
            pieChart.setHoleColor(Color.TRANSPARENT);
            pieChart.setTransparentCircleColor(Color.TRANSPARENT);

            List<PieEntry> entries = new ArrayList<>();
            // A single entry of value 1 becomes a full gray ring, used when the bean has no data
            // set.
            entries.add(new PieEntry(1f));

            dataSet = new PieDataSet(entries, "");
            dataSet.setColors(new int[]{context.getColor(R.color.color_DDDDDD)});

            pieData = new PieData(dataSet);
            // Value labels are hidden by making their text transparent instead of turning them
            // off.
            pieData.setValueTextColor(Color.TRANSPARENT);
        }

        public final void renderChart() {
            // Clearing first drops the chart's previous data and drawing state before the data set
            // is swapped.
            pieChart.clear();

            PieDataSet set = pieChartBean.getPieDataSet();
            // A null data set falls back to the gray placeholder built in initView.
            if (set == null) {
                pieData.setDataSet(dataSet);
            } else {

                // The bean's colors and a slice gap of 1.0 are applied again on each render,
                // directly on the bean's own set.
                set.setColors(pieChartBean.getColors());
                set.setSliceSpace(1.0f);

                pieData.setDataSet(set);
            }
            // PieData applies the value text color to the sets it holds at the time of the call,
            // so it is set again after swapping in a new set to keep labels hidden.
            pieData.setValueTextColor(Color.TRANSPARENT);
            pieChart.setData(pieData);
            // invalidate() forces a redraw with the newly assigned data.
            pieChart.invalidate();
        }
    }
}
