/*
 * Shows a per-band Wi-Fi channel analysis that can switch between two views. One is a line view,
 * where each nearby access point becomes a ChannelLine placed horizontally by channel and channel
 * width. The other is a bar chart of how many other access points share each channel. Access point
 * lists arrive through EventBus as WifiEvent; each one is stored in apList and drawn in the mode
 * chosen by barMode. The toggle button flips barMode, posts ChannelAnalysisShowSSIDEvent with the
 * new mode and redraws from the stored list. Both views fill the channel-number and
 * interference-count rows through setupChannelAdapters, and they exclude the access point whose
 * MAC equals currentBssid from all counts.
 */
package com.h3c.oasis.other.activity.fragment.wifi.channel;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;
import com.db.chart.model.LineSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.view.LineChartView;
import com.db.chart.view.StackBarChartView;
import com.github.lzyzsd.randomcolor.RandomColor;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.event.ChannelAnalysisOnChangeEvent;
import com.h3c.oasis.other.activity.fragment.wifi.event.ChannelAnalysisShowSSIDEvent;
import com.h3c.oasis.other.activity.fragment.wifi.event.WifiEvent;
import com.h3c.oasis.other.utils.WiFiUtiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fenbevel.holder.ChannelAdapter;
import fenbevel.channel.ChannelFragmentLayoutRunnable;
import fenbevel.channel.ChannelLineLayoutListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 信道分析页
 */
public class ChannelAnalysisFragment extends Fragment {

    private final static String TAG = "ChannelAnalysisFragment";

    /**
     * Filled once from the display metrics in onActivityCreated. Every horizontal size divides it
     * by a slot count, so it must be set before anything is drawn.
     */
    public int screenWidth;
    /**
     * Stays 0 until a posted runnable records the bar chart's height. While it is 0,
     * onActivityCreated and renderBarChart keep queuing that measurement.
     */
    public int barChartHeight;
    /**
     * Compared with AreaApBean.getMac. The matching access point is drawn in red with a suffix on
     * its name and is never counted as interference. When this is empty, no access point is
     * counted at all.
     */
    public String currentBssid;                    // 当前设备的bssid，匹配某一条列表时根据bssid
    /**
     * Last list received from a WifiEvent, kept so the toggle button can redraw without new data.
     * It is null until the first event arrives.
     */
    public List<AreaApBean> apList;

    /**
     * 0 selects channels 1 to 13, 1 selects channels 36 to 64 and 2 selects channels 149 to 165.
     * It is read from the arguments in onActivityCreated, so it is 0 before that.
     */
    public int bandIndex;
    public boolean showSsid;

    /**
     * Each divisor is the number of screen slots for its band: the channel columns plus the label
     * column width set in setupChannelAdapters. That gives 13 + 2 = 15, 8 + 1 = 9 and 5 + 1 = 6.
     */
    public int slotDivisor24 = 15;
    public int slotDivisor5 = 9;
    public int slotDivisor6 = 6;

    public FrameLayout lineContainer;
    public RecyclerView channelRecycler;
    public RecyclerView interferenceRecycler;
    public TextView channelText;
    public TextView interferenceText;
    public LineChartView lineChartView;
    public StackBarChartView barChartView;
    public ImageView chartSwitchView;
    public TextView titleView;

    /**
     * False means the line view is the starting mode. The click listener and the two event
     * handlers read it to pick a renderer.
     */
    public boolean barMode = false;

    /**
     * The two argument keys written here are read back in onActivityCreated, which expects them to
     * be present.
     */
    public static ChannelAnalysisFragment newInstance(int currentCheck, boolean ssidShowFlag) {
        ChannelAnalysisFragment fragment = new ChannelAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentCheck", currentCheck);
        bundle.putBoolean("ssidShowFlag", ssidShowFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_ attributes from the XML
        // are not applied to the returned view.
        View view = inflater.inflate(R.layout.fragment_channel_analysis_new, null);
        lineContainer = view.findViewById(R.id.channel_analysis_frame);
        channelRecycler = view.findViewById(R.id.channel_analysis_channel_recycler);
        interferenceRecycler = view.findViewById(R.id.channel_analysis_interference_recycler);
        channelText = view.findViewById(R.id.channel_analysis_channel);
        interferenceText = view.findViewById(R.id.channel_analysis_interference);
        lineChartView = view.findViewById(R.id.channel_analysis_chart_view);
        barChartView = view.findViewById(R.id.channel_analysis_view);
        chartSwitchView = view.findViewById(R.id.change_chart_view);
        titleView = view.findViewById(R.id.channel_title);

        // Registration lasts for one view lifetime. It is paired with the unregister in
        // onDestroyView, so a recreated view registers again without the fragment ending up
        // registered twice.
        EventBus.getDefault().register(this);
        chartSwitchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each branch sets mode, title, icon and visibility together, then redraws
                    // from the stored apList. Before any WifiEvent that list is null: the line
                    // view then only clears its container, and the bar view only logs.
                    if (isBarMode(ChannelAnalysisFragment.this)) {
                        setBarMode(ChannelAnalysisFragment.this, false);
                        // The posted flag always equals the new barMode value, so other listeners
                        // learn that bar mode is active (true) or off (false).
                        EventBus.getDefault().post(new ChannelAnalysisShowSSIDEvent(false));
                        //图标切换成icon_channel_chart_2
                        titleView.setText(R.string.wifi_channel_dBm);
                        chartSwitchView.setImageResource(R.mipmap.icon_channel_chart_2);
                        lineChartView.setVisibility(View.VISIBLE);
                        barChartView.setVisibility(View.GONE);
                        lineContainer.setVisibility(View.VISIBLE);
                        // 折线图 圆点+线段
                        showLineChart(ChannelAnalysisFragment.this, apList);
                    } else {
                        setBarMode(ChannelAnalysisFragment.this, true);
                        EventBus.getDefault().post(new ChannelAnalysisShowSSIDEvent(true));
                        //信道干扰个数图标切换成icon_channel_chart_1
                        titleView.setText(R.string.oasis_channel_interference_coutn);
                        chartSwitchView.setImageResource(R.mipmap.icon_channel_chart_1);
                        lineChartView.setVisibility(View.GONE);
                        barChartView.setVisibility(View.VISIBLE);
                        lineContainer.setVisibility(View.GONE);
                        // 柱状图
                        showBarChart(ChannelAnalysisFragment.this, apList);
                    }

                }
            }
        );
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the fragment was built through newInstance. Without arguments, getArguments
        // returns null and the next line throws.
        Bundle bundle = getArguments();
        bandIndex = bundle.getInt("currentCheck");
        showSsid = bundle.getBoolean("ssidShowFlag");

        // The width is fetched only while the field is still 0, so a value that is already set
        // survives when the view is rebuilt.
        if (screenWidth == 0) {
            WindowManager windowManager = getActivity().getWindowManager();
            DisplayMetrics display = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(display);
            screenWidth = display.widthPixels;
        }
        // Looked up from the device only when no BSSID is already known.
        if (TextUtils.isEmpty(currentBssid)) {
            currentBssid = WiFiUtiles.getInstance().getCurrentWifiBSSID(getActivity());
        }

        // The line chart acts only as a dBm scale behind the ChannelLine views. It is reset and
        // given one placeholder point so the library has data to draw its grid and labels.
        lineChartView.reset();
        Paint gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.color_5c5c5c));

        float[] values = {1};
        String[] labels = {" "};

        LineSet dataset = new LineSet(labels, values);

        // Borders -100 to 0 with step 20 give the labels -100, -80, -60, -40, -20 and 0, and the
        // grid is split into 5 rows.
        lineChartView.setXAxis(false)
                .setYAxis(false)
                .setLabelsColor(getResources().getColor(R.color.find_ap_ssid))
                .setGrid(5, 0, gridPaint)
                .setAxisBorderValues(-100, 0)
                .setFontSize(36)
                .setStep(20)
                .addData(dataset);

        lineChartView.show();
        // The runnable is queued on the chart's message queue, so it runs after the current pass
        // instead of inside onActivityCreated.
        if (barChartHeight == 0) {
            lineChartView.post(new ChannelFragmentLayoutRunnable(this));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, so no event handler touches views that have
        // been destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread because the handler changes view visibility and adds views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WifiEvent wifiEvent) {
        // Both fields are overwritten on every event; addChannelLine reads showSsid when it builds
        // the labels.
        showSsid = wifiEvent.getSsidShowFlag();
        apList = wifiEvent.getAreaApBeans();
        LogUtil.d(TAG, "onMessageEvent: isBar" + barMode);
        // Uses the current mode without changing it, so new data never switches the view the user
        // picked.
        if (barMode) {
            lineChartView.setVisibility(View.GONE);
            barChartView.setVisibility(View.VISIBLE);
            lineContainer.setVisibility(View.GONE);
            // 柱状图
            renderBarChart(apList);
        } else {
            lineChartView.setVisibility(View.VISIBLE);
            barChartView.setVisibility(View.GONE);
            lineContainer.setVisibility(View.VISIBLE);
            // 折线图 圆点+线段
            renderLineChart(apList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChannelAnalysisOnChangeEvent changeEvent) {
        LogUtil.d(TAG, "onMessageEvent: ChannelAnalysisOnChangeEvent isBar = " + barMode);
        // 切换到本页时同步“柱状图/折线图”状态
        if (bandIndex == changeEvent.getCurrPosition()) {
            EventBus.getDefault().post(new ChannelAnalysisShowSSIDEvent(barMode));
        }
    }

    /**
     * 折线图 圆点+线段
     *
     * @param apList
     */
    public final void renderLineChart(List<AreaApBean> apList) {
        // The container is null before onCreateView has run, and then nothing can be drawn.
        if (lineContainer == null) {
            return;
        }
        // Old lines are removed before the null check, so a null list leaves an empty chart
        // instead of stale lines.
        lineContainer.removeAllViews();
        if (apList == null) {
            return;
        }
        // Maps each channel to the dBm values already drawn on it. It is used to skip a second
        // line at the same channel and strength.
        Map<Integer, Set<Integer>> channelMap = new HashMap<>(); // 信道  信号(绘制横线)
        // The three band blocks share one structure: build a zeroed count list, walk the access
        // points, count the ones that are not the current device, draw lines, then fill the
        // adapters.
        if (bandIndex == 0) {
            ArrayList<Integer> freList = new ArrayList<>(); // 各信道的干扰个数
            for (int i = 0; i < 13; i++) {
                freList.add(0);
            }
            for (AreaApBean apBean : apList) {
                // An empty channel becomes 0. A non-numeric channel makes parseInt throw
                // NumberFormatException, which nothing here catches.
                int channel = TextUtils.isEmpty(apBean.getChannel()) ?
                    0 : Integer.parseInt(apBean.getChannel());
                // Channel 0 passes this test, so it is drawn. It is not counted, because its index
                // of -1 fails the check below.
                if (channel < 14) {
                    int channelAnalysisIndex = channel - 1;
                    if (channelAnalysisIndex >= 0 && !TextUtils.isEmpty(currentBssid) && !TextUtils.isEmpty(apBean.getMac())) {
                        if (!currentBssid.equals(apBean.getMac())) {
                            freList.set(channelAnalysisIndex, freList.get(channelAnalysisIndex) + 1);
                        }
                    }
                    // Example: two access points on channel 6, both at -50 dBm with width type 0.
                    // The first creates the set and is drawn. For the second the set does not
                    // grow, so it is drawn only if it is the current device.
                    Set<Integer> strengthSet = channelMap.get(channel);
                    if (strengthSet != null) { // 相同信道且相同dbm值时只绘制当前连接的AP
                        int preSize = strengthSet.size();
                        strengthSet.add(apBean.getDbm());
                        // If the set did not grow, the dBm value is a duplicate. Wider channels
                        // (type above 0 here, above 1 in the other bands) are still drawn even
                        // when their dBm repeats.
                        if (preSize >= strengthSet.size() && apBean.getChannelWidth() <= 0) {
                            if (!TextUtils.isEmpty(currentBssid) && !TextUtils.isEmpty(apBean.getMac())) {
                                if (currentBssid.equals(apBean.getMac())) {
                                    addChannelLine(channel, apBean.getDbm(), toWidthFlag(
                                        apBean.getChannelWidth()), apBean.getSsid(), bandIndex, apBean.getMac());
                                }
                            }
                        } else { // 同一信道的线条绘制
                            addChannelLine(channel, apBean.getDbm(), toWidthFlag(
                                apBean.getChannelWidth()), apBean.getSsid(), bandIndex, apBean.getMac());
                        }
                        channelMap.put(channel, strengthSet);
                    } else {
                        addChannelLine(channel, apBean.getDbm(), toWidthFlag(
                            apBean.getChannelWidth()), apBean.getSsid(), bandIndex, apBean.getMac());
                        Set<Integer> tempSet = new HashSet<>();
                        tempSet.add(apBean.getDbm());
                        channelMap.put(channel, tempSet);
                    }
                }
            }
            // Passes 14 so setupChannelAdapters chooses the 2.4 GHz layout, which gives 13 channel
            // columns to match the 13 counts.
            setupChannelAdapters(14, freList);
        }
        if (bandIndex == 1) {
            ArrayList<Integer> freList = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                freList.add(0);
            }
            for (AreaApBean apBean : apList) {
                int channel = TextUtils.isEmpty(apBean.getChannel()) ?
                    0 : Integer.parseInt(apBean.getChannel());
                // Example: channel 44 gives (44 - 36) / 4 = 2. An off-grid channel such as 38 also
                // rounds down, to slot 0, and 65 or above is ignored.
                if (35 < channel && channel < 65) {
                    int index = (channel - 36) / 4;
                    if (!TextUtils.isEmpty(currentBssid) && !TextUtils.isEmpty(apBean.getMac())) {
                        if (!currentBssid.equals(apBean.getMac())) {
                            freList.set(index, freList.get(index) + 1);
                        }
                    }
                    Set<Integer> strengthSet = channelMap.get(channel);
                    if (strengthSet != null) { // 相同信道且相同dbm值时只绘制当前连接的AP
                        int preSize = strengthSet.size();
                        strengthSet.add(apBean.getDbm());
                        if (preSize >= strengthSet.size() && apBean.getChannelWidth() <= 1) {
                            if (!TextUtils.isEmpty(currentBssid) && !TextUtils.isEmpty(apBean.getMac())) {
                                if (currentBssid.equals(apBean.getMac())) {
                                    addChannelLine(channel, apBean.getDbm(), toWidthFlag(
                                        apBean.getChannelWidth()), apBean.getSsid(), bandIndex, apBean.getMac());
                                }
                            }
                        } else {
                            addChannelLine(channel, apBean.getDbm(), toWidthFlag(
                                apBean.getChannelWidth()), apBean.getSsid(), bandIndex, apBean.getMac());
                        }
                        channelMap.put(channel, strengthSet);
                    } else {
                        addChannelLine(channel, apBean.getDbm(), toWidthFlag(
                            apBean.getChannelWidth()), apBean.getSsid(), bandIndex, apBean.getMac());
                        Set<Integer> tempSet = new HashSet<>();
                        tempSet.add(apBean.getDbm());
                        channelMap.put(channel, tempSet);
                    }
                }
            }
            // Passes 9 so setupChannelAdapters chooses the 36 to 64 layout, whose 8 channel
            // numbers match the 8 counts.
            setupChannelAdapters(9, freList);
        }
        if (bandIndex == 2) {
            ArrayList<Integer> freList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                freList.add(0);
            }
            for (AreaApBean apBean : apList) {
                int channel = TextUtils.isEmpty(apBean.getChannel()) ?
                    0 : Integer.parseInt(apBean.getChannel());
                if (148 < channel && channel < 166) {
                    // Example: channel 157 gives (157 - 149) / 4 = 2. The 148 and 166 bounds keep
                    // the index between 0 and 4.
                    int index = (channel - 149) / 4;
                    if (!TextUtils.isEmpty(currentBssid) && !TextUtils.isEmpty(apBean.getMac())) {
                        if (!currentBssid.equals(apBean.getMac())) {
                            freList.set(index, freList.get(index) + 1);
                        }
                    }
                    Set<Integer> strengthSet = channelMap.get(channel);
                    if (strengthSet != null) { // 相同信道且相同dbm值时只绘制当前连接的AP
                        int preSize = strengthSet.size();
                        strengthSet.add(apBean.getDbm());
                        if (preSize >= strengthSet.size() && apBean.getChannelWidth() <= 1) {
                            if (!TextUtils.isEmpty(currentBssid) && !TextUtils.isEmpty(apBean.getMac())) {
                                if (currentBssid.equals(apBean.getMac())) {
                                    addChannelLine(channel, apBean.getDbm(), toWidthFlag(
                                        apBean.getChannelWidth()), apBean.getSsid(), bandIndex, apBean.getMac());
                                }
                            }
                        } else {
                            addChannelLine(channel, apBean.getDbm(), toWidthFlag(
                                apBean.getChannelWidth()), apBean.getSsid(), bandIndex, apBean.getMac());
                        }
                        channelMap.put(channel, strengthSet);
                    } else {
                        addChannelLine(channel, apBean.getDbm(), toWidthFlag(
                            apBean.getChannelWidth()), apBean.getSsid(), bandIndex, apBean.getMac());
                        Set<Integer> tempSet = new HashSet<>();
                        tempSet.add(apBean.getDbm());
                        channelMap.put(channel, tempSet);
                    }
                }
            }
            // Any value other than 14 or 9 selects the 149 to 165 layout, which has 5 columns.
            setupChannelAdapters(6, freList);
        }
    }

    /**
     * Builds one ChannelLine for an access point. Width is the factor from toWidthFlag, dBm is the
     * signal strength and text is the name to show; currentCheck is the band. It sets the line's
     * width and horizontal position, adds it to the container and leaves the vertical placement to
     * a layout listener.
     */
    public final void addChannelLine(int channel, int dbm, int width, String text, int currentCheck,
                                     String apMac) {
        int lineWidth = 0;
        if (currentCheck == 0) {
            float divideWidth = screenWidth / slotDivisor24;
            lineWidth = (int) (divideWidth * width);
        } else if (currentCheck == 1) {
            // In the two higher bands the factor is divided by 4, so 4, 8, 16 and 32 become 1, 2,
            // 4 and 8 slots. With a 1080 px screen and divisor 9, one slot is 120 px.
            width /= 4;
            float divideWidth = screenWidth / slotDivisor5;
            lineWidth = (int) (divideWidth * width);
        } else if (currentCheck == 2) {
            width /= 4;
            float divideWidth = screenWidth / slotDivisor6;
            lineWidth = (int) (divideWidth * width);
        }

        // Red is kept for the current device. Other lines redraw a random color until it differs
        // from red.
        int color = Color.RED;// 当前连接的AP用红色
        String ssid;
        if (!TextUtils.isEmpty(currentBssid) && !TextUtils.isEmpty(apMac)) { // 当前的
            if (currentBssid.equals(apMac)) {
                ssid = new StringBuilder(text).append(this.getString(
                    R.string.oasis_channel_curr_ssid)).toString();
            } else {
                RandomColor randomColor = new RandomColor();
                color = randomColor.randomColor();
                while (color == Color.RED) {
                    color = randomColor.randomColor();
                }
                // A name is shown for other access points only when showSsid is set. The current
                // device always gets its name plus the suffix string.
                ssid = showSsid ? text : "";
            }
        } else {
            RandomColor randomColor = new RandomColor();
            color = randomColor.randomColor();
            while (color == Color.RED) {
                color = randomColor.randomColor();
            }
            ssid = showSsid ? text : "";
        }
        // The line is created with its final width, color and label; only its X position is set
        // afterwards.
        ChannelLine line = new ChannelLine(getContext(), lineWidth, color, ssid);
        // Factor 8 shifts left by 2.5 slots, any other factor by 0.5. Example: channel 6 with
        // factor 4 on a 1080 px screen gives x = 72 × 5.5 = 396.
        if (currentCheck == 0) {
            if (width == 8) {
                line.setX((float) (screenWidth / slotDivisor24) * (float) (channel - 2.5));
            } else {
                line.setX((float) (screenWidth / slotDivisor24) * (float) (channel - .5));
            }

        }
        if (currentCheck == 1) {
            // Turns the channel into a slot index, the same way the interference counts do.
            channel = (channel - 36) / 4;
            // Here width is already the divided factor: 2 shifts by +0.5, 4 by -0.5, 8 by -2.5,
            // and 1 or 0 by +1. Example: channel 44, type 0, factor 1 gives index 2 and x = 120 ×
            // 3 = 360.
            if (width == 2) {
                line.setX((float) (screenWidth / slotDivisor5) * (float) (channel + .5));
            } else if (width == 4) {
                line.setX((float) (screenWidth / slotDivisor5) * (float) (channel - .5));
            } else if (width == 8) {
                line.setX((float) (screenWidth / slotDivisor5) * (float) (channel - 2.5));
            } else {
                line.setX((float) (screenWidth / slotDivisor5) * (float) (channel + 1));
            }
        }
        if (currentCheck == 2) {
            channel = (channel - 149) / 4;
            if (width == 2) {
                line.setX((float) (screenWidth / slotDivisor6) * (float) (channel + .5));
            } else if (width == 4) {
                line.setX((float) (screenWidth / slotDivisor6) * (float) (channel - .5));
            } else if (width == 8) {
                line.setX((float) (screenWidth / slotDivisor6) * (float) (channel - 2.5));
            } else {
                // A nine-slot width times 1.5 comes close to a six-slot width, since 9 / 1.5 = 6,
                // apart from int rounding. On a 1080 px screen, index 0 gives 120 × 1.5 × 1 = 180.
                line.setX((float) (screenWidth / slotDivisor5) * (float) (1.5 * (channel + 1)));
            }
        }

        lineContainer.addView(line);
        ViewTreeObserver treeObserver = line.getViewTreeObserver();
        // Passes the fragment, the line and its dBm to ChannelLineLayoutListener, registered on
        // the line's global layout observer so it runs once the line has been laid out.
        treeObserver.addOnGlobalLayoutListener(new ChannelLineLayoutListener(this,line, dbm));
    }

    /**
     * Redraws the bar chart with one bar per channel slot, giving the number of other access
     * points on that channel. It then scales the axis to the largest count and aligns the chart
     * with the label column.
     */
    public final void renderBarChart(List<AreaApBean> apList) {
        // Clears earlier data so bars from an earlier list or band are not kept.
        barChartView.reset();
        BarSet dataSet = new BarSet();
        if (apList != null) {
            // Shared by all three band blocks and read after them to scale the axis; it is still 0
            // if bandIndex matches no band.
            int maxVal = 0;
            if (bandIndex == 0) {
                ArrayList<Integer> freList = new ArrayList<>();
                for (int i = 0; i < 13; i++) {
                    freList.add(0);
                }
                for (AreaApBean apBean : apList) {
                    int channel = TextUtils.isEmpty(apBean.getChannel()) ?
                        0 : Integer.parseInt(apBean.getChannel());
                    if (channel < 14) {
                        int channelAnalysisIndex = channel - 1;
                        if (channelAnalysisIndex >= 0 && !TextUtils.isEmpty(currentBssid) && !TextUtils.isEmpty(apBean.getMac())) {
                            if (!currentBssid.equals(apBean.getMac())) {
                                freList.set(channelAnalysisIndex, freList.get(channelAnalysisIndex) + 1);
                            }
                        }
                    }
                }
                // The counts are never negative, so minVal stays 0 and the green color marks
                // channels with no interference.
                int minVal = 0;
                for (int val : freList) {
                    if (val > maxVal) {
                        maxVal = val;
                    }
                    if (val < minVal) {
                        minVal = val;
                    }
                }
                for (int i = 0; i < freList.size(); i++) {
                    Bar finalVal;
                    finalVal = new Bar("", freList.get(i));
                    // The largest count wins over zero. If every count is 0, all bars match maxVal
                    // and take the first color.
                    if (freList.get(i) == maxVal) {
                        finalVal.setColor(getResources().getColor(R.color.color_FF2928));
                    } else if (freList.get(i) == minVal) {
                        finalVal.setColor(getResources().getColor(R.color.color_26B281));
                    } else {
                        finalVal.setColor(getResources().getColor(R.color.color_FF7A0F));
                    }

                    dataSet.addBar(finalVal);
                }
                setupChannelAdapters(14, freList);
            }
            if (bandIndex == 1) {
                ArrayList<Integer> freList = new ArrayList<>();
                for (int i = 0; i < 8; i++) {
                    freList.add(0);
                }
                for (AreaApBean apBean : apList) {
                    int channel = TextUtils.isEmpty(apBean.getChannel()) ?
                        0 : Integer.parseInt(apBean.getChannel());
                    if (35 < channel && channel < 65) {
                        int index = (channel - 36) / 4;
                        if (!TextUtils.isEmpty(currentBssid) && !TextUtils.isEmpty(apBean.getMac())) {
                            if (!currentBssid.equals(apBean.getMac())) {
                                freList.set(index, freList.get(index) + 1);
                            }
                        }
                    }
                }
                int minVal = 0;
                for (int val : freList) {
                    if (val > maxVal) {
                        maxVal = val;
                    }
                    if (val < minVal) {
                        minVal = val;
                    }
                }
                for (int i = 0; i < freList.size(); i++) {
                    Bar finalVal;
                    finalVal = new Bar("", freList.get(i));
                    if (freList.get(i) == maxVal) {
                        finalVal.setColor(getResources().getColor(R.color.color_FF2928));
                    } else if (freList.get(i) == minVal) {
                        finalVal.setColor(getResources().getColor(R.color.color_26B281));
                    } else {
                        finalVal.setColor(getResources().getColor(R.color.color_FF7A0F));
                    }

                    dataSet.addBar(finalVal);
                }
                setupChannelAdapters(9, freList);
            }
            if (bandIndex == 2) {
                ArrayList<Integer> freList = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    freList.add(0);
                }
                for (AreaApBean apBean : apList) {
                    int channel = TextUtils.isEmpty(apBean.getChannel()) ?
                        0 : Integer.parseInt(apBean.getChannel());
                    if (148 < channel && channel < 166) {
                        int index = (channel - 149) / 4;
                        if (!TextUtils.isEmpty(currentBssid) && !TextUtils.isEmpty(apBean.getMac())) {
                            if (!currentBssid.equals(apBean.getMac())) {
                                freList.set(index, freList.get(index) + 1);
                            }
                        }
                    }
                }
                int minVal = 0;
                for (int val : freList) {
                    if (val > maxVal) {
                        maxVal = val;
                    }
                    if (val < minVal) {
                        minVal = val;
                    }
                }
                for (int i = 0; i < freList.size(); i++) {
                    Bar finalVal;
                    finalVal = new Bar("", freList.get(i));
                    if (freList.get(i) == maxVal) {
                        finalVal.setColor(getResources().getColor(R.color.color_FF2928));
                    } else if (freList.get(i) == minVal) {
                        finalVal.setColor(getResources().getColor(R.color.color_26B281));
                    } else {
                        finalVal.setColor(getResources().getColor(R.color.color_FF7A0F));
                    }

                    dataSet.addBar(finalVal);
                }
                setupChannelAdapters(6, freList);
            }
            Paint gridPaint = new Paint();
            gridPaint.setColor(getResources().getColor(R.color.color_5c5c5c));
            barChartView.setXAxis(false)
                .setYAxis(false)
                .setXLabels(AxisRenderer.LabelPosition.NONE)
                .setLabelsColor(getResources().getColor(R.color.find_ap_ssid))
                .setGrid(5, 0, gridPaint)
                .setFontSize(36)
                .addData(dataSet);
            // Example: a largest count of 7 gives an axis of 0 to 20 with step 5. A count of 35
            // gives 0 to 50 with step 10, 60 gives 0 to 100 with step 20, and 150 or more gives 0
            // to 200 with step 100. All zeros give 0 to 1 with step 5.
            int h = maxVal;
            int step = 100;
            if (h != 0) {
                if (h < 20) {
                    h = 20;
                    step = 5;
                } else if (50 > h && h >= 20) {
                    step = 10;
                    h = 50;
                } else if (100 > h && h >= 50) {
                    h = 100;
                    step = 20;
                } else if (h >= 100) {
                    h = 200;
                } else {
                    step = 5;
                }
            } else {
                h = 1;
                step = 5;
            }
            // The axis bounds are set after the data is added and before show, so the chart draws
            // with the scaled range.
            barChartView.setAxisBorderValues(0, h, step);
            barChartView.show();

            // The cast requires the chart's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) barChartView.getLayoutParams();
            int width = 0;
            // The left margin comes from the measured width of the channel label. Band 0 uses a
            // fifth of it and band 1 all of it, and band 2 keeps 0.
            if (bandIndex == 0) {
                int marginLine = channelText.getWidth() / 5;
                width = marginLine;
            } else if (bandIndex == 1) {
                int marginLine = channelText.getWidth();// 宽
                width = marginLine;
            }
            LogUtil.d(TAG, "initStackBarChartViewMarginStart: width = " + width);
            lp.setMargins(width, 0, 0, 0);
            barChartView.setLayoutParams(lp);
            // Measured only once. The height is read in a posted runnable because the chart has no
            // measured size until layout.
            if (barChartHeight == 0) {
                barChartView.post(new Runnable() {
                        @Override
                        public void run() {
                            setBarChartHeight(ChannelAnalysisFragment.this, barChartView.getHeight());
                            ignoreBarPadding(ChannelAnalysisFragment.this, barChartView.getPaddingBottom());
                        }
                    }
                );
            }
        } else {
            LogUtil.d(TAG, "initStackBarChartView: return");
        }
    }

    /**
     * Sizes the two label texts and fills the channel-number and interference-count rows for one
     * band. The type argument picks the band: 14, 9 or anything else. Each call makes new adapters
     * and layout managers, replacing the previous ones.
     */
    public final void setupChannelAdapters(int type, ArrayList<Integer> fre) {
        ArrayList<Integer> data = new ArrayList<>();
        ViewGroup.LayoutParams params = channelText.getLayoutParams();
        ViewGroup.LayoutParams params1 = interferenceText.getLayoutParams();

        int itemWidth;
        // In the 2.4 GHz layout the label column is two slots wide, and the 13 slots hold the
        // channel numbers 1 to 13. This is why slotDivisor24 is 15.
        if (type == 14) {
            itemWidth = screenWidth / 15;
            params1.width = params.width = itemWidth * 2;
            for (int i = 1; i < type; i++) {
                data.add(i);
            }
        } else if (type == 9) {
            // The English build uses 8.5 slots, so each item is wider than screenWidth / 9.
            // Example: 1080 / 8.5 rounds to 127 instead of 120.
            if (CommonConstants.isEnglishVersion()) {
                itemWidth = Math.round(screenWidth / 8.5f);
            } else {
                itemWidth = screenWidth / 9;
            }
            params.width = itemWidth;
            params1.width = itemWidth;
            // Gives 36, 40, …, 64, which is eight entries and matches the eight interference
            // counts.
            for (int i = 36; i < 65; i += 4) {
                data.add(i);
            }
        } else {
            itemWidth = screenWidth / 6;
            params.width = itemWidth;
            params1.width = itemWidth;
            // Gives 149, 153, 157, 161 and 165, which matches the five counts.
            for (int i = 149; i < 166; i += 4) {
                data.add(i);
            }
        }
        channelText.setLayoutParams(params);
        interferenceText.setLayoutParams(params1);

        // 信道编号
        ChannelAdapter channelAdapter = new ChannelAdapter(getActivity(), data,
            R.layout.item_channel_analysis_channel, itemWidth, true);
        // Channel numbers and counts use the same item width, so each count sits under its
        // channel.
        channelRecycler.setAdapter(channelAdapter);
        channelRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
            LinearLayoutManager.HORIZONTAL, false));

        // 干扰个数
        ChannelAdapter interferenceAdapter = new ChannelAdapter(getActivity(), fre,
            R.layout.item_channel_analysis_channel, itemWidth, false);
        // The count list is handed to the adapter as it is, so its order must match the channel
        // numbers.
        interferenceRecycler.setAdapter(interferenceAdapter);
        interferenceRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
            LinearLayoutManager.HORIZONTAL, false));
    }


    /**
     * Static accessors over the public fields; the click listener reads and changes the mode and
     * starts redraws through them.
     */
    public static boolean isBarMode(ChannelAnalysisFragment fragment) {
        return fragment.barMode;
    }

    public static void setBarMode(ChannelAnalysisFragment fragment, boolean barMode) {
        fragment.barMode = barMode;
    }

    public static void showBarChart(ChannelAnalysisFragment fragment, List<AreaApBean> apList) {
        fragment.renderBarChart(apList);
    }

    public static void showLineChart(ChannelAnalysisFragment fragment, List<AreaApBean> apList) {
        fragment.renderLineChart(apList);
    }

    /**
     * 信道宽度类型转换为线条宽度系数
     */
    public static int toWidthFlag(int width) {
        // Example: type 0 gives factor 4, so a 2.4 GHz line spans four 72 px slots on a 1080 px
        // screen, and a higher-band line one slot after division by 4. Types 3 and 4 both give 32.
        if (width == 0) {
            return 4;
        } else if (width == 1) {
            return 8;
        } else if (width == 2) {
            return 16;
        } else if (width == 3) {
            return 32;
        } else if (width == 4) {
            return 32;
        }
        // Any other type gives 0, which makes a line of zero width.
        return 0;
    }

    public static int getScreenWidth(ChannelAnalysisFragment fragment) {
        return fragment.screenWidth;
    }

    public static int getBarChartHeight(ChannelAnalysisFragment fragment) {
        return fragment.barChartHeight;
    }

    /**
     * Set by the posted runnable in renderBarChart. A nonzero value stops further measurement
     * posts.
     */
    public static void setBarChartHeight(ChannelAnalysisFragment fragment, int barChartHeight) {
        fragment.barChartHeight = barChartHeight;
    }

    // 柱状图底部内边距未被使用
    public static void ignoreBarPadding(ChannelAnalysisFragment fragment, int paddingBottom) {
    }
}
