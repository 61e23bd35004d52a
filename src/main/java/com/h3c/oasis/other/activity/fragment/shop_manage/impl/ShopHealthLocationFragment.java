/*
 * Runs a positioning-assistant screen. Once coarse location permission and the location switch are
 * confirmed, it spins a scan icon, waits three seconds, scans nearby Wi-Fi off the main thread,
 * and lists the results. The list can be narrowed to all, 2.4 GHz or 5 GHz entries and filtered by
 * SSID text. Control passes through scanHandler: message 1001 starts ScanWifiSubscriber on a new
 * thread, and ScanResultObserver brings the list back on the main thread and posts 1002 to display
 * it. Tapping an AP turns its MAC into a dashed BSSID, loads the shop list when none is cached,
 * then queries that AP's info. The public fields and static accessors are the state these helper
 * classes read and write.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBeanList;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestApInfoByBSSID;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.shop_manage.ShopHealthLocationAdapter;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApNameSearchRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.PermissionIntentUtils;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import fenbevel.assist.TextConcatUtil;
import fenbevel.minmode.model.MinModeApListModel;
import fenbevel.shophealth.ApInfoErrorRunnable;
import fenbevel.shophealth.ApSnLookupCallback;
import fenbevel.shophealth.LocationApObserver;
import fenbevel.shophealth.ShopListObserver;

/**
 * 定位助手：扫描周边Wi-Fi，按频段和SSID筛选，点击AP后查询其信息
 */

public class ShopHealthLocationFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    public ImageView scanIcon;
    public TextView ssidCount;
    public TextView scanAgainText;
    public LinearLayout scanLayout;
    public LinearLayout ssidResLayout;
    public RecyclerView ssidList;
    public RelativeLayout selectAllLayout;
    public RelativeLayout select2gLayout;
    public RelativeLayout select5gLayout;
    public View selectAllLine;
    public View select2gLine;
    public View select5gLine;
    public EditText findApInput;
    public ImageView findApCancel;
    public ShopHealthLocationAdapter apAdapter;
    /**
     * Full scan result; each entry carries its own AP sub-list. It is replaced on every scan and
     * backs the All tab.
     */
    public List<AreaApBeanList> areaAps;
    //2,5g的设备
    public ArrayList aps2g;
    /**
     * Filled only when a scan finds results while a WLAN is connected: channels above 13 go here,
     * the rest to aps2g. Otherwise both lists stay empty.
     */
    public ArrayList aps5g;
    /**
     * Created at the end of initView; while it is showing, AP taps are ignored.
     */
    public KProgressHUD progressHud;
    /**
     * Single-request gate: an AP tap sets it false, and in this class only initView and
     * setCanQuery set it true again, so later taps do nothing until then.
     */
    public boolean canQuery;
    /**
     * Shop list sent with every BSSID query; null or empty means it is fetched first through
     * ShopListObserver.
     */
    public ArrayList<String> shops;
    public List<ShopInfoBean> shopInfos;

    /**
     * Static accessors for the helper classes in this package; the several host getters below all
     * return the same mActivity.
     */
    public static boolean clickIllegal(ShopHealthLocationFragment fragment) {
        return fragment.isClickIllegal();
    }

    public static List<AreaApBeanList> getAreaAps(ShopHealthLocationFragment fragment) {
        return fragment.areaAps;
    }

    public static BaseStacksFragmentActivity getPermissionHost(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getScanHost(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getConnectHost(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getSsidHost(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static ArrayList getAps5g(ShopHealthLocationFragment fragment) {
        return fragment.aps5g;
    }

    public static ArrayList getAps2g(ShopHealthLocationFragment fragment) {
        return fragment.aps2g;
    }

    public static ArrayList getShops(ShopHealthLocationFragment fragment) {
        return fragment.shops;
    }

    /**
     * Posts ApInfoErrorRunnable through runOnUiThread, so callers on any thread can trigger the
     * error display.
     */
    public static void showApInfoError(ShopHealthLocationFragment fragment) {
        fragment.mActivity.runOnUiThread(new ApInfoErrorRunnable(fragment));
    }

    public static BaseStacksFragmentActivity getHostActivity(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isFragmentStopped(ShopHealthLocationFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static BaseStacksFragmentActivity getOwnerActivity(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getAttachedActivity(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getParentActivity(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getContextActivity(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Takes a raw List so ScanWifiSubscriber can store the scan result without a cast.
     */
    public static void setAreaAps(ShopHealthLocationFragment fragment, List areaAps) {
        fragment.areaAps = areaAps;
    }

    public static void setCanQuery(ShopHealthLocationFragment fragment, boolean canQuery) {
        fragment.canQuery = canQuery;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_health_location;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(getString(R.string.oasis_scan_wifi));
        scanIcon = findViewById(R.id.scan_view);
        ssidCount = findViewById(R.id.ssid_count);
        scanAgainText = findViewById(R.id.scan_again_view);
        scanLayout = findViewById(R.id.scan_layout);
        ssidResLayout = findViewById(R.id.ssid_res_layout);
        ssidList = findViewById(R.id.ssid_list);
        selectAllLayout = findViewById(R.id.select_all_layout);
        select2gLayout = findViewById(R.id.select_2g_layout);
        select5gLayout = findViewById(R.id.select_5g_layout);
        selectAllLine = findViewById(R.id.select_all_line);
        select2gLine = findViewById(R.id.select_2_line);
        select5gLine = findViewById(R.id.select_5_line);
        findApInput = findViewById(R.id.find_ap);
        findApCancel = findViewById(R.id.find_ap_cancel);
        // areaAps is still null on first creation; rows arrive later through setData once a scan
        // completes.
        apAdapter = new ShopHealthLocationAdapter(mActivity, areaAps, R.layout.item_shop_health_location);
        ssidList.setAdapter(apAdapter);
        canQuery = true;
        //设备的点击
        apAdapter.setClickListener(new ShopHealthLocationAdapter.OnClick() {
            @Override
            public void click(AreaApBean bean) {
                // Three guards in order: the base-class click check, a request already in progress
                // (hud showing), and the canQuery gate, which is closed here before any request
                // starts.
                if (isClickIllegal()) {
                    return;
                }
                if (progressHud.isShowing()) {
                    return;
                }
                if (canQuery) {
                    canQuery = false;
                } else {
                    return;
                }
                String bssid = bean.getMac();
                // Colons are stripped and the 12 hex digits regrouped in fours, e.g.
                // "aa:bb:cc:dd:ee:ff" becomes "aabb-ccdd-eeff". The substrings need at least 12
                // characters left after stripping.
                if (!TextUtils.isEmpty(bssid)) {
                    bssid = bssid.replace(":", "");
                    bssid = bssid.substring(0, 4) + "-" + bssid.substring(4, 8) + "-" + bssid.substring(8, 12);
                }
                // A fresh empty list is assigned before the shop-list request, and
                // ShopListObserver receives the BSSID for the AP query that follows.
                if (shops == null || shops.size() == 0) {
                    progressHud.show();
                    shops = new ArrayList<>();
                    EngineeringMethods.getShopList(new ShopListObserver(ShopHealthLocationFragment.this, bssid));
                } else {
                    queryApByBssid(ShopHealthLocationFragment.this, bssid);
                }
            }
        });
        ssidList.setLayoutManager(new LinearLayoutManager(mActivity));
        // initData only schedules the scan after a delay, so progressHud, created a few lines
        // below, already exists before any AP tap can happen.
        initData();
        //头部
        ImageView backView = findViewById(R.id.location_title).findViewById(R.id.back);
        backView.setImageResource(R.mipmap.back_white);
        backView.setOnClickListener(this);
        TextView titleView = findViewById(R.id.location_title).findViewById(R.id.title_view);
        titleView.setTextColor(getColor(R.color.white));
        titleView.setText(R.string.positioning_assistant);
        findViewById(R.id.location_title).setBackgroundColor(getColor(R.color.oasis_color_0fff));
        // Created once here and reused by every query; isShowing decides whether a tap is
        // accepted.
        progressHud = ProgressUtil.showHud(mActivity, getString(R.string.oasis_getting));
        //监听
        scanAgainText.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        select2gLayout.setOnClickListener(this);
        select5gLayout.setOnClickListener(this);
        findApCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findApInput.setText("");
                findApCancel.setVisibility(View.GONE);
            }
        });
        // Each edit re-runs apListDisplay, and so does every setText("") made when switching tabs
        // or cancelling. The cancel icon is visible only while text is present.
        findApInput.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (findApInput.getText().toString().length() > 0) {
                    findApCancel.setVisibility(View.VISIBLE);
                } else {
                    findApCancel.setVisibility(View.GONE);
                }
                apListDisplay();
            }
        });
    }

    /**
     * Starts a scan cycle, or first asks for permission, in which case onRequestPermissionsResult
     * continues the same sequence.
     */
    public void initData() {
        // 动态申请定位权限
        if (mActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    locationPermissionRequestCode);
        } else {
            // With the location switch off, only a dialog linking to the system location settings
            // is shown. No scan is scheduled; a later tap on scan-again retries.
            if (!WiFiUtiles.locationSwitch(mActivity)) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.open_gps_notify_msg), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
                return;
            }
            // New lists on every scan, because ScanWifiSubscriber appends to aps2g and aps5g and
            // old entries would otherwise accumulate.
            areaAps = new ArrayList<>();
            aps2g = new ArrayList<>();
            aps5g = new ArrayList<>();
            scanLayout.setVisibility(View.VISIBLE);
            ssidResLayout.setVisibility(View.GONE);
            // A full turn around the icon's centre every 3000 ms, repeated without end until
            // message 1002 clears it.
            Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(3000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            scanIcon.startAnimation(rotateAnimation);
            // The 3000 ms delay matches one turn of the animation before the background scan
            // starts.
            scanHandler.sendEmptyMessageDelayed(1001, 3000);
        }
    }

    /**
     * Message 1001 starts the background scan. Message 1002 arrives from ScanResultObserver after
     * areaAps has been replaced, and switches from the scanning view to the result view.
     */
    public Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    scanWifiInBackground(ShopHealthLocationFragment.this);
                    break;
                case 1002:
                    scanLayout.setVisibility(View.GONE);
                    scanIcon.clearAnimation();
                    ssidResLayout.setVisibility(View.VISIBLE);
                    // The count text shows "0个" when areaAps is null, otherwise the list size plus
                    // "个".
                    ssidCount.setText(areaAps == null ? "0个" : areaAps.size() + "个");
                    apAdapter.setData(areaAps);
                    break;
            }
        }
    };

    /**
     * The scan runs on a new thread and the observer runs on the Android main thread, so the view
     * changes in ScanResultObserver and scanHandler happen on the UI thread.
     */
    public static void scanWifiInBackground(ShopHealthLocationFragment fragment) {
        Observable.create(new ScanWifiSubscriber(fragment)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScanResultObserver(fragment));
    }

    /**
     * AP列表展示
     */
    private synchronized void apListDisplay() {
        // Trimmed and lowercased so matching ignores case and surrounding spaces.
        String key = findApInput.getText().toString().trim().toLowerCase();
        List lists = null;
        // The tab is recognised by its visible underline; the checks run in order, so if several
        // were visible the last (5 GHz) would win.
        if (selectAllLine.getVisibility() == View.VISIBLE) {
            lists = areaAps;
        }
        if (select2gLine.getVisibility() == View.VISIBLE) {
            lists = aps2g;
        }
        if (select5gLine.getVisibility() == View.VISIBLE) {
            lists = aps5g;
        }
        // With an empty key the whole tab list is shown; otherwise a new list holds only entries
        // whose non-empty SSID contains the key, e.g. key "shop" keeps "MyShop_5G".
        if (TextUtils.isEmpty(key)) {
            apAdapter.setData(lists);
        } else {
            ArrayList<AreaApBeanList> temps = new ArrayList();
            for (int i = 0; i < lists.size(); i++) {
                AreaApBeanList apBean = (AreaApBeanList) lists.get(i);
                if (!TextUtils.isEmpty(apBean.getSsid()) && apBean.getSsid().toLowerCase().contains(key)) {
                    temps.add(apBean);
                }
            }
            apAdapter.setData(temps);
        }
    }

    /**
     * Must match the code passed to requestPermissions in initData; other request codes are
     * ignored.
     */
    public int locationPermissionRequestCode = 999;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty result array occurs when the permission request is interrupted, so nothing is
        // done.
        if (grantResults.length < 1) {
            return;
        }
        if (requestCode == locationPermissionRequestCode) {
            // Only the first result is checked because exactly one permission was requested.
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    if (!WiFiUtiles.locationSwitch(mActivity)) {
                        ViewUtil.showNoticeDialog(mActivity, getString(R.string.open_gps_notify_msg), true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 转到手机设置界面，用户设置GPS
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        });
                        break;
                    }
                    // Same start sequence as initData: reset lists, show the scanning view, start
                    // the rotation and schedule message 1001 after 3000 ms.
                    areaAps = new ArrayList<>();
                    aps2g = new ArrayList<>();
                    aps5g = new ArrayList<>();
                    scanLayout.setVisibility(View.VISIBLE);
                    ssidResLayout.setVisibility(View.GONE);
                    Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(3000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(-1);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    scanIcon.startAnimation(rotateAnimation);
                    scanHandler.sendEmptyMessageDelayed(1001, 3000);
                    break;
                // On denial, the dialog sends the user to the app's permission settings through
                // PermissionIntentUtils.
                case PackageManager.PERMISSION_DENIED:
                    ViewUtil.showNoticeDialog(mActivity, getString(R.string.open_gps_open_notify_msg), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionIntentUtils.gotoPermissionSetting(mActivity);
                        }
                    });
                    break;
            }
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
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.scan_again_view) {
            // A rescan replaces all three lists, and clearing the search text refreshes the
            // display through the watcher.
            initData();
            findApInput.setText("");
            findApCancel.setVisibility(View.GONE);
        } else if (id == R.id.select_all_layout) {
            selectAllLine.setVisibility(View.VISIBLE);
            select2gLine.setVisibility(View.GONE);
            select5gLine.setVisibility(View.GONE);
            apAdapter.setData(areaAps);
            findApInput.setText("");
            findApCancel.setVisibility(View.GONE);
        } else if (id == R.id.select_2g_layout) {
            selectAllLine.setVisibility(View.GONE);
            select2gLine.setVisibility(View.VISIBLE);
            select5gLine.setVisibility(View.GONE);
            apAdapter.setData(aps2g);
            findApInput.setText("");
            findApCancel.setVisibility(View.GONE);
        } else if (id == R.id.select_5g_layout) {
            findApInput.setText("");
            findApCancel.setVisibility(View.GONE);
            selectAllLine.setVisibility(View.GONE);
            select2gLine.setVisibility(View.GONE);
            select5gLine.setVisibility(View.VISIBLE);
            apAdapter.setData(aps5g);
        }
    }

    /**
     * The hud is shown only if it is not already up, since the tap path may have shown it. The
     * request carries the dashed BSSID and the cached shop list, and LocationApObserver handles
     * the reply.
     */
    public static void queryApByBssid(ShopHealthLocationFragment fragment, String bssid) {
        if (!fragment.progressHud.isShowing()) {
            fragment.progressHud.show();
        }
        RequestApInfoByBSSID requestApInfoByBSSID = new RequestApInfoByBSSID();
        requestApInfoByBSSID.setBSSID(bssid);
        requestApInfoByBSSID.setShops(fragment.shops);
        EngineeringMethods.getApInfoByBSSID(requestApInfoByBSSID, new LocationApObserver(fragment));
    }

    /**
     * Looks up the APs of one shop: the shop id is the only element of the id array, the page size
     * is 100 with "firstPage", and the BSSID is included. The request is sent as JSON built with
     * Gson, and ApSnLookupCallback receives the BSSID and shop for the reply.
     */
    public static void fetchFitApList(ShopHealthLocationFragment fragment, final long shopId, final String bssid, final ShopInfoBean shopInfoBean) {
        final ApNameSearchRequest request =
                new ApNameSearchRequest(new String[]{TextConcatUtil.concat(shopId, "")}, false, 100, "firstPage", bssid);
        MinModeApListModel apListModel = new MinModeApListModel();
        Gson gson = new Gson();
        apListModel.getFitApListOfShop(gson.toJson(request), new ApSnLookupCallback(fragment, bssid, shopInfoBean));
    }

    /**
     * Used by the request callbacks on their error paths: shows the AP-info error on the UI
     * thread, as showApInfoError does.
     */
    public static void runOnMainThread(ShopHealthLocationFragment fragment) {
        showApInfoError(fragment);
    }

    public static BaseStacksFragmentActivity getListHost(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getQueryHost(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Forms under which DeviceLookupCallback and ApDetailOpenRunnable reach the host activity and
     * the stop state.
     */
    public static BaseStacksFragmentActivity getSettingsHost(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getDialogHost(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getHudHost(ShopHealthLocationFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isStopped(ShopHealthLocationFragment fragment) {
        return fragment.isFragmentStop;
    }
}
