/*
 * Receives the token response for one device and opens that device's web page. It builds a
 * NextOasisWebMessage with the shop, styling flags and a device URL carrying the serial and token.
 * It posts the message as a sticky EventBus event, then starts OtherWebActivity. Both callbacks
 * return silently when the fragment's view is destroyed or the fragment is hidden or stopped, so
 * nothing appears for a screen the user has left.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.view.View;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.impl.OtherWebActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.min_mode.ResponseACGToken;

import java.net.UnknownHostException;

import fenbevel.jsonbuild.StringBuilderUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取登录 token 后打开设备网页
 */
public final class DeviceWebLinkObserver extends HttpObserverImpl<ResponseACGToken> {

    private final DeviceBean device;
    private final MinModeShopManageFragment.TopoJsBridge bridge;

    public DeviceWebLinkObserver(MinModeShopManageFragment.TopoJsBridge bridge, DeviceBean device) {
        this.bridge = bridge;
        this.device = device;
    }

    @Override
    public void onError(Throwable throwable) {
        if (MinModeShopManageFragment.isViewDestroyed(bridge.fragment)) {
            return;
        }
        if (bridge.fragment.isHidden() || MinModeShopManageFragment.isFragmentStopped(bridge.fragment)) {
            return;
        }
        // A host that cannot be resolved is reported as a network error; any other failure is
        // reported as a get failure.
        if (throwable instanceof UnknownHostException) {
            ToastUtil.showToastBottom(bridge.fragment.getString(R.string.oasis_network_error));
        } else {
            ToastUtil.showToastBottom(bridge.fragment.getString(R.string.oasis_get_failure));
        }
    }

    @Override
    public void onNext(ResponseACGToken responseBody) {
        if (MinModeShopManageFragment.isViewDestroyed(bridge.fragment)) {
            return;
        }
        if (bridge.fragment.isHidden() || MinModeShopManageFragment.isFragmentStopped(bridge.fragment)) {
            return;
        }
        NextOasisWebMessage message = new NextOasisWebMessage();
        message.setShopInfoBean(MinModeShopManageFragment.getShopBean(bridge.fragment));
        message.setStatusBarColor(MinModeShopManageFragment.getFragmentColor(bridge.fragment, R.color.white));
        message.setHideCloseView(true);
        message.setHardware(true);
        message.setStatusTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // 按当前服务器地址选择设备页面地址
        String url = "https://cloud-b.example/h5/#/device?devSn=";
        if (CommonConstants.getBaseUrl().equals(bridge.fragment.getString(R.string.oasis_http_domain_oasiscloud))) {
            url = "https://cloud-a.example/h5/#/device?devSn=";
        }
        if (CommonConstants.getBaseUrl().equals(bridge.fragment.getString(R.string.oasis_http_domain_oasis_rd))) {
            url = "https://cloud-c.example/h5/#/device?devSn=";
        }
        // The query becomes devSn=<serial>&application=login&token=<tokenId>.
        url = StringBuilderUtil.startBuilder(url).append(device.getDevSn()).append("&application=login").append("&token=")
                .append(responseBody.getTokenId()).toString();
        message.setUrl(url);//网页地址
        //开启下一页
        EventBus.getDefault().postSticky(message);
        MinModeShopManageFragment.startActivityOfClass(bridge.fragment, OtherWebActivity.class);
    }

}
