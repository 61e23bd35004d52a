/*
 * Shows device monitoring trend cards in a RecyclerView: speed cards draw upstream and downstream
 * lines in a LineChart, and count cards draw one percentage line labelled as CPU or memory. Each
 * bean's class picks the layout, and the layout id then picks the holder. Holders build the chart
 * and a tap marker once in initView and fill them in onBind. The public fields displayMode,
 * timeRange and deviceType are shared by every holder, and are read each time a card is bound, a
 * marker is refreshed or an X-axis label is formatted. The adapter is also the X-axis label
 * formatter handed to every chart, so a new timeRange only appears after the next bind or redraw.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.adapter.holder.PlaceholderViewHolder;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntIfBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;
import com.h3c.oasis.other.utils.TrendUtil;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.ArithmeticUtil;
import fenbevel.devicemonitor2.ChartEntryUtils;

/**
 * 设备监控曲线图
 */

public class AdapterDevTrend extends BeanRecyclerAdapter implements IAxisValueFormatter {
	/**
	 * Only the value 1 is tested: it hides the time toggle, shows point times unconverted and
	 * switches the speed text and unit formatting.
	 */
	public int displayMode;
	/**
	 * Holds a string resource id and is compared against the today, 7-day and 30-day string ids,
	 * not a count of days.
	 */
	public int timeRange;
	/**
	 * Read only by the speed card to decide whether the interface row is shown.
	 */
	public DeviceCustomType deviceType;

	public AdapterDevTrend(BaseStacksFragmentActivity context, List list) {
		super(context, list);
	}

	/**
	 * Only stores the value; charts and labels change when cards are next bound or redrawn,
	 * because formatter and markers read the field live.
	 */
	public final void setTimeRange(int timeRange) {
		this.timeRange = timeRange;
	}

	@Override
	public String getFormattedValue(float ed, AxisBase axisBase) {
		// Today: every 48 X units advance one label, e.g. ed=96 gives round(2.0)=2 and days[2]; a
		// rounded index of 7 or more yields a blank label.
		if (timeRange == R.string.oasis_app_today) {
			int i = Math.round(ed / 48f);

			if (i >= 7) {
				return "";
			}

			return TrendUtil.days[i];
		} else if (timeRange == R.string.oasis_app_7_day) {
			// Labels start from the current day of the week and wrap modulo 7, e.g. ed=600 gives
			// round(2.08)=2 and weeks[(dayOfWeek+2)%7].
			int dayOfWeek = TimeUtil.getDayOfWeek();

			int i = Math.round(ed / 288f);
			if (i >= 7) {
				return "";
			}

			return TrendUtil.weeks[(dayOfWeek + i) % 7];
		} else {
			return "";
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The layout id itself is the view type, so onCreateViewHolder can inflate it directly and
		// then choose the holder from it; beans of any other class fall back to the placeholder
		// layout.
		Object object = mBeanList.get(position);

		if (object instanceof TrendSpeedBean) {
			return R.layout.list_new_dev_mnt_trend_speed;
		} else if (object instanceof TrendCountBean) {
			return R.layout.list_new_dev_mnt_trend_cpu;
		}
		return R.layout.list_placeholder_layout;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		View itemView = inflateLayout(viewType, parent);

		if (viewType == R.layout.list_new_dev_mnt_trend_speed) {
			return new SpeedViewHolder(itemView);
		} else if (viewType == R.layout.list_new_dev_mnt_trend_cpu) {
			return new OtherViewHolder(itemView);
		}
		return new PlaceholderViewHolder(itemView);
	}

	//根据所选时间区间设置X轴刻度数量和最大值
	private void applyXAxisRange(LineChart chartView) {
		// The true flag forces exactly that many evenly spaced labels; every range other than 7 or
		// 30 days, today included, gets the third setup.
		XAxis xAxis = chartView.getXAxis();
		if (timeRange == R.string.oasis_app_7_day) {
			xAxis.setLabelCount(8, true);
			xAxis.setAxisMaximum(2015f);
		} else if (timeRange == R.string.oasis_app_30_day) {
			xAxis.setLabelCount(16, true);
			xAxis.setAxisMaximum(8639f);
		} else {
			xAxis.setLabelCount(7, true);
			xAxis.setAxisMaximum(287f);
		}
	}

	/**
	 * Count card with one filled line, four Y-axis labels drawn in separate text views, and a
	 * marker that shows the tapped point's time and percentage.
	 */
	public final class OtherViewHolder extends BaseRecyclerViewHolder {
		public TextView titleView;

		public TextView text1View;
		public TextView text2View;
		public TextView text3View;
		public TextView text4View;

		public LineChart chartView;
		public BaseMarkerView<TrendCountBean> marker;

		public OtherViewHolder(View v) {
			super(v);
		}

		@Override
		public void initView() {
			titleView = findViewById(R.id.trend_title_view);

			text1View = findViewById(R.id.text_view_1);
			text2View = findViewById(R.id.text_view_2);
			text3View = findViewById(R.id.text_view_3);
			text4View = findViewById(R.id.text_view_4);

			chartView = findViewById(R.id.trend_chart_view);
			TrendUtil.initLineChart(chartView, AdapterDevTrend.this.getColor(R.color.color_eaeae9),
					AdapterDevTrend.this.getColor(R.color.text_color_999), AdapterDevTrend.this);

			// The marker's dataBean is set in onBind, and null means the card is showing the empty
			// placeholder line.
			marker = new BaseMarkerView<TrendCountBean>(AdapterDevTrend.this.mContext) {
				@Override
				public void onMarkRefreshContent(int index, TextView timeView, TextView value1View, TextView value2View) {
					if (null == dataBean || ArrayUtil.isEmpty(dataBean.getEntryList())) {
						timeView.setText(R.string.device_monitor_temporary_no_data);
						value1View.setVisibility(View.GONE);
						value2View.setVisibility(View.GONE);
						return;
					}

					try {
						// The same entry list feeds the chart and this lookup, so the marker index
						// maps straight to a point; any exception during the lookup or text
						// setting is swallowed, leaving the views as already set.
						CountPointBean countPointBean = (CountPointBean) dataBean.getEntryList().get(index);
						if (displayMode == 1) {
							ViewUtil.setTextViewText(timeView, countPointBean.getTime());
						} else {
							// Converted times include the date for every range but today.
							String format = timeRange != R.string.oasis_app_today ? "MM-dd HH:mm" : "HH:mm";
							ViewUtil.setTextViewText(timeView,
									TimeUtil2.transUtcTimeToZoneTime(countPointBean.getTime(), format));
						}
						value2View.setVisibility(View.GONE);

						//CPU-count(%)    内存count(%)

						value1View.setVisibility(View.VISIBLE);
						// The title resource decides the wording: the CPU title gives the CPU
						// prefix, any other title gives the memory prefix.
						value1View.setText(dataBean.getTitleStr() == R.string.device_monitor_cpu_monitor
								? AdapterDevTrend.this.getString(R.string.device_monitor_cpu_colon) + countPointBean.getCount()
								+ AdapterDevTrend.this.getString(R.string.unit_percent)
								: AdapterDevTrend.this.getString(R.string.device_monitor_memory_colon) + countPointBean.getCount()
								+ AdapterDevTrend.this.getString(R.string.unit_percent));
					} catch (Exception e) {//空
					}
				}
			};
			marker.setChartView(chartView);
			chartView.setMarker(marker);
		}

		@Override
		public void onBind(int position) {
			TrendCountBean trendCountBean = (TrendCountBean) mBeanList.get(position);

			// Runs on every bind because timeRange may have changed since the chart was last
			// drawn.
			applyXAxisRange(chartView);

			titleView.setText(trendCountBean.getTitleStr());

			if (ArrayUtil.isEmpty(trendCountBean.getEntryList())) {
				// With no points the marker gets no bean, so a tap shows the no-data text, and the
				// chart draws one point at (0,0) on a 0-100 axis.
				marker.setDataBean(null);
				ArrayList<Entry> emptyEntries = new ArrayList<>();
				ChartEntryUtils.addChartEntry(0f, 0f, emptyEntries);
				updateCountChart(100, emptyEntries);
			} else {
				marker.setDataBean(trendCountBean);
				updateCountChart(trendCountBean.getMaxY(), trendCountBean.getEntryList());
			}
		}

		public void updateCountChart(int maxValue, List<Entry> entryList) {
			YAxis axisLeft = chartView.getAxisLeft();
			// The axis maximum takes the incoming value before it is adjusted below, so only the
			// text labels use the adjusted value.
			axisLeft.setAxisMaximum(maxValue);

			// Digit count of the original maximum, e.g. 100 gives 3, used to shift the chart
			// overlay.
			int stringLength = Integer.valueOf(maxValue).toString().length();

			if (maxValue % 4 != 0) {
				// A maximum that is not a multiple of 4 is replaced by the result of
				// ArithmeticUtil.scaleAndOffset before being split into quarters.
				maxValue = ArithmeticUtil.scaleAndOffset(maxValue, 4, 1, 4);
			}
			// Example: 100 is divisible by 4, so quarter=25 and the labels read 100, 75, 50 and 25
			// from top to bottom.
			int quarter = maxValue / 4;

			text1View.setText(String.valueOf(maxValue));
			text2View.setText(String.valueOf(quarter * 3));
			text3View.setText(String.valueOf(quarter * 2));
			text4View.setText(String.valueOf(quarter));

			//改变浮层位置
			View faceLayout = findViewById(R.id.trend_chart_layout);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) faceLayout.getLayoutParams();
			// Each digit beyond two adds 18 pixels of left margin, e.g. 3 digits gives 18;
			// with two digits or fewer the margin is 0.
			lp.leftMargin = Math.round(Math.max(stringLength - 2, 0) * 18);
			faceLayout.setLayoutParams(lp);

			LineData data = new LineData();
			TrendUtil.initDataSet(data, entryList, "up_inter",
					AdapterDevTrend.this.getColor(R.color.color_0076CB),
					ContextCompat.getDrawable(AdapterDevTrend.this.mContext, R.drawable.r_bg_190076cb));
			// Old data is cleared before the new LineData is set so a recycled holder never keeps
			// the previous card's lines.
			chartView.clear();
			chartView.setData(data);
			chartView.invalidate();
		}
	}

	/**
	 * Speed card with a today/7-day toggle, an interface selector, a per-direction maximum and
	 * unit, and a marker that reads the up and down point lists at the same index.
	 */
	public final class SpeedViewHolder extends ClickViewHolder {
		public TextView todayView;
		public TextView day7View;
		public TextView titleView;

		public LinearLayout timeLayout;

		public LinearLayout devIfLayout;
		public TextView devIfNameView;
		public TextView upUnitView;
		public TextView downUnitView;
		public TextView upMaxValueView;
		public TextView downMaxValueView;

		public LineChart chartView;
		public BaseMarkerView<TrendSpeedBean> marker;

		public SpeedViewHolder(View v) {
			super(v);
		}

		@Override
		public void initView() {
			timeLayout = findViewById(R.id.trend_time_layout);
			todayView = findViewById(R.id.today_view);
			// Toggle and interface clicks go through the holder's onClick, which passes them on to
			// the adapter's other-click listener.
			todayView.setOnClickListener(SpeedViewHolder.this);
			day7View = findViewById(R.id.day_7_view);
			day7View.setOnClickListener(SpeedViewHolder.this);

			titleView = findViewById(R.id.trend_title_view);

			devIfLayout = findViewById(R.id.dev_if_layout);
			devIfNameView = findViewById(R.id.dev_if_name_view);
			devIfNameView.setOnClickListener(SpeedViewHolder.this);
			upUnitView = findViewById(R.id.up_unit_view);
			downUnitView = findViewById(R.id.down_unit_view);
			upMaxValueView = findViewById(R.id.up_max_value_view);
			downMaxValueView = findViewById(R.id.down_max_value_view);

			chartView = findViewById(R.id.trend_chart_view);
			TrendUtil.initLineChart(chartView, AdapterDevTrend.this.getColor(R.color.color_eaeae9),
					AdapterDevTrend.this.getColor(R.color.text_color_999), AdapterDevTrend.this);

			marker = new BaseMarkerView<TrendSpeedBean>(AdapterDevTrend.this.mContext) {
				@Override
				public void onMarkRefreshContent(int index, TextView timeView, TextView value1View, TextView value2View) {
					// Only the up list is checked for emptiness; the down list is read at the same
					// index, and any failure there is swallowed by the catch below.
					if (null == dataBean || ArrayUtil.isEmpty(dataBean.getUpEntryList())) {
						timeView.setText(R.string.device_monitor_temporary_no_data);
						value1View.setVisibility(View.GONE);
						value2View.setVisibility(View.GONE);
						return;
					}

					try {
						SpeedPointBean tmpUpSPB = (SpeedPointBean) dataBean.getUpEntryList().get(index);
						SpeedPointBean tmpDownSPB = (SpeedPointBean) dataBean.getDownEntryList().get(index);

						// Mode 1 shows the stored time unconverted and formats speeds with
						// getSpeedAndUnit2; other modes convert the time from UTC and use
						// getSpeedAndUnit.
						if (displayMode == 1) {
							ViewUtil.setTextViewText(timeView, tmpUpSPB.getTime());
						} else {
							String format = timeRange != R.string.oasis_app_today ? "MM-dd HH:mm" : "HH:mm";
							ViewUtil.setTextViewText(timeView,
									TimeUtil2.transUtcTimeToZoneTime(tmpUpSPB.getTime(), format));
						}

						value1View.setVisibility(View.VISIBLE);
						//上行速率:xxxKbps
						value1View.setText(displayMode == 1 ?
								AdapterDevTrend.this.getString(R.string.device_monitor_up_speed_colon)
										+ getSpeedAndUnit2(tmpUpSPB.getSpeed())
								: AdapterDevTrend.this.getString(R.string.device_monitor_up_speed_colon)
										+ getSpeedAndUnit(tmpUpSPB.getSpeed()));

						value2View.setVisibility(View.VISIBLE);
						//下行速率:xxxKbps
						value2View.setText(displayMode == 1 ?
								AdapterDevTrend.this.getString(R.string.device_monitor_down_speed_colon)
										+ getSpeedAndUnit2(tmpDownSPB.getSpeed())
								: AdapterDevTrend.this.getString(R.string.device_monitor_down_speed_colon)
										+ getSpeedAndUnit(tmpDownSPB.getSpeed()));
					} catch (Exception e) {//空
					}
				}
			};
			marker.setChartView(chartView);
			chartView.setMarker(marker);
		}

		@Override
		public void onBind(int position) {
			// Mode 1 hides the toggle; otherwise the selected range gets the highlighted colour
			// and background, and any range other than today highlights the 7-day button.
			if (displayMode == 1) {
				timeLayout.setVisibility(View.GONE);
			} else {
				timeLayout.setVisibility(View.VISIBLE);

				if (timeRange == R.string.oasis_app_today) {
					todayView.setTextColor(AdapterDevTrend.this.getColor(R.color.color_0076CB));
					todayView.setBackgroundResource(R.drawable.rr_bg_e4effa_r16);
					day7View.setTextColor(AdapterDevTrend.this.getColor(R.color.text_color_333));
					day7View.setBackgroundResource(R.drawable.rr_bg_eaeae9_r16);
				} else {
					todayView.setTextColor(AdapterDevTrend.this.getColor(R.color.text_color_333));
					todayView.setBackgroundResource(R.drawable.rr_bg_eaeae9_r16);
					day7View.setTextColor(AdapterDevTrend.this.getColor(R.color.color_0076CB));
					day7View.setBackgroundResource(R.drawable.rr_bg_e4effa_r16);
				}
			}

			titleView.setText(displayMode == 1 ? R.string.oasis_client_speed
					: R.string.device_monitor_speed_monitor);

			applyXAxisRange(chartView);

			TrendSpeedBean trendSpeedBean = (TrendSpeedBean) mBeanList.get(position);

			// The interface row is hidden for simple switches and for cloud APs in mode 1; a null
			// current interface is shown with the string for all.
			if (deviceType == DeviceCustomType.SIMPLE_SWITCH
					|| (deviceType == DeviceCustomType.CLOUD_AP && displayMode == 1)) {
				devIfLayout.setVisibility(View.GONE);
			} else {
				devIfLayout.setVisibility(View.VISIBLE);

				DevMntIfBean currDevIf = trendSpeedBean.getCurrDevIf();
				String ifName = null == currDevIf ? AdapterDevTrend.this.getString(R.string.oasis_app_all)
						: currDevIf.getIfName();
				ViewUtil.setTextViewText(devIfNameView, ifName);
			}

			if (ArrayUtil.isNotEmpty(trendSpeedBean.getUpEntryList())) {
				marker.setDataBean(trendSpeedBean);
				updateSpeedChart(trendSpeedBean.getUpMaxY(), trendSpeedBean.getDownMaxY(),
						trendSpeedBean.getMaxValue(), trendSpeedBean.getUpEntryList(), trendSpeedBean.getDownEntryList());
				if (displayMode == 1) {
					upUnitView.setText(R.string.click_optimize_up_flow);
					downUnitView.setText(R.string.click_optimize_down_flow);
				} else {
					upUnitView.setText(AdapterDevTrend.this.getString(R.string.oasis_up_speed_unit_s,
							new Object[]{trendSpeedBean.getUpUnit()}));
					downUnitView.setText(AdapterDevTrend.this.getString(R.string.oasis_up_speed_unit_s,
							new Object[]{trendSpeedBean.getDownUnit()}));
				}
			} else {
				marker.setDataBean(null);

				List<Entry> emptyUpEntries = new ArrayList<>();
				List<Entry> emptyDownEntries = new ArrayList<>();
				// With no data, a tiny positive up point and a tiny negative down point are drawn
				// on a scale of 10, the marker shows the no-data text, and the units fall back to
				// the fixed Kbps strings unless mode 1 is active.
				emptyUpEntries.add(new Entry(0, 0.001f));
				emptyDownEntries.add(new Entry(0, -0.001f));
				updateSpeedChart(10, 10, 10, emptyUpEntries, emptyDownEntries);
				if (displayMode == 1) {
					upUnitView.setText(R.string.click_optimize_up_flow);
					downUnitView.setText(R.string.click_optimize_down_flow);
				} else {
					upUnitView.setText(R.string.oasis_up_speed_unit_kbps);
					downUnitView.setText(R.string.oasis_down_speed_unit_kbps);
				}
			}
		}

		public void updateSpeedChart(int upMax, int downMax, float maxValue, List<Entry> upList, List<Entry> downList) {
			YAxis axisLeft = chartView.getAxisLeft();
			// The axis is symmetric around zero so the down series, whose placeholder point is
			// negative, sits below the up series.
			axisLeft.setAxisMaximum(maxValue);
			axisLeft.setAxisMinimum(-maxValue);

			// These labels show the integer maxima passed in, while the axis itself uses maxValue.
			upMaxValueView.setText(String.valueOf(upMax));
			downMaxValueView.setText(String.valueOf(downMax));

			//改变浮层位置
			int stringLength = Integer.valueOf(Math.max(upMax, downMax)).toString().length();
			//每增多一位靠一下
			View faceLayout = findViewById(R.id.trend_chart_layout);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) faceLayout.getLayoutParams();
			lp.leftMargin = Math.round(Math.max(stringLength - 2, 0) * 18);

			LineData data = new LineData();
			TrendUtil.initDataSet(data, upList, "up_inter",
					AdapterDevTrend.this.getColor(R.color.color_0076CB),
					ContextCompat.getDrawable(AdapterDevTrend.this.mContext,
							R.drawable.r_bg_190076cb));
			// Both series go into one LineData with separate colours and fills, so the chart
			// always holds exactly two data sets.
			TrendUtil.initDataSet(data, downList, "down_inter",
					AdapterDevTrend.this.getColor(R.color.oasis_color_02B47A),
					ContextCompat.getDrawable(AdapterDevTrend.this.mContext,
							R.drawable.r_bg_1902b47a));
			chartView.clear();
			chartView.setData(data);
			chartView.invalidate();
		}

		@Override
		public void onClick(View v, int position) {
			if (v.getId() == R.id.today_view) {
				// Tapping the range that is already selected does nothing; otherwise the listener
				// gets the button's id and position and is left to change the range.
				if (timeRange == R.string.oasis_app_today) {
					return;
				}
				mOtherClickListener.onOtherClickListener(R.id.today_view, position, null);
			} else if (v.getId() == R.id.day_7_view) {
				if (timeRange == R.string.oasis_app_7_day) {
					return;
				}
				mOtherClickListener.onOtherClickListener(R.id.day_7_view, position, null);
			} else if (v.getId() == R.id.dev_if_name_view) {
				// Interface taps are always forwarded, with no state check.
				mOtherClickListener.onOtherClickListener(R.id.dev_if_name_view, position, null);
			}
		}
	}
}
