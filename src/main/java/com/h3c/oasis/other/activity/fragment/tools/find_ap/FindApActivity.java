/*
 * Lists nearby Wi-Fi access points grouped as AreaApBeanList entries, sorts them by a chosen field
 * and keeps the connected network at the top. loadAps scans and sorts on a new thread, then
 * ApLoadObserver receives the list on the main thread and posts it to handler. handler fills the
 * adapter, toggles the empty view and calls loadAps again, so results keep refreshing. Pending
 * handler messages are dropped on pause and destroy, and onResume starts loading again after a
 * pause.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBeanList;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import fenbevel.excel.FindApGroupAdapter;
import fenbevel.excel.ListSorter;

/**
 * 查找AP
 */
public class FindApActivity extends OasisActivity<IBasePresenter> {
    /**
     * A load type of 0 means no sorting; ApLoadObserver sends it as message code 101.
     */
    public static final int DEFAULT_TYPE = 0;
    public RecyclerView recyclerView;
    public TextView titleView;
    public ImageView operateImageView;
    public ImageView orderImageView;
    public TextView searchTextView;
    public TextView nothingTextView;
    public SmartRefreshLayout refreshLayout;
    public FindApGroupAdapter adapter;
    /**
     * Type passed to the last loadAps call: 0, or 102, 103 or 104 for SSID, MAC or dBm sorting.
     * Pull-to-refresh and resume reuse it.
     */
    public int sortType;
    /**
     * Direction flags read by loadAps: true passes a null order to ListSorter, false passes
     * "desc".
     */
    public boolean ssidDesc = false;
    public boolean bssidDesc = false;
    public boolean dbmDesc = false;
    public List<AreaApBeanList> apList;
    public NewNoticeDialog noticeDialog;
    public FrameLayout tipsLayout;
    /**
     * Set in onPause so that onResume knows a reload is needed.
     */
    public boolean paused = false;
    public int sortOrder = 0;
    //异步更新ap数据，投递新结果前会清除尚未执行的消息
    //页面销毁需要清除所有回调
    public Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // ApLoadObserver puts the list into the message Bundle under "key" as a Serializable.
            apList = (List<AreaApBeanList>) msg.getData().getSerializable("key");
            if (apList.size() == 0) {
                nothingTextView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                nothingTextView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            adapter.clear();
            adapter.setData(apList);

            //在本次任务执行完成后，更新下一次
            int type = msg.what;
            if (type == 101) {
                reloadByType(DEFAULT_TYPE, FindApActivity.this);
            } else if (type == 102) {
                reloadByType(102, FindApActivity.this);
            } else if (type == 103) {
                reloadByType(103, FindApActivity.this);
            } else if (type == 104) {
                reloadByType(104, FindApActivity.this);
            }
        }
    };

    public static void reloadByType(int type, FindApActivity activity) {
        activity.loadAps(type, false);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_find_ap_oasis;
    }

    public void initData() {
        // Location permissions gate reading Wi-Fi scan results. On a false return initData stops
        // here, and loading then rests on onGranted, which repeats the location-switch check
        // before calling loadAps(104, true).
        if (!XXPermissions.getPermission(this, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!WiFiUtiles.locationSwitch(FindApActivity.this)) {
                    showLocationDialog();
                    return;
                }
                loadAps(104, true);
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }

        // When permission is already held but location is switched off, the settings dialog is
        // shown instead of loading; otherwise the first load sorts by dBm immediately.
        if (!WiFiUtiles.locationSwitch(this)) {
            showLocationDialog();
        } else {
            loadAps(104, true);
        }
    }

    public void initListener() {
        findViewById(R.id.back).setOnClickListener(view -> finish());
        orderImageView.setOnClickListener(this::showSortPopup);
        operateImageView.setOnClickListener(v -> startActivity(new Intent(this, FindApHistoryActivity.class)));
        searchTextView.setOnClickListener(v -> startActivity(new Intent(this, FindApSearchActivity.class)));

        // Only pull-to-refresh is enabled; it reloads immediately with the current sortType.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAps(sortType, true);
            }
        });
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        titleView = findViewById(R.id.title_view);
        operateImageView = findViewById(R.id.operate_image_view);
        orderImageView = findViewById(R.id.find_ap_order_view);
        searchTextView = findViewById(R.id.find_ap_search_text_view);
        nothingTextView = findViewById(R.id.find_nothing_text_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        adapter = new FindApGroupAdapter(this, R.layout.item_find_ap_oasis);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleView.setText(R.string.find_ap_oasis);
        operateImageView.setImageResource(R.mipmap.icon_speed_history_black);

        // The tips banner is kept only from SDK 28 on and is hidden on older devices. Its close
        // button hides it until the activity is recreated.
        tipsLayout = findViewById(R.id.android_9_tips_layout);
        View tipsText = findViewById(R.id.android_9_tips_text_view);
        tipsText.setSelected(true);

        View tipsClose = findViewById(R.id.android_9_tips_close_view);
        tipsClose.setOnClickListener(v -> tipsLayout.setVisibility(View.GONE));

        if (Build.VERSION.SDK_INT < 28) {
            tipsLayout.setVisibility(View.GONE);
        }

        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued list updates and pending reload chains, so handler does not update this
        // activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the reload chain while the page is hidden; onResume restarts it.
        handler.removeCallbacksAndMessages(null);
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        //页面暂停后恢复时重新加载
        if (paused) {
            // Reloads with the last sort type and is not marked immediate.
            loadAps(sortType, false);
            paused = false;
        }
    }

    /**
     * 显示排序规则选择窗口
     */
    private void showSortPopup(View anchorView) {
        // A new window is built on each tap, so its highlight always reflects the current
        // sortOrder.
        ApSequencePopupWindow popupWindow = new ApSequencePopupWindow(this, sortOrder);

        // The negative offsets shift the drop-down left by x100 and up by x10 from
        // orderImageView's lower-left corner.
        int popWindowXOffSet = -getResources().getDimensionPixelSize(R.dimen.x100);
        int popWindowYOffSet = -getResources().getDimensionPixelSize(R.dimen.x10);
        popupWindow.showAsDropDown(orderImageView, popWindowXOffSet, popWindowYOffSet);
        popupWindow.itemClickListener = new ApSequenceClickListener(FindApActivity.this);
    }

    public final void showLocationDialog() {
        // An open dialog is dismissed first, so repeated calls do not stack dialogs.
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        // With setCancelable(false) the ways out are Cancel, which finishes the page, or Setting,
        // which opens the system location settings.
        noticeDialog = NewNoticeDialog.getInstance(this)
                .setTitle(R.string.open_gps_notify_title)
                .setMessage(R.string.open_gps_notify_msg)
                .setCancelView(R.string.cancel, v -> finish())
                .setSureView(R.string.setting, v -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                })
                .setCancelable(false);
        noticeDialog.show();
    }

    public final void loadAps(int type, boolean delayExecute) {
        // Recorded before the background work starts, so refresh and resume reuse this type.
        sortType = type;
        //刷新任务
        Observable.create(e -> {
            //获取AP列表
            List<AreaApBeanList> apList = WiFiUtiles.getInstance().getScanResultList(this);
            // Type 0 skips sorting. Types 102, 103 and 104 sort by the ssid, mac and dbm fields;
            // any other non-zero type passes a null field with a null order.
            if (type != DEFAULT_TYPE) {
                //排序
                String field = null;
                boolean desc;
                if (type == 102) {
                    field = "ssid";
                    desc = ssidDesc;
                } else if (type == 103) {
                    field = "mac";
                    desc = bssidDesc;
                } else if (type == 104) {
                    field = "dbm";
                    desc = dbmDesc;
                } else {
                    desc = true;
                }

                // Example: type 104 with dbmDesc false sorts the groups with the field "dbm" and
                // the order "desc".
                String order = "desc";
                if (desc) {
                    order = null;
                }
                ListSorter.sortByFieldOrder(field, order, apList);
                // Each group's inner AP list is sorted with the same field and order; groups whose
                // inner list is null are skipped.
                for (AreaApBeanList apListBean : apList) {
                    if (apListBean.getAreaApBean() != null) {
                        ListSorter.sortByFieldOrder(field, order, apListBean.getAreaApBean());
                    }
                }
            }

            int count = apList.size();
            LogUtil.d("FindApActivity", "subscribe: count  = " + count);
            //获取当前连接wifi,找到当前连接的,排到最前
            if (count > 0 && WiFiUtiles.isConnectWifi(this)) {
                String connectSsid = WiFiUtiles.getInstance().getCurrentWifiSSID(FindApActivity.this);
                for (int i = 0; i < count; i++) {
                    AreaApBeanList apExt = apList.get(i);
                    if (connectSsid.equals(apExt.getSsid())) {
                        apList.remove(apExt);
                        apList.add(0, apExt);
                        break;
                    }
                }
            }

            // The list is emitted on the new thread and reaches ApLoadObserver on the main thread
            // through observeOn.
            e.onNext(apList);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread())           //子线程执行
                .observeOn(AndroidSchedulers.mainThread())  //指定Subscriber的回调发生在主线程
                .subscribe(new ApLoadObserver(type, this, delayExecute));
    }
}
