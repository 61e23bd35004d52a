/*
 * Lets the user pick the old device of a replacement by camera scan, by choosing from the device
 * list, or by typing a serial number. Every route ends in searchDevice or loadDeviceReplace, which
 * query the server and hand the first returned entry to bindDeviceInfo; that fills the detail
 * views and sets deviceLoaded. The Next button then stops with a toast, uploads the configuration
 * first, or posts a sticky DeviceReplaceOldMessage and opens DeviceReplaceNewFragment. Shop
 * context arrives through sticky EventBus messages that set shopInfo and showAllDevices. All
 * network calls share one progressHud, which each response path dismisses.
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

import androidx.core.content.res.ResourcesCompat;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.DeviceListFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.OasisResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.UploadDeviceConfigRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceOldMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceTypeMessage;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.device_manage.BackToDeviceReplaceMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceManageMessage;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

import fenbevel.minmode.UrlBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Selects the old device of a device replacement.
 */
public class DeviceReplaceOldFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    public LinearLayout scanLayout;
    public ImageView scanLayoutDev;
    public LinearLayout selectList;
    public LinearLayout selectListDev;
    public LinearLayout inputSn;
    public LinearLayout inputSnDev;
    /**
     * Request code for the scanner activity. scan and onRequestPermissionsResult both start the
     * scanner with it, and onActivityResult only handles results carrying it.
     */
    public static final int REQUEST_CODE_SN = 1001;
    public TextView deviceName;
    public TextView shopName;
    public TextView devType;
    public TextView devNumber;
    public TextView devSn;
    public TextView devVersion;
    public TextView devTime;
    /**
     * Null until a DeviceReplaceMessage, a BackToDeviceReplaceMessage or the device-info lookup in
     * searchDevice sets it. While it is null, searchDevice looks up the device's shop first.
     * bindDeviceInfo and uploadConfig read its name and id without a null check.
     */
    public ShopInfoBean shopInfo;
    public TextView devReplaceNext;
    public TextView uploadDeviceConfig;
    public TextView deviceReplaceScanOld;
    public LinearLayout deviceInfoLayout;
    public LinearLayout layoutNoDev;
    public RelativeLayout layoutDev;
    /**
     * Set to true only by bindDeviceInfo, for an entry whose status is not -1, and cleared by it for
     * any other entry. While false the Next button does nothing.
     */
    public boolean deviceLoaded = false;
    /**
     * Stays true until a DeviceReplaceMessage limits the flow to one shop. It picks the list scope
     * in selectDevice and is passed on to the new-device page.
     */
    public boolean showAllDevices = true;
    /**
     * The entry last passed to bindDeviceInfo. The Next button reads its status and upload time,
     * and navigateToNewFragment forwards it.
     */
    public DeviceReplaceBean deviceReplaceBean;
    /**
     * One HUD shared by every request. showProgress builds a new one only when none is showing, so
     * back-to-back calls reuse it.
     */
    public KProgressHUD progressHud;

    @Override
    public int getContentView() {
        return R.layout.fragment_device_replace_old;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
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
        devTime = findViewById(R.id.dev_time);
        deviceInfoLayout = findViewById(R.id.device_info_layout);
        layoutNoDev = findViewById(R.id.layout_no_dev);
        layoutDev = findViewById(R.id.layout_dev);
        devReplaceNext = findViewById(R.id.dev_replace_next);
        uploadDeviceConfig = findViewById(R.id.upload_device_config);
        deviceReplaceScanOld = findViewById(R.id.device_replace_scan_old);
        scanLayout.setOnClickListener(this);
        selectList.setOnClickListener(this);
        inputSn.setOnClickListener(this);
        scanLayoutDev.setOnClickListener(this);
        selectListDev.setOnClickListener(this);
        inputSnDev.setOnClickListener(this);
        devReplaceNext.setOnClickListener(this);
        uploadDeviceConfig.setOnClickListener(this);
        initTitleView(getString(R.string.device_replace_select_old));
        deviceReplaceScanOld.setText(getString(R.string.device_replace_scan_old));
    }

    @Override
    public IBasePresenter initPresenter() {
        // No presenter is used. All requests go straight through ApiMethods with anonymous
        // OasisObserver callbacks.
        return null;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back){
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.scan_layout || v.getId() == R.id.scan_layout_dev) {
            scan();
        } else if (v.getId() == R.id.select_list || v.getId() == R.id.select_list_dev) {
            selectDevice();
        } else if (v.getId() == R.id.input_sn || v.getId() == R.id.input_sn_dev) {
            // The typed serial goes to searchDevice, which uppercases it, so the dialog needn't
            // normalise case.
            DialogManager.showInputSn(mActivity, new DialogManager.OnClickListener() {
                @Override
                public void onClick(String sn) {
                    searchDevice(sn);
                }
            }, false);
        } else if (v.getId() == R.id.upload_device_config) {
            uploadConfig(true);
        } else if (v.getId() == R.id.dev_replace_next){

            // Example: status 1 with an empty last upload time makes a backup first, and the page
            // advances only if it succeeds. Status 0 with an empty upload time stops with a toast.
            // Any other mix, such as status 0 with an upload time set, navigates directly.
            if (deviceLoaded) {
                if (deviceReplaceBean.getStatus() == 0 && TextUtils.isEmpty(deviceReplaceBean.getLastUploadTime())) {
                    ToastUtil.showToastBottom(R.string.oasis_device_offline_and_not_backup);
                    ProgressUtil.hudDismiss(progressHud);
                } else if (deviceReplaceBean.getStatus() == 1 && TextUtils.isEmpty(deviceReplaceBean.getLastUploadTime())){
                    // Passing false makes a successful upload continue to the new-device page
                    // instead of only showing the backup-success toast.
                    uploadConfig(false);
                } else {
                    navigateToNewFragment();
                }
            }
        }

    }

    private void scan() {
        // The scanner can be started from three places: here when getPermission returns true, from
        // the onGranted callback, and from onRequestPermissionsResult. All use REQUEST_CODE_SN, so
        // onActivityResult handles the result the same way whichever route opened it.
        if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                Intent openCameraIntent = new Intent(mActivity, ScanActivity.class);
                startActivityForResult(openCameraIntent, REQUEST_CODE_SN);
            }
        } ,Manifest.permission.CAMERA)) {
            Intent openCameraIntent = new Intent(mActivity, ScanActivity.class);
            startActivityForResult(openCameraIntent, REQUEST_CODE_SN);
        }
    }

    private void selectDevice(){
        if (showAllDevices || shopInfo == null){
            ShopInfoBean obj = new ShopInfoBean();
            obj.setShopId(-1L);
            obj.setShopName(getString(R.string.device_list_all_device));
            DeviceManageMessage msg = new DeviceManageMessage(obj, DeviceCustomType.ALL);
            // Marks the list as opened from the replacement flow. The message is posted sticky
            // before the list fragment opens, so it is waiting when that fragment subscribes.
            msg.setFromDeviceReplace(1);
            EventBus.getDefault().postSticky(msg);

        } else {
            DeviceManageMessage msg = new DeviceManageMessage(shopInfo, DeviceCustomType.ALL);
            msg.setFromDeviceReplace(1);
            EventBus.getDefault().postSticky(msg);
        }

        mActivity.nextFragment(DeviceListFragment.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results of the scan request are handled. Missing extras end the method silently.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_CODE_SN){
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String snOrCode = bundle.getString("result");
                // The scanned text must pass isCharAndNumber and isLegalApSn before it is searched,
                // uppercased. Otherwise only the serial-error toast is shown.
                if (StringUtil.isCharAndNumber(snOrCode)){
                    if (!StringUtil.isLegalApSn(snOrCode)){
                        ToastUtil.showToastBottom(R.string.add_ap_toast_ap_sn_error);
                        return;
                    }
                    searchDevice(snOrCode.toUpperCase());

                } else {
                    ToastUtil.showToastBottom(R.string.add_ap_toast_ap_sn_error);
                }
            }
        }
    }


    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any matching sticky messages posted before this page opened
        // straight to the @Subscribe methods.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops a sticky FactoryDefaultMessage when the page is destroyed, so it is not delivered
        // again to later subscribers.
        EventBus.getDefault().removeStickyEvent(FactoryDefaultMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Limits the device list to the shop passed in by the previous page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceReplaceMessage deviceReplaceMessage) {
        // Removing the sticky event after reading it means it is handled once. Setting
        // showAllDevices to false scopes selectDevice and the next page to this shop.
        shopInfo = deviceReplaceMessage.getShopInfoBean();
        showAllDevices = false;
        LogUtil.d("DeviceReplaceOldFragmen", "onParamsEvent: ");
        EventBus.getDefault().removeStickyEvent(deviceReplaceMessage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome is judged by the current CAMERA grant, whatever the requestCode. If granted,
        // the scanner opens at once.
        if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastBottom(getString(R.string.oasis_no_permission_camera));
        } else {
            Intent openCameraIntent = new Intent(mActivity, ScanActivity.class);
            startActivityForResult(openCameraIntent, REQUEST_CODE_SN);
        }
    }

    /**
     * Consumes the sticky replacement type message.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceReplaceTypeMessage type) {
        type.getType();
        EventBus.getDefault().removeStickyEvent(type);
    }

    public final void searchDevice(String snOrCode){
        // With a known shop the replacement list is queried directly. Otherwise a device-info
        // request first finds the shop the serial belongs to.
        if (shopInfo != null){
            loadDeviceReplace(snOrCode.toUpperCase(), shopInfo.getShopId());
        } else {
            // Uppercased once so the URL path, the devsn query and the later replacement request
            // all carry the same serial.
            String sn = snOrCode.toUpperCase();
            showProgress();
            // Without a known shop, look up the device's shop first
            String url = CommonConstants.getBaseUrl() + "/v3/ace/oasis/oasis-rest-shop/restshop/shopModel/devinfo/" + sn
                    + "?user_name=" + LoginState.getInstance().getUserName()
                    + "&devsn=" + sn;
            ApiMethods.getDeviceInfo(new OasisObserver() {
                @Override
                public void onError(Throwable e) {
                    showNetworkError(DeviceReplaceOldFragment.this, e);
                }

                @Override
                public void onNext(Object o) {
                    JsonObject data = (JsonObject) o;
                    // The HUD is dismissed before the code is checked. On success,
                    // loadDeviceReplace shows a new one for the second request.
                    ProgressUtil.hudDismiss(progressHud);
                    int code = data.get("code").getAsInt();
                    // Codes 18181 and 17 map to the licence and permission toasts, the same as in
                    // the other two responses. Only 0 is read as success.
                    if (code == 18181) {
                        ToastUtil.showToastBottom(R.string.oasis_lack_license);
                    } else if (code == 17) {
                        ToastUtil.showToastBottom(R.string.oasis_no_permission);
                    } else if (code == 0) {
                        try {
                            // getAsJsonObject throws when "data" is missing or not an object. The
                            // catch below turns that into the search-failure toast.
                            JsonObject d = data.get("data").getAsJsonObject();
                            if (d != null) {
                                DeviceInfo deviceInfo = new DeviceInfo();
                                if (d.get("shopId") != null) {
                                    deviceInfo.setShopId(d.get("shopId").getAsLong());
                                }
                                if (d.get("shopName") != null) {
                                    deviceInfo.setShopName(d.get("shopName").getAsString());
                                }
                                // Keeping the found shop in shopInfo makes later searches skip
                                // this lookup. It also gives bindDeviceInfo and uploadConfig the
                                // shop name and id they read.
                                shopInfo = new ShopInfoBean();
                                shopInfo.setShopId(deviceInfo.getShopId());
                                shopInfo.setShopName(deviceInfo.getShopName());
                                loadDeviceReplace(sn, deviceInfo.getShopId());
                            } else {
                                ToastUtil.showToastBottom(R.string.oasis_search_failure);
                            }

                        } catch (Exception e) {
                            ToastUtil.showToastBottom(R.string.oasis_search_failure);
                        }

                    } else {
                        ToastUtil.showToastBottom(R.string.oasis_search_failure);
                    }
                }
            }, url, UserManager.getCookie("NM.Maintain.DeviceReplace"));
        }


    }

    public final void loadDeviceReplace(String deviceSN, Long shopId){
        DeviceReplaceRequest request = new DeviceReplaceRequest();
        request.setShopId(shopId);
        request.setDevSN(deviceSN);
        // Asks for page 1 with up to 10 entries, but only the first entry in the list is ever
        // bound.
        request.setPageIndex(1);
        request.setPageSize(10);
        // 设备信息正在获取
        showProgress();
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/devreplace/getdevicereplacelist");
        ApiMethods.getDeviceReplace(new OasisObserver() {
            @Override
            public void onError(Throwable e) {
                showNetworkError(DeviceReplaceOldFragment.this, e);
            }

            @Override
            public void onNext(Object o) {
                DeviceReplaceResponse data = (DeviceReplaceResponse) o;
                ProgressUtil.hudDismiss(progressHud);
                LogUtil.d("DeviceReplaceOldFragmen", "onNext: " + request.getDevName());

                int code = data.getCode();
                if (code == 18181){
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                } else if (code == 17){
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                } else if (code == 0){
                    // A missing data object, a missing list or an empty list all mean the device
                    // cannot be replaced.
                    if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                        bindDeviceInfo(data.getData().getList().get(0));
                    } else {
                        ToastUtil.showToastBottom(R.string.oasis_device_not_can_replace);
                    }
                } else {
                    // Unhandled codes show the server's message, or the generic search-failure
                    // text when that message is empty.
                    ToastUtil.showToastBottom(TextUtils.isEmpty(data.getMessage()) ? getString(R.string.oasis_search_failure) : data.getMessage());
                }
            }
        }, url, UserManager.getCookie("NM.Maintain.DeviceReplace"), request);
    }

    public final void uploadConfig(final boolean showDialog) {
        // The serial is read back from devSn, which bindDeviceInfo filled in uppercase, so this
        // must run after a device is bound. shopInfo must also be set by then.
        showProgress();
        UploadDeviceConfigRequest request = new UploadDeviceConfigRequest();
        request.setDevSN(devSn.getText().toString());
        request.setShopId(shopInfo.getShopId());
        request.setSaveTag(1);
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/devreplace/uploaddeviceconfig");
        ApiMethods.uploadDeviceInfo(new OasisObserver() {
            @Override
            public void onError(Throwable e) {
                showNetworkError(DeviceReplaceOldFragment.this, e);
            }

            @Override
            public void onNext(Object o) {
                OasisResponse data = (OasisResponse) o;
                ProgressUtil.hudDismiss(progressHud);
                int code = data.getCode();
                if (code == 18181) {
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                } else if (code == 17) {
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                } else if (code == 0) {
                    // showDialog is true for the upload button and only confirms the backup. From
                    // the Next button it is false, and success continues to the new-device page.
                    if (showDialog) {
                        ToastUtil.showToastBottom(R.string.oasis_backup_success);
                    } else {
                        navigateToNewFragment();
                    }
                } else {
                    // The same rule as in loadDeviceReplace applies: the server's message when
                    // present, otherwise the backup-failure text.
                    ToastUtil.showToastBottom(TextUtils.isEmpty(data.getMessage()) ? getString(R.string.oasis_backup_failure) : data.getMessage());
                }
            }
        }, url, UserManager.getCookie("NM.Maintain.DeviceReplace"), request);
    }



    public void bindDeviceInfo(DeviceReplaceBean deviceInfo){
        // Shows the device area and hides the no-device placeholder before looking at the status.
        // deviceLoaded is cleared first, so after a status of -1, which hides the detail block
        // again, the Next button does nothing.
        ProgressUtil.hudDismiss(progressHud);
        deviceInfoLayout.setVisibility(View.VISIBLE);
        layoutDev.setVisibility(View.VISIBLE);
        layoutNoDev.setVisibility(View.GONE);
        deviceReplaceBean = deviceInfo;
        deviceLoaded = false;
        if (deviceReplaceBean.getStatus() == -1) {
            ToastUtil.showToastBottom(R.string.oasis_device_deleted_re_select);
            deviceInfoLayout.setVisibility(View.GONE);
        } else {
            Drawable drawable;
            // Status 1 gets the green dot; every other status gets the black one.
            if (deviceReplaceBean.getStatus() == 1) {
                drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_green_point, null);
            } else {
                drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_black_point, null);
            }
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                deviceName.setCompoundDrawables(drawable, null, null, null);
            }
            deviceName.setText(deviceReplaceBean.getDevName());
            shopName.setText(shopInfo.getShopName());
            devSn.setText(deviceReplaceBean.getDevSN().toUpperCase());
            // Each optional field falls back to the oasis_zan_wu text when empty. Non-empty values
            // are shown in uppercase.
            if (TextUtils.isEmpty(deviceReplaceBean.getDevType())) {
                devType.setText(R.string.oasis_zan_wu);
            } else {
                devType.setText(deviceReplaceBean.getDevType().toUpperCase());
            }
            if (TextUtils.isEmpty(deviceReplaceBean.getDevModel())) {
                devNumber.setText(R.string.oasis_zan_wu);
            } else {
                devNumber.setText(deviceReplaceBean.getDevModel().toUpperCase());
            }
            if (TextUtils.isEmpty(deviceReplaceBean.getDevVersion())) {
                devVersion.setText(R.string.oasis_zan_wu);
            } else {
                devVersion.setText(deviceReplaceBean.getDevVersion().toUpperCase());
            }
            // The upload button is shown only when a previous upload time exists. The Next button
            // covers the case with no earlier backup.
            if (TextUtils.isEmpty(deviceReplaceBean.getLastUploadTime())) {
                devTime.setText(R.string.oasis_zan_wu);
                uploadDeviceConfig.setVisibility(View.GONE);
            } else {
                devTime.setText(deviceReplaceBean.getLastUploadTime());
                uploadDeviceConfig.setVisibility(View.VISIBLE);
            }
            // Marks the device as chosen for the Next button and recolours it to show it is
            // active.
            deviceLoaded = true;
            devReplaceNext.setBackgroundColor(getColor(R.color.color_507FFF));
        }
    }

    public final void showProgress() {
        // Example: searchDevice shows the HUD, the device-info response dismisses it, then
        // loadDeviceReplace finds none showing and creates a fresh one. The HUD can be cancelled
        // by the user.
        if (progressHud == null || !progressHud.isShowing()) {
            progressHud = KProgressHUD.create(mActivity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(mActivity.getString(R.string.device_replace_get_info))
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        }
    }

    /**
     * Shared by the onError of all three requests. It takes the fragment explicitly so the
     * anonymous observers can pass DeviceReplaceOldFragment.this.
     */
    public static void showNetworkError(DeviceReplaceOldFragment fragment, Throwable throwable) {
        LogUtil.d("DeviceReplaceOldFragmen", "onError: " + throwable.getMessage());
        ProgressUtil.hudDismiss(fragment.progressHud);
        ToastUtil.showToastBottom(fragment.getString(R.string.oasis_network_error));
    }

    public void navigateToNewFragment() {
        ProgressUtil.hudDismiss(progressHud);
        // Posted sticky before the new fragment opens, so the bean, the shop, the showAllDevices
        // scope and the false flag are waiting when that page subscribes.
        EventBus.getDefault().postSticky(new DeviceReplaceOldMessage(deviceReplaceBean, shopInfo, showAllDevices, false));
        mActivity.nextFragment(DeviceReplaceNewFragment.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(BackToDeviceReplaceMessage message) {
        // Removed first so the message is not delivered again on a later registration. shopInfo is
        // then rebuilt from the message's shop, and the device is reloaded by its serial, while
        // showAllDevices keeps its value.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = new ShopInfoBean();
        shopInfo.setShopName(message.getShopName());
        shopInfo.setShopId(message.getShopId());
        loadDeviceReplace(message.getDevSN(), message.getShopId());

    }
}
