/*
 * Shows a device's physical interfaces in a list that can be filtered, pulled to refresh and
 * switched into a multi-select mode, and offers a legend panel of status colours and type icons.
 * The device arrives through a sticky event before initView runs. initView asks the presenter for
 * the device, and that success starts fetchInterfaceData, which fires several parallel requests
 * whose callbacks each store a list and report to handleLoadState. When the last pending callback
 * reports, handleLoadState either builds the merged list on a worker thread or shows an error
 * toast, and finishLoading then ends the spinner or refresh on the main thread. Pull-to-refresh,
 * reading the config from the device and returning from the config screen all re-enter this fetch
 * path, while refreshing, selectMode and restarting decide which actions are allowed meanwhile.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnItemLongClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.IInterfaceManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.device_monitor.AdapterInterfaceManageFragment;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceManageMessage;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhysicalEntitiesBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.presenter.device_monitor.IInterfaceManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.device_monitor.presenter.InterfaceManagePresenter;
import fenbevel.legend.LegendAdapter;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view (the Success and Failure callbacks), as click listener for the list
 * rows and its own buttons, as refresh listener, and as back-key listener of the hosting activity.
 */
public class InterfaceManageFragment
    extends BaseStacksFragment<IInterfaceManageFragmentPresenter, OtherStacksActivity>
    implements OnItemClickListener<InterfaceManageBean>,
    OnRefreshListener,
    AdapterInterfaceManageFragment.OnOtherEventListener,
    BaseFragmentActivity.KeyBackEventListener,
        IInterfaceManageFragmentView,
        View.OnClickListener,
        OnItemLongClickListener<InterfaceManageBean> {
    /**
     * Set only from the sticky InterfaceManageMessage; every presenter call reads the serial
     * number and shop id from it.
     */
    public DeviceInfoBean deviceInfo;

    /**
     * Created in onCreate on the main thread, so runnables posted to it from the build thread run
     * on the main thread.
     */
    public Handler handler;

    /**
     * allInterfaces holds every merged row from the last build; displayedInterfaces is the list
     * handed to the adapter at construction and is only ever cleared and refilled, never
     * reassigned.
     */
    public ArrayList<InterfaceManageBean> allInterfaces;
    public ArrayList<InterfaceManageBean> displayedInterfaces;

    /**
     * Raw results of the separate requests, kept until buildInterfaceList joins them by ifIndex
     * and sets them all back to null; a failed request stores null.
     */
    public List<PhyIfStatusBean> phyIfStatuses;
    public List<PhyInterfaceBean> phyInterfaces;
    public List<PoePortsBean> poePorts;
    public List<String> loopBackedNames;

    public SmartRefreshLayout refreshLayout;

    public AdapterInterfaceManageFragment adapter;
    /**
     * True from a pull-to-refresh until its outcome is shown; it selects the shorter fetch in
     * fetchInterfaceData, decides whether finishRefresh or hideLoadingView ends loading, and
     * blocks reading the config and entering select mode.
     */
    public boolean refreshing;

    /**
     * View id of the chosen filter; applyFilter recognises all_interface_layout,
     * up_interface_layout and poe_interface_layout.
     */
    public int filterId;

    /**
     * selectedCount tracks how many displayed rows have their select status set, so the select-all
     * checkbox can be drawn as checked when it equals the displayed size.
     */
    public boolean selectMode;
    public int selectedCount;
    public FrameLayout selectStatusLayout;
    public ImageView selectAllStatusView;

    public TextView readConfigView;

    public FrameLayout legendLayout;
    public ArrayList<InterfaceLegendBean> legendItems;

    @Override
    public int getContentView() {
        return R.layout.fragment_interface_manage;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // deviceInfo comes only from the sticky event delivered when onCreate registers with
        // EventBus; without it no request can be built, so the fragment closes itself.
        if (deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.interface_manage_title);
        initTextOperateView(R.string.interface_manage_operate_text, this);

        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);

        allInterfaces = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        displayedInterfaces = new ArrayList<>();

        filterId = R.id.all_interface_layout;
        adapter = new AdapterInterfaceManageFragment(mActivity, displayedInterfaces);
        adapter.setCheckedFilterId(filterId);
        adapter.setSelectMode(false);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnOtherEventListener(this);
        recyclerView.setAdapter(adapter);

        // The loading view stays up across the device lookup and the data fetch that follows;
        // finishLoading, an error in handleLoadState or getDeviceInfoByDevSNFailure hides it.
        showLoadingView(R.string.oasis_loading);
        mPresenter.getDeviceInfoByDevSN(deviceInfo.getDevSn(), deviceInfo.getShopId());

        readConfigView = findViewById(R.id.read_device_config);
        readConfigView.setOnClickListener(this);

        selectStatusLayout = findViewById(R.id.select_status_layout);
        // select_status_layout and legend_layout get this listener, but onClick has no branch for
        // their ids, so a tap on them does nothing.
        selectStatusLayout.setOnClickListener(this);
        selectAllStatusView = findViewById(R.id.select_all_status_view);
        findViewById(R.id.select_all_view).setOnClickListener(this);
        findViewById(R.id.sure_view).setOnClickListener(this);
        findViewById(R.id.cancel_view).setOnClickListener(this);

        legendLayout = findViewById(R.id.legend_layout);
        legendLayout.setOnClickListener(this);
        findViewById(R.id.hide_legend_layout).setOnClickListener(this);

        final RecyclerView legendView = findViewById(R.id.legend_recycler_view);
        legendItems = new ArrayList<>();
        // Status rows carry a background drawable and -1 for the image; the type rows below use
        // the two-argument constructor, which sets only title and image.
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_status_1, R.drawable.rounded_rectangle_bg_26b481, -1));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_status_2, R.drawable.rounded_rectangle_bg_ff7c0f, -1));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_status_3, R.drawable.rounded_rectangle_bg_333333, -1));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_status_4, R.drawable.rounded_rectangle_bg_ff2a27, -1));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_status_5, R.drawable.rounded_rectangle_bg_26b481, -1));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_status_6, R.drawable.rounded_rectangle_bg_5a7df8, -1));

        // Pad the status rows with empty cells so the type legend starts on a new row
        int rem = legendItems.size() % 6;
        // With the six status entries here rem is 0 and nothing is added; with four entries rem
        // would be 4 and two cells with -1 in every field would be appended.
        if (rem != 0) {
            for (int i = rem; i < 6; i++) {
                legendItems.add(new InterfaceLegendBean(-1, -1, -1));
            }
        }

        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_type_1, R.mipmap.interface_manage_legend_type_diankou));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_type_2, R.mipmap.interface_manage_legend_type_guangkou));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_type_3, R.mipmap.interface_manage_legend_type_combo));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_type_4, R.mipmap.interface_manage_legend_type_chaifen));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_type_5, R.mipmap.interface_manage_legend_type_poe_gongdianzhong));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_type_6, R.mipmap.interface_manage_legend_type_poe_kaiqi));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_type_7, R.mipmap.interface_manage_legend_type_poe_guanbi));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_type_8, R.mipmap.interface_manage_legend_type_guzhang));
        legendItems.add(new InterfaceLegendBean(R.string.interface_manage_legend_interface_type_9, R.mipmap.interface_manage_legend_type_poe_buzhichi));

        // Thirty spans per row; how many each entry takes is decided by
        // InterfaceLegendSpanSizeLookup, which receives this fragment.
        final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 30);
        legendView.setLayoutManager(layoutManager);
        LegendAdapter legendAdapter = new LegendAdapter(mActivity, legendItems);
        legendView.setAdapter(legendAdapter);

        layoutManager.setSpanSizeLookup(new InterfaceLegendSpanSizeLookup(this));

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(InterfaceManageMessage message) {
        // The sticky copy is removed once read so it is delivered only once; onDestroy removes it
        // again in case this method never ran.
        EventBus.getDefault().removeStickyEvent(message.getClass());

        deviceInfo = message.getDeviceInfoBean();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView relies on deviceInfo, which the sticky InterfaceManageMessage sets during this
        // registration.
        EventBus.getDefault().register(this);

        handler = new Handler();
    }

    public boolean restarting;

    @Override
    public void onBackKeyDown() {
        // While a PoE restart is outstanding the fragment cannot be left; restarting clears only
        // when the result dialog is dismissed.
        if (restarting) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return;
        }

        mActivity.finishCurrFragment();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.back) {
            onBackKeyDown();
        } else if (id == R.id.operate_text_view) {
            // The operate text in the title bar opens the legend panel; hide_legend_layout closes
            // it.
            legendLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.hide_legend_layout) {
            legendLayout.setVisibility(View.GONE);
        } else if (id == R.id.select_all_view) {
            if (displayedInterfaces.size() == 0) {
                return;
            }
            // Select-all toggles: when every displayed row is already selected it clears them all,
            // otherwise it selects all and sets selectedCount to the displayed size, so 3 of 8
            // selected becomes 8 of 8.
            if (selectedCount == displayedInterfaces.size()) {
                for (InterfaceManageBean bean : displayedInterfaces) {
                    bean.setSelectStatus(false);
                }
                selectedCount = 0;
                selectAllStatusView.setImageResource(R.mipmap.check_box_false);
            } else {
                for (InterfaceManageBean bean : displayedInterfaces) {
                    bean.setSelectStatus(true);
                }
                selectedCount = displayedInterfaces.size();
                selectAllStatusView.setImageResource(R.mipmap.check_box_2_true);
            }
            adapter.notifyDataSetChanged();
        } else if (id == R.id.sure_view) {
            // Only displayed rows are checked, so rows hidden by the long-press type filter are
            // never sent.
            ArrayList<InterfaceManageBean> interfaceManageBeans = new ArrayList<>();
            for (InterfaceManageBean bean : displayedInterfaces) {
                if (bean.isSelectStatus()) {
                    interfaceManageBeans.add(bean);
                }
            }
            if (ArrayUtil.isEmpty(interfaceManageBeans)) {
                ToastUtil.showToastBottom(R.string.interface_manage_toast_select_interface);
                return;
            }

            // The selected rows reach InterfaceConfigFragment as a sticky event posted before that
            // fragment is opened.
            EventBus.getDefault().postSticky(new InterfaceConfigMessage(deviceInfo, interfaceManageBeans));
            mActivity.nextFragment(InterfaceConfigFragment.class);
        } else if (id == R.id.cancel_view) {
            // Leaving select mode resets every selection flag, restores the rows that the long
            // press narrowed according to the current filterId, and brings back the read-config
            // button and refresh.
            selectedCount = 0;
            selectMode = false;
            adapter.setSelectMode(false);
            for (InterfaceManageBean bean : displayedInterfaces) {
                bean.setSelectStatus(false);
            }
            applyFilter();
            adapter.notifyDataSetChanged();

            selectAllStatusView.setImageResource(R.mipmap.check_box_false);

            // The bar slides up by its own height over 150 ms and is set to GONE only when the
            // animation ends, so it stays visible while moving.
            final int height = selectStatusLayout.getHeight();
            readConfigView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(true);
            ObjectAnimator animator = ObjectAnimator.ofFloat(selectStatusLayout, "translationY", 0, -height);
            animator.setDuration(150);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    selectStatusLayout.setVisibility(View.GONE);
                }
            });
            adapter.fadeIn();
            animator.start();
        } else if (id == R.id.read_device_config) {
            // Reading config and refreshing both end in fetchInterfaceData, which resets
            // pendingRequestCount, so the two are not allowed to overlap.
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
                return;
            }

            showLoadingView(R.string.oasis_loading);
            // On success readConfigFromDeviceSuccess reloads the list; the loading view shown here
            // stays until that reload finishes.
            mPresenter.readConfigFromDevice(deviceInfo.getDevSn(), deviceInfo.getShopId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterfaceConfigBackEvent(InterfaceConfigBackMessage message) {
        if (selectMode) {
            onClick(findViewById(R.id.cancel_view));
        }

        showLoadingView(R.string.oasis_loading);
        fetchInterfaceData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A fragment that starts hidden does not take back-key events; onHiddenChanged registers
        // it when it is shown.
        if (!isHidden()) {
            mActivity.registerKeyBackEventListener(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The listener is removed only if it is an InterfaceManageFragment, so a listener
        // registered by another fragment type is left in place.
        if (hidden) {
            if (mActivity.getKeyBackEventListener() != null
                    && mActivity.getKeyBackEventListener() instanceof InterfaceManageFragment) {
                mActivity.unregisterKeyBackEventListener();
            }
        } else {
            mActivity.registerKeyBackEventListener(this);
        }
    }

    @Override
    public void onStop() {
        // Same check as in onHiddenChanged, so stopping does not remove another fragment type's
        // back-key listener.
        if (mActivity.getKeyBackEventListener() != null
                && mActivity.getKeyBackEventListener() instanceof InterfaceManageFragment) {
            mActivity.unregisterKeyBackEventListener();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Covers the case where the sticky message was posted but onParamsEvent never consumed it.
        EventBus.getDefault().removeStickyEvent(InterfaceManageMessage.class);
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public IInterfaceManageFragmentPresenter initPresenter() {
        return new InterfaceManagePresenter(this);
    }

    @Override
    public void onItemClickListener(int i, InterfaceManageBean data) {
        // In select mode a tap toggles the row and keeps selectedCount in step, floored at 0;
        // outside it a tap opens InterfaceConfigFragment for this single row, passed as a sticky
        // InterfaceConfigMessage.
        if (selectMode) {
            // 选择模式
            if (data.isSelectStatus()) {
                data.setSelectStatus(false);
                selectedCount--;
                if (selectedCount < 0) {
                    selectedCount = 0;
                }
            } else {
                data.setSelectStatus(true);
                selectedCount++;
            }

            // Only the tapped row is redrawn.
            adapter.notifyItemRangeChanged(i, 1);

            // Select-all shows checked only when every displayed row is selected and there is at
            // least one: 5 of 5 is checked, while 4 of 5 or 0 of 0 is not.
            if (selectedCount == displayedInterfaces.size() && selectedCount != 0) {
                selectAllStatusView.setImageResource(R.mipmap.check_box_2_true);
            } else {
                selectAllStatusView.setImageResource(R.mipmap.check_box_false);
            }
        } else {
            // 正常模式
            EventBus.getDefault().postSticky(new InterfaceConfigMessage(deviceInfo, data));
            mActivity.nextFragment(InterfaceConfigFragment.class);
        }
    }

    @Override
    public void onDisplayChanged(int checkedId) {
        // Called by the adapter when its filter changes; the id is written to both this fragment
        // and the adapter before the displayed list is rebuilt from allInterfaces.
        filterId = checkedId;
        adapter.checkedFilterId = checkedId;

        applyFilter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDeviceInfoByDevSNSuccess(List<PhysicalEntitiesBean> phyEntities) {
        // The returned entities are not used; success only starts the interface fetch, with the
        // loading view still shown.
        fetchInterfaceData();
    }

    @Override
    public void getDeviceInfoByDevSNFailure(int resultCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void getPhyIfStatusSuccess(List<PhyIfStatusBean> list) {
        // Each success stores its list and reports STATE_SUCCESS; each failure stores null and
        // reports STATE_NO_PERMISSION when OasisUtil judges the message a permission error, or
        // else the raw result code.
        phyIfStatuses = list;

        handleLoadState(STATE_SUCCESS);
    }

    @Override
    public void getPhyIfStatusFailure(int resultCode, String errorMsg) {
        phyIfStatuses = null;

        if (OasisUtil.checkNotHasPermission(mActivity, errorMsg)) {
            handleLoadState(STATE_NO_PERMISSION);
        } else {
            handleLoadState(resultCode);
        }
    }

    @Override
    public void getPhyIfPageSuccess(List<PhyInterfaceBean> list) {
        phyInterfaces = list;

        handleLoadState(STATE_SUCCESS);
    }

    @Override
    public void getPhyIfPageFailure(int resultCode, String errorMsg) {
        phyInterfaces = null;

        if (OasisUtil.checkNotHasPermission(mActivity, errorMsg)) {
            handleLoadState(STATE_NO_PERMISSION);
        } else {
            handleLoadState(resultCode);
        }
    }

    @Override
    public void getPoePortsSuccess(List<PoePortsBean> poePortsBeans) {
        poePorts = poePortsBeans;

        handleLoadState(STATE_SUCCESS);
    }

    @Override
    public void getPoePortsFailure(int resultCode, String errorMsg) {
        poePorts = null;

        if (OasisUtil.checkNotHasPermission(mActivity, errorMsg)) {
            handleLoadState(STATE_NO_PERMISSION);
        } else {
            handleLoadState(resultCode);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh first re-reads interface status from the device; only its success continues
        // into fetchInterfaceData, which then skips getPhyIfStatus because refreshing is true.
        refreshing = true;
        mPresenter.getPhyIfStatusFromDevice(deviceInfo.getDevSn(), deviceInfo.getShopId());
    }

    @Override
    public void getLoopBackedSuccess(List<String> list) {
        loopBackedNames = list;

        handleLoadState(STATE_SUCCESS);
    }

    @Override
    public void getLoopBackedFailure(int resultCode, String errorMsg) {
        loopBackedNames = null;

        if (OasisUtil.checkNotHasPermission(mActivity, errorMsg)) {
            handleLoadState(STATE_NO_PERMISSION);
        } else {
            handleLoadState(resultCode);
        }
    }

    @Override
    public void getPhyIfStatusFromDeviceSuccess(List<PhyIfStatusBean> list) {
        // These statuses take the place of what getPhyIfStatus would supply, so the refresh fetch
        // waits for only three more callbacks.
        phyIfStatuses = list;

        fetchInterfaceData();
    }

    @Override
    public void getPhyIfStatusFromDeviceFailure(int resultCode, String errorMsg) {
        // No fetch round has started yet, so this failure does not go through handleLoadState; the
        // refresh is ended here directly.
        phyIfStatuses = null;

        refreshing = false;
        refreshLayout.finishRefresh(false);
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void refreshPortsSuccess(List<PoePortsBean> poePortsBeans) {
        // refreshPorts takes the place of getPoePorts during a refresh and reports into the same
        // counter.
        poePorts = poePortsBeans;

        handleLoadState(STATE_SUCCESS);
    }

    @Override
    public void refreshPortsFailure(int resultCode, String errorMsg) {
        poePorts = null;

        if (OasisUtil.checkNotHasPermission(mActivity, errorMsg)) {
            handleLoadState(STATE_NO_PERMISSION);
        } else {
            handleLoadState(resultCode);
        }
    }

    @Override
    public void onItemLongClickListener(int i, InterfaceManageBean data) {
        // Select mode cannot start during a refresh, and entering it disables refresh, so the two
        // never overlap.
        if (refreshing) {
            return;
        }

        // The long-pressed row starts selected with a count of 1, and the displayed list is
        // narrowed to rows whose getIfTypeExt equals the pressed row's, so a batch holds only one
        // interface type.
        selectMode = true;
        adapter.setSelectMode(true);
        selectedCount = 1;
        data.setSelectStatus(true);
        ArrayList<InterfaceManageBean> interfaceManageBeans = new ArrayList<>();
        PhyInterfaceBean pressedInterface = data.getPhyInterfaceBean();
        for (InterfaceManageBean bean : displayedInterfaces) {
            PhyInterfaceBean rowInterface = bean.getPhyInterfaceBean();
            if (bean == data || (rowInterface != null && pressedInterface != null
                    && rowInterface.getIfTypeExt() == pressedInterface.getIfTypeExt())) {
                interfaceManageBeans.add(bean);
            }
        }
        displayedInterfaces.clear();
        displayedInterfaces.addAll(interfaceManageBeans);
        adapter.notifyDataSetChanged();

        // If the pressed row is the only one of its type, so 1 of 1 is selected, select-all is
        // shown checked at once.
        if (selectedCount == displayedInterfaces.size()) {
            selectAllStatusView.setImageResource(R.mipmap.check_box_2_true);
        }

        readConfigView.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(false);
        // The bar is moved up by its height before it is made visible, then slides down to 0 over
        // 150 ms.
        final int height = selectStatusLayout.getHeight();
        selectStatusLayout.setTranslationY(-height);
        selectStatusLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(selectStatusLayout, "translationY", -height, 0);
        animator.setDuration(150);
        adapter.fadeOut();
        animator.start();
    }

    @Override
    public void readConfigFromDeviceSuccess() {
        // Reloads everything; the loading view from the read-config click remains until the reload
        // ends.
        fetchInterfaceData();
    }

    @Override
    public void readConfigFromDeviceFailure(int resultCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void onRestartPoeEvent(int position, InterfaceManageBean data) {
        // The restart runs only after the user confirms the dialog; restarting is set then and
        // blocks back navigation.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_manage_dialog_if_restart_poe), true, v -> {
            restarting = true;
            showLoadingView(R.string.interface_manage_loading_poe_restart);

            PoePortsBean poePortsBean = data.getPoePortsBean();

            // restartPoePorts takes the shop id before the serial number, plus the pseId and
            // ifIndex from the row's PoePortsBean.
            mPresenter.restartPoePorts(deviceInfo.getShopId(), deviceInfo.getDevSn(), poePortsBean.getPseId(), poePortsBean.getIfIndex());
        });
    }

    @Override
    public void restartPoePortsSuccess() {
        hideLoadingView();

        // restarting is cleared only when this dialog is dismissed, so back stays blocked while it
        // is shown.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_manage_dialog_restart_success), v -> restarting = false);
    }

    @Override
    public void restartPoePortsFailure(int resultCode, String errorMsg) {
        hideLoadingView();
        // A permission failure replaces the server message with the local no-permission text
        // before it is shown.
        if (OasisUtil.checkNotHasPermission(mActivity, errorMsg)) {
            errorMsg = getString(R.string.oasis_no_permission);
        }

        ViewUtil.showNoticeDialog(mActivity, errorMsg, v -> restarting = false);
    }

    /**
     * Row model for the legend grid: a status row has a title and drawableRes, a type row has a
     * title and imgRes, and a filler cell has -1 in all fields.
     */
    public static class InterfaceLegendBean {
        private final int titleRes;
        private final int imgRes;
        /**
         * Not final because the two-argument constructor leaves it unset, so type rows read 0
         * here.
         */
        private int drawableRes;

        public InterfaceLegendBean(int titleRes, int drawableRes, int imgRes) {
            this.titleRes = titleRes;
            this.drawableRes = drawableRes;
            this.imgRes = imgRes;
        }

        public InterfaceLegendBean(int titleRes, int imgRes) {
            this.titleRes = titleRes;
            this.imgRes = imgRes;
        }

        public int getDrawableRes() {
            return drawableRes;
        }

        public int getImgRes() {
            return imgRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }


    /**
     * Worst state seen in the current round, and -1 between rounds; handleLoadState resets it
     * after acting on it.
     */
    public int loadState = -1;

    // Number of outstanding requests; results are evaluated once the last one answers
    public int pendingRequestCount;

    /**
     * The named states are all greater than STATE_SUCCESS, so Math.max lets any of them override
     * success; a raw result code passed from a failure competes with them by value.
     */
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_NETWORK_ERROR = 4;
    private static final int STATE_NO_PERMISSION = 5;
    private static final int STATE_NO_LICENSE = 6;

    /**
     * pendingRequestCount must be set before any request starts because each callback decrements
     * it. A normal load waits for four callbacks (status, PoE ports, loopback names, interface
     * page). A refresh waits for three, because the statuses were already fetched and refreshPorts
     * takes the place of getPoePorts.
     */
    public final void fetchInterfaceData() {
        if (refreshing) {
            pendingRequestCount = 3;
            mPresenter.refreshPorts(deviceInfo.getDevSn(), deviceInfo.getShopId());
        } else {
            pendingRequestCount = 4;
            mPresenter.getPhyIfStatus(deviceInfo.getDevSn(), deviceInfo.getShopId());
            mPresenter.getPoePorts(deviceInfo.getDevSn(), deviceInfo.getShopId());
        }
        mPresenter.getLoopBacked(deviceInfo.getDevSn(), deviceInfo.getShopId());
        mPresenter.getPhyIfPage(deviceInfo.getDevSn(), deviceInfo.getShopId());
    }

    /**
     * Called once per finished request. In a normal load with four pending requests, reports of 1,
     * 1, 4 and 1 bring the count down to 1 and leave loadState at 4; the fourth report sets the
     * count to 0 and shows the network error toast instead of building the list.
     */
    public final void handleLoadState(int state) {
        // Keep the worst state reported by any of the pending requests
        loadState = Math.max(loadState, state);

        if (pendingRequestCount > 1) {
            pendingRequestCount--;
            return;
        } else {
            pendingRequestCount = 0;
        }

        // Every branch except success ends the spinner or the refresh here; success leaves that to
        // finishLoading after the list is built.
        switch (loadState) {
            case STATE_SUCCESS:
                buildInterfaceList();
                break;
            case STATE_NETWORK_ERROR:
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.finishRefresh(false);
                } else {
                    hideLoadingView();
                }
                ToastUtil.showToastBottom(R.string.oasis_network_error);
                break;
            case STATE_NO_PERMISSION:
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.finishRefresh(false);
                } else {
                    hideLoadingView();
                }
                ToastUtil.showToastBottom(R.string.oasis_no_permission);
                break;
            case STATE_NO_LICENSE:
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.finishRefresh(false);
                } else {
                    hideLoadingView();
                }
                ToastUtil.showToastBottom(R.string.oasis_lack_license);
                break;
            // Any other value, such as a raw result code, ends with a generic failure toast.
            default:
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.finishRefresh(false);
                } else {
                    hideLoadingView();
                }
                ToastUtil.showToastBottom(R.string.oasis_get_failure);
                break;
        }
        // Resetting to -1 lets the next round start with no state.
        loadState = -1;
    }

    public final void buildInterfaceList() {
        // The merge runs off the main thread; the list update, the final notify and the loading
        // changes are posted through handler to the main thread.
        new Thread(() -> {
            ArrayList<InterfaceManageBean> built = new ArrayList<>();

            int ifCount = 0, ifUpTotal = 0, poeTotal = 0;

            // One row is built per status entry; with no statuses the list stays empty and all
            // counts are 0.
            if (!ArrayUtil.isEmpty(phyIfStatuses)) {
                ifCount = phyIfStatuses.size();

                for (PhyIfStatusBean phyIfStatusBean : phyIfStatuses) {
                    InterfaceManageBean entitiesBean = new InterfaceManageBean();

                    entitiesBean.setPhyIfStatusBean(phyIfStatusBean);

                    // Each status is matched to its interface and PoE port by ifIndex, first match
                    // only; a row with no match never has that setter called.
                    if (!ArrayUtil.isEmpty(phyInterfaces)) {
                        for (int i = 0, size = phyInterfaces.size(); i < size; i++) {
                            PhyInterfaceBean phyInterfaceBean = phyInterfaces.get(i);
                            if (phyInterfaceBean.getIfIndex() == phyIfStatusBean.getIfIndex()) {
                                entitiesBean.setPhyInterfaceBean(phyInterfaceBean);
                                break;
                            }
                        }
                    }

                    if (!ArrayUtil.isEmpty(poePorts)) {
                        for (int i = 0, size = poePorts.size(); i < size; i++) {
                            PoePortsBean poePortsBean = poePorts.get(i);
                            if (poePortsBean.getIfIndex() == phyIfStatusBean.getIfIndex()) {
                                entitiesBean.setPoePortsBean(poePortsBean);
                                if (poePortsBean.isIfEnable()) {
                                    poeTotal++;
                                }
                                break;
                            }
                        }
                    }

                    // Unlike the other joins this loop has no break; a row is marked as loop when
                    // any non-empty name equals its abbreviated or full name.
                    if (!ArrayUtil.isEmpty(loopBackedNames)) {
                        for (int i = 0, size = loopBackedNames.size(); i < size; i++) {
                            String name = loopBackedNames.get(i);
                            if (!TextUtils.isEmpty(name)) {
                                if (name.equals(phyIfStatusBean.getAbbreviatedName())
                                        || name.equals(phyIfStatusBean.getName())) {
                                    entitiesBean.setLoop(true);
                                }
                            }
                        }
                    }

                    // An interface counts as up only when both operStatus and adminStatus are 1,
                    // and poeTotal counts matched ports whose isIfEnable is true. For example, 3
                    // statuses, 2 of them with both fields at 1, and one enabled PoE match give
                    // counts of 3, 2 and 1.
                    if (phyIfStatusBean.getOperStatus() == 1
                            && phyIfStatusBean.getAdminStatus() == 1) {
                        ifUpTotal++;
                    }

                    built.add(entitiesBean);
                }
            }

            // The source lists are cleared after the merge so the next round is built only from
            // fresh callbacks.
            phyIfStatuses = null;
            phyInterfaces = null;
            poePorts = null;
            loopBackedNames = null;

            int finalIfCount = ifCount;
            int finalIfUpTotal = ifUpTotal;
            int finalPoeTotal = poeTotal;

            handler.post(() -> {
                allInterfaces.clear();
                allInterfaces.addAll(built);
                // Re-applies the current filter to the new rows before the adapter is notified.
                applyFilter();
                adapter.setCounts(finalIfCount, finalIfUpTotal, finalPoeTotal);
                finishLoading();
            });
        }).start();
    }

    /**
     * Ends loading on the main thread: a refresh is finished as successful, otherwise the loading
     * view from the first load, from read-config or from the config-return reload is hidden.
     */
    private void finishLoading() {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds displayedInterfaces from allInterfaces for filterId; an id not matched below leaves
     * it empty.
     */
    public final void applyFilter() {
        displayedInterfaces.clear();

        if (filterId == R.id.all_interface_layout) {
            displayedInterfaces.addAll(allInterfaces);
        } else if (filterId == R.id.up_interface_layout) {
            for (InterfaceManageBean allInterface : allInterfaces) {
                PhyIfStatusBean phyIfStatusBean = allInterface.getPhyIfStatusBean();
                // Up rows need operStatus 1 and adminStatus 1 on the row's PhyIfStatusBean.
                if (phyIfStatusBean.getOperStatus() == 1
                        && phyIfStatusBean.getAdminStatus() == 1) {
                    displayedInterfaces.add(allInterface);
                }
            }
        } else if (filterId == R.id.poe_interface_layout) {
            for (InterfaceManageBean allInterface : allInterfaces) {
                PoePortsBean poePortsBean = allInterface.getPoePortsBean();
                // PoE rows need a matched port whose isIfEnable is true; rows with no port are
                // skipped.
                if (poePortsBean != null && poePortsBean.isIfEnable()) {
                    displayedInterfaces.add(allInterface);
                }
            }
        }
    }
}
