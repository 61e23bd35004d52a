/*
 * Runs the workbench screen of the health check area. initView wires the tiles, a bottom popup for
 * creating projects and pull-to-refresh, and then fetches the staff profile unless the user is a
 * visitor. Each tap goes through onClick, which checks account type, server domain, runtime
 * permissions, location and Wi-Fi state before it starts another activity or pushes a fragment. A
 * camera scan comes back through onActivityResult, which sorts the scanned text into a shop code,
 * a project invitation or an AP serial number; loadApInfo turns a serial number into a device
 * detail screen. Network results come back to observer classes that are given this fragment, and
 * they reach its public fields and static helpers such as progressHud and refreshStaffInfo.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestStaffInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.StaffInfo;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionProjectListFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ConstructionAcceptanceExamineFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl.SubAccountProjectListFragment;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestNewActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.XTCSProjectListFragment;
import com.h3c.oasis.other.activity.fragment.wifi_open.impl.WifiGuideFragment;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.manager.NewWifiWebManager;
import com.h3c.oasis.other.model.database.ApPositionModel;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Objects;

import fenbevel.minmode.TextInputChecker;
import fenbevel.minmode.UrlBuilder;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.shophealth.ApPositionOpenListener;
import fenbevel.shophealth.ProjectCountCallback;
import fenbevel.shophealth.ShopHealthTaskCenterClickListener;
import fenbevel.shophealth.ShopHealthTaskCenterDismissListener;
import fenbevel.shophealth.StaffSaveObserver;
import fenbevel.shophealth.TaskCenterProjectObserver;
import fenbevel.shophealth.TaskCenterStaffObserver;
import fenbevel.shophealth.WifiGuideOpener;
import fenbevel.shophealth.XtcsProjectOpenListener;
import fenbevel.home2.ClassExtraHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 健康检测-任务中心
 */
public class ShopHealthTaskCenterFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when the scanner opens; onActivityResult
     * handles a result only when it carries this code.
     */
    public final static int REQUEST_CODE_SN = 1001;
    /**
     * One loading indicator shared by every request on this screen. It is built in initView, shown
     * before each staff, join or save request, and dismissed by the observers through this public
     * field. loadApInfo rebuilds it if it is null.
     */
    public KProgressHUD progressHud;

    /**
     * Both managers are read only by isWifiConnected, which needs the Wi-Fi radio state, the
     * active network type and the DHCP lease.
     */
    public WifiManager wifiManager;
    public ConnectivityManager connectivityManager;

    /**
     * Profile handed to showStaffDialog in edit mode when the settings tile is tapped; its name,
     * phone and email prefill the dialog inputs.
     */
    public StaffInfo staffInfo;

    /**
     * Pull-down container. Its own spinner is closed as soon as the staff request is sent, so it
     * does not track the request itself.
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * Anchor for showing popupWindow at the bottom of the screen.
     */
    public LinearLayout rootView;
    /**
     * Bottom sheet with the three project types. It is built once in initView and opened from the
     * create-project tile.
     */
    public PopupWindow popupWindow;

    /**
     * Header labels for the staff profile. For visitors, initView and refreshStaffInfo write
     * placeholder text here instead of requesting a profile.
     */
    public TextView nameView;
    public TextView phoneView;
    public TextView emailView;

    /**
     * Tile labels for the engineering survey project count, the planned position count and the
     * construction acceptance project count. They are looked up in initView and kept public so
     * classes that hold this fragment can write them.
     */
    public TextView engineeringProjectView;
    public TextView positionCountView;
    public TextView acceptanceProjectView;


    /**
     * No presenter is used. This screen calls the network helpers directly and gets their results
     * through observer objects.
     */
    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_health_task_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The back view and title are set up before any lookups, so the header is in place even if
        // a later request fails.
        initBackView(this);
        initTitleView("工作台");
        initLoadingView();

        // The Wi-Fi manager is taken from the application context, not the activity, so it does
        // not keep a reference to the activity.
        wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        nameView = findViewById(R.id.name);
        phoneView = findViewById(R.id.phone_number);
        emailView = findViewById(R.id.email);

        engineeringProjectView = findViewById(R.id.engineering_survey_my_project);
        positionCountView = findViewById(R.id.position_count);
        acceptanceProjectView = findViewById(R.id.construction_acceptancey_my_project);

        refreshLayout = findViewById(R.id.refresh_layout);

        // Every tile has the same listener, this fragment, and onClick tells them apart by view
        // id.
        findViewById(R.id.ap_position_layout).setOnClickListener(this);
        findViewById(R.id.engineering_survey_layout).setOnClickListener(this);
        findViewById(R.id.construction_acceptance_layout).setOnClickListener(this);
        findViewById(R.id.speed_test).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.wireless_test).setOnClickListener(this);
        findViewById(R.id.open).setOnClickListener(this);
        findViewById(R.id.dev_ops_layout).setOnClickListener(this);
        findViewById(R.id.location).setOnClickListener(this);
        findViewById(R.id.scan_layout).setOnClickListener(this);
        findViewById(R.id.create_project_layout).setOnClickListener(this);

        // The indicator is created up front with the loading label, so the request paths below
        // only have to show and dismiss it.
        progressHud = ProgressUtil.showHud(mActivity, getString(R.string.oasis_getting));

        rootView = findViewById(R.id.root_view);

        //初始化下方弹出窗。
        View popupView = View.inflate(mActivity, R.layout.popup_ap_position_project_operate, null);
        // The last argument makes the popup focusable, so it takes key events such as back while
        // it is open.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView bindShopView = popupView.findViewById(R.id.bind_shop);
        TextView editBuildingView = popupView.findViewById(R.id.edit_building_view);
        TextView exportApPositionView = popupView.findViewById(R.id.export_ap_position_view);

        // The shared popup layout is relabelled for this screen. The bind-shop row opens position
        // planning, the export row opens project acceptance and the edit-building row opens
        // construction checks. Each row's listener is given this fragment so it can reach its
        // fields and helpers.
        bindShopView.setText("点位规划");
        exportApPositionView.setText("项目验收");
        editBuildingView.setText("施工检查");

        bindShopView.setOnClickListener(new ApPositionOpenListener(this));
        exportApPositionView.setOnClickListener(new XtcsProjectOpenListener(this));
        editBuildingView.setOnClickListener(new ShopHealthTaskCenterClickListener(this));
        popupView.findViewById(R.id.cancel).setOnClickListener(new ShopHealthTaskCenterDismissListener(this));

        PopupWindowUtil.setBackgroundColor(0, popupWindow);
        popupWindow.setAnimationStyle(R.style.popu_animation);

        //开启下拉刷新
        refreshLayout.setEnableRefresh(true);
        // Only pull-down is enabled; the screen has no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull repeats the staff request and closes the pull spinner at once. The
                // request's progress is shown by progressHud, not by the pull header.
                refreshStaffInfo(ShopHealthTaskCenterFragment.this);
                refreshLayout.finishRefresh(true);
            }
        });

        //职员刷新
        if (UserManager.isVisitor()) {
            nameView.setText(getString(R.string.visitor_login));
            phoneView.setText("--");
            emailView.setText("--");
        } else {
            // The indicator is shown before the request, and TaskCenterStaffObserver, which is
            // given this fragment, is expected to dismiss it.
            progressHud.show();
            EngineeringMethods.getStaffInfo(new TaskCenterStaffObserver(this));
        }

        //如果是访客账号，设置按钮隐藏
        if (UserManager.isVisitor()) {
            findViewById(R.id.setting).setVisibility(View.GONE);
        }
    }


    /**
     * 刷新员工信息
     */
    public static void refreshStaffInfo(ShopHealthTaskCenterFragment fragment) {
        // Same visitor branch as in initView. It is static so outside classes that hold the
        // fragment can repeat it; JoinResultObserver calls it after a successful join.
        if (UserManager.isVisitor()) {
            fragment.nameView.setText(fragment.getString(R.string.visitor_login));
            fragment.phoneView.setText("--");
            fragment.emailView.setText("--");
        } else {
            fragment.progressHud.show();
            EngineeringMethods.getStaffInfo(new TaskCenterStaffObserver(fragment));
        }
    }

    /**
     * 加载工作台数据
     */
    public static void loadWorkspaceData(ShopHealthTaskCenterFragment fragment) {

        /** 加载点位规划 */
        ApPositionModel.loadProjects(new ProjectCountCallback(fragment));

        // This request and the local project load above run independently, and each callback is
        // given the fragment. Neither waits for the other, so the tile counts may update in either
        // order.
        EngineeringMethods.getWorkspaceInfo(new TaskCenterProjectObserver(fragment));
    }


    /**
     * 跳转到应用设置界面
     */
    public static void openAppSettings(ShopHealthTaskCenterFragment fragment) {
        // Builds a package URI naming this app, so the system opens this app's detail page, where
        // the user can grant the permission that was refused.
        final String SCHEME = "package";
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts(SCHEME, OasisConstruct.getContext().getPackageName(), null);
        intent.setData(uri);
        fragment.startActivity(intent);
    }

    /**
     * These six getters all return the same mActivity. loadApInfo uses two of them to reach the
     * host activity before calling nextFragment; other classes can use them when they hold only
     * the fragment.
     */
    public static BaseStacksFragmentActivity getHostActivity(ShopHealthTaskCenterFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getOwnerActivity(ShopHealthTaskCenterFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getParentStacksActivity(ShopHealthTaskCenterFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getStacksActivity(ShopHealthTaskCenterFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getActivityForDetail(ShopHealthTaskCenterFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getActivityForApDetail(ShopHealthTaskCenterFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Lets listeners that hold only the fragment reach the popup, for example to dismiss it.
     */
    public static PopupWindow getPopupWindow(ShopHealthTaskCenterFragment fragment) {
        return fragment.popupWindow;
    }

    /**
     * 验证当前是否已连接 Wi-Fi 网络
     *
     * @return true or false
     */
    public boolean isWifiConnected() {
        // If the Wi-Fi radio is not fully enabled, the result is false at once, even while it is
        // turning on.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            NetworkInfo wifiInfo = connectivityManager.getActiveNetworkInfo();
            // A null or non-Wi-Fi active network does not yet mean disconnected, because Wi-Fi can
            // be joined while mobile data is the active network. The checks below ask the Wi-Fi
            // manager directly.
            if (wifiInfo == null || wifiInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !WiFiUtiles.isLocationEnabled(OasisConstruct.getContext())) {
                    // 位置信息关闭时，用DHCP下发的IP地址判断
                    DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                    // A DHCP address of 0 means no lease was handed out, so only a non-zero
                    // address counts as connected.
                    return dhcpInfo != null && dhcpInfo.ipAddress != 0;
                }
                WifiInfo info = wifiManager.getConnectionInfo();
                // getNetworkId returns -1 when the device is not associated with any configured
                // network.
                return info != null && info.getNetworkId() != -1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // A rejected click stops here, before any branch runs, so every tile shares the same
        // guard.
        if (isClickIllegal()) return;
        if (view.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (view.getId() == R.id.dev_ops_layout) {
            Intent intent = new Intent(getContext(), OtherStacksActivity.class);
            // The returned helper posts a sticky page-type event with value 1 before the activity
            // starts. Because the event is sticky, EventBus still delivers it when the new screen
            // subscribes later.
            ClassExtraHelper.putClassNameExtra(ShopListFragment.class,
                    intent, getString(R.string.param_fragment_name)
            ).postSticky(new HealthTreasureFragment.PageTypeEvent(1));
            startActivity(intent);
        } else if (view.getId() == R.id.setting) {
            // labelMode 1 opens the dialog in edit mode, which reads staffInfo's getters, so the
            // profile has to be loaded by then.
            showStaffDialog(staffInfo, 1);
        } else if (view.getId() == R.id.scan_layout) {

            //也做一个扫描的处理
            boolean permission = true;
            // When the camera is not granted, the request is made with code 104 and permission
            // stays false, so the scanner is not opened on this tap.
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permission = false;
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                Log.d("ShopHealthTaskCenterFragment", "checkPermision: false");
            } else {

                Log.d("ShopHealthTaskCenterFragment", "checkPermision: true");
            }
            if (permission) {
                Intent permissionIntent = new Intent(mActivity, ScanActivity.class);
                // The scanned text comes back through onActivityResult under REQUEST_CODE_SN.
                startActivityForResult(permissionIntent, REQUEST_CODE_SN);
            }

        } else if (view.getId() == R.id.create_project_layout) {
            //创建项目
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (view.getId() == R.id.ap_position_layout) {
            Intent intent = new Intent(getContext(), ApPositionActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), ApPositionProjectListFragment.class.getName());
            startActivity(intent);
        } else if (view.getId() == R.id.engineering_survey_layout) {
            // The survey tile passes only when isOasisOrOasisRD is true or the domain equals the
            // oasis_domain_oasis_at string. After that, visitors and then manage tenants are
            // turned away, each with its own toast. The first failing check decides the message.
            if (!CommonConstants.isOasisOrOasisRD() && !getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain())) {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                return;
            }

            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }

            if (UserManager.isManageTenant()) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
                return;
            }

            Intent intent = new Intent(getContext(), OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), XTCSProjectListFragment.class.getName());
            startActivity(intent);
        } else if (view.getId() == R.id.construction_acceptance_layout) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }

            Intent intent = new Intent(getContext(), OtherStacksActivity.class);
            // Master accounts open the examine screen and other accounts open the sub-account
            // project list. Both intents carry isHealth set to true.
            if (UserManager.isMasterAccount()) {
                intent.putExtra(getString(R.string.param_fragment_name), ConstructionAcceptanceExamineFragment.class.getName());
                intent.putExtra("isHealth", true);
            } else {
                intent.putExtra(getString(R.string.param_fragment_name), SubAccountProjectListFragment.class.getName());
                intent.putExtra("isHealth", true);
            }
            startActivity(intent);
        } else if (view.getId() == R.id.speed_test) {
            // The speed test needs storage permission first and Wi-Fi second. Each failure shows a
            // notice whose button opens the matching settings page and returns without starting
            // the test.
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(getActivity(), getString(R.string.oasis_no_permission_external_storage), true, v -> openAppSettings(this));
                return;
            }

            if (!isWifiConnected()) {
                ViewUtil.showNoticeDialog(getActivity(), getString(R.string.wifi_connect), true,
                        v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
                return;
            }

            Intent intent = new Intent(getContext(), SpeedTestNewActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.wireless_test) {
            // Checks run in order: storage, coarse location (API 23+), the location switch (API
            // 23+), then Wi-Fi. The first failure shows its notice and leaves intent null, so
            // nothing starts. For example, with storage refused and Wi-Fi off, only the storage
            // notice appears.
            Intent intent = null;
            if (OasisConstruct.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(getActivity(), getString(R.string.oasis_no_permission_external_storage), true, v -> openAppSettings(this));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && OasisConstruct.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(getActivity(), getString(R.string.oasis_no_permission_position), true, v -> openAppSettings(this));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !WiFiUtiles.locationSwitch(getActivity())) {//判断是否打开了位置信息
                ViewUtil.showNoticeDialog(getActivity(), getString(R.string.open_gps_notify_msg), true,
                        v -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
            } else if (!isWifiConnected()) {
                ViewUtil.showNoticeDialog(getActivity(), getString(R.string.wifi_connect), true,
                        v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
            } else {
                intent = new Intent(getContext(), NewWifiTestActivity.class);
            }
            if (intent != null) {
                startActivity(intent);
            }
        } else if (view.getId() == R.id.open) {
            // Visitors cannot open Wi-Fi activation in either build.
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            if (CommonConstants.isEnglishVersion()) {
                // 国际站直接跳转到引导页
                ToWifiOpeningActivityMessage message = new ToWifiOpeningActivityMessage(null, false, new Short("1"));
                Intent intent = new Intent(mActivity, WifiOpeningActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name), WifiGuideFragment.class.getName());
                EventBus.getDefault().postSticky(message);
                startActivity(intent);
            } else {
                // Other builds first run the manager's check, and WifiGuideOpener, which is given
                // this fragment, decides what to open.
                NewWifiWebManager.getInstance().check(new WifiGuideOpener(this, this));
            }
        } else if (view.getId() == R.id.location) {
            // The location page is pushed as a fragment in the current activity rather than opened
            // in a new one.
            mActivity.nextFragment(ShopHealthLocationFragment.class.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("ShopHealthTaskCenterFragment", "onActivityResult: " + requestCode);

        // Cancelled scans and results for other request codes are ignored without feedback.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SN) {
                Bundle bundle = data.getExtras();
                // The scanner returns its text under the "result" extra.
                String sn = bundle.getString("result");
                if (TextUtils.isEmpty(sn)) {
                    ToastUtil.showToastBottom(R.string.health_scan_error);
                } else if (sn.contains("shop:")) {
                    //二维码识别成功，进入门店二维码识别
                    String shopJson = sn.replace("shop:", "");
                    // Every "shop:" in the text is removed and the rest is parsed as JSON. Because
                    // "shop:" is tested before "staff", text containing both takes this branch.
                    // Shop id, name, custom type and region id are copied into a ShopInfoBean,
                    // which is posted sticky before the shop management screen starts so that
                    // screen receives it.
                    ShopQRCodeFragment.Bean shopBean = null;
                    try {
                        shopBean = new Gson().fromJson(shopJson, ShopQRCodeFragment.Bean.class);
                    } catch (JsonParseException e) {
                        LogUtil.d("ShopHealthTaskCenterFragment", "onActivityResult: " + e.getMessage());
                    }
                    if (shopBean == null) {
                        ToastUtil.showToastBottom(R.string.health_scan_error);
                        return;
                    }

                    ShopInfoBean shopInfoBean = new ShopInfoBean();
                    shopInfoBean.setShopId(shopBean.getShopId());
                    shopInfoBean.setShopName(shopBean.getShopName());
                    shopInfoBean.setCustomType(shopBean.getCustomType());
                    shopInfoBean.setRegionId(shopBean.getRegionId());
                    EventBus.getDefault().postSticky(new ShopManageMessage(shopInfoBean));

                    Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
                    intent.putExtra(getString(R.string.param_fragment_name), NewShopManageFragment.class.getName());
                    startActivity(intent);
                } else if (sn.contains("staff")) {

                    //项目二维码识别
                    if ("3".equals(String.valueOf(sn.charAt(0)))) {
                        // Text containing "staff" is treated as an invitation only if its first
                        // character is '3'; otherwise the scan is dropped silently. When the user
                        // confirms, the same server, visitor and manage-tenant checks as the
                        // survey tile run before joining.
                        ViewUtil.showNoticeDialog(mActivity, "受邀加入项目验收任务", getString(R.string.cancel), getString(R.string.oasis_app_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!CommonConstants.isOasisOrOasisRD() && !getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain())) {
                                    ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                                    return;
                                }

                                if (UserManager.isVisitor()) {
                                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                                    return;
                                }

                                if (UserManager.isManageTenant()) {
                                    ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
                                    return;
                                }

                                progressHud.show();
                                // The whole scanned text is sent as the invite code with type "3".
                                // JoinResultObserver dismisses the indicator and reports the
                                // outcome.
                                EngineeringMethods.joinProject(sn, "3", new JoinResultObserver(ShopHealthTaskCenterFragment.this));
                            }
                        });
                    }
                } else if (StringUtil.isCharAndNumber(sn)) {
                    // Text made only of letters and digits is treated as an AP serial number. It
                    // must also pass isLegalApSn before a lookup is made; otherwise the same
                    // scan-error toast is shown.
                    LogUtil.d("ShopHealthTaskCenterFragment", "onActivityResult: " + sn);
                    if (!StringUtil.isLegalApSn(sn)) {
                        ToastUtil.showToastBottom(R.string.health_scan_error);
                        return;
                    }
                    loadApInfo(sn);
                } else {
                    // Any text that matches none of the three forms is reported as a scan error.
                    ToastUtil.showToastBottom(R.string.health_scan_error);
                }
            }
        }
    }

    public void loadApInfo(final String sn) {
        // If the indicator is null, a new non-cancellable spinner is built and shown. If it
        // exists, only its label is reset and it is not shown again here.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(mActivity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getString(R.string.oasis_getting))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        } else {
            progressHud.setLabel(getString(R.string.oasis_getting));
        }

        // The lookup carries the scanned serial and the logged-in user name, and it is sent with
        // the cookie UserManager holds under "NM.Maintain.DeviceReplace".
        final ApInfoRequest request = new ApInfoRequest();
        request.setApSN(sn);
        request.setUserName(LoginState.getInstance().getUserName());
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/apmonitor/version/2.0/web/getApInfoByApSN");

        ApiMethods.getApInfoByApSN(new OasisObserver() {
            @Override
            public void onError(Throwable throwable) {
                // On a failed request the spinner is closed before the failure toast, so the
                // screen is usable again.
                ProgressUtil.hudDismiss(progressHud);
                ToastUtil.showToastBottom(R.string.oasis_get_failure);
            }

            @Override
            public void onNext(Object o) {
                final ApInfoResponse response = (ApInfoResponse) o;
                ProgressUtil.hudDismiss(progressHud);

                // Response codes are checked in order: 18181 shows the license toast, 17 the
                // permission toast, and 0 uses the first list entry only if the list exists, is
                // non-empty and that entry is non-null. Any other code, or code 0 with no usable
                // entry, shows the not-obtained toast.
                if (response.getCode() == 18181) {
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                } else if (response.getCode() == 17) {
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                } else if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0
                        && response.getData().get(0) != null) {
                    ApInfo apInfo = response.getData().get(0);

                    ShopInfoBean shopInfoBean = new ShopInfoBean();
                    shopInfoBean.setShopId(apInfo.getShopId());
                    shopInfoBean.setShopName(apInfo.getShopName());

                    // A "cloudap" custom type opens CAPDetailFragment with a device monitor
                    // message marked as health. Every other type opens MinModeApDetailFragment
                    // with an AP detail message. In both cases the message is posted sticky before
                    // nextFragment, so the new fragment finds it when it subscribes.
                    if ("cloudap".equals(apInfo.getCustomType())) {
                        MinModeDeviceMonitorMessage message = new MinModeDeviceMonitorMessage();
                        message.setShopInfoBean(shopInfoBean);

                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setDevSn(sn);
                        deviceBean.setCustomType(apInfo.getCustomType());
                        deviceBean.setShopId(shopInfoBean.getShopId());
                        deviceBean.setUpAc(apInfo.getAcName());

                        message.setDeviceBean(deviceBean);
                        message.setHealth(true);
                        EventBus.getDefault().postSticky(message);

                        ((OtherStacksActivity) getActivityForDetail(ShopHealthTaskCenterFragment.this)).nextFragment(CAPDetailFragment.class);
                    } else {
                        MinModeApDetailMessage message = new MinModeApDetailMessage();
                        message.setShopInfoBean(shopInfoBean);
                        ApInfoBean apInfoBean = new ApInfoBean();
                        apInfoBean.setApSN(sn);
                        apInfoBean.setApType(apInfo.getApTy());
                        apInfoBean.setCustomType(apInfo.getCustomType());
                        // The AP detail bean takes the shop id as a string, so the numeric id is
                        // turned into text here.
                        apInfoBean.setShopId(shopInfoBean.getShopId() + "");
                        apInfoBean.setAcSN(apInfo.getAcSN());
                        apInfoBean.setApName(apInfo.getApName());
                        apInfoBean.setAcName(apInfo.getAcName());

                        message.setApInfoBean(apInfoBean);
                        EventBus.getDefault().postSticky(message);

                        ((OtherStacksActivity) getActivityForApDetail(ShopHealthTaskCenterFragment.this)).nextFragment(MinModeApDetailFragment.class);
                    }

                } else {
                    //未获取到AP详情
                    ToastUtil.showToastBottom(R.string.oasis_not_obtain_ap_info);
                }
            }
        }, url, UserManager.getCookie("NM.Maintain.DeviceReplace"), request);
    }

    /**
     * labelMode 0 builds a create dialog that ignores staffInfo. Any other value builds an edit
     * dialog that calls staffInfo's getters, so staffInfo must be non-null then.
     */
    public void showStaffDialog(final StaffInfo staffInfo, int labelMode) {

        //弹出创建/编辑窗口
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        // The dialog is shown before its content is set. The custom view is put into the window at
        // the end, replacing the default AlertDialog layout.
        dialog.show();
        // Not cancelable, so back and outside taps do not close it; only the cancel button or a
        // successful save path can.
        dialog.setCancelable(false);
        //在dialog的window对象弹窗输入框的布局
        View view = View.inflate(mActivity, R.layout.dialog_add_staff, null);

        EditText nameView = view.findViewById(R.id.et_input_staff_name);
        EditText phoneView = view.findViewById(R.id.et_input_phone_number);
        EditText emailView = view.findViewById(R.id.et_input_email);

        TextView cancelView = view.findViewById(R.id.iv_cancel_dialog);
        TextView saveView = view.findViewById(R.id.tv_confirm_dialog);
        TextView titleView = view.findViewById(R.id.et_title);

        if (labelMode == 0) {
            titleView.setText(getString(R.string.create_staff));
        } else {
            titleView.setText(getString(R.string.edit_staff));
            if (!TextUtils.isEmpty(staffInfo.getStaffName())) {
                nameView.setText(staffInfo.getStaffName());
            }

            if (!TextUtils.isEmpty(staffInfo.getEmail())) {
                emailView.setText(staffInfo.getEmail());
                // The cursor is moved to the end of the prefilled text so typing continues after
                // it.
                emailView.setSelection(staffInfo.getEmail().length());
            }

            if (!TextUtils.isEmpty(staffInfo.getPhoneNumber())) {
                phoneView.setText(staffInfo.getPhoneNumber());
                phoneView.setSelection(staffInfo.getPhoneNumber().length());
            }
        }

        cancelView.setOnClickListener(v -> {
            dialog.dismiss();
            // In create mode, cancelling also finishes the current fragment, so the user leaves
            // the screen without a profile.
            if (labelMode == 0) {
                mActivity.finishCurrFragment();
            }
        });

        saveView.setOnClickListener(v -> {
            if (isClickIllegal()) {
                return;
            }

            // The name is required and must not be blank after trimming. Phone and email are
            // optional, but a non-blank value must pass its format check. For example, a blank
            // email passes, while a non-blank email that fails isLegalEmailAddress stops the save
            // with a toast.
            if (TextInputChecker.isEmpty(nameView) || TextUtils.isEmpty(nameView.getText().toString().trim())) {
                ToastUtil.showToastBottom("ToastUtil.showToastBottom为空");
                return;
            }
            if (!TextInputChecker.isEmpty(phoneView) && !TextUtils.isEmpty(phoneView.getText().toString().trim())) {
                if (!StringUtil.isPhoneNumber(phoneView.getText().toString().trim())) {
                    ToastUtil.showToastBottom(R.string.suggest_feedback_toast_phone_error);
                    return;
                }
            }
            if (!TextInputChecker.isEmpty(emailView) && !TextUtils.isEmpty(emailView.getText().toString().trim())) {
                if (!StringUtil.isLegalEmailAddress(emailView.getText().toString().trim())) {
                    ToastUtil.showToastBottom(R.string.hint_user_email);
                    return;
                }
            }

            // All three values are trimmed, so a blank optional field is sent as an empty string
            // rather than left out.
            StaffInfo editedInfo = new StaffInfo();
            editedInfo.setStaffName(nameView.getText().toString().trim());
            editedInfo.setEmail(emailView.getText().toString().trim());
            editedInfo.setPhoneNumber(phoneView.getText().toString().trim());

            boolean create = (labelMode == 0);

            RequestStaffInfo requestStaffInfo = new RequestStaffInfo();
            // The user id is sent as a string, so the numeric id is turned into text.
            requestStaffInfo.setUserId(LoginState.getInstance().getOasisUserId() + "");
            requestStaffInfo.setStaffName(editedInfo.getStaffName());
            requestStaffInfo.setEmail(editedInfo.getEmail());
            requestStaffInfo.setPhoneNumber(editedInfo.getPhoneNumber());

            progressHud.show();
            // The observer gets the create flag, the open dialog and the edited values, so it can
            // close the dialog and apply the new profile when the save finishes.
            EngineeringMethods.editStaffInfo(requestStaffInfo, new StaffSaveObserver(this, create, dialog, editedInfo));
        });

        // With FLAG_ALT_FOCUSABLE_IM set, an AlertDialog's text fields would not bring up the soft
        // keyboard. Clearing it, together with the always-visible input mode, lets the inputs open
        // the keyboard at once.
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().setContentView(view);
    }

    /**
     * Forms under which the task-center helpers reach the host activity.
     */
    public static BaseStacksFragmentActivity getActivityForDialog(ShopHealthTaskCenterFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getActivityForJoin(ShopHealthTaskCenterFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getActivityForRefresh(ShopHealthTaskCenterFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getActivityForCallback(ShopHealthTaskCenterFragment fragment) {
        return fragment.mActivity;
    }
}
