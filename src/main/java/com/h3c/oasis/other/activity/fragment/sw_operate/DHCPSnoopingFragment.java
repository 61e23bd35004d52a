/*
 * Lists a shop's switches with their DHCP snooping state and lets the user turn snooping on or off
 * for one switch or for all eligible ones. Shop parameters arrive as a sticky DHCPSnoopingMessage
 * once EventBus registration happens in onCreate. initView then builds the list and asks the
 * presenter for the switches, and the presenter's callbacks refill deviceList and end either the
 * pull-to-refresh or the loading view. The shared refreshing flag chooses that indicator and
 * blocks every change while it is set. Every change result ends in a dialog that clears and
 * reloads the list, and returning from DHCPSnoopingSettingFragment reloads it too.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.sw_operate.bean.UpPortBean;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.BackPreFragmentMessage;
import com.h3c.oasis.other.domain.message.min_mode.DHCPSnoopingMessage;
import com.h3c.oasis.other.domain.message.min_mode.DHCPSnoopingSettingMessage;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IDHCPSnoopingFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.minmode2.DHCPSnoopingPresenter;
import fenbevel.adapter4.DhcpSnoopingSwitchAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 设备DHCP Snooping
 */

public class DHCPSnoopingFragment extends BaseStacksFragment<IDHCPSnoopingFragmentPresenter, OtherStacksActivity> implements IDHCPSnoopingFragmentView, View.OnClickListener, OnItemClickListener<DeviceBean>, OnRefreshListener, OnOtherClickListener<DeviceBean> {

    /**
     * Set only from the sticky DHCPSnoopingMessage in onParamsEvent; if it is still null when
     * initView runs, the fragment closes itself instead of building the screen.
     */
    public ShopInfoBean shopInfoBean;
    public DhcpSnoopingSwitchAdapter adapter;
    /**
     * Raw list of DeviceBean shared with the adapter. Every successful load clears and refills it,
     * and the getStatus_L_S value of its first element is checked as if it held for the whole
     * shop.
     */
    public ArrayList deviceList;
    /**
     * Copied from shopInfoBean when the parameters arrive, and passed to every snooping change
     * request.
     */
    public long shopId;

    public LinearLayout noDeviceLayout;
    public ConstraintLayout bottomButtonLayout;
    public SmartRefreshLayout refreshLayout;
    //列表刷新状态
    public boolean refreshing;

    @Override
    public IDHCPSnoopingFragmentPresenter initPresenter() {
        // The presenter gets this fragment as its view and answers through the
        // IDHCPSnoopingFragmentView callbacks below.
        return new DHCPSnoopingPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_dhcp_snooping;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // No parameters were delivered, so there is no shop to load; returning here also skips
        // every findViewById below.
        if (shopInfoBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.dhcp_snooping_layout);
        // The operate image in the title bar opens the help dialog handled in onClick.
        initImageOperateView(R.mipmap.oasis_new_wenhao, this);
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used; onRefresh sets refreshing, and the list load callbacks end
        // the refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The list returned here becomes deviceList and is handed to the adapter, so the load
        // callbacks fill it in place and pass it back with setBeanList.
        deviceList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, new LinearLayoutManager(mActivity));
        adapter = new DhcpSnoopingSwitchAdapter(mActivity, deviceList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOtherClickListener(this);

        noDeviceLayout = findViewById(R.id.no_device_layout);
        bottomButtonLayout = findViewById(R.id.bottom_button_layout);
        // The open-all and close-all buttons stay hidden until a load returns at least one switch.
        bottomButtonLayout.setVisibility(View.GONE);
        findViewById(R.id.close_all_view).setOnClickListener(this);
        findViewById(R.id.open_all_view).setOnClickListener(this);

        // The first load shows the full loading view because refreshing is still false.
        loadSwitchList();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are ignored before any handling.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_image_view) {
            // The help dialog has only a confirm button, and its message is aligned to the start
            // edge.
            NewNoticeDialog dialog = showNoticeDialog(R.string.oasis_dhcp_snooping_tip).setTitle(R.string.dhcp_snooping_layout).setHideCancelView(true);
            dialog.getMessageView().setGravity(Gravity.START);
            dialog.show();
        } else if (id == R.id.close_all_view || id == R.id.open_all_view) {
            // Bulk actions are refused during a pull-to-refresh, because the load callback is
            // about to clear and refill deviceList.
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_app_refreshing);
                return;
            }

            // Only the first switch is checked. A status of 5 shows the no-permission text and a
            // status of 6 (below) shows the missing-license text; either one blocks the bulk
            // action for all switches.
            if (deviceList.size() > 0 && ((DeviceBean)deviceList.get(0)).getStatus_L_S() == 5) {
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_s_not_execute_operation), getString(R.string.oasis_no_permission)));
                return;
            }

            if (deviceList.size() > 0 && ((DeviceBean)deviceList.get(0)).getStatus_L_S() == 6) {
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_s_not_execute_operation), getString(R.string.oasis_lack_license)));
                return;
            }
            // Both buttons share this branch, and the clicked id alone decides whether the
            // confirmation turns snooping on or off.
            boolean open = id == R.id.open_all_view;
            showAllSnoopingConfirm(open);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(BackPreFragmentMessage bean) {
        // Reloads only when the event names the settings screen as the one being left, compared
        // without regard to case, so changes made there show up here.
        if ("DHCPSnoopingSettingFragment".equalsIgnoreCase(bean.getFrom())) {
            loadSwitchList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here, before the view is built, lets EventBus hand over the sticky
        // DHCPSnoopingMessage at once, so shopInfoBean is set by the time initView checks it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any DHCPSnoopingMessage still held as sticky, so a later instance does not pick up
        // parameters left over from this one.
        EventBus.getDefault().removeStickyEvent(DHCPSnoopingMessage.class);
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DHCPSnoopingMessage message) {
        // The message is removed as soon as it is read, so it is consumed only once.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfoBean = message.getShopInfoBean();
        shopId = shopInfoBean.getShopId();
    }

    @Override
    public void getSwitchListOfShopSuccess(List<DeviceBean> beanList) {
        // Clearing first means an empty result leaves the list empty rather than still showing the
        // previous switches.
        deviceList.clear();
        if (ArrayUtil.isEmpty(beanList)) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(View.GONE);
            TextView textView = findViewById(R.id.no_device_text_view);
            textView.setText(R.string.oasis_no_switch_in_shop);
        } else {
            noDeviceLayout.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.VISIBLE);

            deviceList.addAll(beanList);
            // A status of 5 or 6 on the first switch only produces a one-button warning; the list
            // is still shown and the buttons stay visible, and the click handlers then refuse
            // changes.
            DeviceBean deviceBean = (DeviceBean)  deviceList.get(0);
            if (deviceBean.getStatus_L_S() == 5) {
                showNoticeDialog(String.format(getString(R.string.oasis_s_not_get_dhcp_snooping_status), getString(R.string.oasis_no_permission))).setHideCancelView(true).show();
            } else if (deviceBean.getStatus_L_S() == 6) {
                showNoticeDialog(String.format(getString(R.string.oasis_s_not_get_dhcp_snooping_status), getString(R.string.oasis_lack_license))).setHideCancelView(true).show();
            }
        }
        // Called on both branches, so the adapter is also refreshed when the list became empty.
        adapter.setBeanList(deviceList);

        // Ends whichever indicator loadSwitchList started: the pull-to-refresh when refreshing was
        // set, otherwise the full loading view.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getSwitchListOfShopFailure(int code, String msg) {
        // With nothing loaded yet, the error text replaces the empty-state message; if switches
        // are already shown, they are kept and the error is only toasted.
        if (ArrayUtil.isEmpty(deviceList)) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(View.GONE);
            TextView textView = findViewById(R.id.no_device_text_view);
            textView.setText(msg);
        } else {
            ToastUtil.showToastBottom(msg);
        }

        if (refreshing) {
            refreshing = false;
            // Passing false ends the pull-to-refresh as unsuccessful.
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void changeDeviceDHCPSnoopingStatusSuccess(DeviceBean data) {
        // Any nonzero status becomes one failure row of alias and reason. Zero leaves the list
        // empty, and showOperateResult turns an empty list into the success dialog.
        int resultCode = data.getStatus_L_S();
        ArrayList<StrStrBean> dataList = new ArrayList<>();
        if (resultCode != 0) {
            StrStrBean strStrBean = new StrStrBean();
            strStrBean.setKeyStr(data.getDevAlias());
            strStrBean.setValueStr(getOperateFailureText(resultCode, data));
            dataList.add(strStrBean);
        }

        showOperateResult(dataList);
        hideLoadingView();
    }

    @Override
    public void changeDeviceDHCPSnoopingStatusFailure(int errCode, String msg) {
        hideLoadingView();
        // Confirming the error dialog clears the rows and reloads them, so the list again shows
        // the states the presenter returns.
        showNoticeDialog(msg).setSureView(v -> {
            adapter.clearBeanList();
            loadSwitchList();
        }).setHideCancelView(true).show();
    }

    @Override
    public void changeAllDeviceDHCPSnoopingStatusSuccess(List<DeviceBean> dataList) {
        ArrayList<StrStrBean> failureDataList = new ArrayList<>();
        // Only switches with a nonzero status become rows. For example, results with statuses 0, 7
        // and 10 give two rows, with the offline and no-response reasons.
        for (DeviceBean deviceBean : dataList) {
            int resultCode = deviceBean.getStatus_L_S();
            if (resultCode == 0) {
                continue;
            }

            StrStrBean strStrBean = new StrStrBean();
            strStrBean.setKeyStr(deviceBean.getDevAlias());
            strStrBean.setValueStr(getOperateFailureText(resultCode, deviceBean));
            failureDataList.add(strStrBean);
        }
        showOperateResult(failureDataList);
        hideLoadingView();
    }

    @Override
    public void changeAllDeviceDHCPSnoopingStatusFailure(int errCode, String msg) {
        hideLoadingView();
        showNoticeDialog(msg).setSureView(v -> {
            adapter.clearBeanList();
            loadSwitchList();
        }).setHideCancelView(true).show();
    }

    @Override
    public void onItemClickListener(int id, DeviceBean bean) {
        if (id == R.id.sync_config_error_view) {
            // The sync error marker is explained even during a refresh. A sync status of 100
            // chooses the unsupported-model text, and any other value chooses the general sync
            // failure tips.
            showNoticeDialog(bean.getSyncConfigStatus() == 100 ? R.string.oasis_dev_model_version_not_support : R.string.oasis_dev_sync_config_fail_tips).setHideCancelView(true).show();
        } else {
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_app_refreshing);
                return;
            }

            // Only a switch whose status is 1 can be configured; any other value gets the offline
            // toast.
            if (bean.getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.oasis_dev_offline_not_config);
                return;
            }

            // A nonzero sync status blocks the settings screen, with the same 100-versus-other
            // choice of message as the error marker.
            if (bean.getSyncConfigStatus() != 0) {
                ToastUtil.showToastBottom(bean.getSyncConfigStatus() == 100 ? R.string.oasis_dev_model_version_not_support : R.string.oasis_dev_sync_config_fail_tips);
                return;
            }

            DHCPSnoopingSettingMessage message = new DHCPSnoopingSettingMessage();
            message.setShopInfoBean(shopInfoBean);
            message.setDeviceBean(bean);
            // Posted as sticky before the navigation, so the shop and the switch stay available to
            // DHCPSnoopingSettingFragment after it is pushed.
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(DHCPSnoopingSettingFragment.class);
        }
    }

    /**
     * Handles a row's own snooping control, which reports with the same ids as the bulk buttons.
     * Every path that gives up calls notifyItemChanged(position), so the row is rebound from its
     * unchanged bean.
     */
    @Override
    public void onOtherClickListener(int id, int position, DeviceBean bean) {
        if (refreshing) {
            adapter.notifyItemChanged(position);
            ToastUtil.showToastBottom(R.string.oasis_app_refreshing);
            return;
        }

        // Same first-switch status checks as the bulk buttons.
        if (deviceList.size() > 0 && ((DeviceBean)deviceList.get(0)).getStatus_L_S() == 5) {
            adapter.notifyItemChanged(position);
            ToastUtil.showToastBottom(String.format(getString(R.string.oasis_s_not_execute_operation), getString(R.string.oasis_no_permission)));
            return;
        }

        if (deviceList.size() > 0 && ((DeviceBean)deviceList.get(0)).getStatus_L_S() == 6) {
            adapter.notifyItemChanged(position);
            ToastUtil.showToastBottom(String.format(getString(R.string.oasis_s_not_execute_operation), getString(R.string.oasis_lack_license)));
            return;
        }

        if (id == R.id.close_all_view) {
            // Closing needs a confirmation. Cancelling rebinds the row; confirming shows the
            // closing loading view and sends the request for this one switch.
            showNoticeDialog(R.string.oasis_device_close_snooping).setSureView(v -> {
                showLoadingView(R.string.oasis_loading_closing);
                mPresenter.changeDeviceDHCPSnoopingStatus(shopId, false, bean);
            }).setCancelView(v -> adapter.notifyItemChanged(position)).show();
        } else if (id == R.id.open_all_view) {
            // Opening needs at least one uplink port on the switch; without one, the user only
            // gets a notice, and the row is rebound when it is confirmed.
            if (ArrayUtil.isEmpty(bean.getUpPortBeanList())) {
                showNoticeDialog(R.string.oasis_no_uplink_port).setSureView(v -> adapter.notifyItemChanged(position)).setHideCancelView(true).show();
                return;
            }
            showNoticeDialog(R.string.oasis_device_open_snooping).setSureView(v -> {
                showLoadingView(R.string.oasis_loading_opening);
                mPresenter.changeDeviceDHCPSnoopingStatus(shopId, true, bean);
            }).setCancelView(v -> adapter.notifyItemChanged(position)).show();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before loading, so loadSwitchList skips the full loading view and the click handlers
        // refuse changes until a load callback clears the flag.
        refreshing = true;
        loadSwitchList();
    }

    public final void showAllSnoopingConfirm(final boolean open) {
        // A snapshot of the switches whose status is 1 when the dialog opens. The confirm
        // listeners below use this snapshot rather than the field, so a reload in between does not
        // change the targets.
        List<DeviceBean> deviceList = new ArrayList<>();
        Iterator iterator = DHCPSnoopingFragment.this.deviceList.iterator();
        while (iterator.hasNext()) {
            DeviceInfoBean deviceInfoBean = (DeviceBean) iterator.next();
            if (deviceInfoBean.getStatus() == 1) {
                deviceList.add((DeviceBean) deviceInfoBean);
            }
        }
        if (open) {
            View.OnClickListener onOpenSureListener = v -> {
                ArrayList<DeviceBean> onlineDeviceList = new ArrayList<>();
                for (DeviceBean deviceBean : deviceList) {
                    // Opening also needs the switch to be already open or to have an uplink port.
                    // For example, online switches A (sync 0, has uplinks), B (sync 0, closed, no
                    // uplinks) and C (sync 100) send [A] when opening and [A, B] when closing.
                    if (deviceBean.getSyncConfigStatus() == 0 && (deviceBean.isOpen_L_S() || ArrayUtil.isNotEmpty(deviceBean.getUpPortBeanList()))) {
                        onlineDeviceList.add(deviceBean);
                    }
                }

                // If no switch qualifies, no request is sent and a one-button notice is shown
                // instead.
                if (onlineDeviceList.size() == 0) {
                    showNoticeDialog(R.string.oasis_no_dev_can_config).setHideCancelView(true).show();
                    return;
                }
                showLoadingView(R.string.oasis_loading_opening);
                mPresenter.changeAllDeviceDHCPSnoopingStatus(shopId, true, onlineDeviceList);
            };
            showNoticeDialog(R.string.oasis_all_device_open_snooping).setSureView(onOpenSureListener).show();
        } else {
            View.OnClickListener onCloseSureListener = v -> {
                ArrayList<DeviceBean> onlineDeviceList = new ArrayList<>();
                for (DeviceBean deviceBean : deviceList) {
                    // Closing filters only on a sync status of 0.
                    if (deviceBean.getSyncConfigStatus() == 0) {
                        onlineDeviceList.add(deviceBean);
                    }
                }

                if (onlineDeviceList.size() == 0) {
                    showNoticeDialog(R.string.oasis_no_dev_can_config).setHideCancelView(true).show();
                    return;
                }

                showLoadingView(R.string.oasis_loading_closing);
                mPresenter.changeAllDeviceDHCPSnoopingStatus(shopId, false, onlineDeviceList);
            };
            showNoticeDialog(R.string.oasis_all_device_close_snooping).setSureView(onCloseSureListener).show();
        }
    }

    /**
     * Takes either a string resource id, passed as an Integer, or any other object whose toString
     * becomes the message. The dialog is made non-cancelable both by cancel and by touching
     * outside, so callers chain on the buttons that close it.
     */
    public final NewNoticeDialog showNoticeDialog(Object msg) {
        String message;
        if (msg instanceof Integer) {
            message = getString((Integer) msg);
        } else {
            message = msg.toString();
        }

        return NewNoticeDialog.getInstance(mActivity)
                .setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
    }

    /**
     * The result comes back through getSwitchListOfShopSuccess or getSwitchListOfShopFailure,
     * which hide the loading view or end the refresh according to the same refreshing flag checked
     * here.
     */
    public final void loadSwitchList() {
        if (!refreshing) {
            showLoadingView();
        }

        mPresenter.getSwitchListOfShop(shopInfoBean);
    }

    /**
     * Maps a nonzero status to a failure text. Codes 7, 10, 100 and 101 each add a specific
     * reason, 102 names the failing port when it can be found, and any other code gives the plain
     * failure text.
     */
    public final String getOperateFailureText(int resultCode, DeviceBean bean) {
        String failureInfo = getString(R.string.oasis_operate_failure);
        if (7 == resultCode) {
            failureInfo = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_device_offline));
        } else if (10 == resultCode) {
            failureInfo = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_device_not_response));
        } else if (100 == resultCode) {
            failureInfo = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_device_not_support));
        } else if (101 == resultCode) {
            failureInfo = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_port_not_support));
        } else if (102 == resultCode) {
            // Without the bean or its data object there is no port to look up, so the general port
            // text is returned.
            if (bean == null || bean.getDataObj_L_S() == null) {
                failureInfo = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_port_not_support));
                return failureInfo;
            }
            try {
                ArrayList<String> portList = new ArrayList<>();
                // The data object is expected to be a JSONObject whose IfIndex is a numeric
                // string. A failing cast, a missing key or a value that is not a number all end in
                // the catch below.
                JSONObject object = (JSONObject) bean.getDataObj_L_S();
                int ifIndex = Integer.parseInt(object.getString("IfIndex"));
                List<UpPortBean> upPortBeanList = bean.getUpPortBeanList();
                // The first uplink port that matches and has a name is taken; the trust far ports
                // are then searched the same way.
                for (int i = 0; upPortBeanList != null && i < upPortBeanList.size(); i++) {
                     UpPortBean upPortBean = upPortBeanList.get(i);
                    String portName = upPortBean.getPortName();

                    if (upPortBean.getIfIndex() == ifIndex && !TextUtils.isEmpty(portName)) {
                        portList.add(portName);
                        break;
                    }
                }

                List<TrustFarPortBean> farPortBeanList = bean.getTrustFarPortList();
                for (int i = 0; farPortBeanList != null && i < farPortBeanList.size(); i++) {
                    TrustFarPortBean trustFarPortBean = farPortBeanList.get(i);
                    String abbreviateName = trustFarPortBean.getAbbreviateName();
                    if (trustFarPortBean.getIfIndex() == ifIndex && !TextUtils.isEmpty(abbreviateName)) {
                        portList.add(abbreviateName);
                        break;
                    }
                }

                if (portList.size() == 0) {
                    failureInfo = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_port_not_support));
                } else {
                    // Only the first name found is used, so an uplink match wins over a trust far
                    // port match. For example, IfIndex "12" matching uplink P1 and far port P2
                    // names P1.
                    failureInfo = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_port_s_not_support, portList.get(0)));
                }
            } catch (Exception e) {
                failureInfo = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_port_not_support));
            }
        }

        return failureInfo;
    }

    public final void showOperateResult(ArrayList<StrStrBean> dataList) {
        if (ArrayUtil.isNotEmpty(dataList)) {
            // At least one failure: Close only reloads, while Detail posts the rows for
            // SWOperateFailFragment, opens it, and also reloads this list underneath.
            showNoticeDialog(R.string.oasis_has_operate_fail).setCancelView(R.string.oasis_app_close, v -> {
                adapter.clearBeanList();
                loadSwitchList();
            }).setSureView(R.string.oasis_app_detail, v -> {
                SWOperateFailMessage message = new SWOperateFailMessage();
                message.setDataList(dataList);
                EventBus.getDefault().postSticky(message);
                mActivity.nextFragment(SWOperateFailFragment.class);
                adapter.clearBeanList();
                loadSwitchList();
            }).show();
        } else {
            // No failures: a one-button success dialog that reloads the list when confirmed.
            showNoticeDialog(R.string.oasis_operate_success).setSureView(v -> {
                adapter.clearBeanList();
                loadSwitchList();
            }).setHideCancelView(true).show();
        }
    }
}
