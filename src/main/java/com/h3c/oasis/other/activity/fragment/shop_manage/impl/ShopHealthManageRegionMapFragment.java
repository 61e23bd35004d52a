/*
 * Shows one shop area's floor plan with its AP points drawn as icons, and lets the user place,
 * edit, delete and inspect points, upload a new map, rename or delete the area, and import points
 * from an engineering-survey plan. Shop and room arrive in a sticky ShopHealthRegionMessage before
 * the view is built. initView then wires the map, the bottom-sheet AP list and the popups, and
 * starts loadRegionApInfo. Server replies go to observer classes that are handed this fragment,
 * which is why many helpers are static, take the fragment and read or write its public fields. A
 * 6-second timer polls weak-signal AP data until onDestroy clears it.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.listener.OasisTarget;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlan;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlanPoint;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringProject;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.PointItem;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CurrentApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.PointInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RegionInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestConfigAps;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestDeleteRoomName;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestEditRoomName;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestSelectedApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestUploadAreaMap;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestWeakSignalAPBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.Room;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthMapMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthRegionMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalAp;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.IItemEnclosureFragmentView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureBean;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.HealthImageDotLayout;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.shop_manage.AdapterSelectPlan;
import com.h3c.oasis.other.adapter.shop_manage.AdapterSelectProject;
import com.h3c.oasis.other.adapter.shop_manage.AdapterShopHealthRegionAp;
import com.h3c.oasis.other.adapter.shop_manage.AdapterShopHealthRegionSelectAp;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.listener.login.Callback;
import com.h3c.oasis.other.listener.login.LoginFlow;
import com.h3c.oasis.other.presenter.construction_acceptance.IItemEnclosureFragmentPresenter;
import com.h3c.oasis.other.utils.ImageCompressUtil;
import com.h3c.oasis.other.utils.RealPathFromUriUtil;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import fenbevel.construction_acceptance.ItemEnclosurePresenter;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.login2.LoginStep;
import fenbevel.minmode.UrlBuilder;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.shophealth.AddApResponseObserver;
import fenbevel.shophealth.ApDeleteObserver;
import fenbevel.shophealth.ApInfoCountObserver;
import fenbevel.shophealth.ApListResponseObserver;
import fenbevel.shophealth.ApModifyObserver;
import fenbevel.shophealth.AreaDeleteObserver;
import fenbevel.shophealth.AreaNameEditObserver;
import fenbevel.shophealth.AreaNameInputListener;
import fenbevel.shophealth.CurrentApListObserver;
import fenbevel.shophealth.DeleteOrConfigObserver;
import fenbevel.shophealth.RegionMapBitmapTarget;
import fenbevel.shophealth.RegionMapRedirectCallback;
import fenbevel.shophealth.RegionMapResponseObserver;
import fenbevel.shophealth.SequentialRequestObserver;
import fenbevel.shophealth.WeakSignalObserver;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 区域平面图界面：展示区域AP点位，支持添加、编辑点位及上传平面图
 */
public class ShopHealthManageRegionMapFragment extends BaseStacksFragment<IItemEnclosureFragmentPresenter, OtherStacksActivity> implements View.OnClickListener,
        IItemEnclosureFragmentView {
    /**
     * Arrow views of the shared search-type popup. They are bound once, when showSearchTypePopup
     * first creates the popup, and are then reused for both the region search box and the
     * unjoined-AP dialog.
     */
    public ImageView searchTopTriangleView;
    public LinearLayout searchTypeLayout;
    /**
     * Card for the currently selected AP point. A tap on an empty part of the map hides it, and a
     * tap on an icon shows or toggles it.
     */
    public CardView apCardView;
    public TextView searchNameView;
    public TextView searchByNameView;
    public TextView searchBySnView;
    public EditText findApEditView;
    public ImageView findApCancelView;
    /**
     * Search mode for the region list filter: 0 matches on AP name, and any other value matches on
     * AP SN. Only showSearchTypePopup changes it, and it clears the search text when it does.
     */
    public int apSearchType;
    /**
     * Hidden, with the SN line shown instead, each time a new AP is picked on the map or in the
     * list, just before requestApInfoBySn runs.
     */
    public LinearLayout apDetailLayout;
    public TextView apStaCountView;
    public TextView apUpView;
    public TextView apDownView;
    public TextView apNameView;
    public ImageView apEditView;
    public TextView apSnTextView;
    public TextView alarmView;
    public TextView positionNameView;
    public TextView noPositionView;
    public ImageView apStatusImageView;

    /**
     * Overlay holding the cancel and confirm buttons for point-placing mode. It is made visible
     * whenever isAddPosition becomes non-zero and hidden by either button.
     */
    public RelativeLayout bgLayout;

    public LinearLayout searchTypeUnApLayout;
    public TextView unSearchNameView;
    public EditText unApEditView;
    public ImageView unApCancelView;
    public int unApSearchType;// 0全局名称，1AP SN匹配
    public LinearLayout unApEmptyLayout;
    public RecyclerView unApListView;
    public TextView apSnView;
    public TextView positionDescView;

    /**
     * Switcher for the original, simulation and weak-field maps. BottomSheetStateListener shows it
     * only while the sheet is collapsed and at least one engineering map URL is set.
     */
    public CardView engineerCardView;
    public TextView originalDrawingView;
    public TextView simulationDiagramView;
    public TextView weakFieldDiagramView;

    /**
     * Map view that holds the floor-plan image, the point icons, the pending icon and the location
     * marker for the selected point.
     */
    public HealthImageDotLayout regionImageLayout;
    /**
     * Rebuilt every time showUnApListDialog opens. The list starts empty, so the dialog stays
     * empty until ApListResponseObserver fills it.
     */
    public AdapterShopHealthRegionSelectAp unApAdapter;
    public List<CurrentApInfo> unjoinedApList;


    public RecyclerView apListView;
    public RecyclerView projectListView;

    /**
     * 0 means normal browsing. 1 means placing a new point from the add-position button. 2 means
     * placing a map point for a region AP picked from the list. While it is non-zero, the search
     * box and icon taps are ignored and map taps drop a pending icon.
     */
    public int isAddPosition = 0; // 2:显示添加位置的dialog,并且从区域AP中选择绘制点
    public LinearLayout addPositionLayout;
    /**
     * Created lazily on the first showSearchTypePopup call and reused afterwards.
     */
    public PopupWindow searchPopupWindow;


    /**
     * Taken from the sticky parameter message along with shopInfo and room.
     */
    public List<WeakSignalAp> weakSignalAps;

    /**
     * shopInfo and room come from onParamsEvent. When either is null, initView returns before
     * binding views or sending any request. userInfo is set by requestWithLoginCookie after a
     * background login.
     */
    public ShopInfoBean shopInfo;
    public Room room;
    public RegionInfo regionInfo;
    public UserInfoBean userInfo;
    public LinearLayout positionLayout;

    /**
     * Request codes handed to PermissionUtil and matched again in onRequestPermissionsResult.
     */
    public static final byte CAMERA_PERMISSION_CODE = 102;
    public static final byte STORAGE_PERMISSION_CODE = 101;


    /**
     * Label flips between open and close texts as the sheet expands and collapses.
     */
    public TextView regionApButton;

    /**
     * 用于确定图片大小
     */
    public float imageHeight;
    /**
     * Pixel size of the last map bitmap loaded. addEngineeringPoint divides plan pixel coordinates
     * by these values to get fractions of the image, so they stay 0 until a bitmap has loaded.
     */
    public float imageWidth;


    /**
     * One HUD shared by every request. showHud only shows it when it is not already showing, so
     * overlapping requests do not stack dialogs.
     */
    public KProgressHUD progressHud;

    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * AP that the position dialog, detail lookup and delete act on. It is replaced by icon taps,
     * list taps and unjoined-AP picks, and set to null by the add-position button.
     */
    public CurrentApInfo selectedAp;

    /**
     * Cookie for the engineering-survey endpoints. It is joined with userInfo's cookie in each
     * request. When it is empty, cloud sync always starts a background login.
     */
    public String cookie;

    /**
     * regionApList is the full region list that the search filter reads from. Both region lists
     * are replaced with fresh empty lists on every loadRegionApInfo.
     */
    public List<CurrentApInfo> regionApList;//区域已配置的ap展示
    public List<CurrentApInfo> apList;//地图上展示的点
    public List<CurrentApInfo> areaApList;

    /**
     * Points drawn as icons. They are added when the map layout reports ready, and again after a
     * non-refresh map load once the bitmap size is known.
     */
    public List<PointInfo> pointInfos;

    public AdapterShopHealthRegionAp regionApAdapter;
    public AdapterSelectProject projectAdapter;

    // 选择的点-地图去定位
    public PointInfo selectedPoint;

    public ImageView searchBottomTriangleView;
    /**
     * Icon the user dropped while placing a point. Only the latest tap is kept; each new tap
     * removes the previous icon first.
     */
    public PointInfo pendingPoint;

    /**
     * Compared with the current time in the cloud-sync click. A gap of more than 20 minutes forces
     * a fresh background login.
     */
    public long lastSyncTime;

    // 第二层管理弹窗
    public EditDialog renameDialog;

    /**
     * URLs of the three map variants. loadMapImage treats an empty URL, or one containing "can not
     * find", as no image.
     */
    public String originalMapUrl;
    public String simulationMapUrl;
    public String weakFieldMapUrl;


    /**
     * Mirrors the latest state reported to BottomSheetStateListener. It starts collapsed because
     * the callback only fires on changes.
     */
    public int bottomSheetState;
    /**
     * showOperatePopup and showApEditPopup each build a new popup and store it here, so the field
     * always refers to the one opened most recently.
     */
    public PopupWindow operatePopupWindow;
    public View operateView;
    public ImageView topTriangleView;
    public ImageView bottomTriangleView;


    /**
     * Applied to the SN field of every position dialog.
     */
    public final ApSnTransformationMethod apSnTransformation = new ApSnTransformationMethod();

    /**
     * Holds the 6-second weak-signal polling subscription. onDestroy clears it.
     */
    public CompositeDisposable refreshDisposable;
    /**
     * Replaced with a new empty list on each loadRegionApInfo.
     */
    public ArrayList iconList;


    @Override
    public int getContentView() {
        return R.layout.fragment_shop_health_manage_region_map;
    }

    /**
     * Binds views and listeners, then starts the first AP load and the polling timer. Both of
     * these read shopInfo and room, so the early return below also keeps them from running without
     * parameters.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (shopInfo == null || room == null) {
            return;
        }
        initBackView(this);
        initImageOperateView(R.mipmap.ap_position_operate_img, this);
        addPositionLayout = findViewById(R.id.health_manage_add_position);
        apCardView = findViewById(R.id.ap_card);
        apNameView = findViewById(R.id.ap_name);
        apEditView = findViewById(R.id.ap_edit);
        apSnTextView = findViewById(R.id.ap_sn);
        alarmView = findViewById(R.id.alarm);
        positionNameView = findViewById(R.id.position_name);
        apListView = findViewById(R.id.ap_list);
        positionLayout = findViewById(R.id.ps_layout);
        noPositionView = findViewById(R.id.no_position);
        apStatusImageView = findViewById(R.id.ap_status_img);
        findApEditView = findViewById(R.id.find_ap);
        findApCancelView = findViewById(R.id.find_ap_cancel);
        searchTypeLayout = findViewById(R.id.search_type);
        searchNameView = findViewById(R.id.search_name);
        engineerCardView = findViewById(R.id.position_engineer);
        // The AP list lives in a bottom sheet. Its state callback drives the toggle button text,
        // the engineering card and keyboard dismissal.
        bottomSheetBehavior = BottomSheetBehavior.from((LinearLayout) findViewById(R.id.list_layout));
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetStateListener());
        bgLayout = findViewById(R.id.lLayout_bg);
        regionImageLayout = findViewById(R.id.region_ap_photo);
        regionApButton = findViewById(R.id.health_manage_region_click_region_ap);
        originalDrawingView = findViewById(R.id.original_drawing);
        simulationDiagramView = findViewById(R.id.simulation_diagram);
        weakFieldDiagramView = findViewById(R.id.weak_field_diagram);
        apDetailLayout = findViewById(R.id.ap_detail);
        apStaCountView = findViewById(R.id.ap_sta_count);
        apUpView = findViewById(R.id.ap_up);
        apDownView = findViewById(R.id.ap_down);
        // These buttons belong to the placing overlay, whose generic dialog layout gets its texts
        // here.
        TextView btn_neg = findViewById(R.id.btn_neg);
        TextView txt_msg = findViewById(R.id.txt_msg);
        TextView btn_pos = findViewById(R.id.btn_pos);
        txt_msg.setText(R.string.please_click_location);
        btn_neg.setText(R.string.oasis_app_cancel);
        btn_pos.setText(R.string.oasis_app_sure);

        // Matches the sheet's starting position, so the first toggle click expands it.
        bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED;
        bgLayout.setVisibility(View.GONE);

        regionApAdapter = new AdapterShopHealthRegionAp(mActivity, R.layout.item_region_ap);
        apListView.setLayoutManager(new LinearLayoutManager(mActivity));
        apListView.setAdapter(regionApAdapter);
        findViewById(R.id.health_manage_region_click_region_ap).setOnClickListener(this);
        findViewById(R.id.health_manage_upload_map).setOnClickListener(this);
        findViewById(R.id.health_manage_cloud_sync).setOnClickListener(this);
        bgLayout.setOnClickListener(this);
        searchTypeLayout.setOnClickListener(this);
        addPositionLayout.setOnClickListener(this);
        btn_neg.setOnClickListener(this);
        btn_pos.setOnClickListener(this);
        weakFieldDiagramView.setOnClickListener(this);
        simulationDiagramView.setOnClickListener(this);
        originalDrawingView.setOnClickListener(this);
        initTitleView(room.getArea());
        // Indeterminate spinner that the user can cancel, shared by every request below.
        progressHud = KProgressHUD.create(mActivity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(mActivity.getString(R.string.device_replace_get_info)).setCancellable(true)
                .setAnimationSpeed(2).setDimAmount(0.5f);
        apCardView.setOnClickListener(this);
        // Clearing the text also fires the text watcher, which restores the full list.
        findApCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findApEditView.setText("");
                findApCancelView.setVisibility(View.GONE);
            }
        });
        // Filters the region list as the user types. The match is a case-insensitive substring on
        // name or SN, depending on apSearchType. For example, the key "ap-1" matches the name
        // "Lobby-AP-12". An empty key restores regionApList.
        findApEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (isAddPosition != 0) {
                    return;
                }
                if (findApEditView.getText().toString().length() > 0) {
                    findApCancelView.setVisibility(View.VISIBLE);
                } else {
                    findApCancelView.setVisibility(View.GONE);
                }
                // Uses the fragment as the monitor, which is the same one the unjoined-AP filter
                // uses.
                synchronized (ShopHealthManageRegionMapFragment.this) {
                    String key = findApEditView.getText().toString().trim().toLowerCase();
                    if (TextUtils.isEmpty(key)) {
                        regionApAdapter.setData(regionApList);
                    } else {
                        List<CurrentApInfo> newApList = new ArrayList<>();
                        // regionApList is first assigned by loadRegionApInfo at the end of
                        // initView, before any typing can fire this watcher.
                        for (CurrentApInfo resource : regionApList) {
                            if (apSearchType == 0) {
                                if (!TextUtils.isEmpty(resource.getApName()) && resource.getApName().toLowerCase().contains(key)) {
                                    newApList.add(resource);
                                }
                            } else {
                                if (!TextUtils.isEmpty(resource.getApSN()) && resource.getApSN().toLowerCase().contains(key)) {
                                    newApList.add(resource);
                                }
                            }
                        }
                        regionApAdapter.setData(newApList);
                    }
                }
            }
        });

        // Expands the sheet when the search box gains focus, so the filtered list is visible while
        // typing. This is skipped in placing mode.
        findApEditView.setOnFocusChangeListener((v, hasFocus) -> {
            if (isAddPosition != 0) {
                return;
            }
            if (hasFocus) {
                if (bottomSheetState != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // A tap on an empty part of the map first dismisses the card and its location marker. In
        // placing mode it also swaps the previous pending icon for one at the new spot, so only
        // one pending icon ever exists.
        regionImageLayout.setOnImageClickListener(point -> {
            if (apCardView.getVisibility() == View.VISIBLE) {
                apCardView.setVisibility(View.GONE);
                if (selectedPoint != null) {
                    regionImageLayout.removeLocation(selectedPoint);
                }
            }
            if (isAddPosition != 0) {
                if (pendingPoint != null) {
                    regionImageLayout.removeLastIcon();
                }
                pendingPoint = point;
                regionImageLayout.addIcon(point);
            }
        });

        // Tapping the same point object again toggles the card, and tapping another point shows
        // it. In both cases selectedAp is rebuilt from the point's fields. When the card ends up
        // visible, a silent lookup by SN follows. When it ends up hidden, the HUD shown at the
        // start is dismissed here instead.
        regionImageLayout.setOnIconClickListener(new HealthImageDotLayout.OnIconClickListener() {
            @Override
            public void onIconClick(PointInfo point) {
                if (isAddPosition != 0) {
                    return;
                }
                showHud(progressHud);
                // A reference comparison: only the very same PointInfo instance counts as a repeat
                // tap.
                if (selectedPoint != null && selectedPoint == point) {
                    if (apCardView.getVisibility() == View.VISIBLE) {
                        apCardView.setVisibility(View.GONE);
                        regionImageLayout.removeLocation(point);
                    } else {
                        apCardView.setVisibility(View.VISIBLE);
                        regionImageLayout.location(point);
                    }
                } else {
                    apCardView.setVisibility(View.VISIBLE);
                    regionImageLayout.location(point);
                }
                selectedAp = new CurrentApInfo();
                selectedAp.setApName(point.getApName());
                selectedAp.setPointId(point.getPointId());
                selectedAp.setPointName(point.getPointName());
                selectedAp.setApSN(point.getApSN());
                selectedAp.setAlarm(point.getAlarm());
                fillApInfoViews(ShopHealthManageRegionMapFragment.this, selectedAp);
                selectedPoint = point;
                if (apCardView.getVisibility() == View.VISIBLE) {
                    apDetailLayout.setVisibility(View.GONE);
                    apSnTextView.setVisibility(View.VISIBLE);
                    requestApInfoBySn(point.getApSN(), true);
                } else {
                    ProgressUtil.hudDismiss(progressHud);
                }

            }
        });

        apEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showApEditPopup(apEditView);
            }
        });
        // Icons need the measured layout to be placed, and pointInfos may already be filled before
        // the view is ready.
        regionImageLayout.setOnLayoutReadyListener(() -> {
            if (pointInfos != null && pointInfos.size() > 0) {
                regionImageLayout.addIcons(pointInfos);
            }
        });


        // Three cases for a list tap. An AP with no point, in an area that has a map, enters
        // placing mode 2: the user taps the map and then confirms. An AP with no point and no map
        // just shows its card with no position. An AP with a point is located on the map.
        regionApAdapter.setClickListener(new AdapterShopHealthRegionAp.Onclick() {
            @Override
            public void click(CurrentApInfo ap) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                selectedAp = ap;
                if (TextUtils.isEmpty(ap.getPointName())) {//未加入平面图中
                    if (regionInfo != null && !TextUtils.isEmpty(regionInfo.getAreaMap())) {//区域有平面图，去添加位置
                        isAddPosition = 2;//去添加
                        apCardView.setVisibility(View.GONE);
                        if (selectedPoint != null) {
                            regionImageLayout.removeLocation(selectedPoint);
                        }
                        bgLayout.setVisibility(View.VISIBLE);
                    } else {
                        apCardView.setVisibility(View.VISIBLE);
                        PointInfo point = new PointInfo();
                        point.setApName(ap.getApName());
                        point.setPointId(ap.getPointId());
                        point.setPointName(ap.getPointName());
                        point.setApSN(ap.getApSN());
                        point.setAlarm(ap.getAlarm());
                        fillApInfoViews(ShopHealthManageRegionMapFragment.this, selectedAp);
                        regionImageLayout.location(point);
                        selectedPoint = point;
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                } else {
                    apCardView.setVisibility(View.VISIBLE);
                    PointInfo point = new PointInfo();
                    point.setApName(ap.getApName());
                    point.setPointId(ap.getPointId());
                    point.setPointName(ap.getPointName());
                    point.setApSN(ap.getApSN());
                    point.setAlarm(ap.getAlarm());
                    fillApInfoViews(ShopHealthManageRegionMapFragment.this, selectedAp);
                    regionImageLayout.location(point);
                    selectedPoint = point;
                }
                // The card is visible only in the two locating branches; mode 2 hides it, so no
                // lookup runs while placing.
                if (apCardView.getVisibility() == View.VISIBLE) {
                    apDetailLayout.setVisibility(View.GONE);
                    apSnTextView.setVisibility(View.VISIBLE);
                    requestApInfoBySn(ap.getApSN(), true);
                }

            }
        });

        loadRegionApInfo(true);


        // Polls weak-signal data every 6000 ms. The callback reads shopInfo, which the early
        // return in initView guarantees is set.
        refreshDisposable = RxTimerUtil.interval(6000, new RxTimerUtil.IRNext() {
            @Override
            public void doNext(Object o) {
                requestProblemApDetail(ShopHealthManageRegionMapFragment.this);
            }

            @Override
            public void cancel(Disposable d) {

            }
        });
    }

    /**
     * Code 11 matches the forResult(11) of the Matisse picker started by the upload-map click.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            uploadSelectedImages(data);
        }
    }


    /**
     * Routes every click registered with this fragment. The isClickIllegal guard from the base
     * class drops clicks it rejects before any branch runs.
     */
    @Override
    public void onClick(View v) {
        if (isClickIllegal()) return;
        if (R.id.back == v.getId()) {
            mActivity.finishCurrFragment();
        } else if (R.id.health_manage_region_click_region_ap == v.getId()) {
            // Intermediate states such as dragging or settling match neither branch, so the click
            // does nothing then.
            if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } else if (R.id.health_manage_add_position == v.getId()) {
            // Points can only be placed on an uploaded map, so without one a toast is shown and
            // the mode is not entered.
            if (regionInfo == null || TextUtils.isEmpty(regionInfo.getAreaMap())) {
                ToastUtil.showToastBottom(R.string.oasis_no_map_in_area);
                return;
            }
            // Enters mode 1 from a clean state: no pending icon, no selected point or AP, and the
            // overlay shown.
            pendingPoint = null;
            isAddPosition = 1;
            apCardView.setVisibility(View.GONE);
            if (selectedPoint != null) {
                regionImageLayout.removeLocation(selectedPoint);
                selectedPoint = null;
            }
            selectedAp = null;
            bgLayout.setVisibility(View.VISIBLE);
        } else if (R.id.health_manage_cloud_sync == v.getId()) {
            // Logs in again when the last sync is more than 1,200,000 ms old or there is no
            // cookie. Otherwise it reuses the cookie to fetch projects directly. For example, a
            // sync 10 minutes ago gives 600,000 ms, which is under the limit. Math.abs keeps a
            // clock moved backwards from counting as recent.
            if (Math.abs(System.currentTimeMillis() - lastSyncTime) > 20 * 60 * 1000 || TextUtils.isEmpty(cookie)) {
                showHud(progressHud);
                backstageLogin();
            } else {
                showHud(progressHud);
                // The user name is substituted into the path. The cookie sent is the stored
                // session cookie joined with userInfo's cookie, or with an empty string when no
                // user is known.
                String url = UrlBuilder.build(new StringBuilder(), "/wss/wom/project/{userName}.json").replace("{userName}", UserManager.getUserName());
                EngineeringMethods.getProject(new ProjectResponseObserver(this), url, cookie + "; " + (userInfo != null ? userInfo.getCookie() : ""));
            }
        } else if (R.id.health_manage_upload_map == v.getId()) {
            // Continues only when both the storage and camera checks pass. The outcome of any
            // permission prompt comes back through onRequestPermissionsResult.
            if (!checkPermission()) {
                return;
            }
            String message = getString(R.string.replacement_plan_only_supports);
            // After the notice, opens a picker limited to one PNG or JPEG image, with camera
            // capture off and portrait orientation. The result returns to onActivityResult with
            // code 11.
            ViewUtil.showNoticeDialog(mActivity, message, true, v1 -> {
                Set<com.zhihu.matisse.MimeType> mimeTypeSet = new HashSet<>();
                mimeTypeSet.add(com.zhihu.matisse.MimeType.PNG);
                mimeTypeSet.add(com.zhihu.matisse.MimeType.JPEG);
                Matisse
                        .from(ShopHealthManageRegionMapFragment.this)
                        .choose(mimeTypeSet)
                        .countable(true)
                        .maxSelectable(1)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true, getString(R.string.oasis_file_provider)))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .imageEngine(new GlideEngine())
                        .forResult(11);
            });
        } else if (R.id.btn_neg == v.getId()) {
            // Cancels placing: removes the pending icon if one was dropped and returns to mode 0.
            bgLayout.setVisibility(View.GONE);
            if (pendingPoint != null) {
                regionImageLayout.removeLastIcon();
            }
            pendingPoint = null;
            isAddPosition = 0;
        } else if (R.id.btn_pos == v.getId()) {
            // Confirms placing. Mode 1 opens the dialog as a new point (mode 0), where the AP is
            // chosen through the scan picker. Mode 2 first copies the chosen AP's SN, name and
            // alarm onto the pending point and opens dialog mode 2. With no pending point the
            // overlay simply closes. The mode resets either way.
            bgLayout.setVisibility(View.GONE);
            if (pendingPoint != null) {
                if (isAddPosition == 1) {
                    showPositionDialog(pendingPoint, 0);
                } else if (isAddPosition == 2) {
                    pendingPoint.setApSN(selectedAp.getApSN());
                    pendingPoint.setApName(selectedAp.getApName());
                    pendingPoint.setAlarm(selectedAp.getAlarm());
                    showPositionDialog(pendingPoint, 2);
                }
            }
            isAddPosition = 0;
        } else if (R.id.ap_card == v.getId()) {
            // Tapping the card runs a non-silent lookup, which opens the AP detail screen on
            // success.
            requestApInfoBySn(selectedAp.getApSN(), false);
        } else if (R.id.search_type == v.getId()) {
            showSearchTypePopup(searchTypeLayout);
        } else if (R.id.operate_image_view == v.getId()) {
            showOperatePopup(findViewById(R.id.operate_image_view));
        } else if (R.id.original_drawing == v.getId()) {
            // Each tab loads its map with isRefresh true, so existing icons are not added again.
            // It then highlights the chosen tab and resets the other two.
            loadMapImage(originalMapUrl, true);
            originalDrawingView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.engineering_survey_img_bg, null));
            originalDrawingView.setTextColor(getResources().getColor(R.color.blank, null));
            simulationDiagramView.setBackground(null);
            simulationDiagramView.setTextColor(getResources().getColor(R.color.text_color_333, null));
            weakFieldDiagramView.setBackground(null);
            weakFieldDiagramView.setTextColor(getResources().getColor(R.color.text_color_333, null));
        } else if (R.id.simulation_diagram == v.getId()) {
            loadMapImage(simulationMapUrl, true);
            originalDrawingView.setBackground(null);
            originalDrawingView.setTextColor(getResources().getColor(R.color.text_color_333, null));
            simulationDiagramView.setBackground(getResources().getDrawable(R.drawable.engineering_survey_img_bg, null));
            simulationDiagramView.setTextColor(getResources().getColor(R.color.blank, null));
            weakFieldDiagramView.setBackground(null);
            weakFieldDiagramView.setTextColor(getResources().getColor(R.color.text_color_333, null));
        } else if (R.id.weak_field_diagram == v.getId()) {
            loadMapImage(weakFieldMapUrl, true);
            originalDrawingView.setBackground(null);
            originalDrawingView.setTextColor(getResources().getColor(R.color.text_color_333, null));
            simulationDiagramView.setBackground(null);
            simulationDiagramView.setTextColor(getResources().getColor(R.color.text_color_333, null));
            weakFieldDiagramView.setBackground(getResources().getDrawable(R.drawable.engineering_survey_img_bg, null));
            weakFieldDiagramView.setTextColor(getResources().getColor(R.color.blank, null));
        }
    }

    /**
     * Registering here lets the sticky ShopHealthRegionMessage arrive at once, filling shopInfo
     * and room before the view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Drops the sticky ShopHealthMessage, unregisters, and disposes the polling timer so it stops
     * calling back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().removeStickyEvent(ShopHealthMessage.class);
        EventBus.getDefault().unregister(this);
        if (refreshDisposable != null) {
            refreshDisposable.clear();
        }
        super.onDestroy();
    }

    /**
     * Removes the sticky event after reading it, so a later instance of this screen does not
     * receive stale parameters.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ShopHealthRegionMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopBean();
        room = message.getRoom();
        weakSignalAps = message.getCurrDetail();
    }

    @Override
    public IItemEnclosureFragmentPresenter initPresenter() {
        return new ItemEnclosurePresenter(this);
    }

    /**
     * When a permission is still denied after the prompt, offers a dialog that leads to the app's
     * settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (CAMERA_PERMISSION_CODE == requestCode) {
            if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(mActivity, R.string.oasis_no_permission_camera, true
                        , v -> PermissionUtil.goToSettingPermission(mActivity));
            }
        } else if (STORAGE_PERMISSION_CODE == requestCode) {
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(mActivity, R.string.oasis_no_permission_external_storage, true
                        , v -> PermissionUtil.goToSettingPermission(mActivity));
            }
        }
    }

    /**
     * After the presenter uploads the chosen image, saves its cloud path as the area map. The
     * literal "null" strings passed as simulation and weak-field URLs are the values the sheet
     * listener treats as "no engineering map". show=false makes updateMap reload the area
     * afterwards.
     */
    @Override
    public void uploadFileSuccess(EnclosureBean bean) {
        updateMap(false, bean.getCloudFilePath(), "null", "null", null);
    }

    @Override
    public void uploadFileFailure(int code, String message) {
        ViewUtil.showNoticeDialog(mActivity, message);
    }

    @Override
    public void submitProjectDetailSuccess() {
    }

    @Override
    public void submitProjectDetailFailure(int code, String message) {
    }

    /**
     * Closes the operate popup before opening the rename dialog. The entered name is handled by
     * AreaNameInputListener.
     */
    private void showRenameDialog(View view) {
        operatePopupWindow.dismiss();
        renameDialog = ViewUtil.showEditDialog(
                mActivity,
                getString(R.string.oasis_app_edit),
                room.getArea(),
                new AreaNameInputListener(this)
        );
    }

    /**
     * Popup from the title's operate icon with two items, rename area and delete area. It shares
     * its layout with showApEditPopup. The offsets centre the popup's arrow on the anchor. For
     * example, with x200=200, x30=30 and a 40 px wide anchor, offsetX is -(200-30-15-20) = -135.
     * When the anchor sits in the bottom fifth of the screen (screen 2000 px, anchor at y=1700:
     * 300 < 400), the popup opens above it and the lower arrow is shown instead.
     */
    public final void showOperatePopup(View view) {
        int devX30 = mActivity.getResources().getDimensionPixelSize(R.dimen.x30);
        int devX200 = mActivity.getResources().getDimensionPixelSize(R.dimen.x200);
        int devX90 = mActivity.getResources().getDimensionPixelSize(R.dimen.x90);
        operateView = View.inflate(mActivity, R.layout.popup_sub_account_project_operate, null);
        operatePopupWindow = new PopupWindow(operateView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        topTriangleView = operateView.findViewById(R.id.top_triangle_view);
        bottomTriangleView = operateView.findViewById(R.id.bottom_triangle_view);
        PopupWindowUtil.setBackgroundColor(0, operatePopupWindow);
        operateView.findViewById(R.id.line_view_1).setVisibility(View.GONE);
        operateView.findViewById(R.id.invite_code_view).setVisibility(View.GONE);

        TextView editView = operateView.findViewById(R.id.edit_project_view);
        editView.setText(R.string.oasis_modify_name);
        editView.setOnClickListener(this::showRenameDialog);
        TextView deleteView = operateView.findViewById(R.id.delete_project_view);
        deleteView.setText(R.string.oasis_xtcs_delete_area);
        deleteView.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
        deleteView.setOnClickListener(v -> {
            operatePopupWindow.dismiss();
            // Inserts the area name into the confirmation text. The actual deletion is left to
            // DeleteAreaConfirmListener.
            String content = String.format(getString(R.string.oasis_if_delete_area), room.getArea());
            ViewUtil.showNoticeDialog(mActivity, content, true, new DeleteAreaConfirmListener(this));
        });


        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];

        int offsetX = -(devX200 - devX30 - devX30 / 2 - view.getWidth() / 2);

        int ScreenH = DisplayUtil.getScreenHeightPixel(mActivity);

        int offsetY = -(view.getHeight() / 2 + mActivity.getResources().getDimensionPixelSize(R.dimen.x5));
        if (ScreenH - y < ScreenH / 5) {//底部位置不够，放上
            offsetY = -(view.getHeight() / 2 + devX30 / 2 + devX90 * 2 + mActivity.getResources().getDimensionPixelSize(R.dimen.x10));
            topTriangleView.setVisibility(View.GONE);
            bottomTriangleView.setVisibility(View.VISIBLE);
        } else {
            topTriangleView.setVisibility(View.VISIBLE);
            bottomTriangleView.setVisibility(View.GONE);
        }
        operatePopupWindow.showAsDropDown(view, offsetX, offsetY);
    }

    /**
     * Shows a map variant. Glide loads the bitmap only to record its pixel size; regionImageLayout
     * displays the URL itself. When isRefresh is false, icons are added once the size is known,
     * and the isDestroyView guard skips this if the view is already gone. Hiding positionLayout
     * removes the no-map hint.
     */
    public final void loadMapImage(String url, boolean isRefresh) {
        if (TextUtils.isEmpty(url) || url.contains("can not find")) {
            ToastUtil.showToastBottom(R.string.oasis_image_not_find);
        } else {
            Glide.with(mActivity).asBitmap().load(url).into(new OasisTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (!isDestroyView) {
                        imageWidth = resource.getWidth();
                        imageHeight = resource.getHeight();
                        if (!isRefresh) {
                            if (pointInfos != null && pointInfos.size() > 0) {
                                regionImageLayout.addIcons(pointInfos);
                            }
                        }
                    }
                }
            });
            regionImageLayout.setImage(url);
            positionLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Popup from the card's edit icon, built like showOperatePopup. The first item opens the
     * position dialog in mode 1 (edit, with delete) for selectedPoint. The second item runs a
     * non-silent detail lookup for selectedAp.
     */
    public final void showApEditPopup(ImageView view) {
        int devX30 = mActivity.getResources().getDimensionPixelSize(R.dimen.x30);
        int devX200 = mActivity.getResources().getDimensionPixelSize(R.dimen.x200);
        int devX90 = mActivity.getResources().getDimensionPixelSize(R.dimen.x90);
        operateView = View.inflate(mActivity, R.layout.popup_sub_account_project_operate, null);
        operatePopupWindow = new PopupWindow(operateView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        topTriangleView = operateView.findViewById(R.id.top_triangle_view);
        bottomTriangleView = operateView.findViewById(R.id.bottom_triangle_view);
        PopupWindowUtil.setBackgroundColor(0, operatePopupWindow);
        TextView editView = operateView.findViewById(R.id.edit_project_view);
        operateView.findViewById(R.id.line_view_1).setVisibility(View.GONE);
        operateView.findViewById(R.id.invite_code_view).setVisibility(View.GONE);
        editView.setText(R.string.oasis_app_edit);
        editView.setOnClickListener(v -> {
            operatePopupWindow.dismiss();
            showPositionDialog(selectedPoint, 1);
        });
        TextView deleteView = operateView.findViewById(R.id.delete_project_view);
        deleteView.setText(R.string.msp_report_problem_list_detail);
        deleteView.setOnClickListener(v -> {
            operatePopupWindow.dismiss();
            requestApInfoBySn(selectedAp.getApSN(), false);
        });


        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];

        int offsetX = -(devX200 - devX30 - devX30 / 2 - view.getWidth() / 2);

        int ScreenH = DisplayUtil.getScreenHeightPixel(mActivity);

        int offsetY = -(view.getHeight() / 2 + mActivity.getResources().getDimensionPixelSize(R.dimen.x5));
        if (ScreenH - y < ScreenH / 5) {//底部位置不够，放上
            offsetY = -(view.getHeight() / 2 + devX30 / 2 + devX90 * 2 + mActivity.getResources().getDimensionPixelSize(R.dimen.x10));
            topTriangleView.setVisibility(View.GONE);
            bottomTriangleView.setVisibility(View.VISIBLE);
        } else {
            topTriangleView.setVisibility(View.VISIBLE);
            bottomTriangleView.setVisibility(View.GONE);
        }

        operatePopupWindow.showAsDropDown(view, offsetX, offsetY);
    }

    /**
     * Dialog for choosing an AP that has no point yet, searched across the whole shop (areaId
     * "All"). Picking one sets selectedAp and writes its name and SN into the open position
     * dialog's fields, so it must only be opened from showPositionDialog. show() comes first so
     * the window exists before its content is replaced.
     */
    public final void showUnApListDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.show();
        dialog.setCancelable(false);

        View publishGroupView = View.inflate(mActivity, R.layout.dialog_ap_list, null);
        unApListView = publishGroupView.findViewById(R.id.un_ap_list);
        unApEmptyLayout = publishGroupView.findViewById(R.id.nothing_layout);
        searchTypeUnApLayout = publishGroupView.findViewById(R.id.search_type_un_ap);
        unSearchNameView = publishGroupView.findViewById(R.id.search_name);
        unApEditView = publishGroupView.findViewById(R.id.find_ap);
        unApCancelView = publishGroupView.findViewById(R.id.find_ap_cancel);
        unApAdapter = new AdapterShopHealthRegionSelectAp(mActivity, R.layout.item_region_ap_select);
        unApListView.setLayoutManager(new LinearLayoutManager(mActivity));
        unApListView.setAdapter(unApAdapter);
        unApSearchType = 0;
        unjoinedApList = new ArrayList<>();
        unApCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unApEditView.setText("");
                unApCancelView.setVisibility(View.GONE);
            }
        });
        searchTypeUnApLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchTypePopup(searchTypeUnApLayout);
            }
        });
        unApEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (unApEditView.getText().toString().length() > 0) {
                    unApCancelView.setVisibility(View.VISIBLE);
                } else {
                    unApCancelView.setVisibility(View.GONE);
                }
                // Same case-insensitive substring filter as the region list, but it uses
                // unApSearchType and tolerates a null list.
                synchronized (ShopHealthManageRegionMapFragment.this) {
                    String key = unApEditView.getText().toString().trim().toLowerCase();
                    if (TextUtils.isEmpty(key)) {
                        unApAdapter.setData(unjoinedApList);
                    } else {
                        List<CurrentApInfo> newResLists = new ArrayList<>();
                        if (unjoinedApList != null) {
                            for (CurrentApInfo resource : unjoinedApList) {
                                if (unApSearchType == 0) {
                                    if (!TextUtils.isEmpty(resource.getApName()) && resource.getApName().toLowerCase().contains(key)) {
                                        newResLists.add(resource);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(resource.getApSN()) && resource.getApSN().toLowerCase().contains(key)) {
                                        newResLists.add(resource);
                                    }
                                }
                            }
                        }
                        unApAdapter.setData(newResLists);
                    }
                }
            }
        });

        unApAdapter.setClickListener(new AdapterShopHealthRegionSelectAp.Onclick() {
            @Override
            public void click(CurrentApInfo ap) {
                selectedAp = ap;
                positionDescView.setText(ap.getApName());
                apSnView.setText(ap.getApSN());
                dialog.dismiss();
            }
        });
        RequestApInfo request = new RequestApInfo();
        request.setAreaId("All");
        request.setShopId(shopInfo.getShopId() + "");
        showHud(progressHud);
        EngineeringMethods.unjoinedAPInfo(new ApListResponseObserver(this), CommonConstants.getBaseUrl() + "/v3/apmonitor/version/3.0/tag/unjoinedAPInfo", request);

        TextView cancel = publishGroupView.findViewById(R.id.iv_cancel_dialog);
        cancel.setOnClickListener(v -> dialog.dismiss());
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText bring up the soft keyboard.
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().setContentView(publishGroupView);
    }

    /**
     * Resolves each picked URI to a file path, compresses the file, then hands it to the presenter
     * for upload. The picker allows only one image. The compress callback is skipped once the view
     * is destroyed. Success continues in uploadFileSuccess.
     */
    public final void uploadSelectedImages(Intent data) {
        List<Uri> uris = Matisse.obtainResult(data);
        if (!ArrayUtil.isEmpty(uris)) {
            for (Uri uri : uris) {
                String realPathFromUri = RealPathFromUriUtil.getRealPathFromUri(getActivity(), uri);
                EnclosureBean bean = new EnclosureBean();
                bean.setImage(true);
                bean.setNeedUpload(true);
                bean.setLocalFilePath(realPathFromUri);
                ImageCompressUtil.compressImage(mActivity, bean.getLocalFilePath(), (status, realPath) -> {
                    if (!isDestroyView && mPresenter != null) {
                        bean.setLocalFilePath(realPath);
                        mPresenter.uploadFile(bean.isImage(), bean);
                    }
                });
            }
        }
    }

    /**
     * Fills the card from an AP. The status icon is overwritten step by step, so the last matching
     * rule wins: default, then no point, then no SN, then alarm. For example, an AP with no point,
     * an SN and alarm 1 ends up with alarm_ap. A missing name or SN shows the default_count_1
     * text.
     */
    public static void fillApInfoViews(ShopHealthManageRegionMapFragment fragment, CurrentApInfo apInfo) {
        fragment.apStatusImageView.setImageResource(R.mipmap.position_ap);
        if (TextUtils.isEmpty(apInfo.getPointName())) {
            fragment.positionNameView.setText("-");
            fragment.noPositionView.setVisibility(View.VISIBLE);
            fragment.apStatusImageView.setImageResource(R.mipmap.no_position_ap_1);
        } else {
            fragment.positionNameView.setText(apInfo.getPointName());
            fragment.noPositionView.setVisibility(View.GONE);
        }
        String apName = fragment.getString(R.string.ap_name_tool) + (TextUtils.isEmpty(apInfo.getApName()) ? fragment.getString(R.string.default_count_1) : apInfo.getApName());
        fragment.apNameView.setText(apName);
        String sn = fragment.getString(R.string.oasis_sn_colon);
        if (TextUtils.isEmpty(apInfo.getApSN())) {
            sn = StringBuilderUtil.startBuilder(sn).append(fragment.getString(R.string.default_count_1)).toString();
            fragment.apStatusImageView.setImageResource(R.mipmap.no_position_ap);
        } else {
            sn = StringBuilderUtil.startBuilder(sn).append(apInfo.getApSN()).toString();
        }
        fragment.apSnTextView.setText(sn);
        if (apInfo.getAlarm() != 0) {
            fragment.alarmView.setVisibility(View.VISIBLE);
            fragment.apStatusImageView.setImageResource(R.mipmap.alarm_ap);
        } else {
            fragment.alarmView.setVisibility(View.GONE);
        }
    }

    /**
     * The && short-circuits, so camera permission is only checked once storage permission passes.
     */
    public boolean checkPermission() {
        //需要内存读写和相机权限
        return PermissionUtil.checkExternalStoragePermission(mActivity, this, STORAGE_PERMISSION_CODE)
                && PermissionUtil.checkCameraPermission(mActivity, this, CAMERA_PERMISSION_CODE);
    }

    /**
     * One popup serves both search boxes. The anchor's id decides whether the region search or the
     * unjoined-AP search changes mode. The click listeners are reassigned on every call so they
     * capture the current anchor. Switching mode clears that box's text, which makes its watcher
     * restore the unfiltered list. Placement uses the same offset rules as showOperatePopup.
     */
    public final void showSearchTypePopup(LinearLayout layout) {
        int devX30 = getResources().getDimensionPixelSize(R.dimen.x30);
        int devX200 = getResources().getDimensionPixelSize(R.dimen.x200);
        int devX90 = getResources().getDimensionPixelSize(R.dimen.x90);
        if (searchPopupWindow == null) {
            View popupView = View.inflate(mActivity, R.layout.popup_search_ap, null);
            searchPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            searchTopTriangleView = popupView.findViewById(R.id.top_triangle_view);
            searchBottomTriangleView = popupView.findViewById(R.id.bottom_triangle_view);
            searchByNameView = popupView.findViewById(R.id.edit_project_view);
            searchBySnView = popupView.findViewById(R.id.delete_project_view);
        }
        searchByNameView.setOnClickListener(v -> {
            searchPopupWindow.dismiss();
            // The popup closes even when the debounce check then drops the click.
            if (isClickIllegal()) return;
            if (layout.getId() == R.id.search_type_un_ap) {
                unApSearchType = 0;
                unApEditView.setText("");
                unApCancelView.setVisibility(View.GONE);
                unSearchNameView.setText(R.string.oasis_by_ap_name);
            } else {
                apSearchType = 0;
                findApEditView.setText("");
                findApCancelView.setVisibility(View.GONE);
                searchNameView.setText(R.string.oasis_by_ap_name);
            }
        });
        searchBySnView.setOnClickListener(v -> {
            searchPopupWindow.dismiss();
            if (isClickIllegal()) return;
            if (layout.getId() == R.id.search_type_un_ap) {
                unApSearchType = 1;
                unApEditView.setText("");
                unApCancelView.setVisibility(View.GONE);
                unSearchNameView.setText(R.string.oasis_by_ap_sn);
            } else {
                apSearchType = 1;
                findApEditView.setText("");
                findApCancelView.setVisibility(View.GONE);
                searchNameView.setText(R.string.oasis_by_ap_sn);
            }
        });

        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        int y = location[1];

        int offsetX = -(devX200 - devX30 - devX30 / 2 - layout.getWidth() / 2);

        int ScreenH = DisplayUtil.getScreenHeightPixel(mActivity);

        int offsetY = -(layout.getHeight() / 2 + getResources().getDimensionPixelSize(R.dimen.x5));
        if (ScreenH - y < ScreenH / 5) {//底部位置不够，放上
            offsetY = -(layout.getHeight() / 2 + devX30 / 2 + devX90 * 2 + getResources().getDimensionPixelSize(R.dimen.x10));
            searchTopTriangleView.setVisibility(View.GONE);
            searchBottomTriangleView.setVisibility(View.VISIBLE);
        } else {
            searchTopTriangleView.setVisibility(View.VISIBLE);
            searchBottomTriangleView.setVisibility(View.GONE);
        }
        searchPopupWindow.showAsDropDown(layout, offsetX, offsetY);
    }

    /**
     * Avoids calling show() on a HUD that is already visible when requests overlap.
     */
    public static void showHud(KProgressHUD hud) {
        if (!hud.isShowing()) {
            hud.show();
        }
    }

    /**
     * Runs LoginFlow in the background. On success it switches to the main thread and, if the view
     * still exists, requests the engineering-survey site with the new login cookies, starting the
     * redirect count at 1. Failures go to doOnFailure.
     */
    public void backstageLogin() {
        LoginFlow loginFlow = new LoginFlow(this, new Callback() {
            @Override
            public void onLoginSuccess(UserInfoBean userBean) {
                mActivity.runOnUiThread(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    String url = UrlBuilder.build(new StringBuilder(), "/wss/?locale=en_US");
                    requestWithLoginCookie(ShopHealthManageRegionMapFragment.this, userBean, url, 1);
                });

            }

            @Override
            public void onLoginFailure(LoginStep step, int... result) {
                doOnFailure(result);
            }
        });

        loginFlow.login();
    }

    /**
     * The first int, when present, is used as the toast's string resource; otherwise the generic
     * failure text is shown. The work runs on the UI thread and stops if the view is gone.
     */
    public void doOnFailure(int... message) {
        mActivity.runOnUiThread(() -> {
            if (isDestroyView) {
                return;
            }
            int failure = R.string.oasis_get_failure;
            if (message != null && message.length >= 1) {
                failure = message[0];
            }
            ProgressUtil.hudDismiss(progressHud);
            ToastUtil.showToastBottom(failure);
        });
    }

    /**
     * First step of importing survey points: list the projects. Choosing one fetches its plans,
     * and this dialog is passed on so a later step can dismiss it.
     */
    public final void showProjectDialog(List<EngineeringProject> projects) {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.show();
        dialog.setCancelable(false);

        View publishGroupView = View.inflate(mActivity, R.layout.dialog_engineering_survey_project, null);
        projectListView = publishGroupView.findViewById(R.id.un_ap_list);
        LinearLayout emptyLayout = publishGroupView.findViewById(R.id.nothing_layout);
        projectAdapter = new AdapterSelectProject(mActivity, projects, R.layout.list_adapter_health_select_project);
        projectListView.setLayoutManager(new LinearLayoutManager(mActivity));
        projectListView.setAdapter(projectAdapter);

        projectAdapter.setListener(new AdapterSelectProject.Onclick() {
            @Override
            public void click(EngineeringProject project) {
                requestPlans(ShopHealthManageRegionMapFragment.this, project.getProjectId(), dialog);
            }
        });

        TextView cancel = publishGroupView.findViewById(R.id.iv_cancel_dialog);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().setContentView(publishGroupView);
    }

    /**
     * Second step: list the plans of a project. Choosing one fetches its points, and both dialogs
     * are passed along. projectListView is reused for the plan list.
     */
    public final void showPlanDialog(List<EngineeringPlan> plans, AlertDialog projectDialog) {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.show();
        dialog.setCancelable(false);

        View publishGroupView = View.inflate(mActivity, R.layout.dialog_engineering_survey_project, null);
        projectListView = publishGroupView.findViewById(R.id.un_ap_list);
        TextView title = publishGroupView.findViewById(R.id.et_title);
        title.setText(R.string.oasis_scheme_list);
        LinearLayout emptyLayout = publishGroupView.findViewById(R.id.nothing_layout);
        AdapterSelectPlan plan = new AdapterSelectPlan(mActivity, plans, R.layout.list_adapter_health_select_project);
        projectListView.setLayoutManager(new LinearLayoutManager(mActivity));
        projectListView.setAdapter(plan);
        plan.setListener(new AdapterSelectPlan.Onclick() {
            @Override
            public void click(EngineeringPlan project) {
                requestPlanPoints(ShopHealthManageRegionMapFragment.this, project.getPlanId(), projectDialog, dialog);
            }
        });

        TextView cancel = publishGroupView.findViewById(R.id.iv_cancel_dialog);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().setContentView(publishGroupView);
    }

    /**
     * 显示添加/编辑位置的弹窗
     */
    public final void showPositionDialog(PointInfo info, int mode) {
        // mode 0 adds a new point. mode 1 edits an existing point and shows delete. mode 2 places
        // an already-chosen region AP. The scan picker is offered in mode 0 and whenever the point
        // has no SN. TYPE_NULL keeps the keyboard off the SN field, so it is filled only through
        // the picker.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.show();
        dialog.setCancelable(false);

        View publishGroupView = View.inflate(mActivity, R.layout.dialog_add_region_position, null);
        EditText positionNameView = publishGroupView.findViewById(R.id.et_input_position_name);
        positionDescView = publishGroupView.findViewById(R.id.et_input_position_des);
        apSnView = publishGroupView.findViewById(R.id.et_input_ap_sn);
        LinearLayout scan = publishGroupView.findViewById(R.id.et_input_scan);
        apSnView.setInputType(InputType.TYPE_NULL);
        TextView cancel = publishGroupView.findViewById(R.id.iv_cancel_dialog);
        TextView confirm = publishGroupView.findViewById(R.id.tv_confirm_dialog);
        TextView delete = publishGroupView.findViewById(R.id.et_input_delete);
        TextView title = publishGroupView.findViewById(R.id.et_title);
        if (mode == 0) {//新增的ap位置信息
            title.setText(getString(R.string.add_position));
            delete.setVisibility(View.GONE);
            scan.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(info.getApSN())) {
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
            if (mode == 2) {//新增到平面图或者编辑状态下的点信息
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
            title.setText(getString(R.string.edit_position));
            if (!TextUtils.isEmpty(info.getApName())) {
                positionDescView.setText(info.getApName());
            }
            if (!TextUtils.isEmpty(info.getPointName())) {
                positionNameView.setText(info.getPointName());
                positionNameView.setSelection(info.getPointName().length());
            }
            if (!TextUtils.isEmpty(info.getApName())) {
                positionDescView.setText(info.getApName());
            }
            if (!TextUtils.isEmpty(info.getApSN())) {
                apSnView.setText(info.getApSN());
            }
        }
        // In modes 0 and 2 the last icon is the pending one, so cancelling removes it from the
        // map.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (mode == 0 || mode == 2) {
                regionImageLayout.removeLastIcon();
                pendingPoint = null;
            }
        });
        // Deletes using selectedAp, or the dialog's point when it has no SN, since the scan
        // picker may have replaced selectedAp.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CurrentApInfo target = selectedAp;
                if (TextUtils.isEmpty(info.getApSN())) {
                    target = new CurrentApInfo();
                    target.setApName(info.getApName());
                    target.setPointId(info.getPointId());
                    target.setPointName(info.getPointName());
                    target.setApSN(info.getApSN());
                    target.setAlarm(info.getAlarm());
                }
                deleteApPointInfo(ShopHealthManageRegionMapFragment.this, target);
            }
        });
        apSnView.setTransformationMethod(apSnTransformation);
        scan.setOnClickListener(v -> {
            if (isClickIllegal()) return;
            showUnApListDialog();
        });
        confirm.setOnClickListener(v -> onPositionConfirm(positionNameView, mode, info, dialog, v));
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().setContentView(publishGroupView);
    }

    /**
     * 确认添加到平面图或修改点位信息
     */
    private void onPositionConfirm(EditText nameView, int mode, PointInfo info, AlertDialog dialog, View view) {
        // Checks in order: non-empty name, name rules, then that an AP is chosen. The first
        // failing check only shows a toast and leaves the dialog open. Mode 1 edits the point by
        // its id. Modes 0 and 2 add a point whose coordinate is sx and sy joined by a hyphen, for
        // example 0.25 and 0.6 give "0.25-0.6". The observers receive the dialog.
        if (isClickIllegal()) return;
        String pointName = EditTextUtil.getTrimmedText(nameView);
        if (TextUtils.isEmpty(pointName)) {
            ToastUtil.showToastBottom(R.string.please_enter_point_name);
        } else if (!StringUtil.isLegalPositionName(pointName)) {
            ToastUtil.showToastBottom(R.string.ap_position_toast_position_name_rule);
        } else if (selectedAp == null) {
            ToastUtil.showToastBottom(R.string.oasis_please_select_ap);
        } else {
            selectedAp.setPointName(pointName);
            if (mode != 0 && mode != 2) {
                selectedAp.setPointId(info.getPointId());
                CurrentApInfo apInfo = selectedAp;
                showHud(progressHud);
                apInfo.setUserName(LoginState.getInstance().getUserName());
                apInfo.setShopId(shopInfo.getShopId() + "");
                apInfo.setAreaId(room.getAreaId());
                EngineeringMethods.editApPointInfo(new ApModifyObserver(this, apInfo, dialog), CommonConstants.getBaseUrl() + "/v3/apmonitor/version/3.0/tag/editApPointInfo", apInfo);
            } else {
                selectedAp.setCoord(info.getSx() + "-" + info.getSy());
                CurrentApInfo apInfo = selectedAp;
                showHud(progressHud);
                apInfo.setUserName(LoginState.getInstance().getUserName());
                apInfo.setShopId(shopInfo.getShopId() + "");
                apInfo.setAreaId(room.getAreaId());
                EngineeringMethods.addApPointInfo(new AddApResponseObserver(this, apInfo, dialog), CommonConstants.getBaseUrl() + "/v3/apmonitor/version/3.0/tag/addApPointInfo", apInfo);
            }
        }
        // The pending reference is cleared whatever the validation result.
        pendingPoint = null;
    }

    /**
     * 加载区域的AP信息，并标注在地图上
     */
    public final void loadRegionApInfo(boolean isRefresh) {
        // Starts from empty lists, no icons and a hidden card, so a reload never shows stale
        // points. When isRefresh is false, ShopHealthMapMessage is also posted with the area id
        // for EventBus subscribers.
        regionApList = new ArrayList<>();
        apList = new ArrayList<>();
        iconList = new ArrayList();
        regionImageLayout.removeAllIcon();
        apCardView.setVisibility(View.GONE);
        showHud(progressHud);
        RequestApInfo request = new RequestApInfo();
        request.setAreaId(room.getAreaId() + "");
        request.setShopId(shopInfo.getShopId() + "");
        request.setUserName(LoginState.getInstance().getUserName());
        EngineeringMethods.getApPointInfo(new RegionMapResponseObserver(this, isRefresh), UrlBuilder.build(new StringBuilder(),
                "/v3/apmonitor/version/3.0/tag/getApPointInfo"), LoginState.getInstance().getCookie(), request);
        if (!isRefresh) {
            EventBus.getDefault().post(new ShopHealthMapMessage(room.getAreaId()));
        }
    }

    /**
     * 上传区域平面图
     */
    public final void updateMap(boolean show, String areaMap, String simulation, String weakField, EngineeringPlanPoint point) {
        // Saves map URLs for the area. On success with show true, the new map is displayed
        // directly and its size recorded. With show false, a success toast is shown and the area
        // is reloaded, which re-adds the icons. Errors and non-zero codes show a failure toast and
        // dismiss the HUD.
        RequestUploadAreaMap request = new RequestUploadAreaMap();
        request.setAreaMap(areaMap);
        request.setSimulation(simulation);
        request.setWeakField(weakField);
        request.setAreaId(room.getAreaId());
        request.setShopId(shopInfo.getShopId() + "");
        request.setUserName(LoginState.getInstance().getUserName());
        showHud(progressHud);
        EngineeringMethods.uploadAreaMap(new HttpObserverImpl() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showToastBottom(getString(R.string.oasis_upload_failure));
                ProgressUtil.hudDismiss(progressHud);
            }

            @Override
            public void onNext(Object o) {
                if (((BaseJsonResponse) o).getCode() == 0) {
                    if (show) {
                        Glide.with(mActivity).asBitmap().load(areaMap).into(new OasisTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                imageWidth = resource.getWidth();
                                imageHeight = resource.getHeight();
                            }
                        });
                        regionImageLayout.setImage(areaMap);
                        positionLayout.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToastBottom(getString(R.string.oasis_upload_success));
                        loadRegionApInfo(false);
                    }
                } else {
                    ToastUtil.showToastBottom(getString(R.string.oasis_upload_failure));
                    ProgressUtil.hudDismiss(progressHud);
                }
            }
        }, CommonConstants.getBaseUrl() + "/v3/apmonitor/version/3.0/tag/uploadAreaMap", request);
    }

    /**
     * Writes user, shop and area ids into the given AP object itself, then sends it as the delete
     * request.
     */
    public static void deleteApPointInfo(ShopHealthManageRegionMapFragment fragment, CurrentApInfo apInfo) {
        showHud(fragment.progressHud);
        apInfo.setUserName(LoginState.getInstance().getUserName());
        apInfo.setShopId(fragment.shopInfo.getShopId() + "");
        apInfo.setAreaId(fragment.room.getAreaId());
        EngineeringMethods.delApPointInfo(new ApDeleteObserver(fragment, apInfo), CommonConstants.getBaseUrl() + "/v3/apmonitor/version/3.0/tag/delApPointInfo", apInfo);
    }

    /**
     * Falls back to a bundled default map when the area has none, and shows the no-map hint over
     * it. The bitmap size for the default image is handled by RegionMapBitmapTarget.
     */
    public static void loadAreaMap(ShopHealthManageRegionMapFragment fragment, boolean isRefresh) {
        if (fragment.regionInfo != null && !TextUtils.isEmpty(fragment.regionInfo.getAreaMap())) {
            fragment.loadMapImage(fragment.regionInfo.getAreaMap(), isRefresh);
        } else {
            Glide.with(fragment.mActivity).asBitmap().load(R.mipmap.default_map).into(new RegionMapBitmapTarget(fragment, isRefresh));
            fragment.positionLayout.setVisibility(View.VISIBLE);
            fragment.regionImageLayout.setImage(R.mipmap.default_map);
        }
    }

    /**
     * isRiskFlow true is the silent path: no toasts, and a successful reply triggers
     * requestSingleApInfo for the card. With false, errors show toasts and success opens a detail
     * screen: CAPDetailFragment for custom type "cloudap", MinModeApDetailFragment for the rest.
     * The sticky message is posted before navigation so the next screen can read it when it
     * registers.
     */
    public final void requestApInfoBySn(String apSn, boolean isRiskFlow) {
        showHud(progressHud);
        ApInfoRequest request = new ApInfoRequest();
        request.setApSN(apSn);
        request.setUserName(LoginState.getInstance().getUserName());
        String url = UrlBuilder.build(new StringBuilder(), "/v3/apmonitor/version/2.0/web/getApInfoByApSN");
        ApiMethods.getApInfoByApSN(new OasisObserver() {
            @Override
            public void onNext(Object o) {
                ApInfoResponse response = (ApInfoResponse) o;
                ProgressUtil.hudDismiss(progressHud);
                if (response.getCode() == 18181) {
                    if (!isRiskFlow) {
                        ToastUtil.showToastBottom(R.string.oasis_lack_license);//缺少License
                    }
                } else if (response.getCode() == 17) {
                    if (!isRiskFlow) {
                        ToastUtil.showToastBottom(R.string.oasis_no_permission);//没有权限
                    }
                } else if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0 && response.getData().get(0) != null) {
                    ApInfo apInfo = response.getData().get(0);
                    ApInfoDetailBean bean = new ApInfoDetailBean();
                    bean.setApName(selectedAp.getApName());
                    bean.setApSN(selectedAp.getApSN());
                    bean.setShopId(shopInfo.getShopId() + "");
                    bean.setAcSN(apInfo.getAcSN());
                    if (isRiskFlow) {
                        SingleApInfoRequest singleApInfoRequest;
                        // The last constructor flag is true only when the shop's custom type
                        // equals 16.
                        if (16 == shopInfo.getCustomType()) {
                            singleApInfoRequest = new SingleApInfoRequest(shopInfo.getShopId() + "", apInfo.getAcSN(), selectedAp.getApName(), true);
                        } else {
                            singleApInfoRequest = new SingleApInfoRequest(shopInfo.getShopId() + "", apInfo.getAcSN(), selectedAp.getApName(), false);
                        }
                        requestSingleApInfo(ShopHealthManageRegionMapFragment.this, singleApInfoRequest);
                    } else {
                        if ("cloudap".equals(apInfo.getCustomType())) {
                            MinModeDeviceMonitorMessage message = new MinModeDeviceMonitorMessage();
                            message.setShopInfoBean(shopInfo);
                            DeviceBean deviceBean = new DeviceBean();
                            deviceBean.setDevSn(bean.getApSN());
                            // setCustomType is called twice; the later value from apInfo is the
                            // one the bean keeps.
                            deviceBean.setCustomType(bean.getCustomType());
                            deviceBean.setShopId(shopInfo.getShopId());
                            deviceBean.setCustomType(apInfo.getCustomType());
                            deviceBean.setUpAc(apInfo.getAcName());
                            message.setDeviceBean(deviceBean);
                            message.setHealth(true);
                            EventBus.getDefault().postSticky(message);
                            mActivity.nextFragment(CAPDetailFragment.class);
                        } else {
                            MinModeApDetailMessage message = new MinModeApDetailMessage();
                            message.setShopInfoBean(shopInfo);
                            ApInfoBean apInfoBean = new ApInfoBean();
                            apInfoBean.setApType(apInfo.getApTy());
                            apInfoBean.setApSN(bean.getApSN());
                            apInfoBean.setCustomType(bean.getCustomType());
                            apInfoBean.setShopId(shopInfo.getShopId() + "");
                            apInfoBean.setAcSN(apInfo.getAcSN());
                            apInfoBean.setApName(apInfo.getApName());
                            apInfoBean.setAcName(apInfo.getAcName());
                            message.setApInfoBean(apInfoBean);
                            EventBus.getDefault().postSticky(message);
                            mActivity.nextFragment(MinModeApDetailFragment.class);
                        }
                    }
                } else {
                    if (!isRiskFlow) {
                        ToastUtil.showToastBottom(R.string.oasis_not_obtain_ap_info);//未获取到AP信息
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ProgressUtil.hudDismiss(progressHud);
                if (!isRiskFlow) {
                    ToastUtil.showToastBottom(R.string.oasis_get_failure);
                }
            }
        }, url, UserManager.getCookie("NM.Maintain.DeviceReplace"), request);
    }

    /**
     * The endpoint path comes from a string resource; the reply goes to ApInfoCountObserver.
     */
    public static void requestSingleApInfo(ShopHealthManageRegionMapFragment fragment, SingleApInfoRequest request) {
        EngineeringMethods.getSingleApInfo(new ApInfoCountObserver(fragment), CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_single_ap_info), request);
    }

    /**
     * Same project request as the cloud-sync branch, using the stored cookie joined with
     * userInfo's cookie.
     */
    public static void requestProjects(ShopHealthManageRegionMapFragment fragment) {
        showHud(fragment.progressHud);
        String url = UrlBuilder.build(new StringBuilder(), "/wss/wom/project/{userName}.json").replace("{userName}", UserManager.getUserName());
        EngineeringMethods.getProject(new ProjectResponseObserver(fragment), url, fragment.cookie + "; " + (fragment.userInfo != null ? fragment.userInfo.getCookie() : ""));
    }

    /**
     * dialog1 is the project dialog and dialog is the plan dialog, both handed to the observer.
     */
    public static void requestPlanPoints(ShopHealthManageRegionMapFragment fragment, String planId, AlertDialog dialog1, AlertDialog dialog) {
        String url = (CommonConstants.getBaseUrl() + "/wss/wom/planPoint/{planId}.json").replace("{planId}", planId);
        showHud(fragment.progressHud);
        EngineeringMethods.getPlanPoint(new PlanPointResponseObserver(fragment, dialog1, dialog), url, fragment.cookie + "; " + (fragment.userInfo != null ? fragment.userInfo.getCookie() : ""));
    }

    /**
     * 请求区域已选AP信息
     */
    public static void requestSelectedApInfo(ShopHealthManageRegionMapFragment fragment, boolean isRefresh, boolean needConfig) {
        // Uses the area id as both group and area id and leaves out sub-areas. Both flags are
        // passed straight to CurrentApListObserver.
        showHud(fragment.progressHud);
        RequestSelectedApInfo request = new RequestSelectedApInfo();
        request.setGroupId(fragment.room.getAreaId());
        request.setAreaId(fragment.room.getAreaId());
        request.setShopId(fragment.shopInfo.getShopId() + "");
        request.setIncludeSubArea(false);
        EngineeringMethods.selectedAPInfo(new CurrentApListObserver(fragment, isRefresh, needConfig), CommonConstants.getBaseUrl() + "/v3/apmonitor/version/3.0/tag/selectedAPInfo", request);
    }

    /**
     * 请求区域配置AP
     */
    public static void configAps(ShopHealthManageRegionMapFragment fragment, List apList, boolean deleteFlag) {
        // Sends the whole AP list for the area group, with the user name in both the body and the
        // query string. deleteFlag is only passed on to the observer.
        showHud(fragment.progressHud);
        RequestConfigAps request = new RequestConfigAps();
        request.setGroupName("AREA");
        request.setGroupTag(fragment.room.getArea());
        request.setGroupType("AREA");
        request.setRoomId(fragment.room.getAreaId());
        request.setRoomName(fragment.room.getArea());
        request.setShopName(fragment.shopInfo.getShopName());
        request.setShopId(fragment.shopInfo.getShopId() + "");
        request.setUserName(LoginState.getInstance().getUserName());
        request.setApList(apList);
        EngineeringMethods.configAps(new DeleteOrConfigObserver(fragment, deleteFlag)
                , CommonConstants.getBaseUrl() + "/v3/ace/oasis/oasis-device-group/configaps?user_name=" + LoginState.getInstance().getUserName(), request);
    }


    /**
     * Adds one survey point per call. The observer receives the index and the full list. The point
     * name gets a six-digit random suffix: nextInt gives 0 to 999999, and values up to 100000 are
     * raised by 100000, so 4321 becomes 104321. Pixel coordinates become image fractions, so
     * (300,150) on a 1200x600 map gives "0.25-0.25". With no bitmap loaded the sizes are 0 and
     * float division yields Infinity or NaN.
     */
    public static void addEngineeringPoint(int position, ShopHealthManageRegionMapFragment fragment, List projectPoints) {
        showHud(fragment.progressHud);
        CurrentApInfo apInfo = new CurrentApInfo();
        apInfo.setUserName(LoginState.getInstance().getUserName());
        apInfo.setShopId(fragment.shopInfo.getShopId() + "");
        apInfo.setAreaId(fragment.room.getAreaId());
        apInfo.setApName("");
        apInfo.setApSN("");
        Random random = new Random();
        int num = random.nextInt(1000000);
        if (num <= 100000) {
            num = num + 100000;
        }
        apInfo.setPointName(fragment.getString(R.string.oasis_engineering_survey_point) + num);
        int x = ((PointItem) projectPoints.get(position)).getCoordinate()[0];
        int y = ((PointItem) projectPoints.get(position)).getCoordinate()[1];
        apInfo.setCoord((x / fragment.imageWidth) + "-" + (y / fragment.imageHeight));
        EngineeringMethods.addApPointInfo(new SequentialRequestObserver(position,
                fragment, projectPoints), CommonConstants.getBaseUrl() + "/v3/apmonitor/version/3.0/tag/addApPointInfo", apInfo);
    }

    /**
     * The old name is read from room before the observer, which is given newName, runs.
     */
    public static void editRoomName(ShopHealthManageRegionMapFragment fragment, String newName) {
        RequestEditRoomName request = new RequestEditRoomName();
        request.setRoomName(newName);
        request.setGroupName("AREA");
        request.setShopName(fragment.shopInfo.getShopName());
        request.setShopId(fragment.shopInfo.getShopId());
        request.setOldName(fragment.room.getArea());
        EngineeringMethods.editRoomName(new AreaNameEditObserver(fragment, newName), CommonConstants.getBaseUrl() + "/v3/ace/oasis/oasis-device-group/room", request);
    }

    /**
     * Deletes the area by name, sent as a one-item room list.
     */
    public static void deleteRoomName(ShopHealthManageRegionMapFragment fragment) {
        RequestDeleteRoomName request = new RequestDeleteRoomName();
        request.setShopId(fragment.shopInfo.getShopId());
        request.setUserName(LoginState.getInstance().getUserName());
        request.setShopName(fragment.shopInfo.getShopName());
        request.setGroupName("AREA");
        ArrayList roomList = new ArrayList<String>();
        roomList.add(fragment.room.getArea());
        request.setRoomList(roomList);
        EngineeringMethods.deleteRoomName(new AreaDeleteObserver(fragment), CommonConstants.getBaseUrl() + "/v3/ace/oasis/oasis-device-group/room/delete", request);
    }

    /**
     * NetworkAvailableCallback receives the fragment and decides what to do once the network check
     * finishes.
     */
    public static void checkNetworkAndRequest(ShopHealthManageRegionMapFragment fragment) {
        NetworkUtil.checkNetworkIsAvailable(new NetworkAvailableCallback(fragment));
    }

    /**
     * Requests one 5-minute slot of low-RSSI data for the whole shop, using the slot before the
     * current one. For example, at 12:07:30 the time is floored to 12:05:00 and 300,000 ms are
     * subtracted, giving 12:00:00. That time is used as both start and end.
     */
    public static void requestProblemApDetail(ShopHealthManageRegionMapFragment fragment) {
        RequestWeakSignalAPBean request = new RequestWeakSignalAPBean();
        request.setShopId(fragment.shopInfo.getShopId() + "");
        request.setDevSN("");
        request.setType("rssi");
        request.setTimeType("pointTime");
        request.setSubType("rssiLow");
        long currentTime = System.currentTimeMillis();
        long pointTime = currentTime / (5 * 60 * 1000) * 5 * 60 * 1000 - 5 * 60 * 1000;
        String time = TimeUtil2.formatTimeStampToUtc(pointTime);
        request.setEndTime(time);
        request.setStartTime(time);
        EngineeringMethods.getProblemAPDetail(new WeakSignalObserver(fragment), UrlBuilder.build(new StringBuilder(),
                "/v3/yw_problemanalysismonitor/version/1.0/web/getProblemAPDetail"), LoginState.getInstance().getCookie(), request);
    }


    /**
     * Stores the logged-in user, builds a cookie from the session id, the user cookie and CASTGC,
     * and sends an asynchronous GET. RegionMapRedirectCallback receives the attempt count and the
     * user. Nothing is sent once the view is destroyed.
     */
    public static void requestWithLoginCookie(ShopHealthManageRegionMapFragment fragment, UserInfoBean userBean, String url, int loginCount) {
        if (fragment.isDestroyView) return;
        fragment.userInfo = userBean;
        OkHttpClient client = OkHttpUtil.createClient(false);
        String cookie = StringBuilderUtil.startBuilder("SESSION=").append(LoginState.getInstance().getSessionId()).append("; ").append(userBean.getCookie()).append("; CASTGC=").append(userBean.getCASTGC()).toString();
        Request request = OkHttpUtil.createGetRequest(url, cookie);
        client.newCall(request).enqueue(new RegionMapRedirectCallback(fragment, loginCount, userBean));
    }

    /**
     * Plan list for one project, with the project id substituted into the path. The project dialog
     * is forwarded to the observer.
     */
    public static void requestPlans(ShopHealthManageRegionMapFragment fragment, String projectId, AlertDialog projectDialog) {
        String url = (CommonConstants.getBaseUrl() + "/wss/wom/plan/{projectId}.json").replace("{projectId}", projectId);
        showHud(fragment.progressHud);
        EngineeringMethods.getPlan(new PlanResponseObserver(fragment, projectDialog), url, fragment.cookie + "; " + (fragment.userInfo != null ? fragment.userInfo.getCookie() : ""));
    }

    /**
     * 底部AP列表展开/收起的状态监听
     */
    public final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
        // 从展开状态开始拖动
        public boolean dragFromExpanded;
        /**
         * Last settled state of the sheet. A drag only counts as starting from the expanded state
         * when this is STATE_EXPANDED.
         */
        public int lastState;

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // Hides the engineering card whenever the sheet moves. Once per drag that began
            // expanded, the keyboard is closed and focus leaves the search box when the offset
            // falls below 0.8.
            LogUtil.e("onSlide == " + slideOffset);
            engineerCardView.setVisibility(View.GONE);
            if (dragFromExpanded && slideOffset < 0.8f) {
                dragFromExpanded = false;
                hideSoftKeyboard();
                findViewById(R.id.coordinatorLayout).requestFocus();
            }
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Keeps bottomSheetState in step so the toggle button click knows which way to move
            // the sheet.
            bottomSheetState = newState;
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                engineerCardView.setVisibility(View.GONE);
                lastState = BottomSheetBehavior.STATE_EXPANDED;
                regionApButton.setText(R.string.health_manage_region_click_region_ap_close);
                LogUtil.e("onStateChanged == STATE_EXPANDED");
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dragFromExpanded = false;
                // Shows the card when collapsed only if an engineering map exists. It stays hidden
                // when both URLs are empty, or both are "null" as after a plain map upload.
                if (TextUtils.isEmpty(simulationMapUrl) && TextUtils.isEmpty(weakFieldMapUrl)
                        || "null".equals(simulationMapUrl) & "null".equals(weakFieldMapUrl)) {
                    engineerCardView.setVisibility(View.GONE);
                } else {
                    engineerCardView.setVisibility(View.VISIBLE);
                }
                lastState = BottomSheetBehavior.STATE_COLLAPSED;
                hideSoftKeyboard();
                findViewById(R.id.coordinatorLayout).requestFocus();
                regionApButton.setText(R.string.health_manage_region_click_region_ap);
                // Resets the list to its top each time the sheet collapses.
                apListView.scrollToPosition(0);
                LogUtil.e("onStateChanged == STATE_COLLAPSED");
            } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                if (lastState == BottomSheetBehavior.STATE_EXPANDED) {
                    dragFromExpanded = true;
                }
                engineerCardView.setVisibility(View.GONE);
                LogUtil.e("onStateChanged == STATE_DRAGGING");
            }
        }
    }

    // ---- Forms under which the observers and callbacks of fenbevel.shophealth reach this page ----

    public static KProgressHUD getHud(ShopHealthManageRegionMapFragment fragment) {
        return fragment.progressHud;
    }

    public static KProgressHUD getProgressHud(ShopHealthManageRegionMapFragment fragment) {
        return fragment.progressHud;
    }

    public static void showProgress(ShopHealthManageRegionMapFragment fragment, KProgressHUD hud) {
        showHud(hud);
    }

    public static HealthImageDotLayout getMapImage(ShopHealthManageRegionMapFragment fragment) {
        return fragment.regionImageLayout;
    }

    public static TextView getSimulationText(ShopHealthManageRegionMapFragment fragment) {
        return fragment.simulationDiagramView;
    }

    public static TextView getWeakFieldText(ShopHealthManageRegionMapFragment fragment) {
        return fragment.weakFieldDiagramView;
    }

    /**
     * The tab of the original drawing, which loses its highlight when the simulation tab is
     * selected.
     */
    public static TextView getOriginalDrawingText(ShopHealthManageRegionMapFragment fragment) {
        return fragment.originalDrawingView;
    }

    public static BaseStacksFragmentActivity getStacksActivity(ShopHealthManageRegionMapFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getHostActivity(ShopHealthManageRegionMapFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isViewDestroyed(ShopHealthManageRegionMapFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isPageDestroyed(ShopHealthManageRegionMapFragment fragment) {
        return fragment.isDestroyView;
    }

    /**
     * Asks for the APs configured to the area. With isRefresh they feed the area AP list and the
     * map, otherwise the list of APs that can still be placed.
     */
    public static void updateApList(ShopHealthManageRegionMapFragment fragment, boolean isRefresh, boolean needConfig) {
        requestSelectedApInfo(fragment, isRefresh, needConfig);
    }

    /**
     * After the area APs arrived: the area's map is loaded again, whatever the load (after an
     * upload or an import of survey points it is a new one), and the points are put on it once
     * its size is known.
     */
    public static void refreshRegion(ShopHealthManageRegionMapFragment fragment, boolean loadRegion) {
        loadAreaMap(fragment, false);
    }

    /**
     * A point was saved for an AP that is not yet in the area: the area's AP list is configured
     * again with it.
     */
    public static void refreshMarkers(ShopHealthManageRegionMapFragment fragment, List apList, boolean deleteFlag) {
        configAps(fragment, apList, deleteFlag);
    }

    public static void refreshApList(ShopHealthManageRegionMapFragment fragment, List apList, boolean deleteFlag) {
        configAps(fragment, apList, deleteFlag);
    }

    /**
     * Leaves placing mode and loads the area again, so the map shows what the server holds.
     */
    public static void resetState(ShopHealthManageRegionMapFragment fragment) {
        fragment.setEditable(false);
    }

    /**
     * The AP of the saved point is already in the area, so nothing needs configuring.
     */
    public static void handleDuplicateAp(ShopHealthManageRegionMapFragment fragment) {
        resetState(fragment);
    }

    /**
     * APs were taken out of the area: the area is loaded again.
     */
    public static void afterDelete(ShopHealthManageRegionMapFragment fragment) {
        fragment.loadRegionApInfo(true);
    }

    /**
     * Ends (or keeps) placing mode and reloads the area's points and APs.
     */
    public final void setEditable(boolean editable) {
        if (!editable) {
            bgLayout.setVisibility(View.GONE);
            pendingPoint = null;
            isAddPosition = 0;
        }
        loadRegionApInfo(true);
    }

    /**
     * Reloads the area after survey points were imported.
     */
    public final void refreshMap(boolean isRefresh) {
        loadRegionApInfo(isRefresh);
    }

    /**
     * Imports the survey point at index; past the end of the list the map is reloaded.
     */
    public static void sendRequest(int index, ShopHealthManageRegionMapFragment fragment, List projectPoints) {
        if (index >= projectPoints.size()) {
            fragment.refreshMap(false);
            return;
        }
        addEngineeringPoint(index, fragment, projectPoints);
    }

    public static void requestSession(ShopHealthManageRegionMapFragment fragment, UserInfoBean userBean, String url, int loginCount) {
        requestWithLoginCookie(fragment, userBean, url, loginCount);
    }

    public static void onSessionRequestFailed(ShopHealthManageRegionMapFragment fragment) {
        fragment.doOnFailure();
    }

    /**
     * Keeps the survey site's session cookie (its name=value part) for the project requests.
     */
    public static void setSessionCookie(ShopHealthManageRegionMapFragment fragment, String setCookie) {
        int end = setCookie.indexOf(';');
        fragment.cookie = end >= 0 ? setCookie.substring(0, end) : setCookie;
    }

    public static void setSessionTime(ShopHealthManageRegionMapFragment fragment, long time) {
        fragment.lastSyncTime = time;
    }

    /**
     * The survey site accepted the login: its projects are listed for the import.
     */
    public static void onSessionReady(ShopHealthManageRegionMapFragment fragment) {
        requestProjects(fragment);
    }

    public static void saveArea(ShopHealthManageRegionMapFragment fragment, String name) {
        editRoomName(fragment, name);
    }

    public static void updateAreaName(ShopHealthManageRegionMapFragment fragment, String name) {
        fragment.initTitleView(name);
    }
}
