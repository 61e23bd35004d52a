/*
 * Shows a read-only detail page for one client. A sticky ClientInfoMessage, which arrives when
 * onCreate registers, supplies the ClientInfoBean. initView turns that bean into a fixed list of
 * label/value rows shown by ClientInfoAdapter. Missing text fields become empty strings, numbers
 * go through FlowSpeedUtil and TimeUtil, and the page closes at once if no client arrived. Every
 * click simply closes the page.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.FlowSpeedUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.KeyValueBean;
import com.h3c.oasis.other.domain.message.client_monitor.ClientInfoMessage;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;

import java.util.ArrayList;

import fenbevel.client_monitor.ClientInfoAdapter;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeClientInfoFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    public ClientInfoAdapter detailAdapter;
    public ArrayList detailList;

    /**
     * Filled only by onParamsEvent; a null value at initView makes the page finish without
     * building any views.
     */
    public ClientInfoBean clientInfoBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_client_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        if (clientInfoBean == null) {
            mActivity.finishCurrFragment();
        } else {
            initBackView(this);
            initTitleView(R.string.client_info_detail_title);
            initLoadingView();

            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            detailList = RecyclerViewUtil.attachLayoutManager(recyclerView, layoutManager);
            detailAdapter = new ClientInfoAdapter(mActivity, detailList);
            // The adapter draws no footer row for this fixed-length list.
            detailAdapter.setHasFooter(false);
            recyclerView.setAdapter(detailAdapter);

            setupDetailList(clientInfoBean);
        }
    }

    private void setupDetailList(ClientInfoBean info) {
        // Clearing first keeps rows from doubling if the list is ever rebuilt for the same
        // adapter.
        detailList.clear();

        String clientMAC = info.getClientMAC();
        // Each text field is null-checked, so a missing value shows as an empty string.
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_mac), clientMAC == null ? "" : clientMAC));

        String clientIP = info.getClientIP();
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_ip), clientIP == null ? "" : clientIP));

        // The vendor follows the app language: the English field when
        // CommonConstants.isEnglishVersion() is true, otherwise the default one.
        String clientManufacturer = CommonConstants.isEnglishVersion() ? info.getClientVendorEn() : info.getClientVendor();
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_manufacturer), clientManufacturer == null ? "" : clientManufacturer));

        String linkAp = info.getApName();
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_link_ap), linkAp == null ? "" : linkAp));

        String linkSsid = info.getClientSSID();
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_link_ssid), linkSsid == null ? "" : linkSsid));

        // The online time is divided by 1000 with integer division before formatting; for example,
        // 90500 becomes 90.
        String onlineTime = TimeUtil.transeOnlineTime(info.getOnlineTime() / 1000L);
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_online_time), onlineTime));

        String radioType = info.getRadioType();
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_radio_type), radioType == null ? "" : radioType));

        // The channel becomes text by string concatenation; for example, 36 becomes "36".
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_radio_channel), "" + info.getClientChannel()));

        String rssi = info.getRssi();
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_rssi), rssi == null ? "" : rssi));

        String negoRate;
        try {
            // The negotiated rate arrives as a string; when it parses, FlowSpeedUtil.transUnit
            // scales it through Mbps, Gbps and Tbps.
            double nego = Double.parseDouble(info.getNegoMaxRate());
            negoRate = FlowSpeedUtil.transUnit(nego, new String[]{"Mbps", "Gbps", "Tbps"});

        } catch (Exception e) {
            negoRate = info.getNegoMaxRate() == null ? "" : info.getNegoMaxRate() + "Mbps";
        }
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_consult_speed), negoRate));

        // Byte totals are formatted with the "#.##" pattern, so at most two decimal places show.
        String txFlow = FlowSpeedUtil.flowTransUnit(info.getClientTxBytes(), "#.##");
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_up_flow), txFlow));

        String rxFlow = FlowSpeedUtil.flowTransUnit(info.getClientRxBytes(), "#.##");
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_down_flow), rxFlow));

        // Upload and download rates use the FlowSpeedUtil.UNIT_KBPS unit set, not the Mbps set
        // used for the negotiated rate.
        String txRate = FlowSpeedUtil.transUnit(info.getClientTxRate(), FlowSpeedUtil.UNIT_KBPS);
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_up_speed), txRate));

        String rxRate = FlowSpeedUtil.transUnit(info.getClientRxRate(), FlowSpeedUtil.UNIT_KBPS);
        detailList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_down_speed), rxRate));

        // The adapter gets the list once, after all fourteen rows are added.
        detailAdapter.setBeanList(detailList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ClientInfoMessage msg) {
        // Removing the consumed sticky event stops it from reaching any later subscriber.
        EventBus.getDefault().removeStickyEvent(msg);
        clientInfoBean = msg.getClientInfoBean();
    }

    @Override
    public void onDestroyView() {
        // Drops any leftover sticky ClientInfoMessage and stops event delivery when the view is
        // torn down.
        EventBus.getDefault().removeStickyEvent(ClientInfoMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // initBackView is the only place this fragment registers itself as a click listener, so
        // any click closes the page.
        mActivity.finishCurrFragment();
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }
}
