/*
 * Shows one acceptance test point: the current Wi-Fi name, the point's name, the chosen acceptance
 * criteria and a history list fed by a point-test-info request, and starts a test from the start
 * button. initView wires every view and listener, registers with EventBus and a network-change
 * broadcast receiver (both undone in onDestroy), reads the point, project and area beans from the
 * launching Intent, then fires the point info and criteria list requests. The shared
 * acceptanceCriteria field is set from the first criteria returned and later reselected when
 * criteria change or are deleted. EventBus messages, all handled on the main thread, refresh the
 * Wi-Fi name, the history or the criteria.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.event.WifiChangeEvent;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.NetworkConnectChangedReceiver;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteria;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteriaDeleteMessage;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteriaMessage;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestAcceptanceCriteriaList;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestDeleteAccpetanceCriteria;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestPointTestResult;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceRecord;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceResMessage;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSAreaBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance.AdapterWirelessAcceptanceHistory;
import com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance.AdapterWirelessAcceptancePointList;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.PermissionIntentUtils;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

import fenbevel.acceptance2.ChangeSsidClickListener;
import fenbevel.acceptance2.CriteriaListClickListener;
import fenbevel.acceptance2.LocationSettingsDialogListener;
import fenbevel.acceptance2.PointCloseClickListener;
import fenbevel.acceptance2.PointHistoryListener;
import fenbevel.acceptance2.PointHttpObserver;
import fenbevel.acceptance2.PointPopupClickListener;
import fenbevel.acceptance2.PointSelectListener;
import fenbevel.acceptance2.PopupCancelListener;
import fenbevel.acceptance2.PointPopupDismissListener;
import fenbevel.acceptance2.WirelessAcceptancePointObserver;
import fenbevel.minmode.UrlBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WirelessAcceptancePointActivity extends OasisActivity {

    public TextView titleView;
    public TextView wifiNameView;
    public TextView pointNameView;
    public TextView criteriaNameView;
    public TextView criteriaDescView;
    public TextView startTestButton;

    public RelativeLayout changeWifiLayout;
    public RelativeLayout criteriaListLayout;
    public LinearLayout criteriaManageLayout;
    public RecyclerView historyRecyclerView;

    public KProgressHUD hud;

    /**
     * Request code shared by both location permission requests; onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    public int requestCode = 999;

    /**
     * Created and registered in initView and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    public NetworkConnectChangedReceiver connectChangedReceiver;

    public AdapterWirelessAcceptanceHistory historyAdapter;
    /**
     * Criteria currently shown and used for tests. The initial list load sets it to the first
     * entry, and a reload with updateView true replaces it. The start button and the
     * AcceptanceCriteriaMessage handler both read its id.
     */
    public AcceptanceCriteria acceptanceCriteria;
    public WireAcceptanceRecord wireAcceptanceRecord;

    /**
     * These come from the launching Intent near the end of initView. pointBean and projectBean are
     * dereferenced for every request, so the caller must supply them; areaBean may be absent and
     * only changes the title.
     */
    public XTCSPointBean pointBean;
    public XTCSProjectBean projectBean;
    public XTCSAreaBean areaBean;
    /**
     * Defaults to 0 when the "shopid" extra is missing; here it is only forwarded to the test
     * screen.
     */
    public long shopId;

    /**
     * Holds the full criteria list shown in the popup; loadAcceptanceCriteria searches it when
     * reselecting the current criteria.
     */
    public AdapterWirelessAcceptancePointList pointListAdapter;
    public PopupWindow popupWindow;

    /**
     * Set while a start-test attempt is running so repeated taps on the start button are ignored;
     * every early exit of that attempt clears it again.
     */
    public boolean testing;
    @Override
    public int getContentView() {
        return R.layout.activity_wireless_acceptance_point;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.activity_title_title);
        changeWifiLayout = findViewById(R.id.point_change_wifi);
        criteriaListLayout = findViewById(R.id.criteria_manage_list);
        criteriaManageLayout = findViewById(R.id.criteria_manage);

        wifiNameView = findViewById(R.id.wifi_name);
        pointNameView = findViewById(R.id.point_name);
        criteriaNameView = findViewById(R.id.criteria_name);
        criteriaDescView = findViewById(R.id.criteria_manage_des);
        historyRecyclerView = findViewById(R.id.acceptance_criteria_history);
        startTestButton = findViewById(R.id.acceptance_criteria_start_test);

        historyAdapter = new AdapterWirelessAcceptanceHistory(this, R.layout.item_accceptance_point_history);
        historyRecyclerView.setAdapter(historyAdapter);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // One non-cancellable, undimmed progress HUD is shared by every request here; callers show
        // it only if it is not already showing, so overlapping requests do not stack.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.oasis_loading))
                .setCancellable(false)
                .setDimAmount(0f)
                .setAnimationSpeed(1);

        findViewById(R.id.activity_title_back).setOnClickListener(new PointCloseClickListener(this));
        changeWifiLayout.setOnClickListener(new ChangeSsidClickListener(this));
        criteriaListLayout.setOnClickListener(new CriteriaListClickListener(this));
        criteriaManageLayout.setOnClickListener(new PointPopupClickListener(WirelessAcceptancePointActivity.this));
        testing = false;
        startTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WirelessAcceptancePointActivity activity = WirelessAcceptancePointActivity.this;
                // Drops taps that arrive while an earlier attempt is still running.
                if (activity.testing)
                    return;

                // The flag and the HUD are set before the checks, which is why each failing check
                // below clears the flag and dismisses the HUD before returning.
                activity.testing = true;
                hud.show();

                // The checks run in a fixed order: Wi-Fi enabled, Wi-Fi connected, location
                // permission, location services on, then network reachability. The first failure
                // stops the attempt. A null WifiManager skips only the first check.
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null && !wifiManager.isWifiEnabled()) {
                    DialogManager.showConfirmDialog(WirelessAcceptancePointActivity.this, getResources().getString(R.string.wifi_disable));
                    // The listener is attached to the shared dialog instance after it is shown;
                    // the positive button opens the system Wi-Fi settings and the negative button
                    // only closes the dialog.
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }

                        @Override
                        public void onNegativeButtonClick() {

                        }
                    });
                    testing = false;
                    ProgressUtil.hudDismiss(WirelessAcceptancePointActivity.this.hud);
                    return;
                }

                if (!WiFiUtiles.isConnectWifi(WirelessAcceptancePointActivity.this)) {
                    DialogManager.showConfirmDialog(WirelessAcceptancePointActivity.this, getResources().getString(R.string.wifi_connect));
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }

                        @Override
                        public void onNegativeButtonClick() {
                        }
                    });
                    testing = false;
                    ProgressUtil.hudDismiss(WirelessAcceptancePointActivity.this.hud);
                    return;
                }

                // The permission answer arrives later in onRequestPermissionsResult under the same
                // request code, so the test is not resumed automatically; the user has to tap
                // again.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
                    testing = false;
                    ProgressUtil.hudDismiss(WirelessAcceptancePointActivity.this.hud);
                    return;
                }

                // Recent Android versions need location services switched on, as well as the
                // permission, before reporting Wi-Fi SSID details, so the test is blocked until
                // location is enabled.
                if (!WiFiUtiles.locationSwitch(WirelessAcceptancePointActivity.this)) {
                    DialogManager.showConfirmDialog(WirelessAcceptancePointActivity.this, getResources().getString(R.string.open_gps_notify_msg));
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
                    testing = false;
                    ProgressUtil.hudDismiss(WirelessAcceptancePointActivity.this.hud);
                    return;
                }

                // When the network is reachable, the criteria detail is fetched with operate 2 and
                // the observer given this activity takes over from there. When it is not
                // reachable, the test screen opens at once with the cached beans and the flag is
                // cleared here.
                NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Operate 2 marks this start-test path; the AcceptanceCriteriaMessage
                            // handler passes 1 for the same request, so the observer can tell the
                            // two apart.
                            if (activity.acceptanceCriteria == null) {
                                hud.dismiss();
                                ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
                                activity.testing = false;
                                return;
                            }
                            loadAcceptanceCriteriaDetail(2, activity.acceptanceCriteria.getAcceptanceCriteriaId());
                        } else {
                            hud.dismiss();
                            Intent intent = new Intent(activity, WirelessAcceptanceTestActivity.class);
                            intent.putExtra("XTCSProjectBean", activity.projectBean);
                            intent.putExtra("XTCSPointBean", activity.pointBean);
                            intent.putExtra("acceptanceCriteria", activity.acceptanceCriteria);
                            // Extra keys are case-sensitive: the area bean goes out under
                            // "xtcsAreaBean", a different key from the "XTCSAreaBean" this
                            // activity reads from its own Intent.
                            intent.putExtra("xtcsAreaBean", activity.areaBean);
                            intent.putExtra("shopid", activity.shopId);
                            activity.startActivity(intent);
                            activity.testing = false;
                        }
                    }
                });
            }
        });

        historyAdapter.setListener(new PointHistoryListener(this));

        // Registration enables the @Subscribe handlers below; onDestroy unregisters so the bus
        // holds no reference to a destroyed activity.
        EventBus.getDefault().register(this);

        IntentFilter intentFilter = new IntentFilter();
        connectChangedReceiver = new NetworkConnectChangedReceiver();
        // 监测Wifi是否可用
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // 监测Wifi是否真实连接，管理wifi打开时状态的变化
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Connectivity changes are watched alongside the Wi-Fi-specific actions so that switching
        // between networks is also reported to the receiver.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 监测网络是否已断开
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // The receiver and EventBus registrations must both happen before any early exit from
        // initView, since onDestroy unconditionally undoes both.
        registerReceiver(connectChangedReceiver, intentFilter);

        // Opening the screen asks for location permission up front. If it is already granted, only
        // the location-services switch is checked, with a dialog that leads to the settings.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        } else {
            //权限已经申请  判断Gps时候开启
            if (!WiFiUtiles.locationSwitch(this)) {
                DialogManager.showConfirmDialog(this, getResources().getString(R.string.open_gps_notify_msg));
                DialogManager.getInstance().setOnButtonClickListener(new LocationSettingsDialogListener(this));
            }
        }

        View popupWindowView = View.inflate(this, R.layout.popup_layout_acceptance_list, null);
        // The popup fills the screen width and is 350 dp tall, converted to pixels for this
        // display; focusable true lets it take key and touch focus.
        popupWindow = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dp2Px(this, 350),
                true);
        RecyclerView list = popupWindowView.findViewById(R.id.list);
        pointListAdapter = new AdapterWirelessAcceptancePointList(this, R.layout.item_acceptance_point_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(pointListAdapter);
        pointListAdapter.setListener(new PointSelectListener(this));
        popupWindowView.findViewById(R.id.cancel).setOnClickListener(new PopupCancelListener(this));
        popupWindow.setOnDismissListener(new PointPopupDismissListener(this));
        // A transparent background drawable is set so that outside touches and the back key
        // dismiss the popup on older Android versions as well.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Runs before the Intent extras are read because it depends only on the current Wi-Fi
        // state.
        updateWifiName();
        pointBean = (XTCSPointBean) getIntent().getSerializableExtra("XTCSPointBean");
        projectBean = (XTCSProjectBean) getIntent().getSerializableExtra("XTCSProjectBean");
        areaBean = (XTCSAreaBean) getIntent().getSerializableExtra("XTCSAreaBean");
        shopId = getIntent().getLongExtra("shopid", 0);

        // Uses the area name as the title when an area bean was passed, otherwise a generic
        // point-acceptance title.
        titleView.setText(areaBean == null ? getString(R.string.acceptance_criteria_point_acceptance) : areaBean.getAreaName());
        pointNameView.setText(getString(R.string.acceptance_criteria_point) + pointBean.getPointName());
        if (!hud.isShowing())
            hud.show();
        // The point info request is keyed by point id, current user id and project id; its
        // response is handled by the observer created with this activity.
        RequestPointTestResult request = new RequestPointTestResult();
        request.setPointId(pointBean.getPointId());
        request.setUserId(UserManager.getOasisUserId());
        request.setProjectId(projectBean.getProjectId());

        EngineeringMethods.getPointTestInfo(new PointHttpObserver(this),
                UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/getPointTestInfo"),
                LoginState.getInstance().getCookie(), request);


        // The initial load with initView true takes the first returned criteria as current and
        // shows it; the popup list is filled in either case.
        loadAcceptanceCriteria(true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus and receiver registrations made in initView.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(connectChangedReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WireAcceptanceResMessage resMessage) {
        if (!hud.isShowing())
            hud.show();
        RequestPointTestResult request = new RequestPointTestResult();
        request.setPointId(pointBean.getPointId());
        request.setUserId(UserManager.getOasisUserId());
        request.setProjectId(projectBean.getProjectId());

        EngineeringMethods.getPointTestInfo(new PointHttpObserver(this),
                UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/getPointTestInfo"),
                LoginState.getInstance().getCookie(), request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results array is empty when the permission request was interrupted, so there is
        // nothing to act on.
        if (grantResults.length < 1) {
            return;
        }
        if (requestCode == this.requestCode){
            // 0 is PackageManager.PERMISSION_GRANTED and -1 is PackageManager.PERMISSION_DENIED.
            switch (grantResults[0]) {
                case 0:
                    //授予权限
                    if (!WiFiUtiles.locationSwitch(WirelessAcceptancePointActivity.this)) {
                        // The permission is granted but location services are off, so the SSID
                        // still cannot be read; the GPS dialog is shown instead of refreshing the
                        // Wi-Fi name.
                        DialogManager.openGpsDialog(WirelessAcceptancePointActivity.this);//自定义dialog方法
                        break;
                    } else {
                        // With both the permission and location services available, the Wi-Fi name
                        // can now be read correctly.
                        updateWifiName();
                    }
                    break;
                case -1:
                    //授予权限终止
                    DialogManager.showConfirmDialog(this, getResources().getString(R.string.open_gps_open_notify_msg));
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            PermissionIntentUtils.gotoPermissionSetting(WirelessAcceptancePointActivity.this);
                        }

                        @Override
                        public void onNegativeButtonClick() {
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the window's overall alpha. Exactly 1 clears FLAG_DIM_BEHIND; any other value, such as
     * 0.5f, also turns that flag on. This is presumably used to dim the window while the popup is
     * open.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * initView true means the first returned criteria becomes current and its name and description
     * are shown. updateView true means the current criteria is looked up again by id; if the
     * lookup fails, the first entry is used instead. With both false, only the popup list is
     * refreshed.
     */
    public final void loadAcceptanceCriteria(boolean initView, boolean updateView) {
        if (!hud.isShowing())
            hud.show();
        RequestAcceptanceCriteriaList requestAcceptanceCriteriaList = new RequestAcceptanceCriteriaList();
        requestAcceptanceCriteriaList.setUserId(UserManager.getOasisUserId());
        requestAcceptanceCriteriaList.setProjectId(projectBean.getProjectId());

        EngineeringMethods.getAcceptanceCriteriaList(new HttpObserverImpl() {
            @Override
            public void onError(Throwable e) {
                hud.dismiss();
                ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
            }

            @Override
            public void onNext(Object result) {
                // The unchecked cast relies on this observer being used only with the criteria
                // list request below.
                BaseJsonResponse<List<AcceptanceCriteria>> baseJsonResponse = (BaseJsonResponse<List<AcceptanceCriteria>>) result;
                hud.dismiss();
                // Success requires code 1 and a non-null, non-empty list; anything else, including
                // an empty list, only shows a failure toast and leaves the current criteria
                // unchanged.
                if (baseJsonResponse.getCode() == 1
                        && baseJsonResponse.getData() != null
                        && baseJsonResponse.getData().size() > 0) {

                    if (initView) {
                        acceptanceCriteria = baseJsonResponse.getData().get(0);
                        criteriaNameView.setText(acceptanceCriteria.getAcceptanceCriteriaName());
                        criteriaDescView.setText(acceptanceCriteria.getAcceptanceCriteriaDescribe());
                    }
                    pointListAdapter.setData(baseJsonResponse.getData());

                    if (updateView) {
                        int i;
                        for (i = 0; i < pointListAdapter.getData().size(); i++) {
                            AcceptanceCriteria temp = pointListAdapter.getData().get(i);
                            // A match swaps in the freshly loaded object and returns without
                            // touching the text views, since the id, and so the criteria shown, is
                            // unchanged.
                            if (acceptanceCriteria.getAcceptanceCriteriaId().equals(temp.getAcceptanceCriteriaId())) {
                                acceptanceCriteria = temp;
                                return;
                            }
                        }

                        // No id matched, for example after the current criteria was deleted. With
                        // list [A, B], deleting B leaves [A], nothing matches, and A becomes
                        // current and is shown.
                        acceptanceCriteria = pointListAdapter.getData().get(0);
                        criteriaNameView.setText(acceptanceCriteria.getAcceptanceCriteriaName());
                        criteriaDescView.setText(acceptanceCriteria.getAcceptanceCriteriaDescribe());
                    }

                } else {
                    ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
                }
            }

            @Override
            public void onCookieInvalid() {
                hud.dismiss();
            }
        },
                UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/getAcceptanceCriteriaList"),
                LoginState.getInstance().getCookie(),
                requestAcceptanceCriteriaList
        );
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WifiChangeEvent event) {
        // Posted when the Wi-Fi connection changes, so the displayed network name is re-derived
        // from the live connection.
        updateWifiName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AcceptanceCriteriaMessage message) {
        // Re-fetches the detail of the current criteria with operate 1, the non-test path.
        loadAcceptanceCriteriaDetail(1, acceptanceCriteria.getAcceptanceCriteriaId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AcceptanceCriteriaDeleteMessage message) {
        // After a deletion the current criteria may no longer exist, so the list is reloaded with
        // updateView true to reselect it or fall back to the first entry.
        loadAcceptanceCriteria(false, true);
    }

    /**
     * Builds a RequestDeleteAccpetanceCriteria carrying the criteria id, user id and project id,
     * and sends it to the detail endpoint. It does not show the HUD itself. Results go to an
     * observer that receives this activity and the operate code.
     */
    public final void loadAcceptanceCriteriaDetail(int operate, String id) {
        RequestDeleteAccpetanceCriteria requestDeleteAccpetanceCriteria = new RequestDeleteAccpetanceCriteria();
        requestDeleteAccpetanceCriteria.setAcceptanceCriteriaId(id);
        requestDeleteAccpetanceCriteria.setUserId(UserManager.getOasisUserId());
        requestDeleteAccpetanceCriteria.setProjectId(projectBean.getProjectId());

        EngineeringMethods.getAcceptanceCriteriaDetail(new WirelessAcceptancePointObserver(this, operate),
                UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/getAcceptanceCriteriaDetail"),
                LoginState.getInstance().getCookie(), requestDeleteAccpetanceCriteria);
    }

    /**
     * Shows "not connected" unless the connection info looks like a real association; otherwise it
     * shows the connection label followed by the SSID.
     */
    public final void updateWifiName() {
        WifiInfo wifiInfo = WiFiUtiles.getInstance().getCurrentWifiInfo(this);
        if (wifiInfo != null) {
            String ssid = WiFiUtiles.getInstance().getCurrentWifiSSID(this);
            // Any one of these conditions counts as not connected: an empty SSID on a non-hidden
            // network, an SSID containing "unknown ssid", a missing BSSID or one containing
            // "none", the all-zero BSSID, or a frequency that maps to a channel below 1. For
            // example, a connection whose frequency maps to channel 0 is shown as not connected
            // even when its SSID is readable.
            if ((!wifiInfo.getHiddenSSID() && TextUtils.isEmpty(ssid))
                    || ssid.contains("unknown ssid")
                    || wifiInfo.getBSSID() == null
                    || wifiInfo.getBSSID().contains("none") || wifiInfo.getBSSID().equals("00:00:00:00:00:00")
                    || WiFiUtiles.getChannelByFrequency(wifiInfo.getFrequency()) < 1) {
                wifiNameView.setText(getString(R.string.currently_not_connected));
            } else {
                wifiNameView.setText(getString(R.string.create_project_current_connection) + ssid);
            }
        } else {
            wifiNameView.setText(getString(R.string.currently_not_connected));
        }
    }
}
