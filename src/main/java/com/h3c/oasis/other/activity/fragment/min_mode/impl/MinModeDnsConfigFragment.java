/*
 * Edits a device's DNS server list. The device arrives as a sticky MinModeDnsConfigMessage;
 * initView then asks the presenter whether the device supports the feature, and only a supported
 * answer leads to getConfigDnsList, whose result fills the shared dnsList shown by the adapter.
 * The user can add rows (up to six) or tap one to remove it. The finish button validates the
 * entries, builds a RequestUpdateDns and marks submitting, which blocks leaving the page until the
 * result dialog is dismissed. After a successful update the list is reloaded from the device.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeDnsConfigFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDnsConfigMessage;
import com.h3c.oasis.other.domain.min_mode.DnsBean;
import com.h3c.oasis.other.domain.min_mode.RequestUpdateDns;
import com.h3c.oasis.other.presenter.min_mode.IMinModeDnsConfigFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter4.DnsConfigAdapter;
import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.minmode2.DnsConfigPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实现DNS配置功能
 */
public class MinModeDnsConfigFragment extends BaseStacksFragment<IMinModeDnsConfigFragmentPresenter, OtherStacksActivity>
        implements IMinModeDnsConfigFragmentView, View.OnClickListener, OnItemClickListener<IntStrBean> {

    /**
     * 设备信息
     */
    public DeviceInfoBean deviceInfo;

    /**
     * dns配置数据
     */
    public DnsBean dnsBean;
    /**
     * 列表adapter
     */
    public DnsConfigAdapter dnsAdapter;
    /**
     * 数据列表
     */
    public ArrayList dnsList;

    /**
     * 添加按钮
     */
    public View addDnsView;
    /**
     * 正在提交
     */
    public boolean submitting;

    @Override
    public void checkOtherIsSupportFailure(int errorCode, String errorMsg) {
        // Loading ends and the reason is shown; dnsBean stays null, so the finish button does
        // nothing.
        this.hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void checkOtherIsSupportSuccess(IntStrBean intStrBean) {
        // A zero value means supported; the loading view then stays up until the DNS list callback
        // hides it.
        if (0 != intStrBean.getIntValue()) {// 不支持DNS
            ToastUtil.showToastBottom(intStrBean.getStrValue());
            this.hideLoadingView();
        } else {
            this.mPresenter.getConfigDnsList(this.deviceInfo);
        }
    }

    @Override
    public void getConfigDnsListFailure(int errorCode, String errorMsg) {
        // Clearing dnsBean and hiding the add button keep the user from editing or submitting
        // without loaded data.
        this.dnsBean = null;
        this.hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
        this.addDnsView.setVisibility(View.GONE);
    }

    @Override
    public void getConfigDnsListSuccess(DnsBean response) {
        this.hideLoadingView();

        this.dnsBean = response;
        // 获取主配置数据
        this.dnsList.clear();
        final List<IntStrBean> dns = this.dnsBean.getDns();
        if (ArrayUtil.isEmpty(dns)) {
            // With no servers configured, one blank entry is added so there is a row to type into;
            // an empty reply shows one empty row, while two servers show two rows.
            this.dnsList.add(new IntStrBean());
        } else {
            this.dnsList.addAll(dns);
        }

        this.dnsAdapter.notifyDataSetChanged();

        // Adding rows is allowed only once a configuration has loaded.
        this.addDnsView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_dns_config;
    }

    @Override
    public void initView(final Bundle bundle) {
        if (null == this.deviceInfo) {
            // Without device info from onParamsEvent the page closes at once.
            this.mActivity.finishCurrFragment();
            return;
        }
        this.deviceInfo.getDeviceCustomType();

        this.initBackView(this);
        this.initTitleView(R.string.oasis_dns_config);
        this.initLoadingView();

        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mActivity);
        // The returned list is the instance the adapter shows and that the rest of this class
        // changes in place.
        this.dnsList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, layoutManager);
        this.dnsAdapter = new DnsConfigAdapter(this.mActivity, this.dnsList);
        this.dnsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(this.dnsAdapter);

        this.addDnsView = this.findViewById(R.id.add_dns_view);
        this.addDnsView.setOnClickListener(this);
        // The add button stays hidden until getConfigDnsListSuccess shows it.
        this.addDnsView.setVisibility(View.GONE);

        this.findViewById(R.id.sure_view).setOnClickListener(this);

        this.findViewById(R.id.other_layout).setOnClickListener(this);// 点击空白收起软键盘

        // Starts the chain of a support check and then a list load, each ending in the callbacks
        // above.
        this.showLoadingView();
        this.mPresenter.checkOtherIsSupport(this.deviceInfo);
    }

    @Override
    public boolean onBackPressedEvent() {
        // While a submit is outstanding, back is consumed (true) and only a wait notice is shown.
        if (this.submitting) {
            ToastUtil.showToastBottom(this.getString(R.string.oasis_please_waiting));
            return true;
        } else {
            return super.onBackPressedEvent();
        }
    }

    @Override
    public void onClick(View view) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            if (this.submitting) {
                ToastUtil.showToastBottom(this.getString(R.string.oasis_please_waiting));
                return;
            }
            this.hideSoftKeyboard();
            this.mActivity.finishCurrFragment();
        } else if (id == R.id.sure_view) {// 参数检查
            // 若当前并未获取到配置,无法提交
            if (null == this.dnsBean) {
                return;
            }
            this.hideSoftKeyboard();

            ArrayList<String> ipList = new ArrayList<>();
            String strValue;
            // Blank rows are skipped, but one non-empty entry that is not an IP address aborts the
            // whole submit with a hint; a valid address, a blank row and "abc" together send
            // nothing. If every row is blank, an empty list is sent.
            for (IntStrBean bean : (ArrayList<IntStrBean>) this.dnsList) {
                strValue = bean.getStrValue();
                if(TextUtils.isEmpty(strValue)){
                    continue;
                }
                if (StringUtil.isIpAddress(strValue)) {
                    ipList.add(strValue);
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_input_correct_dns_server);
                    return;
                }
            }

            // 准备发送请求
            RequestUpdateDns request = new RequestUpdateDns();

            request.setDevName(this.deviceInfo.getDevAlias());
            request.setDevSN(this.deviceInfo.getDevSn());
            request.setShopName(this.deviceInfo.getShopName());
            request.setShopId(this.deviceInfo.getShopId());

            request.setIPv4Address(ipList);
            // DDNS settings are copied from the loaded configuration only when its DDNSStat is 1;
            // otherwise the request does not set them.
            if (1 == this.dnsBean.getDDNSStat()) {
                request.setDDNSStat(1);
                request.setFQDN(this.dnsBean.getFQDN());
                request.setURL(this.dnsBean.getURL());
                request.setPassword(this.dnsBean.getPassword());
                request.setUsername(this.dnsBean.getUsername());
            }

            // 标记提交中
            this.submitting = true;
            // 发送请求
            this.showLoadingView(R.string.oasis_app_commit);
            // submitting is set before the request and cleared only when the user closes a result
            // dialog, so back stays blocked across the whole round trip.
            this.mPresenter.updateDnsList(request);
        } else if (id == R.id.add_dns_view) {
            // The cap of six counts every row, blank ones included.
            if (this.dnsList.size() >= 6) {
                ToastUtil.showToastBottom(R.string.oasis_dns_server_max_6);
                return;
            }
            this.dnsList.add(new IntStrBean());
            // The new row is always last, so only that position is announced to the adapter.
            this.dnsAdapter.notifyItemInserted(this.dnsList.size() - 1);
        } else if (id == R.id.other_layout) {
            this.hideSoftKeyboard();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Removing any leftover sticky message by class keeps one that was never consumed from
        // reaching a later instance of this page.
        EventBus.getDefault().removeStickyEvent(MinModeDnsConfigMessage.class);
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeDnsConfigMessage messageEvent) {
        // The message is consumed on receipt so it is not delivered again.
        EventBus.getDefault().removeStickyEvent(messageEvent.getClass());

        this.deviceInfo = messageEvent.getDeviceInfoBean();
    }

    @Override
    public void updateDnsListFailure(int errorCode, String errorMsg) {
        this.hideLoadingView();
        // submitting is cleared only when the notice dialog is dismissed; dnsBean is kept, so the
        // same entries can be submitted again.
        ViewUtil.showNoticeDialog(this.mActivity, errorMsg, view -> this.submitting = false);
    }

    @Override
    public void updateDnsListSuccess() {
        this.hideLoadingView();
        // 重新刷新
        ViewUtil.showNoticeDialog(this.mActivity, R.string.oasis_config_success, view -> {
            this.submitting = false;
            this.dnsBean = null;
            this.showLoadingView();
            this.dnsList.clear();
            this.dnsAdapter.notifyDataSetChanged();
            this.addDnsView.setVisibility(View.GONE);
            this.mPresenter.getConfigDnsList(this.deviceInfo);
        });
    }

    @Override
    public IMinModeDnsConfigFragmentPresenter initPresenter() {
        return new DnsConfigPresenter(this);
    }

    @Override
    public void onItemClickListener(int position, IntStrBean item) {
        // The tapped row is removed from the shared list and the adapter is told its position;
        // removing every row leaves an empty list with only the add button.
        this.dnsList.remove(item);
        this.dnsAdapter.notifyItemRemoved(position);
    }
}
