/*
 * Shows the details of one wireless client and lets the user jump to the access point it is
 * attached to. The shop and client beans arrive in a sticky ClientInfoMessage, which onParamsEvent
 * consumes once onCreate has registered with EventBus. initView then fills a summary header and a
 * detail list from the client bean, and onClick either copies the same details as text or starts
 * an AP lookup. The lookup first asks the presenter for a device by AP serial within the shop and
 * falls back to searchApInfoDetail when none is returned, ending in openDeviceMonitor or
 * openApDetail. Both pass their data to the next fragment through a sticky event, and a result
 * that arrives while the fragment is stopped is parked in pendingResumeListener until onResume.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.utils.ClipboardUtil;
import com.h3c.oasis.base.utils.FlowSpeedUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.client_monitor.INewClientInfoView;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.message.client_monitor.ClientInfoMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.client_monitor.INewClientInfoPresenter;

import fenbevel.client_monitor3.ClientInfoPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the client-info presenter: the presenter reports the two lookup steps back
 * through the four Success/Failure callbacks below, and the fragment turns them into navigation or
 * toasts.
 */
public class NewClientInfoFragment extends BaseStacksFragment<INewClientInfoPresenter, OtherStacksActivity> implements INewClientInfoView, View.OnClickListener {

    /**
     * Filled from the ClientInfoMessage; its shop id scopes both AP lookups and it is forwarded
     * unchanged to whichever fragment opens next.
     */
    public ShopInfoBean shopInfoBean;
    /**
     * Filled from the ClientInfoMessage and read by every display and copy step; initView treats
     * null as having nothing to show.
     */
    public ClientInfoBean clientInfoBean;
    // Navigation deferred until the fragment resumes
    public ResumeRunListener pendingResumeListener;

    @Override
    public INewClientInfoPresenter initPresenter() {
        // Passes this fragment to the presenter so that presenter results arrive in the
        // getDeviceBySnOfShop and searchApInfoDetail callbacks.
        return new ClientInfoPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_new_client_info;
    }

    /**
     * Reads only clientInfoBean, so it depends on onParamsEvent having run first; every value is
     * computed once here and is not refreshed later.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // No client data means the sticky message never arrived, so the fragment pops itself
        // instead of binding empty views.
        if (clientInfoBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        // Uses the client MAC as the title, falling back to the generic detail title when the MAC
        // is empty.
        initTitleView(TextUtils.isEmpty(clientInfoBean.getClientMAC()) ? getString(R.string.client_info_detail_title) : clientInfoBean.getClientMAC());
        initLoadingView();
        ImageView clientVendorImage = findViewById(R.id.client_vendor_view);
        clientVendorImage.setImageResource(clientInfoBean.getNewClientVendorImage());

        TextView onlineDurationView = findViewById(R.id.online_duration_view);
        // getOnlineTime is divided by 1000 before formatting as seconds, so 3,600,000 becomes 3600
        // seconds; the header prefixes the already-online label, while the detail row further down
        // shows the bare duration.
        String duration = getString(R.string.device_list_device_already_online)
                + TimeUtil2.transDurationSecondToString(clientInfoBean.getOnlineTime() / 1000L);
        onlineDurationView.setText(duration);

        String upFlowString = FlowSpeedUtil.flowTransUnit(clientInfoBean.getClientTxBytes(), "#.##");
        TextView upFlowView = findViewById(R.id.up_flow_view);
        upFlowView.setText(upFlowString);

        String downFlowString = FlowSpeedUtil.flowTransUnit(clientInfoBean.getClientRxBytes(), "#.##");
        TextView downFlowView = findViewById(R.id.down_flow_view);
        downFlowView.setText(downFlowString);

        TextView rssiLevelView = findViewById(R.id.rssi_level_view);
        ImageView rssiLevelImageView = findViewById(R.id.rssi_level_img_view);
        // Maps the parsed RSSI onto five levels with upper bounds 0, 10, 20 and 70, each setting a
        // status string and a 'b' signal icon; for example 15 fails the first two tests and lands
        // on status_2_5 with client_rssi_b_2. Unparseable text falls back to 0 and shows the
        // lowest level.
        int rssiValue = StringUtil.parseInt(clientInfoBean.getRssi(), 0);
        if (rssiValue <= 0) {
            rssiLevelView.setText(R.string.oasis_client_health_status_4);
            rssiLevelImageView.setImageResource(R.mipmap.client_rssi_b_0);
        } else if (rssiValue <= 10) {
            rssiLevelView.setText(R.string.oasis_client_health_status_3);
            rssiLevelImageView.setImageResource(R.mipmap.client_rssi_b_1);
        } else if (rssiValue <= 20) {
            rssiLevelView.setText(R.string.oasis_client_health_status_2_5);
            rssiLevelImageView.setImageResource(R.mipmap.client_rssi_b_2);
        } else if (rssiValue <= 70) {
            rssiLevelView.setText(R.string.oasis_client_health_status_2);
            rssiLevelImageView.setImageResource(R.mipmap.client_rssi_b_3);
        } else {
            rssiLevelView.setText(R.string.oasis_client_health_status_1);
            rssiLevelImageView.setImageResource(R.mipmap.client_rssi_b_4);
        }

        TextView negotiationRateLevelView = findViewById(R.id.negotiation_rate_level_view);
        TextView wifiVersionView = findViewById(R.id.wifi_version_view);

        ImageView negotiationRateLevelImageView = findViewById(R.id.negotiation_rate_level_image_view);
        // Grades the negotiated max rate the same way with bounds 0, 54, 100 and 400; a rate of 80
        // gives status_2_5 and client_nego_rate_level_2, and text that does not parse as a float
        // counts as 0.
        float negotiationRate = StringUtil.parseFloat(clientInfoBean.getNegoMaxRate(), 0f);
        if (negotiationRate <= 0) {
            negotiationRateLevelView.setText(R.string.oasis_client_health_status_4);
            negotiationRateLevelImageView.setImageResource(R.mipmap.client_nego_rate_level_0);
        } else if (negotiationRate <= 54) {
            negotiationRateLevelView.setText(R.string.oasis_client_health_status_3);
            negotiationRateLevelImageView.setImageResource(R.mipmap.client_nego_rate_level_1);
        } else if (negotiationRate <= 100) {
            negotiationRateLevelView.setText(R.string.oasis_client_health_status_2_5);
            negotiationRateLevelImageView.setImageResource(R.mipmap.client_nego_rate_level_2);
        } else if (negotiationRate <= 400) {
            negotiationRateLevelView.setText(R.string.oasis_client_health_status_2);
            negotiationRateLevelImageView.setImageResource(R.mipmap.client_nego_rate_level_3);
        } else {
            negotiationRateLevelView.setText(R.string.oasis_client_health_status_1);
            negotiationRateLevelImageView.setImageResource(R.mipmap.client_nego_rate_level_4);
        }

        // Matches the client mode case-insensitively against fixed mode strings to pick a Wi-Fi 7,
        // 6 or 5 label; any other mode hides the label instead of showing a blank badge.
        String clientMode = nonNull(clientInfoBean.getClientMode());
        if (clientMode.equalsIgnoreCase("802.11be")
                || clientMode.equalsIgnoreCase("802.11abe")
                || clientMode.equalsIgnoreCase("802.11gbe")) {
            wifiVersionView.setText(R.string.oasis_wifi_7);
        } else if (clientMode.equalsIgnoreCase("802.11eax")
                || clientMode.equalsIgnoreCase("802.11ax")
                || clientMode.equalsIgnoreCase("802.11gax")) {
            wifiVersionView.setText(R.string.oasis_wifi_6);
        } else if (clientMode.equalsIgnoreCase("802.11ac")
                || clientMode.equalsIgnoreCase("802.11gac")) {
            wifiVersionView.setText(R.string.oasis_wifi_5);
        } else {
            wifiVersionView.setVisibility(View.GONE);
        }

        // All three views start the same AP lookup in onClick, so the whole uplink area acts as
        // one tap target.
        findViewById(R.id.next_ap_monitor_view).setOnClickListener(this);
        findViewById(R.id.uplink_ap_view).setOnClickListener(this);
        findViewById(R.id.uplink_ap_name_view).setOnClickListener(this);

        ImageView clientVendorImage2 = findViewById(R.id.client_vendor_view_2);
        clientVendorImage2.setImageResource(clientInfoBean.getNewClientVendorImage());

        TextView clientMacView = findViewById(R.id.client_mac_view);
        String clientMac = nonNull(clientInfoBean.getClientMAC());
        clientMacView.setText(clientMac);

        ImageView rssiLevelImageView2 = findViewById(R.id.rssi_level_img_view_2);
        // Uses the same thresholds as the header grading but the 'a' icon set, so the summary row
        // and the header always show the same level.
        int rssiValue2 = StringUtil.parseInt(clientInfoBean.getRssi(), 0);
        if (rssiValue2 <= 0) {
            rssiLevelImageView2.setImageResource(R.mipmap.client_rssi_a_0);
        } else if (rssiValue2 <= 10) {
            rssiLevelImageView2.setImageResource(R.mipmap.client_rssi_a_1);
        } else if (rssiValue2 <= 20) {
            rssiLevelImageView2.setImageResource(R.mipmap.client_rssi_a_2);
        } else if (rssiValue2 <= 70) {
            rssiLevelImageView2.setImageResource(R.mipmap.client_rssi_a_3);
        } else {
            rssiLevelImageView2.setImageResource(R.mipmap.client_rssi_a_4);
        }

        TextView ssidView = findViewById(R.id.ssid_view);
        String ssid = nonNull(clientInfoBean.getClientSSID());
        ssidView.setText(ssid);

        TextView wifiChannelView = findViewById(R.id.wifi_channel_view);
        // An empty radio type hides the badge, though its text is still set to the unknown string.
        // A value ending in "hz" in any case is shown with those two letters removed, and any
        // other value is shown as is, keeping the layout's default style.
        String wifiChannel = clientInfoBean.getRadioType();
        if (TextUtils.isEmpty(wifiChannel)) {
            wifiChannel = getString(R.string.oasis_app_unknown);
            wifiChannelView.setVisibility(View.GONE);
        } else if (wifiChannel.toLowerCase().endsWith("hz")) {
            wifiChannelView.setVisibility(View.VISIBLE);
            // Trims the unit before styling, so "5GHz" becomes "5G" and picks the first drawable
            // and colour pair, while "2.4GHz" becomes "2.4G" and gets the other pair.
            wifiChannel = wifiChannel.substring(0, wifiChannel.length() - 2);
            if (wifiChannel.contains("5G")) {
                wifiChannelView.setBackgroundResource(R.drawable.rr_bg_e4effa_r6);
                wifiChannelView.setTextColor(getColor(R.color.color_0076CB));
            } else {
                wifiChannelView.setBackgroundResource(R.drawable.rr_bg_d4f5e4_r6);
                wifiChannelView.setTextColor(getColor(R.color.color_22835A));
            }
        }
        wifiChannelView.setText(wifiChannel);

        TextView uplinkApNameView = findViewById(R.id.uplink_ap_name_view);
        uplinkApNameView.setText(nonNull(clientInfoBean.getApName()));

        findViewById(R.id.copy_info_view).setOnClickListener(this);

        // English or OEM builds show the English vendor field; all others show the local one. The
        // copy action in onClick repeats the same choice so the copied text matches the screen.
        String clientVendorName = CommonConstants.isEnOrOEM() ? clientInfoBean.getClientVendorEn() : clientInfoBean.getClientVendor();
        clientVendorName = nonNull(clientVendorName);
        TextView clientVendorNameView = findViewById(R.id.client_vendor_name_view);
        clientVendorNameView.setText(clientVendorName);

        TextView uplinkApNameView2 = findViewById(R.id.uplink_ap_name_view_2);
        uplinkApNameView2.setText(nonNull(clientInfoBean.getApName()));

        TextView clientMacView2 = findViewById(R.id.client_mac_view_2);
        clientMacView2.setText(nonNull(clientInfoBean.getClientMAC()));

        TextView clientIpView2 = findViewById(R.id.client_ip_view);
        clientIpView2.setText(nonNull(clientInfoBean.getClientIP()));

        TextView clientSsidView2 = findViewById(R.id.client_ssid_view);
        clientSsidView2.setText(nonNull(clientInfoBean.getClientSSID()));

        TextView clientChannelView2 = findViewById(R.id.client_channel_view);
        clientChannelView2.setText(nonNull(clientInfoBean.getRadioType()));

        TextView onlineDurationView2 = findViewById(R.id.online_duration_view_2);
        onlineDurationView2.setText(TimeUtil2.transDurationSecondToString(clientInfoBean.getOnlineTime() / 1000L));

        TextView onlineTimeView = findViewById(R.id.online_time_view);
        // Converts the UTC connect time to the local zone in month-day time format; the copy text
        // uses the same pattern.
        onlineTimeView.setText(TimeUtil2.transUtcTimeToZoneTime(clientInfoBean.getUpLineTime(), "MM-dd HH:mm:ss"));

        TextView rssiView = findViewById(R.id.rssi_view);
        rssiView.setText(nonNull(clientInfoBean.getRssi()) + "(dB)");

        TextView actualRateView = findViewById(R.id.actual_rate_view);
        actualRateView.setText(nonNull(clientInfoBean.getNegoMaxRate()) + "Mbps");

        TextView upSpeedView = findViewById(R.id.up_speed_view);
        upSpeedView.setText(FlowSpeedUtil.transUnit(clientInfoBean.getClientTxRate(), FlowSpeedUtil.UNIT_KBPS));

        TextView downSpeedView = findViewById(R.id.down_speed_view);
        downSpeedView.setText(FlowSpeedUtil.transUnit(clientInfoBean.getClientRxRate(), FlowSpeedUtil.UNIT_KBPS));

        TextView upFlowView2 = findViewById(R.id.up_flow_view_2);
        upFlowView2.setText(FlowSpeedUtil.flowTransUnit(clientInfoBean.getClientTxBytes(), "#.##"));

        TextView downFlowView2 = findViewById(R.id.down_flow_view_2);
        downFlowView2.setText(FlowSpeedUtil.flowTransUnit(clientInfoBean.getClientRxBytes(), "#.##"));

        TextView clientModelView = findViewById(R.id.client_model_view);
        clientModelView.setText(nonNull(clientInfoBean.getClientMode()));
    }

    @Override
    public void onClick(View v) {
        // Returns early when ViewUtil reports the click should be ignored, so a burst of taps
        // cannot start several lookups or copies.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.next_ap_monitor_view
                || id == R.id.uplink_ap_view
                || id == R.id.uplink_ap_name_view) {
            // Without an AP serial there is nothing to look up, so the tap does nothing and no
            // loading view is shown.
            if (TextUtils.isEmpty(clientInfoBean.getApSN())) {
                return;
            }
            showLoadingView();
            // The loading view stays up across both lookup steps and is hidden only by a callback
            // that ends the chain.
            mPresenter.getDeviceBySnOfShop(shopInfoBean.getShopId(), clientInfoBean.getApSN());
        } else if (id == R.id.copy_info_view) {
            // Builds one line in the same field order as the detail list, with the oasis_ch_comma
            // separator after every field except the final client model.
            StringBuilder sb = new StringBuilder();
            String clientVendor = CommonConstants.isEnOrOEM() ? clientInfoBean.getClientVendorEn() : clientInfoBean.getClientVendor();
            clientVendor = nonNull(clientVendor);

            sb.append(getString(R.string.oasis_client_vendor_colon)).append(clientVendor).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_client_uplink_ap_colon)).append(nonNull(clientInfoBean.getApName())).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_mac_colon)).append(nonNull(clientInfoBean.getClientMAC())).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_ip_colon)).append(nonNull(clientInfoBean.getClientIP())).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_link_ssid_colon)).append(nonNull(clientInfoBean.getClientSSID())).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_channel_colon)).append(nonNull(clientInfoBean.getRadioType())).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_run_online_time_colon)).append(TimeUtil2.transDurationSecondToString(clientInfoBean.getOnlineTime() / 1000L)).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_online_time_colon)).append(TimeUtil2.transUtcTimeToZoneTime(clientInfoBean.getUpLineTime(), "MM-dd HH:mm:ss")).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_rssi_colon)).append(nonNull(clientInfoBean.getRssi())).append("(dB)").append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.tool_negotiation_rate)).append(nonNull(clientInfoBean.getNegoMaxRate())).append("Mbps").append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_up_speed_colon)).append(FlowSpeedUtil.transUnit(clientInfoBean.getClientTxRate(), FlowSpeedUtil.UNIT_KBPS)).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_down_speed_colon)).append(FlowSpeedUtil.transUnit(clientInfoBean.getClientRxRate(), FlowSpeedUtil.UNIT_KBPS)).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_up_flow_colon)).append(FlowSpeedUtil.flowTransUnit(clientInfoBean.getClientTxBytes(), "#.##")).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_down_flow_colon)).append(FlowSpeedUtil.flowTransUnit(clientInfoBean.getClientRxBytes(), "#.##")).append(getString(R.string.oasis_ch_comma));
            sb.append(getString(R.string.oasis_client_model_colon)).append(nonNull(clientInfoBean.getClientMode()));

            ClipboardUtil.copyText(mActivity, sb);
            ToastUtil.showToastBottom(R.string.oasis_copy_to_clipboard);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here makes EventBus deliver any pending sticky ClientInfoMessage straight to
        // onParamsEvent, which is how the bean fields get filled.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any ClientInfoMessage still pending so that a later instance of this screen cannot
        // pick up stale client data.
        EventBus.getDefault().removeStickyEvent(ClientInfoMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ClientInfoMessage messagge) {
        // Removes the event as soon as it is received, so each posted message fills exactly one
        // fragment.
        EventBus.getDefault().removeStickyEvent(messagge);
        shopInfoBean = messagge.getShopInfoBean();
        clientInfoBean = messagge.getClientInfoBean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a navigation that was deferred while the fragment was stopped, but only when the
        // fragment is visible.
        if (!isHidden() && pendingResumeListener != null) {
            pendingResumeListener.onResumeRun();
        }
        // Cleared in every case, so a navigation parked while the fragment was hidden is dropped,
        // not replayed on a later resume.
        pendingResumeListener = null;
    }

    @Override
    public void getDeviceBySnOfShopFailure(int code, String msg) {
        hideLoadingView();
        // Codes that RequestStatus classes as special show the server's message; every other
        // failure shows the generic not-found text.
        if (RequestStatus.isSpecialErrorCode(code)) {
            ToastUtil.showToastBottom(msg);
        } else {
            ToastUtil.showToastBottom(R.string.oasis_not_find_dev_info);
        }
    }

    @Override
    public void getDeviceBySnOfShopSuccess(DeviceBean obj) {
        // No device for that serial in the shop sends the lookup on to the AP detail query; the
        // loading view stays visible until searchApInfoDetail reports back.
        if (obj == null) {
            mPresenter.searchApInfoDetail(shopInfoBean.getShopId(), clientInfoBean.getApSN());
        } else {
            hideLoadingView();
            // When the fragment is stopped, the navigation is stored for onResume so the next
            // fragment is not pushed while this one is not running.
            if (isFragmentStop) {
                pendingResumeListener = () -> {
                    openDeviceMonitor(obj);
                };
            } else {
                openDeviceMonitor(obj);
            }
        }
    }

    @Override
    public void searchApInfoDetailFailure(int code, String message) {
        ToastUtil.showToastBottom(R.string.oasis_not_find_dev_info);
        hideLoadingView();
    }

    @Override
    public void searchApInfoDetailSuccess(ApInfoBean obj) {
        // Hides the loading view first, because this callback ends the lookup chain whether or not
        // an AP was found.
        hideLoadingView();
        if (obj != null) {
            hideLoadingView();
            if (isFragmentStop) {
                pendingResumeListener = () -> {
                    openApDetail(obj);
                };
            } else {
                openApDetail(obj);
            }
        } else {
            // A successful query that returns no AP is reported the same way as a failed query.
            ToastUtil.showToastBottom(R.string.oasis_not_find_dev_info);
        }
    }

    private void openApDetail(ApInfoBean obj) {
        MinModeApDetailMessage msg = new MinModeApDetailMessage();
        msg.setShopInfoBean(shopInfoBean);
        msg.setApInfoBean(obj);
        // The message is posted as sticky before the fragment switch so the next fragment can
        // receive it when it registers, just as this fragment received ClientInfoMessage.
        EventBus.getDefault().postSticky(msg);
        mActivity.nextFragment(MinModeApDetailFragment.class);
    }

    private void openDeviceMonitor(DeviceBean deviceBean) {
        // DeviceUtil chooses the monitor fragment class from the device's custom type.
        Class monitorClass = DeviceUtil.getDevMntClass(deviceBean.getDeviceCustomType());
        // With no monitor class for the type, nothing opens; the loading view was already hidden
        // by the caller, so the screen simply stays as it was.
        if (monitorClass != null) {
            MinModeDeviceMonitorMessage msg = new MinModeDeviceMonitorMessage();
            msg.setShopInfoBean(shopInfoBean);
            msg.setDeviceBean(deviceBean);
            EventBus.getDefault().postSticky(msg);
            mActivity.nextFragment(monitorClass);
        }
    }
}
