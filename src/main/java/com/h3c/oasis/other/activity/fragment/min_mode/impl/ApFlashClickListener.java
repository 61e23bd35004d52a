/*
 * Handles clicks inside rows of the AP flash list for MinModeApFlashListFragment. A click on a
 * row's flash control asks for confirmation, then sends an LED flash request for that single AP
 * and reports the result in a toast. Any other click opens a detail screen: a sticky EventBus
 * message carrying the shop and device goes out first, then the host activity pushes either the
 * cloud-AP detail fragment or the AP detail fragment. All fragment state is read through that
 * fragment's static helpers.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.view.View;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestLedListFlashApp;
import com.h3c.oasis.other.domain.min_mode.RequstLedFlashApp;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class ApFlashClickListener implements BaseAdapter.OtherClickListener {
    private final MinModeApFlashListFragment fragment;

    public ApFlashClickListener(MinModeApFlashListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOtherClickListener(final int id, int position, Object item) {
        // The adapter passes its row item as an Object; every row in this list holds an
        // ApInfoBean.
        handleApClick(id, (ApInfoBean) item);
    }

    public final void handleApClick(final int id, ApInfoBean bean) {
        // The same click debounce as the fragment's own buttons.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (id == R.id.ap_flash) {
            // 发起指灯
            ViewUtil.showNoticeDialog(fragment.getActivity(), fragment.getString(R.string.sure_ap_flash), new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The loading view stays up until either callback calls stopLoadingOf.
                    MinModeApFlashListFragment.showApLoading(fragment);
                    //将对应的AP信息添加到列表中
                    final ArrayList requstLedFlashApps = new ArrayList();
                    RequstLedFlashApp requstLedFlashApp = new RequstLedFlashApp();
                    requstLedFlashApp.setDevName(bean.getApName());
                    requstLedFlashApp.setDevModel(bean.getApModel());
                    requstLedFlashApp.setSn(bean.getApSN());
                    requstLedFlashApp.setShopId(MinModeApFlashListFragment.getShopInfo(fragment).getShopId());
                    requstLedFlashApp.setUserName(UserManager.getUserName());
                    requstLedFlashApps.add(requstLedFlashApp);
                    RequestLedListFlashApp ledListFlashApp = new RequestLedListFlashApp();
                    ledListFlashApp.setApLedFlashList(requstLedFlashApps);
                    EngineeringMethods.ledListFlashApp(ledListFlashApp, new HttpObserverImpl() {
                        @Override
                        public final void onError(Throwable e) {
                            // A response that arrives after the view is gone does nothing.
                            if(MinModeApFlashListFragment.isViewDestroyedOnFlashError(fragment)){
                                return;
                            }
                            super.onError(e);
                            MinModeApFlashListFragment.stopLoadingOf(fragment);
                            ToastUtil.showToastBottom(R.string.operation_failed);
                        }

                        @Override
                        public final void onNext(Object o) {
                            BaseJsonResponse response = (BaseJsonResponse) o;
                            if(!MinModeApFlashListFragment.isViewDestroyedOnOpen(fragment)){
                                MinModeApFlashListFragment.stopLoadingOf(fragment);
                                // A code of 0 means success; any other code shows the server's
                                // message. The list is not reloaded here.
                                if (response.getCode() == 0) {
                                    ToastUtil.showToastBottom(R.string.ap_flash_open);
                                } else {
                                    ToastUtil.showToastBottom(response.getMessage());
                                }
                            }
                        }
                    });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // The keyboard is closed before leaving for a detail screen.
            MinModeApFlashListFragment.closeKeyboardOf(fragment);
            // Only an AP type of exactly "cloudap" opens the cloud-AP detail; every other type,
            // null included, opens the AP detail.
            if ("cloudap".equals(bean.getApType())){
                // 进入云AP详情
                MinModeDeviceMonitorMessage checkMessage = new MinModeDeviceMonitorMessage();
                checkMessage.setShopInfoBean(MinModeApFlashListFragment.getShopInfo(fragment));
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setDevSn(bean.getApSN());
                deviceBean.setCustomType(bean.getApType());
                deviceBean.setShopId(MinModeApFlashListFragment.getShopInfo(fragment).getShopId());
                deviceBean.setUpAc(bean.getAcName());
                checkMessage.setDeviceBean(deviceBean);
                // Posted as sticky before the fragment is pushed so the new fragment can still
                // read it after it is created.
                EventBus.getDefault().postSticky(checkMessage);
                ((OtherStacksActivity) MinModeApFlashListFragment.getStacksActivity(fragment)).nextFragment(CAPDetailFragment.class);
            } else {
                // 进入AP详情
                MinModeApDetailMessage apDetailMessage = new MinModeApDetailMessage();
                apDetailMessage.setShopInfoBean(MinModeApFlashListFragment.getShopInfo(fragment));
                apDetailMessage.setApInfoBean(bean);
                // Carries the whole ApInfoBean, while the cloud-AP branch copies chosen fields
                // into a DeviceBean.
                EventBus.getDefault().postSticky(apDetailMessage);
                ((OtherStacksActivity) MinModeApFlashListFragment.getHostActivity(fragment)).nextFragment(MinModeApDetailFragment.class);
            }
        }
    }
}
