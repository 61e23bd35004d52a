/*
 * Drives the first step of replacing an access point: the user picks the old device by camera
 * scan, by typing a serial number, or from a shop's AP list, and the fragment fills a detail card
 * for it. Lookups chain through the server: an SN query builds deviceBean and shopInfoBean, a
 * device-replace list query adds status and last backup time, and a shop detail query fills a
 * missing shop name before refreshDeviceView draws the card. Sticky EventBus messages bring in
 * shop context or a chosen AP from other screens, and each handler removes its event once read.
 * Pressing Next checks the device type and backup state, uploading the config first when needed,
 * then posts the beans and flags to DeviceReplaceNewApFragment. Every network callback dismisses
 * the shared progress HUD before acting on the response.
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
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ap_monitor.impl.ApListFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.OasisResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopInfoBeanResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopInfoResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.UploadDeviceConfigRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceOldMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceTypeMessage;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.ap_monitor.BackToApReplaceMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ToApListMessage;
import com.h3c.oasis.other.domain.message.device_manage.BackToDeviceReplaceMessage;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

import fenbevel.listener.CommandBuilder;
import fenbevel.minmode.ShopIdAppender;
import fenbevel.minmode.UrlBuilder;
import fenbevel.shophealth.ResourceStrings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the chosen old device in deviceBean and its shop in shopInfoBean; each new lookup
 * overwrites these fields rather than merging into them.
 */
public class DeviceReplaceOldApFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    public LinearLayout scanLayout, selectList, inputSn;
    public ImageView scanLayoutDev;
    public LinearLayout selectListDev, inputSnDev;
    public TextView deviceName, shopName, devType, devNumber, devSn, devVersion, devTime, devReplaceNext,uploadConfig,scanOldButton;
    public LinearLayout deviceInfoLayout, noDeviceLayout,acLayout;
    public TextView acSn;

    /**
     * Built by queryApInfoBySn or the BackToApReplaceMessage handler, or replaced by a server
     * record in refreshDeviceView; Next reads its type, status and last upload time.
     */
    public DeviceReplaceBean deviceBean;
    /**
     * Shop id and name for the device; uploadDeviceConfig and refreshDeviceView dereference it, so
     * a lookup or sticky message must set it before either runs.
     */
    public ShopInfoBean shopInfoBean;
    /**
     * Set true only by refreshDeviceView once a device card is filled; refreshDeviceView resets it
     * to false before drawing each record.
     */
    public boolean canGoNext = false;
    /**
     * Starts true and turns false once a sticky message supplies the shop, so the list button can
     * open ApListFragment directly; it is also forwarded to the next fragment.
     */
    public boolean needShopList = true;
    /**
     * True when the old device hangs off a separate AC; the AC row is then shown and the backup
     * upload uses the AC SN instead of the device SN.
     */
    public boolean isFitAp = false;
    /**
     * One HUD shared by every request; showProgress reuses it while it is showing and each
     * callback dismisses it.
     */
    public KProgressHUD progressHud;
    public RelativeLayout deviceLayout;

    /**
     * Request code for ScanActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_SN = 1001;

    @Override
    public int getContentView() {
        return R.layout.fragment_device_replace_old;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        scanLayout = (LinearLayout) findViewById(R.id.scan_layout);
        scanLayoutDev=(ImageView) findViewById(R.id.scan_layout_dev);
        selectList = (LinearLayout) findViewById(R.id.select_list);
        selectListDev = (LinearLayout) findViewById(R.id.select_list_dev);
        inputSn = (LinearLayout) findViewById(R.id.input_sn);
        inputSnDev = (LinearLayout) findViewById(R.id.input_sn_dev);

        deviceName = (TextView) findViewById(R.id.device_name);
        shopName = (TextView) findViewById(R.id.shop_name);
        devType = (TextView) findViewById(R.id.dev_type);
        devNumber = (TextView) findViewById(R.id.dev_number);
        devSn = (TextView) findViewById(R.id.dev_sn);
        devVersion = (TextView) findViewById(R.id.dev_version);
        devTime = (TextView) findViewById(R.id.dev_time);

        deviceInfoLayout = (LinearLayout) findViewById(R.id.device_info_layout);
        noDeviceLayout = (LinearLayout) findViewById(R.id.layout_no_dev);
        deviceLayout = (RelativeLayout) findViewById(R.id.layout_dev);
        devReplaceNext = (TextView) findViewById(R.id.dev_replace_next);
        uploadConfig = (TextView) findViewById(R.id.upload_device_config);
        scanOldButton=(TextView) findViewById(R.id.device_replace_scan_old);

        acLayout=(LinearLayout) findViewById(R.id.dev_replace_ac_layout);
        acSn=(TextView) findViewById(R.id.ac_sn);

        // The plain and "dev" variant of each action are wired to the same listener and share one
        // case in onClick.
        scanLayout.setOnClickListener(this);
        selectList.setOnClickListener(this);
        inputSn.setOnClickListener(this);

        scanLayoutDev.setOnClickListener(this);
        selectListDev.setOnClickListener(this);
        inputSnDev.setOnClickListener(this);

        devReplaceNext.setOnClickListener(this);
        uploadConfig.setOnClickListener(this);
        initTitleView(getString(R.string.device_replace_select_old_ap));
        scanOldButton.setText(getString(R.string.device_replace_scan_old_ap));
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finishCurrFragment();
                break;
            // The scan intent is started from the grant callback and also directly when
            // getPermission returns true, so either path opens ScanActivity with REQUEST_CODE_SN.
            case R.id.scan_layout:
            case R.id.scan_layout_dev:
                LogUtil.d("DeviceReplaceOldFragmen", "onClick: ");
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
                break;
            case R.id.select_list:
            case R.id.select_list_dev:
                // With a shop already known from a sticky message, the AP list opens straight for
                // that shop in mode 2; otherwise the user's shop list is fetched and the first
                // shop is sent in mode 1.
                if (!needShopList && shopInfoBean!=null ) {
                    EventBus.getDefault().postSticky(new ToApListMessage(2, shopInfoBean));
                    mActivity.nextFragment(ApListFragment.class);
                } else {
                    LogUtil.d("DeviceReplaceOldFragmen", "isTools: t");
                    showProgress();
                    // Requests only the first page of up to 12 shops; only entry 0 is used below.
                    String url = CommandBuilder.appendString(R.string.get_shop_list, new StringBuilder().append(CommonConstants.getBaseUrl()), "start=1&size=12&limit=12");
                    ApiMethods.getAPShopID(new OasisObserver() {
                        @Override
                        public void onError(Throwable e) {
                            showNetworkError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            ShopInfoBeanResponse shopInfoBeanResponse = (ShopInfoBeanResponse) o;
                            ProgressUtil.hudDismiss(progressHud);
                            int code=shopInfoBeanResponse.getCode();
                            // Same dispatch as the other callbacks: 18181 and 17 each get their
                            // own toast, 0 is success, and any other code shows a generic failure.
                            if(code==18181){
                                ToastUtil.showToastBottom(R.string.oasis_lack_license);
                            }else if(code==17){
                                ToastUtil.showToastBottom(R.string.oasis_no_permission);
                            }else if (shopInfoBeanResponse.getCode() == 0) {
                                // An empty or missing list means the user has no shop; with, say,
                                // three shops returned, shopInfoBean takes the id, name, region
                                // and custom type of the first one.
                                if (shopInfoBeanResponse.getData() != null && !ArrayUtil.isEmpty(shopInfoBeanResponse.getData().getData())) {
                                    List<ShopBean> shopList = shopInfoBeanResponse.getData().getData();
                                    shopInfoBean = new ShopInfoBean();
                                    shopInfoBean.setShopId(shopList.get(0).getId());
                                    shopInfoBean.setShopName(shopList.get(0).getShopName());
                                    shopInfoBean.setRegionId(shopList.get(0).getRegionId());
                                    shopInfoBean.setCustomType(shopList.get(0).getCustomType());
                                    EventBus.getDefault().postSticky(new ToApListMessage(1, shopInfoBean));
                                    mActivity.nextFragment(ApListFragment.class);
                                } else {
                                    ToastUtil.showToastBottom(R.string.main_shop_toast_no_shop);
                                }
                            } else {
                                ToastUtil.showToastBottom(R.string.new_home_model_get_shop_list_failure);
                            }

                        }
                    }, url, UserManager.getCookie("NM.Maintain.DeviceReplace"), new ShopSearchConditionRequest());
                }
                break;
            case R.id.input_sn:
            case R.id.input_sn_dev:
                // The SN typed in the dialog is upper-cased before the lookup.
                DialogManager.showInputSn(mActivity, new DialogManager.OnClickListener() {
                    @Override
                    public void onClick(String sn) {
                        queryApInfoBySn(sn.toUpperCase());
                    }
                }, true);
                break;
            // Manual backup; passing true makes success end with a toast instead of moving on.
            case R.id.upload_device_config:
                uploadDeviceConfig(true);
                break;
            case R.id.dev_replace_next:
                // Ignored until a device card has been filled.
                if (canGoNext) {
                    String type = deviceBean.getDevType();
                    // Rejects a null type and any router, switch or AC type, matching the Chinese
                    // spellings exactly and the English ones case-insensitively.
                    if (type == null || type.equals("路由器") || type.toLowerCase().equals("router") || type.toLowerCase().equals("switch") || type.equals("交换机") || type.toLowerCase().equals("ac")) {
                        ToastUtil.showToastBottom(R.string.oasis_device_not_support_replace_ap);
                        return;
                    }
                    showProgress();

                    // Backup state picks the path: offline with no backup stops here; online with
                    // no backup uploads first and proceeds on success; any other combination,
                    // including an existing backup, proceeds at once. E.g. status 1 with an empty
                    // last upload time goes to uploadDeviceConfig(false), then proceedToNext on
                    // code 0.
                    if (deviceBean.getStatus() == 0 && TextUtils.isEmpty(deviceBean.getLastUploadTime())) {
                        ToastUtil.showToastBottom(R.string.oasis_device_offline_and_not_backup);
                        ProgressUtil.hudDismiss(progressHud);
                    } else if (deviceBean.getStatus() == 1 && TextUtils.isEmpty(deviceBean.getLastUploadTime())) {
                        uploadDeviceConfig(false);
                    } else {
                        proceedToNext();
                    }

                }

                break;

        }
    }

    /**
     * No presenter; every request goes directly through ApiMethods.
     */
    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    /**
     * Supplies the shop from an earlier screen; clearing needShopList lets the list button skip
     * the shop fetch, and removing the sticky event keeps it from being delivered again on a later
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceReplaceMessage event) {
        shopInfoBean = event.getShopInfoBean();
        needShopList = false;
        LogUtil.d("DeviceReplaceOldFragmen", "onParamsEvent: ");
        EventBus.getDefault().removeStickyEvent(event);


    }

    /**
     * Runs for any request code and checks the camera permission directly, starting the scan when
     * it is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastBottom(getString(R.string.oasis_no_permission_camera));
        } else {
            startActivityForResult(new Intent(mActivity, ScanActivity.class), REQUEST_CODE_SN);
        }
    }

    /**
     * Receives any String posted on the bus; a hidden instance ignores it so only the visible one
     * acts. Results that are not letters and digits are dropped silently, and unlike
     * onActivityResult the SN is not upper-cased.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanResult(final String result) {
        if (!this.isHidden()) {
            if (StringUtil.isCharAndNumber(result)) {
                if(!StringUtil.isLegalApSn(result)){
                    ToastUtil.showToastBottom(R.string.add_ap_toast_ap_sn_error);
                    return;
                }
                queryApInfoBySn(result);
            }


        }


    }

    /**
     * Creates a HUD only when none is showing, so chained requests reuse one spinner instead of
     * stacking dialogs; the user may cancel it.
     */
    public final void showProgress() {
        if (progressHud == null || !progressHud.isShowing()){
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
     * Looks up an AP by SN, builds a fresh deviceBean and shopInfoBean from the first record, then
     * chains into the replace-list query on the AC SN.
     */
    public final void queryApInfoBySn(String sn) {
        showProgress();
        ApInfoRequest apInfoRequest = new ApInfoRequest();
        apInfoRequest.setApSN(sn);
        apInfoRequest.setUserName(LoginState.getInstance().getUserName());
        final String url = UrlBuilder.appendPath(new StringBuilder(), "/v3/apmonitor/version/2.0/web/getApInfoByApSN");
        ApiMethods.getApInfoByApSN(new OasisObserver() {
            @Override
            public void onError(Throwable e) {
                showNetworkError(e);
            }

            @Override
            public void onNext(Object o) {
                ApInfoResponse apInfoResponse = (ApInfoResponse) o;
                ProgressUtil.hudDismiss(progressHud);
                int code=apInfoResponse.getCode();
                if(code==18181){
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                }else if(code==17){
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                }else if (apInfoResponse.getCode() == 0 && apInfoResponse.getData() != null && apInfoResponse.getData().size() > 0 && apInfoResponse.getData().get(0) != null) {
                    ApInfo apInfo = apInfoResponse.getData().get(0);
                    deviceBean = new DeviceReplaceBean();
                    deviceBean.setDevModel(apInfo.getApModel());
                    deviceBean.setDevSN(sn);
                    deviceBean.setAcSN(apInfo.getAcSN());
                    deviceBean.setDevName(apInfo.getApName());
                    // The status string must parse as an int, or parseInt throws inside the
                    // callback.
                    deviceBean.setStatus(Integer.parseInt(apInfo.getStatus()));
                    // isFitAp keeps its previous value when the type string is empty.
                    if (!TextUtils.isEmpty(apInfo.getApTy()))
                        isFitAp = apInfo.getApTy().toLowerCase().equals("fitap");
                    deviceBean.setDevType(apInfo.getApTy());
                    LogUtil.d("DeviceReplaceOldFragmen", "onNext: " + apInfo.getAcSN() + "   " + sn);
                    // When the AC SN equals the queried SN the device is its own controller: e.g.
                    // sn and AC SN both "X1" gives isFitAp false and a type taken from customType
                    // instead of apTy.
                    if (apInfo.getAcSN().equals(sn)) {
                        isFitAp = false;
                        deviceBean.setDevType(apInfo.getCustomType());
                    }

                    deviceBean.setDevVersion(apInfo.getSoftVersion());
                    // The shop name may be empty here; the acMode branch of the list query then
                    // fetches it through getShopDetailData.
                    shopInfoBean = new ShopInfoBean();
                    shopInfoBean.setShopId(apInfo.getShopId());
                    shopInfoBean.setShopName(apInfo.getShopName());
                    // Queries the replace list by the AC SN, so for a fit AP the status and backup
                    // time returned are those of its AC.
                    queryDeviceReplace(deviceBean, deviceBean.getAcSN(), Long.valueOf(apInfo.getShopId()));
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_not_obtain_ap_info);
                }

            }
        }, url, UserManager.getCookie("NM.Maintain.DeviceReplace"), apInfoRequest);
    }

    //acMode true 正常模式查询  false 查询AC 设备 分两步
    public final void queryDeviceReplaceList(DeviceReplaceBean currentBean, String devSn, final Long id, final boolean acMode) {
        // Fetches page 1 (10 records) of the replace list for one SN and uses only the first
        // record. With currentBean null that record is shown as is; with acMode true its status
        // and backup time are copied onto currentBean as the AC's; with acMode false the device's
        // own status, version and type are copied and a second query runs on the AC SN.
        final DeviceReplaceRequest request = new DeviceReplaceRequest();
        request.setShopId(id);
        request.setDevSN(devSn);
        request.setPageIndex(1);
        request.setPageSize(10);
        showProgress();
        String url = UrlBuilder.appendPath(new StringBuilder(), "/v3/devreplace/getdevicereplacelist");
        ApiMethods.getDeviceReplace(new OasisObserver() {
            @Override
            public void onError(Throwable e) {
                showNetworkError(e);
            }

            @Override
            public void onNext(Object o) {
                DeviceReplaceResponse bean = (DeviceReplaceResponse) o;
                ProgressUtil.hudDismiss(progressHud);
                LogUtil.d("DeviceReplaceOldFragmen", "onNext: " + request.getDevName());
                int code=bean.getCode();
                if(code==18181){
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                }else if(code==17){
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                }else if (bean.getCode() == 0) {
                    // No record means the device cannot be replaced.
                    if (bean.getData() != null &&  bean.getData().getList()!=null && bean.getData().getList().size() > 0) {
                        DeviceReplaceBean b = bean.getData().getList().get(0);
                        // A cloud AP record, in Chinese or English spelling, is shown directly in
                        // place of currentBean, skipping both merge steps.
                        if (!b.getDevType().toUpperCase().equals("云AP") && !b.getDevType().toLowerCase().equals("cloudap")){
                            if (currentBean == null)
                                refreshDeviceView(b);
                            else {
                                if (acMode) {
                                    // The record's status goes to acStatus, while the device's own
                                    // status set earlier is kept.
                                    currentBean.setAcStatus(b.getStatus());
                                    currentBean.setLastUploadTime(b.getLastUploadTime());
                                    // A missing shop name, as after an SN lookup, triggers a shop
                                    // detail query that ends in refreshDeviceView; otherwise the
                                    // card is drawn now.
                                    if (TextUtils.isEmpty(shopInfoBean.getShopName()))
                                        getShopDetailData(id, currentBean);
                                    else
                                        refreshDeviceView(currentBean);
                                } else {
                                    //AC模式，先查看AcSn有无值
                                    currentBean.setStatus(b.getStatus());
                                    currentBean.setDevVersion(b.getDevVersion());
                                    currentBean.setDevType(b.getDevType());


                                    LogUtil.d("DeviceReplaceOldFragmen", "onNext: " + b.getAcStatus() + "  " + b.getLastUploadTime());
                                    // Second step: passes deviceBean, which the
                                    // BackToApReplaceMessage handler made the same object as
                                    // currentBean, and the AC SN, through queryDeviceReplace so
                                    // acMode is true this time.
                                    queryDeviceReplace(deviceBean, currentBean.getAcSN(), id);


                                }
                            }
                        }else {
                            refreshDeviceView(b);
                        }

                    } else {
                        ToastUtil.showToastBottom(R.string.oasis_device_not_can_replace);
                    }
                } else {
                    // Other codes show the server's message text.
                    ToastUtil.showToastBottom(bean.getMessage());
                }

            }
        }, url, UserManager.getCookie("NM.Maintain.DeviceReplace"), request);

    }

    /**
     * Always uses the acMode true variant of queryDeviceReplaceList.
     */
    public void queryDeviceReplace(DeviceReplaceBean devBean, String devSn, Long id) {
        queryDeviceReplaceList(devBean, devSn, id, true);
    }

    /**
     * Asks the server to back up the device config with saveTag 1. With isOnlyUpload true success
     * only toasts; with false it continues to proceedToNext, as Next does for an online device
     * with no backup.
     */
    public final void uploadDeviceConfig(final boolean isOnlyUpload) {
        showProgress();
        final UploadDeviceConfigRequest uploadRequest = new UploadDeviceConfigRequest();

        String url = UrlBuilder.appendPath(new StringBuilder(), "/v3/devreplace/uploaddeviceconfig");
        // For a fit AP the AC SN is backed up; otherwise the SN is read from the devSn text view,
        // so the card must have been filled first.
        if (isFitAp)
            uploadRequest.setDevSN(deviceBean.getAcSN());
        else
            uploadRequest.setDevSN(devSn.getText().toString());
        uploadRequest.setShopId(shopInfoBean.getShopId());
        uploadRequest.setSaveTag(1);
        ApiMethods.uploadDeviceInfo(new OasisObserver() {
            @Override
            public void onError(Throwable e) {
                showNetworkError(e);
            }

            @Override
            public void onNext(Object o) {
                OasisResponse d = (OasisResponse) o;
                ProgressUtil.hudDismiss(progressHud);
                int code=d.getCode();
                if(code==18181){
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                }else if(code==17){
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                }else if (code==0) {
                    if (isOnlyUpload)
                        ToastUtil.showToastBottom(R.string.oasis_backup_success);
                    else {
                        proceedToNext();
                    }

                } else {
                    ToastUtil.showToastBottom(R.string.oasis_backup_failure);
                }
            }
        }, url, UserManager.getCookie("NM.Maintain.DeviceReplace"), uploadRequest);
    }


    /**
     * Posts a sticky message before navigating, so DeviceReplaceNewApFragment can pick it up when
     * it registers.
     */
    public final void proceedToNext() {
        ProgressUtil.hudDismiss(progressHud);

        StringBuilder builder = new StringBuilder().append("shopInfoBean:toNext ");
        LogUtil.d("DeviceReplaceOldFragmen", ShopIdAppender.appendShopId(shopInfoBean, builder, " isFitAp = ").append(isFitAp).toString());
        EventBus.getDefault().postSticky(new DeviceReplaceOldMessage(deviceBean, shopInfoBean, needShopList, isFitAp));
        mActivity.nextFragment(DeviceReplaceNewApFragment.class);
    }

    /**
     * Makes deviceBean the given record and fills the card. Status -1 hides the info block, and
     * for a fit AP an AC status of -1 returns early; in both cases canGoNext stays false, so Next
     * does nothing.
     */
    public void refreshDeviceView(DeviceReplaceBean data) {
        ProgressUtil.hudDismiss(progressHud);
        deviceInfoLayout.setVisibility(View.VISIBLE);

        deviceLayout.setVisibility(View.VISIBLE);
        noDeviceLayout.setVisibility(View.GONE);

        deviceBean = data;
        canGoNext = false;
        if (deviceBean.getStatus() == -1) {
            ToastUtil.showToastBottom(R.string.oasis_device_deleted_re_select);
            deviceInfoLayout.setVisibility(View.GONE);
        } else {
            Drawable pointStatus;
            // Status 1 shows a green dot and any other value a black dot; the bounds must be set
            // because setCompoundDrawables draws nothing without them.
            if (deviceBean.getStatus() == 1)
                pointStatus = getResources().getDrawable(R.mipmap.icon_green_point);
            else
                pointStatus = getResources().getDrawable(R.mipmap.icon_black_point);
            pointStatus.setBounds(0, 0, pointStatus.getMinimumWidth(), pointStatus.getMinimumHeight());
            deviceName.setCompoundDrawables(pointStatus, null, null, null);

            // Hidden first so the AC row from an earlier fit-AP card does not linger on a non-fit
            // device.
            acLayout.setVisibility(View.GONE);
            if (isFitAp) {
                acLayout.setVisibility(View.VISIBLE);
                if (deviceBean.getAcStatus() == -1) {
                    ToastUtil.showToastBottom(R.string.oasis_device_deleted_re_select);
                    return;
                } else {
                    Drawable ac;
                    if (deviceBean.getAcStatus() == 1)
                        ac = getResources().getDrawable(R.mipmap.icon_green_point);
                    else
                        ac = getResources().getDrawable(R.mipmap.icon_black_point);
                    ac.setBounds(0, 0, ac.getMinimumWidth(), ac.getMinimumHeight());
                    acSn.setCompoundDrawables(ac, null, null, null);
                    acSn.setText(deviceBean.getAcSN());
                }
            }

            deviceName.setText(deviceBean.getDevName());
            shopName.setText(shopInfoBean.getShopName());
            devSn.setText(deviceBean.getDevSN());
            // Empty fields show a placeholder string; filled ones are upper-cased.
            if (TextUtils.isEmpty(deviceBean.getDevType()))
                devType.setText(R.string.oasis_zan_wu);
            else
                devType.setText(deviceBean.getDevType().toUpperCase());
            if (TextUtils.isEmpty(deviceBean.getDevModel()))
                devNumber.setText(R.string.oasis_zan_wu);
            else
                devNumber.setText(deviceBean.getDevModel().toUpperCase());
            if (TextUtils.isEmpty(deviceBean.getDevVersion()))
                devVersion.setText(R.string.oasis_zan_wu);
            else
                devVersion.setText(deviceBean.getDevVersion().toUpperCase());
            // The upload button appears only when a backup already exists.
            if (TextUtils.isEmpty(deviceBean.getLastUploadTime())) {
                devTime.setText(R.string.oasis_zan_wu);
                uploadConfig.setVisibility(View.GONE);
            } else {
                devTime.setText(deviceBean.getLastUploadTime());
                uploadConfig.setVisibility(View.VISIBLE);
            }
            // The card is complete: Next is enabled and its button recoloured.
            canGoNext = true;
            devReplaceNext.setBackgroundColor(getColor(R.color.color_507FFF));
        }
    }

    /**
     * Fetches the shop by id to supply its name, then draws the card on any response code; on
     * success shopInfoBean is replaced with a new one holding the returned name and the given id.
     */
    public void getShopDetailData(long shopId, DeviceReplaceBean data) {
        showProgress();
        String getCmd = ResourceStrings.appendResourceAndId(R.string.get_shop_info_by_shop_id, new StringBuilder().append(CommonConstants.getBaseUrl()), shopId);
        ApiMethods.getShopInfoByShopId(new OasisObserver() {
            @Override
            public void onError(Throwable e) {
                showNetworkError(e);
            }

            @Override
            public void onNext(Object o) {
                ShopInfoResponse shopInfoResponse = (ShopInfoResponse) o;
                ProgressUtil.hudDismiss(progressHud);
                int code=shopInfoResponse.getCode();
                if(code==18181){
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                }else if(code==17){
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                }else if (code == 0 && shopInfoResponse.getData() != null) {
                    shopInfoBean = new ShopInfoBean();
                    shopInfoBean.setShopName(shopInfoResponse.getData().getShopName());
                    LogUtil.d("DeviceReplaceOldFragmen", "shopInfoBean: "+shopInfoBean.getShopId());
                    shopInfoBean.setShopId(shopId);

                }
                refreshDeviceView(data);

            }
        }, getCmd, UserManager.getCookie("NM.Maintain.DeviceReplace"));

    }


    /**
     * Shared onError path for every request: logs, dismisses the HUD and shows the network error
     * toast.
     */
    public void showNetworkError(Throwable e) {
        LogUtil.d("DeviceReplaceOldFragmen", "onError: " + e.getMessage());
        ProgressUtil.hudDismiss(progressHud);
        ToastUtil.showToastBottom(getString(R.string.oasis_network_error));
    }

    /**
     * Returning with a shop and device SN: rebuilds the shop and queries the replace list with no
     * currentBean, so the server record itself is shown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(BackToDeviceReplaceMessage event) {
        EventBus.getDefault().removeStickyEvent(event);
        shopInfoBean = new ShopInfoBean();
        shopInfoBean.setShopName(event.getShopName());
        shopInfoBean.setShopId(event.getShopId());
        queryDeviceReplaceList(null, event.getDevSN(), event.getShopId(), false);

    }

    /**
     * A missing extras bundle is ignored, and results that fail the letters-and-digits check get
     * the SN error toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SN) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String result = bundle.getString("result");
                if (StringUtil.isCharAndNumber(result)){
                    if(!StringUtil.isLegalApSn(result)){
                        ToastUtil.showToastBottom(R.string.add_ap_toast_ap_sn_error);
                        return;
                    }
                    // The SN is upper-cased before the lookup.
                    queryApInfoBySn(result.toUpperCase());
                }
                else
                    ToastUtil.showToastBottom(R.string.add_ap_toast_ap_sn_error);
            }
        }
    }

    /**
     * Registering in onCreate lets sticky events posted before this fragment existed be delivered
     * as it is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clears any leftover sticky FactoryDefaultMessage and unregisters so the bus stops
        // calling a destroyed fragment.
        EventBus.getDefault().removeStickyEvent(FactoryDefaultMessage.class);
        EventBus.getDefault().unregister(this);// 解绑事件
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceReplaceTypeMessage event) {
        // Reads the type and removes the sticky event; nothing else changes.
        int type = event.getType();
        EventBus.getDefault().removeStickyEvent(event);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(BackToApReplaceMessage event) {
        // A device picked from the AP list: rebuilds the shop and deviceBean from the chosen
        // entry, and clears needShopList only in detail mode. The shop id string must parse as a
        // long.
        EventBus.getDefault().removeStickyEvent(event);
        showProgress();
        shopInfoBean = new ShopInfoBean();
        shopInfoBean.setShopName(event.getBean().getShopName());
        shopInfoBean.setShopId(Long.parseLong(event.getBean().getShopId()));
        if (event.isDetail())
            needShopList = false;
        deviceBean = new DeviceReplaceBean();
        deviceBean.setDevModel(event.getBean().getApModel());
        deviceBean.setDevSN(event.getBean().getApSN());
        deviceBean.setMacAddr(event.getBean().getMacAddr());
        deviceBean.setAcSN(event.getBean().getAcSN());
        deviceBean.setDevName(event.getBean().getApName());
        LogUtil.d("DeviceReplaceOldFragmen", "ApSN: " + event.getBean().getApSN() + "  AcSN: " + event.getBean().getAcSN());
        // Equal AP and AC SNs after trimming mark a self-managed AP, whose replace record is
        // queried in two steps starting with acMode false; otherwise it is a fit AP and goes
        // through the full SN lookup, which builds a new deviceBean.
        if (event.getBean().getApSN().trim().equals(event.getBean().getAcSN().trim())) {
            LogUtil.d("DeviceReplaceOldFragmen", "cloud ap ");
            isFitAp = false;
            queryDeviceReplaceList(deviceBean, event.getBean().getApSN(), Long.valueOf(Long.parseLong(event.getBean().getShopId())), false);
        } else {
            isFitAp = true;
            LogUtil.d("DeviceReplaceOldFragmen", "fit ap ");
            queryApInfoBySn(event.getBean().getApSN());
        }

    }
}
