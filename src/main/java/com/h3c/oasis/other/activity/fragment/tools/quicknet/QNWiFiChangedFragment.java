/*
 * Keeps the user on this page until the phone is back on the Wi-Fi the quick-net flow needs. It
 * asks for location permission on creation and sends the user to the system Wi-Fi settings through
 * an activity-result launcher. On return it re-checks permission, location services and the
 * connection, and removes itself once isQuickNetWifiConnected matches both SSID and gateway. Back,
 * whether the header button or the system key, is refused with a toast until that match holds. On
 * every resume or show it moves focus to the root layout and hides the soft keyboard.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.QNUtil;
import com.h3c.oasis.other.utils.SpannableUtil;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.permission.XXPermissions;

/**
 * Description: 监听网络变化的页面
 */
public class QNWiFiChangedFragment extends BaseQNFragment<IBasePresenter> implements View.OnClickListener {
    /**
     * Registered in onAttach because the Activity Result API needs registration before the
     * fragment is created; unregistered in onDestroy.
     */
    public ActivityResultLauncher<Intent> wifiSettingsLauncher;

    @Override
    public int getContentView() {
        return R.layout.fragment_qn_wifi_changed;
    }

    public ConstraintLayout rootLayout;
    public TextView tipView;

    @Override
    public void initView(Bundle savedInstanceState) {
        initStatusBarView().setVisibility(View.GONE);
        initBackView(this);
        initTitleView(R.string.oasis_connect_ssid);

        rootLayout = findViewById(R.id.constraint_layout);
        findViewById(R.id.connect_wifi_view).setOnClickListener(this);
        findViewById(R.id.exit_view).setOnClickListener(this);

        TextView headingText = findViewById(R.id.text_view_1);
        TextView ssidText = findViewById(R.id.text_view_2);

        // The heading wording and whether the target SSID line is shown depend on getFrom() == 6;
        // the same test picks the toast text when back is refused.
        if (mActivity.getFrom() == 6) {
            headingText.setText(R.string.oasis_reconnect_wifi);
            ViewUtil.setTextViewText(ssidText, mActivity.getSsid(), R.string.oasis_quick_net_wifi);
            ssidText.setVisibility(View.VISIBLE);
        } else {
            headingText.setText(R.string.oasis_reconnect_wifi_2);
            ssidText.setVisibility(View.GONE);
        }

        tipView = findViewById(R.id.text_view);
        SpannableUtil.setImageSpannableString(tipView, R.string.oasis_quick_net_wifi_desc, R.mipmap.qn_wifi_666_img);

        LinearLayout linearLayout = findViewById(R.id.linear_layout);
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        linearLayout.post(() -> {
            int linearLayoutHeight = linearLayout.getHeight();
            int contentHeight = Math.max(scrollView.getHeight(), mActivity.getContentLayoutHeight());
            if (linearLayoutHeight < contentHeight) {
                linearLayout.setMinimumHeight(contentHeight);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Results come back to onWifiSettingsResult, which ignores the returned code and intent
        // and simply re-checks the live state.
        wifiSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onWifiSettingsResult);
    }

    @Override
    public boolean onBackPressedEvent() {
        // Returns false, letting back proceed, only when the phone is on the required network;
        // otherwise it shows a toast and returns true.
        if (isQuickNetWifiConnected()) {
            return false;
        }

        if (mActivity.getFrom() == 6) {
            ToastUtil.showToastBottom(R.string.oasis_reconnect_wifi_1);
        } else {
            ToastUtil.showToastBottom(R.string.oasis_reconnect_wifi_3);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) return;

        int viewId = v.getId();
        if (viewId == R.id.back) {
            if (isQuickNetWifiConnected()) {
                mActivity.finishCurrFragment();
            } else if (mActivity.getFrom() == 6) {
                ToastUtil.showToastBottom(R.string.oasis_reconnect_wifi_1);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_reconnect_wifi_3);
            }
        } else if (viewId == R.id.connect_wifi_view) {
            // Any permission dialog already on screen is hidden before the request is made again.
            mActivity.hideLocalPermissionDialog();

            // The lambda handles the permission callback, and the return value covers the case
            // where permission is already granted. Both paths run the same test: on Android 10 (Q)
            // and later with location services off, show the location-service dialog; otherwise
            // open Wi-Fi settings through the launcher.
            boolean isEnabled = XXPermissions.getPermission(mActivity, (permissions, allGranted) -> {
                mActivity.hideLocalPermissionDialog();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                } else {
                    NetworkUtil.nextWiFiSettings(wifiSettingsLauncher);
                }
            }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
            if (isEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                } else {
                    NetworkUtil.nextWiFiSettings(wifiSettingsLauncher);
                }
            }
        } else if (viewId == R.id.exit_view) {
            mActivity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity.hideLocalPermissionDialog();
        // Same permission request as the connect button, but on creation it only prompts for
        // location services and never opens Wi-Fi settings.
        boolean isEnabled = XXPermissions.getPermission(mActivity, (permissions, allGranted) -> {
            mActivity.hideLocalPermissionDialog();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                mActivity.showLocationServiceDialog();
            }
        }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        if (isEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
            mActivity.showLocationServiceDialog();
        }
    }

    @Override
    public void onDestroy() {
        wifiSettingsLauncher.unregister();

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        refreshFocusState(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshFocusState(isHidden());
    }

    public final void refreshFocusState(boolean hidden) {
        if (!hidden) {
            // Focus and keyboard hiding run once after the current layout pass and again 300 ms
            // later, so a keyboard that shows up after the first attempt is still hidden.
            rootLayout.post(() -> {
                rootLayout.requestFocus();
                hideSoftKeyboard();
            });

            rootLayout.postDelayed(() -> {
                rootLayout.requestFocus();
                hideSoftKeyboard();
            }, 300);
        }

        // Runs whether or not the page is hidden, so every call makes the tip visible.
        tipView.post(() -> tipView.setVisibility(View.VISIBLE));
    }

    private void onWifiSettingsResult(ActivityResult activityResult) {
        // Order matters: fine-location permission first, then location services, then the
        // connection check. A failed step shows its dialog and keeps the page; if the Wi-Fi is
        // still wrong, nothing happens and the user stays here.
        if (!PermissionUtil.isHasThePermission(mActivity, Build.VERSION_CODES.M, Manifest.permission.ACCESS_FINE_LOCATION)) {
            mActivity.showLocalPermissionDialog();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
            mActivity.showLocationServiceDialog();
        } else if (isQuickNetWifiConnected()) {
            mActivity.finishCurrFragment();
        }
    }

    /**
     * Synchronized on the fragment. It returns false at once, without logging, when Wi-Fi is off.
     */
    public final synchronized boolean isQuickNetWifiConnected() {
        if (mActivity.isWifiEnabled()) {//wifi是否开启
            String connectedSSID = mActivity.getQuickNetConnectedSSID();
            String gatewayAddress = mActivity.getGatewayAddress();
            String currentSsid = mActivity.getSsid();
            String currentGatewayAddr = mActivity.getGatewayAddr();

            // Logged and written to the quick-net log on every call while Wi-Fi is on, including
            // each refused back press.
            String logInfo = getClass().getSimpleName() + "   当前：" + connectedSSID + "  :  " + gatewayAddress + "\n需要：" + currentSsid + "  :  " + currentGatewayAddr;
            LogUtil.e("QuickNet", logInfo);

            QNUtil.writeQuickNetLog(logInfo);

            // Both the connected SSID and the connected gateway must exactly equal the expected
            // values, and a null connected value fails. Example: the right SSID with a different
            // gateway returns false.
            if (connectedSSID != null && gatewayAddress != null && connectedSSID.equals(currentSsid) && gatewayAddress.equals(currentGatewayAddr)) {
                return true;
            }
        }
        return false;
    }
}
