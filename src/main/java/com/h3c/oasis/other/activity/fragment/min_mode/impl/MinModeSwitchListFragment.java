/*
 * Lists the switches of one shop and lets the user filter them into all, online and offline tabs,
 * open a device's monitor screen, rename a device or delete it. The shop arrives as a sticky
 * EventBus message when the fragment registers in onCreate, and initView then asks the presenter
 * for the shop's switch list. The presenter calls back into the success and failure methods, which
 * rebuild allDevices and the adapter-backed filteredDevices and reset the three counts. Edits and
 * deletes go through dialogs to the presenter, and each success is broadcast on EventBus tagged
 * with this class's simple name, so this fragment ignores its own broadcasts. The isRefreshing
 * flag decides whether a callback ends the pull-to-refresh or hides the loading view.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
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

import fenbevel.adapter4.DeviceRecyclerAdapter;
import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.minmode2.SwitchListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for its presenter and as the listener for the tab clicks, pull-to-refresh, item
 * taps and the adapter's edit/remove actions.
 */
public class MinModeSwitchListFragment extends BaseStacksFragment<IMinModeSwitchListFragmentPresenter, OtherStacksActivity>
        implements IMinModeSwitchListFragmentView, View.OnClickListener, OnRefreshListener,
        OnItemClickListener<DeviceBean>, OnOtherClickListener<DeviceBean> {

    // 当前门店信息
    public ShopInfoBean shopInfo;

    // 全部、在线、离线切换
    public TextView totalCountView, onlineCountView, offlineCountView;
    /**
     * selectedStatusView is the tab indicator bar, moved sideways by multiples of tabWidth.
     */
    public View selectedStatusView;
    /**
     * selectedTabId holds the view id of the chosen tab (text_view_1, 2 or 3), which the filtering
     * and the empty hint both read.
     */
    public int selectedTabId, tabWidth;

    // 刷新相关
    public SmartRefreshLayout refreshLayout;
    /**
     * True only from onRefresh until the next list success or failure callback.
     */
    public boolean isRefreshing;

    /**
     * Raw lists of DeviceBean. filteredDevices is handed to the adapter once and is only ever
     * cleared and refilled in place, never reassigned.
     */
    public ArrayList allDevices, filteredDevices;

    // 当全部、在线、离线列表无设备时的显示
    public LinearLayout noDeviceLayout;
    public TextView noDeviceTextView;
    public DeviceRecyclerAdapter deviceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here delivers any pending sticky MinModeDeviceListMessage at once, which is
        // how shopInfo gets set before the view is built.
        super.onCreate(savedInstanceState);

        // 注册 EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_device_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop there is nothing to load, so the fragment closes itself.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        // 标题栏
        initBackView(this);
        initTitleView(R.string.oasis_switch_list);

        // 加载框
        initLoadingView();

        // Each tab takes a third of the screen. For example, a 1080 px wide screen gives tabWidth
        // 360, so the indicator sits at translation 0, 360 or 720.
        tabWidth = Math.round(DisplayUtil.getScreenWidthPixel(mActivity) / 3f);
        selectedStatusView = findViewById(R.id.selected_status_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectedStatusView.getLayoutParams();
        layoutParams.width = tabWidth;
        selectedStatusView.setLayoutParams(layoutParams);

        // 全部、在线、离线切换
        totalCountView = findViewById(R.id.text_view_1);
        onlineCountView = findViewById(R.id.text_view_2);
        offlineCountView = findViewById(R.id.text_view_3);
        totalCountView.setOnClickListener(this);
        onlineCountView.setOnClickListener(this);
        offlineCountView.setOnClickListener(this);

        // 刷新相关
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        // 设备列表
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // allDevices is the list returned by RecyclerViewUtil.setupRecyclerView, while the adapter
        // is built on the separate filteredDevices list.
        allDevices = RecyclerViewUtil.setupRecyclerView(recyclerView, null,
                new LinearLayoutManager(mActivity));
        filteredDevices = new ArrayList();
        deviceAdapter = new DeviceRecyclerAdapter(mActivity, filteredDevices);
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(this);
        deviceAdapter.setOtherClickListener(this);

        // 默认显示全部设备
        selectedTabId = R.id.text_view_1;

        // 当门店中无设备时需要显示
        noDeviceLayout = findViewById(R.id.no_device_layout);
        noDeviceTextView = findViewById(R.id.no_device_text_view);

        // isRefreshing is false on first load, so the loading view is shown. After a pull the
        // refresh header is the only progress indicator.
        if (!isRefreshing) {
            showLoadingView();
        }
        // The request is limited to the SWITCH custom type, so only switches of this shop come
        // back.
        DeviceListOfShopRequest deviceListOfShopRequest = new DeviceListOfShopRequest(shopInfo.getShopId());
        deviceListOfShopRequest.setCustomTypeStr(DeviceCustomType.SWITCH.getCustomTypeStr());
        mPresenter.getSwitchListOfShop(deviceListOfShopRequest);
    }

    @Override
    public IMinModeSwitchListFragmentPresenter initPresenter() {
        return new SwitchListPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever ViewUtil.isClickIllegal reports the click should be ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int id = v.getId();
        // initBackView was given this fragment as its listener, so the back button lands here too.
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.text_view_1) {
            // selectedTabId must be set before filterDevices, because the filtering and the empty
            // hint both read it.
            selectedTabId = id;

            filterDevices();

            // 选中指示条移到第一格
            selectedStatusView.setTranslationX(0);
        } else if (id == R.id.text_view_2) {
            selectedTabId = id;

            filterDevices();

            // 选中指示条移到第二格
            selectedStatusView.setTranslationX(tabWidth);
        } else if (id == R.id.text_view_3) {
            selectedTabId = id;

            filterDevices();

            // 选中指示条移到第三格
            selectedStatusView.setTranslationX(tabWidth * 2);
        }
    }

    @Override
    public void onDestroyView() {
        // 清除指定类型的粘性事件
        EventBus.getDefault().removeStickyEvent(MinModeDeviceListMessage.class);

        // 解注册 EventBus
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeDeviceListMessage message) {
        // 移除该粘性事件
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDeviceMessage(DeviceEditMessage message) {
        String simpleName = getClass().getSimpleName();
        // Skips edits for other shops and edits this class posted itself, which
        // modifyDeviceSuccess has already applied.
        if (message.getShopId() != shopInfo.getShopId() || simpleName.equals(message.getMsgFrom())) {
            return;
        }

        // The alias is changed in the full list. filteredDevices holds the same DeviceBean
        // objects, so the row is refreshed when the current tab shows it. The name is upper-cased
        // to match how this fragment stores aliases.
        for (int i = 0; i < allDevices.size(); i++) {
            DeviceBean deviceInfoBean = (DeviceBean) allDevices.get(i);
            if (deviceInfoBean.getDeviceId() == message.getDevId()) {
                deviceInfoBean.setDevAlias(message.getDevName().toUpperCase());
                int index = filteredDevices.indexOf(deviceInfoBean);
                if (index >= 0) {
                    deviceAdapter.notifyItemChanged(index);
                }
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDeviceMessage(DeviceDeleteMessage message) {
        String simpleName = getClass().getSimpleName();
        if (message.getShopId() != shopInfo.getShopId() || simpleName.equals(message.getMsgFrom())) {
            return;
        }

        // Another screen removed a device of this shop. Both lists and the counts are cleared (-1
        // shows the default placeholder text), and then the whole switch list is reloaded.
        filteredDevices.clear();
        allDevices.clear();
        updateCounts(-1, -1, -1);
        deviceAdapter.notifyDataSetChanged();
        if (!isRefreshing) {
            showLoadingView();
        }
        DeviceListOfShopRequest deviceListOfShopRequest = new DeviceListOfShopRequest(shopInfo.getShopId());
        deviceListOfShopRequest.setCustomTypeStr(DeviceCustomType.SWITCH.getCustomTypeStr());
        mPresenter.getSwitchListOfShop(deviceListOfShopRequest);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Sets the flag without showing the loading view, so the callbacks end the refresh
        // animation instead.
        isRefreshing = true;
        DeviceListOfShopRequest deviceListOfShopRequest = new DeviceListOfShopRequest(shopInfo.getShopId());
        deviceListOfShopRequest.setCustomTypeStr(DeviceCustomType.SWITCH.getCustomTypeStr());
        mPresenter.getSwitchListOfShop(deviceListOfShopRequest);
    }

    @Override
    public void onItemClickListener(int position, DeviceBean bean) {
        // A null class means this device type has no monitor screen, and the tap is ignored.
        Class mntClass = DeviceUtil.getDevMntClass(bean.getDeviceCustomType());
        if (mntClass == null) {
            return;
        }
        // The sticky post comes before the navigation, so the monitor fragment can read the shop
        // and device when it registers.
        EventBus.getDefault().postSticky(new MinModeDeviceMonitorMessage(shopInfo, bean));
        // 跳到对应的监控界面
        mActivity.nextFragment(mntClass);
    }

    @Override
    public void onOtherClickListener(int strResId, int position, DeviceBean dataInfo) {
        // 体验项目不支持编辑名称和删除设备
        if ("1".equals(shopInfo.getTrailProjectType())) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }

        // The adapter identifies the chosen action by its label's string resource id.
        if (strResId == R.string.oasis_app_edit) {
            // 编辑设备名称
            showModifyNameDialog(dataInfo);
        } else if (strResId == R.string.oasis_app_remove) {
            // 删除设备
            showDeleteDeviceDialog(dataInfo);
        }
    }

    @Override
    public void getSwitchListOfShopSuccess(List<DeviceBean> list) {
        // Both lists are emptied first, so nothing from the previous load remains.
        allDevices.clear();
        filteredDevices.clear();

        if (ArrayUtil.isEmpty(list)) {
            // An empty result shows real zero counts, not the -1 placeholder, together with the
            // hint for the current tab.
            updateCounts(0, 0, 0);
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDeviceTextView.setText(getEmptyHint());
        } else {
            allDevices.addAll(list);
            int totalCount = allDevices.size();
            int onlineCount = 0;
            int offlineCount;

            // 统计在线数量
            for (DeviceBean bean : (List<DeviceBean>) allDevices) {
                if (bean.getStatus() == 1) {
                    onlineCount += 1;
                }

                // 如果不是全部，则种类是 仅在线/仅离线，相应添值
                if (selectedTabId == R.id.text_view_2) {
                    if (bean.getStatus() == 1) {
                        filteredDevices.add(bean);
                    }
                } else if (selectedTabId == R.id.text_view_3) {
                    if (bean.getStatus() != 1) {
                        filteredDevices.add(bean);
                    }
                } else {
                    filteredDevices.add(bean);
                }
            }
            offlineCount = totalCount - onlineCount;

            updateCounts(totalCount, onlineCount, offlineCount);

            /* 过滤后无设备时显示暂无设备 */
            if (ArrayUtil.isEmpty(filteredDevices)) {
                noDeviceLayout.setVisibility(View.VISIBLE);
                noDeviceTextView.setText(getEmptyHint());
            } else {
                noDeviceLayout.setVisibility(View.GONE);
            }
        }

        // Runs for both branches, so the adapter always reflects the cleared or refilled list.
        deviceAdapter.notifyDataSetChanged();
        // Exactly one progress indicator is active: the refresh header after a pull, otherwise the
        // loading view.
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getSwitchListOfShopFailure(int result, String errorMessage) {
        // On failure the lists are left as they were. Only the progress indicator is ended and the
        // error is shown.
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void modifyDeviceSuccess(ModifyDeviceRequest modifyDeviceRequest) {
        // Tells other screens about the rename. msgFrom is set to this class's simple name so this
        // fragment's own onEditDeviceMessage skips it.
        DeviceEditMessage message = new DeviceEditMessage();
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(modifyDeviceRequest.getShopId());
        message.setDevId(modifyDeviceRequest.getId());
        message.setDevName(modifyDeviceRequest.getDevAlias().toUpperCase());
        EventBus.getDefault().post(message);

        // 修改成功，更新UI
        for (int i = 0; i < filteredDevices.size(); i++) {
            DeviceBean deviceInfoBean = (DeviceBean) filteredDevices.get(i);
            if (deviceInfoBean.getDeviceId() == modifyDeviceRequest.getId()) {
                // The request carries the trimmed name as typed, and it is upper-cased only here
                // when it is stored.
                deviceInfoBean.setDevAlias(modifyDeviceRequest.getDevAlias().toUpperCase());
                deviceAdapter.notifyItemChanged(i);
                break;
            }
        }

        // Closes the loading view opened by the rename dialog.
        hideLoadingView();
    }

    @Override
    public void modifyDeviceFailure(int result, String errorMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void deleteDeviceSuccess(DeviceBean deleteBean) {
        // After a delete the fragment broadcasts the device's serial and shop, then clears its
        // lists and reloads them, the same way it handles a delete reported by another screen.
        ToastUtil.showToastBottom(R.string.oasis_remove_success);

        DeviceDeleteMessage message = new DeviceDeleteMessage();
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(deleteBean.getShopId());
        message.setDevSN(deleteBean.getDevSn());
        EventBus.getDefault().post(message);

        filteredDevices.clear();
        allDevices.clear();
        updateCounts(-1, -1, -1);
        deviceAdapter.notifyDataSetChanged();
        if (!isRefreshing) {
            showLoadingView();
        }
        DeviceListOfShopRequest deviceListOfShopRequest = new DeviceListOfShopRequest(shopInfo.getShopId());
        deviceListOfShopRequest.setCustomTypeStr(DeviceCustomType.SWITCH.getCustomTypeStr());
        mPresenter.getSwitchListOfShop(deviceListOfShopRequest);
    }

    @Override
    public void deleteDeviceFailure(int result, String errorMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMessage);
    }

    /******************************************** 更新过滤后的设备列表 ********************************************/
    public final void filterDevices() {
        // If allDevices is empty, filteredDevices is empty too, since every path that clears
        // allDevices also clears it. Only the hint is updated for the new tab.
        if (ArrayUtil.isEmpty(allDevices)) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDeviceTextView.setText(getEmptyHint());
            return;
        }

        // Rebuilds the visible list from allDevices with the same status-1 rule used when loading.
        filteredDevices.clear();
        if (selectedTabId == R.id.text_view_2) {
            // 在线设备列表
            for (DeviceBean bean : (List<DeviceBean>) allDevices) {
                if (bean.getStatus() == 1) {
                    filteredDevices.add(bean);
                }
            }
        } else if (selectedTabId == R.id.text_view_3) {
            // 离线设备列表
            for (DeviceBean bean : (List<DeviceBean>) allDevices) {
                if (bean.getStatus() != 1) {
                    filteredDevices.add(bean);
                }
            }
        } else {
            // 全部设备列表
            filteredDevices.addAll(allDevices);
        }

        /* 过滤后无设备时显示暂无设备 */
        if (ArrayUtil.isEmpty(filteredDevices)) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDeviceTextView.setText(getEmptyHint());
        } else {
            noDeviceLayout.setVisibility(View.GONE);
        }

        deviceAdapter.notifyDataSetChanged();
    }

    public final void updateCounts(int total, int online, int offline) {
        // A negative value means the count is unknown, as during a reload after a delete, and the
        // default-count string is shown instead.
        if (total < 0) {
            totalCountView.setText(R.string.oasis_total_colon_default_count);
        } else {
            // For example, total 7 gives the oasis_total_colon text followed by 7.
            totalCountView.setText(new StringBuilder().append(getString(R.string.oasis_total_colon)).append(total).toString());
        }

        if (online < 0) {
            onlineCountView.setText(R.string.oasis_online_colon_default_count);
        } else {
            onlineCountView.setText(new StringBuilder().append(getString(R.string.oasis_online_colon)).append(online).toString());
        }

        if (offline < 0) {
            offlineCountView.setText(R.string.oasis_offline_colon_default_count);
        } else {
            offlineCountView.setText(new StringBuilder().append(getString(R.string.oasis_offline_colon)).append(offline).toString());
        }
    }

    // 获取空列表提示
    public final String getEmptyHint() {
        // Builds an optional online/offline word, then the SWITCH type string, then the device
        // word, and puts the result into the %s of oasis_no_s_in_shop. On the all tab the status
        // word is left out.
        StringBuilder builder = new StringBuilder();
        if (selectedTabId == R.id.text_view_2) {
            // 暂无在线设备
            builder.append(getString(R.string.oasis_app_online));
        } else if (selectedTabId == R.id.text_view_3) {
            // 暂无离线设备
            builder.append(getString(R.string.oasis_app_offline));
        }
        builder.append(DeviceCustomType.SWITCH.getCustomTypeStr()).append(getString(R.string.oasis_app_device));
        return String.format(getString(R.string.oasis_no_s_in_shop), builder.toString());
    }

    /******************************************** 编辑设备名称、删除设备的逻辑 ********************************************/
    // 编辑设备名称
    public final void showModifyNameDialog(DeviceBean deviceInfoBean) {
        EditDialog dialog = ViewUtil.showEditDialog(mActivity, getString(R.string.device_list_dialog_title_modify_device_name),
                deviceInfoBean.getDevAlias(), getString(R.string.device_list_dialog_device_name_rule), inputText -> {
                    // Returns false after a toast for each rejection, and true only after the
                    // rename request is sent. The name is checked after trimming: it must not be
                    // empty, must be at most 30 characters, and must not equal the current alias
                    // ignoring case (for example "  ab  " becomes "ab").
                    String devName = inputText.trim();
                    if (TextUtils.isEmpty(devName)) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                        return false;
                    }

                    if (devName.length() > 30) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                        return false;
                    }

                    // The comparison ignores case because stored aliases are upper-cased, so
                    // changing only the letter case is not a real rename.
                    if (devName.equalsIgnoreCase(deviceInfoBean.getDevAlias())) {
                        ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                        return false;
                    }
                    showLoadingView(R.string.oasis_app_edit);
                    // The loading view shown just before this call is closed by
                    // modifyDeviceSuccess or modifyDeviceFailure.
                    mPresenter.requestModifyDevice(new ModifyDeviceRequest(devName, deviceInfoBean.getDeviceId(), deviceInfoBean.getShopId()));
                    return true;
                });

        dialog.displayModifyDevNameTip();
        // Limits typing to the same 30-character maximum that the confirm callback enforces.
        dialog.setInputMaxLength(30);
    }

    // 删除设备
    public final void showDeleteDeviceDialog(DeviceBean deviceInfoBean) {
        String devName = deviceInfoBean.getDevAlias();
        // The confirmation text puts the device's current alias into the format string.
        String notice = String.format(getString(R.string.device_list_dialog_if_delete_the_device), devName);
        ViewUtil.showNoticeDialog(mActivity, notice, true,
                v -> {
                    // Runs only on confirmation. deleteDeviceSuccess or deleteDeviceFailure later
                    // deals with the loading view shown here.
                    showLoadingView(R.string.oasis_delete_device);
                    mPresenter.requestDeleteDevice(deviceInfoBean);
                });
    }
}
