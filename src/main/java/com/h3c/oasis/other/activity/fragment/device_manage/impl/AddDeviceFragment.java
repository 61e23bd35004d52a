/*
 * Collects a shop, a device name and a serial number, then registers one device under that shop.
 * Launch parameters arrive as a sticky AddDeviceMessage, picked up when the fragment registers
 * with EventBus in onCreate; initView then reads entryType and selectedShop. Tapping add validates
 * the fields and asks the presenter whether the serial exists. The presenter's callbacks either
 * stop the flow or call submitAddDevice, which sends the add request, and addDeviceToOasisSuccess
 * then broadcasts change messages and closes the page. Scanned serials come back as plain String
 * events, and the shop picker is a bottom popup filled from a list fetched once and cached.
 */
package com.h3c.oasis.other.activity.fragment.device_manage.impl;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_manage.IAddDeviceFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_manage.AddDeviceMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceAddMessage;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.device_manage.IAddDeviceFragmentPresenter;
import com.h3c.oasis.other.qrcode.ScannerActivity;
import com.h3c.oasis.other.ui.SwitchView;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import fenbevel.device_manage.presenter.AddDevicePresenter;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceFragment
        extends BaseStacksFragment<IAddDeviceFragmentPresenter, OtherStacksActivity>
        implements IAddDeviceFragmentView, View.OnClickListener,
        BaseFragmentActivity.KeyBackEventListener {
    /**
     * Entry source from the launch message; 0 closes the page in initView, and 1 or 2 hide the
     * shop change row.
     */
    public int entryType;
    public View rootView;
    public TextView shopTypeView;
    /**
     * Shop the device is added to. The launch message seeds it, the picker's confirm button
     * replaces it, and the add tap, submitAddDevice and addDeviceToOasisSuccess all need it
     * non-null.
     */
    public ShopInfoBean selectedShop;
    /**
     * Shops fetched by the presenter; null until the first change-shop tap, after which the cached
     * list is reused without another request.
     */
    public List<ShopInfoBean> shopList;
    public WheelView shopWheelView;
    public PopupWindow shopPopup;
    public EditText deviceAliasView;
    public EditText deviceSnView;
    /**
     * Pending success action, set when the add finishes while the fragment is stopped; onResume
     * runs it and then clears it.
     */
    public ResumeRunListener resumeRunListener;

    @Override
    public int getContentView() {
        // English and OEM builds use a separate layout; all other builds use the default one.
        return CommonConstants.isEnglishVersion() || CommonConstants.isOEMApp() ?
                R.layout.fragment_add_device_en : R.layout.fragment_add_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // entryType stays 0 unless a launch message set another value; with 0 the page closes at
        // once and no view is bound.
        if (entryType == 0) {
            mActivity.finishCurrFragment();
            return;
        }
        initLoadingView();
        rootView = findViewById(R.id.root_view);
        initBackView(this);
        initTitleView(R.string.add_device_title);
        shopTypeView = findViewById(R.id.shop_type);
        ViewUtil.setTextViewText(shopTypeView,
                selectedShop == null ? null : selectedShop.getShopName());
        FrameLayout changeShopLayout = findViewById(R.id.change_shop_layout);
        boolean showChangeShopLayout = true;
        // Entries 1 and 2 hide the row for changing the shop; every other non-zero entry shows it.
        if (entryType == 2 || entryType == 1) {
            showChangeShopLayout = false;
        }
        if (showChangeShopLayout) {
            changeShopLayout.setVisibility(View.VISIBLE);
        } else {
            changeShopLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.change_shop).setOnClickListener(this);
        deviceAliasView = findViewById(R.id.device_alias);
        TextView deviceTypeView = findViewById(R.id.device_type);
        findViewById(R.id.device_type_layout).setOnClickListener(this);
        findViewById(R.id.device_sn_layout);
        deviceSnView = findViewById(R.id.device_sn);
        findViewById(R.id.scan_code).setOnClickListener(this);
        SwitchView irfSwitch = findViewById(R.id.irf_switch);
        View irfGroupLayoutLayout = findViewById(R.id.irf_group_layout_layout);
        findViewById(R.id.irf_group_layout)
                .setOnClickListener(this);
        TextView irfGroupView = findViewById(R.id.irf_group);
        findViewById(R.id.add_device).setOnClickListener(this);
        // The popup must exist before any click reaches change_shop, because onClick and
        // getShopListSuccess use shopWheelView and shopPopup directly.
        initShopPopup();
        // The notice banner shows only when AppConfig.LICENSE_PUBLISH is set; its close view hides
        // it again in onClick.
        if (AppConfig.LICENSE_PUBLISH) {
            findViewById(R.id.notice_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.notice_close_view).setOnClickListener(this);
        } else {
            findViewById(R.id.notice_layout).setVisibility(View.GONE);
        }
    }

    public final void initShopPopup() {
        View bottomSheetView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        // Full width, content height and focusable, so the popup takes key and touch focus while
        // shown; showAtLocation with Gravity.BOTTOM places it at the bottom of rootView.
        shopPopup = new PopupWindow(bottomSheetView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bottomSheetView.findViewById(R.id.cancel).setOnClickListener(v -> shopPopup.dismiss());
        bottomSheetView.findViewById(R.id.sure).setOnClickListener(v -> {
            shopPopup.dismiss();
            ShopInfoBean result = (ShopInfoBean) shopWheelView.getSelectedItem();
            // selectedShop takes the wheel's item even when it is null, but the label is refreshed
            // only for a non-null item.
            selectedShop = result;
            if (selectedShop != null) {
                ViewUtil.setTextViewText(shopTypeView, selectedShop.getShopName());
            }
        });
        shopWheelView = bottomSheetView.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(-1, shopPopup);
        shopPopup.setAnimationStyle(R.style.popu_animation);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps that ViewUtil rejects are dropped here, before any branch runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (R.id.back == id) {
            hideSoftKeyboard();
            onBackKeyDown();
        } else if (R.id.change_shop == id) {
            hideSoftKeyboard();
            // With no cached shops, the first tap starts a fetch behind a loading view.
            // getShopListSuccess then fills the wheel and opens the popup, so this branch returns
            // without showing it.
            if (ArrayUtil.isEmpty(shopList)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.initShopListData();
                return;
            }
            // The wheel always starts at index 0, not at the shop currently selected.
            shopWheelView.setItems(shopList, 0);
            shopPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (R.id.scan_code == id) {
            hideSoftKeyboard();
            // The scanner opens either when getPermission returns true or later from the callback,
            // once the camera permission is granted.
            if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    nextToScanCodeUI();
                }
            }, Manifest.permission.CAMERA)) {
                nextToScanCodeUI();
            }
        } else if (R.id.device_type_layout == id) {
            // no action for the device type row
        } else if (R.id.add_device == id) {
            hideSoftKeyboard();
            // Checks run in the order shop, name, serial; the first failure shows its toast and
            // stops the add.
            if (selectedShop == null) {
                ToastUtil.showToastBottom(R.string.add_device_toast_select_shop);
                return;
            }
            String deviceAlias = EditTextUtil.getTrimmedText(deviceAliasView);
            if (TextUtils.isEmpty(deviceAlias)) {
                ToastUtil.showToastBottom(R.string.add_device_toast_input_device_name);
                return;
            }
            // The alias is trimmed first, so 30 characters with surrounding spaces pass, while 31
            // characters after trimming fail.
            if (deviceAlias.length() > 30) {
                ToastUtil.showToastBottom(R.string.add_device_toast_device_name_length_error);
                return;
            }
            String deviceSn = EditTextUtil.getTrimmedText(deviceSnView);
            if (TextUtils.isEmpty(deviceSn)) {
                ToastUtil.showToastBottom(R.string.add_device_toast_input_device_sn);
                return;
            }
            if (!StringUtil.isLegalDeviceSn(deviceSn)) {
                ToastUtil.showToastBottom(R.string.add_device_toast_device_sn_illegal);
                return;
            }
            // The loading view stays up across the existence check; the check callbacks either
            // hide it or pass on to submitAddDevice.
            showLoadingView(R.string.add_device_loading_add_device);
            mPresenter.requestCheckSnExist(deviceSn);
        } else if (R.id.irf_group_layout == id) {
            // no action for the IRF group row
        } else if (R.id.notice_close_view == id) {
            findViewById(R.id.notice_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackKeyDown() {
        // Back does not leave at once; the page closes only when the dialog's confirm action is
        // tapped.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_add_or_not), true,
                v -> mActivity.finishCurrFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky AddDeviceMessage to onParamsEvent, which fills
        // entryType and selectedShop for initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public IAddDeviceFragmentPresenter initPresenter() {
        return new AddDevicePresenter(this);
    }

    /**
     * Receives the shop and the entry source passed in with the sticky message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(AddDeviceMessage message) {
        // Removing the sticky event keeps it from being delivered again to a later instance of
        // this page.
        EventBus.getDefault().removeStickyEvent(message);
        selectedShop = message.getShopInfoBean();
        entryType = message.getFrom();
    }

    @Override
    public void getShopListFailure(int errorCode, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void getShopListSuccess(List<ShopInfoBean> shopInfoBeans) {
        hideLoadingView();
        // An empty result shows a toast and leaves the cache empty, so the next change-shop tap
        // fetches again.
        if (ArrayUtil.isEmpty(shopInfoBeans)) {
            ToastUtil.showToastBottom(R.string.no_shop_and_add_shop);
            return;
        }
        shopList = shopInfoBeans;
        shopWheelView.setItems(shopList, 0);
        shopPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void checkDeviceIsExistSuccess(BoolStrBean result) {
        // status true means the serial may be added, and the flow continues with the loading view
        // still shown; false shows the returned text in a dialog and stops.
        if (result.isStatus()) {
            submitAddDevice();
        } else {
            hideLoadingView();
            ViewUtil.showNoticeDialog(mActivity, result.getStrValue());
        }
    }

    @Override
    public void checkDeviceIsExistFailure(int errorCode, String errMsg) {
        // Codes 4, 5 and 6 stop the add and show the message; any other failure is only logged,
        // and the add is sent anyway.
        if (errorCode == 6
                || errorCode == 5
                || errorCode == 4) {
            hideLoadingView();
            ToastUtil.showToastBottom(errMsg);
        } else {
            LogUtil.e(errMsg);
            submitAddDevice();
        }
    }

    /**
     * Builds a request for selectedShop holding one Data entry with optType 0, which holds one
     * Device with the trimmed alias and serial and devType 1. It then hands the request to the
     * presenter, and addDeviceToOasisSuccess or addDeviceToOasisFailure follows.
     */
    public final void submitAddDevice() {
        AddDeviceRequest request = new AddDeviceRequest();
        request.setShopId(selectedShop.getShopId());
        ArrayList<AddDeviceRequest.Data> dataList = new ArrayList<>();
        request.setData(dataList);
        // Data and Device come from the request's own factory methods and are added to lists
        // already set on it, so fields set afterwards are part of the request sent.
        AddDeviceRequest.Data data = request.getDataObj();
        dataList.add(data);
        data.setOptType(0);
        ArrayList<AddDeviceRequest.Device> deviceList = new ArrayList<>();
        data.setDevices(deviceList);
        AddDeviceRequest.Device device = request.getDeviceObj();
        deviceList.add(device);
        String deviceAlias = EditTextUtil.getTrimmedText(deviceAliasView);
        String deviceSn = deviceSnView.getText().toString().trim();
        device.setDevAlias(deviceAlias);
        device.setDevSn(deviceSn);
        device.setDevType(1);
        showLoadingView(R.string.add_device_loading_add_device);
        mPresenter.requestAddDevice(request);
    }

    @Override
    public void addDeviceToOasisSuccess(String shopName) {
        // Two messages go out before closing: OtherChangeMessage with the shop id, and
        // DeviceAddMessage carrying the shop id and this class's simple name as sender.
        EventBus.getDefault().post(new OtherChangeMessage(selectedShop.getShopId()));
        DeviceAddMessage message = new DeviceAddMessage();
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(selectedShop.getShopId());
        EventBus.getDefault().post(message);
        // With no shop name, a toast shows and the page closes; if the fragment is stopped, both
        // wait in resumeRunListener for onResume. With a shop name, a dialog shows it and its
        // button closes the page.
        if (TextUtils.isEmpty(shopName)) {
            if (this.isFragmentStop) {
                resumeRunListener = new ResumeRunListener() {
                    @Override
                    public void onResumeRun() {
                        ToastUtil.showToastBottom(R.string.oasis_add_success);
                        mActivity.finishCurrFragment();
                    }
                };
            } else {
                ToastUtil.showToastBottom(R.string.oasis_add_success);
                mActivity.finishCurrFragment();
            }
        } else {
            String changeStr = getString(R.string.oasis_add_success_s, shopName);
            ViewUtil.showNoticeDialog(mActivity, changeStr, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finishCurrFragment();
                }
            });
        }
        hideLoadingView();
    }

    @Override
    public void addDeviceToOasisFailure(int errorCode, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back key events reach onBackKeyDown only between onStart and onStop.
        mActivity.registerKeyBackEventListener(this);
    }

    @Override
    public void onStop() {
        mActivity.unregisterKeyBackEventListener();
        super.onStop();
    }

    public void nextToScanCodeUI() {
        startActivity(new Intent(mActivity, ScannerActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanResultMessage(String result) {
        if (StringUtil.isLegalDeviceSn(result)) {
            deviceSnView.setText(result);
        } else {
            ToastUtil.showToastBottom(R.string.add_device_toast_scan_device_sn_error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared whether or not it ran, so a pending action runs at most once and is dropped if
        // the fragment is hidden at this resume.
        if (!isHidden() && resumeRunListener != null) {
            resumeRunListener.onResumeRun();
        }
        resumeRunListener = null;
    }
}
