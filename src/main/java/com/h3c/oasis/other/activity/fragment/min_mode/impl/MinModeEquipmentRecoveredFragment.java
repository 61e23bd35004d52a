/*
 * Shows the shop's cached devices that have not yet been added and lets the user retry each one,
 * retry them in bulk, or give up on it. Each device's outcome is kept in a persisted
 * XiaobeiOpeningBean whose "reason" field drives the workflow: empty means not yet handled,
 * "success" means done, and any other text is a failure message. updateDeviceReason writes a
 * reason, saveDevices drops the "success" entries and rewrites the cache, and refreshList reloads
 * the cache into the adapter. Shop info must arrive through a sticky EquipmentRecoveredMessage
 * before initView runs. BOM data must be loaded, via the callback started in initView, before the
 * list is read.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_manage.DeviceAddMessage;
import com.h3c.oasis.other.domain.message.min_mode.EquipmentRecoveredMessage;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.CopyLinkTextHelper;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenbevel.adapter4.XiaobeiDeviceAdapter;
import fenbevel.minmode.BomModelCallback;
import fenbevel.minmode.EquipmentRecoveredObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述： 设备找回
 */
public class MinModeEquipmentRecoveredFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    // 门店信息
    public ShopInfoBean shopInfo;
    // 适配器
    public XiaobeiDeviceAdapter adapter;
    // bom表数据
    public HashMap<String, BomModelBean> bomMap;
    // 设备列表
    public XiaobeiOpeningBean openingBean;
    // 待处理的数量
    public int pendingCount;
    // 分享到微信
    public TextView connectWxView;

    /**
     * Used both as the add-request optType and as the response code that counts as a plain
     * success.
     */
    public static final int DEFAULT_VALUE = 0;
    // 持久化用key
    public String cacheKey;
    /**
     * Preferences store that holds the cached device list under cacheKey.
     */
    public SPUtils spUtils;
    // 已被注册的设备SN码
    public ArrayList<String> registeredSns;

    @Override
    public int getContentView() {
        return R.layout.fragment_equipment_recovered;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without shop info there is no shop id for the cache key or the add requests, so the
        // screen closes itself.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        spUtils = new SPUtils(OasisConstruct.getContext(), "quick_net_bean_shop");
        // The key combines the user name, domain and shop id, so each user, domain and shop keeps
        // its own device list.
        cacheKey = "quick_net_bean_shop" + UserManager.getUserName() + CommonConstants.getDomain() + shopInfo.getShopId();

        connectWxView = (TextView) findViewById(R.id.connect_wx);
        connectWxView.setOnClickListener(this);

        initBackView(this);
        initTitleView(getString(R.string.equipment_recovered));

        initLoadingView();
        showLoadingView();

        setupRecyclerView();

        // The list is not filled here; the callback receives this fragment and drives the BOM map,
        // loading and refresh through the static accessors at the end of this class.
        CommonConstants.initBomModel(new BomModelCallback(this));
    }

    /**
     * 从BOM表解析设备信息
     */
    public BomModelBean getBom(String devSn) {

        // Takes characters 2 to 9 of the serial as the model key, so the serial must have at least
        // 10 characters or substring throws. bomMap must already be set, and keys are matched in
        // lower case.
        String modelName = devSn.substring(2, 10);
        if (bomMap.containsKey(modelName.toLowerCase())) {
            return bomMap.get(modelName.toLowerCase());
        } else {
            return null;
        }

    }

    /**
     * 初始化适配器
     */
    public final void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // Animations are turned off, likely so rows do not flicker when setData replaces the whole
        // list on each refresh.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new XiaobeiDeviceAdapter(mActivity, R.layout.item_equipment_recovered);
        recyclerView.setAdapter(adapter);
        // Row buttons send their view id, position and device to handleItemAction.
        adapter.setOtherClickListener((viewId, position, bean) -> handleItemAction(viewId, position, (XiaobeiOpeningDevice) bean));
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that ViewUtil rejects as too rapid or otherwise not allowed, so one tap
        // cannot open two dialogs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (R.id.back == v.getId()) {
            mActivity.finishCurrFragment();
        } else if (R.id.connect_wx == v.getId()) {
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.copy_dv_to_wx), callBack -> {

                // Builds the header line followed by the serials joined by commas, for example
                // "header\nSN1,SN2". The serials come from registeredSns, which refreshList fills.
                StringBuilder sb = new StringBuilder(getString(R.string.share_dev_to_wx) + "\n");
                for (int i = 0; i < registeredSns.size(); i++) {
                    if (i == 0) {
                        sb.append(registeredSns.get(i));
                    } else {
                        sb.append(",").append(registeredSns.get(i));
                    }
                }
                CopyLinkTextHelper.getInstance(mActivity).CopyText(sb.toString());
                // The text is copied to the clipboard first, so the user can paste it into the
                // chat that opens next.
                WXShareUtil.getInstance().toWXOpenCustomerServiceChat();
            }, callBack -> {});
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets EventBus deliver any pending sticky EquipmentRecoveredMessage,
        // which is how shopInfo gets set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clears any sticky message still pending, so a later screen does not pick up this shop.
        EventBus.getDefault().removeStickyEvent(EquipmentRecoveredMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(EquipmentRecoveredMessage message) {
        // The message is used up once it is read, so it cannot be delivered again.
        EventBus.getDefault().removeStickyEvent(message);
        this.shopInfo = message.getShopInfoBean();
    }

    /**
     * 移除处理成功的设备后保存
     */
    public final void saveDevices() {
        // Devices whose reason is "success" are dropped and all others are kept. Entries with an
        // empty reason are also kept, so pending work survives. A null list saves as an empty
        // list.
        XiaobeiOpeningBean cacheBean = new XiaobeiOpeningBean();
        cacheBean.setDevList(new ArrayList<>());
        List<XiaobeiOpeningDevice> devList = openingBean.getDevList();
        for (int i = 0; devList != null && i < devList.size(); i++) {
            if (!"success".equalsIgnoreCase(devList.get(i).getReason())) {
                cacheBean.getDevList().add(devList.get(i));
            }
        }
        // Overwrites the cache that updateDeviceReason wrote, so items just completed disappear on
        // the next load.
        spUtils.setData(cacheKey, cacheBean);
    }

    /**
     * 刷新列表
     */
    public final void refreshList(boolean reload) {
        ArrayList<XiaobeiOpeningDevice> beanList = new ArrayList<>();
        // Always reloads from the cache rather than reusing the fields in memory. This replaces
        // openingBean, so later updates act on the fresh copies.
        this.openingBean = loadOpeningBean();
        if (this.openingBean != null && ArrayUtil.isNotEmpty(this.openingBean.getDevList())) {
            List<XiaobeiOpeningDevice> devList = openingBean.getDevList();
            // Only rows with a non-empty reason are shown. Untouched devices stay hidden, while
            // "success" rows that were saved but not yet dropped by saveDevices can still appear.
            for (int i = 0; i < devList.size(); i++) {
                //  null表示还没开始处理，success表示处理成功
                if (!TextUtils.isEmpty(devList.get(i).getReason())) {
                    beanList.add(devList.get(i));
                }
            }
        }
        adapter.setData(beanList);

        // reload notifies other screens about this shop through a DeviceAddMessage tagged with
        // this class name. It is used after a success, when the shop's devices have changed.
        if (reload) {
            DeviceAddMessage message = new DeviceAddMessage();
            message.setMsgFrom(getClass().getSimpleName());
            message.setShopId(shopInfo.getShopId());
            EventBus.getDefault().post(message);
        }
        // Rebuilt on every refresh. It collects the rows whose failure text starts with the
        // already-registered notice, which is what the share button sends.
        this.registeredSns = new ArrayList<>();
        String notice = getString(R.string.the_dev_reg);
        for (XiaobeiOpeningDevice bean : beanList) {
            String reason = bean.getReason();
            if (reason != null && reason.startsWith(notice)) {
                registeredSns.add(bean.getDevSn());
            }
        }
        // The share button is shown only while at least one such device remains.
        if (this.registeredSns.size() > 0) {
            connectWxView.setVisibility(View.VISIBLE);
        } else {
            connectWxView.setVisibility(View.GONE);
        }

    }

    private void handleItemAction(int actionCode, int position, XiaobeiOpeningDevice bean) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        // Giving up marks the device as "success", so saveDevices removes it from the cache just
        // like a device that was added.
        if (actionCode == R.id.abandon_retrieval) {
            ViewUtil.showNoticeDialog(getActivity(), R.string.sure_abandon_retrieval, true, callBack -> {
                updateDeviceReason(bean, "success");
                saveDevices();
                refreshList(true);
            });
            return;
        }
        // Retries a single device by sending an add request for that device only; the result
        // overwrites its reason.
        if (actionCode == R.id.network_receiver_retry) {
            showLoadingView(R.string.add_device_loading_add_device);
            HttpObserverImpl observer = new HttpObserverImpl() {
                @Override
                public void onError(Throwable e) {
                    // Callbacks may arrive after the view is gone; touching views or the adapter
                    // then would fail, so they return early.
                    if (isDestroyView) {
                        return;
                    }
                    NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                        @Override
                        public void onNext(Object o) {
                            // The network check decides the message: if the network is up, the add
                            // failed; if it is down, a network error is shown. That text becomes
                            // the row's reason.
                            Boolean isAva = (Boolean) o;
                            if (isDestroyView) {
                                return;
                            }
                            hideLoadingView();
                            String reason = "";
                            if (isAva) {
                                reason = getString(R.string.oasis_add_failure);
                            } else {
                                reason = getString(R.string.oasis_network_error);
                            }
                            updateDeviceReason(bean, reason);
                            refreshList(false);
                            String content = reason;
                            ToastUtil.showToastBottom(content);
                        }
                    });

                }

                @Override
                public void onNext(Object o) {
                    BaseResponse baseResponse = (BaseResponse) o;
                    if (isDestroyView) {
                        return;
                    }
                    hideLoadingView();
                    int code = baseResponse.getCode();
                    // Codes 0 and 20 both count as success. Code 20 shows a dialog with the
                    // server's message, while 0 shows a short toast.
                    if (code == DEFAULT_VALUE || code == 20) {
                        if (code == 20) {
                            ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_add_success_s, baseResponse.getMessage()));
                        } else {
                            ToastUtil.showToastBottom(R.string.oasis_add_success);
                        }
                        updateDeviceReason(bean, "success");
                        saveDevices();
                        refreshList(true);
                    } else {
                        // Any other code stores the server message as the row's reason and
                        // refreshes without the reload broadcast, since nothing was added.
                        updateDeviceReason(bean, baseResponse.getMessage());
                        refreshList(false);
                        ToastUtil.showToastBottom(R.string.oasis_add_failure);
                    }
                }

            };
            // The request holds one Data with one Device, so each call adds exactly one device.
            // getDataObj and getDeviceObj supply the new elements, which are then linked into the
            // lists.
            AddDeviceRequest mAddDeviceRequest = new AddDeviceRequest();
            mAddDeviceRequest.setShopId(shopInfo.getShopId());
            ArrayList<AddDeviceRequest.Data> dataList = new ArrayList<>();
            mAddDeviceRequest.setData(dataList);
            AddDeviceRequest.Data data = mAddDeviceRequest.getDataObj();
            dataList.add(data);
            data.setOptType(DEFAULT_VALUE);
            ArrayList<AddDeviceRequest.Device> deviceList = new ArrayList<>();
            data.setDevices(deviceList);
            AddDeviceRequest.Device device = mAddDeviceRequest.getDeviceObj();
            deviceList.add(device);
            device.setDevAlias(bean.getDevName());
            device.setDevSn(bean.getDevSn());
            // The device type is sent as the constant 1, not the BOM-derived type that
            // loadOpeningBean puts on the row.
            device.setDevType(1);
            EngineeringMethods.addDevice(mAddDeviceRequest, observer);

        }
    }

    /**
     * 更新数据的处理状态
     */
    public final synchronized void updateDeviceReason(XiaobeiOpeningDevice device, String reason) {
        // openingBean must already be loaded. Only the first device whose serial matches, ignoring
        // case, is updated. It is synchronized because several request callbacks can update the
        // same list.
        List<XiaobeiOpeningDevice> devList = openingBean.getDevList();
        for (int i = 0; i < devList.size(); i++) {
            XiaobeiOpeningDevice deviceSrc = device;
            XiaobeiOpeningDevice deviceTgt = devList.get(i);
            if (deviceSrc.getDevSn().equalsIgnoreCase(deviceTgt.getDevSn())) {
                deviceTgt.setReason(reason);
                // Saves the whole list, including "success" rows, so a reason is kept even if
                // saveDevices is never reached.
                spUtils.setData(cacheKey, openingBean);
                break;
            }
        }
    }

    /**
     * 读取缓存的数据
     */
    public final XiaobeiOpeningBean loadOpeningBean() {
        // A null or empty result is returned as it is, so callers must handle null.
        XiaobeiOpeningBean openingBean = spUtils.getData(cacheKey, XiaobeiOpeningBean.class);
        if (openingBean == null || ArrayUtil.isEmpty(openingBean.getDevList())) {
            return openingBean;
        }
        List<XiaobeiOpeningDevice> devList = openingBean.getDevList();
        for (int i = 0; i < devList.size(); i++) {
            XiaobeiOpeningDevice device = devList.get(i);
            // Each row's type is overwritten with the BOM type when the model is known and the
            // type is non-empty; otherwise the stored type stays.
            BomModelBean bom = getBom(device.getDevSn());
            if (bom != null && !TextUtils.isEmpty(bom.getDevType())) {
                device.setDevType(bom.getDevType());
            }
        }
        return openingBean;
    }

    /**
     * Static accessors that let helpers given this fragment, such as the BOM callback and the
     * request observer, reach its fields and methods.
     */
    public static BaseStacksFragmentActivity getHostActivity(MinModeEquipmentRecoveredFragment minModeEquipmentRecoveredFragment) {
        return minModeEquipmentRecoveredFragment.mActivity;
    }

    public static XiaobeiOpeningBean getOpeningBean(MinModeEquipmentRecoveredFragment minModeRevertFragment) {
        return minModeRevertFragment.loadOpeningBean();
    }

    public static void setOpeningBean(MinModeEquipmentRecoveredFragment minModeRevertFragment, XiaobeiOpeningBean openingBean) {
        minModeRevertFragment.openingBean = openingBean;
    }

    public static void updateReasonOf(MinModeEquipmentRecoveredFragment minModeRevertFragment, XiaobeiOpeningDevice device, String s) {
        minModeRevertFragment.updateDeviceReason(device, s);
    }

    /**
     * Called as each bulk request finishes. For example, with pendingCount 3, calls take it to 2
     * and then 1, and the third call finishes the batch. Finishing saves, refreshes with reload
     * and hides the loading view.
     */
    public static void onPendingCountDecremented(MinModeEquipmentRecoveredFragment minModeRevertFragment) {
        Log.d(minModeRevertFragment.cacheKey, "initUpdate: " + minModeRevertFragment.pendingCount);
        // A count of 1 or less, including 0, ends the batch instead of going negative.
        if(minModeRevertFragment.pendingCount > 1){
            minModeRevertFragment.pendingCount--;
        }else {
            minModeRevertFragment.pendingCount = 0;
            minModeRevertFragment.saveDevices();
            minModeRevertFragment.refreshList(true);
            minModeRevertFragment.hideLoadingView();
        }
    }

    /**
     * Writes the filtered cache without refreshing the list.
     */
    public static void persistPending(MinModeEquipmentRecoveredFragment minModeRevertFragment) {
        minModeRevertFragment.saveDevices();
    }

    public static void refreshListOf(MinModeEquipmentRecoveredFragment minModeRevertFragment, boolean b) {
        minModeRevertFragment.refreshList(b);
    }

    /**
     * Re-sends an add request for every device with a non-empty reason, so untouched devices are
     * skipped. openingBean and shopInfo must be set first.
     */
    public static void addRecoveredDevices(MinModeEquipmentRecoveredFragment minModeRevertFragment) {
        // With nothing cached there is nothing to send, so the loading view shown in initView is
        // hidden here.
        if (minModeRevertFragment.openingBean == null ||
                ArrayUtil.isEmpty(minModeRevertFragment.openingBean.getDevList())) {
            minModeRevertFragment.hideLoadingView();
            return;
        }

        List<XiaobeiOpeningDevice> devList = minModeRevertFragment.openingBean.getDevList();
        // The count is taken before any request is sent, so no early reply can bring it to zero
        // while requests are still being sent.
        for (int i = 0; i < devList.size(); i++) {
            if (!TextUtils.isEmpty(devList.get(i).getReason())) {
                // 重新刷新，只更新失败的
                minModeRevertFragment.pendingCount++;
            }
        }
        // With no devices to retry, nothing is sent and loading ends at once.
        if (minModeRevertFragment.pendingCount == 0) {
            minModeRevertFragment.hideLoadingView();
            return;
        }
        for (int i = 0; i < devList.size(); i++) {
            if (!TextUtils.isEmpty(devList.get(i).getReason())) {
                // 只更新失败的
                XiaobeiOpeningDevice device = devList.get(i);
                // Each request gets its own observer bound to its device, so each reply updates
                // the correct row and counts down pendingCount.
                EquipmentRecoveredObserver observer = new EquipmentRecoveredObserver(minModeRevertFragment, device);
                AddDeviceRequest mAddDeviceRequest = new AddDeviceRequest();
                mAddDeviceRequest.setShopId(minModeRevertFragment.shopInfo.getShopId());
                ArrayList<AddDeviceRequest.Data> dataList = new ArrayList<>();
                mAddDeviceRequest.setData(dataList);
                AddDeviceRequest.Data data = mAddDeviceRequest.getDataObj();
                dataList.add(data);
                data.setOptType(DEFAULT_VALUE);
                ArrayList<AddDeviceRequest.Device> deviceList = new ArrayList<>();
                data.setDevices(deviceList);
                AddDeviceRequest.Device device2 = mAddDeviceRequest.getDeviceObj();
                deviceList.add(device2);
                device2.setDevAlias(device.getDevName());
                device2.setDevSn(device.getDevSn());
                device2.setDevType(1);
                EngineeringMethods.addDevice(mAddDeviceRequest, observer);
            }
        }
    }

    /**
     * Raw-typed access to the BOM map that getBom reads; setBomMap must run before the list is
     * loaded.
     */
    public static HashMap getBomMap(MinModeEquipmentRecoveredFragment minModeRevertFragment) {
        return minModeRevertFragment.bomMap;
    }

    public static void setBomMap(MinModeEquipmentRecoveredFragment minModeRevertFragment, HashMap map) {
        minModeRevertFragment.bomMap = map;
    }

    /**
     * All of these return the same isDestroyView flag, which the request callbacks check before
     * they update the view.
     */
    public static boolean isViewDestroyed(MinModeEquipmentRecoveredFragment minModeEquipmentRecoveredFragment) {
        return minModeEquipmentRecoveredFragment.isDestroyView;
    }

    public static boolean isFragmentDestroyed(MinModeEquipmentRecoveredFragment minModeEquipmentRecoveredFragment) {
        return minModeEquipmentRecoveredFragment.isDestroyView;
    }

    public static boolean isDestroyedForResponse(MinModeEquipmentRecoveredFragment minModeEquipmentRecoveredFragment) {
        return minModeEquipmentRecoveredFragment.isDestroyView;
    }

    public static boolean isDestroyedForError(MinModeEquipmentRecoveredFragment minModeEquipmentRecoveredFragment) {
        return minModeEquipmentRecoveredFragment.isDestroyView;
    }

    public static boolean isDestroyedForNetwork(MinModeEquipmentRecoveredFragment minModeEquipmentRecoveredFragment) {
        return minModeEquipmentRecoveredFragment.isDestroyView;
    }


}
