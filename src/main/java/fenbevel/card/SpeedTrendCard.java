/*
 * Draws two entry series, labelled "up" and "down", as a filled line chart inside a card, with
 * max, mid and min labels and a unit beside it. initView sets up the axes once and draws a
 * placeholder: one (0,0) point per series, a top of 100 and the kbps unit. notifyDataSetChanged
 * then either passes a DeviceSpeedTrendBean's values to updateChart or goes back to the
 * placeholder with the "no data" text. The marker view gets the bean's item list before each
 * redraw, so touch highlights match what is plotted. The help icon's click builds a description
 * popup once, then reuses it and scales its arrow against a 750-pixel design width.
 */
package fenbevel.card;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendItemBean;
import com.h3c.oasis.other.ui.markview.ShopManageSpeedMarkerView;
import fenbevel.devicemonitor2.ChartEntryUtils;
import fenbevel.format.TextConcatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口速率趋势卡片类
 */
public final class SpeedTrendCard extends DataCard implements View.OnClickListener {
	public LineChart lineChart;
	public TextView maxValueText;
	public TextView midValueText;
	public TextView unitText;
	/**
	 * Shared by initView, notifyDataSetChanged and the chart; its bean list must be replaced or
	 * cleared before each updateChart so a touched point never shows details from older data.
	 */
	public ShopManageSpeedMarkerView markerView;
	/**
	 * Rebuilt on every updateChart call; the previous instance is dropped, not refilled.
	 */
	public LineData lineData;
	/**
	 * Stays null until the first help-icon click, then is kept and shown again on later clicks.
	 */
	public PopupWindow descPopup;

	public SpeedTrendCard(OtherStacksActivity activity) {
		super(activity, 5);
	}

	@Override
	public final int getCardLayout() {
		return R.layout.card_view_if_speed_trend;
	}

	@Override
	public final int getNotSupportDesc() {
		return R.string.shop_manage_not_support_function;
	}

	@Override
	public final void initView() {
		super.initView();
		lineChart = findViewById(R.id.interface_speed_trend_chart);
		maxValueText = findViewById(R.id.interface_speed_trend_max_value);
		midValueText = findViewById(R.id.interface_speed_trend_mid_value);
		unitText = findViewById(R.id.interface_speed_unit_text);
		TextView minValueText = findViewById(R.id.interface_speed_trend_min_value);
		// The minimum label can stay a fixed "0" because the left axis minimum is pinned to 0
		// below; only the max and mid labels change in updateChart.
		minValueText.setText("0");
		findViewById(R.id.interface_speed_trend_wenhao).setOnClickListener(this);

		markerView = new ShopManageSpeedMarkerView(mActivity);

		// enable touch gestures
		lineChart.setTouchEnabled(true);
		// Touch stays on so the marker view can show per-point details, while scaling by pinch or
		// double tap is turned off.
		lineChart.setScaleEnabled(false);

		//右Y轴
		YAxis rightAxis = lineChart.getAxisRight();
		rightAxis.setEnabled(false);
		//左Y轴
		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.setEnabled(true);
		leftAxis.setDrawAxisLine(false);
		// The axis draws no labels of its own because the card shows its own max, mid and min
		// TextViews beside the chart.
		leftAxis.setDrawLabels(false);
		// Forcing exactly 3 labels puts grid lines at the bottom, middle and top, which line up
		// with the three TextViews.
		leftAxis.setLabelCount(3, true);
		leftAxis.setDrawGridLines(true);
		leftAxis.setGridLineWidth(0.5f);
		leftAxis.setGridColor(mActivity.getColor(R.color.color_D5D5D5));
		//1、2：DashPathEffect的边框里面线段的长度 3：表示跳过lineLength个像素的距离，从goal的0坐标处继续绘制线
		leftAxis.enableGridDashedLine(12, 6, 0);
		leftAxis.setDrawZeroLine(false);
		// 100 is only the starting top; updateChart replaces it with maxValue on every call.
		leftAxis.setAxisMaximum(100f);
		leftAxis.setAxisMinimum(0f);

		//X轴
		XAxis xAxis = lineChart.getXAxis();
		xAxis.setEnabled(true);
		xAxis.setDrawLabels(false);
		xAxis.setDrawAxisLine(false);
		xAxis.setDrawGridLines(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGranularity(1f);
		// The x range is fixed at 0..287 with a step of 1, so the line keeps the same horizontal
		// scale however many entries arrive.
		xAxis.setAxisMaximum(287f);

		Legend legend = lineChart.getLegend();
		legend.setEnabled(false);

		Description description = new Description();
		description.setEnabled(false);
		lineChart.setDescription(description);

		markerView.setChartView(lineChart);
		lineChart.setMarker(markerView);

		// Each series gets a single (0,0) point so the chart has two data sets to draw before any
		// response arrives.
		ArrayList<Entry> values = new ArrayList<Entry>();
		values.add(new Entry((float) 0, (float) 0));
		ArrayList<Entry> values2 = new ArrayList<Entry>();
		values2.add(new Entry((float) 0, (float) 0));
		markerView.clearBeanList();
		// With max 100, the labels read "100" and "50"; the longer label has 3 characters, so the
		// chart's left margin is set to 18.
		updateChart(100, 100, mActivity.getString(R.string.unit_unit_kbps), values, values2);
	}

	@Override
    public final void notifyDataSetChanged(final Object object) {
		// On a failed request the method returns right away and leaves the chart and layouts as
		// they were.
		if (isRequestFailure(object)) {
			return;
		}

		contentLayout.setVisibility(View.VISIBLE);

		if (object instanceof DeviceSpeedTrendBean) {
			dataLayout.setVisibility(View.VISIBLE);
			nothingLayout.setVisibility(View.GONE);
			DeviceSpeedTrendBean deviceSpeedTrendBean = (DeviceSpeedTrendBean) object;
			List<DeviceSpeedTrendItemBean> list = deviceSpeedTrendBean.getBeanList();
			// The marker's list is swapped before the chart is redrawn, so touch lookups use the
			// new items.
			markerView.setEntryList(list);
			// getMax drives only the label texts, while getMaxValue sets the plotted top; the up
			// unit is the only unit shown for both series.
			updateChart(deviceSpeedTrendBean.getMax(),deviceSpeedTrendBean.getMaxValue(), deviceSpeedTrendBean.getUpUnit(),
					deviceSpeedTrendBean.getUpEntryList(), deviceSpeedTrendBean.getDownEntryList());
		} else {
			nothingLayout.setVisibility(View.VISIBLE);
			dataLayout.setVisibility(View.GONE);
			descTextView.setText(R.string.oasis_no_data);
			ArrayList<Entry> upList = new ArrayList<>();
			upList.add(new Entry((float) 0, (float) 0));
			ArrayList<Entry> downList = new ArrayList<>();
			// The down point is built through ChartEntryUtils, while the up point is a literal
			// (0,0) entry.
			ChartEntryUtils.addChartEntry(0,0,downList);
			markerView.clearBeanList();
			updateChart(100,100, mActivity.getString(R.string.unit_unit_kbps),upList,downList);
			// The unit is cleared after updateChart, because updateChart has just written the kbps
			// unit into it.
			unitText.setText("");
		}
	}

	/**
	 * max and maxValue are kept apart: max builds the label texts, and maxValue is the axis top
	 * that the entries are scaled against.
	 */
	public final void updateChart(int max, float maxValue, String unit, List<Entry> entriesUp, List<Entry> entriesDown) {
		String maxLabel = TextConcatHelper.concat(max,"");
		// Integer division halves max, and an odd max gets ".5" added: max 7 gives 7/2 = 3 and so
		// "3.5", while max 10 gives "5".
		String midLabel = max%2 == 0 ? max/2 +"" : (max/2) + ".5";
		int len = Math.max(maxLabel.length(), midLabel.length());
		maxValueText.setText(maxLabel);
		midValueText.setText(midLabel);
		unitText.setText(unit);

		// Labels longer than 2 characters widen the chart layout's left margin by 18 for each
		// extra character, e.g. "1000" gives (4-2)*18 = 36. Lengths of 2 or less set the margin
		// back to 0.
		FrameLayout frameLayout = findViewById(R.id.interface_speed_trend_chart_layout);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
		layoutParams.leftMargin = Math.round(Math.max(len - 2, 0) * 18);
		frameLayout.setLayoutParams(layoutParams);

		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.setAxisMaximum(maxValue);

		// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(entriesUp, "up_inter");
		set1.setColor(mActivity.getColor(R.color.oasis_color_5a7df8));
		set1.setDrawCircles(false);
		set1.setLineWidth(0.9f);
		set1.setDrawValues(false);
		Drawable drawable1 = ContextCompat.getDrawable(mActivity, R.drawable.new_home_client_tread_map_bg);
		set1.setDrawFilled(true);
		set1.setFillDrawable(drawable1);

		Drawable drawable2 = ContextCompat.getDrawable(mActivity, R.drawable.tread_map_bg_2);
		LineDataSet set2 = new LineDataSet(entriesDown, "down_inter");
		set2.setColor(mActivity.getColor(R.color.oasis_color_fe7b40));
		set2.setDrawCircles(false);
		set2.setLineWidth(0.9f);
		set2.setDrawValues(false);
		set2.setDrawFilled(true);
		set2.setFillDrawable(drawable2);
		lineData = new LineData();
		//添加数据集
		lineData.addDataSet(set1);
		lineData.addDataSet(set2);

		// Clearing first drops the old data and any highlight before the new LineData is set;
		// invalidate then forces the redraw.
		lineChart.clear();
		lineChart.setData(lineData);
		lineChart.invalidate();
	}

	@Override
	public final void setSupport(boolean isSupport) {
		super.setSupport(isSupport);
		// When the function is unsupported, the unit label is also blanked, so no stale unit stays
		// visible.
		if (!isSupport) {
			this.unitText.setText("");
		}
	}

	@Override
	public final void onClick(View v) {
		// Clicks are dropped whenever isClickIllegal reports true.
		if (isClickIllegal()) {
			return;
		}

		int screenWidth = DisplayUtil.getScreenWidthPixel(mActivity);
		// Sizes scale from a 750-pixel design width: on a 1080-pixel screen ss = 1.44, so the
		// arrow is round(43.2) = 43 pixels and its margin round(72.0) = 72.
		float ss = (float)screenWidth / 750;
		float aWidth = 30f * ss;
		int aBorderWidth = Math.round(aWidth);
		int aBorderHeight = Math.round(aWidth);
		int aBorderMargin = Math.round(50f * ss);

		// The arrow size is applied only when the popup is first built; later clicks reuse those
		// sizes but recompute the offsets.
		if (null == descPopup) {
			@SuppressLint("InflateParams")
			View contentView = View.inflate(mActivity, R.layout.popup_shop_manage_if_speed_desciption, null);
			descPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

			ImageView topTriangleImage = contentView.findViewById(R.id.top_triangle_view);
			LinearLayout.LayoutParams triangleLp = (LinearLayout.LayoutParams) topTriangleImage.getLayoutParams();
			triangleLp.width = aBorderWidth;
			triangleLp.height = aBorderHeight;
			triangleLp.leftMargin = aBorderMargin;
			topTriangleImage.setLayoutParams(triangleLp);
		}

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Shifts the popup left so the arrow's centre sits over the icon's centre: with an icon 60
		// wide, an arrow 43 wide and a margin of 72, xOff = -((43-60)/2 + 72) = -((-8) + 72) =
		// -64.
		int xOff = - ((aBorderWidth-v.getWidth())/2 + aBorderMargin);
		// Raises the popup by 12 design pixels (17 on a 1080-pixel screen) so the arrow overlaps
		// the icon's lower edge.
		int yOff = - Math.round(12f * ss);

		descPopup.showAsDropDown(v, xOff, yOff);
	}
}
