/*
 * Draws one client-distribution bar chart in a shop dashboard card, picked by cardId minus 6.
 * initView sets up the chart with a placeholder single empty bar, a fixed 0 to 100 y axis and a
 * per-card x label size. notifyDataSetChanged takes the whole list of TendClientBean results and
 * picks the entry at that position. It turns each range into an x label and a separately colored
 * bar, then rescales the y axis to the largest count. Integer results are treated as failures, and
 * results that are not lists as no data.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.card_view;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ClientDetail;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.trend.TendClientBean;
import com.h3c.oasis.other.domain.trend.TendClientDetailBean;
import com.h3c.oasis.other.ui.markview.ShopManageClientMarkerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fenbevel.card.BaseCard;
import fenbevel.format.TextConcatHelper;
import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * 解析报文并设置数据
 */

public final class ClientDetailCardView extends BaseCard implements View.OnClickListener {
    public FrameLayout dataFrame;
    public FrameLayout contentFrame;
    /**
     * The data frame and the no-data container are toggled as a pair, one visible and the other
     * gone.
     */
    public LinearLayout nothingContainer;
    public BarChart clientDetailChart;
    /**
     * The tap marker receives the same label list as the x axis, so its text matches the tapped
     * bar.
     */
    public ShopManageClientMarkerView markerView;
    public TextView descText;
    public TextView layoutNameView;
    /**
     * Cards with cardId below 6 never get chart data, because notifyDataSetChanged skips negative
     * positions.
     */
    public ClientDetailCardView(OtherStacksActivity activity, int cardId) {
        super(activity, cardId);
    }

    @Override
    public final int getCardLayout() {
        return R.layout.card_view_client_detail;
    }

    @Override
    public final void initView() {
        dataFrame = (FrameLayout) findViewById(R.id.data_layout);
        contentFrame = (FrameLayout) findViewById(R.id.content_layout);
        nothingContainer = (LinearLayout) findViewById(R.id.nothing_layout);
        clientDetailChart = (BarChart) findViewById(R.id.client_detail_chart);
        ImageView descImageView = (ImageView) findViewById(R.id.desc_image_view);
        descText = (TextView) findViewById(R.id.desc_text_view);
        layoutNameView = (TextView) findViewById(R.id.layout_name);
        clientDetailChart.setBackgroundColor(-1);
        clientDetailChart.setDrawGridBackground(false);
        clientDetailChart.setDrawBarShadow(false);
        clientDetailChart.setHighlightFullBarEnabled(false);
        clientDetailChart.setDrawBorders(false);
        clientDetailChart.getDescription().setEnabled(false);
        // Touch stays on so taps can show the marker, while scaling is off so the chart keeps its
        // layout.
        clientDetailChart.setTouchEnabled(true);
        clientDetailChart.setScaleEnabled(false);
        Legend l = clientDetailChart.getLegend();
        l.setEnabled(false);
        markerView = new ShopManageClientMarkerView(mActivity);
        XAxis xAxis = clientDetailChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setLabelCount(11);
        // 客户端详情卡片ID从6开始，按详情项调整x轴字号
        switch (cardId - 6) {
            case 0:
            case 1:
            case 3:
                xAxis.setTextSize(8);
                break;
            case 4:
                xAxis.setTextSize(7);
                break;
            case 5:
            case 6:
            case 7:
                xAxis.setTextSize(6);
                break;
            case 2:
            case 8:
            case 9:
            case 10:
                xAxis.setTextSize(4);
                break;
            // Positions outside 0 to 10 leave the axis text size unchanged; for example, cardId 10
            // gives position 4 and size 7.
            default:
                break;
        }
        xAxis.setDrawAxisLine(false);
        // Placeholder label for the single empty bar drawn until real data arrives.
        String[] Label = new String[]{"0-0"};
        //x轴坐标自定义数值
        xAxis.setValueFormatter(new LabelArrayAxisFormatter(Label));
        // The marker gets a copy of the labels, while the axis formatter keeps the array itself.
        markerView.setEntryList(Arrays.asList(Label.clone()));
        // Granularity 1 keeps the axis on whole bar indexes, so each label lines up with one bar.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(11);
        YAxis rightAxis = clientDetailChart.getAxisRight();
        // The right axis is bounded but hidden, so only the left axis is drawn.
        rightAxis.setAxisMaximum(100f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        YAxis leftAxis = clientDetailChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The left axis starts at 0 to 100 here and is rescaled once data arrives.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        ArrayList<IBarDataSet> dataSets = new ArrayList();
        ArrayList<BarEntry> values = new ArrayList<>();
        // One zero-height bar at x 0 gives the chart something to draw before data loads.
        values.add(new BarEntry(0, 0));
        BarDataSet set1 = new BarDataSet(values, "");
        set1.setDrawValues(false);
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setBarWidth(0.5f);
        clientDetailChart.setData(data);
        markerView.setChartView(clientDetailChart);
        clientDetailChart.setMarker(markerView);

        // The title comes from ClientDetail by the same position used to look up data.
        String name = ClientDetail.getName(cardId - 6);
        layoutNameView.setText(name);
    }

    @Override
    public void setSupport(boolean support) {
        super.setSupport(support);
        // An unsupported card shows the not-enabled message, while a supported one leaves
        // visibility to the data callbacks.
        if (!support) {
            nothingContainer.setVisibility(View.VISIBLE);
            dataFrame.setVisibility(View.GONE);
            descText.setText(R.string.shop_not_enabled);
        }
    }

    public final boolean isRequestFailure(Object data) {
        // Any Integer result counts as a failure and stops the refresh. Only 5 and 6 change the
        // views, mapping to the no-permission and missing-license messages, while other codes
        // leave the card as it was.
        if (data instanceof Integer) {
            int error = (Integer) data;
            if (error == 5 || error == 6) {
                contentFrame.setVisibility(View.VISIBLE);
                nothingContainer.setVisibility(View.VISIBLE);
                dataFrame.setVisibility(View.GONE);
                int desRes = error == 5 ? R.string.oasis_no_permission : R.string.oasis_lack_license;
                descText.setText(desRes);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void notifyDataSetChanged(Object result) {
        if (isRequestFailure(result)) {
            return;
        }
        contentFrame.setVisibility(View.VISIBLE);
        // A List result is taken as data; anything else, including null, shows the no-data
        // message.
        if (result instanceof List) {
            dataFrame.setVisibility(View.VISIBLE);
            nothingContainer.setVisibility(View.GONE);
            List list = (List) result;

            TendClientBean data;
            // position is cardId minus 6, the same index used for the label size and title. A
            // negative value skips the chart update but leaves the data frame visible.
            int position = cardId - 6;
            if (position >= 0) {
                // Each card reads only its own entry from the shared result list, and list.get
                // throws if the list holds fewer than position + 1 items.
                data = (TendClientBean) list.get(position);
                XAxis xAxis = this.clientDetailChart.getXAxis();
                ArrayList labelList = new ArrayList<>();

                float startFloat;
                float stopFloat;

                // Builds one label per range. An open-ended range whose max is the text infinity
                // becomes >min, and any other range becomes min-max. Values longer than three
                // characters are parsed and, at 1000 or more, shown in whole thousands with K.
                for (TendClientDetailBean bean : data.getDatail()) {
                    if (bean.getMax().equals("infinity")) {
                        // Example: min 1500 with max infinity gives >1K, since 1500 / 1000
                        // truncates to 1; a min of three characters or fewer is used as text
                        // without parsing.
                        if (bean.getMin().length() > 3) {
                            startFloat = Float.parseFloat(bean.getMin());
                            if (startFloat >= 1000f) {
                                labelList.add(">" + TextConcatHelper.concat((int) (startFloat / 1000), "K"));
                            } else {
                                labelList.add(StringBuilderUtil.startBuilder(">") .append(bean.getMin()).toString());
                            }
                        } else {
                            labelList.add(StringBuilderUtil.startBuilder(">") .append(bean.getMin()) .toString());
                        }
                    } else {
                        String start, stop;
                        if (bean.getMin().length() > 3) {
                            // Example: min 100 and max 2500 give 100-2K, and a four-character
                            // value below 1000 such as 99.5 keeps its original text.
                            startFloat = Float.parseFloat(bean.getMin());
                            if (startFloat >= 1000f) {
                                start = TextConcatHelper.concat((int) (startFloat / 1000), "K");
                            } else {
                                start = bean.getMin();
                            }
                        } else {
                            start = bean.getMin();
                        }
                        if (bean.getMax().length() > 3) {
                            stopFloat = Float.parseFloat(bean.getMax());
                            if (stopFloat >= 1000f) {
                                stop = TextConcatHelper.concat((int) (stopFloat / 1000), "K");
                            } else {
                                stop = bean.getMax();
                            }
                        } else {
                            stop = bean.getMax();
                        }

                        labelList.add(start + "-" + stop);
                    }
                }

                // The formatter and the marker share the same list, so an x index maps to the same
                // label in both.
                xAxis.setValueFormatter(new LabelListAxisFormatter(labelList));
                markerView.setEntryList(labelList);
                ArrayList<IBarDataSet> dataSets = new ArrayList();
                int drawValues = 0;
                int totalCount = 0;
                // Each range gets its own data set holding one bar, which lets every bar take its
                // own color from the data.
                for (int index = 0; index < data.getDatail().size(); ++index) {
                    ArrayList<BarEntry> values = new ArrayList<>();
                    // The bar's x is its range index, which the formatter maps back into
                    // labelList.
                    BarEntry entry = new BarEntry(index, data.getDatail().get(index).getCount());
                    values.add(entry);
                    // Tracks the largest count for the y-axis maximum; using <= only means a later
                    // equal count replaces an earlier one, with the same result.
                    if (drawValues <= (data.getDatail().get(index).getCount())) {
                        drawValues = data.getDatail().get(index).getCount();
                    }

                    totalCount += data.getDatail().get(index).getCount();
                    BarDataSet set = new BarDataSet(values, "");
                    set.setDrawValues(false);
                    // Color.parseColor throws IllegalArgumentException on color text it does not
                    // recognize.
                    int color = Color.parseColor(data.getDatail().get(index).getColor());
                    set.setColor(color);
                    dataSets.add(set);
                }
                // Rounds the axis maximum up to 5, 10, 20, 50 or 100: a top count of 7 gives 10
                // and 0 gives 5, while counts of 100 or more are used as they are, so 150 stays
                // 150.
                if (drawValues < 5) {
                    drawValues = 5;
                } else if (drawValues < 10) {
                    drawValues = 10;
                } else if (drawValues < 20) {
                    drawValues = 20;
                } else if (drawValues < 50) {
                    drawValues = 50;
                } else if (drawValues < 100) {
                    drawValues = 100;
                }
                YAxis leftAxis = this.clientDetailChart.getAxisLeft();
                leftAxis.enableGridDashedLine(10f, 10f, 0f);
                leftAxis.setAxisMaximum((float)drawValues);
                leftAxis.setAxisMinimum(0f);
                leftAxis.setLabelCount(5);
                BarData barData = new BarData(dataSets);
                barData.setBarWidth(0.5f);
                this.clientDetailChart.setData(barData);
                // invalidate makes the chart redraw with the new data.
                this.clientDetailChart.invalidate();
                // The chart is still updated when every count is 0, but the data frame is then
                // hidden and the no-data message shown instead.
                if (totalCount == 0) {
                    nothingContainer.setVisibility(View.VISIBLE);
                    dataFrame.setVisibility(View.GONE);
                    descText.setText(R.string.oasis_no_data);
                }
            }
        } else {
            nothingContainer.setVisibility(View.VISIBLE);
            dataFrame.setVisibility(View.GONE);
            descText.setText(R.string.oasis_no_data);
        }

    }

    @Override
    public final void onClick(View view) {

    }
}
