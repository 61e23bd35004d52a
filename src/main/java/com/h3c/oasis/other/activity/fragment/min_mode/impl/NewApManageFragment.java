/*
 * Shows one shop's access points as a list that can be searched and filtered by status, and lets
 * the user edit or delete cloud devices in it. Its parameters arrive through a sticky
 * MinModeDeviceListMessage. The fragment registers with EventBus in onCreate, so the event can set
 * shopInfo, model and apSnList before initView needs them. Every load goes through the presenter's
 * getApListOfShop tagged with requestTime, and the success and failure callbacks drop any reply
 * whose tag is out of date. allApList keeps the full result, while applyFilter rebuilds
 * shownApList for the adapter from the search text and the chosen status tab. Edits and deletes go
 * through the presenter and are then posted as DeviceEditMessage or DeviceDeleteMessage tagged
 * with this class name, so other subscribers reload while this one skips its own messages and
 * reloads directly.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.INewApManageFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceEditMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceListMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.INewApManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.minmode2.NewApManagePresenter;
import fenbevel.adapter4.DeviceMixedAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewApManageFragment extends BaseStacksFragment<INewApManageFragmentPresenter, OtherStacksActivity>
                                  implements  INewApManageFragmentView,
                                              View.OnClickListener,
                                              OnRefreshListener,
                                              OnItemClickListener<Object>,
                                              OnOtherClickListener<Object> {

    public ShopInfoBean shopInfo;
    public String model;
    /**
     * model and apSnList come from the sticky parameter event and are passed unchanged to every
     * getApListOfShop call.
     */
    public List<String> apSnList;

    public EditText conditionEdit;
    public ImageView conditionDeleteImage;
    /**
     * View id of the active status tab: all_dev_layout, online_dev_layout or offline_dev_layout;
     * applyFilter branches on it.
     */
    public int selectedFilterId;
    public TextView allApCountView,onlineApCountView,offlineApCountView;

    public SmartRefreshLayout refreshLayout;

    public DeviceMixedAdapter apAdapter;
    public ArrayList allApList;  // Include DeviceBean and ApInfoBean object.
    /**
     * The list the adapter shows; applyFilter refills it in place from allApList.
     */
    public ArrayList shownApList;

    /**
     * Time of the latest list request; a reply carrying any other value is ignored.
     */
    public long requestTime;
    /**
     * True during a pull-to-refresh, from onRefresh until a reply arrives. It picks finishRefresh
     * over hideLoadingView and stops the loading overlay from appearing on top of the refresh
     * spinner.
     */
    public boolean isRefreshing;

    @Override
    public INewApManageFragmentPresenter initPresenter() {
        return new NewApManagePresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_new_ap_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo is set only by onParamsEvent; without it no request can be built, so the
        // fragment closes itself.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.ap_list_title);
        initLoadingView();

        conditionEdit = findViewById(R.id.condition_edit_view);

        conditionDeleteImage = findViewById(R.id.condition_delete_image_view);
        conditionDeleteImage.setOnClickListener(this);
        // Each text change updates the clear icon and filters again in memory; no request is sent.
        conditionEdit.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String conditionText = conditionEdit.getText().toString();

                if (conditionText.length() == 0) {
                    conditionDeleteImage.setVisibility(View.GONE);
                } else {
                    conditionDeleteImage.setVisibility(View.VISIBLE);
                }

                applyFilter();
            }
        });

        // The all tab starts selected; the three tabs share onClick.
        selectedFilterId = R.id.all_dev_layout;
        findViewById(selectedFilterId).setOnClickListener(this);
        findViewById(R.id.online_dev_layout).setOnClickListener(this);
        findViewById(R.id.offline_dev_layout).setOnClickListener(this);

        allApCountView = findViewById(R.id.all_ap_text_view);
        onlineApCountView = findViewById(R.id.online_ap_text_view);
        offlineApCountView = findViewById(R.id.offline_ap_text_view);

        // Placeholder counts until the first applyFilter replaces them.
        String defaultCountText = getString(R.string.default_count_1);
        allApCountView.setText(getString(R.string.oasis_status_all_s,defaultCountText));
        onlineApCountView.setText(getString(R.string.oasis_status_online_s,defaultCountText));
        offlineApCountView.setText(getString(R.string.oasis_status_offline_s,defaultCountText));

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        allApList = RecyclerViewUtil.setupRecyclerView(recyclerView,null,new LinearLayoutManager(mActivity));
        shownApList = new ArrayList<>();
        apAdapter = new DeviceMixedAdapter(mActivity,shownApList);
        recyclerView.setAdapter(apAdapter);
        apAdapter.setOnItemClickListener(this);
        apAdapter.setOtherClickListener(this);

        // The first load runs 200 ms later on the main thread; requestApList checks isDestroyView
        // and mPresenter again because the view may be gone by then.
        new Handler().postDelayed(this::requestApList, 200L);
    }

    private void requestApList() {
        if (!isDestroyView && mPresenter != null) {
            if (!isRefreshing) {
                showLoadingView();
            }

            // A fresh timestamp makes any reply still pending from an earlier request stale.
            requestTime = System.currentTimeMillis();
            mPresenter.getApListOfShop(requestTime,shopInfo.getShopId(),model,apSnList);
        }
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.back) {
            hideSoftKeyboard();
            mActivity.finishCurrFragment();

        } else if (viewId == R.id.all_dev_layout
                ||  viewId == R.id.online_dev_layout
                ||  viewId == R.id.offline_dev_layout) {
            // Tapping the tab that is already active does nothing.
            if (selectedFilterId == viewId) {
                return;
            }

            // Each tab is a FrameLayout whose child 0 is the label and child 1 the indicator; the
            // old tab is reset before the new one is highlighted.
            FrameLayout layout = findViewById(selectedFilterId);
            ((TextView) layout.getChildAt(0)).setTextColor(getColor(R.color.text_color_666));
            layout.getChildAt(1).setVisibility(View.GONE);

            selectedFilterId = viewId;
            layout = findViewById(viewId);
            ((TextView) layout.getChildAt(0)).setTextColor(Color.parseColor("#5A7DF8"));
            layout.getChildAt(1).setVisibility(View.VISIBLE);

            applyFilter();

        } else if (viewId == R.id.condition_delete_image_view) {
            // Clearing the text fires the watcher, which hides this icon and filters again.
            conditionEdit.setText("");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefreshing = true;
        requestTime = System.currentTimeMillis();
        mPresenter.getApListOfShop(requestTime,shopInfo.getShopId(),model,apSnList);
    }

    @Override
    public void onItemClickListener(int position, Object itemData) {
        if (itemData instanceof DeviceBean) {
            MinModeDeviceMonitorMessage stickyMsg = new MinModeDeviceMonitorMessage();
            stickyMsg.setShopInfoBean(shopInfo);
            stickyMsg.setDeviceBean((DeviceBean) itemData);
            EventBus.getDefault().postSticky(stickyMsg);

            mActivity.nextFragment(CAPDetailFragment.class);

        } else if (itemData instanceof ApInfoBean) {
            MinModeApDetailMessage stickyMsg = new MinModeApDetailMessage();
            stickyMsg.setShopInfoBean(shopInfo);
            stickyMsg.setApInfoBean((ApInfoBean) itemData);
            EventBus.getDefault().postSticky(stickyMsg);

            mActivity.nextFragment(MinModeApDetailFragment.class);
        }
    }

    @Override
    public void onOtherClickListener(int resButtonNameId, int position, Object itemData) {

        if (shopInfo.getTrailProjectType().equals("1")) {  // "1": experience project
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }

        // Only DeviceBean rows act on the edit and remove buttons; for ApInfoBean rows nothing
        // happens.
        if (itemData instanceof DeviceBean) {
            DeviceBean deviceInfo = (DeviceBean) itemData;


            if (resButtonNameId == R.string.oasis_app_edit) {
                showEditDeviceNameDialog(deviceInfo);

            } else if (resButtonNameId == R.string.oasis_app_remove) {
                confirmDeleteDevice(deviceInfo);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Any parameter message still left is cleared so a later instance does not start with this
        // one's shop.
        EventBus.getDefault().removeStickyEvent(MinModeDeviceListMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sticky, so a message posted before this fragment registers in onCreate is still delivered.
     * It is removed at once so it is consumed only once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeDeviceListMessage event) {
        EventBus.getDefault().removeStickyEvent(event);

        shopInfo = event.getShopInfoBean();
        model = event.getModel();
        apSnList = event.getApSNList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditCloudApMessage(DeviceEditMessage msg) {
        String thisClassName = getClass().getSimpleName();
        // Edits for the same shop trigger a full reload. Messages this class sent itself are
        // skipped, because it reloads after the success dialog instead.
        if (msg.getShopId() == shopInfo.getShopId()
                &&  !thisClassName.equals(msg.getMsgFrom())) {

            msg.getDevId();
            msg.getDevName();

            if (!isRefreshing) {
                showLoadingView();
            }
            requestTime = System.currentTimeMillis();
            mPresenter.getApListOfShop(requestTime,shopInfo.getShopId(),model,apSnList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDeviceMessage(DeviceDeleteMessage msg) {
        String thisClassName = getClass().getSimpleName();
        if (msg.getShopId() == shopInfo.getShopId()
                &&  !thisClassName.equals(msg.getMsgFrom())) {

            // Both lists and the adapter are emptied before the reload, so rows that may be stale
            // are not shown while the new list loads.
            allApList.clear();
            shownApList.clear();
            apAdapter.setBeanList(shownApList);

            if (!isRefreshing) {
                showLoadingView();
            }

            requestTime = System.currentTimeMillis();
            mPresenter.getApListOfShop(requestTime,shopInfo.getShopId(),model,apSnList);
        }
    }

    @Override
    public void getApListOfShopSuccess(long requestTime,
                                       List<Object> apList) {

        // Ignore responses of outdated requests.
        if (this.requestTime != requestTime) {
            return;
        }

        // allApList is replaced entirely; a null or empty reply leaves it empty, and applyFilter
        // then shows zero counts.
        allApList.clear();
        if (ArrayUtil.isNotEmpty(apList)) {
            allApList.addAll(apList);
        }

        applyFilter();

        // Ends whichever indicator was started: the refresh spinner when isRefreshing, otherwise
        // the loading overlay.
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getApListOfShopFailure(long requestTime,
                                       int failureCode,
                                       String errorMessage) {

        if (this.requestTime != requestTime) {
            return;
        }

        if (isRefreshing) {
            isRefreshing = false;
            // The refresh is marked as failed, and the list keeps what it showed before.
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }

        ToastUtil.showToastBottom(errorMessage);
    }

    public final void showEditDeviceNameDialog(DeviceBean deviceInfo) {

        // The dialog opens prefilled with the current alias, and its input is capped at 30
        // characters, the same limit the callback checks.
        String oldName = deviceInfo.getDevAlias();
        EditDialog dialog = ViewUtil.showEditDialog(mActivity,
                getString(R.string.device_list_dialog_title_modify_device_name),
                oldName,
                getString(R.string.device_list_dialog_device_name_rule),
                (text) -> {

                    // Each invalid case shows a toast and returns false: empty after trimming,
                    // longer than 30, or equal to the current alias ignoring case. For example, "
                    // ap-1 " against "AP-1" trims to "ap-1" and is rejected. A valid name sends
                    // the modify request and returns true.
                    String newName = text.trim();

                    if (TextUtils.isEmpty(newName)) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                        return false;

                    } else if(newName.length() > 30){
                        ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                        return false;

                    } else if (newName.equalsIgnoreCase(deviceInfo.getDevAlias())) {
                        ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                        return false;
                    }

                    showLoadingView(R.string.oasis_app_edit);
                    mPresenter.modifyCloudAp(new ModifyDeviceRequest(newName,
                            deviceInfo.getDeviceId(), deviceInfo.getShopId()));

                    return true;
                });

        dialog.displayModifyDevNameTip();
        dialog.setInputMaxLength(30);
    }

    @Override
    public void modifyCloudApSuccess(ModifyDeviceRequest sendParams) {
        hideLoadingView();

        DeviceEditMessage message = new DeviceEditMessage();
        // Tagged with this class name so this fragment's own onEditCloudApMessage skips it; the
        // new name is sent in upper case.
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(sendParams.getShopId());
        message.setDevId(sendParams.getId());
        message.setDevName(sendParams.getDevAlias().toUpperCase());
        EventBus.getDefault().post(message);

        // The list is reloaded only from the notice dialog's callback, through
        // onModifySuccessRefresh.
        ViewUtil.showNoticeDialog(mActivity,
                R.string.oasis_modify_success,
                (v) -> {
                    onModifySuccessRefresh(sendParams,v);
                });
    }

    @Override
    public void modifyCloudApFailure(int failureFrom, String errorMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMessage);
    }

    private void onModifySuccessRefresh(ModifyDeviceRequest sendParams,
                                        View view) {  // modifyCloudApSuccess()

        sendParams.getId();
        sendParams.getDevAlias();

        // Reload after a successful rename, with the loading overlay and a new requestTime.
        showLoadingView();
        requestTime = System.currentTimeMillis();
        mPresenter.getApListOfShop(requestTime,shopInfo.getShopId(),model,apSnList);
    }

    /**
     * The prompt is filled with the device alias; the delete request is sent only when the user
     * confirms.
     */
    public final void confirmDeleteDevice(DeviceBean deviceInfo) {
        String ifDelete
                = String.format(getString(R.string.device_list_dialog_if_delete_the_device),
                deviceInfo.getDevAlias());

        ViewUtil.showNoticeDialog(mActivity, ifDelete, true, (v) -> {
            showLoadingView(R.string.oasis_delete_device);
            mPresenter.deleteCloudAp(deviceInfo);
        });
    }

    @Override
    public void deleteCloudApSuccess(DeviceBean deletedAp) {
        ToastUtil.showToastBottom(R.string.oasis_delete_success);

        // Tagged with this class name so onDeleteDeviceMessage here skips it while other
        // subscribers reload; the device is named by shop id and SN.
        DeviceDeleteMessage msg = new DeviceDeleteMessage();
        msg.setMsgFrom(getClass().getSimpleName());
        msg.setShopId(deletedAp.getShopId());
        msg.setDevSN(deletedAp.getDevSn());
        EventBus.getDefault().post(msg);

        // The overlay from the delete stays up until the reload reply hides it, unless a
        // pull-to-refresh is in progress.
        allApList.clear();
        shownApList.clear();
        apAdapter.setBeanList(shownApList);

        if (!isRefreshing) {
            showLoadingView();
        }

        requestTime = System.currentTimeMillis();
        mPresenter.getApListOfShop(requestTime,shopInfo.getShopId(),model,apSnList);
    }

    @Override
    public void deleteCloudApFailure(int failureFrom, String errorMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMessage);
    }

    /**
     * Filters in two stages. First every item is matched against the trimmed upper-case search
     * text: alias, SN or model for DeviceBean, and name, SN or model for anything else, which is
     * cast to ApInfoBean. Then the active tab keeps the matches with status 1 for online, the
     * others for offline, or all of them. Inside the loop the local model hides the model field,
     * which stays unchanged.
     */
    public final synchronized void applyFilter() {
        String condition = conditionEdit.getText().toString().trim().toUpperCase();
        shownApList.clear();
        ArrayList<Object> tempList = new ArrayList<>();

        if (ArrayUtil.isNotEmpty(allApList)) {
            if (TextUtils.isEmpty(condition)) {
                tempList.addAll(allApList);
            } else {
                for (Object itemObj : allApList) {
                    if (itemObj instanceof DeviceBean) {
                        DeviceBean itemData = (DeviceBean) itemObj;

                        String alias = itemData.getDevAlias();
                        String sn = itemData.getDevSn();
                        String model = itemData.getDevModel();

                        boolean isContain = (alias != null  &&  alias.toUpperCase().contains(condition))
                                || (sn != null  &&  sn.toUpperCase().contains(condition))
                                || (model != null  &&  model.toUpperCase().contains(condition));
                        if (isContain) {
                            tempList.add(itemData);
                        }

                    } else {  // Ap info
                        ApInfoBean itemData = (ApInfoBean) itemObj;

                        String name = itemData.getApName();
                        String sn = itemData.getApSN();
                        String model = itemData.getApModel();

                        boolean isContain = (name != null  &&  name.toUpperCase().contains(condition))
                                || (sn != null  &&  sn.toUpperCase().contains(condition))
                                || (model != null  &&  model.toUpperCase().contains(condition));
                        if (isContain) {
                            tempList.add(itemData);
                        }
                    }
                }
            }

            if (selectedFilterId == R.id.online_dev_layout) {
                for (Object itemObj : tempList) {
                    if (itemObj instanceof DeviceBean) {
                        DeviceBean itemData = (DeviceBean) itemObj;
                        if (itemData.getStatus() == 1) {
                            shownApList.add(itemData);
                        }

                    } else {
                        ApInfoBean itemData = (ApInfoBean) itemObj;
                        if (itemData.getStatus() == 1) {
                            shownApList.add(itemData);
                        }
                    }
                }
            } else if (selectedFilterId == R.id.offline_dev_layout) {
                for (Object itemObj : tempList) {
                    if (itemObj instanceof DeviceBean) {
                        DeviceBean itemData = (DeviceBean) itemObj;
                        if (itemData.getStatus() != 1) {  // Offline
                            shownApList.add(itemData);
                        }

                    } else {
                        ApInfoBean itemData = (ApInfoBean) itemObj;
                        if (itemData.getStatus() != 1) {  // Offline
                            shownApList.add(itemData);
                        }
                    }
                }
            } else {
                shownApList.addAll(tempList);
            }

        }

        // The tab counts come from the search matches before the tab filter. For example, if 4 of
        // 10 items match the search and 3 of those have status 1, the labels read 4, 3 and 1
        // whichever tab is active, while the online tab shows 3 rows.
        int onlineCount = 0;
        for (Object itemObj : tempList) {
            boolean isOnline;

            if (itemObj instanceof DeviceBean) {
                DeviceBean itemData = (DeviceBean) itemObj;
                isOnline = itemData.getStatus() == 1;
            } else {
                ApInfoBean apData = (ApInfoBean) itemObj;
                isOnline = apData.getStatus() == 1;
            }

            if (isOnline) {
                ++onlineCount;
            }
        }
        int offlineCount = tempList.size() - onlineCount;

        allApCountView.setText(getString(R.string.oasis_status_all_s,String.valueOf(tempList.size())));
        onlineApCountView.setText(getString(R.string.oasis_status_online_s,String.valueOf(onlineCount)));
        offlineApCountView.setText(getString(R.string.oasis_status_offline_s,String.valueOf(offlineCount)));

        // The adapter is handed the refilled shownApList each time, including when it is empty.
        apAdapter.setBeanList(shownApList);
    }

}
