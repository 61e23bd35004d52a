/*
 * Lets the user pick the new device that will replace an old one, and checks that the pair is
 * valid before the replacement proceeds. The old device, its shop and its fit-AP flag come in
 * through a sticky DeviceReplaceOldMessage. A new device can come from a camera scan, a typed SN,
 * or a pick in ApListFragment that comes back as a BackToNewApReplaceMessage. Each path goes
 * through queryApBySn, queryReplaceList and, as fallbacks, fetchDevsBasicInfo or
 * getShopDetailData; together these fill newDevice, newShopInfo, newFitAp and acStatus, and finish
 * in showDeviceInfo. The next button runs local checks, then checkApModel, then posts a sticky
 * DeviceReplaceResMessage and pushes DeviceReplaceResFragment.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.h3c.oasis.other.activity.fragment.ap_monitor.impl.ApListFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CheckApModelRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CheckApModelResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DevsBasicInfoRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DevsBasicInfoResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopInfoResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceOldMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceResMessage;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.ap_monitor.BackToNewApReplaceMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ToApListMessage;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.BaseMessageDetailDialog;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

import fenbevel.minmode.UrlBuilder;
import fenbevel.shophealth.LogHelper;
import fenbevel.shophealth.ResourceStrings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备替换-选择新设备
 */

public class DeviceReplaceNewApFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    /**
     * Request code passed to ScanActivity; onActivityResult only acts on a result that carries
     * this code.
     */
    public static final int REQUEST_CODE_SN = 1001;

    /**
     * Each entry action has two views (scan, list, typed SN), and both views of a pair lead to the
     * same branch of onClick.
     */
    public LinearLayout scanLayout;
    public ImageView scanLayoutDev;
    public LinearLayout selectList;
    public LinearLayout selectListDev;
    public LinearLayout inputSn;
    public LinearLayout inputSnDev;

    public TextView deviceName;
    public TextView shopName;
    public TextView devType;
    public TextView devNumber;
    public TextView devSn;
    public TextView devVersion;
    public TextView replaceNext;
    public TextView scanOld;

    /**
     * showDeviceInfo shows deviceInfoLayout and layoutDev and hides layoutNoDev, which switches
     * the page from the empty state to the device card.
     */
    public LinearLayout deviceInfoLayout;
    public LinearLayout layoutNoDev;
    public RelativeLayout layoutDev;

    /**
     * One HUD is shared by every request. showProgressHud reuses it while it is showing, and each
     * callback dismisses it on arrival.
     */
    public KProgressHUD progressHud;
    /**
     * Set only by the DeviceReplaceOldMessage subscriber. initView closes the fragment when it is
     * still null.
     */
    public ShopInfoBean oldShopInfo;
    /**
     * Rebuilt by each lookup path. The next button requires its shop id to equal oldShopInfo's.
     */
    public ShopInfoBean newShopInfo;
    /**
     * Copied from the old-device message and combined with newFitAp in the next-button checks.
     */
    public boolean oldFitAp;
    public DeviceReplaceBean oldDevice;
    /**
     * Replaced by every lookup path, so it always holds the device from the most recent lookup.
     */
    public DeviceReplaceBean newDevice;
    /**
     * True when the new device's type is fit AP. It is set by queryApBySn, the
     * BackToNewApReplaceMessage handler and fetchDevsBasicInfo.
     */
    public boolean newFitAp;
    /**
     * Status of the AC record found by the second queryReplaceList pass. It starts at 0, so the
     * check that both devices are fit APs with an online AC fails until that pass has run.
     */
    public int acStatus=0;
    /**
     * Set in showDeviceInfo's non-deleted branch and cleared by a lookup that ends on a deleted or
     * unknown device. Until it is set, the next button does nothing.
     */
    public boolean infoLoaded=false;


    @Override
    public int getContentView() {
        return R.layout.fragment_device_replace_new;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The sticky old-device event is delivered when the fragment registers in onCreate.
        // Without it there is nothing to compare against, so the fragment closes before any
        // listener is attached.
        if(oldShopInfo == null){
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
        layoutNoDev = findViewById(R.id.layout_no_dev);
        layoutDev = findViewById(R.id.layout_dev);
        replaceNext = findViewById(R.id.dev_replace_next);
        scanOld  = findViewById(R.id.device_replace_scan_old);


        // All six entry views and the next button go through this fragment's onClick, which
        // dispatches on the view id.
        scanLayout.setOnClickListener(this);
        selectList.setOnClickListener(this);
        inputSn.setOnClickListener(this);

        scanLayoutDev.setOnClickListener(this);
        selectListDev.setOnClickListener(this);
        inputSnDev.setOnClickListener(this);
        replaceNext.setOnClickListener(this);

        initTitleView(getString(R.string.device_replace_select_new_ap));
        // The view's id refers to the old-device scan, but here it gets the new-AP scan label.
        scanOld.setText(getString(R.string.device_replace_scan_new_ap));
    }

    /**
     * 显示设备信息
     *
     * @param bean
     */
    private void showDeviceInfo(DeviceReplaceBean bean) {
        // Several async callbacks end here, some while the HUD is still up, so it is dismissed
        // first.
        ProgressUtil.hudDismiss(progressHud);
        deviceInfoLayout.setVisibility(View.VISIBLE);
        layoutDev.setVisibility(View.VISIBLE);
        layoutNoDev.setVisibility(View.GONE);

        // A status of -1 shows the deleted-device toast, hides the card again and clears
        // infoLoaded, so next does nothing until another device is shown; the button colour is
        // left unchanged.
        if (bean.getStatus() == -1) {
            ToastUtil.showToastBottom(R.string.oasis_device_deleted_re_select);
            deviceInfoLayout.setVisibility(View.GONE);
            infoLoaded=false;
        } else {
            deviceName.setCompoundDrawables(null, null, null, null);
            newDevice = bean;
            deviceName.setText(bean.getDevName());
            shopName.setText(oldShopInfo.getShopName());
            devSn.setText(bean.getDevSN());

            // Empty type, model or version values fall back to a placeholder string. The type is
            // upper-cased, so "fitap" is shown as "FITAP".
            if (TextUtils.isEmpty(bean.getDevType())) {
                devType.setText(R.string.oasis_zan_wu);
            } else {
                devType.setText(bean.getDevType().toUpperCase());
            }

            if (TextUtils.isEmpty(bean.getDevModel())) {
                devNumber.setText(R.string.oasis_zan_wu);
            } else {
                devNumber.setText(bean.getDevModel());
            }

            if (TextUtils.isEmpty(bean.getDevVersion())) {
                devVersion.setText(R.string.oasis_zan_wu);
            } else {
                devVersion.setText(bean.getDevVersion());
            }
            // Marks the pair as ready and recolours the next button as the visible cue that it is
            // now active.
            infoLoaded=true;
            replaceNext.setBackgroundColor(getColor(R.color.color_507FFF));
        }
    }


    @Override
    public void onClick(View v) {
        // Returns early when the base class's isClickIllegal reports true, so those clicks reach
        // no branch.
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.scan_layout || id == R.id.scan_layout_dev) {
            LogUtil.d("DeviceReplaceNewFragmen", "onClick: ");
            // When getPermission returns true the scan opens at once. Otherwise the onGranted
            // callback opens it later, and onRequestPermissionsResult also opens it once the
            // camera is granted.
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

        } else if (id == R.id.select_list||id == R.id.select_list_dev) {
            // The sticky message carries mode 3 and the old shop, and it is posted before the list
            // fragment is pushed so that it is waiting when that fragment subscribes.
            EventBus.getDefault().postSticky(new ToApListMessage(3, oldShopInfo));
            mActivity.nextFragment(ApListFragment.class);


        } else if (id == R.id.input_sn||id == R.id.input_sn_dev) {
            // The typed SN is upper-cased before lookup, so "ab12" and "AB12" query the same
            // device. Unlike the scan path, it is not passed through isLegalApSn first.
            DialogManager.showInputSn(mActivity, new DialogManager.OnClickListener() {
                @Override
                public void onClick(String name) {
                    LogHelper.logMessage("onClick: ", name, "DeviceReplaceNewFragmen");
                    queryApBySn(name.toUpperCase());
                }
            }, true);
        } else if (id == R.id.dev_replace_next) {
            // Local checks run in order; each shows a toast and stops. An old cloud AP (oldFitAp
            // false) rejects a new fit AP and also a new device whose status is not 1. Two fit APs
            // need acStatus 1. The SNs must differ and the shops must match.
            if(!infoLoaded){
                return;
            }
            if(!oldFitAp&&newFitAp){
                ToastUtil.showToastBottom(R.string.oasis_old_cloudap_new_fitap);
                return;
            }
            if(!oldFitAp&&newDevice.getStatus()!=1){
                ToastUtil.showToastBottom(R.string.oasis_new_device_offline_not_replace);
                return;
            }
            if(oldFitAp&&newFitAp&&acStatus!=1){
                ToastUtil.showToastBottom(R.string.oasis_ac_offline_not_replace);
                return;
            }
            // Both SNs are upper-cased, so "ab12" against "AB12" counts as the same device and is
            // rejected.
            if(oldDevice.getDevSN().toUpperCase().equals(newDevice.getDevSN().toUpperCase())){
                ToastUtil.showToastBottom(R.string.oasis_same_sn_not_replace);
                return;
            }
            if(!(oldShopInfo.getShopId()==newShopInfo.getShopId())){
                ToastUtil.showToastBottom(R.string.oasis_different_shop_not_replace);
                return;
            }
            // Server-side compatibility check for the shop, the new SN, the old SN and the old
            // model.
            CheckApModelRequest request1 = new CheckApModelRequest();
            request1.setShopId(oldShopInfo.getShopId());
            request1.setNewApSN(newDevice.getDevSN());
            request1.setOldSerialId(oldDevice.getDevSN());
            request1.setOldApModel(oldDevice.getDevModel());

            showProgressHud();
            ApiMethods.checkApModel(new OasisObserver<CheckApModelResponse>() {
                @Override
                public void onNext(CheckApModelResponse deviceReplaceResponse) {
                    ProgressUtil.hudDismiss(progressHud);
                    int msg = deviceReplaceResponse.getCode();
                    // Two special response codes each show a fixed toast and stay on the page. The
                    // same pattern repeats in every callback of this fragment.
                    if (msg == 18181) {
                        ToastUtil.showToastBottom(R.string.oasis_lack_license);
                    } else if (msg == 17) {
                        ToastUtil.showToastBottom(R.string.oasis_no_permission);
                    } else if (deviceReplaceResponse.getCode() == 0 && deviceReplaceResponse.getData() != null) {
                        // Data status 1 shows the server's detail text and stays on the page.
                        // Status 0 proceeds to the result page. Status -1 opens a confirm dialog
                        // with the detail, and its buttons do nothing.
                        if (deviceReplaceResponse.getData().getStatus() == 1) {
                            ToastUtil.showToastBottom(deviceReplaceResponse.getData().getDetail());
                        } else if (deviceReplaceResponse.getData().getStatus() == 0) {
                            // If either type contains the cloud marker or "cloud" in any case,
                            // mode 0 is posted. Otherwise mode 2 is posted when the new device's
                            // status is not 1, and mode 1 when it is. For example, old type "云AP"
                            // gives 0 whatever the status.
                            if (oldDevice.getDevType().contains("云") || newDevice.getDevType().contains("云")
                            || oldDevice.getDevType().toLowerCase().contains("cloud") || newDevice.getDevType().toLowerCase().contains("cloud")) {
                                EventBus.getDefault().postSticky(new DeviceReplaceResMessage(newDevice, oldDevice, oldShopInfo, 0, false));
                            }  else {
                                if (newDevice.getStatus() != 1) {
                                    LogUtil.d("DeviceReplaceNewFragmen", "onNext: " + newDevice.getStatus());
                                    EventBus.getDefault().postSticky(new DeviceReplaceResMessage(newDevice, oldDevice, oldShopInfo, 2, false));
                                } else {
                                    EventBus.getDefault().postSticky(new DeviceReplaceResMessage(newDevice, oldDevice, oldShopInfo, 1, false));
                                }
                            }
                            mActivity.nextFragment(DeviceReplaceResFragment.class);
                        } else if (deviceReplaceResponse.getData().getStatus() == -1) {
                            DialogManager.showConfirmDialog(mActivity, deviceReplaceResponse.getData().getDetail());
                            DialogManager.getInstance().setOnButtonClickListener(new BaseMessageDetailDialog.OnButtonClickListener() {
                                @Override
                                public void onLeftButtonClick() {
                                }

                                @Override
                                public void onRightButtonClick() {

                                }
                            });
                        }
                    } else {
                        // Any other code, or a null data field, still proceeds: mode 2 if the new
                        // device's status is not 1, otherwise mode 3. onError follows the same
                        // branch.
                        if (newDevice.getStatus() != 1) {
                            LogUtil.d("DeviceReplaceNewFragmen", "onNext: " + newDevice.getStatus());
                            EventBus.getDefault().postSticky(new DeviceReplaceResMessage(newDevice, oldDevice, oldShopInfo, 2, false));
                        } else {
                            EventBus.getDefault().postSticky(new DeviceReplaceResMessage(newDevice, oldDevice, oldShopInfo, 3, false));
                        }
                        mActivity.nextFragment(DeviceReplaceResFragment.class);
                    }


                }

                @Override
                public void onError(Throwable e) {
                    ProgressUtil.hudDismiss(progressHud);
                    // A network failure does not block the flow; it falls through to the result
                    // page with mode 2 or 3.
                    if (newDevice.getStatus() != 1) {
                        LogUtil.d("DeviceReplaceNewFragmen", "onNext: " + newDevice.getStatus());
                        EventBus.getDefault().postSticky(new DeviceReplaceResMessage(newDevice, oldDevice, oldShopInfo, 2, false));
                    } else {
                        EventBus.getDefault().postSticky(new DeviceReplaceResMessage(newDevice, oldDevice, oldShopInfo, 3, false));
                    }
                    mActivity.nextFragment(DeviceReplaceResFragment.class);
                }
            }, UrlBuilder.buildUrl(new StringBuilder(), "/v3/devreplace/checkApModel"), UserManager.getCookie("NM.Maintain.DeviceReplace"), request1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled scan does nothing. The "result" extra must
        // pass isLegalApSn; if it does not, an SN-error toast is shown and no lookup runs.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SN:
                    Bundle bundle = data.getExtras();
                    assert bundle != null;
                    String result = bundle.getString("result");
                    if (StringUtil.isLegalApSn(result)) {
                        queryApBySn(result.toUpperCase());
                    } else {
                        ToastUtil.showToastBottom(R.string.add_ap_toast_ap_sn_error);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera permission is checked again for any request code. If it is granted the scan
        // opens; if not, a no-camera-permission toast is shown.
        if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastBottom(getString(R.string.oasis_no_permission_camera));
        } else {
            Intent intent = new Intent(mActivity, ScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SN);
        }
    }

    public final void showProgressHud() {
        // A new HUD is built only when none is showing, so chained requests such as
        // queryReplaceList followed by getShopDetailData do not stack spinners. It is cancellable,
        // so the user can dismiss it.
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
     * 查询shop详情信息
     */
    public void getShopDetailData(long shopId, final DeviceReplaceBean bean) {
        // Fetches the shop name for shopId so the card can show it. On success it rebuilds
        // newShopInfo; on any other response it leaves newShopInfo as it was.
        showProgressHud();
        ApiMethods.getShopInfoByShopId(new OasisObserver<ShopInfoResponse>() {
            @Override
            public void onNext(ShopInfoResponse shopInfoResponse) {
                ProgressUtil.hudDismiss(progressHud);
                int msg = shopInfoResponse.getCode();
                if (msg == 18181) {
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                } else if (msg == 17) {
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                } else if (shopInfoResponse.getCode() == 0 && shopInfoResponse.getData() != null) {
                    newShopInfo = new ShopInfoBean();
                    newShopInfo.setShopName(shopInfoResponse.getData().getShopName());
                    LogUtil.d("DeviceReplaceNewFragmen", "shopInfoBean: " + newShopInfo.getShopId());
                    // The shop id comes from the caller's argument, not from the response. The log
                    // line above runs before it is set.
                    newShopInfo.setShopId(shopId);
                }
                // showDeviceInfo runs after every non-error response, including the two special
                // codes, so the card appears with whatever shop info is already held.
                showDeviceInfo(bean);
            }

            @Override
            public void onError(Throwable e) {
                // Network errors only show a toast; the card is not shown.
                handleNetworkError(e);
            }
        }, ResourceStrings.appendResourceAndId(R.string.get_shop_info_by_shop_id, new StringBuilder().append(CommonConstants.getBaseUrl()), shopId), UserManager.getCookie("NM.Maintain.DeviceReplace"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate delivers the sticky DeviceReplaceOldMessage before initView
        // checks oldShopInfo.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Removes any leftover sticky FactoryDefaultMessage so a later subscriber does not receive
        // it.
        EventBus.getDefault().removeStickyEvent(FactoryDefaultMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(DeviceReplaceOldMessage message) {
        oldShopInfo = message.getShopInfoBean();
        oldDevice = message.getBean();
        oldFitAp = message.isFitAp();
        // Removing the event after use stops a later instance of this fragment from picking up the
        // same old device.
        EventBus.getDefault().removeStickyEvent(message);
    }

    /**
     * Looks up the replace-list entry for sn. For a fit AP it runs a second pass with the AC's SN
     * (isFitApRequest true), which copies the AC status and upload time into bean2 and stores
     * acStatus. A null bean2 just shows the first entry found.
     */
    public final void queryReplaceList(final DeviceReplaceBean bean2, final String sn, final Long shopId, final boolean isFitApRequest) {
        final DeviceReplaceRequest request = new DeviceReplaceRequest();
        request.setShopId(shopId);
        request.setDevSN(sn);
        // Only the first page of 10 is requested, and only element 0 is used.
        request.setPageIndex(1);
        request.setPageSize(10);
        // A device from another shop is rejected before any request; the HUD is dismissed because
        // a caller may have shown it.
        if(shopId!=oldShopInfo.getShopId()){
            ToastUtil.showToastBottom(R.string.oasis_ap_need_in_shop);
            ProgressUtil.hudDismiss(progressHud);
            return;
        }
        showProgressHud();
        ApiMethods.getDeviceReplace(new OasisObserver<DeviceReplaceResponse>() {
            @Override
            public void onNext(DeviceReplaceResponse deviceReplaceResponse) {
                ProgressUtil.hudDismiss(progressHud);
                LogUtil.d("DeviceReplaceNewFragmen", "onNext: " + request.getDevName());
                int msg = deviceReplaceResponse.getCode();
                if (msg == 18181) {
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                } else if (msg == 17) {
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                } else {
                    if (deviceReplaceResponse.getCode() == 0) {
                        if (deviceReplaceResponse.getData() != null && deviceReplaceResponse.getData().getList()!=null&& deviceReplaceResponse.getData().getList().size()>0) {
                            {
                                DeviceReplaceBean bean = deviceReplaceResponse.getData().getList().get(0);
                                // A cloud AP record is shown directly: "云ap" upper-cases to "云AP",
                                // and "CloudAP" lower-cases to "cloudap".
                                if (bean.getDevType().toUpperCase().equals("云AP")||bean.getDevType().toLowerCase().equals("cloudap")) {
                                    showDeviceInfo(bean);
                                } else {
                                    if (bean2 == null) {
                                        showDeviceInfo(bean);

                                    } else {
                                        // Second pass: bean is the AC record. Shop details are
                                        // fetched only when newShopInfo has no name yet; otherwise
                                        // bean2 is shown straight away.
                                        if(isFitApRequest){

                                            bean2.setAcStatus(bean.getStatus());
                                            bean2.setLastUploadTime(bean.getLastUploadTime());
                                            LogUtil.d("DeviceReplaceNewFragmen", "getStatus: "+bean.getStatus());
                                            acStatus=bean.getStatus();
                                            if(TextUtils.isEmpty(newShopInfo.getShopName())){
                                                getShopDetailData(shopId, bean2);
                                            }else {
                                                showDeviceInfo(bean2);
                                            }
                                        }else {
                                            // First pass for a non-cloud device: the server's
                                            // status, version and type are copied into bean2, then
                                            // the lookup runs again with bean2's AC SN in fit-AP
                                            // mode.
                                            bean2.setStatus(bean.getStatus());
                                            bean2.setDevVersion(bean.getDevVersion());
                                            bean2.setDevType(bean.getDevType());
                                            LogUtil.d("DeviceReplaceNewFragmen", "onNext: "+bean.getAcStatus()+"  "+bean.getLastUploadTime());
                                            queryReplaceList(newDevice,bean2.getAcSN(),shopId,true);
                                        }
                                    }
                                }

                            }
                        } else {
                            // No list entry falls back to the basic-info lookup for the device
                            // being resolved: sn, or in the second pass bean2's own SN rather
                            // than the AC's.
                            fetchDevsBasicInfo(isFitApRequest ? bean2.getDevSN() : sn);

                        }
                    } else {
                        // Any other non-zero code shows the server's message text.
                        ToastUtil.showToastBottom(deviceReplaceResponse.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                handleNetworkError(e);
            }
        }, UrlBuilder.buildUrl(new StringBuilder(), "/v3/devreplace/getdevicereplacelist"), UserManager.getCookie("NM.Maintain.DeviceReplace"), request);
    }

    /**
     * Looks up an AP by SN for the logged-in user. On success it maps the first ApInfo into a
     * fresh newDevice and newShopInfo; an empty list or any other code shows a search-failure
     * toast.
     */
    public final void queryApBySn(final String apSn) {
        showProgressHud();
        ApInfoRequest apInfoRequest = new ApInfoRequest();
        apInfoRequest.setApSN(apSn);
        apInfoRequest.setUserName(LoginState.getInstance().getUserName());
        ApiMethods.getApInfoByApSN(new OasisObserver<ApInfoResponse>() {
            @Override
            public void onNext(ApInfoResponse apInfoResponse) {
                ProgressUtil.hudDismiss(progressHud);
                int msg = apInfoResponse.getCode();
                if (msg == 18181) {
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                } else if (msg == 17) {
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                } else if (apInfoResponse.getCode() == 0 && apInfoResponse.getData() != null && apInfoResponse.getData().size() > 0 && apInfoResponse.getData().get(0) != null) {
                    ApInfo info = apInfoResponse.getData().get(0);
                    newDevice = new DeviceReplaceBean();
                    newDevice.setDevModel(info.getApModel());
                    newDevice.setDevSN(apSn);
                    newDevice.setAcSN(info.getAcSN());
                    newDevice.setDevName(info.getApName());
                    // The status arrives as a string and is parsed to the int that the next-button
                    // checks compare against 1.
                    newDevice.setStatus(Integer.parseInt(info.getStatus()));
                    newDevice.setDevType(info.getApTy());
                    newDevice.setDevVersion(info.getSoftVersion());
                    newShopInfo = new ShopInfoBean();
                    newShopInfo.setShopId(info.getShopId());
                    newShopInfo.setShopName(info.getShopName());
                    // A fit AP also needs its AC's status, so a second lookup by AC SN follows.
                    // Any other type is shown directly with newFitAp false.
                    if (info.getApTy().toLowerCase().equals("fitap")) {
                        newFitAp = true;
                        queryReplaceList(newDevice, info.getAcSN(), info.getShopId(), true);
                    } else {
                        newFitAp = false;
                    showDeviceInfo(newDevice);
                    }
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_search_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleNetworkError(e);
            }
        }, UrlBuilder.buildUrl(new StringBuilder(), "/v3/apmonitor/version/2.0/web/getApInfoByApSN"), UserManager.getCookie("NM.Maintain.DeviceReplace"), apInfoRequest);

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(BackToNewApReplaceMessage message) {
        showProgressHud();
        newShopInfo = new ShopInfoBean();
        newShopInfo.setShopName(message.getBean().getShopName());
        newShopInfo.setShopId(Long.parseLong(message.getBean().getShopId()));
        newDevice = new DeviceReplaceBean();
        newDevice.setDevModel(message.getBean().getApModel());
        newDevice.setDevSN(message.getBean().getApSN());
        newDevice.setMacAddr(message.getBean().getMacAddr());
        newDevice.setAcSN(message.getBean().getAcSN());
        newDevice.setDevName(message.getBean().getApName());
        LogUtil.d("DeviceReplaceNewFragmen", "ApSN: " + message.getBean().getApSN() + "  AcSN: " + message.getBean().getAcSN());
        // After trimming, an AP whose SN equals its AC SN is treated as a cloud AP and looked up
        // in the replace list by its own SN. Any other AP is re-resolved through queryApBySn,
        // which rebuilds newDevice from the server.
        if (message.getBean().getApSN().trim().equals(message.getBean().getAcSN().trim())) {
            LogUtil.d("DeviceReplaceNewFragmen", "cloud ap ");
            newFitAp = false;
            queryReplaceList(newDevice, message.getBean().getApSN(), Long.valueOf(Long.parseLong(message.getBean().getShopId())), false);
        } else {
            LogUtil.d("DeviceReplaceNewFragmen", "fit ap ");
            newFitAp = true;
            queryApBySn(message.getBean().getApSN());
        }
    }

    /**
     * 获取设备的基本信息
     *
     * @param sn
     */
    private void fetchDevsBasicInfo(final String sn) {
        // The request takes an array of SNs; here it holds just the one being resolved.
        DevsBasicInfoRequest deviceReplaceRequest = new DevsBasicInfoRequest();
        String[] devSn = new String[1];
        devSn[0] = sn;
        deviceReplaceRequest.setDevSN(devSn);
        showProgressHud();
        ApiMethods.getDevsBasicInfos(new OasisObserver<DevsBasicInfoResponse>() {
            @Override
            public void onNext(DevsBasicInfoResponse devsBasicInfoResponse) {
                ProgressUtil.hudDismiss(progressHud);
                int code = devsBasicInfoResponse.getCode();
                if (code == 18181) {
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                } else if (code == 17) {
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                } else if (code == 0 && devsBasicInfoResponse.getMessage() != null) {
                    // The response message is a JSON object keyed by SN. A missing entry for sn
                    // shows the cannot-replace toast, shows no card and clears infoLoaded, as
                    // newDevice is then blank.
                    JsonObject jsonObject = devsBasicInfoResponse.getMessage().getAsJsonObject(sn);
                    newDevice = new DeviceReplaceBean();
                    if (jsonObject == null) {
                        ToastUtil.showToastBottom(R.string.oasis_device_not_can_replace);
                        infoLoaded=false;
                    }else {
                        if (jsonObject.get("devVersion") != null) {
                            newDevice.setDevVersion(jsonObject.get("devVersion").getAsString());
                        }
                        if (jsonObject.get("deviceMode") != null) {
                            newDevice.setDevModel(jsonObject.get("deviceMode").getAsString());
                        }
                        if (jsonObject.get("deviceType") != null) {
                            // The device type is compared in lower case. Switch, router and
                            // cloudap get fixed labels with newFitAp false. Fitap sets newFitAp
                            // true and shows "FITAP". Other types are upper-cased and leave
                            // newFitAp unchanged.
                            if(jsonObject.get("deviceType").getAsString().toLowerCase().equals("switch")){
                                newDevice.setDevType("交换机");
                                newFitAp=false;
                            }else if(jsonObject.get("deviceType").getAsString().toLowerCase().equals("router")){
                                newDevice.setDevType("路由器");
                                newFitAp=false;
                            }else if(jsonObject.get("deviceType").getAsString().toLowerCase().equals("cloudap")){
                                newDevice.setDevType("云AP");
                                newFitAp=false;
                            }else if(jsonObject.get("deviceType").getAsString().toLowerCase().equals("fitap")){
                                newFitAp=true;
                                newDevice.setDevType(jsonObject.get("deviceType").getAsString().toUpperCase());
                            }else {
                                newDevice.setDevType(jsonObject.get("deviceType").getAsString().toUpperCase());
                            }
                        }

                        // The response has no name, so the old device's name is reused. Status is
                        // set to 1, the value the next button accepts as online. The shop id is
                        // copied from the old shop, so the shop-match check passes.
                        newDevice.setDevName(oldDevice.getDevName());
                        newDevice.setDevSN(sn);
                        newDevice.setStatus(1);
                        newShopInfo=new ShopInfoBean();
                        newShopInfo.setShopId(oldShopInfo.getShopId());
                        showDeviceInfo(newDevice);

                    }


                } else {
                    ToastUtil.showToastBottom(R.string.oasis_search_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, UrlBuilder.buildUrl(new StringBuilder(), "/base/getDevsBasicInfos"), UserManager.getCookie("NM.Maintain.DeviceReplace"), deviceReplaceRequest);

    }


    /**
     * Common failure path: print the stack trace, dismiss the shared HUD and show the
     * network-error toast.
     */
    private void handleNetworkError(Throwable e) {
        e.printStackTrace();
        ProgressUtil.hudDismiss(progressHud);
        ToastUtil.showToastBottom(getString(R.string.oasis_network_error));
    }
}
