/*
 * Shows one client's details as a list of label/value rows and lets the user log that client out.
 * onCreate registers with EventBus, which hands the sticky ClientInfoMessage to onParamsEvent;
 * that fills clientInfo, shopInfo and flag, and initView depends on them. initView turns
 * clientInfo into KeyValueBean rows through fixStatisticsData and gives them to ClientInfoAdapter.
 * An item click asks for confirmation, then passes a portal request and a cloud request together
 * to the presenter, whose result comes back through the two logoutOnlinePortalClient callbacks.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.FlowSpeedUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.client_monitor.IClientInfoFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.KeyValueBean;
import com.h3c.oasis.other.domain.message.client_monitor.ClientInfoMessage;
import com.h3c.oasis.other.domain.requset.client_monitor.CloudLogoutRequest;
import com.h3c.oasis.other.domain.requset.client_monitor.PortalClientLogoutRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.client_monitor.IClientInfoFragmentPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import fenbevel.client_monitor.ClientInfoAdapter;
import fenbevel.client_monitor3.ClientInfoFragmentPresenter;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [终端管理]
 * [终端信息]
 */
public class ClientInfoFragment extends
        BaseStacksFragment<IClientInfoFragmentPresenter, OtherStacksActivity> implements
        IClientInfoFragmentView, View.OnClickListener, OnItemClickListener<KeyValueBean> {

    /**
     * Set only by onParamsEvent; initView checks only shopInfo, so a message is expected to carry
     * both beans before the rows or the logout flow read this one.
     */
    public ClientInfoBean clientInfo;
    public ShopInfoBean shopInfo;
    /**
     * Copied from ClientInfoMessage.isFlag(); ClientListFragment sets it true only for online
     * clients with the portal type selected, and here it only switches the adapter footer on or
     * off.
     */
    public boolean flag;

    /**
     * The same list instance is handed to the adapter, so the rows written by fixStatisticsData
     * are the ones the adapter shows.
     */
    public ArrayList keyValueList;
    public ClientInfoAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_client_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo is still null when no ClientInfoMessage reached onParamsEvent; the fragment
        // then closes itself and skips all view setup.
        if(shopInfo==null){
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.client_info_detail_title);
        initLoadingView();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // 创建列表适配器,包括布局管理器
        keyValueList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));

        adapter = new ClientInfoAdapter(mActivity, keyValueList);
        adapter.setOnItemClickListener(this);
        adapter.setHasFooter(flag);
        recyclerView.setAdapter(adapter);

        // Rows are filled after the adapter is attached, and setBeanList afterwards makes the
        // adapter pick up the new contents.
        fixStatisticsData(clientInfo, keyValueList);

        adapter.setBeanList(keyValueList);
    }

    /**
     * 修正数据(展示对接后的结果)
     */
    private void fixStatisticsData(ClientInfoBean bean, List<KeyValueBean> statisticsDataList) {
        // Cleared first so a repeated call replaces the rows instead of appending a second set;
        // rows follow a fixed order and any null string from the bean is shown as empty text.
        statisticsDataList.clear();

        DecimalFormat df = new DecimalFormat("#.#");

        String tempClientMAC = bean.getClientMAC();
        statisticsDataList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_mac),
                tempClientMAC == null ? "" : tempClientMAC));

        String tempClientIP = bean.getClientIP();
        statisticsDataList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_ip),
                tempClientIP == null ? "" : tempClientIP));

        // The vendor text follows the app language: the English field when isEnglishVersion() is
        // true, otherwise the localized one.
        String tempClientVendor = CommonConstants.isEnglishVersion() ?
                bean.getClientVendorEn() : bean.getClientVendor();
        statisticsDataList.add(new KeyValueBean(
                getString(R.string.client_info_detail_text_client_manufacturer),
                tempClientVendor == null ? "" : tempClientVendor));

        String tempApName = bean.getApName();
        statisticsDataList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_link_ap),
                tempApName == null ? "" : tempApName));

        String tempClientSSID = bean.getClientSSID();
        statisticsDataList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_link_ssid),
                tempClientSSID == null ? "" : tempClientSSID));

        // onlineTime is divided by 1000 with integer division before formatting, so 90500 becomes
        // 90 and the remainder is dropped.
        statisticsDataList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_online_time),
                TimeUtil.transeOnlineTime(bean.getOnlineTime() / 1000L)));

        String tempRadioType = bean.getRadioType();
        statisticsDataList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_radio_type),
                tempRadioType == null ? "" : tempRadioType));

        statisticsDataList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_radio_channel),
                bean.getClientChannel() + ""));

        String tempRssi = bean.getRssi();
        statisticsDataList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_rssi),
                tempRssi == null ? "" : tempRssi));


        String tempNegoVendor;
        // The negotiated max rate is parsed as a number in Mbps so transUnit can pick Mbps, Gbps
        // or Tbps; if parsing throws, the raw text is shown with Mbps appended instead, or empty
        // text when the value is null.
        try {
            double maxRate = Double.parseDouble(bean.getNegoMaxRate());
            tempNegoVendor = FlowSpeedUtil.transUnit(maxRate, new String[]{"Mbps", "Gbps", "Tbps"});
        } catch (Exception e) {
            tempNegoVendor = bean.getNegoMaxRate() == null ? "" : bean.getNegoMaxRate() + "Mbps";
        }

        statisticsDataList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_consult_speed),
                tempNegoVendor));

        // Up rows use the Tx byte and rate values and down rows the Rx ones; traffic is formatted
        // with the #.## pattern, speeds starting from the kbps unit.
        String tempUpFlow = FlowSpeedUtil.flowTransUnit(bean.getClientTxBytes(), "#.##");
        statisticsDataList.add(new KeyValueBean(
                getString(R.string.client_info_detail_text_client_up_flow), tempUpFlow));

        String tempDownFlow = FlowSpeedUtil.flowTransUnit(bean.getClientRxBytes(), "#.##");
        statisticsDataList.add(new KeyValueBean(
                getString(R.string.client_info_detail_text_client_down_flow), tempDownFlow));

        String tempUpSpeed = FlowSpeedUtil.transUnit(bean.getClientTxRate(), FlowSpeedUtil.UNIT_KBPS);
        statisticsDataList.add(new KeyValueBean(
                getString(R.string.client_info_detail_text_client_up_speed), tempUpSpeed));

        String tempDownSpeed = FlowSpeedUtil.transUnit(bean.getClientRxRate(), FlowSpeedUtil.UNIT_KBPS);
        statisticsDataList.add(new KeyValueBean(
                getString(R.string.client_info_detail_text_client_down_speed), tempDownSpeed));
    }

    @Override
    public void logoutOnlinePortalClientFailure(int code, String msg) {
        // Hides the dialog shown once the logout was confirmed, then shows the server message.
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void logoutOnlinePortalClientSuccess() {
        hideLoadingView();
        // 注销客户端成功
        ToastUtil.showToastBottom(R.string.client_info_detail_toast_logout_client_success);
    }

    @Override
    public void onClick(View v) {
        // Registered through initBackView; every click closes the detail page.
        mActivity.finishCurrFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering delivers any pending sticky ClientInfoMessage to onParamsEvent, and initView
        // depends on the fields it sets.
        super.onCreate(savedInstanceState);
        // 注册事件(粘性事件)
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // 先清除粘性事件，再取消事件订阅
        EventBus.getDefault().removeStickyEvent(ClientInfoMessage.class);
        // Removing the message by class means a later instance of this fragment will not receive
        // this client's stale details.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ClientInfoMessage message) {
        // The message is consumed at once so it is not delivered again to another registration.
        EventBus.getDefault().removeStickyEvent(message);
        clientInfo = message.getClientInfoBean();
        shopInfo = message.getShopInfoBean();
        flag = message.isFlag();
    }

    @Override
    public IClientInfoFragmentPresenter initPresenter() {
        return new ClientInfoFragmentPresenter(this);
    }

    @Override
    public void onItemClickListener(int position, KeyValueBean bean) {
        // 注销该终端
        if (TextUtils.isEmpty(clientInfo.getClientIP())) {
            // An empty or null client IP cannot be logged out, so only a toast is shown and no
            // dialog opens.
            ToastUtil.showToastBottom(R.string.client_info_detail_toast_no_ip_cannot_logout);
            return;
        }

        // Position and bean are ignored; all the work happens in the notice dialog's callback.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.client_info_detail_dialog_if_logout), true, v -> {
            showLoadingView(R.string.loading_client_logout);

            // The portal request takes getAcSN() with the client IP; the cloud request takes the
            // shop id string built by ShopIdJoiner, a one-element array holding the same getAcSN()
            // value, and the client MAC.
            String acShopId = clientInfo.getAcSN();
            String clientIP = clientInfo.getClientIP();
            PortalClientLogoutRequest portalLogoutRequest =
                    new PortalClientLogoutRequest(acShopId, clientIP);

            StringBuilder tempBody = new StringBuilder();
            String shopId = ShopIdJoiner.appendShopId(shopInfo, tempBody, "");
            String[] sn = new String[]{clientInfo.getAcSN()};
            String mac = clientInfo.getClientMAC();
            CloudLogoutRequest cloudLogoutRequest = new CloudLogoutRequest(shopId, sn, mac);

            // Both requests go to the presenter in one call; the outcome returns through
            // logoutOnlinePortalClientSuccess or logoutOnlinePortalClientFailure.
            mPresenter.logoutOnlinePortalClient(portalLogoutRequest, cloudLogoutRequest);
        });
    }
}
