/*
 * Shows the test locations of one multi-point Wi-Fi test project and starts single-point tests on
 * them, with projects, locations and test records stored through LitePal. The project is resolved
 * from a sticky FactoryDefaultMessage carrying shop info: a project named after the shop is found
 * or created, and then initData loads its locations in reversed order. EventBus events from other
 * screens reload the project and list through updateProject. A broadcast receiver watches Wi-Fi
 * and connectivity changes, and the SSID label is redrawn by refreshSsidDisplay. EventBus and the
 * receiver are registered in initView and unregistered in onDestroy, so those two methods must
 * stay paired.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.MultiPointTestProjectLocationAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProject;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectLocation;
import com.h3c.oasis.other.activity.fragment.wifi.event.MultiPointEvent;
import com.h3c.oasis.other.activity.fragment.wifi.event.MultiPointHistoryEvent;
import com.h3c.oasis.other.activity.fragment.wifi.event.MultiPointTestEvent;
import com.h3c.oasis.other.activity.fragment.wifi.event.WifiChangeEvent;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.NetworkConnectChangedReceiver;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.PermissionIntentUtils;
import com.h3c.oasis.other.utils.wuwei.SqlDelete;

import java.util.Collections;
import java.util.List;

import fenbevel.popup.PopupWindowUtil;
import fenbevel.singlepoint.ProjectDismissClickListener;
import fenbevel.singlepoint.ProjectSettingClickListener;
import fenbevel.singlepoint.ProjectUploadClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Keeps the current project, its locations and the shop info in public fields, so the static
 * createLocation and the popup click listeners can read and replace them.
 */
public class OasisMultiPointTestProjectActivity extends OasisActivity {


    /**
     * Intent extra key under which a location id is passed to OasisSinglePointActivity.
     */
    public static final String PROJECT_SINGLE_POINT = "project_single_point";
    public static final String MULTI_POINT_TEST_PROJECT = "multi_point_test_project";
    /**
     * Request code for the coarse location permission; onRequestPermissionsResult only reacts to
     * results carrying this value, and getRequestCode hands it to the swipe listener.
     */
    public int requestCode = 999;

    public TextView titleView;
    public TextView addLocationButton;
    public TextView changeSsidButton;
    public TextView createLocationButton;
    /**
     * Bottom popup with cancel, settings and report actions, opened by createLocationButton.
     */
    public PopupWindow popupWindow;
    public RecyclerView recyclerView;
    public MultiPointTestProjectLocationAdapter adapter;
    /**
     * Locations of the current project, in the reverse of the query's order; createLocation reads
     * its size to enforce MULTI_POINT_LOCATION_MAX.
     */
    public List<OasisMultiPointTestProjectLocation> locations;
    /**
     * Current project row; it is re-read from the database in several handlers so that counters
     * and flags match what other screens stored.
     */
    public OasisMultiPointTestProject project;
    /**
     * 显示当前连接的宽带名
     */
    public TextView ssidView;
    public View lineView;
    /**
     * 网络状态监听的广播对象
     */
    public NetworkConnectChangedReceiver networkConnectChangedReceiver;

    /**
     * createLocation refuses with a toast once locations holds this many entries or more, for
     * example 1000.
     */
    public static final int MULTI_POINT_LOCATION_MAX = 1000;
    /**
     * Set only by onParamsEvent; createLocation dereferences it when project is still null.
     */
    public ShopInfoBean shopInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_multi_point_test_project_layout;
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.activity_title_title);
        createLocationButton = (TextView) findViewById(R.id.multi_point_test_project_create_location);
        recyclerView = (RecyclerView) findViewById(R.id.multi_point_test_project_recycler);
        ssidView = (TextView) findViewById(R.id.multi_point_test_project_ssid);
        changeSsidButton = (TextView) findViewById(R.id.multi_point_test_project_change_ssid);
        lineView = findViewById(R.id.multi_point_test_project_line);
        addLocationButton = (TextView) findViewById(R.id.multi_point_test_project_add_location);
        titleView.setText(getString(R.string.activity_title_project));
        adapter = new MultiPointTestProjectLocationAdapter(this, R.layout.item_multi_point_test_project_location_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Registering delivers any pending sticky FactoryDefaultMessage at once on the main
        // thread, so onParamsEvent and initData can run before the rest of this method.
        EventBus.getDefault().register(this);

        // Four Wi-Fi and connectivity actions, so the receiver hears radio toggles, network state,
        // connectivity and supplicant state changes.
        IntentFilter filter = new IntentFilter();
        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(networkConnectChangedReceiver, filter);
        // Must run after the adapter is created, since initListener assigns adapter.swipeListener.
        initListener();
        View view = View.inflate(this, R.layout.popup_layout_add_location, null);
        // The last argument makes the popup focusable, so it takes input focus while it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.cancel).setOnClickListener(new ProjectDismissClickListener(this));
        view.findViewById(R.id.add_set).setOnClickListener(new ProjectSettingClickListener(this));
        view.findViewById(R.id.add_generating_reports).setOnClickListener(new ProjectUploadClickListener(this));

        PopupWindowUtil.setBackgroundColor(0, popupWindow);
    }

    /**
     * Runs after onParamsEvent has resolved project: it fills the list, then works through the
     * location checks in order. A missing permission leads to a request, and location services
     * being off leads to a settings dialog. The SSID is read only when both checks pass; otherwise
     * it is read later from the permission result.
     */
    public void initData() {
        titleView.setText(project.getProjectName());
        if (project != null) {
            // Selects rows by the foreign-key column linking a location to its project; the "" +
            // id turns the long id into the string argument that where takes.
            locations = LitePal.where("oasismultipointtestproject_id = ?", "" + project.getId()).find(OasisMultiPointTestProjectLocation.class);
            LogUtil.d("MultiPointTestProjectAc", "initData: " + locations.size());
            // Reversed in place so the list shows rows opposite to the query's order;
            // updateProject reverses the same way, so both loads agree.
            Collections.reverse(locations);
            if (locations != null && locations.size() > 0) {
                adapter.setData(locations);
                recyclerView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                lineView.setVisibility(View.INVISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            lineView.setVisibility(View.INVISIBLE);

        }
        if (Build.VERSION.SDK_INT >= 23 &&
                this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        } else if (Build.VERSION.SDK_INT >= 23 && !WiFiUtiles.locationSwitch(OasisMultiPointTestProjectActivity.this)) {
            // The listener is attached to the shared DialogManager instance right after the dialog
            // is shown, as every dialog in this class does. Positive opens the system location
            // settings and negative does nothing.
            DialogManager.showConfirmDialog(this, getResources().getString(R.string.open_gps_notify_msg));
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
        } else {
            //获取当前连接的SSID名称
            refreshSsidDisplay();
        }
    }

    /**
     * Wires the back, add-location, change-SSID and popup buttons, plus the adapter's swipe
     * callbacks for opening and deleting a location.
     */
    public void initListener() {
        this.findViewById(R.id.activity_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OasisMultiPointTestProjectActivity.this.finish();
            }
        });
        addLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to adding a location, while createLocationButton opens the popup
                // with more options.
                createLocation(OasisMultiPointTestProjectActivity.this);
            }
        });
        changeSsidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.ShowChangeSSID(OasisMultiPointTestProjectActivity.this);
            }
        });
        createLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAtLocation(createLocationButton, Gravity.BOTTOM, 0, 0);
            }
        });
        // click gates a test behind a fixed order of checks: Wi-Fi enabled, Wi-Fi connected,
        // permission granted, record count. Each failed check shows a dialog or request and
        // returns without starting anything.
        adapter.swipeListener = new MultiPointTestProjectLocationAdapter.onSwipeListener() {
            @Override
            public void click(final int pos) {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // If the service is unavailable, the enabled check is skipped and the connection
                // check below still applies.
                if (wifiManager != null) {
                    if (!wifiManager.isWifiEnabled()) {
                        DialogManager.showConfirmDialog(OasisMultiPointTestProjectActivity.this, (getResources().getString(R.string.wifi_disable)));
                        DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);
                            }

                            @Override
                            public void onNegativeButtonClick() {

                            }
                        });
                        return;

                    }
                }

                if (!WiFiUtiles.isConnectWifi(OasisMultiPointTestProjectActivity.this)) {
                    DialogManager.showConfirmDialog(OasisMultiPointTestProjectActivity.this, (getResources().getString(R.string.wifi_connect)));
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);

                        }

                        @Override
                        public void onNegativeButtonClick() {

                        }
                    });
                    return;
                }
                // Uses the same request code as initData, so onRequestPermissionsResult handles
                // the answer; the test is not started, and the user must tap the location again
                // after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.d("MultiPointTestProjectAc", "ACCESS_COARSE_LOCATION");
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            getRequestCode(OasisMultiPointTestProjectActivity.this));
                    return;
                }
                // Loads the test records of the tapped location; pos indexes the adapter's current
                // data, which updateProject keeps in step with the list.
                List<OasisMultiPointTestLocationTestBean> data = LitePal.where("oasismultipointtestprojectlocation_id = ?", "" + adapter.getData().get(pos).getId()).find(OasisMultiPointTestLocationTestBean.class);
                // With 10 or more records a confirm dialog is shown first, and its positive button
                // still opens the single-point screen. For example, 10 records shows the dialog,
                // while 9 records falls through to the else branch.
                if (data.size() >= 10) {
                    DialogManager.showConfirmDialog(OasisMultiPointTestProjectActivity.this, getString(R.string.test_record_reached_maximum_value));
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            Intent intent = new Intent(OasisMultiPointTestProjectActivity.this, OasisSinglePointActivity.class);
                            intent.putExtra(PROJECT_SINGLE_POINT, adapter.getData().get(pos).getId());
                            startActivity(intent);
                        }

                        @Override
                        public void onNegativeButtonClick() {

                        }
                    });

                } else {
                    String manufacturer = Build.BRAND;
                    // Re-reads the project so the isStaConnectCheck flag reflects the stored row
                    // rather than a stale in-memory copy.
                    project = LitePal.find(OasisMultiPointTestProject.class, project.getId());
                    // On devices of this brand with the flag set to "1", a prompt about the system
                    // dropping Wi-Fi is shown; its positive button opens the test. Every other
                    // case opens the test directly.
                    if (manufacturer.toLowerCase().equals("xiaomi")&&project.getIsStaConnectCheck().equals("1")) {
                        DialogManager.showConfirmDialog(OasisMultiPointTestProjectActivity.this, getString(R.string.system_disconnect_WiFi_prompt));
                        DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                Intent intent = new Intent(OasisMultiPointTestProjectActivity.this, OasisSinglePointActivity.class);
                                intent.putExtra(PROJECT_SINGLE_POINT, adapter.getData().get(pos).getId());
                                startActivity(intent);
                            }

                            @Override
                            public void onNegativeButtonClick() {

                            }
                        });
                        return;
                    } else {
                        Intent intent = new Intent(OasisMultiPointTestProjectActivity.this, OasisSinglePointActivity.class);
                        intent.putExtra(PROJECT_SINGLE_POINT, adapter.getData().get(pos).getId());
                        startActivity(intent);
                    }
                }


            }

            @Override
            public void del(final int pos) {
                int anInt = Integer.parseInt(project.getTestPointNumber());
                anInt = anInt - 1;
                project.setTestPointNumber(anInt + "");
                List<OasisMultiPointTestLocationTestBean> data = LitePal.where("oasismultipointtestprojectlocation_id = ?", "" + adapter.getData().get(pos).getId()).find(OasisMultiPointTestLocationTestBean.class);
                if (data.size() > 0) {
                    int testedPointNumber = Integer.parseInt(project.getTestedPointNumber());
                    testedPointNumber = testedPointNumber - 1;
                    project.setTestedPointNumber(testedPointNumber + "");
                }

                // Writes the changed counter fields to the row with this id.
                project.update(project.getId());
                // Deletes the location after the record query above, since that query still needs
                // the location's id.
                SqlDelete.deleteLocation(adapter.getData().get(pos));
                // This activity's own MultiPointEvent handler reloads the project and the list, so
                // the deleted row disappears from the adapter.
                EventBus.getDefault().post(new MultiPointEvent());
            }
        };
    }

    /**
     * Static so the popup listeners can reuse it. If no project is set yet, it performs the same
     * find-or-create by shop name as onParamsEvent. It then opens the add-location screen with
     * "location_project" set to true and the project id under "location_project_id".
     */
    public static void createLocation(OasisMultiPointTestProjectActivity activity) {
        if (activity.locations != null && activity.locations.size() >= MULTI_POINT_LOCATION_MAX) {
            ToastUtil.showToastBottom(R.string.locations_recorded_reached_upper_limit);
        } else {
            Intent intent = new Intent(activity, OasisMultiPointTestAddLocationActivity.class);
            intent.putExtra("location_project", true);
            if (activity.project == null) {
                List<OasisMultiPointTestProject> list = LitePal.where("projectname = ?", activity.shopInfo.shopName).find(OasisMultiPointTestProject.class);
                if (list.size() == 0) {
                    activity.project = new OasisMultiPointTestProject();
                    activity.project.setProjectName(activity.shopInfo.shopName);
                    activity.project.setShopName(activity.shopInfo.shopName);
                    activity.project.setShopId((int) activity.shopInfo.shopId);
                    activity.project.save();
                }
                // Queried again after save, so project is always the first row with that name,
                // whether it already existed or was just created.
                activity.project = LitePal.where("projectname = ?", activity.shopInfo.shopName).findFirst(OasisMultiPointTestProject.class);
            }
            intent.putExtra("location_project_id", activity.project.getId());
            LogUtil.d("MultiPointTestProjectAc", "createLocation: " + activity.project.getId());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in initView; both listeners must be removed here to stop
        // callbacks into a destroyed activity.
        unregisterReceiver(networkConnectChangedReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WifiChangeEvent event) {
        //如果wifi状态改变 刷新SSID
        refreshSsidDisplay();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(FactoryDefaultMessage factoryDefaultMessage) {
        EventBus.getDefault().removeStickyEvent(factoryDefaultMessage);
        shopInfo = factoryDefaultMessage.getShopInfoBean();
        List<OasisMultiPointTestProject> list = LitePal.where("projectname = ?", shopInfo.shopName).find(OasisMultiPointTestProject.class);
        if (list.size() == 0) {
            project = new OasisMultiPointTestProject();
            project.setProjectName(shopInfo.shopName);
            project.setShopName(shopInfo.shopName);
            project.setShopId((int) shopInfo.shopId);
            project.save();
        }
        project = LitePal.where("projectname = ?", shopInfo.shopName).findFirst(OasisMultiPointTestProject.class);
        initData();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (grantResults.length < 1) {
            return;
        }
        if (requestCode == this.requestCode) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    // 同意授权
                    if (Build.VERSION.SDK_INT >= 23 &&
                            !WiFiUtiles.locationSwitch(OasisMultiPointTestProjectActivity.this)) {
                        DialogManager.openGpsDialog(this);
                    } else {
                        refreshSsidDisplay();
                    }
                    break;
                case PackageManager.PERMISSION_DENIED:
                    // 被拒绝，弹出弹窗提示用户给与权限
                    DialogManager.showConfirmDialog(this, getResources().getString(R.string.open_gps_open_notify_msg));
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            PermissionIntentUtils.gotoPermissionSetting(OasisMultiPointTestProjectActivity.this);
                        }

                        @Override
                        public void onNegativeButtonClick() {

                        }
                    });
                    break;
            }
        }
    }

    /**
     * 重新查询并刷新项目信息
     */
    public final void updateProject() {
        LogUtil.d("MultiPointTestProjectAc", "updateProject: ");
        Class<OasisMultiPointTestProject> multiPointTestProjectClass = OasisMultiPointTestProject.class;
        long projectId = project.getId();
        project = LitePal.find(multiPointTestProjectClass, projectId);
        List<OasisMultiPointTestProjectLocation> multiPointTestProjectLocations = LitePal.where("oasismultipointtestproject_id = ?", project.getId() + "").find(OasisMultiPointTestProjectLocation.class);
        this.locations = multiPointTestProjectLocations;
        Collections.reverse(locations);
        if (locations != null && locations.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            // This path hides the divider with GONE, whereas initData uses INVISIBLE, so the space
            // it takes up differs between the two loads.
            lineView.setVisibility(View.GONE);
        }
        adapter.clear();
        adapter.setData(locations);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MultiPointHistoryEvent event) {
       this.updateProject();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MultiPointEvent event) {
        this.updateProject();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MultiPointTestEvent event) {
        project = LitePal.find(OasisMultiPointTestProject.class, project.getId());
    }

    /**
     * 获取wifi连接信息并刷新
     */
    public final void refreshSsidDisplay() {
        WifiInfo current = WiFiUtiles.getInstance().getCurrentWifiInfo(this);
        if (current != null) {
            String ssid = WiFiUtiles.getInstance().getCurrentWifiSSID(this);
            if ((!current.getHiddenSSID() && TextUtils.isEmpty(ssid)) ||
                    ssid.contains("unknown ssid") ||
                    current.getBSSID() == null ||
                    current.getBSSID().contains("none") ||
                    current.getBSSID().equals("00:00:00:00:00:00") ||
                    WiFiUtiles.getChannelByFrequency(current.getFrequency()) < 1) {
                ssidView.setText(getString(R.string.currently_not_connected));
                changeSsidButton.setText(getString(R.string.connect_WiFi));
                return;
            }
            ssidView.setText(getString(R.string.create_project_current_connection) + ssid);
            changeSsidButton.setText(getString(R.string.switch_WiFi));
        } else {
            ssidView.setText(getString(R.string.currently_not_connected));
            changeSsidButton.setText(getString(R.string.connect_WiFi));
        }
    }


    /**
     * Static accessor so the swipe listener can reuse this activity's permission request code.
     */
    public static int getRequestCode(OasisMultiPointTestProjectActivity activity) {
        return activity.requestCode;
    }
}
