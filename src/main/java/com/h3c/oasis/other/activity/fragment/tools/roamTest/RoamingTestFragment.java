/*
 * Runs the setup screen of a roaming test: it shows the connected SSID, lets the user pick one of
 * four ping targets, and on start checks location permission, the Wi-Fi connection and the target
 * before fetching reference values and opening RoamingTestRunFragment. selectedMode, set by the
 * four target buttons, decides which address fills pingAddressView and whether a custom address is
 * probed before the server call. A StatusHandler loop, started in initView and in onHiddenChanged,
 * refreshes the SSID label and the DNS or gateway address every second until the view is hidden or
 * destroyed. Reference values from EngineeringMethods, or fixed fallbacks, are written to the host
 * activity before the next fragment opens.
 */
package com.h3c.oasis.other.activity.fragment.tools.roamTest;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.domain.tools.RoamTestReferInfo;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.util.List;

/**
 * The click handlers and StatusHandler share selectedMode and the view fields, so a new target
 * mode must be handled in onClick, in the start checks and in the refresh loop alike.
 */
public class RoamingTestFragment extends BaseRoamingFragment<IBasePresenter> implements View.OnClickListener {
    public TextView ssidView;
    public TextView baiduView;
    public TextView dnsView;
    public TextView gatewayView;
    public TextView pingAddressView;
    public TextView customView;
    public EditText pingAddressEdit;
    /**
     * 0 is the fixed default host, 1 the DNS address, 2 the gateway address and 3 a typed address;
     * only 3 shows pingAddressEdit and runs the reachability probe before the server request.
     */
    public int selectedMode;
    /**
     * Created with the fragment so that initView can post message 1001 at once; 1001 is the only
     * message code this handler uses.
     */
    public StatusHandler statusHandler = new StatusHandler();

    @Override
    public int getContentView() {
        return R.layout.fragment_roaming_test;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(this);
        initTitleView(getString(R.string.roaming_test));
        initLoadingView();
        // This fragment is the listener, and onClick routes R.id.operate_image_view to the history
        // fragment.
        initImageOperateView(R.mipmap.histroy_time, this);

        ssidView = findViewById(R.id.ssid);
        findViewById(R.id.layout_ssid).setOnClickListener(this);
        findViewById(R.id.start_testing).setOnClickListener(this);
        baiduView = findViewById(R.id.baidu);
        baiduView.setOnClickListener(this);
        dnsView = findViewById(R.id.dns);
        dnsView.setOnClickListener(this);
        gatewayView = findViewById(R.id.gateway);
        gatewayView.setOnClickListener(this);
        customView = findViewById(R.id.custom);
        pingAddressEdit = findViewById(R.id.ping_address_et);
        pingAddressView = findViewById(R.id.ping_address);
        customView.setOnClickListener(this);

        // A null or empty SSID shows the no_connect_wifi text, and the start button later refuses
        // to run while the label holds exactly that text.
        if (TextUtils.isEmpty(mActivity.getQuickNetConnectedSSID())) {
            ssidView.setText(R.string.no_connect_wifi);
        } else {
            ssidView.setText(mActivity.getQuickNetConnectedSSID());
        }
        // The location checks appear twice, in onGranted and in the branch taken when
        // getPermission returns true, so a change to one must be copied to the other.
        if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                }
            }

        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // On API 29 and up, the location service dialog is shown here when location services
            // are off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                mActivity.showLocationServiceDialog();
            }
        }
        // Mode 0 matches pingAddressView being the visible input; the first 1001 message starts
        // the one-second refresh loop at once instead of after a delay.
        selectedMode = 0;
        statusHandler.sendEmptyMessage(1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1016 is the request code passed to NetworkUtil.nextWiFiSettings in the layout_ssid
        // branch, so this runs on return from the system Wi-Fi screen.
        if (requestCode == 1016) {
            LogUtil.e("QuickNet", "系统连接WiFi界面返回");
            // With Wi-Fi off, the dialog offers the system Wi-Fi settings, and nothing is stored
            // because there is no SSID or gateway to read.
            if (!mActivity.isWifiEnabled()) {
                mActivity.showWiFiStatusDialog(getString(R.string.wifi_disable), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoamingTestFragment.this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
                return;
            }
            // The network chosen in settings is stored on the activity, so later reads of the SSID
            // and gateway use it rather than the values from before the user left.
            String ssid = mActivity.getQuickNetConnectedSSID();
            String gatewayAddr = mActivity.getGatewayAddress();
            mActivity.setSsid(ssid);
            ssidView.setText(ssid);
            mActivity.setGatewayAddr(gatewayAddr);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when isClickIllegal reports true, so no branch below runs for that click.
        if (isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.operate_image_view) {
            hideSoftKeyboard();
            mActivity.nextFragment(RoamingTestHistroyFragment.class);
        } else if (v.getId() == R.id.start_testing) {
            hideSoftKeyboard();
            // The SSID stored here is replaced by getConnectedSSID once every start check passes.
            mActivity.setSsid(mActivity.getQuickNetConnectedSSID());
            if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                        mActivity.showLocationServiceDialog();
                    }
                    // The label text, set by initView or StatusHandler, is the first connection
                    // test; an empty connected SSID or BSSID is the second.
                    if (ssidView.getText().equals(getString(R.string.no_connect_wifi))) {
                        ToastUtil.showToastBottom(R.string.no_connect_wifi);
                        return;
                    }
                    // Both the SSID and the BSSID must be non-empty; either one missing counts as
                    // not connected.
                    if (TextUtils.isEmpty(mActivity.getConnectedSSID())
                            || TextUtils.isEmpty(mActivity.getConnectedBSSID())) {
                        ToastUtil.showToastBottom(R.string.no_connect_wifi);
                        return;
                    }
                    String url;
                    // pingAddressView is visible in modes 0 to 2 and pingAddressEdit in mode 3, so
                    // visibility picks the source; for example, mode 2 takes the gateway text
                    // shown in the label.
                    if (pingAddressView.getVisibility() == View.VISIBLE) {
                        url = pingAddressView.getText().toString();
                    } else {
                        url = pingAddressEdit.getText().toString();
                    }
                    // An empty address, which is possible only in mode 3 or when the DNS or
                    // gateway getter returns nothing, shows a toast and leaves the loading view
                    // hidden.
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showToastBottom(R.string.please_input_custom_url);
                        return;
                    }
                    // The loading view appears only after every check passes; each later path
                    // hides it, unless the view was destroyed while waiting.
                    showLoadingView();
                    mActivity.setPingAddrUrl(url);
                    mActivity.setSsid(mActivity.getConnectedSSID());
                    // 使用自定义参数时，需要判断 url 是否可用，不可用的话，不请求后台接口
                    if (selectedMode == 3) {
                        // A typed address is probed first, and the server request runs only if the
                        // probe reports it reachable.
                        final String finalUrl = url;
                        NetworkUtil.checkUrlIsAvailable(new OasisObserver() {
                            @Override
                            public void onNext(Object response) {
                                // The probe result arrives as a boxed boolean; true hands the
                                // request to RoamReferInfoObserver, which receives this probe
                                // observer.
                                if ((boolean) response) {
                                    EngineeringMethods.getRoamTestReferInfo(new RoamReferInfoObserver(RoamingTestFragment.this));
                                } else {
                                    // Once the view is destroyed, the result is dropped and the
                                    // views are not touched.
                                    if (isDestroyView) {
                                        return;
                                    }
                                    hideLoadingView();
                                    ToastUtil.showToastBottom(getString(R.string.please_input_correctdomainorip));
                                }
                            }
                        }, finalUrl);
                    } else {
                        // The preset targets skip the probe and go straight to the reference info
                        // request.
                        EngineeringMethods.getRoamTestReferInfo(new HttpObserverImpl() {
                            @Override
                            public void onNext(Object jsonResponse) {
                                // The response is cast before the destroyed-view check, so a
                                // response of another type fails here even after the view is gone.
                                BaseJsonResponse baseJsonResponse = (BaseJsonResponse) jsonResponse;
                                if (isDestroyView) {
                                    return;
                                }
                                hideLoadingView();
                                // Code 1 copies coefficient, base and optimal values from the
                                // RoamTestReferInfo payload; any other code uses base 10,
                                // coefficient 0.5 and optimal 15, so a reply with code 0 still
                                // opens the run screen with those numbers.
                                if (baseJsonResponse.getCode() == 1) {
                                    mActivity.setCoefficient(((RoamTestReferInfo) baseJsonResponse.getData()).getCoefficient());
                                    mActivity.setBaseValue(((RoamTestReferInfo) baseJsonResponse.getData()).getBaseValue());
                                    mActivity.setOptimalValue(((RoamTestReferInfo) baseJsonResponse.getData()).getOptimalValue());
                                } else {
                                    mActivity.setBaseValue(10);
                                    mActivity.setCoefficient(0.5f);
                                    mActivity.setOptimalValue(15);
                                }
                                mActivity.nextFragment(RoamingTestRunFragment.class);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A failed request uses the same fallback values and still opens
                                // the run screen, so a server outage never blocks the test.
                                super.onError(throwable);
                                if (isDestroyView) {
                                    return;
                                }
                                hideLoadingView();
                                mActivity.setBaseValue(10);
                                mActivity.setCoefficient(0.5f);
                                mActivity.setOptimalValue(15);
                                mActivity.nextFragment(RoamingTestRunFragment.class);
                            }
                        });
                    }
                }

            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The same sequence as onGranted above, run when getPermission returns true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                }
                // Blocks the start while the SSID label shows the no-connection text.
                if (ssidView.getText().equals(getString(R.string.no_connect_wifi))) {
                    ToastUtil.showToastBottom(R.string.no_connect_wifi);
                    return;
                }
                // Both the SSID and the BSSID must be non-empty before an address is read.
                if (TextUtils.isEmpty(mActivity.getConnectedSSID())
                        || TextUtils.isEmpty(mActivity.getConnectedBSSID())) {
                    ToastUtil.showToastBottom(R.string.no_connect_wifi);
                    return;
                }
                String url;
                if (pingAddressView.getVisibility() == View.VISIBLE) {
                    url = pingAddressView.getText().toString();
                } else {
                    url = pingAddressEdit.getText().toString();
                }
                // An empty address shows the custom-address toast before any loading view or
                // request.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToastBottom(R.string.please_input_custom_url);
                    return;
                }
                showLoadingView();
                mActivity.setPingAddrUrl(url);
                mActivity.setSsid(mActivity.getConnectedSSID());
                // 使用自定义参数时，需要判断 url 是否可用，不可用的话，不请求后台接口
                if (selectedMode == 3) {
                    // Same probe as above, except that a reachable address is handled by
                    // RoamReferInfoRetryObserver instead of RoamReferInfoObserver.
                    final String finalUrl = url;
                    NetworkUtil.checkUrlIsAvailable(new OasisObserver() {
                        @Override
                        public void onNext(Object response) {
                            if ((boolean) response) {
                                EngineeringMethods.getRoamTestReferInfo(new RoamReferInfoRetryObserver(RoamingTestFragment.this));
                            } else {
                                // Skips the UI work when the view was destroyed before the probe
                                // answered.
                                if (isDestroyView) {
                                    return;
                                }
                                hideLoadingView();
                                ToastUtil.showToastBottom(getString(R.string.please_input_correctdomainorip));
                            }
                        }
                    }, finalUrl);
                } else {
                    // Preset modes request the reference info directly.
                    EngineeringMethods.getRoamTestReferInfo(new HttpObserverImpl() {
                        @Override
                        public void onNext(Object jsonResponse) {
                            BaseJsonResponse baseJsonResponse = (BaseJsonResponse) jsonResponse;
                            if (isDestroyView) {
                                return;
                            }
                            hideLoadingView();
                            // Code 1 takes the server values; any other code falls back to 10, 0.5
                            // and 15, as in the onGranted path.
                            if (baseJsonResponse.getCode() == 1) {
                                mActivity.setCoefficient(((RoamTestReferInfo) baseJsonResponse.getData()).getCoefficient());
                                mActivity.setBaseValue(((RoamTestReferInfo) baseJsonResponse.getData()).getBaseValue());
                                mActivity.setOptimalValue(((RoamTestReferInfo) baseJsonResponse.getData()).getOptimalValue());
                            } else {
                                mActivity.setBaseValue(10);
                                mActivity.setCoefficient(0.5f);
                                mActivity.setOptimalValue(15);
                            }
                            mActivity.nextFragment(RoamingTestRunFragment.class);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Errors fall back to the fixed values and still move on to
                            // RoamingTestRunFragment.
                            super.onError(throwable);
                            if (isDestroyView) {
                                return;
                            }
                            hideLoadingView();
                            mActivity.setBaseValue(10);
                            mActivity.setCoefficient(0.5f);
                            mActivity.setOptimalValue(15);
                            mActivity.nextFragment(RoamingTestRunFragment.class);
                        }
                    });
                }
            }
        } else if (v.getId() == R.id.layout_ssid) {
            hideSoftKeyboard();
            // On API 26 and up, missing fine location permission shows the permission dialog and
            // stops before the settings screen is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !PermissionUtil.isHasThePermission(mActivity, Build.VERSION_CODES.M, Manifest.permission.ACCESS_FINE_LOCATION)) {
                mActivity.showLocalPermissionDialog();
                return;
            }
            // On API 29 and up, location services must also be on, otherwise the service dialog is
            // shown and nothing is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                mActivity.showLocationServiceDialog();
                return;
            }
            // The result comes back to onActivityResult under request code 1016.
            NetworkUtil.nextWiFiSettings(this, 1016);
        } else if (v.getId() == R.id.baidu) {
            hideSoftKeyboard();
            // Each target branch marks its own button with the highlighted drawable and color and
            // the other three with the grey ones, so exactly one button looks selected.
            selectedMode = 0;
            baiduView.setBackgroundResource(R.drawable.rectangle_line_5a7df8_r35);
            dnsView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            gatewayView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            customView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            baiduView.setTextColor(getColor(R.color.color_0176cc));
            dnsView.setTextColor(getColor(R.color.text_color_666));
            gatewayView.setTextColor(getColor(R.color.text_color_666));
            customView.setTextColor(getColor(R.color.text_color_666));
            pingAddressView.setVisibility(View.VISIBLE);
            pingAddressEdit.setVisibility(View.GONE);
            // Mode 0 always uses this fixed host, and StatusHandler never rewrites it.
            pingAddressView.setText("www.baidu.com");
        } else if (v.getId() == R.id.dns) {
            hideSoftKeyboard();
            selectedMode = 1;
            baiduView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            dnsView.setBackgroundResource(R.drawable.rectangle_line_5a7df8_r35);
            gatewayView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            customView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            baiduView.setTextColor(getColor(R.color.text_color_666));
            dnsView.setTextColor(getColor(R.color.color_0176cc));
            gatewayView.setTextColor(getColor(R.color.text_color_666));
            customView.setTextColor(getColor(R.color.text_color_666));
            pingAddressView.setVisibility(View.VISIBLE);
            pingAddressEdit.setVisibility(View.GONE);
            // The DNS address is read now and rewritten every second by StatusHandler while
            // selectedMode stays 1.
            pingAddressView.setText(mActivity.getDnsAddress());
        } else if (v.getId() == R.id.gateway) {
            hideSoftKeyboard();
            selectedMode = 2;
            baiduView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            dnsView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            gatewayView.setBackgroundResource(R.drawable.rectangle_line_5a7df8_r35);
            customView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            baiduView.setTextColor(getColor(R.color.text_color_666));
            dnsView.setTextColor(getColor(R.color.text_color_666));
            gatewayView.setTextColor(getColor(R.color.color_0176cc));
            customView.setTextColor(getColor(R.color.text_color_666));
            pingAddressView.setVisibility(View.VISIBLE);
            pingAddressEdit.setVisibility(View.GONE);
            // The gateway address is read now and rewritten every second by StatusHandler while
            // selectedMode stays 2.
            pingAddressView.setText(mActivity.getGatewayAddress());
        } else if (v.getId() == R.id.custom) {
            // The keyboard is not hidden here because the edit field takes focus for typing.
            selectedMode = 3;
            baiduView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            dnsView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            gatewayView.setBackgroundResource(R.drawable.rectangle_line_666666_r35);
            customView.setBackgroundResource(R.drawable.rectangle_line_5a7df8_r35);
            baiduView.setTextColor(getColor(R.color.text_color_666));
            dnsView.setTextColor(getColor(R.color.text_color_666));
            gatewayView.setTextColor(getColor(R.color.text_color_666));
            customView.setTextColor(getColor(R.color.color_0176cc));
            pingAddressView.setVisibility(View.GONE);
            pingAddressEdit.setVisibility(View.VISIBLE);
            // The field is prefilled with the default host, and the cursor is put at its end; for
            // the 13-character default, the selection index is 13.
            pingAddressEdit.setText("www.baidu.com");
            pingAddressEdit.requestFocus();
            pingAddressEdit.setSelection(pingAddressEdit.getText().toString().length());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending 1001 messages ends the refresh loop; handleMessage also checks
        // isDestroyView for a message already being handled.
        statusHandler.removeMessages(1001);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The tag passes this class name to stopWiFiStatusTimer along with the event.
            String tag = getClass().getSimpleName() + " onHiddenChanged";
            mActivity.stopWiFiStatusTimer(tag);
            // Becoming visible restarts the refresh loop at once; becoming hidden removes the
            // pending message so that no refresh runs in the background.
            statusHandler.sendEmptyMessage(1001);
        } else {
            statusHandler.removeMessages(1001);
        }
    }

    // Refreshes the SSID and ping address once a second while the view is shown
    private class StatusHandler extends Handler {
        /**
         * Each call refreshes the labels and then posts the next 1001 message, forming a loop that
         * ends only when the message is removed.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After the view is destroyed, returning without reposting also ends the loop.
            if (isDestroyView) {
                return;
            }
            // Only modes 1 and 2 rewrite pingAddressView, so the fixed host in mode 0 and the
            // typed text in mode 3 are left alone.
            if (selectedMode == 1) {
                pingAddressView.setText(mActivity.getDnsAddress());
            }
            if (selectedMode == 2) {
                pingAddressView.setText(mActivity.getGatewayAddress());
            }
            // Uses the same rule as initView: an empty SSID shows the no-connection text that the
            // start checks look for.
            if (TextUtils.isEmpty(mActivity.getQuickNetConnectedSSID())) {
                ssidView.setText(R.string.no_connect_wifi);
            } else {
                ssidView.setText(mActivity.getQuickNetConnectedSSID());
            }
            // Reposts itself after 1000 milliseconds, so the labels follow network changes about
            // once a second.
            sendEmptyMessageDelayed(1001, 1000);
        }
    }

    public static RoamingTestActivity getHostActivity(RoamingTestFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isViewDestroyed(RoamingTestFragment fragment) {
        return fragment.isDestroyView;
    }

}
