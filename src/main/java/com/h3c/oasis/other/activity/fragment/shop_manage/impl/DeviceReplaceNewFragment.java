/*
 * Lets the user choose the new device that will replace an old one in the current shop, by camera
 * scan, typed SN or device list, and checks the pair before moving on. The old device and its shop
 * arrive in a sticky DeviceReplaceOldMessage, which is taken off the bus once the fragment
 * registers in onCreate. A scanned or typed SN goes to the devinfo lookup handled by
 * DeviceInfoObserver. That lookup either loads the device from the replace list through
 * loadReplaceDevice or falls back to the basic-info query handled by DevsBasicInfoObserver, while
 * a BackToDeviceNewReplaceMessage also feeds loadReplaceDevice. Every successful path ends in
 * showNewDevice, which fills the device card and sets deviceLoaded, and the next button then
 * checks the pair and posts a sticky DeviceReplaceResMessage for DeviceReplaceResFragment. The
 * static accessors and helpers are how the two observer classes read and change this fragment's
 * state.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.DeviceListFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DevsBasicInfoRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceOldMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceResMessage;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.device_manage.BackToDeviceNewReplaceMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceManageMessage;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

import fenbevel.minmode.UrlBuilder;
import fenbevel.shophealth.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceReplaceNewFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements
        View.OnClickListener {

    /**
     * Passed to startActivityForResult for ScanActivity and matched again in onActivityResult to
     * pick up the scanned SN.
     */
    public static final int REQUEST_CODE_SN = 1001;

    public LinearLayout scanLayout;
    public ImageView scanLayoutDev;
    public LinearLayout selectList;
    public LinearLayout selectListDev;
    public LinearLayout inputSn;
    public LinearLayout inputSnDev;
    /**
     * Set only from DeviceReplaceOldMessage; its type, model, SN and name are compared with or
     * copied into the new device.
     */
    public DeviceReplaceBean oldDevice;
    /**
     * Written by showNewDevice or by DevsBasicInfoObserver; it is read by the next button checks
     * once deviceLoaded is true.
     */
    public DeviceReplaceBean newDevice;
    /**
     * The old device's shop. initView needs it, and every lookup checks the new device's shop
     * against its id.
     */
    public ShopInfoBean currentShop;
    public TextView deviceName;
    public TextView shopName;
    public TextView devType;
    public TextView devNumber;
    public TextView devSn;
    public TextView devVersion;
    public TextView nextButton;
    public TextView scanOldButton;
    public LinearLayout deviceInfoLayout;
    public LinearLayout noDevLayout;
    public RelativeLayout devLayout;
    public KProgressHUD progressHud;
    /**
     * Shop in which the new device was found. Each lookup path replaces it, and the next button
     * compares its id with currentShop.
     */
    public ShopInfoBean targetShop;
    /**
     * Set only through markFromSnInput when the basic-info fallback supplied the device. It is
     * cleared in initView and forwarded in DeviceReplaceResMessage.
     */
    public boolean fromSnInput;
    /**
     * Gates the next button. Only showNewDevice sets it, and only for a device whose status is not
     * -1.
     */
    public boolean deviceLoaded = false;

    /**
     * Static accessors and helpers through which DeviceInfoObserver and DevsBasicInfoObserver
     * reach this fragment's fields and methods.
     */
    public static BaseStacksFragmentActivity getHostActivity(DeviceReplaceNewFragment fragment) {
        return fragment.mActivity;
    }

    public static DeviceReplaceBean getOldDevice(DeviceReplaceNewFragment fragment) {
        return fragment.oldDevice;
    }

    public static void markFromSnInput(DeviceReplaceNewFragment fragment) {
        fragment.fromSnInput = true;
    }

    public static KProgressHUD getProgressHud(DeviceReplaceNewFragment fragment) {
        return fragment.progressHud;
    }

    public static ShopInfoBean getTargetShop(DeviceReplaceNewFragment fragment) {
        return fragment.targetShop;
    }

    public static ShopInfoBean getCurrentShop(DeviceReplaceNewFragment fragment) {
        return fragment.currentShop;
    }

    public static DeviceReplaceBean getNewDevice(DeviceReplaceNewFragment fragment) {
        return fragment.newDevice;
    }

    public static void setTargetShop(DeviceReplaceNewFragment fragment, ShopInfoBean targetShop) {
        fragment.targetShop = targetShop;
    }

    public static void setNewDevice(DeviceReplaceNewFragment fragment, DeviceReplaceBean newDevice) {
        fragment.newDevice = newDevice;
    }

    public static void loadReplaceDevice(DeviceReplaceNewFragment fragment, String devSn1, Long shopId1) {
        fragment.loadReplaceDevice(devSn1, shopId1);
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_device_replace_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // currentShop comes only from the sticky old-device message. Without it there is no shop
        // to compare against, so the fragment closes before any view is bound.
        if (null == currentShop) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);

        scanLayout = findViewById(R.id.scan_layout);
        scanLayoutDev = findViewById(R.id.scan_layout_dev);
        selectList = findViewById(R.id.select_list);
        selectListDev = findViewById(R.id.select_list_dev);

        inputSn = findViewById(R.id.input_sn);
        inputSnDev = findViewById(R.id.input_sn_dev);
        deviceName = findViewById(R.id.device_name);
        shopName = findViewById(R.id.shop_name);
        devType = findViewById(R.id.dev_type);
        devNumber = findViewById(R.id.dev_number);
        devSn = findViewById(R.id.dev_sn);
        devVersion = findViewById(R.id.dev_version);
        deviceInfoLayout = findViewById(R.id.device_info_layout);
        noDevLayout = findViewById(R.id.layout_no_dev);
        devLayout = findViewById(R.id.layout_dev);

        nextButton = findViewById(R.id.dev_replace_next);
        scanOldButton = findViewById(R.id.device_replace_scan_old);

        // Each entry view and its "Dev" counterpart share one click handler, so onClick matches
        // both ids for each action.
        scanLayout.setOnClickListener(this);
        selectList.setOnClickListener(this);
        inputSn.setOnClickListener(this);
        scanLayoutDev.setOnClickListener(this);
        selectListDev.setOnClickListener(this);
        inputSnDev.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        initTitleView(getString(R.string.device_replace_select_new));
        scanOldButton.setText(getString(R.string.device_replace_scan_new));
        // Each new view starts on the assumption that the device did not come from the basic-info
        // fallback.
        fromSnInput = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled scans are ignored and nothing is shown.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SN: {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String originSn = bundle.getString("result");

                // The SN must pass isCharAndNumber and isLegalApSn to be queried; otherwise only
                // the serial-error toast is shown.
                if (StringUtil.isCharAndNumber(originSn)) {
                    boolean legalApSn = StringUtil.isLegalApSn(originSn);
                    if (!legalApSn) {
                        ToastUtil.showToastBottom(R.string.add_ap_toast_ap_sn_error);
                        return;
                    }
                    // The uppercased SN is used in the URL and handed to the observer, and
                    // DevsBasicInfoObserver later uses it as a case-sensitive JSON key.
                    String devSn1 = originSn.toUpperCase().toUpperCase();
                    showProgress();
                    // Builds the same devinfo URL as queryDeviceBySn: the SN appears both in the
                    // path and as the devsn query parameter, next to the logged-in user name.
                    String url = CommonConstants.getBaseUrl()
                            + "/v3/ace/oasis/oasis-rest-shop/restshop/shopModel/devinfo/"
                            + devSn1
                            + "?user_name="
                            + LoginState.getInstance().getUserName()
                            + "&"
                            + "devsn=" + devSn1;
                    // The observer keeps the SN because both its follow-up calls,
                    // loadReplaceDevice and queryDevsBasicInfo, need it.
                    DeviceInfoObserver callback = new DeviceInfoObserver(this, devSn1);
                    ApiMethods.getDeviceInfo(callback, url, UserManager.getCookie("NM.Maintain.DeviceReplace"));
                } else {
                    ToastUtil.showToastBottom(R.string.add_ap_toast_ap_sn_error);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.input_sn_dev || id == R.id.input_sn) {
            // A typed SN goes through queryDeviceBySn, which uppercases it and starts the same
            // devinfo lookup as a scan.
            DialogManager.showInputSn(mActivity, new DialogManager.OnClickListener() {
                @Override
                public void onClick(String devSn) {
                    LogHelper.logMessage("onClick: ", devSn, "DeviceReplaceNewFragmen");
                    queryDeviceBySn(DeviceReplaceNewFragment.this, devSn);
                }
            }, false);
        } else if (id == R.id.scan_layout_dev || id == R.id.scan_layout) {
            LogUtil.d("DeviceReplaceNewFragmen", "onClick: ");
            // When getPermission returns true the scanner starts at once; otherwise onGranted
            // starts it, and onRequestPermissionsResult can start it too.
            if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    Intent intent = new Intent(mActivity, ScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SN);
                }
            }, Manifest.permission.CAMERA)) {
                Intent intent = new Intent(mActivity, ScanActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SN);
            }
        } else if (id == R.id.select_list || id == R.id.select_list_dev) {
            // Posts the current shop with DeviceCustomType.ALL and the device-replace marker 2 as
            // a sticky message, so that DeviceListFragment can read it after it opens.
            DeviceManageMessage message = new DeviceManageMessage(currentShop, DeviceCustomType.ALL);
            message.setFromDeviceReplace(2);
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(DeviceListFragment.class);
        } else if (id == R.id.dev_replace_next) {
            // Nothing happens until showNewDevice has loaded a device.
            if (deviceLoaded) {
                // The checks run in order, and the first failure shows its toast and stops. The
                // new device must have status 1 and the same type and model as the old one,
                // ignoring case. Its SN must differ, so "ab12" against "AB12" is rejected as the
                // same SN.
                if (newDevice.getStatus() != 1) {
                    ToastUtil.showToastBottom(R.string.oasis_new_device_offline_not_replace);
                    return;
                }
                if (newDevice.getDevType() == null
                        || !oldDevice.getDevType().toUpperCase().equals(newDevice.getDevType().toUpperCase())) {
                    LogUtil.d("DeviceReplaceNewFragmen", "old: " + oldDevice.getDevType() + "  new: " + newDevice.getDevType());
                    ToastUtil.showToastBottom(R.string.oasis_different_type_not_replace);
                    return;
                }
                if (!oldDevice.getDevModel().toUpperCase().equals(newDevice.getDevModel().toUpperCase())) {
                    ToastUtil.showToastBottom(R.string.oasis_different_model_not_replace);
                    return;
                }
                if (oldDevice.getDevSN().toUpperCase().equals(newDevice.getDevSN().toUpperCase())) {
                    ToastUtil.showToastBottom(R.string.oasis_same_sn_not_replace);
                    return;
                }
                // targetShop is set on every path before showNewDevice. In the basic-info fallback
                // it is copied from currentShop, so this check always passes there.
                if (currentShop.getShopId() != targetShop.getShopId()) {
                    ToastUtil.showToastBottom(R.string.oasis_different_shop_not_replace);
                    return;
                }

                // Posted sticky so that DeviceReplaceResFragment can pick up both devices, the
                // shop and the fromSnInput flag once it opens.
                EventBus.getDefault().postSticky(new DeviceReplaceResMessage(newDevice, oldDevice, currentShop, 0, fromSnInput));
                mActivity.nextFragment(DeviceReplaceResFragment.class);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the pending sticky DeviceReplaceOldMessage, which supplies the
        // currentShop that initView checks.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Clears any sticky FactoryDefaultMessage before this subscriber leaves the bus.
        EventBus.getDefault().removeStickyEvent(FactoryDefaultMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Consumes the old-device parameters and removes the sticky event, so it is not delivered
     * again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceReplaceOldMessage message) {
        currentShop = message.getShopInfoBean();
        oldDevice = message.getBean();
        EventBus.getDefault().removeStickyEvent(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. The result only decides between a no-camera toast and
        // starting the scanner.
        if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastBottom(getString(R.string.oasis_no_permission_camera));
        } else {
            Intent intent = new Intent(mActivity, ScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SN);
        }
    }

    public static void queryDeviceBySn(DeviceReplaceNewFragment fragment, String devSn1) {
        // Uppercasing here keeps typed and scanned SNs in the same form for the URL and the
        // observers.
        String mDevSn = devSn1.toUpperCase();
        fragment.showProgress();
        String url = CommonConstants.getBaseUrl()
                + "/v3/ace/oasis/oasis-rest-shop/restshop/shopModel/devinfo/"
                + mDevSn
                + "?user_name="
                + LoginState.getInstance().getUserName()
                + "&"
                + "devsn=" + mDevSn;
        DeviceInfoObserver callback = new DeviceInfoObserver(fragment, mDevSn);
        ApiMethods.getDeviceInfo(callback, url, UserManager.getCookie("NM.Maintain.DeviceReplace"));
    }

    // Fallback lookup of the basic device info when the shop lookup gives no usable result.
    public static void queryDevsBasicInfo(DeviceReplaceNewFragment fragment, String devSn1) {
        // The SN goes out as a one-element array. DevsBasicInfoObserver then reads the reply's
        // message object under this same SN string.
        DevsBasicInfoRequest request = new DevsBasicInfoRequest();
        request.setDevSN(new String[]{devSn1});
        fragment.showProgress();
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/base/getDevsBasicInfos");
        DevsBasicInfoObserver callback = new DevsBasicInfoObserver(fragment, devSn1);
        ApiMethods.getDevsBasicInfos(callback, url, UserManager.getCookie("NM.Maintain.DeviceReplace"), request);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(BackToDeviceNewReplaceMessage message) {
        // The sticky event is removed before loading, so a later registration does not load the
        // device again.
        EventBus.getDefault().removeStickyEvent(message);
        // targetShop is built from the message's shop id and name before the load, so the next
        // button can compare shops.
        targetShop = new ShopInfoBean();
        targetShop.setShopName(message.getShopName());
        targetShop.setShopId(message.getShopId());
        loadReplaceDevice(message.getDevSN(), message.getShopId());
    }

    public final void loadReplaceDevice(String devSn1, Long shopId1) {
        // The HUD is shown before the shop check, so the mismatch branch must dismiss it itself.
        showProgress();
        DeviceReplaceRequest request = new DeviceReplaceRequest();
        request.setShopId(shopId1);
        request.setDevSN(devSn1);
        // Asks for the first page of up to 10 entries, but only the first entry of the list is
        // ever used.
        request.setPageIndex(1);
        request.setPageSize(10);
        // The request is only sent for the current shop. For example, shopId1 5 against current
        // shop 7 shows the need-in-shop toast and returns without a network call.
        if (shopId1.longValue() != currentShop.getShopId()) {
            ToastUtil.showToastBottom(R.string.oasis_device_need_in_shop);
            ProgressUtil.hudDismiss(progressHud);
            return;
        }
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/devreplace/getdevicereplacelist");
        OasisObserver callback = new OasisObserver() {
            @Override
            public void onNext(Object o) {
                DeviceReplaceResponse response = (DeviceReplaceResponse) o;
                ProgressUtil.hudDismiss(progressHud);
                LogUtil.d("DeviceReplaceNewFragmen", "onNext: " + request.getDevName());
                // Codes 18181 and 17 each show their own toast. Code 0 shows the first list entry
                // or the cannot-replace toast, and any other code shows the server's message text.
                switch (response.getCode()) {
                    case 18181: {
                        ToastUtil.showToastBottom(R.string.oasis_lack_license);
                        break;
                    }
                    case 17: {
                        ToastUtil.showToastBottom(R.string.oasis_no_permission);
                        break;
                    }
                    case 0: {
                        if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                            DeviceReplaceBean bean = response.getData().getList().get(0);
                            showNewDevice(DeviceReplaceNewFragment.this, bean);
                        } else {
                            ToastUtil.showToastBottom(R.string.oasis_device_not_can_replace);
                        }
                        break;
                    }
                    default:
                        ToastUtil.showToastBottom(response.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request dismisses the HUD and shows the generic network-error toast.
                showNetworkError(DeviceReplaceNewFragment.this);
            }
        };
        ApiMethods.getDeviceReplace(callback, url, UserManager.getCookie("NM.Maintain.DeviceReplace"), request);
    }

    public static void showNewDevice(DeviceReplaceNewFragment fragment, DeviceReplaceBean bean) {
        // Called both from this fragment and from the observers, so it dismisses the HUD itself
        // and shows the device card area.
        ProgressUtil.hudDismiss(fragment.progressHud);
        fragment.deviceInfoLayout.setVisibility(View.VISIBLE);
        fragment.devLayout.setVisibility(View.VISIBLE);
        fragment.noDevLayout.setVisibility(View.GONE);

        // A bean with status -1 hides the info block again and leaves newDevice and deviceLoaded
        // as they were, so the user has to pick again.
        if (bean.getStatus() == -1) {
            ToastUtil.showToastBottom(R.string.oasis_device_deleted_re_select);
            fragment.deviceInfoLayout.setVisibility(View.GONE);
        } else {
            Drawable drawable;
            // Status 1 gets the green dot and any other status the black one, which matches the
            // online check the next button applies.
            if (bean.getStatus() == 1) {
                drawable = fragment.getResources().getDrawable(R.mipmap.icon_green_point, null);
            } else {
                drawable = fragment.getResources().getDrawable(R.mipmap.icon_black_point, null);
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first, or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fragment.deviceName.setCompoundDrawables(drawable, null, null, null);
            fragment.newDevice = bean;
            fragment.deviceName.setText(bean.getDevName());
            // The shop name shown is always the current shop's, not one from the bean.
            fragment.shopName.setText(fragment.currentShop.getShopName());
            fragment.devSn.setText(bean.getDevSN());

            // An empty type, model or version shows the oasis_zan_wu placeholder; otherwise the
            // value is shown uppercased.
            if (TextUtils.isEmpty(bean.getDevType())) {
                fragment.devType.setText(R.string.oasis_zan_wu);
            } else {
                fragment.devType.setText(bean.getDevType().toUpperCase());
            }

            if (TextUtils.isEmpty(bean.getDevModel())) {
                fragment.devNumber.setText(R.string.oasis_zan_wu);
            } else {
                fragment.devNumber.setText(bean.getDevModel().toUpperCase());
            }

            if (TextUtils.isEmpty(bean.getDevVersion())) {
                fragment.devVersion.setText(R.string.oasis_zan_wu);
            } else {
                fragment.devVersion.setText(bean.getDevVersion().toUpperCase());
            }
            // Recolours the next button and sets the flag that enables it.
            fragment.nextButton.setBackgroundColor(fragment.getResources().getColor(R.color.color_507FFF));
            fragment.deviceLoaded = true;
        }
    }

    public final void showProgress() {
        // A new HUD is only created when none is showing, so the devinfo call and its fallback do
        // not stack two spinners.
        if (progressHud == null || !progressHud.isShowing()) {
            progressHud = KProgressHUD.create(mActivity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(mActivity.getString(R.string.device_replace_get_info))
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        }
    }

    /**
     * Shared error path for the fragment and DevsBasicInfoObserver: it dismisses the HUD and shows
     * the network-error toast.
     */
    public static void showNetworkError(DeviceReplaceNewFragment fragment) {
        ProgressUtil.hudDismiss(fragment.progressHud);
        ToastUtil.showToastBottom(fragment.getString(R.string.oasis_network_error));
    }
}
