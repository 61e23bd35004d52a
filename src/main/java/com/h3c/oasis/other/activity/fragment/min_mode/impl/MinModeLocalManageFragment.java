/*
 * Guides the user to join the device's Wi-Fi network before local setup. The main button clears
 * the stored SSID and opens the system Wi-Fi settings with request code 101. When that screen
 * returns, onActivityResult checks in turn that Wi-Fi is on, that an SSID is connected, and that
 * it passes MinModeLocalManageFragment1.checkSsidIsLegal; it shows a dialog at the first check
 * that fails. On success, the SSID and gateway address are stored in the activity, the handler
 * loads the local page into the activity's web view and QuickNetWebFragment is opened. onStart
 * asks for location permission on Android O and later and, on Q and later, prompts to turn
 * location on; a network-change receiver is registered for the view's lifetime.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.NetworkConnectChangedReceiver;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.utils.WiFiUtiles;
import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * 本地模式 创建快网
 */
public class MinModeLocalManageFragment extends BaseMinModeFragment implements View.OnClickListener {


    public TextView connectInternetButton;
    public TextView ssidStepText;

    /**
     * Gateway address read from the activity just before moving to QuickNetWebFragment.
     */
    public String gatewayAddress;

    public static final String URL = "http://router.example/web/frame/login.html?isios=false";


    public NetworkConnectChangedReceiver wifiReceiver;

    /**
     * Loads the local page of the platform's package into the activity's web view, which carries
     * the local pages' requests to the device; sent a message once the phone is on the device's
     * Wi-Fi.
     */
    public Handler handler;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_local_manage_1;
    }


    public MinModeLocalManageFragment() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String args = StringBuilderUtil.startBuilder("deviceIP=")
                        .append(gatewayAddress)
                        .toString();
                String localWebHtmlPath = CommonConstants.getLocalWebHtmlPath("#/cfg/login_device",
                        args, "is_local=true");
                mActivity.initWebView();
                mActivity.webViewLoadUrl(localWebHtmlPath, new MinModeCallback("1") {
                    @Override
                    public void onSuccess(Object o) {
                        String result = (String) o;
                        // the local page waits behind the device's console, which stays shown
                        if (result.contains("login_device")) {
                            mActivity.showOther_stacks_container();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {

                    }
                });
            }
        };
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(getString(R.string.oasis_connect_ssid));
        mActivity.setActivity_type(1);
        ssidStepText = findViewById(R.id.connect_ssid_step_2);
        connectInternetButton = findViewById(R.id.ready_to_go_go_connect_to_the_internet);
        findViewById(R.id.ready_to_go_go_connect_to_the_internet).setOnClickListener(this);
        connectInternetButton.setOnClickListener(this);
        mActivity.registerWiFiStateReceiver();

        Handler handler = new Handler();
        // Registered on the activity here and unregistered in onDestroyView. The two calls must
        // stay paired, since unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered.
        wifiReceiver = new NetworkConnectChangedReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
            }
        };
        // Listens for Wi-Fi on/off, network state, connectivity and supplicant state changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mActivity.registerReceiver(wifiReceiver, filter);

        String ssid = getString(R.string.connect_ssid_step_2);
        SpannableString spannableString = new SpannableString(ssid);
        Drawable drawable = mActivity.getDrawable(R.mipmap.connect_wifi);
        // A drawable's bounds start empty, so without setBounds the ImageSpan would draw nothing.
        // Using the intrinsic size keeps the icon at its natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // Replaces exactly one character, from index 21 up to 22 exclusive, with the icon. The
        // string resource must be at least 22 characters long in every locale, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(span, 21, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssidStepText.setText(spannableString);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the startActivityForResult call in onClick. The permission request uses the
        // same number but arrives through onRequestPermissionsResult instead.
        if (requestCode == 101) {
            LogUtil.e("系统连接WiFi界面返回");
            if (!mActivity.isWifiEnabled()) {
                mActivity.showWiFiStatusDialog(getString(R.string.connect_wifi_dialog_connect_nothing), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return;
            }
            // An empty or null SSID means Wi-Fi is on but not joined to any network; it gets the
            // same dialog as Wi-Fi being off.
            String sssid = mActivity.getConnectedSSID();
            if (TextUtils.isEmpty(sssid)) {
                mActivity.showWiFiStatusDialog(getString(R.string.connect_wifi_dialog_connect_nothing), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return;
            }
            // The phone is joined to some other network, so a dialog tells the user which step to
            // take instead of navigating.
            if (!MinModeLocalManageFragment1.checkSsidIsLegal(sssid)) {
                showCommitDialog();
                return;
            }
            Log.d("MinModeLocalManageFragment", "onActivityResult: ssid=" + sssid);
            // The SSID and gateway address are stored in the activity before navigating, so they
            // are in place when QuickNetWebFragment is created.
            gatewayAddress = mActivity.getGatewayAddress();
            mActivity.setConnectedSSID(sssid);
            mActivity.setGatewayIpAddress(mActivity.getGatewayAddress());
            handler.sendEmptyMessage(0);
            mActivity.nextFragment(QuickNetWebFragment.class);
        }
    }

    public void showCommitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this.getActivity()).create();
        // The dialog is shown before its window content is replaced. AlertDialog installs its own
        // layout when first shown, so a view set earlier would be overwritten.
        dialog.show();
        View view = View.inflate(this.getActivity(), R.layout.dialog_minmode_connect_ssid, null);
        TextView titleText = view.findViewById(R.id.txt_title);
        TextView msgText = view.findViewById(R.id.txt_msg);
        TextView commit = view.findViewById(R.id.dialog_commit_commit);
        titleText.setText(getString(R.string.connect_step_1));
        msgText.setText(getString(R.string.connect_step_2));
        dialog.setCancelable(true);
        // The confirm button only dismisses the dialog; setCancelable(true) also lets the back key
        // close it.
        commit.setOnClickListener(new DismissDialogListener(dialog));
        Window window = dialog.getWindow();
        window.setContentView(view);
    }


    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.back) {
            mActivity.finishCurrFragment();
            return;
        }
        if (i == R.id.cancel) {
            mActivity.finishCurrFragment();
            return;
        }
        // Accepts whatever SSID the activity reports now, without the checkSsidIsLegal test
        // applied after the settings screen.
        if (i == R.id.curr_ssid_is_need) {
            String sssid = mActivity.getConnectedSSID();
            gatewayAddress = mActivity.getGatewayAddress();
            mActivity.setConnectedSSID(sssid);
            mActivity.setGatewayIpAddress(mActivity.getGatewayAddress());
            mActivity.nextFragment(QuickNetWebFragment.class);
            return;
        }
        if (i == R.id.ready_to_go_go_connect_to_the_internet) {
            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // The activity's stored SSID is reset to empty before leaving, and request code 101
            // routes the return to onActivityResult.
            mActivity.setConnectedSSID("");
            startActivityForResult(wifiSettingsIntent, 101);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.unregisterReceiver(wifiReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the code onStart passes to requestPermissions. If granted on Android Q or later,
        // a dialog asks to turn location services on when they are off. If denied, a dialog about
        // the missing permission is shown.
        if (requestCode == 101) {
            if (PermissionUtil.isHasThePermission(mActivity, Build.VERSION_CODES.M, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!WiFiUtiles.isLocationEnabled(mActivity)) {
                        mActivity.showLocationServiceDialog();
                    }
                }
            } else {
                mActivity.showLocalPermissionDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from the settings screen, so permission and
        // location state are checked again each time. Below Android O nothing is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionUtil.isHasThePermission(mActivity, Build.VERSION_CODES.M, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!WiFiUtiles.isLocationEnabled(mActivity)) {
                        mActivity.showLocationServiceDialog();
                    }
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            }
        }
    }

}
