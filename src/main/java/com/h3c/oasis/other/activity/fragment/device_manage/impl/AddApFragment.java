/*
 * Collects a shop, an online controller device in that shop, an AP name, an AP serial and an AP
 * model, checks them, and asks the presenter to add the AP. The shop and device lists are fetched
 * through the presenter only when not yet cached; its success and failure callbacks below fill one
 * shared wheel popup, and pickerType tells that popup's confirm button where to store the choice.
 * Typing a serial of at least 10 characters takes characters 2 to 9 as a BOM and requests the
 * matching model, and a reply is used only if its key still matches apBean's BOM. EventBus,
 * registered in onCreate, can preset the shop through a sticky AddDeviceMessage and delivers
 * scanned codes as String events.
 */
package com.h3c.oasis.other.activity.fragment.device_manage.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_manage.IAddApFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.device_manage.AddDeviceMessage;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.requset.device_manage.AddApRequest;
import com.h3c.oasis.other.domain.requset.device_manage.OnlineAcListOfShopRequest;
import com.h3c.oasis.other.domain.response.device_manager.AddApBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.device_manage.IAddApFragmentPresenter;
import com.h3c.oasis.other.qrcode.ScannerActivity;
import com.h3c.oasis.other.ui.wheelview.WheelView;

import java.util.List;

import fenbevel.device_manage.presenter.AddApPresenter;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddApFragment extends BaseStacksFragment<IAddApFragmentPresenter, OtherStacksActivity>
        implements IAddApFragmentView, View.OnClickListener {

    /**
     * Anchor view for every showAtLocation call of the wheel popup.
     */
    public View rootView;

    public TextView shopTypeView;

    public TextView deviceTypeView;

    public EditText apNameEdit;

    public EditText apSnEdit;

    /**
     * Required before the device picker or submit can proceed; it comes from the sticky
     * AddDeviceMessage or from the shop picker.
     */
    public ShopInfoBean selectedShop;

    public DeviceBean selectedDevice;

    /**
     * Cached shop list; while it is empty, each tap on change_shop fetches it again.
     */
    public List<ShopInfoBean> shopList;

    /**
     * Cached device list for selectedShop only; it is nulled when another shop is picked, so the
     * next device tap fetches that shop's list.
     */
    public List<DeviceBean> deviceList;

    public PopupWindow wheelPopup;

    public WheelView wheelView;

    /**
     * Which list the popup is showing: 1 for shops, 16 for devices. onClick sets it before the
     * list is shown, and the popup's confirm button reads it.
     */
    public int pickerType;

    public EditText apTypeEdit;

    /**
     * Holds the lower-cased BOM taken from the current serial and the model returned for it. It
     * lets stale model replies be dropped and lets submitAddAp check a typed model.
     */
    public ApBean apBean;

    @Override
    public int getContentView() {
        return CommonConstants.isEnglishVersion() ? R.layout.fragment_add_ap_en : R.layout.fragment_add_ap;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initLoadingView();
        rootView = findViewById(R.id.root_view);

        initBackView(this);
        initTitleView(R.string.add_ap_title);

        shopTypeView = (TextView) findViewById(R.id.shop_type);
        // The sticky AddDeviceMessage is delivered when onCreate registers, so a preset shop can
        // already be shown here.
        ViewUtil.setTextViewText(shopTypeView, selectedShop == null ? null : selectedShop.getShopName());
        findViewById(R.id.change_shop).setOnClickListener(this);

        findViewById(R.id.device_type_layout).setOnClickListener(this);
        deviceTypeView = (TextView) findViewById(R.id.device_type);
        apNameEdit = (EditText) findViewById(R.id.ap_name);
        apSnEdit = (EditText) findViewById(R.id.ap_sn);
        apBean = new ApBean();
        // Every edit cancels any pending model request and clears the model field. Example: serial
        // "21ABCDEFGH12" gives bom "ABCDEFGH", which is requested as typed and stored as
        // "abcdefgh". apTypeEdit is assigned below, before any user edit can fire this watcher.
        apSnEdit.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String apSn = s.toString();
                if (apSn.length() < 10) {
                    mPresenter.apTypeRequestCancel();
                    apTypeEdit.setText("");
                } else {
                    String bom = apSn.substring(2, 10);
                    apTypeEdit.setText("");
                    mPresenter.apTypeRequestCancel();
                    apBean.setBom(bom.toLowerCase());
                    // Cleared so submitAddAp does not check the typed model against the previous
                    // serial's model while the new request is pending.
                    apBean.setModel(null);
                    mPresenter.requestApType(bom);
                }
            }
        });
        findViewById(R.id.scan_code).setOnClickListener(this);
        apTypeEdit = (EditText) findViewById(R.id.ap_type);
        findViewById(R.id.add_ap).setOnClickListener(this);

        initPopupWindow();
    }

    /**
     * Builds the single focusable wheel popup once; both the shop list and the device list are
     * later loaded into the same wheelView.
     */
    public final void initPopupWindow() {
        View view = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        wheelPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            wheelPopup.dismiss();
        });
        view.findViewById(R.id.sure).setOnClickListener(v -> {
            wheelPopup.dismiss();

            switch (pickerType) {
                case 1: {
                    ShopInfoBean shop = (ShopInfoBean) wheelView.getSelectedItem();
                    if (shop == null) {
                        return;
                    }
                    // Only a different shop resets the device cache, the device choice and its
                    // label, because devices are fetched per shop id; confirming the same shop
                    // keeps them.
                    if (selectedShop == null || selectedShop.getShopId() != shop.getShopId()) {
                        selectedShop = shop;
                        deviceList = null;
                        selectedDevice = null;
                        ViewUtil.setTextViewText(shopTypeView, selectedShop.getShopName());
                        deviceTypeView.setText("");
                    }
                    break;
                }
                case 16: {
                    DeviceBean device = (DeviceBean) wheelView.getSelectedItem();
                    // A null selection closes the popup and changes nothing.
                    if (device == null) {
                        return;
                    }
                    selectedDevice = device;
                    ViewUtil.setTextViewText(deviceTypeView, selectedDevice.getDevAlias());
                    break;
                }
                default:
                    break;
            }
        });

        wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, wheelPopup);
        wheelPopup.setAnimationStyle(R.style.popu_animation);
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        int id = v.getId();
        if (id == R.id.back) {

            ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_add_or_not), true, view -> {
                mActivity.finishCurrFragment();
            });

        } else if (id == R.id.change_shop) {
            // Set before any fetch, so the confirm button later stores the picked item as a shop.
            pickerType = 1;
            if (ArrayUtil.isEmpty(shopList)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.initShopListData();
            } else {
                wheelView.setItems(shopList, 0);
                wheelPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                hideLoadingView();
            }
        } else if (id == R.id.device_type_layout) {
            pickerType = 16;
            // The device request needs the shop id, so without a shop only a toast is shown.
            if (selectedShop == null) {
                ToastUtil.showToastBottom(R.string.add_ap_toast_select_shop);
                return;
            }
            // The loading view is shown for both branches; the cached branch hides it again as
            // soon as the popup is up.
            showLoadingView(R.string.oasis_loading);
            if (ArrayUtil.isEmpty(deviceList)) {
                mPresenter.initOnlineDeviceListOfShop(new OnlineAcListOfShopRequest(selectedShop.getShopId()));
            } else {
                wheelView.setItems(deviceList, 0);
                wheelPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                hideLoadingView();
            }
        } else if (id == R.id.scan_code) {
            boolean isGranted = true;
            // From API level M the camera permission is checked at run time. If it is missing, it
            // is requested with code 104 and the scanner is opened from onRequestPermissionsResult
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mActivity.checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    int cameraRequestCode = 104;
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
                }
                if (isGranted) {
                    startActivity(new Intent(mActivity, ScannerActivity.class));
                }
            } else {
                startActivity(new Intent(mActivity, ScannerActivity.class));
            }

        } else if (id == R.id.add_ap) {
            submitAddAp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the camera permission itself rather than requestCode or grantResults, then either
        // shows a toast or opens the scanner.
        if (mActivity.checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastBottom(R.string.oasis_no_permission_camera);
        } else {
            startActivity(new Intent(mActivity, ScannerActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanResult(String scanResult) {
        if (StringUtil.isLegalApSn(scanResult)) {
            apSnEdit.setText(scanResult);
        } else {
            ToastUtil.showToastBottom(R.string.add_ap_toast_scan_ap_sn_error);
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns: shop, device, name,
     * serial and model. The model is compared with the fetched one, ignoring case, only when the
     * stored BOM still matches the current serial and a non-empty model came back. Example:
     * fetched "ABC" and typed "abc" pass, typed "XYZ" is rejected. If the lookup failed, model is
     * null and any typed model is accepted.
     */
    public final void submitAddAp() {
        if (selectedShop == null) {
            ToastUtil.showToastBottom(R.string.add_ap_toast_select_shop);
            return;
        }
        if (selectedDevice == null) {
            ToastUtil.showToastBottom(R.string.add_ap_toast_select_ac);
            return;
        }
        String apName = apNameEdit.getText().toString();
        if (TextUtils.isEmpty(apName)) {
            ToastUtil.showToastBottom(R.string.add_ap_toast_input_ap_name);
            return;
        }
        if (!StringUtil.isLegalApName(apName)) {
            ToastUtil.showToastBottom(R.string.add_ap_toast_ap_name_rule);
            return;
        }
        String apSn = apSnEdit.getText().toString();
        if (TextUtils.isEmpty(apSn)) {
            ToastUtil.showToastBottom(R.string.add_ap_toast_input_ap_sn);
            return;
        }
        if (!StringUtil.isLegalApSn(apSn)) {
            ToastUtil.showToastBottom(R.string.add_ap_toast_ap_sn_error);
            return;
        }

        String apModel = apTypeEdit.getText().toString();
        if (TextUtils.isEmpty(apModel)) {
            ToastUtil.showToastBottom(R.string.add_ap_toast_input_ap_model);
            return;
        }

        if (apSn.length() >= 10) {
            String bom = apSn.substring(2, 10);
            if (bom.toLowerCase().equals(apBean.getBom())) {
                if (!TextUtils.isEmpty(apBean.getModel())) {
                    if (!apModel.toLowerCase().equals(apBean.getModel().toLowerCase())) {
                        ToastUtil.showToastBottom(R.string.add_ap_toast_ap_model_error);
                        return;
                    }
                }
            }
        }

        showLoadingView(R.string.oasis_loading);
        // The request names the chosen controller by its serial number, together with the entered
        // name, serial and model.
        mPresenter.requestAddAp(new AddApRequest(selectedDevice.getDevSn(), apName, apSn, apModel));
    }

    @Override
    public IAddApFragmentPresenter initPresenter() {
        return new AddApPresenter(this);
    }

    @Override
    public void getShopListSuccess(List<ShopInfoBean> shopInfoBeanList) {
        // On an empty list only a toast is shown and shopList is left as it was, so the next tap
        // fetches again.
        if (ArrayUtil.isEmpty(shopInfoBeanList)) {
            ToastUtil.showToastBottom(R.string.no_shop_and_add_shop);
            hideLoadingView();
        } else {
            this.shopList = shopInfoBeanList;
            wheelView.setItems(shopInfoBeanList, 0);
            wheelPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            hideLoadingView();
        }
    }

    @Override
    public void getShopListFailure(int errorCode, String reason) {
        hideLoadingView();
        ToastUtil.showToastBottom(reason);
    }

    @Override
    public void getOnlineDeviceListOfShopSuccess(List<DeviceBean> devList) {
        hideLoadingView();
        // On an empty list only a toast is shown; deviceList is not updated, so the next tap
        // fetches again.
        if (ArrayUtil.isEmpty(devList)) {
            ToastUtil.showToastBottom(R.string.add_ap_toast_no_online_ac_in_shop);
        } else {
            this.deviceList = devList;
            wheelView.setItems(devList, 0);
            wheelPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            hideLoadingView();
        }
    }

    @Override
    public void getOnlineDeviceListOfShopFailure(int errorCode, String reason) {
        hideLoadingView();
        ToastUtil.showToastBottom(reason);
    }

    @Override
    public void addApSuccess(AddApBean addApBean) {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_add_success);
        mActivity.finishCurrFragment();
        EventBus.getDefault().post(new OtherChangeMessage(selectedShop.getShopId()));
    }

    @Override
    public void addApFailure(int errorCode, String reason) {
        hideLoadingView();
        ToastUtil.showToastBottom(reason);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The hardware back key shows the same confirm-before-leaving dialog as the back button.
        // It is registered here and removed in onStop, so it is active only while the fragment is
        // started.
        mActivity.registerKeyBackEventListener(new BaseFragmentActivity.KeyBackEventListener() {
            @Override
            public void onBackKeyDown() {
                ViewUtil.showNoticeDialog(mActivity,
                        getString(R.string.oasis_add_or_not),
                        true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.finishCurrFragment();
                            }
                        });
            }
        });
    }

    @Override
    public void onStop() {
        mActivity.unregisterKeyBackEventListener();
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here causes a pending sticky AddDeviceMessage to be delivered at once, so
        // selectedShop can be set before the views are filled.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any leftover sticky AddDeviceMessage before unregistering, so a later instance
        // does not receive it.
        EventBus.getDefault().removeStickyEvent(AddDeviceMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(AddDeviceMessage message) {
        // Removes the sticky event so that the message presets the shop only once.
        EventBus.getDefault().removeStickyEvent(message);
        selectedShop = message.getShopInfoBean();
    }

    @Override
    public void getApTypeSuccess(StrStrBean strStrBean) {
        // Replies for an earlier serial are ignored because their key, lower-cased, no longer
        // equals apBean's BOM. A matching reply with an empty model still fills the field with
        // empty text and shows a failure toast.
        if (strStrBean.getKeyStr().toLowerCase().equals(apBean.getBom())) {
            String model = strStrBean.getValueStr();
            apBean.setModel(model);
            apTypeEdit.setText(model);
            if (TextUtils.isEmpty(model)) {
                ToastUtil.showToastBottom(R.string.add_ap_toast_get_ap_model_failure);
            }
        }
    }

    @Override
    public void getApTypeFailure(int errorCode, String reason) {
        LogUtil.e(reason);
        ToastUtil.showToastBottom(R.string.add_ap_toast_get_ap_model_failure);
    }

    /**
     * Pairs the BOM taken from the serial with the model the presenter returned for it; both are
     * null until the first long enough serial is typed.
     */
    public static class ApBean {
        public String bom;
        public String model;

        public String getBom() {
            return bom;
        }

        public String getModel() {
            return model;
        }

        public void setBom(String bom) {
            this.bom = bom;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
