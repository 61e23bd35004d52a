/*
 * Lets the user choose the image shown after a successful connection. It takes shop info and
 * network settings from a sticky message and shows the current success image. Change picture asks
 * for storage and camera permission before offering a picker. A picked image's local path is
 * stored in connectNetwork. Next forwards the settings to the fail-image page by a new sticky
 * message; Back or Previous closes this page.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCustomizeFailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCustomizeSuccessMessage;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.RealPathFromUriUtil;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.zhihu.matisse.Matisse;

import java.util.List;

import fenbevel.minmode.ImagePickerPermissionCallback;
import fenbevel.minmode.PickImageClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连接成功页图片定制
 */
public class MinModeScanQRConnectWiFiCustomizeSuccessFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener {
    public ImageView successImageView;
    /**
     * Request codes passed to the permission checks in checkPermission.
     */
    public static final byte STORAGE_PERMISSION_CODE = 101;
    public static final byte CAMERA_PERMISSION_CODE = 102;

    public ShopInfoBean shopInfo;
    public ConnectNetwork connectNetwork;

    public static BaseStacksFragmentActivity getBaseActivity(MinModeScanQRConnectWiFiCustomizeSuccessFragment fragment) {
        return fragment.mActivity;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_scan_qr_connect_wifi_customize_success;
    }

    /**
     * Both permissions must pass; because of the short-circuit, the camera check runs only when
     * the storage check returns true.
     */
    public boolean checkPermission() {
        return PermissionUtil.checkExternalStoragePermission(mActivity, this, STORAGE_PERMISSION_CODE)
                && PermissionUtil.checkCameraPermission(mActivity, this, CAMERA_PERMISSION_CODE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo is null when no sticky message arrived; setup then stops and the page gets no
        // listeners.
        if (shopInfo==null){
            return;
        }
        initBackView(this);
        initTitleView(R.string.qr_code_page_customization_success);

        findViewById(R.id.change_pic).setOnClickListener(this);
        findViewById(R.id.oasis_app_pre_step).setOnClickListener(this);
        findViewById(R.id.oasis_app_next_step).setOnClickListener(this);

        successImageView = findViewById(R.id.connect_wifi_success);
        // An existing success image, URL or local path, is shown; otherwise the layout's default
        // stays.
        if (!TextUtils.isEmpty(connectNetwork.getSuccessImage())){
            Glide.with(mActivity).load(connectNetwork.getSuccessImage()).into(successImageView);
        }
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back || id == R.id.oasis_app_pre_step) {
            mActivity.finishCurrFragment();
        }else if (id == R.id.change_pic) {
            // If getPermission returns true, the notice dialog opens at once and
            // PickImageClickListener handles the choice. Otherwise ImagePickerPermissionCallback
            // receives the outcome.
            if (XXPermissions.getPermission(mActivity, new ImagePickerPermissionCallback(this),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)){
                String notice = getString(R.string.cae_plan_only_supports);
                ViewUtil.showNoticeDialog(mActivity, notice, true, new PickImageClickListener(this));
            }
        }else if (id == R.id.oasis_app_next_step) {
            // The false flag lets the fail-image page stay open when it receives the message.
            EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiCustomizeFailMessage(shopInfo, connectNetwork, false));
            mActivity.nextFragment(MinModeScanQRConnectWiFiCustomizeFailFragment.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 11 are handled, and only the first returned
        // Uri is used.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            List<Uri> Uris = Matisse.obtainResult(data);
            if (!ArrayUtil.isEmpty(Uris)) {
                Uri uri = Uris.get(0);
                String filePath = RealPathFromUriUtil.getRealPathFromUri(getActivity(), uri);
                ViewUtil.glideLoadImage(mActivity, successImageView, filePath, ViewUtil.getDefaultImgRes());
                // A local path here does not start with "http", so the result page uploads it as
                // the success image on Complete.
                connectNetwork.setSuccessImage(filePath);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the pending sticky message before initView reads shopInfo.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeScanQRConnectWiFiCustomizeSuccessMessage message) {
        // The sticky event is consumed once; with the finish flag set, this page closes
        // immediately.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        connectNetwork = message.getNetwork();
        if (message.isFinish()){
            mActivity.finishCurrFragment();
        }
    }
}
