/*
 * Lists the shop's online devices, lets the user tick several, and asks the presenter to reset the
 * ticked ones to factory settings. The shop comes from a sticky FactoryDefaultMessage received on
 * registration in onCreate. initView closes the fragment if no shop arrived, and otherwise asks
 * FactoryDefaultPresenter for the device list, whose answer comes back through the
 * getOnlineDeviceListOfShop callbacks. Each row is a Bean holding the device, its tick state and,
 * after a reset call, its result. Tapping a result row opens a dialog explaining that row's result
 * code.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.IFactoryDefaultFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.shop_manage.AdapterFactoryDefault;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.requset.device_manage.StatusDeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.DeviceFactoryDefaultRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.shop_manage.IFactoryDefaultFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.RecyclerViewUtil;
import fenbevel.shopmanage.FactoryDefaultPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FactoryDefaultFragment extends
        BaseStacksFragment<IFactoryDefaultFragmentPresenter, OtherStacksActivity>
        implements IFactoryDefaultFragmentView, View.OnClickListener,
        OnItemClickListener<FactoryDefaultFragment.Bean>,
        AdapterFactoryDefault.OnRestoreFactoryStatusClickListener {

    public ShopInfoBean shopInfo;
    /**
     * The same list instance is handed to the adapter, so changes here followed by a notify call
     * redraw the rows.
     */
    public ArrayList<Bean> devices;
    public AdapterFactoryDefault adapter;

    public View restoreButton;
    /**
     * Number of ticked rows, kept in step by onItemClickListener and used to enable restoreButton.
     */
    public int selectedCount;

    @Override
    public int getContentView() {
        return R.layout.fragment_factory_default;
    }

    @Override
    public void getOnlineDeviceListOfShopFailure(int code, String messageId) {
        hideLoadingView();
        ToastUtil.showToastBottom(messageId);
    }

    @Override
    public void getOnlineDeviceListOfShopSuccess(List<DeviceBean> beans) {
        hideLoadingView();
        if (beans == null) {
            ToastUtil.showToastBottom(R.string.factory_default_toast_no_online_device);
            return;
        }
        if (beans.size() == 0) {
            ToastUtil.showToastBottom(R.string.factory_default_toast_no_device_support);
            return;
        }
        devices.clear();
        for (DeviceBean bean : beans) {
            Bean item = new Bean();
            item.setStatus(false);
            item.setDeviceBean(bean);
            devices.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop from the sticky message there is nothing to query, so the fragment closes
        // itself immediately.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(shopInfo.getShopName());
        initLoadingView();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        devices = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(getActivity()));
        adapter = new AdapterFactoryDefault(getActivity(), devices);
        adapter.setOnItemClickListener(this);
        adapter.setOnRestoreFactoryStatusClickListener(this);
        recyclerView.setAdapter(adapter);

        restoreButton = findViewById(R.id.restore_factory_config);
        restoreButton.setOnClickListener(this);

        showLoadingView(R.string.oasis_loading);
        // The shop id goes into the request. The answer arrives in
        // getOnlineDeviceListOfShopSuccess or getOnlineDeviceListOfShopFailure, which both hide
        // the loading view.
        mPresenter.getOnlineDeviceListOfShop(new StatusDeviceListOfShopRequest(shopInfo.getShopId(), 1, Integer.MAX_VALUE, 1));
    }

    @Override
    public void onClick(View v) {
        // Returns early when isClickIllegal reports true, for example on a repeated tap.
        if (isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.restore_factory_config) {
            // Collects the serial numbers of the ticked rows. If none are ticked, a toast is shown
            // and no dialog opens.
            List<String> devList = new ArrayList<>();
            for (Bean item : devices) {
                if (item.isStatus()) {
                    devList.add(item.getDeviceBean().getDevSn());
                }
            }
            if (ArrayUtil.isEmpty(devList)) {
                ToastUtil.showToastBottom(R.string.factory_default_toast_select_device);
                return;
            }
            // The request is built and sent only after the user confirms. The lambda captures
            // devList as it was when the button was pressed.
            ViewUtil.showNoticeDialog(mActivity,
                    getString(R.string.factory_default_dialog_if_restore_device),
                    true,
                    view -> {
                        DeviceFactoryDefaultRequest request = new DeviceFactoryDefaultRequest();
                        request.setShopId(shopInfo.getShopId());
                        request.setShopName(shopInfo.getShopName());
                        request.setDevices(devList);
                        showLoadingView(R.string.factory_default_loading_restore_factory);
                        mPresenter.requestDeviceFactoryDefault(request);
                    });
        }
    }

    @Override
    public IFactoryDefaultFragmentPresenter initPresenter() {
        return new FactoryDefaultPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册event bus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any leftover sticky shop message and stops event delivery when the view goes away.
        EventBus.getDefault().removeStickyEvent(FactoryDefaultMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(FactoryDefaultMessage event) {
        // Consumes the sticky message so that later registrations do not reuse this shop.
        EventBus.getDefault().removeStickyEvent(event);
        shopInfo = event.getShopInfoBean();
    }

    @Override
    public void onItemClickListener(int position, Bean item) {
        // Toggles the row and keeps selectedCount in step. For example, ticking two rows and then
        // unticking one leaves the count at 1, so the button stays enabled.
        if (item.isStatus()) {
            selectedCount--;
            item.setStatus(false);
        } else {
            selectedCount++;
            item.setStatus(true);
        }
        restoreButton.setEnabled(selectedCount > 0);
        // Redraws only the tapped row.
        adapter.notifyItemRangeChanged(position, 1);
    }

    @Override
    public void onRestoreFactoryStatusClickListener(int position, IntStrBean intStrBean) {
        int code = intStrBean.getIntValue();
        String messageId;

        // Codes 2, 3, 5 and 6 have their own reason text. Codes 1, 4 and any unknown code fall to
        // the default reason. The order of the cases does not matter because each one ends with
        // break.
        switch (code) {
            case 1:
                messageId = getString(R.string.factory_default_dialog_failure_reason_default);
                break;
            case 2:
                messageId = getString(R.string.factory_default_dialog_failure_reason_2);
                break;
            case 3:
                messageId = getString(R.string.factory_default_dialog_failure_reason_3);
                break;
            case 4:
            default:
                messageId = getString(R.string.factory_default_dialog_failure_reason_default);
                break;
            case 5:
                messageId = getString(R.string.factory_default_dialog_failure_reason_5);
                break;
            case 6:
                messageId = getString(R.string.factory_default_dialog_failure_reason_6);
                break;
        }
        ViewUtil.showNoticeDialog(mActivity, messageId);
    }

    @Override
    public void requestDeviceFactoryDefaultFailure(int code, String messageId) {
        hideLoadingView();
        ToastUtil.showToastBottom(messageId);
    }

    @Override
    public void requestDeviceFactoryDefaultSuccess(List<IntStrBean> beans) {
        // Matches each result to the row whose devSn equals its strValue. The first match takes
        // the result, and results with no matching row are ignored.
        for (IntStrBean intStrBean : beans) {
            for (Bean bean : devices) {
                if (bean.getDeviceBean().getDevSn().equals(intStrBean.getStrValue())) {
                    bean.setIntStrBean(intStrBean);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        hideLoadingView();
    }

    /**
     * One list row: the device, whether it is ticked, and the reset result (null until a response
     * matches its serial number).
     */
    public static class Bean {
        public DeviceBean deviceBean;
        public boolean status;
        public IntStrBean intStrBean;

        public DeviceBean getDeviceBean() {
            return deviceBean;
        }

        public IntStrBean getIntStrBean() {
            return intStrBean;
        }

        public boolean isStatus() {
            return status;
        }

        public void setDeviceBean(DeviceBean deviceBean) {
            this.deviceBean = deviceBean;
        }

        public void setIntStrBean(IntStrBean intStrBean) {
            this.intStrBean = intStrBean;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
