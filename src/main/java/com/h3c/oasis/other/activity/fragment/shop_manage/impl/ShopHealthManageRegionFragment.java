/*
 * Shows one shop's areas (rooms) in a two-column grid, with a search filter, an entry for APs not
 * yet assigned to any area, and weak-signal alarm marks on both. The shop arrives as a sticky
 * ShopHealthMessage, delivered after registration in onCreate, so it must be set before initView,
 * which binds the views and calls loadRoomsAndAps. That method starts two parallel requests whose
 * observers are given this fragment. The static accessors let code that holds only the fragment
 * reach its HUD, room list and layouts. A 5-second timer calls loadProblemDistribute until
 * onDestroy clears it, and loadWeakSignalDetail flags alarmed rooms and unassigned APs.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestAreaBatch;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestQueryRoom;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestRoomInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestWeakSignalAPBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ResponseCurrentAp;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.Room;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthMapMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthRegionMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthUnRegionApMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalAPDetail;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalAp;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.shop_manage.AdapterRegionAp;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.other.domain.message.shop.WeakSignalMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.shop.WeakSignalBean;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fenbevel.minmode.UrlBuilder;
import fenbevel.shop.NewShopManageModel;
import fenbevel.shophealth.RegionAddObserver;
import fenbevel.shophealth.RegionQueryObserver;
import fenbevel.shophealth.WeakSignalCallback;
import fenbevel.shophealth.CurrentApObserver;
import fenbevel.shophealth.RoomInfoObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店健康管理的区域 使用区域名称
 */
public class ShopHealthManageRegionFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    /**
     * Set to a new empty list at the start of every loadRoomsAndAps and replaceable through
     * setRooms. The search filter reads it, and loadWeakSignalDetail reorders it in place.
     */
    public List<Room> rooms;
    public RecyclerView regionList;
    public AdapterRegionAp regionAdapter;
    public LinearLayout apListLayout;
    public LinearLayout searchLayout;
    public TextView findAlarmView;
    public TextView problemView;
    public FrameLayout weakSignalLayout;
    public EditText ediText;
    public LinearLayout nothingLayout;
    public ShopInfoBean shopInfo;
    public KProgressHUD progressHud;
    public SmartRefreshLayout refreshLayout;

    public ImageView apClear;

    public ImageView siYeCao;


    public WeakSignalBean weakSignalBean;

    /**
     * Unassigned-AP response. loadWeakSignalDetail reads it to flag alarms, and a tap on the
     * unassigned-AP area forwards it, still null if no response has been stored yet.
     */
    public ResponseCurrentAp currentApResponse;
    /**
     * Latest weak-signal detail list from loadWeakSignalDetail; null until the first successful
     * response, and passed as-is to the region map page when a room is tapped.
     */
    public List<WeakSignalAp> weakSignalAps;
    public EditDialog editDialog;
    /**
     * Holds the polling interval started in initView; cleared in onDestroy so the timer stops with
     * the fragment.
     */
    public CompositeDisposable disposables;

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_health_manage_region;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo comes only from the sticky ShopHealthMessage. Without it, no view is bound, no
        // request is sent and no timer is started.
        if(shopInfo==null)
            return;
        initBackView(this);
        initImageOperateView(R.mipmap.icon_add_black, this);
        regionList = findViewById(R.id.region_list);
        apListLayout = findViewById(R.id.ap_list_layout);
        findAlarmView = findViewById(R.id.find_alarm);
        siYeCao = findViewById(R.id.siyecao);
        searchLayout = findViewById(R.id.serach_layout);
        // Two columns, scrolling vertically.
        regionList.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        initTitleView(shopInfo.getShopName());
        weakSignalLayout = findViewById(R.id.weak_signal_layout);
        LinearLayout weakSignalProblemLayout = findViewById(R.id.weak_signal_problem_layout);
        problemView = findViewById(R.id.problem_view);
        nothingLayout = findViewById(R.id.nothing_layout);
        ediText = findViewById(R.id.find_ap);
        apClear = findViewById(R.id.find_ap_cancel);
        weakSignalLayout.setOnClickListener(this);
        findViewById(R.id.create_region).setOnClickListener(this);
        findViewById(R.id.ignore_view).setOnClickListener(this);
        findViewById(R.id.scan_view).setOnClickListener(this);
        siYeCao.setOnClickListener(this);
        weakSignalLayout.setVisibility(View.GONE);

        refreshLayout = findViewById(R.id.refresh_layout);

        // Cancellable spinner, shown by loadRoomsAndAps and queryRooms only if it is not already
        // showing.
        progressHud = KProgressHUD.create(mActivity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(mActivity.getString(R.string.device_replace_get_info)).setCancellable(true)
                .setAnimationSpeed(2).setDimAmount(0.5f);

        regionAdapter = new AdapterRegionAp(mActivity, R.layout.item_region);
        regionList.setAdapter(regionAdapter);
        apListLayout.setVisibility(View.GONE);
        apListLayout.setOnClickListener(this);
        // Runs only after progressHud exists and shopInfo is known, since loadRoomsAndAps uses
        // both.
        loadRoomsAndAps();
        findAlarmView.setVisibility(View.GONE);

        // The room and the current weak-signal list are posted as a sticky message before the map
        // fragment is pushed, so the new fragment can receive them after it registers.
        regionAdapter.setListener(new AdapterRegionAp.Onclick() {
            @Override
            public void onClick(Room item) {
                if (isClickIllegal()) return;
                ShopHealthRegionMessage message = new ShopHealthRegionMessage(shopInfo);
                message.setRoom(item);
                message.setCurrDetail(weakSignalAps);
                EventBus.getDefault().postSticky(message);
                mActivity.nextFragment(ShopHealthManageRegionMapFragment.class.getName());
            }
        });
        apClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ediText.setText("");
                apClear.setVisibility(View.GONE);
            }
        });

        ediText.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds text.
                if (ediText.getText().toString().length() > 0) {
                    apClear.setVisibility(View.VISIBLE);
                } else {
                    apClear.setVisibility(View.GONE);
                }

                // Filter: trim and lowercase the key. An empty key restores the full list;
                // otherwise rooms whose area name contains the key, ignoring case, are kept, and
                // rooms with an empty area name are skipped. Example: "Lob " becomes "lob" and
                // matches "Main Lobby".
                synchronized (ShopHealthManageRegionFragment.this) {
                    String key = ediText.getText().toString().trim();
                    key = key.toLowerCase();
                    if (TextUtils.isEmpty(key)) {
                        regionAdapter.setData(rooms);
                        return;
                    }
                    List<Room> newData = new ArrayList<>();
                    for (Room temp : rooms) {
                        if (!TextUtils.isEmpty(temp.getArea())) {
                            if (temp.getArea().toLowerCase().contains(key)) {
                                newData.add(temp);
                            }
                        }
                    }
                    regionAdapter.setData(newData);
                }
            }
        });

        // Every 5000 ms the timer calls loadProblemDistribute; the returned disposable is kept so
        // onDestroy can stop it.
        disposables = RxTimerUtil.interval(5 * 1000, new RxTimerUtil.IRNext() {
            @Override
            public void doNext(Object number) {
                loadProblemDistribute();
            }

            @Override
            public void cancel(Disposable disposable) {


            }
        });

        // Load-more is off; pull-to-refresh reloads everything but reports success at once,
        // without waiting for either response.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            loadRoomsAndAps();
            refreshlayout.finishRefresh(true);
        });

    }


    @Override
    public void onClick(View v) {
        // Each branch below is a separate if keyed on the view id, so one click runs only the
        // branch whose id matches.
        if (isClickIllegal()) return;
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }

        // The title-bar add icon and the create-region button open the same name-entry dialog.
        if ((v.getId()) == R.id.operate_image_view || (v.getId() == R.id.create_region)) {

            editDialog = ViewUtil.showEditDialog(mActivity, getString(R.string.health_manage_add_region), getString(R.string.oasis_xtcs_input_area_name)
                    , new EditDialog.PositiveButtonListener() {
                @Override
                public boolean onPositiveEvent(String input) {
                    // Validation order: null or empty, then whitespace-only, then length. Every
                    // path, including success, returns false.
                    if (isClickIllegal()) return false;
                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_name);
                        return false;
                    }
                    if (TextUtils.isEmpty(input.trim())) {
                        ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_name);
                        return false;
                    }
                    try {
                        // The limit counts GB2312 bytes, not characters: a Chinese character takes
                        // 2 bytes and an ASCII one 1, so 10 Chinese characters (20 bytes) pass and
                        // 11 are rejected, as are 21 letters. If the charset is unsupported, the
                        // stack trace is printed and the name goes through unchecked.
                        if (input.trim().getBytes("gb2312").length > 20) {
                            ToastUtil.showToastBottom(mActivity.getString(R.string.region_character_length_exceeds_limit));
                            return false;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Only the trimmed name is sent.
                    createArea(input.trim());
                    return false;
                }
            });
        }
        if (v.getId() == R.id.ignore_view) {
            weakSignalLayout.setVisibility(View.GONE);
        }
        // Opens NewShopManageFragment in a new OtherStacksActivity; the shop is posted sticky
        // first so that screen can receive it.
        if (v.getId() == R.id.siyecao) {
            EventBus.getDefault().postSticky(new ShopManageMessage(shopInfo));
            Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), NewShopManageFragment.class.getName());
            startActivity(intent);
        }
        // Hides the weak-signal banner, then hands the shop to WeakSignalFragment through a sticky
        // message before pushing it.
        if (v.getId() == R.id.scan_view) {
            weakSignalLayout.setVisibility(View.GONE);
            EventBus.getDefault().postSticky(new WeakSignalMessage(shopInfo));
            mActivity.nextFragment(WeakSignalFragment.class);
        }
//		未归区AP
        if (R.id.ap_list_layout == v.getId()) {
            // Carries the stored unassigned-AP response and the shop to
            // ShopHealthManageUnRegionApFragment.
            ShopHealthUnRegionApMessage shopHealthUnRegionApMessage = new ShopHealthUnRegionApMessage();
            shopHealthUnRegionApMessage.setAp(currentApResponse);
            shopHealthUnRegionApMessage.setShopInfoBean(shopInfo);
            EventBus.getDefault().postSticky(shopHealthUnRegionApMessage);
            mActivity.nextFragment(ShopHealthManageUnRegionApFragment.class);
        }

    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView, lets the pending sticky ShopHealthMessage set
        // shopInfo in time.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        // Drops any leftover sticky shop message, stops receiving events and stops the polling
        // timer before the base teardown.
        EventBus.getDefault().removeStickyEvent(ShopHealthMessage.class);
        EventBus.getDefault().unregister(this);
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ShopHealthMessage map) {
        // The sticky event is removed once consumed so it is not delivered again to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(map);
        shopInfo = map.getShopBean();
    }

    /**
     * 查询区域和AP信息
     */
    public final void loadRoomsAndAps() {
        // The old list is discarded before the responses arrive, so until they do, the filter and
        // the alarm marking see no rooms.
        rooms = new ArrayList<>();
        if (!progressHud.isShowing())
            progressHud.show();
        RequestRoomInfo requestRoomInfo = new RequestRoomInfo();
        // "All" requests every area of the shop; the shop id is sent as a string.
        requestRoomInfo.setAreaId("All");
        requestRoomInfo.setShopId(shopInfo.getShopId() + "");
        requestRoomInfo.setFindOpt(new Object());
        // The room request and the unassigned-AP request run in parallel, with no ordering between
        // their responses. Only the room request goes through UrlBuilder and carries the login
        // cookie.
        EngineeringMethods.assignedRoomInfo(new RoomInfoObserver(this),
                UrlBuilder.build(new StringBuilder(), "/v3/apmonitor/version/3.0/tag/assignedRoomInfo"), LoginState.getInstance().getCookie(), requestRoomInfo);

        RequestApInfo params = new RequestApInfo();
        params.setAreaId("All");
        params.setShopId(shopInfo.getShopId() + "");
//        未归区接口
        EngineeringMethods.unjoinedAPInfo(new CurrentApObserver(this),
                CommonConstants.getBaseUrl() + "/v3/apmonitor/version/3.0/tag/unjoinedAPInfo",
                params);
    }

    /**
     * 把弱信号AP配置给区域的AP
     */
    public final void loadWeakSignalDetail() {
        // The alarm hint is hidden first and shown again only if an unassigned AP matches a
        // weak-signal AP.
        findAlarmView.setVisibility(View.GONE);
        RequestWeakSignalAPBean requestBean = new RequestWeakSignalAPBean();
        requestBean.setShopId(shopInfo.getShopId() + "");
        requestBean.setDevSN("");
        requestBean.setType("rssi");
        requestBean.setTimeType("pointTime");
        requestBean.setSubType("rssiLow");
        // Rounds the current time down to a 5-minute boundary, then uses the previous slot for
        // both start and end. Example: 10:07:30 floors to 10:05:00, so both times become 10:00:00.
        long current = (System.currentTimeMillis() / (1000 * 60 * 5)) * 1000 * 60 * 5;
        requestBean.setEndTime(TimeUtil2.formatTimeStampToUtc(current-1000*60*5));
        requestBean.setStartTime(TimeUtil2.formatTimeStampToUtc(current-1000*60*5));
        EngineeringMethods.getProblemAPDetail(new HttpObserverImpl() {
            @Override
            public void onNext(Object t) {
                BaseJsonResponse response = (BaseJsonResponse) t;
                // Only code 0 with a non-null detail list is handled; any other response leaves
                // rooms, APs and weakSignalAps unchanged.
                if (response.getCode() == 0) {
                    if (response.getData() != null && ((WeakSignalAPDetail) response.getData()).getDetail() != null) {
                        weakSignalAps = ((WeakSignalAPDetail) response.getData()).getDetail();
                        for (int i1 = 0; i1 < ((WeakSignalAPDetail) response.getData()).getDetail().size(); i1++) {
                            WeakSignalAp weakSignalAp = ((WeakSignalAPDetail) response.getData()).getDetail().get(i1);
//                            更新区域
                            if (rooms != null) {
                                for (int i2 = 0; i2 < rooms.size(); i2++) {
                                    // An area id of "-" is skipped; any other value is parsed as a
                                    // long and compared with each room's id.
                                    if (!weakSignalAp.getAreaId().equals("-")) {
                                        // A matching room is marked alarmed and moved to index 0,
                                        // so alarmed rooms gather at the top of the grid.
                                        if (rooms.get(i2).getAreaId() == Long.parseLong(weakSignalAp.getAreaId())) {
                                            rooms.get(i2).setAlarm(1);
                                            Room item = rooms.remove(i2);
                                            rooms.add(0, item);
                                        }
                                    }
                                }
                            }

                            if (currentApResponse != null) {
//                                更新未归区 AP
                                if (currentApResponse.getApList() != null && currentApResponse.getApList().size() > 0) {
                                    for (int i2 = 0; i2 < currentApResponse.getApList().size(); i2++) {
                                        // Serial numbers are compared case-insensitively with
                                        // Locale.ROOT, so the result does not depend on the device
                                        // locale.
                                        if (!TextUtils.isEmpty(weakSignalAp.getApSN()) && !TextUtils.isEmpty(currentApResponse.getApList().get(i2).getApSN()) && currentApResponse.getApList().get(i2).getApSN().toLowerCase(Locale.ROOT).equals(weakSignalAp.getApSN().toLowerCase(Locale.ROOT))) {
                                            currentApResponse.getApList().get(i2).setAlarm(1);
                                            findAlarmView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                        // The adapter is refreshed once, after every detail entry has been
                        // applied.
                        regionAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, UrlBuilder.build(new StringBuilder(), "/v3/yw_problemanalysismonitor/version/1.0/web/getProblemAPDetail"), LoginState.getInstance().getCookie(), requestBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ShopHealthMapMessage map) {
        loadRoomsAndAps();
    }

    /**
     * 创建区域
     */
    void createArea(String input) {
        // Sends a single-name batch in group "AREA" for the current shop; RegionAddObserver
        // receives this fragment to handle the result.
        RequestAreaBatch area = new RequestAreaBatch();
        area.setGroupName("AREA");
        area.setShopId(shopInfo.getShopId());
        area.setShopName(shopInfo.getShopName());
        List<String> names = new ArrayList<>();
        names.add(input);
        area.setRoomNameList(names);
        EngineeringMethods.areaBatch(new RegionAddObserver(this),
                UrlBuilder.build(new StringBuilder(), "/v3/ace/oasis/oasis-device-group/room/areaBatch"), LoginState.getInstance().getCookie(), area);
    }

    /**
     * Static accessors for code that holds only the fragment reference; they read or replace
     * fields directly.
     */
    public static KProgressHUD getProgressHud(ShopHealthManageRegionFragment fragment) {
        return fragment.progressHud;
    }

    public static List<Room> getRooms(ShopHealthManageRegionFragment fragment) {
        return fragment.rooms;
    }

    public static void setRooms(ShopHealthManageRegionFragment fragment, ArrayList<Room> rooms) {
        fragment.rooms = rooms;
    }

    public static LinearLayout getNothingLayout(ShopHealthManageRegionFragment fragment) {
        return fragment.nothingLayout;
    }

    public static LinearLayout getSearchLayout(ShopHealthManageRegionFragment fragment) {
        return fragment.searchLayout;
    }

    public static SmartRefreshLayout getRefreshLayout(ShopHealthManageRegionFragment fragment) {
        return fragment.refreshLayout;
    }

    public static BaseStacksFragmentActivity getHostActivity(ShopHealthManageRegionFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * 查询区域信息
     */
    public static void queryRooms(ShopHealthManageRegionFragment fragment) {
        // Queries up to 1000 "AREA" rooms of the shop, from row 0 in ascending order;
        // RegionQueryObserver receives the fragment for the result.
        if (!fragment.progressHud.isShowing())
            fragment.progressHud.show();
        RequestQueryRoom queryRoom = new RequestQueryRoom();
        queryRoom.setAscending(true);
        queryRoom.setFloorValue("");
        queryRoom.setLabelType("");
        queryRoom.setShopId(fragment.shopInfo.getShopId());
        queryRoom.setMaxItems(1000);
        queryRoom.setHasDev(false);
        queryRoom.setGroupName("AREA");
        queryRoom.setStartRowIndex(0);
        EngineeringMethods.queryRoom(new RegionQueryObserver(fragment),
                CommonConstants.getBaseUrl() + "/v3/ace/oasis/oasis-device-group/room/query", queryRoom);
    }


    /**
     * 获取弱信号门店
     */
    private void loadProblemDistribute() {
        // Called by the 5-second timer; WeakSignalCallback receives this fragment for the result.
        NewShopManageModel model = new NewShopManageModel();
        model.getOneProblemDistribute(shopInfo.getShopId(), new WeakSignalCallback(this));
    }

    /**
     * Used by RegionQueryObserver once the rooms are shown.
     */
    public static void loadProblemDistribute(ShopHealthManageRegionFragment fragment) {
        fragment.loadProblemDistribute();
    }

    /**
     * Used by RegionAddObserver after an area was added: loads rooms and APs again.
     */
    public static void reloadData(ShopHealthManageRegionFragment fragment) {
        fragment.loadRoomsAndAps();
    }

    public static BaseStacksFragmentActivity getOwnerStacksActivity(ShopHealthManageRegionFragment fragment) {
        return fragment.mActivity;
    }
}
