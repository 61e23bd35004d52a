/*
 * Shows a card with a paged carousel of devices and their run info, a row of page dots and a
 * "more" button. setDeviceList fills the shared devices list, resizes the dots through
 * updateIndicators and refreshes the adapter, whose holders read that same list by position.
 * Selecting a page sends event 10 to the card listener for that device's run info and marks the
 * device pending; notifyDataSetChanged later stores the answer or clears the mark. Taps send event
 * 11 for a device and event 12 for "more". initView must run first, since it creates the list,
 * dots, adapter and page callback every other method uses.
 */
package fenbevel.minmode;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import fenbevel.card.DataCard;

import java.util.ArrayList;
import java.util.List;

/** 设备运行信息卡片 */

public final class DeviceRunInfoCard extends DataCard implements View.OnClickListener {

    /** 设备ViewPager */
    private ViewPager2                 viewPager;
    /** ViewPager的页码指示 */
    private LinearLayout            indicatorContainer;
    /** "更多"按钮 */
    private TextView                moreView;

    /** viewPager的页码指示 */
    private ArrayList<View>         indicators;
    /** 当前页码序号 */
    private int                     currentPage;
    /**
     * Pages over the devices list itself, so changes to devices appear only after one of the
     * adapter's notify calls.
     */
    private DeviceRunInfoAdapter    adapter;
    /** 设备列表 */
    private ArrayList<DeviceBean>   devices;
    /**
     * Screen width in pixels divided by 750, used to size the dots; e.g. a 1080 px width gives
     * 1.44, so a dot is round(14.4)=14 px and the active bar round(43.2)=43 px.
     */
    private float                   scale;

    /** viewPager页码改变监听 */
    private PageChangeListener pageListener;

    public DeviceRunInfoCard(OtherStacksActivity activity) {
        super(activity, 1);
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_view_device_run_info;
    }

    @Override
    public void initView() {
        super.initView();

        // Must be set before updateIndicators below, which sizes every dot from it.
        scale = (float)DisplayUtil.getScreenWidthPixel(mActivity) / 750.0F;

        moreView = (TextView) findViewById(R.id.more_view);
        moreView.setOnClickListener(this);

        viewPager = (ViewPager2) findViewById(R.id.view_pager);
        indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);

        devices = new ArrayList<>();
        indicators = new ArrayList<>();
        // One empty DeviceBean placeholder gives the pager one page and one dot before any data
        // arrives; every reset path in this class puts a placeholder back, so onBind always has an
        // item at index 0.
        devices.add(new DeviceBean());
        updateIndicators(1);

        adapter = new DeviceRunInfoAdapter(mActivity, devices);
        viewPager.setAdapter(adapter);

        // Registered here and removed in onDestroyView.
        pageListener = new PageChangeListener();
        viewPager.registerOnPageChangeCallback(pageListener);
    }

    @Override
    public void notifyDataSetChanged(Object obj) {
        // Run info for a device is matched by serial; the first match stores the bean, has its
        // pending flag and request time reset, and only that page is redrawn. A null serial
        // matches nothing.
        if (obj instanceof DeviceRunInfoBean) {
            DeviceRunInfoBean bean = (DeviceRunInfoBean) obj;
            String devSn = bean.getDevSn();
            for (int i = 0; i < devices.size(); i++) {
                DeviceBean deviceBean = devices.get(i);
                if (devSn != null && devSn.equals(deviceBean.getDevSn())) {
                    deviceBean.setRequestRunInfoStatus(false);
                    deviceBean.setRequestTime(0);
                    deviceBean.setDeviceRunInfoBean(bean);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        } else if (obj instanceof String) {
            // A serial string alone clears that device's pending flag and time without storing
            // data or redrawing its page.
            String devSn = (String) obj;
            for (int i = 0; i < devices.size(); i++) {
                DeviceBean deviceBean = devices.get(i);
                if (devSn != null && devSn.equals(deviceBean.getDevSn())) {
                    deviceBean.setRequestRunInfoStatus(false);
                    deviceBean.setRequestTime(0);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }

        // Same event as the "more" page, so both entry points behave alike.
        mListener.onCardViewEvent(cardId, 12, null);
    }

    /**
     * viewPager页码改变监听
     */
    private final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageSelected(int position) {
            // Stored first because updateIndicators reads currentPage to decide whether dot 0 gets
            // the bar.
            currentPage = position;

            // The range check skips positions outside the list; a device whose
            // isNeedRequestRunInfo is true triggers event 10 and is marked pending with the
            // current time, both of which notifyDataSetChanged clears.
            if (devices != null && (position < devices.size()) && position >= 0) {
                DeviceBean bean = devices.get(position);
                if (bean.isNeedRequestRunInfo()) {
                    mListener.onCardViewEvent(cardId, 10, bean);
                    bean.setRequestRunInfoStatus(true);
                    bean.setRequestTime(System.currentTimeMillis());
                }
            }
            // The selected dot becomes a 30*scale-wide bar and all others 10*scale circles; e.g.
            // at scale 1.44, selecting position 2 of 4 gives widths 14, 14, 43, 14.
            for (int i = 0; i < indicators.size(); i++) {
                View view = indicators.get(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (i == position) {
                    layoutParams.width = Math.round(30 * scale);
                    view.setBackgroundResource(R.drawable.rounded_rectangle_bg_5b7ef7);
                } else {
                    layoutParams.width = Math.round(10 * scale);
                    view.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
                }
                indicatorContainer.requestLayout();
            }
        }
    }

    /**
     * ViewPager适配器
     */
    private final class DeviceRunInfoAdapter extends BeanRecyclerAdapter {

        public DeviceRunInfoAdapter(OtherStacksActivity activity, List data) {
            super(activity, data);
        }

        @Override
        public int getItemCount() {
            // Page count follows the list size: 0 gives 1 page, 1 to 4 give that many, and 5 or
            // more give 6, the sixth being the "more" page; e.g. 8 devices show devices 0 to 4
            // plus "more".
            int itemCount = super.getItemCount();
            if (itemCount == 0) {
                return 1;
            } else {
                /* 设备总数不够 5 个，按数据填写；如果大于等于5个，显示5条数据加一页查看更多 */
                return itemCount >= 5 ? 6 : itemCount;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Index 5 and beyond use view type 1, the "more" page; with the count capped at 6,
            // only index 5 reaches it.
            if (position >= 5) {
                return 1;
            }

            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                /* 查看更多 */
                View view = mLayoutInflater.inflate(R.layout.view_pager_scan_more, parent, false);
                return new MoreViewHolder(view);
            } else {
                /* 正常显示 */
                View view = mLayoutInflater.inflate(R.layout.view_pager_shop_health_device_run_info, parent,
                        false);
                return new DeviceViewHolder(view);
            }

        }
    }

    /**
     * 查看更多视图
     */
    private final class MoreViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public MoreViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Same guard and event 12 as the card's own "more" button.
            if (DeviceRunInfoCard.this.isClickIllegal()) {
                return;
            }

            mListener.onCardViewEvent(cardId, 12, null);
        }
    }

    /**
     * ViewPager布局
     */
    private final class DeviceViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        private  TextView deviceNameView;
        private  TextView deviceTypeStatusView;
        private  TextView cpuRateView;
        private  TextView memoryRateView;
        private  TextView upSpeedView;
        private  TextView downSpeedView;
        private  TextView updateStatusView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            deviceNameView = (TextView)findViewById(R.id.device_name_view);
            deviceTypeStatusView = (TextView)findViewById(R.id.device_type_status_view);
            cpuRateView = (TextView)findViewById(R.id.cpu_rate_view);
            memoryRateView = (TextView)findViewById(R.id.memory_rate_view);
            upSpeedView = (TextView)findViewById(R.id.up_speed_view);
            downSpeedView = (TextView)findViewById(R.id.down_speed_view);
            updateStatusView = (TextView)findViewById(R.id.update_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            // Reads the shared list by page index; only positions 0 to 4 bind here, because
            // position 5 is the "more" page.
            DeviceBean deviceBean = devices.get(position);
            ViewUtil.setTextViewText(deviceNameView, deviceBean.getDevAlias(), R.string.default_count_1);
            // Status 1 uses the 00c1b7 tag background, any other status the cacaca one.
            if (deviceBean.getStatus() == 1) {
                deviceTypeStatusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_00c1b7_2);
            } else {
                deviceTypeStatusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_cacaca);
            }
            ViewUtil.setTextViewText(deviceTypeStatusView, deviceBean.getCustomTypeStr(), R.string.default_count_1);
            DeviceRunInfoBean deviceRunInfoBean = deviceBean.getDeviceRunInfoBean();
            // The update tag shows only when the version list is non-null and non-empty.
            if(deviceBean.getVersionList() != null && deviceBean.getVersionList().size() > 0){
                updateStatusView.setVisibility(View.VISIBLE);
            }else{
                updateStatusView.setVisibility(View.GONE);
            }
            // Empty values fall back to default_count_1; upSpeedView shows the power-on duration
            // and downSpeedView the software version.
            upSpeedView.setText(TextUtils.isEmpty(deviceBean.getPowerOnDurationStr()) ? mActivity.getString(R.string.default_count_1) : deviceBean.getPowerOnDurationStr());
            downSpeedView.setText(TextUtils.isEmpty(deviceBean.getSoftVer()) ? mActivity.getString(R.string.default_count_1) : deviceBean.getSoftVer());
            // Until notifyDataSetChanged stores a run info bean and redraws this page, CPU and
            // memory show the default text.
            if (deviceRunInfoBean == null) {
                cpuRateView.setText(R.string.default_count_1);
                memoryRateView.setText(R.string.default_count_1);
            } else {
                cpuRateView.setText(deviceRunInfoBean.getCpuRatio());
                memoryRateView.setText(deviceRunInfoBean.getMemoryRatio());
            }

        }

        @Override
        public void onClick(View v) {
            if (DeviceRunInfoCard.this.isClickIllegal()) {
                return;
            }

            // getAdapterPosition can return -1 while a layout is pending, and the range check
            // drops that; a valid tap sends event 11 with the tapped device.
            int position = getAdapterPosition();
            if (position >= 0 && position < devices.size()) {
                DeviceBean bean = devices.get(position);
                mListener.onCardViewEvent(cardId, 11, bean);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the callback registered in initView; the null check covers a card whose view was
        // never built.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageListener);
        }
        super.onDestroyView();
    }

    @Override
    public void setSupport(boolean isSupport) {
        super.setSupport(isSupport);
        /* 显示空数据页面 */
        if (!isSupport) {
            // Unsupported resets the list to one placeholder, so the size clamp below always
            // yields 1 dot before the pager returns to page 0.
            devices.clear();
            devices.add(new DeviceBean());
            /* 显示空数据 */
            int size = devices.size();
            if (size == 0) {
                size = 1;
            } else if (size >= 5) {
                /* 最多显示 6 个页点（5 个设备加查看更多） */
                size = 6;
            }
            updateIndicators(size);

            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public int getNotSupportDesc() {
        return R.string.oasis_no_device;
    }

    /**
     * Brings the dot row to exactly count views by adding or removing at the end, then gives dot 0
     * the bar when the first page is current.
     */
    private void updateIndicators(int count) {
        /* 需要调整 indicators 数量 */
        int indicatorsSize = indicators.size();
        if (indicatorsSize < count) {
            /* 需要增加圆点 */
            int margin = Math.round(10 * scale);
            for (int i = indicatorsSize; i < count; i++) {
                View view = new View(mActivity);
                // addView without params gives the view LinearLayout's default params, which are
                // then resized to a 10*scale square; every dot but the first gets a 10*scale left
                // gap.
                indicatorContainer.addView(view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = margin;
                layoutParams.height = margin;
                if (i > 0) {
                    layoutParams.leftMargin = margin;
                }
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
                indicators.add(view);
            }
        } else if (indicatorsSize > count) {
            /* 需要减少原点 */
            while (count < indicators.size()) {
                // Removing at index count repeatedly trims the tail until exactly count remain;
                // e.g. going from 6 to 1 removes index 1 five times.
                View view = indicators.remove(count);
                indicatorContainer.removeView(view);
            }
        }

        // A current page of 0 or less means the first dot is selected, so it is widened to
        // 30*scale; dots for other pages are left to onPageSelected.
        if (currentPage <= 0 && count > 0) {
            /* 初始化时第一个原点显示长条的 */
            View view = indicators.get(0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = Math.round(30 * scale);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.rounded_rectangle_bg_5b7ef7);
        }
    }

    /**
     * 获取设备列表回调处理
     *
     * @param status
     * @param list
     */
    public void setDeviceList(int status, List<DeviceBean> list) {
        // Status 1 is success; any other status goes to isRequestFailure.
        if (status == 1) {
            contentLayout.setVisibility(View.VISIBLE);
            devices.clear();
            // An empty result keeps one placeholder so the pager still has a page, and shows the
            // no-data layout with its text.
            if (ArrayUtil.isEmpty(list)) {
                dataLayout.setVisibility(View.GONE);
                devices.add(new DeviceBean());

                nothingLayout.setVisibility(View.VISIBLE);
                descTextView.setText(R.string.oasis_no_data);
            } else {
                nothingLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                devices.addAll(list);
            }
            // The "more" button appears at 5 or more devices, matching the adapter's sixth page.
            if (devices.size() >= 5) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
            // Dot count mirrors getItemCount: e.g. 3 devices give 3 dots and 7 give 6; size 0
            // cannot follow the placeholder but is mapped to 1.
            int size = devices.size();
            if (size == 0) {
                size = 1;
            } else if (size >= 5) {
                /* 最多显示 6 个页点（5 个设备加查看更多） */
                size = 6;
            }
            updateIndicators(size);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
        } else {
            isRequestFailure(status);
        }
    }
}
