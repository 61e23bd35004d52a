/*
 * Binds the same kinds of roaming test items for a results screen: a summary row whose delay and
 * loss figures are coloured by thresholds, a bar chart of recent delays, a line chart of recent
 * signal values, and nested result lists. getItemViewType numbers the types 0 to 3 in the same
 * order as onBind's class checks. The signal chart is configured when a bind arrives with an
 * empty list or before entries exist. Non-empty binds then refill the shared entries list and
 * redraw the chart held in lineChart.
 */
package fenbevel.adapter5;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.view.StackBarChartView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.roaming.RoamTestDbmBean;
import com.h3c.oasis.other.domain.roaming.RoamTestDelayBean;
import com.h3c.oasis.other.domain.roaming.RoamingTopBean;
import com.h3c.oasis.other.utils.wuwei.DensityUtil;
import fenbevel.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class RoamingTestChartAdapter extends BaseAdapter<Object> {
	/**
	 * dataSet, entries and lineChart are shared across binds of the signal row; entries and
	 * dataSet are created only in the empty-list branch and are reused by later binds.
	 */
	public LineDataSet dataSet;
	public ArrayList entries;
	public LineChart lineChart;

	public RoamingTestChartAdapter(BaseStacksFragmentActivity activity, List list, int[] layoutIds) {
		super(activity, list, layoutIds);
	}

	@Override
	public final int getItemViewType(int position) {
		byte viewType;
		// Type numbers: RoamingTopBean 0, RoamTestDelayBean 1, RoamTestDbmBean 2, and any other
		// item 3.
		if(this.getData().get(position) instanceof RoamingTopBean) {
			viewType = 0;
		} else if(this.getData().get(position) instanceof RoamTestDelayBean) {
			viewType = 1;
		} else if(this.getData().get(position) instanceof RoamTestDbmBean) {
			viewType = 2;
		} else {
			viewType = 3;
		}

		return viewType;
	}

	@Override
	public final void onBind(CommonViewHolder holder, Object item, int position) {
		if(item instanceof RoamingTopBean) {
			RoamingTopBean bean = (RoamingTopBean)item;
			TextView lastDelayView = (TextView)holder.getView(R.id.delayed_time);
			TextView lastDelayUnitView = (TextView)holder.getView(R.id.delayed_time_uint);
			TextView avgDelayView = (TextView)holder.getView(R.id.ping_adv_delay_time);
			TextView avgDelayUnitView = (TextView)holder.getView(R.id.ping_adv_delay_time_uint);
			TextView lossCountView = (TextView)holder.getView(R.id.ping_lose_package_count);
			TextView roamingCountView = (TextView)holder.getView(R.id.ping_lose_package_rate_per);
			// The last delay uses three colour bands, applied to both the number and its unit:
			// below 50, 50 to 99, and 100 or more. For example, 75 takes the middle colour.
			if(bean.getLastDelay() < 50) {
				lastDelayView.setTextColor(this.getContext().getColor(R.color.color_22835A));
				lastDelayUnitView.setTextColor(this.getContext().getColor(R.color.color_22835A));
			} else if(50 <= bean.getLastDelay() && bean.getLastDelay() < 100) {
				lastDelayView.setTextColor(this.getContext().getColor(R.color.color_ff8a02));
				lastDelayUnitView.setTextColor(this.getContext().getColor(R.color.color_ff8a02));
			} else {
				lastDelayView.setTextColor(this.getContext().getColor(R.color.color_e7665c));
				lastDelayUnitView.setTextColor(this.getContext().getColor(R.color.color_e7665c));
			}

			lastDelayView.setText("" + bean.getLastDelay());
			// The average delay uses the same three bands.
			if(bean.getAvgDelay() < 50) {
				avgDelayView.setTextColor(this.getContext().getColor(R.color.color_22835A));
				avgDelayUnitView.setTextColor(this.getContext().getColor(R.color.color_22835A));
			} else if(50 <= bean.getAvgDelay() && bean.getAvgDelay() < 100) {
				avgDelayView.setTextColor(this.getContext().getColor(R.color.color_ff8a02));
				avgDelayUnitView.setTextColor(this.getContext().getColor(R.color.color_ff8a02));
			} else {
				avgDelayView.setTextColor(this.getContext().getColor(R.color.color_e7665c));
				avgDelayUnitView.setTextColor(this.getContext().getColor(R.color.color_e7665c));
			}

			avgDelayView.setText("" + bean.getAvgDelay());
			// A loss count above zero takes the warning colour; zero or less takes the normal text
			// colour.
			if(bean.getLastLossPackage() > 0) {
				lossCountView.setTextColor(this.getContext().getColor(R.color.color_ff8a02));
			} else {
				lossCountView.setTextColor(this.getContext().getColor(R.color.text_color_333));
			}

			lossCountView.setText("" + bean.getLastLossPackage());
			// The roaming count is written into the ping_lose_package_rate_per view.
			roamingCountView.setText("" + bean.getRoamingCount());
		} else if(item instanceof RoamTestDelayBean) {
			RoamTestDelayBean bean = (RoamTestDelayBean)item;
			StackBarChartView chartView = (StackBarChartView)holder.getView(R.id.delayed_chart_view);
			// An empty delay list leaves the bar chart as it was; otherwise the chart is reset and
			// rebuilt.
			if(bean.getList().size() > 0) {
				List values = bean.getList();
				chartView.reset();
				int maxValue = 0;
				BarSet barSet = new BarSet();
				int startIndex;
				// keep only the last 30 values, padding shorter lists with zeros
				if(values.size() >= 30) {
					// With 45 values, startIndex is 15 and indices 15 to 44 become bars. With 12
					// values, 18 zeros are appended to the list returned by getList and all 30 are
					// used.
					startIndex = values.size() - 30;
				} else {
					for(int index = values.size(); index < 30; ++index) {
						values.add(Integer.valueOf(0));
					}

					startIndex = 0;
				}

				// Only indices from startIndex on are charted, and maxValue covers just those
				// bars. Each bar is coloured by the summary's bands: 100 or more, 50 to under 100,
				// and below 50.
				for(int index = 0; index < values.size(); ++index) {
					if(index >= startIndex) {
						if(((Integer)values.get(index)).intValue() > maxValue) {
							maxValue = ((Integer)values.get(index)).intValue();
						}

						float value = (float)((Integer)values.get(index)).intValue();
						Bar bar = new Bar("", value);
						if(value >= 100.0F) {
							bar.setColor(this.getContext().getColor(R.color.color_e7665c));
						} else if(value < 100.0F && value >= 50.0F) {
							bar.setColor(this.getContext().getColor(R.color.color_ff8a02));
						} else {
							bar.setColor(this.getContext().getColor(R.color.color_22835A));
						}

						barSet.addBar(bar);
					}
				}

				// Spacing and corner radius depend on the value count, which includes any zero
				// padding; both are in dp and converted to pixels below.
				int count = values.size();
				int spacing = 4;
				int cornerRadius;
				if(0 < count && count <= 10) {
					spacing = 7;
					cornerRadius = 5;
				} else if(10 < count && count <= 20) {
					cornerRadius = 4;
				} else {
					cornerRadius = 2;
					spacing = 2;
				}

				chartView.setBarSpacing(DensityUtil.dip2px(this.getContext(), (float)spacing));
				chartView.setRoundCorners(DensityUtil.dip2px(this.getContext(), (float)cornerRadius));
				// Axis lines are hidden while labels stay outside the chart area; addData hands
				// over the bar set built above.
				chartView.setXAxis(false).setYAxis(false).setYLabels(AxisRenderer.LabelPosition.OUTSIDE).setXLabels(AxisRenderer.LabelPosition.OUTSIDE).setLabelsColor(this.getContext().getColor(R.color.text_color_999)).setAxisColor(this.getContext().getColor(R.color.white)).setAxisThickness(3.0F).setFontSize(24).addData(barSet);
				Paint gridPaint = new Paint();
				gridPaint.setColor(this.getContext().getColor(R.color.text_color_999));
				// Grid lines use a dashed paint with 2-unit dashes and 4-unit gaps.
				gridPaint.setPathEffect(new DashPathEffect(new float[]{2.0F, 4.0F}, 1.0F));
				chartView.setGrid(3, 0, gridPaint);
				// The top of the value axis is the peak rounded down to a multiple of 30, plus 30,
				// and the step is a third of that. A peak of 75 gives 90 with a step of 30, and a
				// peak of 0 gives 30 with a step of 10.
				int axisTop = maxValue / 30;
				axisTop = axisTop * 30 + 30;
				chartView.setAxisBorderValues(0.0F, (float)axisTop, axisTop / 3);
				chartView.show();
			}
		} else if(item instanceof RoamTestDbmBean) {
			RoamTestDbmBean bean = (RoamTestDbmBean)item;
			// lineChart is reassigned on every bind of this row, so both branches below act on the
			// current holder's chart.
			this.lineChart = (LineChart)holder.getView(R.id.delayed_chart_view);
			// An empty list, or a bind before entries exist, configures the chart: y is fixed at
			// -150 to 0 with six labels and the x maximum is 30. The data set draws small circles
			// at each point and is seeded with one placeholder point at (0, -1).
			if(bean.getList().size() == 0 || this.entries == null) {
				LineChart chart = this.lineChart;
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
				axisLeft.setGridColor(this.getContext().getColor(R.color.text_color_999));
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
				this.entries = new ArrayList();
				this.dataSet = new LineDataSet((List)null, "wifi");
				this.dataSet.setColor(this.getContext().getColor(R.color.color_22835A));
				this.dataSet.setDrawCircles(true);
				this.dataSet.setCircleColor(this.getContext().getColor(R.color.color_22835A));
				this.dataSet.setCircleRadius(2.0F);
				this.dataSet.setCircleHoleRadius(1.0F);
				this.dataSet.setCircleColorHole(this.getContext().getColor(R.color.color_22835A));
				this.dataSet.setLineWidth(1.0F);
				this.dataSet.setDrawValues(false);
				chart = this.lineChart;
				Entry entry = new Entry(0.0F, -1.0F);
				this.entries.add(entry);
				this.dataSet.setValues(this.entries);
				LineData data = new LineData();
				data.addDataSet(this.dataSet);
				chart.setData(data);
				chart.invalidate();
			}
			if(bean.getList().size() > 0) {
				// A non-empty list clears and refills entries without creating a new data set or
				// LineData, so it relies on the setup branch above having created them.
				this.entries.clear();
				// only the last 15 values are shown
				int offset = bean.getList().size() - 15;

				// offset is the number of leading values dropped. 20 values give offset 5, so
				// indices 5 to 19 become x 0 to 14. 10 values give offset -5, and all ten are
				// placed at x 0 to 9.
				for(int index = 0; index < bean.getList().size(); ++index) {
					if(offset > 0) {
						if(index >= offset) {
							ArrayList values = this.entries;
							values.add(new Entry((float)(index - offset), (float)bean.getList().get(index).intValue()));
						}
					} else {
						ArrayList values = this.entries;
						values.add(new Entry((float)this.entries.size(), (float)bean.getList().get(index).intValue()));
					}
				}

				// The same x maximum rule applies: count minus one above two points, otherwise 1;
				// 15 points give 14.
				int count = this.entries.size();
				int xMax = 1;
				if(count > 2) {
					xMax = count - 1;
				}

				this.lineChart.getXAxis().setAxisMaximum((float)xMax);
				// Only a refresh is requested here; the y range and styling stay as set during
				// setup.
				this.lineChart.notifyDataSetChanged();
				this.lineChart.invalidate();
			}
		} else {
			// Any other item must be a List; its results go to a nested RoamingApAdapter, here
			// with setShowContinuum(true).
			List results = (List)item;
			RecyclerView recyclerView = (RecyclerView)holder.getView(R.id.recycler_view);
			RoamingApAdapter apAdapter = new RoamingApAdapter(this.getContext(), results, R.layout.item_roaming_test_result);
			apAdapter.setShowContinuum(true);
			recyclerView.setAdapter(apAdapter);
			recyclerView.setItemAnimator(null);
			recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
		}

	}
}
