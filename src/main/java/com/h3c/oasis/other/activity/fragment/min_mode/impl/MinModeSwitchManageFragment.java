/*
 * Shows one shop's switches in a filterable list and lets the user rename or remove them. The shop
 * arrives as a sticky MinModeDeviceListMessage once onCreate registers with EventBus, so shopInfo
 * must be set before initView runs, which otherwise closes the fragment. loadDeviceList asks the
 * presenter for devices of the chosen type, and the presenter answers through the success and
 * failure callbacks. Those callbacks fill allDevices and copy the entries that match the
 * online/offline tab into displayDevices, which the adapter shows. Edits and deletions are
 * broadcast on EventBus tagged with this class's simple name, so each fragment skips its own
 * broadcasts when they come back.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeSwitchListFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceEditMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceListMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeSwitchListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.minmode2.SwitchListPresenter;
import fenbevel.adapter4.DeviceRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeSwitchManageFragment extends
        BaseStacksFragment<IMinModeSwitchListFragmentPresenter, OtherStacksActivity>
        implements IMinModeSwitchListFragmentView, View.OnClickListener,
        OnRefreshListener, OnItemClickListener<DeviceBean>,
        OnOtherClickListener<DeviceBean> {


    /**
     * Built lazily on the first tap of the device type view; choosing a new type clears both lists
     * and reloads from the server.
     */
    public DeviceTypePopupWindow deviceTypePopup;

    /**
     * 下拉刷新
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * True from a pull-to-refresh until the list response arrives. While true, responses close the
     * refresh header instead of the loading view, and tab and type taps are ignored.
     */
    public boolean refreshing = false;
    /**
     * 当前选择的设备类型
     */
    public DeviceCustomType selectedCustomType = DeviceCustomType.ALL;
    /**
     * 设备类型
     */
    public TextView deviceTypeView;
    /**
     * 当前选中状态的ID
     */
    public int selectedTabId;
    /**
     * 店铺的数据
     */
    public ShopInfoBean shopInfo;

    /**
     * 全部设备
     */
    public ArrayList<DeviceBean> allDevices;
    /**
     * 展现的设备
     */
    public ArrayList<DeviceBean> displayDevices;
    /**
     * 设备列表适配器
     */
    public DeviceRecyclerAdapter adapter;
    /**
     * 无设备布局
     */
    public LinearLayout noDeviceLayout;
    /**
     * 无设备提示
     */
    public TextView noDeviceTextView;

    public final void initDeviceTypePopup() {
        ArrayList<DeviceCustomType> dataList = new ArrayList<>();
        dataList.add(DeviceCustomType.ALL);
        dataList.add(DeviceCustomType.SWITCH);
        dataList.add(DeviceCustomType.SIMPLE_SWITCH);

        // The width comes from R.dimen.x170; the listener ignores a choice equal to the current
        // type, so no reload happens.
        deviceTypePopup = new DeviceTypePopupWindow(mActivity);
        deviceTypePopup.setPopupWindowWidth(
                getResources().getDimensionPixelSize(R.dimen.x170));
        deviceTypePopup.setDataList(dataList);
        deviceTypePopup.setListener((view, selected) -> {
            DeviceCustomType data = (DeviceCustomType) selected;
            if (selectedCustomType == data) {
                return;
            }
            selectedCustomType = data;
            deviceTypeView.setText(data.getCustomTypeStr());

            // Empties the list on screen before the reload so devices of the old type are not
            // shown while the request is in flight.
            allDevices.clear();
            displayDevices.clear();
            adapter.notifyDataSetChanged();

            loadDeviceList();
        });
    }

    public final void loadDeviceList() {
        // A pull-to-refresh already shows its own indicator, so the loading view is only used for
        // other loads.
        if (!refreshing) {
            showLoadingView();
        }
        DeviceListOfShopRequest request =
                new DeviceListOfShopRequest(shopInfo.getShopId());

        // ALL sends both switch type strings as a list; any other choice sends its single type
        // string.
        if (selectedCustomType == DeviceCustomType.ALL) {
            request.setCustomTypeStrList(new String[]{
                    DeviceCustomType.SWITCH.getCustomTypeStr(),
                    DeviceCustomType.SIMPLE_SWITCH.getCustomTypeStr()});
        } else {
            request.setCustomTypeStr(selectedCustomType.getCustomTypeStr());
        }
        mPresenter.getSwitchListOfShop(request);
    }

    @Override
    public void deleteDeviceFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void deleteDeviceSuccess(DeviceBean deviceBean) {
        ToastUtil.showToastBottom(R.string.oasis_remove_success);

        // Tagged with this class name so onDeleteDeviceMessage here ignores it while other screens
        // for the same shop reload.
        DeviceDeleteMessage message = new DeviceDeleteMessage();
        message.setMsgFrom(this.getClass().getSimpleName());
        message.setShopId(deviceBean.getShopId());
        message.setDevSN(deviceBean.getDevSn());
        EventBus.getDefault().post(message);

        // Reloads the whole list from the server instead of removing the one bean locally.
        displayDevices.clear();
        allDevices.clear();
        adapter.notifyDataSetChanged();

        loadDeviceList();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_switch_manage;
    }

    @Override
    public void getSwitchListOfShopFailure(int errorCode, String errorMsg) {
        // Closes whichever indicator loadDeviceList opened and resets refreshing so tab and type
        // taps work again.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void getSwitchListOfShopSuccess(List<DeviceBean> switchList) {
        allDevices.clear();
        displayDevices.clear();

        // An empty or missing response leaves both lists empty and shows the hint built for the
        // current tab and type.
        if (ArrayUtil.isEmpty(switchList)) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDeviceTextView.setText(buildEmptyHint());
        } else {
            allDevices.addAll(switchList);
            // 根据选中状态过滤展示的开关
            for (DeviceBean switchBean : allDevices) {
                if (selectedTabId == R.id.text_view_2) {
                    if (switchBean.getStatus() == 1) {
                        displayDevices.add(switchBean);
                    }
                } else if (selectedTabId == R.id.text_view_3) {
                    if (switchBean.getStatus() != 1) {
                        displayDevices.add(switchBean);
                    }
                } else {
                    displayDevices.add(switchBean);
                }
            }
            // The server may return devices while none pass the tab filter, so the empty hint is
            // checked again after filtering.
            if (ArrayUtil.isEmpty(displayDevices)) {
                noDeviceLayout.setVisibility(View.VISIBLE);
                noDeviceTextView.setText(buildEmptyHint());
            } else {
                noDeviceLayout.setVisibility(View.GONE);
            }
        }

        adapter.notifyDataSetChanged();
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // No sticky message delivered a shop, so there is nothing to show and the fragment is
        // closed.
        if (null == shopInfo) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.oasis_switch_list);

        initLoadingView();

        deviceTypeView = findViewById(R.id.device_type_view);
        deviceTypeView.setText(DeviceCustomType.ALL.getCustomTypeStr());
        deviceTypeView.setOnClickListener(this);

        TextView tabAllView = findViewById(R.id.text_view_1);
        TextView tabOnlineView = findViewById(R.id.text_view_2);
        TextView tabOfflineView = findViewById(R.id.text_view_3);

        tabAllView.setOnClickListener(this);
        tabOnlineView.setOnClickListener(this);
        tabOfflineView.setOnClickListener(this);

        // Starts on the all tab, which is also the filter that getSwitchListOfShopSuccess uses for
        // the first load.
        selectedTabId = R.id.text_view_1;

        refreshLayout = findViewById(R.id.refresh_layout);
        //不允许上拉加载更多功能
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        //设置适配器
        allDevices = RecyclerViewUtil.setupRecyclerView(recyclerView, null,
                layoutManager);
        displayDevices = new ArrayList<>();
        adapter = new DeviceRecyclerAdapter(mActivity, displayDevices);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOtherClickListener(this);

        noDeviceLayout = findViewById(R.id.no_device_layout);
        noDeviceTextView = findViewById(R.id.no_device_text_view);

        loadDeviceList();
    }

    @Override
    public void modifyDeviceFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void modifyDeviceSuccess(ModifyDeviceRequest modifyDeviceRequest) {
        // 通知其他界面变更设备名
        DeviceEditMessage message = new DeviceEditMessage();
        message.setMsgFrom(this.getClass().getSimpleName());
        message.setShopId(modifyDeviceRequest.getShopId());
        message.setDevId(modifyDeviceRequest.getId());
        // Names are sent and stored upper-cased, matching what the rename dialog submits.
        message.setDevName(modifyDeviceRequest.getDevAlias().toUpperCase());
        EventBus.getDefault().post(message);

        DeviceBean switchBean;
        // Only displayDevices is searched, but it holds the same bean objects as allDevices, so
        // the new alias is also seen when the tab changes. A device hidden by the current filter
        // keeps its old alias until the next load.
        for (int i = 0; i < displayDevices.size(); i++) {
            switchBean = displayDevices.get(i);
            if (switchBean.getDeviceId() == modifyDeviceRequest.getId()) {
                switchBean.setDevAlias(modifyDeviceRequest.getDevAlias()
                        .toUpperCase());
                adapter.notifyItemChanged(i);
                break;
            }
        }
        hideLoadingView();
    }

    @Override
    public void onClick(View v) {
        // Returns early when ViewUtil.isClickIllegal reports that the click should be ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.device_type_view) {
            if (refreshing) {
                return;
            }
            if (deviceTypePopup == null) {
                initDeviceTypePopup();
            }
            // The popup is shown below the tapped view, offset vertically by R.dimen.x60.
            int yOffset = getResources().getDimensionPixelSize(R.dimen.x60);
            // 显示 PopupWindow
            deviceTypePopup.showPopupWindow(v, yOffset, 0);
        } else if (id == R.id.text_view_1 || id == R.id.text_view_2 || id == R.id.text_view_3) {
            if (refreshing) {
                return;
            }
            // Re-enables the old tab and disables the tapped one, so the selected tab cannot be
            // tapped again.
            findViewById(selectedTabId).setEnabled(true);
            v.setEnabled(false);

            selectedTabId = id;

            // Switching tabs only filters allDevices again on the device; no request is sent.
            if (ArrayUtil.isEmpty(allDevices)) {
                noDeviceLayout.setVisibility(View.VISIBLE);
                noDeviceTextView.setText(buildEmptyHint());
            } else {
                displayDevices.clear();
                if (selectedTabId == R.id.text_view_2) {
                    for (DeviceBean switchBean : allDevices) {
                        //在线
                        if (switchBean.getStatus() == 1) {
                            displayDevices.add(switchBean);
                        }
                    }
                } else if (selectedTabId == R.id.text_view_3) {
                    for (DeviceBean switchBean : allDevices) {
                        //离线
                        if (switchBean.getStatus() != 1) {
                            displayDevices.add(switchBean);
                        }
                    }
                } else {
                    displayDevices.addAll(allDevices);
                }
                if (ArrayUtil.isEmpty(displayDevices)) {
                    noDeviceLayout.setVisibility(View.VISIBLE);
                    noDeviceTextView.setText(buildEmptyHint());
                } else {
                    noDeviceLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here also delivers any pending sticky MinModeDeviceListMessage to
        // onParamsEvent, which sets shopInfo before initView reads it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDeviceMessage(DeviceDeleteMessage message) {
        String msgFrom = this.getClass().getSimpleName();
        // Skips messages this fragment posted itself and messages about other shops; otherwise it
        // reloads the list.
        if (message.getShopId() == shopInfo.getShopId() && !msgFrom.equals(message.getMsgFrom())) {
            displayDevices.clear();
            allDevices.clear();
            adapter.notifyDataSetChanged();
            loadDeviceList();
        }
    }

    @Override
    public void onDestroy() {
        // Removes any MinModeDeviceListMessage still held as sticky, so a later screen does not
        // receive this shop by mistake.
        EventBus.getDefault().removeStickyEvent(MinModeDeviceListMessage.class);

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDeviceMessage(DeviceEditMessage message) {
        // 接收其它界面更改设备的消息，刷新界面显示
        String msgFrom = this.getClass().getSimpleName();
        if (message.getShopId() == shopInfo.getShopId() && !msgFrom.equals(message.getMsgFrom())) {
            DeviceBean switchBean;
            for (int i = 0; i < displayDevices.size(); i++) {
                switchBean = displayDevices.get(i);
                // Matches by device id and updates only the shown row; the alias is upper-cased in
                // the same way as a local rename.
                if (switchBean.getDeviceId() == message.getDevId()) {
                    switchBean.setDevAlias(message.getDevName().toUpperCase());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeDeviceListMessage message) {
        // Consumed once: removing it means a fragment registered later will not receive the same
        // shop again.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        loadDeviceList();
    }

    @Override
    public IMinModeSwitchListFragmentPresenter initPresenter() {
        return new SwitchListPresenter(this);
    }

    @Override
    public void onItemClickListener(int position, DeviceBean data) {
        DeviceCustomType deviceCustomType;
        // Devices without a custom type cannot be opened; a type with no class from
        // DeviceUtil.getDevMntClass is ignored without a message.
        if (TextUtils.isEmpty(data.getCustomType())) {
            ToastUtil.showToastBottom(R.string.oasis_no_type_device);
            return;
        } else {
            deviceCustomType = data.getDeviceCustomType();
        }
        Class devMntClass = DeviceUtil.getDevMntClass(deviceCustomType);
        if (null != devMntClass) {
            // Posted as sticky before navigating so the next fragment can receive the shop and
            // device when it registers.
            EventBus.getDefault().postSticky(new MinModeDeviceMonitorMessage(shopInfo, data));
            mActivity.nextFragment(devMntClass);
        }
    }

    @Override
    public void onOtherClickListener(int resId, int position, DeviceBean data) {
        // When the shop's trail project type is "1", both edit and remove are blocked with a
        // toast.
        if ("1".equals(shopInfo.getTrailProjectType())) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        if (R.string.oasis_app_edit == resId) {
            showEditDeviceNameDialog(data);
        } else if (R.string.oasis_app_remove == resId) {
            confirmDeleteDevice(data);
        }
    }

    /**
     * 显示修改设备名称的Dialog
     */
    public final void showEditDeviceNameDialog(final DeviceBean switchBean) {
        EditDialog dialog = ViewUtil.showEditDialog(mActivity,
                getString(R.string.device_list_dialog_title_modify_device_name),
                switchBean.getDevAlias(),
                getString(R.string.device_list_dialog_device_name_rule),
                (String s) -> {
                    // Each check shows a toast and returns false to reject the name; true is
                    // returned only after the request is sent. Example: "  ap1 " becomes "ap1",
                    // which is rejected if the current alias is "AP1", because the comparison
                    // ignores case.
                    String devName = s.trim();
                    if (TextUtils.isEmpty(devName)) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                        return false;
                    }
                    if (devName.length() > 30) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                        return false;
                    }
                    if (devName.equalsIgnoreCase(switchBean.getDevAlias())) {
                        ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                        return false;
                    }
                    showLoadingView(R.string.oasis_app_edit);
                    mPresenter.requestModifyDevice(new ModifyDeviceRequest(devName,
                            switchBean.getDeviceId(), switchBean.getShopId()));
                    return true;
                });
        dialog.displayModifyDevNameTip();
        // Caps input at 30 characters, the same limit the submit check enforces on the trimmed
        // name.
        dialog.setInputMaxLength(30);
    }

    public final void confirmDeleteDevice(final DeviceBean switchBean) {
        String message = String.format(
                getString(R.string.device_list_dialog_if_delete_the_device),
                switchBean.getDevAlias());
        ViewUtil.showNoticeDialog(mActivity, message, true,
                (dialog) -> {
                    // The loading view stays up until deleteDeviceSuccess or deleteDeviceFailure
                    // hides it.
                    showLoadingView(R.string.oasis_delete_device);
                    mPresenter.requestDeleteDevice(switchBean);
                });
    }

    /**
     * 构建空列表提示文字
     */
    public final String buildEmptyHint() {
        // Example: on the online tab with type ALL, the text is the online string, then the SWITCH
        // string, "、", the SIMPLE_SWITCH string and the device string. It is then inserted into
        // oasis_no_s_in_shop.
        StringBuilder stateHint = new StringBuilder();
        if (selectedTabId == R.id.text_view_2) {
            stateHint.append(getString(R.string.oasis_app_online));
        } else if (selectedTabId == R.id.text_view_3) {
            stateHint.append(getString(R.string.oasis_app_offline));
        }

        if (selectedCustomType == DeviceCustomType.ALL) {
            stateHint.append(DeviceCustomType.SWITCH.getCustomTypeStr())
                    .append("、").append(DeviceCustomType.SIMPLE_SWITCH.getCustomTypeStr())
                    .append(getString(R.string.oasis_app_device));
        } else {
            stateHint.append(selectedCustomType.getCustomTypeStr())
                    .append(getString(R.string.oasis_app_device));
        }
        return String.format(getString(R.string.oasis_no_s_in_shop), stateHint);
    }
}
