/*
 * Shows the Wi-Fi network the phone is connected to, with its SSID, BSSID, band, channel and
 * vendor logo, and only opens WifiCheckRunActivity once location permission, location services,
 * Wi-Fi power and an active Wi-Fi connection all check out. The display is rebuilt by
 * refreshWifiState, which runs from initData, from every onStart, after permission results and on
 * EventBus events. initListener registers a broadcast receiver and initView registers the EventBus
 * subscription; onDestroy releases both. The checking flag stops repeated taps from launching
 * several checks, and every branch of the start tap clears it, either directly, from a dialog
 * button or after a delay.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wifiCheck;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.event.MspPictureEvent;
import com.h3c.oasis.other.activity.fragment.wifi.event.WifiChangeEvent;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.NetworkConnectChangedReceiver;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.AppVersionUtil;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.PermissionIntentUtils;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.network.NetworkStateRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WiFi测试
 */
public class WiFiCheckActivity extends OasisActivity<IBasePresenter> {

    public NetworkConnectChangedReceiver networkReceiver;  //监听wifi状态变化
    public int permissionRequestCode = 999;
    public TextView ssidText;              //当前wifi名称
    public TextView changeWifiText;        //切换wifi
    public TextView channelText, macText;   //信道 mac
    public ImageView historyIcon;
    public TextView startButton, frequencyText;
    public CircleImageView brandImage;      //厂商图片
    public LinearLayout runLayout;            //run
    /**
     * Read from the intent extra keyed by R.string.param_bundle; when true the history icon is
     * hidden and the same extra is passed on to WifiCheckRunActivity.
     */
    public boolean fromHistory; //跳转过来的

    /**
     * Set at the start of a tap on startButton and cleared when a precondition fails, when the
     * user answers the resulting dialog, or 500 ms after the run screen is launched.
     */
    public boolean checking = false;  //点击后立即控制暂时不可以点击
    @Override
    public int getContentView() {
        return R.layout.activity_wifi_check_layout;
    }

    @Override
    public void initView() {
        ssidText = findViewById(R.id.activity_wifi_check_curr_ssid);
        brandImage = findViewById(R.id.activity_wifi_check_brand_image);
        frequencyText = findViewById(R.id.activity_wifi_check_frequency);
        channelText = findViewById(R.id.activity_wifi_check_channel);
        macText = findViewById(R.id.activity_wifi_check_mac);
        startButton = findViewById(R.id.activity_wifi_check_start);
        TextView textView = findViewById(R.id.activity_title_title);
        historyIcon = findViewById(R.id.activity_title_right_im);
        changeWifiText = findViewById(R.id.activity_wifi_check_curr_change_wifi);
        historyIcon.setImageResource(R.mipmap.icon_history_check);
        runLayout = findViewById(R.id.activity_wifi_check_run_layout);
        textView.setText(R.string.new_wifi_test_title);

        // Balanced by the unregister in onDestroy; EventBus throws if the same instance is
        // registered twice, so this must run once per activity.
        EventBus.getDefault().register(this);

        initListener();

        initData();


    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes on every return to the foreground, so changes made in the Wi-Fi or location
        // settings screens opened from the dialogs show up without waiting for an event.
        refreshWifiState();
    }

    /**
     * Built during field initialization on the main thread, so it uses that thread's looper; any
     * message it receives, whatever its what value, clears checking.
     */
    public Handler resetHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checking = false;
        }
    };

    public void initListener() {
        IntentFilter filter = new IntentFilter();
        networkReceiver = new NetworkConnectChangedReceiver();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // Paired with unregisterReceiver in onDestroy, which only knows the receiver held in
        // networkReceiver, so initListener must run just once per activity.
        registerReceiver(networkReceiver,filter);
        //back
        findViewById(R.id.activity_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //开始测试
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while a check is being set up is ignored.
                if(checking){
                    return;
                }
                checking = true;
                // Missing permission: request it and clear checking at once, because the answer
                // arrives later in onRequestPermissionsResult and not here.
                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.d("WiFiCheckActivity", "ACCESS_COARSE_LOCATION");
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, permissionRequestCode);
                    checking = false;
                    return;
                } else {
                    // Permission granted but location services off: the dialog's buttons clear
                    // checking, and the positive one opens the location settings screen.
                    boolean isLocationEnabled = WiFiUtiles.locationSwitch(WiFiCheckActivity.this);
                    if (!isLocationEnabled) {
                        DialogManager.showConfirmDialog(WiFiCheckActivity.this,getResources().getString(R.string.open_gps_notify_msg));
                        DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                                checking = false;
                            }

                            @Override
                            public void onNegativeButtonClick() {
                                checking = false;
                            }
                        });
                        return;
                    }
                }

                // A null WifiManager skips the Wi-Fi power check and falls through to the
                // connection check.
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                //检查WiFi状态
                if (wifiManager != null && !wifiManager.isWifiEnabled()) {
                    DialogManager.showConfirmDialog(WiFiCheckActivity.this,  getResources().getString(R.string.wifi_disable));
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            checking = false;
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegativeButtonClick() {
                            checking = false;
                        }
                    });
                    return;
                }

                // Wi-Fi is on but not connected to a network, so the user is offered the Wi-Fi
                // settings screen instead of a test.
                if (!WiFiUtiles.isConnectWifi(WiFiCheckActivity.this)) {
                    DialogManager.showConfirmDialog(WiFiCheckActivity.this, getResources().getString(R.string.wifi_connect));
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            checking = false;
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegativeButtonClick() {
                            checking = false;
                        }
                    });
                    return;
                }
                Intent intent = new Intent(WiFiCheckActivity.this,WifiCheckRunActivity.class);
                // The fromHistory flag is forwarded under the same extra key it was read from.
                if(fromHistory){
                    intent.putExtra(getString(R.string.param_bundle),true);
                }
                startActivity(intent);
                // checking stays true for 500 ms after the launch, so a quick double tap cannot
                // open a second run screen; resetHandler then clears it.
                resetHandler.sendEmptyMessageDelayed(1,500);
            }
        });

        //跳转历史界面
        historyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WiFiCheckActivity.this,WifiCheckHistoryActivity.class);
                startActivity(intent);
            }
        });
        //切换WiFi（打开wifi设置）
        changeWifiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the prompt wording depends on whether Wi-Fi is connected; both dialogs lead
                // to the same settings screen on the positive button.
                if (WiFiUtiles.isConnectWifi(WiFiCheckActivity.this)) {
                    DialogManager.showConfirmDialog(WiFiCheckActivity.this, getString(R.string.switch_WiFi));
                } else {
                    DialogManager.showConfirmDialog(WiFiCheckActivity.this,getString(R.string.connect_WiFi));
                }

                DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        Intent intent;
                        // When versionLessThan24() is false the Wi-Fi settings screen is addressed
                        // by an explicit component; if starting it throws, for example because
                        // that component cannot be resolved on this device, the generic
                        // ACTION_WIFI_SETTINGS intent is started instead.
                        if (AppVersionUtil.versionLessThan24()) {
                            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        } else {
                            intent = new Intent();
                            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings"));
                        }
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                    @Override
                    public void onNegativeButtonClick() {

                    }
                });
            }
        });
    }

    public void initData() {
        // Must run after historyIcon is bound in initView, since it may hide it.
        fromHistory = getIntent().getBooleanExtra(getString(R.string.param_bundle),false);
        if(fromHistory){
            historyIcon.setVisibility(View.GONE);
        }
        // Runtime permissions only exist from API 23. When the permission is missing or location
        // is off this method returns before refreshWifiState, and the display is then filled by
        // onStart or onRequestPermissionsResult instead.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, permissionRequestCode);
                return;
            } else {
                if (Build.VERSION.SDK_INT >= 23 && !WiFiUtiles.locationSwitch(this)) {
                        DialogManager.showConfirmDialog(WiFiCheckActivity.this,getResources().getString(R.string.open_gps_notify_msg));
                        DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }

                            @Override
                            public void onNegativeButtonClick() {
                            }
                        });
                    return;
                }
            }
        }
        refreshWifiState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from initListener and the EventBus registration from
        // initView.
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the request was interrupted, so no dialog is shown and the
        // display is not refreshed.
        if (grantResults.length < 1) {
            return;
        }
        if (requestCode == permissionRequestCode) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_DENIED:
                    // Denied: offer to open the app's permission settings; both buttons clear
                    // checking.
                    DialogManager.showConfirmDialog(this, getResources().getString(R.string.open_gps_open_notify_msg));
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            PermissionIntentUtils.gotoPermissionSetting(WiFiCheckActivity.this);
                            checking = false;
                        }

                        @Override
                        public void onNegativeButtonClick() {
                            checking = false;
                        }
                    });
                    break;
                case PackageManager.PERMISSION_GRANTED:
                    if (Build.VERSION.SDK_INT >= 23) {
                        boolean isLocationEnabled = WiFiUtiles.locationSwitch(this);
                        if (!isLocationEnabled) {
                            // Granted but location services off: the prompt comes from
                            // openGpsDialog and not from a confirm dialog with callbacks.
                            DialogManager.openGpsDialog(this);
                        }
                    }
                    break;
            }
        }
        // Runs for any request code and for both outcomes, so the display always reflects the new
        // permission state.
        refreshWifiState();
    }

    public final void refreshWifiState() {
        WifiInfo wifiInfo = WiFiUtiles.getInstance().getCurrentWifiInfo(this);
        if (wifiInfo != null) {
            String ssid = WiFiUtiles.getInstance().getCurrentWifiSSID(this);
            // Treated as not connected when a visible network reports an empty SSID, the SSID
            // contains "unknown ssid", the BSSID is null, contains "none" or is all zeros, or the
            // frequency maps to a channel below 1. A hidden network with an empty SSID passes the
            // first test and is shown as connected if the other tests pass.
            if (
                    (!wifiInfo.getHiddenSSID() && TextUtils.isEmpty(ssid))
                            || ssid.contains("unknown ssid") ||
                            wifiInfo.getBSSID() == null
                            || wifiInfo.getBSSID().contains("none")
                            || wifiInfo.getBSSID().equals("00:00:00:00:00:00")
                            || WiFiUtiles.getChannelByFrequency(wifiInfo.getFrequency()) < 1) {
                // Not-connected layout: the details and vendor logo are hidden and the
                // change-Wi-Fi text is switched; the same four updates repeat when wifiInfo is
                // null.
                ssidText.setText(R.string.currently_not_connected);
                runLayout.setVisibility(View.GONE);
                changeWifiText.setText(R.string.currently_connected);
                brandImage.setVisibility(View.GONE);
            } else {
                // Connected layout fills the detail row; the channel line becomes "CH." followed
                // by the getChannelByFrequency result, so channel 36 appears as "CH.36".
                runLayout.setVisibility(View.VISIBLE);
                changeWifiText.setText(R.string.exchange);
                ssidText.setText(WiFiUtiles.getInstance().getCurrentWifiSSID(this));
                // The checks above already exclude a null BSSID, so this only hides the MAC row
                // for an empty one.
                if(TextUtils.isEmpty(wifiInfo.getBSSID())){
                    macText.setVisibility(View.GONE);
                }else{
                    macText.setVisibility(View.VISIBLE);
                    macText.setText(wifiInfo.getBSSID());
                }
                //厂商
                String brand = ResourceUtils.getBrand(this,wifiInfo.getBSSID());
                // The vendor name is looked up from the BSSID; the logo is set and shown only when
                // a non-empty name comes back, and an empty result hides brandImage.
                if(!TextUtils.isEmpty(brand)){
                    int logo = ImageUtils.getLogo(brand);
                    brandImage.setImageResource(logo);
                    brandImage.setVisibility(View.VISIBLE);
                }else{
                    brandImage.setVisibility(View.GONE);
                }
                //频段  通过频率判别（5ghz 介于4900~5900之间）
                if(wifiInfo.getFrequency() > 4900 && wifiInfo.getFrequency() < 5900){
                    // Reached only for frequencies strictly between 4900 and 5900 MHz: 5180 MHz is
                    // labelled 5 GHz, while 2437 MHz, and also exactly 4900 or 5900, fall to the
                    // 2.4 GHz label.
                    frequencyText.setText(R.string.unit_5ghz);
                    frequencyText.setVisibility(View.VISIBLE);
                }else{
                    frequencyText.setText(R.string.unit_24ghz);
                    frequencyText.setVisibility(View.VISIBLE);
                }
                //信道
                channelText.setText(StringBuilderUtil.startBuilder("CH.").append(WiFiUtiles.getChannelByFrequency(wifiInfo.getFrequency())).toString());

            }
        } else {
            ssidText.setText(R.string.currently_not_connected);
            runLayout.setVisibility(View.GONE);
            changeWifiText.setText(R.string.currently_connected);
            brandImage.setVisibility(View.GONE);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateRecord event) {
        // Refreshes only while isConnectWifi is true, so this event never switches the screen to
        // the not-connected layout.
        if (WiFiUtiles.isConnectWifi(this)) {
            refreshWifiState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WifiChangeEvent event) {
        refreshWifiState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MspPictureEvent event) {
        // Any MspPictureEvent closes this screen.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
