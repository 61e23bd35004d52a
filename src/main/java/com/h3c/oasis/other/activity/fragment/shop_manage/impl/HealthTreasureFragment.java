/*
 * Shows a tools menu of five entries and sends each tap to a destination. The destinations are the
 * construction acceptance screen, a shop list opened in one of three modes, or a Wi‑Fi test that
 * first passes permission, location and connection checks. onClick handles every entry and the
 * back button. It builds at most one Intent and starts it at the end, while the Wi‑Fi branch
 * starts its own activity or dialog inside checkWifiConnection. The shop list mode travels as a
 * sticky PageTypeEvent rather than an Intent extra, and the event is posted before the activity is
 * started.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ConstructionAcceptanceExamineFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl.SubAccountProjectListFragment;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.utils.WiFiUtiles;

import fenbevel.home2.ClassExtraHelper;

/**
 * @description:
 * 健康宝
 */
public class HealthTreasureFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    @Override
    public int getContentView() {
        return R.layout.fragment_health_treasure;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.my_channel_type_tool_health_treasure);

        findViewById(R.id.construction_inspection_layout).setOnClickListener(this);
        // Kept as a typed reference because, unlike the other entries, its visibility is switched
        // below together with the divider line1.
        LinearLayout surveyHandle = findViewById(R.id.engineering_survey_layout);
        surveyHandle.setOnClickListener(this);
        findViewById(R.id.wifi_check_layout).setOnClickListener(this);
        findViewById(R.id.network_health_layout).setOnClickListener(this);
        findViewById(R.id.network_physical_examination_layout).setOnClickListener(this);
        View lineView = findViewById(R.id.line1);
        //工勘巡检的入口，OasisMsp用户且为管理租户时隐藏
        if (LoginState.getInstance().isOasisMspUser() && LoginState.getInstance().isManageTenant()) {
            surveyHandle.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            surveyHandle.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onClick(View v) {
        //防止快速点击多次
        if (isClickIllegal()) {
            return;
        }
        // Stays null for back and for the Wi‑Fi entry, which finish the activity or navigate on
        // their own, so the null check at the end skips startActivity for them.
        Intent intent = null;
        if (v.getId() == R.id.back) {
            getActivity().finish();
        } else if (v.getId() == R.id.construction_inspection_layout) {
            //游客不可进入
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            intent = new Intent(getContext(), OtherStacksActivity.class);
            // Master accounts get ConstructionAcceptanceExamineFragment and any other signed-in
            // account gets SubAccountProjectListFragment; the class name is put under the
            // param_fragment_name key of the Intent.
            if (UserManager.isMasterAccount()) {
                intent.putExtra(getString(R.string.param_fragment_name), ConstructionAcceptanceExamineFragment.class.getName());
            } else {
                intent.putExtra(getString(R.string.param_fragment_name), SubAccountProjectListFragment.class.getName());
            }
        } else if (v.getId() == R.id.engineering_survey_layout) {
            intent = new Intent(getContext(), OtherStacksActivity.class);
            // The three shop list entries all open ShopListFragment and differ only in the
            // PageTypeEvent type: 0 here, 1 for network health and 2 for network physical
            // examination. The event is posted sticky before startActivity, so it is still held
            // when the opened page subscribes.
            ClassExtraHelper.putClassNameExtra(ShopListFragment.class, intent, getString(R.string.param_fragment_name))
                    .postSticky(new PageTypeEvent(0));
        } else if (v.getId() == R.id.wifi_check_layout) {
            checkWifiConnection();
        } else if (v.getId() == R.id.network_health_layout) {
            intent = new Intent(getContext(), OtherStacksActivity.class);
            ClassExtraHelper.putClassNameExtra(ShopListFragment.class, intent, getString(R.string.param_fragment_name))
                    .postSticky(new PageTypeEvent(1));
        } else if (v.getId() == R.id.network_physical_examination_layout) {
            intent = new Intent(getContext(), OtherStacksActivity.class);
            ClassExtraHelper.putClassNameExtra(ShopListFragment.class, intent, getString(R.string.param_fragment_name))
                    .postSticky(new PageTypeEvent(2));
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    /**
     * Runs three gates in order, and each one shows a notice dialog and returns on failure:
     * storage permission, then coarse location permission, then the device location switch. Only
     * after all three pass does it test for a Wi‑Fi connection. It opens NewWifiTestActivity when
     * connected and otherwise shows a dialog leading to the system Wi‑Fi settings.
     */
    public final void checkWifiConnection() {
        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //显示提示框
            ViewUtil.showNoticeDialog(getActivity(), getString(R.string.oasis_no_permission_external_storage), true, this::openAppPermissionSettings);
            return;
        }
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //显示提示框
            ViewUtil.showNoticeDialog(getActivity(), getString(R.string.oasis_no_permission_position), true, this::openAppDetailsSettings);

            return;
        } else {
            //已有定位权限,但是没有打开定位开关，需要提示打开定位开关
            if (!WiFiUtiles.locationSwitch(getActivity())) {
                ViewUtil.showNoticeDialog(getActivity(), getString(R.string.open_gps_notify_msg), true, v -> {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                });
                return;
            }
        }
        // wifiConnected stays false unless Wi‑Fi is enabled and one of the three checks below
        // finds a connection.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean wifiConnected = false;
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();

            // First choice is an active network of Wi‑Fi type. Failing that, on Android O and
            // later with location disabled, a non-zero DHCP IP address counts as connected.
            // Otherwise a WifiInfo network id other than -1 counts, since -1 is what the platform
            // reports when not associated with a network.
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiConnected = true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !WiFiUtiles.isLocationEnabled(getActivity())) {
                //O以上版本在没有打开定位的情况下，使用IpAddress判断是否连接Wifi
                @SuppressLint("WifiManagerLeak") DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                if (dhcpInfo != null && dhcpInfo.ipAddress != 0) {
                    wifiConnected = true;
                }
            } else {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
                    wifiConnected = true;
                }
            }
        }
        // Example: Wi‑Fi enabled, no active network, a device below O and a WifiInfo network id of
        // -1 leave wifiConnected false, so the dialog to Wi‑Fi settings is shown.
        if (wifiConnected) {
            startActivity(new Intent(getContext(), NewWifiTestActivity.class));
        } else {
            //显示提示框
            ViewUtil.showNoticeDialog(getActivity(), getString(R.string.wifi_connect), true, v -> {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            });
        }

    }

    /**
     * 跳转到应用权限设置界面
     */
    private void openAppPermissionSettings(View view) {
        // Opens this app's page in the system settings, where the missing permission can be
        // granted. The package URI built from the app's package name selects that page, and
        // NEW_TASK starts it as its own task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 跳转到应用权限设置界面
     */
    private void openAppDetailsSettings(View view) {
        // Opens the same settings page as openAppPermissionSettings; this one is used by the
        // location permission dialog.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Carries the shop list mode to the page opened by onClick; onClick only ever posts type 0, 1
     * or 2.
     */
    public static final class PageTypeEvent {
        public int type;


        public PageTypeEvent(int pageType) {
            this.type = pageType;
        }

        public final int getType() {
            return type;
        }
    }
}
