/*
 * Shows one shop's quick network opening record, built from a sticky
 * MinModeQuickNetDeviceListMessage. The message handler stores the record, its device list and its
 * shop name. initView closes the screen when no record arrived; otherwise it sets the title, a
 * device recycler with QuickNetDeviceListAdapter, the record time and an optional reason line. Every
 * presenter result callback has an empty body, so presenter results change nothing on this screen.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeQuickNetDeviceListView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeQuickNetDeviceListMessage;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.presenter.min_mode.impl.IMinModeQuickNetDeviceListPresenter;

import java.util.List;

import fenbevel.minmode.DeviceListCallback;
import fenbevel.minmode2.QuickNetDeviceListPresenter;
import fenbevel.adapter4.QuickNetDeviceListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeQuickNetDeviceListFragment extends
        BaseStacksFragment<IMinModeQuickNetDeviceListPresenter, OtherStacksActivity> implements
        IMinModeQuickNetDeviceListView,  View.OnClickListener {

    /**
     * 设备列表
     */
    public List<XiaobeiOpeningDevice> devices;

    /**
     * 店铺数据
     */
    public XiaobeiOpeningBean openingBean;

    /**
     * 店铺名称
     */
    public String shopName;

    /**
     * 列表适配器
     */
    public QuickNetDeviceListAdapter deviceAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_quick_net_shop;
    }

    @Override
    public IMinModeQuickNetDeviceListPresenter initPresenter() {
        return new QuickNetDeviceListPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // openingBean is filled only by onParamsEvent in the shown code. Without a delivered
        // message the screen closes before touching any view.
        if (openingBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        // The title comes from the shop name copied out of the record in onParamsEvent.
        initTitleView(shopName);
        RecyclerView deviceListView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(mActivity);
        deviceListView.setItemAnimator(null);
        deviceListView.setLayoutManager(layoutManager);
        deviceAdapter = new QuickNetDeviceListAdapter(mActivity);
        deviceListView.setAdapter(deviceAdapter);
        // CommonConstants.initBomModel is called only when the record lists at least one device,
        // with a DeviceListCallback bound to this fragment.
        if (ArrayUtil.isNotEmpty(devices)) {
            CommonConstants.initBomModel(new DeviceListCallback(this));
        }
        TextView timeView = (TextView) findViewById(R.id.replay_view);
        // The record timestamp is shown down to milliseconds, for example "2020-01-02
        // 03:04:05.006" in this pattern.
        timeView.setText(TimeUtil2.formatTimeStampToString(openingBean.getTime(), "yyyy-MM-dd HH:mm:ss.SSS"));
        TextView reasonView = (TextView) findViewById(R.id.reason_view);
        // The reason block is hidden when the record reports no reason. Otherwise it is shown with
        // the reason text.
        if (openingBean != null && !openingBean.hasReason()) {
            findViewById(R.id.reason_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.reason_layout).setVisibility(View.VISIBLE);
            reasonView.setText(openingBean.getReason());
        }
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int id = v.getId();
        // Back is the only click this screen handles. Other ids fall through with no effect.
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets the pending sticky message arrive before initView needs
        // openingBean.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any leftover sticky record so a later instance cannot show stale data.
        EventBus.getDefault().removeStickyEvent(MinModeQuickNetDeviceListMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus - 黏性事件 接收通知
     *
     * @param message 消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeQuickNetDeviceListMessage message) {
        // Removes this exact sticky message so it is delivered only once.
        EventBus.getDefault().removeStickyEvent(message);
        openingBean = message.getXiaobeiOpeningBean();
        // devices and shopName are copied out of the record here. initView relies on them for the
        // title and the device check.
        devices = openingBean.getDevList();
        shopName = openingBean.getShopName();
    }

    @Override
    public void addDeviceToOasisSuccess() {

    }

    @Override
    public void addDeviceToOasisFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void getRegionListSuccess(RegionIdBean regionBean) {

    }

    @Override
    public void getRegionListFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void getIndustryListSuccess(IndustryBean industryBean) {

    }

    @Override
    public void getIndustryListFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void getShopTypeSuccess(ShopTypeBean shopTypeBean) {

    }

    @Override
    public void getShopTypeFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void onAddShopSuccess(AddShopBean addShopBean) {

    }

    @Override
    public void batchDeleteSuccess(String addShopBean) {

    }

    @Override
    public void batchDeleteFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void onAddOrEditShopFailure(int errorCode, String errorMsg) {

    }

    // Static accessors for DeviceListCallback in fenbevel.minmode.
    public static List<XiaobeiOpeningDevice> getDevices(MinModeQuickNetDeviceListFragment fragment) {
        return fragment.devices;
    }

    public static OtherStacksActivity getStacksActivity(MinModeQuickNetDeviceListFragment fragment) {
        return fragment.mActivity;
    }
}
