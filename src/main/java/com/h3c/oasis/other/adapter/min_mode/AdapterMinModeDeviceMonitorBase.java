/*
 * Drives a RecyclerView of mixed monitoring rows for a device or AP: info cards with an expandable
 * key/value panel, run-state figures (CPU, memory, speeds, clients, PoE), selectable config and
 * operation rows, and MPAndroidChart line charts for speed and count trends. getItemViewType maps
 * each bean's class to a layout id. onCreateViewHolder turns that id back into one of the inner
 * holders, and each holder reads the shared mBeanList by position through the static getters. The
 * settings timeType, displayMode, deviceType, showClientCount and showSerialNumber are plain
 * fields that holders read at bind time, so they should be set before the list is bound or
 * refreshed. The adapter itself is the x-axis formatter of every chart it styles, so label text
 * follows timeType.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.TitleImageBean;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.AnimatorUtil;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

import java.util.ArrayList;
import java.util.List;

import fenbevel.devicemonitor2.ChartEntryUtils;
import fenbevel.format.TextConcatHelper;
import fenbevel.home2.TextViewUtil;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.ArithmeticUtil;

/**
 * <p>设备监控适配器</p>
 */
public abstract class AdapterMinModeDeviceMonitorBase extends BeanRecyclerAdapter<Object> implements IAxisValueFormatter {
    //是否显示客户端统计数量
    public boolean showClientCount = false;
    /**
     * When true, device cards show the serial number in the name slot instead of the alias. An
     * empty serial falls back to the default_count_2 placeholder. DeviceInfoViewHolder reads it on
     * every bind.
     */
    public boolean showSerialNumber = false;
    //点击事件监听
    public OnOtherEventListener otherEventListener;
    //表格时间类型：今日/近7天/近30天
    public int timeType;
    //表格展示的模式
    public int displayMode;
    //用于判断设备类型
    public DeviceCustomType deviceType;

    /**
     * Weekday labels for the 7-day axis; getFormattedValue starts from TimeUtil.getDayOfWeek and
     * wraps with % 7.
     */
    public final String[] weekNames = new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    /**
     * Seven labels for the today axis, one per 48 x units, so index 6 ("24:00") sits at the right
     * edge of the 0–287 range.
     */
    public final String[] timeLabels = new String[]{"0:00", "4:00", "8:00", "12:00", "16:00", "20:00", "24:00"};

    //接口名称
    public String allText;

    /**
     * The "all" string is resolved once here; SpeedTrendViewHolder shows it as the interface name
     * on every bind.
     */
    public AdapterMinModeDeviceMonitorBase(BaseStacksFragmentActivity mActivity, List mBeanList) {
        super(mActivity, mBeanList);
        allText = mContext.getString(R.string.oasis_app_all);
    }

    //子类扩展的视图类型
    public abstract int getCustomViewType(Object itemObj);

    /**
     * 判断视图类型
     */
    @Override
    public final int getItemViewType(int position) {
        // The bean's class picks a layout resource id, and that id doubles as the view type that
        // onCreateViewHolder compares against and inflates.
        Object itemObj = mBeanList.get(position);
        // DeviceBean and ApInfoBean share one layout and one holder, which checks the class again
        // while binding.
        if (itemObj instanceof DeviceBean || itemObj instanceof ApInfoBean) {
            return R.layout.list_min_mode_device_monitor_info;
        } else if (itemObj instanceof DeviceRunInfoBean) {
            return R.layout.list_min_mode_device_monitor_m;
        } else if (itemObj instanceof BoolIntBean) {
            return R.layout.list_min_mode_device_monitor_config;
        } else if (itemObj instanceof TitleImageBean) {
            return R.layout.list_min_mode_device_monitor_operate;
        } else if (itemObj instanceof TrendSpeedBean) {
            return R.layout.list_min_mode_device_monitor_trend;
        } else if (itemObj instanceof TrendCountBean) {
            return R.layout.list_min_mode_device_monitor_trend_2;
        }
        // Beans of any other class are left to the subclass; the value it returns is inflated
        // directly in onCreateViewHolder, so it must be a layout resource id.
        return getCustomViewType(itemObj);
    }

    public void setOnOtherEventListener(OnOtherEventListener otherEventListener) {
        this.otherEventListener = otherEventListener;
    }

    /**
     * 设置趋势图的时间类型
     */
    public final void setTimeType(int timeType) {
        // Only stores the value. Charts pick up the new x range and label count when their rows
        // are next bound through applyXAxisLabels.
        this.timeType = timeType;
    }

    public final void enableSerialNumber() {
        showSerialNumber = true;
    }

    /**
     * 设置是否展示客户端数
     */
    public final void setShowClientCount(boolean showClientCount) {
        // Read by DeviceRunInfoViewHolder on each bind to show or hide the client count block and
        // to decide whether to fill it.
        this.showClientCount = showClientCount;
    }

    /**
     * 设置监控模式
     */
    public final void setDisplayMode(int displayMode) {
        // Value 1 switches trend rows to client-speed wording, raw marker times, hidden selectors
        // and empty unit labels; any other value uses the device-monitor wording.
        this.displayMode = displayMode;
    }

    /**
     * 设置需要展示的设备的类型
     */
    public final void setDeviceType(DeviceCustomType deviceType) {
        // SIMPLE_SWITCH shows the PoE block and hides CPU, memory and interface selection. Any
        // other value, including null, takes the non-switch branch.
        this.deviceType = deviceType;
    }

    /**
     *创建控件
     */
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id chosen by getItemViewType, so it can be inflated as is.
        final View itemView = mLayoutInflater.inflate(viewType, parent, false);
        if (viewType == R.layout.list_min_mode_device_monitor_info) {
            return new DeviceInfoViewHolder(itemView);
        } else if (viewType == R.layout.list_min_mode_device_monitor_m) {
            return new DeviceRunInfoViewHolder(itemView);
        } else if (viewType == R.layout.list_min_mode_device_monitor_config) {
            return new BoolIntViewHolder(itemView);
        } else if (viewType == R.layout.list_min_mode_device_monitor_operate) {
            return new TitleImageViewHolder(itemView);
        } else if (viewType == R.layout.list_min_mode_device_monitor_trend) {
            return new SpeedTrendViewHolder(itemView);
        }
        // The trend_2 layout and every subclass-defined type land here, unless a subclass
        // overrides this method, which is not final.
        return new OtherTrendViewHolder(itemView);
    }

    /**
     * 坐标轴值的转换
     *
     * @param value 表格中的x值(具体值在adapter中显示)
     * @param axis  轴信息(一般不用)
     */
    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // timeType holds a string resource id and is compared against the three period strings.
        // Any other value, including the initial 0, yields blank labels.
        if (timeType == R.string.oasis_app_today) {
            //每48个点一个标签
            int index = Math.round(value / 48);
            // Today: a 0–287 axis with 7 forced labels spaces them about 47.8 apart. For example,
            // x 95.67 gives round(1.99) = 2, which is "8:00". Index 7 or more is blank.
            return index >= 7 ? "" : timeLabels[index];
        } else if (timeType == R.string.oasis_app_7_day) {
            //每288个点一个标签
            int week = TimeUtil.getDayOfWeek();
            // 7 days: a 0–2015 axis with 8 labels spaces them about 287.9 apart, so dividing by
            // 288 and rounding gives 0–7. Indexes 0–6 become weekdays counted forward from
            // getDayOfWeek; for example, week 2 and index 3 give weekNames[5] = "Sat". Index 7 at
            // the right end is blank.
            int index = Math.round(value / 288);
            return index >= 7 ? "" : weekNames[(week + index) % 7];
        } else if (timeType == R.string.oasis_app_30_day) {
            //每576个点一个标签
            int index = Math.round(value / 576);
            // 30 days: a 0–8639 axis with 16 labels spaces them about 575.9 apart, giving indexes
            // 0–15. Index 15 is blank, which leaves 15 labels two days apart.
            if (index >= 15) {
                return "";
            } else {
                int currDay = TimeUtil.getDayOfMonth();
                int lastMonthDayCount = TimeUtil.getPreMonthDayCount();
                // Label k maps to day currDay − 29 + 2k. For example, with currDay 10, k = 14
                // gives 9 and k = 5 gives −9; the −9 is handled by the previous-month branch.
                index = (currDay - 29) + (index * 2);
                if (index > 0) {
                    return TextConcatHelper.concat(index, "");
                } else {
                    //落在上个月的日期
                    return "" + (lastMonthDayCount + index);
                }
            }
        }
        return "";
    }

    //<editor-fold desc="Holder">

    /**
     * 设备信息
     */
    public final class DeviceInfoViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener,
            ValueAnimator.AnimatorUpdateListener {
        public ImageView statusImage;
        public ImageView deviceImage;
        public TextView deviceNameView;
        public TextView deviceModelView;
        public TextView statusTextView;

        //key/value布局
        public LinearLayout expandLayout;
        //展开/隐藏需要的属性动画
        public ValueAnimator expandAnimator;
        /**
         * Both animators feed onAnimationUpdate, which scales expandLayout's height by the
         * animated fraction of expandedHeight.
         */
        public ValueAnimator closeAnimator;

        //key控件
        public ArrayList<TextView> nameViews;
        //value控件
        public ArrayList<TextView> valueViews;
        //展开状态下的高度
        public int expandedHeight;
        // 编辑设备名称的按钮
        public ImageView imageView;

        /**
         * 构造方法
         */
        public DeviceInfoViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 更新展开布局
         */
        public final void bindNameValues(List<IntStrBean> keyValueList) {
            // Rows are inflated only while nameViews is null or empty. Later binds reuse them, so
            // the first non-empty list fixes the row count. That first list must not be null,
            // because size() is called on it.
            int arraySize = nameViews == null ? 0 : nameViews.size();
            // expandedHeight is recomputed below to fit the rows: x50 per row plus x26 once, so 4
            // rows give 4·x50 + x26 pixels. The open animation ends at exactly this height.
            if (arraySize == 0) {
                //需要将key/value 添加到上面去
                int keyValueSize = keyValueList.size();
                //最外层高度 = x50 * 数组大小 + x26
                expandedHeight = AdapterMinModeDeviceMonitorBase.getItemContext(AdapterMinModeDeviceMonitorBase.this)
                        .getResources().getDimensionPixelSize(R.dimen.x50) * keyValueSize +
                        AdapterMinModeDeviceMonitorBase.getSecondHostContext(AdapterMinModeDeviceMonitorBase.this)
                                .getResources().getDimensionPixelSize(R.dimen.x26);
                // Rows are appended to container_layout in list order, matching the index order of
                // nameViews and valueViews.
                LinearLayout parentGroup = (LinearLayout) findViewById(R.id.container_layout);
                nameViews = new ArrayList<>();
                valueViews = new ArrayList<>();
                for (int i = 0; i < keyValueSize; i++) {
                    //item布局
                    View itemView = AdapterMinModeDeviceMonitorBase.getInflater(AdapterMinModeDeviceMonitorBase.this)
                            .inflate(R.layout.layout_min_mode_device_info_item, null);
                    //key布局
                    TextView key = (TextView) itemView.findViewById(R.id.text_view_1);
                    //value布局
                    TextView value = (TextView) itemView.findViewById(R.id.text_view_2);
                    //保存
                    nameViews.add(key);
                    valueViews.add(value);
                    //添加进去
                    parentGroup.addView(itemView);

                    // Layout params exist only after addView, so the row height is forced to x50
                    // after adding. It must match the x50 used in expandedHeight, or the panel
                    // will clip or leave a gap.
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    linearParams.height = AdapterMinModeDeviceMonitorBase.getFifthHostContext(AdapterMinModeDeviceMonitorBase.this)
                            .getResources().getDimensionPixelSize(R.dimen.x50);
                    itemView.setLayoutParams(linearParams);
                }
            }
            //for list添加key value
            for (int i = 0; keyValueList != null && i < nameViews.size() && i < keyValueList.size(); i++) {
                IntStrBean strStrBean = keyValueList.get(i);
                nameViews.get(i).setText(strStrBean.getIntValue());
                TextView valueView = valueViews.get(i);
                // Each value goes through ViewUtil with default_count_2 as the fallback text.
                ViewUtil.setTextViewText(valueView, strStrBean.getStrValue(), R.string.default_count_2);
            }
        }

        @Override
        public final void initView() {
            // Starting height of the panel before the first bindNameValues replaces it with the
            // row-based total.
            expandedHeight = AdapterMinModeDeviceMonitorBase.getHostContext(AdapterMinModeDeviceMonitorBase.this)
                    .getResources().getDimensionPixelOffset(R.dimen.x385);
            statusImage = (ImageView) findViewById(R.id.device_status_view);
            deviceImage = (ImageView) findViewById(R.id.device_image_view);
            deviceNameView = (TextView) findViewById(R.id.device_name_view);
            deviceModelView = (TextView) findViewById(R.id.device_model_view);
            statusTextView = (TextView) findViewById(R.id.device_status_text_view);
            // The arrow view toggles the panel; the edit icon set up below also routes to onClick.
            findViewById(R.id.display_hide_view).setOnClickListener(this);
            //list布局
            expandLayout = (LinearLayout) findViewById(R.id.linear_layout);
            //创建动画
            expandAnimator = AnimatorUtil.getValueAnimator(300L, new DecelerateInterpolator(), this, 0.0f, 1.0f);
            closeAnimator = AnimatorUtil.getValueAnimator(300L, new DecelerateInterpolator(), this, 1.0f, 0.0f);

            imageView = (ImageView) findViewById(R.id.device_name_edit_view);
            imageView.setOnClickListener(this);
        }

        //动画回调
        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            // Height is round(expandedHeight × fraction), so 226 px at 0.5 gives 113. Closing ends
            // at 0, which onClick later reads as the closed state.
            float value = (float) animation.getAnimatedValue();
            //布局参数
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expandLayout.getLayoutParams();
            layoutParams.height = Math.round(expandedHeight * value);
            //重新设置
            expandLayout.setLayoutParams(layoutParams);
        }

        @Override
        public final void onBind(int position) {
            // The edit icon is hidden at the start of every bind, and no branch below shows it.
            imageView.setVisibility(View.GONE);
            Object itemBean = AdapterMinModeDeviceMonitorBase.getDeviceList(AdapterMinModeDeviceMonitorBase.this).get(position);

            if (itemBean instanceof DeviceBean) {
                DeviceBean deviceBean = (DeviceBean) itemBean;
                //状态
                statusImage.setVisibility(View.GONE);
                // Status 1 means online throughout this branch (green dot, online text, green
                // border); any other status is shown as offline in red.
                statusImage.setImageResource(deviceBean.getStatus() == 1 ? R.mipmap.green_yuan : R.mipmap.gray_yuan);
                //当前设备 是否在线
                if (deviceBean.getStatus() == 1) {
                    statusTextView.setText(R.string.oasis_status_online);
                    statusTextView.setTextColor(AdapterMinModeDeviceMonitorBase.getGreenColor(
                            AdapterMinModeDeviceMonitorBase.this, R.color.oasis_color_22835A));
                    statusTextView.setBackgroundResource(R.drawable.rounded_rectangle_line_22835a_r5);
                } else {
                    statusTextView.setText(R.string.oasis_status_offline);
                    statusTextView.setTextColor(AdapterMinModeDeviceMonitorBase.getRedColor(
                            AdapterMinModeDeviceMonitorBase.this, R.color.oasis_color_ca483e));
                    statusTextView.setBackgroundResource(R.drawable.rounded_rectangle_line_ca483e_r5);
                }
                //设备名称
                if (showSerialNumber) {
                    String devSn = deviceBean.getDevSn();
                    devSn = TextUtils.isEmpty(devSn) ? AdapterMinModeDeviceMonitorBase.getDefaultCountText(
                            AdapterMinModeDeviceMonitorBase.this, R.string.default_count_2) : devSn;
                    ViewUtil.setTextViewText(deviceNameView, devSn);
                } else {
                    ViewUtil.setTextViewText(deviceNameView, deviceBean.getDevAlias());
                }
                //设备型号
                ViewUtil.setTextViewText(deviceModelView, deviceBean.getDevModel());
                //监控数据
                List<IntStrBean> keyValueList = deviceBean.getMinModeInfoList();
                // Builds the key/value rows on the holder's first bind and fills them on every
                // bind.
                bindNameValues(keyValueList);
                //设备图片
                int imageId = DeviceUtil.getDevImageRes(deviceBean.getCustomType());
                // The image is picked from the device's custom type by DeviceUtil.
                deviceImage.setImageResource(imageId);
                return;
            }
            // AP rows reuse the device layout. In this branch the status dot's visibility and the
            // status text are not set.
            if (itemBean instanceof ApInfoBean) {
                ApInfoBean apInfoBean = (ApInfoBean) itemBean;
                //状态
                statusImage.setImageResource(apInfoBean.getStatus() == 1 ? R.mipmap.green_yuan : R.mipmap.gray_yuan);
                //AP名称
                ViewUtil.setTextViewText(deviceNameView, apInfoBean.getApName());
                //AP型号
                ViewUtil.setTextViewText(deviceModelView, apInfoBean.getApModel());
                //监控数据
                List<IntStrBean> keyValueList = apInfoBean.getMinModeInfoList();
                bindNameValues(keyValueList);
                //AP图片
                deviceImage.setImageResource(R.mipmap.min_mode_ap_img_new);
                return;
            }
            // Any other bean blanks the card with placeholders. This loop reads nameViews, so rows
            // must already exist from an earlier device or AP bind of this holder.
            statusImage.setImageResource(R.mipmap.gray_yuan);
            deviceNameView.setText(R.string.default_count_2);
            deviceModelView.setText(R.string.default_count_2);
            for (int i = 0; i < nameViews.size(); i++) {
                nameViews.get(i).setText(R.string.default_count_2);
                valueViews.get(i).setText(R.string.default_count_2);
            }
        }

        @Override
        public final void onClick(View v) {
            // Returns early when ViewUtil.isClickIllegal reports true, so neither the toggle nor
            // the edit callback fires.
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            if (v.getId() == R.id.display_hide_view) {
                //箭头旋转的角度
                float rotation = v.getRotation();
                //箭头旋转的动画
                ObjectAnimator animator;
                // The arrow flips between 0° and 180°. Any non-zero rotation, including one caught
                // mid-animation, animates back to 0.
                if (rotation == 0) {
                    animator = ObjectAnimator.ofFloat(v, "rotation", rotation, 180);
                } else {
                    animator = ObjectAnimator.ofFloat(v, "rotation", rotation, 0);
                }
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(300);
                animator.start();
                //显示/隐藏
                if (expandLayout.getHeight() == 0) {
                    expandAnimator.start();//显示
                } else {
                    closeAnimator.start();//隐藏
                }
                return;
            }
            // The edit icon reports its own id and the adapter position to mOtherClickListener,
            // with no view argument.
            if (v.getId() == R.id.device_name_edit_view) {
                //编辑设备的别名
                AdapterMinModeDeviceMonitorBase.getOtherClickListener(AdapterMinModeDeviceMonitorBase.this)
                        .onOtherClickListener(R.id.device_name_edit_view, getAdapterPosition(), null);
            }
        }
    }

    /**
     * 设备运行状态
     */
    public final class DeviceRunInfoViewHolder extends BaseRecyclerViewHolder {
        //CPU利用率
        public TextView cpuRateView;
        //内存使用率
        public TextView memoryRateView;
        //上行速率
        public TextView upSpeedView;
        //下行速率
        public TextView downSpeedView;

        //上行速率单位
        public TextView upSpeedUnitView;
        //下行速率单位
        public TextView downSpeedUnitView;

        //终端总数
        public LinearLayout clientCountLayout;
        //5G/2.4G
        public TextView clientCount5gView;
        public TextView clientCount24gView;

        //POE
        public FrameLayout poePowerLayout;
        public View lineView1;
        //CPU/内存
        public LinearLayout cpuRateLayout;
        public LinearLayout memRateLayout;
        public View lineView2;

        /**
         * The bar's max and progress are reset from the PoE used/remaining pair on every bind of a
         * SIMPLE_SWITCH.
         */
        public ProgressBar poePowerBar;
        public TextView poeUsedPowerView;
        public TextView poeResidualPowerView;

        public DeviceRunInfoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            cpuRateView = (TextView) findViewById(R.id.cpu_rate_view);
            memoryRateView = (TextView) findViewById(R.id.memory_rate_view);

            upSpeedView = (TextView) findViewById(R.id.up_speed_view);
            downSpeedView = (TextView) findViewById(R.id.down_speed_view);

            upSpeedUnitView = (TextView) findViewById(R.id.up_speed_unit_view);
            downSpeedUnitView = (TextView) findViewById(R.id.down_speed_unit_view);

            clientCountLayout = (LinearLayout) findViewById(R.id.client_count_layout);
            clientCount5gView = (TextView) findViewById(R.id.client_count_5g_view);
            clientCount24gView = (TextView) findViewById(R.id.client_count_24g_view);

            poePowerLayout = (FrameLayout) findViewById(R.id.poe_power_layout);
            cpuRateLayout = (LinearLayout) findViewById(R.id.cpu_rate_layout);
            memRateLayout = (LinearLayout) findViewById(R.id.mem_rate_layout);
            lineView1 = findViewById(R.id.line_view_1);
            lineView2 = findViewById(R.id.line_view_2);
            poePowerBar = (ProgressBar) findViewById(R.id.poe_power_progress_bar);
            poeUsedPowerView = (TextView) findViewById(R.id.poe_used_power_view);
            poeResidualPowerView = (TextView) findViewById(R.id.poe_residue_power_view);
        }

        @Override
        public final void onBind(int position) {
            // Cast without a type check; getItemViewType sends only DeviceRunInfoBean to this
            // layout.
            DeviceRunInfoBean runInfoBean = (DeviceRunInfoBean) AdapterMinModeDeviceMonitorBase
                    .getRunInfoList(AdapterMinModeDeviceMonitorBase.this).get(position);
            //CPU
            String cpuRatio = runInfoBean.getCpuRatio();
            // Each empty string from the bean falls back: ratios and speeds to default_count_1,
            // units to unit_kbps.
            cpuRatio = TextUtils.isEmpty(cpuRatio) ? AdapterMinModeDeviceMonitorBase.getCpuDefaultText(
                    AdapterMinModeDeviceMonitorBase.this, R.string.default_count_1) : cpuRatio;
            cpuRateView.setText(cpuRatio);
            //内存占用率
            String memoryRatio = runInfoBean.getMemoryRatio();
            memoryRatio = TextUtils.isEmpty(memoryRatio) ? AdapterMinModeDeviceMonitorBase.getMemDefaultText(
                    AdapterMinModeDeviceMonitorBase.this, R.string.default_count_1) : memoryRatio;
            memoryRateView.setText(memoryRatio);
            //上行速率
            String upSpeed = runInfoBean.getUpSpeed();
            upSpeed = TextUtils.isEmpty(upSpeed) ? AdapterMinModeDeviceMonitorBase.getUpSpeedDefaultText(
                    AdapterMinModeDeviceMonitorBase.this, R.string.default_count_1) : upSpeed;
            upSpeedView.setText(upSpeed);
            //下行速率
            String downSpeed = runInfoBean.getDownSpeed();
            downSpeed = TextUtils.isEmpty(downSpeed) ? AdapterMinModeDeviceMonitorBase.getDownSpeedDefaultText(
                    AdapterMinModeDeviceMonitorBase.this, R.string.default_count_1) : downSpeed;
            downSpeedView.setText(downSpeed);
            //上行速率单位
            String upUnit = runInfoBean.getUpUnit();
            upUnit = TextUtils.isEmpty(upUnit) ? AdapterMinModeDeviceMonitorBase.getUpUnitText(
                    AdapterMinModeDeviceMonitorBase.this, R.string.unit_kbps) : upUnit;
            upSpeedUnitView.setText(upUnit);
            //下行速率单位
            String downUnit = runInfoBean.getDownUnit();
            downUnit = TextUtils.isEmpty(downUnit) ? AdapterMinModeDeviceMonitorBase.getDownUnitText(
                    AdapterMinModeDeviceMonitorBase.this, R.string.unit_kbps) : downUnit;
            downSpeedUnitView.setText(downUnit);
            //客户端数量
            clientCountLayout.setVisibility(showClientCount ? View.VISIBLE : View.GONE);
            //POE
            poePowerLayout.setVisibility(deviceType == DeviceCustomType.SIMPLE_SWITCH ? View.VISIBLE : View.GONE);
            //CPU/内存利用率
            cpuRateLayout.setVisibility(deviceType == DeviceCustomType.SIMPLE_SWITCH ? View.GONE : View.VISIBLE);
            // SIMPLE_SWITCH swaps CPU, memory and their separators for the PoE block. Every other
            // type shows CPU and memory and hides PoE.
            memRateLayout.setVisibility(deviceType == DeviceCustomType.SIMPLE_SWITCH ? View.GONE : View.VISIBLE);
            //占位
            lineView1.setVisibility(deviceType == DeviceCustomType.SIMPLE_SWITCH ? View.GONE : View.VISIBLE);
            lineView2.setVisibility(deviceType == DeviceCustomType.SIMPLE_SWITCH ? View.GONE : View.VISIBLE);
            // Counts are filled only when the block is visible, and a null bean puts
            // default_count_1 in both. keyStr goes to the 5G view and valueStr to the 2.4G view.
            if (showClientCount) {
                StrStrBean clientCountBean = runInfoBean.getClientCountBean();
                if (clientCountBean == null) {
                    clientCount5gView.setText(R.string.default_count_1);
                    clientCount24gView.setText(R.string.default_count_1);
                } else {
                    TextView value1View = clientCount5gView;
                    String value1 = clientCountBean.getKeyStr();
                    ViewUtil.setTextViewText(value1View, value1);

                    TextView value2View = clientCount24gView;
                    String value2 = clientCountBean.getValueStr();
                    ViewUtil.setTextViewText(value2View, value2);
                }
            }
            // POE 功率
            if (deviceType == DeviceCustomType.SIMPLE_SWITCH) {
                // Index 0 is used power and index 1 is remaining power, both shown in watts.
                int[] poePowerArray = runInfoBean.getPoePower();
                // A missing array, fewer than two values, or any negative value shows an empty
                // 0/100 bar with placeholder texts.
                if (poePowerArray == null
                        || poePowerArray.length < 2
                        || poePowerArray[0] < 0
                        || poePowerArray[1] < 0) {
                    poePowerBar.setMax(100);
                    poePowerBar.setProgress(0);
                    poeUsedPowerView.setText(R.string.default_count_1);
                    poeResidualPowerView.setText(R.string.default_count_1);
                } else {
                    // The bar spans used + remaining. For example, 30 and 90 give max 120 and
                    // progress 30, with labels "30W" and "90W".
                    poePowerBar.setMax(poePowerArray[0] + poePowerArray[1]);
                    poePowerBar.setProgress(poePowerArray[0]);
                    poeUsedPowerView.setText(poePowerArray[0] + "W");
                    poeResidualPowerView.setText(poePowerArray[1] + "W");
                }
            }
        }
    }

    /**
     * 带选择状态的 item
     */
    public final class BoolIntViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        //选中时显示
        public View placeholderView1;
        //最后一条时显示的占位
        public View placeholderView2;
        //分割线
        public View lineView;
        //标题文本
        public TextView textView;

        //构造方法
        public BoolIntViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 初始化控件
         */
        @Override
        public final void initView() {
            placeholderView1 = findViewById(R.id.placeholder_view_1);
            placeholderView2 = findViewById(R.id.placeholder_view_2);
            lineView = findViewById(R.id.line_view);
            textView = (TextView) findViewById(R.id.text_view);
            // The whole item row is the click target.
            findViewById(R.id.item_layout).setOnClickListener(this);
        }

        /**
         * 绑定数据
         */
        @Override
        public final void onBind(int position) {
            // mBeanList is shared with other row types, hence the class check. A bean of another
            // class leaves the previous texts in place.
            Object baseBean = AdapterMinModeDeviceMonitorBase.getConfigList(AdapterMinModeDeviceMonitorBase.this).get(position);
            if (baseBean instanceof BoolIntBean) {
                BoolIntBean boolIntBean = (BoolIntBean) baseBean;
                // Selected rows show placeholderView1 and hide the divider; unselected rows show
                // the divider.
                placeholderView1.setVisibility(boolIntBean.isStatus() ? View.VISIBLE : View.GONE);
                lineView.setVisibility(boolIntBean.isStatus() ? View.GONE : View.VISIBLE);
                textView.setText(boolIntBean.getValue());
            }
            // The bottom spacer appears on the last row of the whole adapter list (position ≥ size
            // − 1), not on the last config row.
            placeholderView2.setVisibility(position >= AdapterMinModeDeviceMonitorBase
                    .getConfigBeanList(AdapterMinModeDeviceMonitorBase.this).size() - 1 ? View.VISIBLE : View.GONE);
        }

        /**
         * item widget onClick
         */
        @Override
        public final void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // getAdapterPosition returns -1 while the holder has no position, so out-of-range
            // indexes are dropped before the list is read.
            int index = getAdapterPosition();
            if (index < 0 || index >= AdapterMinModeDeviceMonitorBase.getConfigClickList(AdapterMinModeDeviceMonitorBase.this).size()) {
                return;
            }
            Object itemBean = AdapterMinModeDeviceMonitorBase.getConfigClickItems(AdapterMinModeDeviceMonitorBase.this).get(index);
            if (itemBean instanceof BoolIntBean) {
                BoolIntBean boolIntBean = (BoolIntBean) itemBean;
                // Forwards the adapter position and the selected BoolIntBean to mListener.
                AdapterMinModeDeviceMonitorBase.getClickListener(AdapterMinModeDeviceMonitorBase.this)
                        .onItemClickListener(index, boolIntBean);
            }
        }

    }

    /**
     * 文本/图片
     */
    public final class TitleImageViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        //选中时显示
        public View placeholderView1;
        //最后一条时显示的占位
        public View placeholderView2;
        //分割线
        public View lineView;
        //文本
        public TextView textView;
        //图片
        public ImageView imageView;

        //构造方法
        public TitleImageViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 初始化控件
         */
        @Override
        public final void initView() {
            placeholderView1 = findViewById(R.id.placeholder_view_1);
            placeholderView2 = findViewById(R.id.placeholder_view_2);
            lineView = findViewById(R.id.line_view);
            textView = (TextView) findViewById(R.id.text_view);
            imageView = (ImageView) findViewById(R.id.image_view);
            findViewById(R.id.item_layout).setOnClickListener(this);
        }

        /**
         * 绑定数据
         */
        @Override
        public final void onBind(int position) {
            // The bottom spacer appears only when this row is at index size − 1 of the whole
            // adapter list.
            placeholderView2.setVisibility(position == AdapterMinModeDeviceMonitorBase
                    .getOperateList(AdapterMinModeDeviceMonitorBase.this).size() - 1 ? View.VISIBLE : View.GONE);
            Object baseBean = AdapterMinModeDeviceMonitorBase.getOperateItemList(AdapterMinModeDeviceMonitorBase.this).get(position);
            if (baseBean instanceof TitleImageBean) {
                TitleImageBean titleImageBean = (TitleImageBean) baseBean;
                imageView.setImageResource(titleImageBean.getImage());
                textView.setText(titleImageBean.getTitle());
                // Selected rows show placeholderView1 and hide the divider, as in the config rows.
                placeholderView1.setVisibility(titleImageBean.isStatus() ? View.VISIBLE : View.GONE);
                lineView.setVisibility(titleImageBean.isStatus() ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * item widget onClick
         */
        @Override
        public final void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // Same range guard as the config rows, since the position can be -1 or beyond a
            // changed list.
            int index = getAdapterPosition();
            if (index < 0 || index >= AdapterMinModeDeviceMonitorBase.getConfigItemList(AdapterMinModeDeviceMonitorBase.this).size()) {
                return;
            }
            Object itemBean = AdapterMinModeDeviceMonitorBase.getTitleItemList(AdapterMinModeDeviceMonitorBase.this).get(index);
            if (itemBean instanceof TitleImageBean) {
                // Passes the index and the TitleImageBean to mListener.
                AdapterMinModeDeviceMonitorBase.getItemClickListener(AdapterMinModeDeviceMonitorBase.this)
                        .onItemClickListener(index, itemBean);
            }
        }

    }

    /**
     * 设备监控页面-速率-折线图
     */
    public final class SpeedTrendViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView trendTimeTypeView;

        public LinearLayout selectInterfaceLayout;
        public TextView interfaceNameView;

        public TextView upUnitView;
        public TextView downUnitView;

        //坐标轴最大值：上行/下行
        public TextView upMaxValueView;
        /**
         * Shows the down-direction maximum, the counterpart of upMaxValueView.
         */
        public TextView downValueView;

        public LineChart trendChart;

        //设备监控的速率/终端速率
        public TextView speedTrendTitleView;
        public LinearLayout selectTrendTimeLayout;
        public TextView clickOptimizeUpFlow;
        public TextView clickOptimizeDownFlow;

        /**
         * Holds the current row's TrendSpeedBean so the bubble can look up the point under a
         * touch.
         */
        public BaseMarkerView<TrendSpeedBean> markerView;

        public SpeedTrendViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 更新曲线图
         */
        public final void updateChart(int upMaxValue, int downMaxValue, float maxValue,
                                      List<Entry> upEntryList, List<Entry> downEntryList) {
            //Y轴的最大值
            YAxis leftAxis = trendChart.getAxisLeft();
            // The Y range is symmetric around zero, which leaves room for negative down values
            // such as the −0.001 used by the default graph.
            leftAxis.setAxisMaximum(maxValue);
            leftAxis.setAxisMinimum(-maxValue);
            //顶部上下行最大值
            TextViewUtil.setPrefixedText(upMaxValue, "", upMaxValueView);
            // The top labels show the integer maxima; the float maxValue only sets the axis range.
            downValueView.setText("" + downMaxValue);
            //自适应左边距 MarginLeft
            String upMaxValueText = Integer.valueOf(Math.max(upMaxValue, downMaxValue)).toString();
            // The left margin grows 18 px for each digit beyond two in the larger maximum; for
            // example, 1500 has 4 digits and gives 36 px. Maxima of one or two digits set the
            // margin to 0.
            int maxEntryCharSize = upMaxValueText.length();
            FrameLayout parentLayout = (FrameLayout) findViewById(R.id.wan_speed_trend_chart_layout);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
            layoutParams.leftMargin = maxEntryCharSize >= 2 ? Math.round((maxEntryCharSize - 2) * 18) : 0;
            //表格数据
            LineData mLineData = new LineData();
            // Up series in blue with its fill, down series in orange, both in one LineData.
            addLineDataSet(mLineData, upEntryList, "up_inter", R.color.oasis_color_5a7df8, R.drawable.new_home_client_tread_map_bg);
            addLineDataSet(mLineData, downEntryList, "down_inter", R.color.oasis_color_fe7b40, R.drawable.tread_map_bg_2);
            //设置曲线图数据
            trendChart.clear();
            // Clearing first drops the old data; invalidate then redraws, and animateX replays a
            // 500 ms left-to-right reveal on every bind.
            trendChart.setData(mLineData);
            //刷新数据
            trendChart.invalidate();
            trendChart.animateX(500);
        }

        @Override
        public final void initView() {
            //选择时间类型
            trendTimeTypeView = (TextView) findViewById(R.id.trend_time_type_view);
            //选择接口
            interfaceNameView = (TextView) findViewById(R.id.interface_name_view);
            //上行单位
            upUnitView = (TextView) findViewById(R.id.up_unit_view);
            //下行单位
            downUnitView = (TextView) findViewById(R.id.down_unit_view);
            //上行最大值
            upMaxValueView = (TextView) findViewById(R.id.up_max_value_view);
            //下行最大值
            downValueView = (TextView) findViewById(R.id.down_value_view);
            //拿到图表对象
            trendChart = (LineChart) findViewById(R.id.trend_chart);
            //图形属性设置
            styleChart(trendChart);
            //创建气泡觉对象
            markerView = new BaseMarkerView<TrendSpeedBean>(
                    AdapterMinModeDeviceMonitorBase.getThirdHostContext(AdapterMinModeDeviceMonitorBase.this)) {
                @Override
                public final void onMarkRefreshContent(int entryIndex, TextView markContentView,
                                                       TextView upView, TextView downView) {
                    // With no bean or an empty up list, the bubble shows the no-data text and
                    // hides both value lines.
                    if (dataBean == null || ArrayUtil.isEmpty(dataBean.getUpEntryList())) {
                        markContentView.setText(R.string.device_monitor_temporary_no_data);
                        upView.setVisibility(View.GONE);
                        downView.setVisibility(View.GONE);
                        return;
                    }
                    try {
                        // Up and down lists are read at the same index, so they must align. A
                        // failed cast or an out-of-range index is caught below, and the bubble
                        // keeps its last texts.
                        SpeedPointBean upSpeedPointBean = (SpeedPointBean) dataBean.getUpEntryList().get(entryIndex);
                        SpeedPointBean downSpeedPointBean = (SpeedPointBean) dataBean.getDownEntryList().get(entryIndex);
                        int displayMode = AdapterMinModeDeviceMonitorBase.getDisplayMode(AdapterMinModeDeviceMonitorBase.this);
                        //时间点信息
                        if (displayMode == 1) {
                            // Display mode 1 shows the point's time text as is. Other modes pass
                            // it to TimeUtil2.transUtcTimeToZoneTime with HH:mm for today and
                            // MM-dd HH:mm for 7 or 30 days.
                            ViewUtil.setTextViewText(markContentView, upSpeedPointBean.getTime());
                        } else {
                            final String format = AdapterMinModeDeviceMonitorBase.getTimeType(AdapterMinModeDeviceMonitorBase.this)
                                    == R.string.oasis_app_today ? "HH:mm" : "MM-dd HH:mm";
                            String formatTime = TimeUtil2.transUtcTimeToZoneTime(upSpeedPointBean.getTime(), format);
                            ViewUtil.setTextViewText(markContentView, formatTime);
                        }
                        //上行
                        upView.setVisibility(View.VISIBLE);
                        // Mode 1 formats the speed with getSpeedAndUnit2 and other modes with
                        // getSpeedAndUnit, each after the localized up label.
                        String upMarkText = AdapterMinModeDeviceMonitorBase.getDisplayMode(AdapterMinModeDeviceMonitorBase.this) == 1 ?
                                AdapterMinModeDeviceMonitorBase.getUpSpeedLabel(AdapterMinModeDeviceMonitorBase.this,
                                        R.string.device_monitor_up_speed_colon) + getSpeedAndUnit2(upSpeedPointBean.getSpeed()) :
                                AdapterMinModeDeviceMonitorBase.getUpSpeedLabelB(AdapterMinModeDeviceMonitorBase.this,
                                        R.string.device_monitor_up_speed_colon) + getSpeedAndUnit(upSpeedPointBean.getSpeed());
                        upView.setText(upMarkText);
                        //下行
                        downView.setVisibility(View.VISIBLE);
                        // Same rule as the up line, applied to the down point.
                        String downMarkText = AdapterMinModeDeviceMonitorBase.getDisplayMode(AdapterMinModeDeviceMonitorBase.this) == 1 ?
                                AdapterMinModeDeviceMonitorBase.getDownSpeedLabel(AdapterMinModeDeviceMonitorBase.this,
                                        R.string.device_monitor_down_speed_colon) + getSpeedAndUnit2(downSpeedPointBean.getSpeed()) :
                                AdapterMinModeDeviceMonitorBase.getDownSpeedLabelB(AdapterMinModeDeviceMonitorBase.this,
                                        R.string.device_monitor_down_speed_colon) + getSpeedAndUnit(downSpeedPointBean.getSpeed());
                        downView.setText(downMarkText);
                    } catch (Exception e) {

                    }
                }
            };
            //设置给图标
            markerView.setChartView(trendChart);
            // The marker gets the chart reference so it can place the bubble relative to the
            // chart, then it is installed.
            trendChart.setMarker(markerView);
            //设备监控的速率/终端速率
            speedTrendTitleView = (TextView) findViewById(R.id.speed_trend_title_view);
            //上行
            clickOptimizeUpFlow = (TextView) findViewById(R.id.click_optimize_up_flow);
            //下行
            clickOptimizeDownFlow = (TextView) findViewById(R.id.click_optimize_down_flow);
            //监控日期布局
            selectTrendTimeLayout = (LinearLayout) findViewById(R.id.select_trend_time_layout);
            //接口名称
            selectInterfaceLayout = (LinearLayout) findViewById(R.id.select_interface_layout);
            //监听
            trendTimeTypeView.setOnClickListener(this);   //点击日期选择
            // Both selectors report through onClick with their own view id.
            interfaceNameView.setOnClickListener(this);  //点击接口选择
        }

        @Override
        public final void onBind(int position) {
            //监控日期类型：今日/近7天/近30天
            trendTimeTypeView.setText(AdapterMinModeDeviceMonitorBase.getTimeType(AdapterMinModeDeviceMonitorBase.this));
            //接口名称，初始默认展示为全部
            interfaceNameView.setText(AdapterMinModeDeviceMonitorBase.getAllText(AdapterMinModeDeviceMonitorBase.this));
            //设备监控的速率/终端速率 监控日期 选择
            selectTrendTimeLayout.setVisibility(AdapterMinModeDeviceMonitorBase.getDisplayMode(AdapterMinModeDeviceMonitorBase.this) == 1
                    ? View.GONE : View.VISIBLE);
            //接口 选择
            if (deviceType == DeviceCustomType.SIMPLE_SWITCH) {
                //无接口可选择
                selectInterfaceLayout.setVisibility(View.GONE);
            } else {
                // Interface selection is hidden for SIMPLE_SWITCH and in display mode 1, while the
                // time selector above is hidden only in mode 1.
                selectInterfaceLayout.setVisibility(AdapterMinModeDeviceMonitorBase.getDisplayMode(AdapterMinModeDeviceMonitorBase.this) == 1
                        ? View.GONE : View.VISIBLE);
            }
            // Title and series labels switch to client-speed wording in mode 1.
            speedTrendTitleView.setText(AdapterMinModeDeviceMonitorBase.getDisplayMode(AdapterMinModeDeviceMonitorBase.this) == 1 ?
                    R.string.oasis_client_speed : R.string.device_monitor_speed_monitor);
            clickOptimizeUpFlow.setText(AdapterMinModeDeviceMonitorBase.getDisplayMode(AdapterMinModeDeviceMonitorBase.this) == 1 ?
                    R.string.click_optimize_up_flow : R.string.oasis_up_speed);
            clickOptimizeDownFlow.setText(AdapterMinModeDeviceMonitorBase.getDisplayMode(AdapterMinModeDeviceMonitorBase.this) == 1 ?
                    R.string.click_optimize_down_flow : R.string.oasis_down_speed);
            // The x range and label count are reset from timeType on each bind, so a changed
            // period shows once the row rebinds.
            AdapterMinModeDeviceMonitorBase.applyXAxisLabels(AdapterMinModeDeviceMonitorBase.this, trendChart);
            //数据绑定
            Object itemBean = AdapterMinModeDeviceMonitorBase.getTrendSpeedList(AdapterMinModeDeviceMonitorBase.this).get(position);
            // Only a TrendSpeedBean with a non-empty up list draws real data; anything else falls
            // through to the placeholder chart.
            if (itemBean instanceof TrendSpeedBean) {
                TrendSpeedBean bean = (TrendSpeedBean) itemBean;
                //绑定数据
                markerView.setDataBean(bean);
                if (!ArrayUtil.isEmpty(bean.getUpEntryList())) {
                    //上行的速率单位
                    upUnitView.setText(StringBuilderUtil.startBuilder("( ").append(bean.getUpUnit()).append(" )").toString());
                    //下行的速率的单位
                    downUnitView.setText(StringBuilderUtil.startBuilder("( ").append(bean.getDownUnit()).append(" )").toString());
                    //监控的上行/下行数据集合
                    updateChart(bean.getUpMaxY(), bean.getDownMaxY(), bean.getMaxValue(), bean.getUpEntryList(), bean.getDownEntryList());
                    // Mode 1 clears the unit labels just set above, leaving them empty.
                    if (AdapterMinModeDeviceMonitorBase.getDisplayMode(AdapterMinModeDeviceMonitorBase.this) == 1) {
                        upUnitView.setText("");
                        downUnitView.setText("");
                    }
                    return;
                }
            }
            // Clearing the marker's bean makes a touch show the no-data text.
            markerView.setDataBean(null);
            //绘制默认图形
            ArrayList<Entry> upEntryList = new ArrayList<>();
            ArrayList<Entry> downEntryList = new ArrayList<>();
            // One near-zero point per series, at ±0.001, draws flat lines on a ±10 axis, with 10
            // shown as both maxima.
            upEntryList.add(new Entry(0, 0.001f));
            downEntryList.add(new Entry(0, -0.001f));
            updateChart(10, 10, 10, upEntryList, downEntryList);
            if (AdapterMinModeDeviceMonitorBase.getDisplayMode(AdapterMinModeDeviceMonitorBase.this) == 1) {
                upUnitView.setText("");
                downUnitView.setText("");
            } else {
                // Outside mode 1, the placeholder labels assume Kbps.
                upUnitView.setText("( Kbps )");
                downUnitView.setText("( Kbps )");
            }
        }

        @Override
        public final void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // Every click (time type or interface) goes to mOtherClickListener with the view id,
            // the adapter position and the view.
            AdapterMinModeDeviceMonitorBase.getOtherClickListenerB(AdapterMinModeDeviceMonitorBase.this)
                    .onOtherClickListener(v.getId(), getAdapterPosition(), v);
        }
    }

    /**
     * 其他的趋势图，如CPU、内存等
     */
    public final class OtherTrendViewHolder extends BaseRecyclerViewHolder {
        public TextView titleView;

        public TextView text1View;
        public TextView text2View;
        public TextView text3View;
        public TextView text4View;

        public LineChart trendChart;
        public View placeholderView;

        /**
         * Holds the current row's TrendCountBean for the touch bubble.
         */
        public BaseMarkerView<TrendCountBean> markerView;

        public OtherTrendViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 更新曲线图
         */
        public final void updateChart(int originMaxValue, List<Entry> entryList) {
            //Y坐标最大值
            YAxis leftAxis = trendChart.getAxisLeft();
            // The axis top is the raw maximum, while the four text labels below use a value that
            // is a multiple of 4.
            leftAxis.setAxisMaximum(originMaxValue);
            String maxText = Integer.valueOf(originMaxValue).toString();
            int maxEntryCharSize = maxText.length();
            //不能被4整除时重新计算最大值
            int quotient = 4;
            int remainder = 1;
            // A maximum already divisible by 4 is kept; otherwise
            // ArithmeticUtil.scaleAndOffset(max, 4, 1, 4) supplies the label top.
            int finnalMaxValue = originMaxValue % quotient == 0 ? originMaxValue :
                    ArithmeticUtil.scaleAndOffset(originMaxValue, quotient, remainder, 4);
            //y坐标值
            int finnalCount = finnalMaxValue / quotient;
            // Labels from top to bottom are the max and ¾, ½ and ¼ of it, so 100 gives 100, 75, 50
            // and 25.
            TextViewUtil.setPrefixedText(finnalMaxValue, "", text1View);
            text2View.setText("" + finnalCount * 3);
            text3View.setText("" + finnalCount * 2);
            TextViewUtil.setPrefixedText(finnalCount, "", text4View);
            // The same 18 px per extra digit margin as the speed chart, measured on the raw
            // maximum; 100 gives 18 px.
            FrameLayout parentLayout = (FrameLayout) findViewById(R.id.wan_speed_trend_chart_layout);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
            layoutParams.leftMargin = maxEntryCharSize >= 2 ? Math.round((maxEntryCharSize - 2) * 18) : 0;
            parentLayout.setLayoutParams(layoutParams);

            //表格数据
            LineData mLineData = new LineData();
            // Only one series is drawn, using the up colours and fill.
            addLineDataSet(mLineData, entryList, "up_inter", R.color.oasis_color_5a7df8, R.drawable.new_home_client_tread_map_bg);
            //设置曲线图数据
            trendChart.clear();
            trendChart.setData(mLineData);
            //刷新数据
            trendChart.invalidate();
            trendChart.animateX(500);
        }

        @Override
        public final void initView() {
            //标题
            titleView = (TextView) findViewById(R.id.title_view);
            //TextView
            text1View = (TextView) findViewById(R.id.text_view_1);
            text2View = (TextView) findViewById(R.id.text_view_2);
            text3View = (TextView) findViewById(R.id.text_view_3);
            text4View = (TextView) findViewById(R.id.text_view_4);
            //拿到图表对象
            trendChart = (LineChart) findViewById(R.id.trend_chart);
            //图形属性设置
            styleChart(trendChart);
            //创建气泡觉对象
            markerView = new BaseMarkerView<TrendCountBean>(
                    AdapterMinModeDeviceMonitorBase.getFourthHostContext(AdapterMinModeDeviceMonitorBase.this)) {
                @Override
                public final void onMarkRefreshContent(int entryIndex, TextView markContentView,
                                                       TextView upView, TextView downView) {
                    // With no bean or no entries, the bubble shows the no-data text and hides both
                    // value lines.
                    if (dataBean == null || ArrayUtil.isEmpty(dataBean.getEntryList())) {
                        markContentView.setText(R.string.device_monitor_temporary_no_data);
                        upView.setVisibility(View.GONE);
                        downView.setVisibility(View.GONE);
                        return;
                    }
                    try {
                        // The point is read at the highlighted entry index. A failed cast or
                        // lookup is caught below, and the bubble keeps its last texts.
                        CountPointBean pointBean = (CountPointBean) dataBean.getEntryList().get(entryIndex);
                        //时间点信息
                        if (AdapterMinModeDeviceMonitorBase.getDisplayMode(AdapterMinModeDeviceMonitorBase.this) == 1) {
                            ViewUtil.setTextViewText(markContentView, pointBean.getTime());
                        } else {
                            final String format = AdapterMinModeDeviceMonitorBase.getTimeType(AdapterMinModeDeviceMonitorBase.this)
                                    == R.string.oasis_app_today ? "HH:mm" : "MM-dd HH:mm";
                            String formatTime = TimeUtil2.transUtcTimeToZoneTime(pointBean.getTime(), format);
                            ViewUtil.setTextViewText(markContentView, formatTime);
                        }
                        //只显示一行数值
                        downView.setVisibility(View.GONE);
                        upView.setVisibility(View.VISIBLE);
                        // The label is CPU when the bean's title is the CPU monitor string and
                        // memory for any other title, followed by the count and a percent unit.
                        String markUpText = dataBean.getTitleStr() == R.string.device_monitor_cpu_monitor ?
                                AdapterMinModeDeviceMonitorBase.getCpuLabel(AdapterMinModeDeviceMonitorBase.this,
                                        R.string.device_monitor_cpu_colon) + pointBean.getCount()
                                        + AdapterMinModeDeviceMonitorBase.getUnitPercentText(AdapterMinModeDeviceMonitorBase.this,
                                        R.string.unit_percent) :
                                AdapterMinModeDeviceMonitorBase.getMemLabel(AdapterMinModeDeviceMonitorBase.this,
                                        R.string.device_monitor_memory_colon) + pointBean.getCount()
                                        + AdapterMinModeDeviceMonitorBase.getUnitPercentTextB(AdapterMinModeDeviceMonitorBase.this,
                                        R.string.unit_percent);
                        upView.setText(markUpText);
                    } catch (Exception e) {

                    }
                }
            };
            //设置给图标
            markerView.setChartView(trendChart);
            trendChart.setMarker(markerView);
            placeholderView = findViewById(R.id.placeholder_view);
        }

        @Override
        public final void onBind(int position) {
            // The spacer shows only on the final row of the adapter list.
            placeholderView.setVisibility(position == AdapterMinModeDeviceMonitorBase
                    .getTrendCountList(AdapterMinModeDeviceMonitorBase.this).size() - 1 ? View.VISIBLE : View.GONE);
            // The x range follows timeType on each bind, as for the speed chart.
            AdapterMinModeDeviceMonitorBase.applyXAxisLabels(AdapterMinModeDeviceMonitorBase.this, trendChart);
            //数据绑定
            Object itemBean = AdapterMinModeDeviceMonitorBase.getTrendCountItems(AdapterMinModeDeviceMonitorBase.this).get(position);
            if (itemBean instanceof TrendCountBean) {
                TrendCountBean bean = (TrendCountBean) itemBean;
                //绑定数据
                markerView.setDataBean(bean);
                //标题
                titleView.setText(bean.getTitleStr());
                // A TrendCountBean with entries draws its own maximum. Otherwise a single point at
                // (0,0) is drawn on a 0–100 scale and the marker shows no data.
                if (!ArrayUtil.isEmpty(bean.getEntryList())) {
                    //监控数据集合
                    updateChart(bean.getMaxY(), bean.getEntryList());
                    return;
                }
            }
            markerView.setDataBean(null);
            //绘制默认图形
            ArrayList<Entry> entryList = new ArrayList<>();
            ChartEntryUtils.addChartEntry(0.0f, 0.0f, entryList);
            updateChart(100, entryList);
        }
    }
    //</editor-fold>

    /**
     * 设置 x 轴刻度标签数量及最大值
     * 7天和30天时设置标签数量和对应的最大值
     * 否则提供默认值
     */
    public static void applyXAxisLabels(AdapterMinModeDeviceMonitorBase base, LineChart chart) {
        //X轴的最大值
        XAxis xAxis = chart.getXAxis();
        // Ranges follow the point counts: today 0–287 (288 points), 7 days 0–2015 (7 × 288), 30
        // days 0–8639 (15 × 576). The forced label counts 7, 8 and 16 space the labels so that
        // getFormattedValue's rounding lands on whole indexes.
        if (base.timeType == R.string.oasis_app_7_day) {
            xAxis.setLabelCount(8, true);
            xAxis.setAxisMaximum(2015f);
        } else if (base.timeType == R.string.oasis_app_30_day) {
            xAxis.setLabelCount(16, true);
            xAxis.setAxisMaximum(8639f);
        } else {
            xAxis.setLabelCount(7, true);
            // Any other timeType, including the initial 0, uses the today range.
            xAxis.setAxisMaximum(287f);
        }
    }

    /**
     * 曲线图折线和阴影颜色
     */
    public final void addLineDataSet(LineData mLineData, List<Entry> upEntryList, String lineLabel,
                                     int lineColor, int fillDrawable) {
        // Builds one styled series from the entries and appends it to mLineData. lineLabel never
        // shows on screen, because styleChart turns the legend off.
        LineDataSet upDataSet = new LineDataSet(upEntryList, lineLabel);
        //折线颜色
        upDataSet.setColor(getColor(lineColor));
        //不绘制圆点
        upDataSet.setDrawCircles(false);
        //折线宽度
        upDataSet.setLineWidth(0.6f);
        //不绘制数值
        upDataSet.setDrawValues(false);
        //阴影填充
        Drawable drawable = ContextCompat.getDrawable(mContext, fillDrawable);
        // The fill uses a drawable resource rather than a colour, so its look comes from that
        // resource.
        upDataSet.setDrawFilled(true);
        upDataSet.setFillDrawable(drawable);
        //圆滑曲线/折线
        upDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //添加到表格数据
        mLineData.addDataSet(upDataSet);
    }

    /**
     * 曲线图底部x轴/ y轴坐标系
     */
    public final void styleChart(LineChart chart) {
        // enable touch gestures
        chart.setTouchEnabled(true);
        //是否可以缩放
        chart.setScaleEnabled(false);
        //右侧Y轴禁用
        chart.getAxisRight().setEnabled(false);
        //Y轴左标
        YAxis leftAxis = chart.getAxisLeft();
        // The left axis is kept only for its dashed grid, with no line and no labels; the holders
        // draw their maximum values in their own text views.
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);        // 不绘制Y轴线
        leftAxis.setDrawLabels(false);         // 不绘制Y轴标签
        //表格 坐标系
        leftAxis.setLabelCount(5, true);
        //绘制网格线：true
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.4f);          //网格线
        leftAxis.setGridColor(getColor(R.color.oasis_color_df));
        leftAxis.enableGridDashedLine(5, 3, 0); //虚线分割
        leftAxis.setDrawZeroLine(false);   // 不绘制0所在的网格线
        // Y轴的最大值
        leftAxis.setAxisMaximum(100f);
        // These 0–100 defaults hold until a bind calls updateChart, which replaces the range.
        leftAxis.setAxisMinimum(0f);
        //X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);// 绘制文字等
        xAxis.setDrawLabels(true);//文字显示
        xAxis.setTextColor(getColor(R.color.text_color_999));//文字颜色
        xAxis.setTextSize(10.3f);//文字大小
        xAxis.setDrawAxisLine(false);   //是否绘制坐标线-下面的横轴
        xAxis.setDrawGridLines(false); //绘制网格线
        //绘制坐标在下
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels on whole values.
        xAxis.setGranularity(1f);
        //授予X轴最大值
        xAxis.setAxisMaximum(287f);
        //X轴标签的显示规则
        xAxis.setValueFormatter(this);
        //不显示图例
        chart.getLegend().setEnabled(false);
        //不绘制描述
        Description description = new Description();
        // A disabled Description removes the chart's default description text.
        description.setEnabled(false);
        chart.setDescription(description);
    }

    //<editor-fold desc="Getter">

    public static OnOtherClickListener getOtherClickListener(AdapterMinModeDeviceMonitorBase base) {
        // Static accessors let the inner holders read adapter fields. Several names return the
        // same object, so every list getter below indexes the one shared mBeanList and every
        // context getter returns mContext.
        return base.mOtherClickListener;
    }

    public static Context getHostContext(AdapterMinModeDeviceMonitorBase base) {
        return base.mContext;
    }

    public static Context getItemContext(AdapterMinModeDeviceMonitorBase base) {
        return base.mContext;
    }

    public static List<Object> getRunInfoList(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static String getDownSpeedDefaultText(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static String getUpUnitText(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static String getDownUnitText(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static Context getSecondHostContext(AdapterMinModeDeviceMonitorBase base) {
        return base.mContext;
    }

    public static List<Object> getTitleItemList(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static OnItemClickListener getItemClickListener(AdapterMinModeDeviceMonitorBase base) {
        return base.mListener;
    }

    public static List<Object> getConfigList(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static List<Object> getConfigBeanList(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static List<Object> getConfigClickList(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static List<Object> getConfigClickItems(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static OnItemClickListener getClickListener(AdapterMinModeDeviceMonitorBase base) {
        return base.mListener;
    }

    public static Context getThirdHostContext(AdapterMinModeDeviceMonitorBase base) {
        return base.mContext;
    }

    public static int getDisplayMode(AdapterMinModeDeviceMonitorBase base) {
        // displayMode and timeType are read live through these, so holders see changes on their
        // next bind or marker refresh.
        return base.displayMode;
    }

    public static int getTimeType(AdapterMinModeDeviceMonitorBase base) {
        return base.timeType;
    }

    public static LayoutInflater getInflater(AdapterMinModeDeviceMonitorBase base) {
        return base.mLayoutInflater;
    }

    public static String getAllText(AdapterMinModeDeviceMonitorBase base) {
        return base.allText;
    }

    public static List<Object> getTrendSpeedList(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static OnOtherClickListener getOtherClickListenerB(AdapterMinModeDeviceMonitorBase base) {
        return base.mOtherClickListener;
    }

    public static Context getFourthHostContext(AdapterMinModeDeviceMonitorBase base) {
        return base.mContext;
    }

    public static Context getFifthHostContext(AdapterMinModeDeviceMonitorBase base) {
        return base.mContext;
    }

    public static List<Object> getTrendCountList(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static List<Object> getTrendCountItems(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static List<Object> getDeviceList(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static String getCpuDefaultText(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static String getMemDefaultText(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static String getUpSpeedDefaultText(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static List<Object> getOperateList(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static List<Object> getOperateItemList(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static List<Object> getConfigItemList(AdapterMinModeDeviceMonitorBase base) {
        return base.mBeanList;
    }

    public static String getUpSpeedLabel(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static String getUpSpeedLabelB(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static String getDownSpeedLabel(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static String getDownSpeedLabelB(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static String getCpuLabel(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static String getUnitPercentText(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static String getMemLabel(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static String getUnitPercentTextB(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    public static int getGreenColor(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getColor(resId);
    }

    public static int getRedColor(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getColor(resId);
    }

    public static String getDefaultCountText(AdapterMinModeDeviceMonitorBase base, int resId) {
        return base.getString(resId);
    }

    //</editor-fold>

    /**
     * 包含多个点击处理的回调
     */
    public interface OnOtherEventListener {
        /**
         * Receives a list position and the bean there; the listener is held in otherEventListener
         * and set through setOnOtherEventListener.
         */
        void onRestartPoeEvent(int position, Object bean);

        //常规点击
        void onClick(int position, Object obj);
    }
}
