/*
 * Shows one page per device in a ViewPager2 with a row of indicators, capped at five device pages
 * plus a trailing page that opens the full list. updateDevices replaces the device list and resets
 * paging. When a device page is selected and the bean needs run info, the page listener asks the
 * card's listener for it and marks the device as requesting; notifyDataSetChanged later stores the
 * result or clears that mark by serial number. The devices list is shared by the adapter, both
 * view holders and the page listener, and always holds at least one entry, with a blank DeviceBean
 * added when there is no data.
 */
package fenbevel.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;

import java.util.ArrayList;
import java.util.List;

public final class DeviceRunInfoCard extends DataCard implements View.OnClickListener
{
    /** 当前位置 */
    public int currentPage;
    /**
     * Screen width divided by 750, used to size indicators; on a 1080-pixel-wide screen it is
     * 1.44.
     */
    public float scale;

    public TextView moreView;
    public ViewPager2 viewPager;
    public LinearLayout indicatorContainer;

    public DeviceAdapter adapter;
    public PageChangeListener pageListener;

    public ArrayList<DeviceBean> devices;
    public ArrayList<View> indicators;

    public DeviceRunInfoCard(OtherStacksActivity activity)
    {
        super(activity, 1);
    }

    @Override
    public void initView()
    {
        super.initView();
        scale = (float)DisplayUtil.getScreenWidthPixel(mActivity) / 750;
        moreView = findViewById(R.id.more_view);
        moreView.setOnClickListener(this);
        viewPager = findViewById(R.id.view_pager);
        indicatorContainer = findViewById(R.id.indicator_container);
        devices = new ArrayList<>();
        indicators = new ArrayList<>();

        // Seeding one blank device gives the pager a first page and one indicator before any list
        // arrives.
        devices.add(new DeviceBean());
        updateIndicators(1);

        // The adapter reads this same devices list, so every later clear or add on it is followed
        // by an adapter notify.
        adapter = new DeviceAdapter(mActivity,devices);
        viewPager.setAdapter(adapter);

        pageListener = new PageChangeListener();
        viewPager.registerOnPageChangeCallback(pageListener);
    }

    @Override
    public int getCardLayout()
    {
        return R.layout.card_view_device_run_info;
    }

    @Override
    public void notifyDataSetChanged(Object data)
    {
        if (data instanceof DeviceRunInfoBean)
        {
            DeviceRunInfoBean runInfoBean = (DeviceRunInfoBean)data;
            String devSn = runInfoBean.getDevSn();
            for (int i = 0; i < devices.size(); i++)
            {
                DeviceBean deviceBean = devices.get(i);
                // Matched by serial number; the run info is attached to the first device with that
                // serial and only that page is rebound. A null serial matches nothing.
                if (devSn != null && devSn.equals(deviceBean.getDevSn()))
                {
                    deviceBean.setRequestRunInfoStatus(false);
                    deviceBean.setRequestTime(0);
                    deviceBean.setDeviceRunInfoBean(runInfoBean);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        else if(data instanceof String)
        {
            // A String carries the serial of a device whose run-info request failed; its request
            // status and time are reset without rebinding the page.
            String errorDevSN = (String)data;
            for (int i = 0; i < devices.size(); i++)
            {
                DeviceBean deviceBean = devices.get(i);
                if (errorDevSN != null && errorDevSN.equals(deviceBean.getDevSn()))
                {
                    deviceBean.setRequestRunInfoStatus(false);
                    deviceBean.setRequestTime(0);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (isClickIllegal()){return;}
        // Event 12 with no payload; the trailing pager page sends the same event.
        mListener.onCardViewEvent(cardId, 12, null);
    }

    @Override
    public int getNotSupportDesc()
    {
        return R.string.oasis_no_device;
    }

    @Override
    public void onDestroyView()
    {
        if (viewPager != null)
        {
            // Unregistered before super clears the activity and view references.
            viewPager.unregisterOnPageChangeCallback(pageListener);
        }
        super.onDestroyView();
    }

    @Override
    public void setSupport(boolean support)
    {
        super.setSupport(support);
        if (!support)
        {
            devices.clear();
            devices.add(new DeviceBean());
            // With the list reset to one blank device this evaluates to 1, and the pager goes back
            // to the first page.
            updateIndicators(devices.size() == 0 ? 1 : devices.size() >= 5 ? 6 : devices.size());
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Grows or trims the indicator views to size, then widens and colours the first one when the
     * pager is on its first page. New indicators are squares of 10 * scale pixels with an equal
     * left gap on all but the first, 14 pixels each at scale 1.44.
     */
    public void updateIndicators(int size)
    {
        int current = indicators.size();
        //如果当前小于需要的大小则需要增加
        if (current < size)
        {
            int length = Math.round(scale * 10);
            for (int i = current;i < size;i++)
            {
                View view = new View(mActivity);
                indicatorContainer.addView(view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                layoutParams.width = layoutParams.height = length;
                if (i > 0)
                {
                    layoutParams.leftMargin = length;
                }
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
                indicators.add(view);
            }
        }
        //如果当前已经大于需求大小，则需要删除
        else if (current > size)
        {
            while (size < indicators.size())
            {
                // Removing at index size repeatedly trims from the tail; with 6 indicators and
                // size 2, indices 2 to 5 go in four passes.
                View remove = indicators.remove(size);
                indicatorContainer.removeView(remove);
            }
        }
        //当前为第一页时高亮第一个指示器
        if (currentPage <= 0 && size > 0)
        {
            View view = indicators.get(0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            layoutParams.width = Math.round(scale * 30);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.rounded_rectangle_bg_5b7ef7);
        }
    }

    public void updateDevices(int flag, List<DeviceBean> deviceBeans)
    {
        int size;
        // Flag 1 means the list request succeeded; any other flag is boxed to an Integer and
        // handed to isRequestFailure, so only 5 and 6 show a message.
        if (flag == 1)
        {
            contentLayout.setVisibility(View.VISIBLE);
            devices.clear();
            if(ArrayUtil.isEmpty(deviceBeans))
            {
                dataLayout.setVisibility(View.GONE);
                devices.add(new DeviceBean());
                nothingLayout.setVisibility(View.VISIBLE);
                descTextView.setText(R.string.oasis_no_data);
            }
            else
            {
                nothingLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                devices.addAll(deviceBeans);
            }

            // Five or more devices show the more link, the same count at which the adapter adds
            // its trailing page.
            if (devices.size() >= 5)
            {
                moreView.setVisibility(View.VISIBLE);
            }
            else
            {
                moreView.setVisibility(View.GONE);
            }
            size = devices.size();
            // Same page-count rule as DeviceAdapter.getItemCount: 0 gives 1 and five or more give
            // 6, so seven devices show five device pages and one more page.
            size = size == 0 ? 1 : size >= 5 ? 6 : size;
            updateIndicators(size);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
        }
        else
        {
            isRequestFailure(flag);
        }
    }

    public final class PageChangeListener extends ViewPager2.OnPageChangeCallback
    {
        @Override
        public void onPageSelected(int position)
        {
            int length;
            currentPage = position;

            // Positions outside the list are skipped; otherwise a request is sent only when
            // isNeedRequestRunInfo says so, and the device is then marked requesting with the send
            // time, which notifyDataSetChanged resets later.
            if (devices != null && position < devices.size() && position >= 0)
            {
                DeviceBean deviceBean = devices.get(position);
                if (deviceBean.isNeedRequestRunInfo())
                {
                    mListener.onCardViewEvent(cardId, 10, deviceBean);
                    deviceBean.setRequestRunInfoStatus(true);
                    deviceBean.setRequestTime(System.currentTimeMillis());
                }
            }

            // The selected indicator becomes a bar 30 * scale wide and all others 10 * scale dots;
            // at scale 1.44 that is 43 and 14 pixels.
            for (int i = 0; i < indicators.size(); i++)
            {
                View view = indicators.get(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                if (i == position)
                {
                    length = Math.round(30 * scale);
                    layoutParams.width = length;
                    view.setBackgroundResource(R.drawable.rounded_rectangle_bg_5b7ef7);
                }
                else
                {
                    length = Math.round(10 * scale);
                    layoutParams.width = length;
                    view.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
                }
                indicatorContainer.requestLayout();
            }
        }
    }

    public final class DeviceAdapter extends BeanRecyclerAdapter
    {
        public DeviceAdapter(OtherStacksActivity activity, List<DeviceBean> beanList)
        {
            super(activity, beanList);
        }

        /**
         * Caps paging: an empty list still yields one page, and five or more devices yield six,
         * the sixth being the more page.
         */
        @Override
        public int getItemCount()
        {
            int size = super.getItemCount();
            return size == 0 ? 1 : size >= 5 ? 6 : size;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Position 5 is the only position at or above 5 that can occur, since the count never
            // exceeds 6.
            return position >= 5 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view;
            if (viewType == 1)
            {
                view = mLayoutInflater.inflate(R.layout.view_pager_scan_more, parent, false);
                return new MoreViewHolder(view);
            }

            // The English setting inflates a separate device page layout; both layouts must
            // provide the view ids used in DeviceViewHolder.initView.
            if (CommonConstants.isEnglishVersion())
            {
                view = mLayoutInflater.inflate(R.layout.view_pager_shop_manage_device_run_info_en, parent, false);
            }
            else
            {
                view = mLayoutInflater.inflate(R.layout.view_pager_shop_manage_device_run_info, parent, false);
            }

            return new DeviceViewHolder(view);
        }
    }

    public final class DeviceViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener
    {
        public TextView deviceNameView;
        public TextView typeStatusView;
        public TextView cpuRateView,memoryRateView;
        public TextView upSpeedView,upSpeedUnitView;
        public TextView downSpeedView,downSpeedUnitView;

        public DeviceViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void initView()
        {
            deviceNameView = findViewById(R.id.device_name_view);
            typeStatusView = findViewById(R.id.device_type_status_view);
            cpuRateView = findViewById(R.id.cpu_rate_view);
            memoryRateView = findViewById(R.id.memory_rate_view);
            upSpeedView = findViewById(R.id.up_speed_view);
            upSpeedUnitView = findViewById(R.id.up_speed_unit_view);
            downSpeedView = findViewById(R.id.down_speed_view);
            downSpeedUnitView = findViewById(R.id.down_speed_unit_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position)
        {
            // Only device pages reach here, at positions 0 to 4, and all lie within the list
            // because the count equals the list size below five.
            DeviceBean bean = devices.get(position);
            ViewUtil.setTextViewText(deviceNameView, bean.getDevAlias(), R.string.default_count_1);
            // Status 1 gets the coloured badge, every other status the grey one.
            if(bean.getStatus() == 1)
            {
                typeStatusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_00c1b7_2);
            }
            else
            {
                typeStatusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_cacaca);
            }

            ViewUtil.setTextViewText(typeStatusView,bean.getCustomTypeStr(), R.string.default_count_1);
            DeviceRunInfoBean runInfoBean = bean.getDeviceRunInfoBean();
            // Until run info arrives, every figure shows the default text and both speed units
            // default to kbps.
            if(runInfoBean == null)
            {
                cpuRateView.setText(R.string.default_count_1);
                memoryRateView.setText(R.string.default_count_1);
                upSpeedView.setText(R.string.default_count_1);
                downSpeedView.setText(R.string.default_count_1);
                upSpeedUnitView.setText(R.string.unit_kbps);//无数据情况下使用默认单位
                downSpeedUnitView.setText(R.string.unit_kbps);//无数据情况下使用默认单位
            }
            else
            {
                cpuRateView.setText(runInfoBean.getCpuRatio());
                memoryRateView.setText(runInfoBean.getMemoryRatio());
                upSpeedView.setText(runInfoBean.getUpSpeed());
                downSpeedView.setText(runInfoBean.getDownSpeed());
                upSpeedUnitView.setText(runInfoBean.getUpUnit());
                downSpeedUnitView.setText(runInfoBean.getDownUnit());
            }
        }

        @Override
        public void onClick(View v)
        {
            if (isClickIllegal()){return;}
            int position = getAdapterPosition();
            // Position is checked because getAdapterPosition returns NO_POSITION (-1) while the
            // item is being rebound or removed.
            if (position >= 0 && position < devices.size())
            {
                DeviceBean deviceBean = devices.get(position);
                // Event 11 carries the tapped device.
                mListener.onCardViewEvent(cardId, 11, deviceBean);
            }
        }
    }

    public final class MoreViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener
    {
        public MoreViewHolder(View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // Tapping the trailing page sends the same event 12 as the more link, throttled by the
            // card's shared click timer.
            if(isClickIllegal())
            {
                return;
            }
            mListener.onCardViewEvent(cardId, 12, null);
        }
    }
}
