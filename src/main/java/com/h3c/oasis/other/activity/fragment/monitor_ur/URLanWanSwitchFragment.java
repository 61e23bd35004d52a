/*
 * Shows a device's ports and the selectable WAN-count modes, then sends the chosen split of WAN
 * and LAN ports back to the device. The shop and device come from a sticky URLanWanSwitchMessage
 * taken in onParamsEvent before initView runs. initView, the retry buttons and pull-to-refresh all
 * send the same sync and wan-mode requests. handleWanModeResponse fills the mode list, records a
 * baseline of in-use ports and relabels ports through refreshPortNames. Save goes through
 * processPorts, which may ask for confirmation before setWanMode, whose result
 * SetWanModeObserver handles. The refreshing flag decides whether stopLoading ends the
 * pull-to-refresh animation or hides the loading view.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.URLanWanSwitchMessage;
import com.h3c.oasis.other.domain.min_mode.Port;
import com.h3c.oasis.other.domain.min_mode.URWanMode;
import com.h3c.oasis.other.domain.min_mode.URWanModel;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.CloneObjectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import fenbevel.adapter4.LanWanPortAdapter;
import fenbevel.adapter4.UrWanModelAdapter;
import fenbevel.excel.ListSorter;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.wan.DefaultResponseObserver;
import fenbevel.wan.WanSwitchObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class URLanWanSwitchFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>  implements
        View.OnClickListener, OnRefreshListener {

    /**
     * Response code that handleWanModeResponse treats as success.
     */
    public static final int defaultCode = 0;

    public LanWanPortAdapter portAdapter;
    /**
     * One entry per mode from minMode to maxMode inclusive, built on each successful load and
     * given to modelAdapter.
     */
    public ArrayList<URWanModel> wanModes;
    //存放可操作端口
    public ArrayList selectedPorts;
    public UrWanModelAdapter modelAdapter;
    public DeviceInfoBean deviceInfo;
    public ShopInfoBean shopInfo;
    /**
     * Number of WAN ports chosen; refreshPortNames labels this many ports as WAN, and it changes
     * when a mode row is tapped.
     */
    public int currentMode;
    public int minMode;
    public int maxMode;
    /**
     * 公共布局
     */
    public FrameLayout commonLayout;
    /**
     * 请求错误
     */
    public LinearLayout reqErrorLayout;
    /**
     * 网络错误
     */
    public LinearLayout networkErrorLayout;

    /**
     * 是否正在下拉刷新
     */
    public boolean refreshing;
    /**
     * 刷新布局
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * Laid out horizontally; refreshPortNames scrolls it to whichever end holds the WAN ports.
     */
    public RecyclerView portRecycler;
    public RecyclerView modelRecycler;
    /**
     * These static accessors are how SetWanModeObserver reads the fragment's destroyed
     * state, stops its loading and gets the activity for its dialogs.
     */
    public static boolean isFragmentDestroyed(URLanWanSwitchFragment fragment) {
        return fragment.isDestroyView;
    }

    public static void stopLoadingFor(URLanWanSwitchFragment fragment) {
        fragment.stopLoading();
    }

    /**
     * All five dialog accessors return the same mActivity; SetWanModeObserver calls each one
     * from a different dialog or confirm path.
     */
    public static BaseStacksFragmentActivity getDialogActivity(URLanWanSwitchFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getMessageDialogActivity(URLanWanSwitchFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getRetryDialogActivity(URLanWanSwitchFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getRetryConfirmActivity(URLanWanSwitchFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getConfirmActivity(URLanWanSwitchFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isViewDestroyed(URLanWanSwitchFragment fragment) {
        return fragment.isDestroyView;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ur_lan_wan_switch;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both values are set only by onParamsEvent; without them no request can be built, so the
        // fragment closes instead of loading.
        if (shopInfo == null || deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }


        initLoadingView();
        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used; there is no paging of ports.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // The common layout
        commonLayout = findViewById(R.id.common_layout);
        reqErrorLayout = findViewById(R.id.req_error_layout);
        // The network error
        networkErrorLayout = findViewById(R.id.network_error_layout);
        // Request error, network error button, click to refresh
        findViewById(R.id.refresh_view).setOnClickListener(this);
        findViewById(R.id.refresh_view_1).setOnClickListener(this);
        // The error panels stay hidden until a failed request makes them visible.
        commonLayout.setVisibility(View.GONE);
        reqErrorLayout.setVisibility(View.GONE);
        reqErrorLayout.setVisibility(View.GONE);
        //后退按钮
        initBackView(this);
        //保存修改按钮
        findViewById(R.id.save).setOnClickListener(this);


        //端口列表
        portRecycler = findViewById(R.id.port_recycler);
        modelRecycler = findViewById(R.id.recycler_view);
        TextView save = findViewById(R.id.save);
        portAdapter = new LanWanPortAdapter(mActivity, R.layout.item_ur_wan_port);
        portRecycler.setAdapter(portAdapter);
        portRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));


        modelAdapter = new UrWanModelAdapter(mActivity, R.layout.ur_wan_model);
        modelRecycler.setAdapter(modelAdapter);
        modelRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Every row gets the tapped mode as its current mode so that each row can show whether it
        // is selected, and currentMode takes the same value. For example, tapping the dual-WAN row
        // sets currentMode to 2 and then relabels two ports as WAN.
        modelAdapter.setOtherClickListener((position, viewId, obj) -> {
            for (int i = 0; i < modelAdapter.getData().size(); i++) {
                URWanModel model = modelAdapter.getData().get(i);
                currentMode = obj.getMode();
                model.setCurrentMode(obj.getMode());
            }
            modelAdapter.notifyDataSetChanged();
            refreshPortNames();
        });


        // During a pull-to-refresh the refresh header already shows progress, so the full loading
        // view is skipped; stopLoading later clears whichever one is shown.
        if (!refreshing) {
            showLoadingView();
        }
        //同步设备保证端口状态为最新数据
        EngineeringMethods.syncDevice(shopInfo, deviceInfo, new DefaultResponseObserver());
        //拿到WAN总数指控端口是否已启动
        EngineeringMethods.getWanMode(shopInfo, deviceInfo, new WanSwitchObserver(this));
    }

    @Override
    public void onClick(View view) {
        // Clicks rejected by ViewUtil.isClickIllegal are dropped before any action or keyboard
        // change.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int viewId = view.getId();
        hideSoftKeyboard();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.save) {
           // Submits the labels currently shown in portAdapter, checked against the baseline in
           // selectedPorts.
           if (selectedPorts == null) {
               return;
           }
           processPorts(selectedPorts,portAdapter,view,mActivity);
        } else if (viewId == R.id.refresh_view || viewId == R.id.refresh_view_1) {
            // Retry from either error panel repeats the initial load.
            if (!refreshing) {
                showLoadingView();
            }
            EngineeringMethods.syncDevice(shopInfo, deviceInfo, new DefaultResponseObserver());
            EngineeringMethods.getWanMode(shopInfo, deviceInfo, new WanSwitchObserver(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView, lets EventBus deliver the sticky
        // URLanWanSwitchMessage so shopInfo and deviceInfo are set in time.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing the sticky message keeps a later instance of this screen from picking up stale
        // shop or device data.
        EventBus.getDefault().removeStickyEvent(URLanWanSwitchMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(URLanWanSwitchMessage message) {
        // The sticky event is removed as soon as it is consumed, so it is delivered to only one
        // registration.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        deviceInfo = message.getDeviceInfoBean();
    }

    /**
     * 重载方法，监听下拉刷新触发事件
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With refreshing set, loading views are skipped and stopLoading finishes the refresh
        // animation instead.
        refreshing = true;
        //同步设备保证端口状态为最新数据
        EngineeringMethods.syncDevice(shopInfo, deviceInfo, new DefaultResponseObserver());
        //拿到WAN总数指控端口是否已启动
        EngineeringMethods.getWanMode(shopInfo, deviceInfo, new WanSwitchObserver(this));
    }


    public void processPorts(List<Port> selectedPorts, LanWanPortAdapter portAdapter, View view, Activity
            mActivity) {
        List<Port> portList = portAdapter.getData();
        // The indexes reflect the labels after any mode change, because refreshPortNames rewrites
        // the adapter's ports in place.
        List<Integer> wanIfIndexes = getWanIfIndexes(portList);

        // 找出正在使用的上行端口中被更改的端口
        List<Port> changedUplinkPorts = findChangedUplinkPorts(selectedPorts, portList);

        // Changing the role of a port that is in use asks for confirmation first; only the confirm
        // button goes on to submitWanMode, and cancelling sends nothing.
        if (!changedUplinkPorts.isEmpty()) {
            NewNoticeDialog.getInstance(mActivity)
                    .setMessage(R.string.modify_uplink_port_configuration_may_lead_to_device_disconnection_are_you_sure_you_want_to_proceed)
                    .setSureView(sureView -> submitWanMode(wanIfIndexes, sureView))
                    .setHideCancelView(false)
                    .show();
        } else {
            if (!refreshing) {
                showLoadingView(R.string.configuration_issuing_in_progress);
            }
            // This is the same request as submitWanMode, sent without a dialog when no in-use port
            // changed role.
            EngineeringMethods.setWanMode(shopInfo, deviceInfo, wanIfIndexes, new SetWanModeObserver(this));
        }
    }

    /**
     * Clears whichever progress indicator the current request started; when a pull-to-refresh was
     * active, it also resets refreshing to false.
     */
    public final void stopLoading() {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    /**
     * Keeps ports whose abbreviation contains WAN in any letter case and returns their ifIndex
     * values in list order. For example, ports WAN1 (ifIndex 4) and LAN1 (ifIndex 1) give [4].
     */
    public static List<Integer> getWanIfIndexes(List<Port> portList) {
        return portList.stream()
                .filter(port -> port.getAbbrNm().toUpperCase().contains("WAN"))
                .map(Port::getIfIndex)
                .collect(Collectors.toList());
    }

    /**
     * Returns the baseline ports with status 1 whose port of the same name in portList now has a
     * different abbreviation. For example, a baseline WAN1 now shown as LAN3 is returned. Names
     * that are missing from portList are ignored, and a duplicate name in portList makes
     * Collectors.toMap throw IllegalStateException.
     */
    public static List<Port> findChangedUplinkPorts(List<Port> selectedPorts, List<Port> portList) {
        // 将端口列表转换为 Map，以便更快地进行查找
        Map<Object, Port> portMap = portList.stream()
                .collect(Collectors.toMap(Port::getName, Function.identity()));

        // 找出正在使用的上行端口中被更改的端口
        return selectedPorts.stream()
                .filter(port -> port.getStatus() == 1)
                .filter(port -> portMap.containsKey(port.getName()))
                .filter(port -> !port.getAbbrNm().equals(portMap.get(port.getName()).getAbbrNm()))
                .collect(Collectors.toList());
    }

    /**
     * Called only from the confirm button of the uplink warning in processPorts.
     */
    private void submitWanMode(List<Integer> wanIfIndexes, View view) {
        if (!refreshing) {
            showLoadingView(R.string.configuration_issuing_in_progress);
        }
        EngineeringMethods.setWanMode(shopInfo, deviceInfo, wanIfIndexes, new SetWanModeObserver(this));
    }


    /**
     * Ignores responses that arrive after the view is destroyed. Success needs code 0 together
     * with non-null data and ports; anything else shows the request-error panel.
     */
    public static void handleWanModeResponse(URLanWanSwitchFragment operationIdLanWanSwitchFragment, BaseJsonResponse<URWanMode> urWanModeBaseJsonResponse) {
        if (isFragmentDestroyed(operationIdLanWanSwitchFragment)) {
            return;
        }
        operationIdLanWanSwitchFragment.stopLoading();
        if (urWanModeBaseJsonResponse.getCode() == defaultCode && urWanModeBaseJsonResponse.getData() != null && urWanModeBaseJsonResponse.getData().getPorts() != null) {
            operationIdLanWanSwitchFragment.commonLayout.setVisibility(View.GONE);
            operationIdLanWanSwitchFragment.maxMode = urWanModeBaseJsonResponse.getData().getMax();
            operationIdLanWanSwitchFragment.minMode = urWanModeBaseJsonResponse.getData().getMin();
            operationIdLanWanSwitchFragment.currentMode = urWanModeBaseJsonResponse.getData().getMode();
            // A fresh baseline is built on every successful load, so a changed-port check compares
            // against the latest device state.
            operationIdLanWanSwitchFragment.selectedPorts = new ArrayList<>();
            operationIdLanWanSwitchFragment.wanModes=new ArrayList<>();
            // The loop includes maxMode; for example, min 1 and max 3 give three rows for modes 1,
            // 2 and 3.
            for (int i = operationIdLanWanSwitchFragment.minMode; i < operationIdLanWanSwitchFragment.maxMode + 1; i++) {
                URWanModel urWanModel=new URWanModel();
                urWanModel.setMode(i);
                String name="";
                // Only modes 1 to 10 get a display name; any other mode keeps an empty name.
                switch (i) {
                    case 1:
                        name=operationIdLanWanSwitchFragment.getString(R.string.single_wan_mode);
                        break;
                    case 2:
                        name=operationIdLanWanSwitchFragment.getString(R.string.dual_wan_mode);
                        break;
                    case 3:
                        name=operationIdLanWanSwitchFragment.getString(R.string.three_wan_mode);
                        break;
                    case 4:
                        name=operationIdLanWanSwitchFragment.getString(R.string.four_wan_mode);
                        break;
                    case 5:
                        name=operationIdLanWanSwitchFragment.getString(R.string.five_wan_mode);
                        break;
                    case 6:
                        name=operationIdLanWanSwitchFragment.getString(R.string.six_wan_mode);
                        break;
                    case 7:
                        name=operationIdLanWanSwitchFragment.getString(R.string.seven_wan_mode);
                        break;
                    case 8:
                        name=operationIdLanWanSwitchFragment.getString(R.string.eight_wan_mode);
                        break;
                    case 9:
                        name=operationIdLanWanSwitchFragment.getString(R.string.nine_wan_mode);
                        break;
                    case 10:
                        name=operationIdLanWanSwitchFragment.getString(R.string.ten_wan_mode);
                        break;
                }
                urWanModel.setName(name);
                // Every row carries the device's current mode so the adapter can mark the matching
                // row.
                urWanModel.setCurrentMode(operationIdLanWanSwitchFragment.currentMode);
                operationIdLanWanSwitchFragment.wanModes.add(urWanModel);
            }

            List<Port> ports = urWanModeBaseJsonResponse.getData().getPorts();
            for (int i = 0; i < ports.size(); i++) {
                // Only ports with status 1 go into the baseline. findChangedUplinkPorts later
                // compares them with the adapter's ports, whose abbreviations refreshPortNames
                // rewrites in place.
                if (ports.get(i).getStatus()==1){
                    operationIdLanWanSwitchFragment.selectedPorts.add(CloneObjectUtils.cloneObject(ports.get(i), Port.class));
                }
            }
            // 使用ListSorter对ports排序
            ListSorter.sortByFieldOrder("ifIndex", null, ports);
            operationIdLanWanSwitchFragment.portAdapter.setData(ports);
            operationIdLanWanSwitchFragment.modelAdapter.setData(operationIdLanWanSwitchFragment.wanModes);
            // Labels the freshly loaded ports to match the device's current mode.
            operationIdLanWanSwitchFragment.refreshPortNames();
        } else {
            // A reply that arrives but is unusable counts as a request error, never as a network
            // error.
            operationIdLanWanSwitchFragment.commonLayout.setVisibility(View.VISIBLE);
            operationIdLanWanSwitchFragment.reqErrorLayout.setVisibility(View.VISIBLE);
            operationIdLanWanSwitchFragment.networkErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Request failed
     *
     * @param hint 提示信息
     */
    public final void onRequestFailed(int hint) {
        // Only the get-failure and save-failure hints are acted on; any other value does nothing.
        if (isDestroyView) {
            return;
        }
        if (hint == R.string.oasis_get_failure) {
            // The network check decides which panel explains the failed load: the request-error
            // panel if the network is up, the network-error panel if it is down.
            NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                @Override
                public void onNext(Boolean networkAvailable) {
                    stopLoading();
                    commonLayout.setVisibility(View.VISIBLE);
                    if (networkAvailable) {
                        reqErrorLayout.setVisibility(View.VISIBLE);
                        networkErrorLayout.setVisibility(View.GONE);
                    } else {
                        reqErrorLayout.setVisibility(View.GONE);
                        networkErrorLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (hint == R.string.oasis_save_failure) {
            stopLoading();
            ToastUtil.showToastBottom(hint);
        }
    }



    /**
     * Relabels the adapter's ports in place for currentMode, taking the layout from the first
     * port's abbreviation. An empty list is left alone.
     */
    public final void refreshPortNames() {
        List<Port> ports = portAdapter.getData();
        ListSorter.sortByField("ifIndex", ports);
        if (ports.size() > 0) {
            String s = ports.get(0).getAbbrNm().toUpperCase();
            // LAN-first layout: the last currentMode ports become WAN ports, numbered downward,
            // and ifIndex is renumbered 1..n. For example, 5 ports in mode 2 give LAN1, LAN2,
            // LAN3, WAN2, WAN1.
            if (s.contains("LAN")) {
                // If currentMode is larger than the port count, count is negative and every port
                // becomes WAN.
                int count = ports.size() - currentMode;
                for (int i = 0; i < ports.size(); i++) {
                    Port port = ports.get(i);
                    if (i < count) {
                        port.setAbbrNm(StringBuilderUtil.startBuilder("LAN").append(i + 1).toString());
                    } else {
                        port.setAbbrNm(StringBuilderUtil.startBuilder("WAN").append(ports.size() - i).toString());
                    }
                    port.setIfIndex(i + 1);
                }
                // Scrolls to the end of the list, where this layout places the WAN ports.
                portRecycler.scrollToPosition(portAdapter.getItemCount() - 1);
            } else {
                // WAN-first layout: the first currentMode ports become WAN1 upward and the rest
                // count LAN down. For example, 5 ports in mode 2 give WAN1, WAN2, LAN3, LAN2,
                // LAN1. In this layout ifIndex is left as it was.
                for (int i = 0; i < ports.size(); i++) {
                    Port port = ports.get(i);
                    if (i < currentMode) {
                        port.setAbbrNm(StringBuilderUtil.startBuilder("WAN").append(i+1).toString());
                    } else {
                        port.setAbbrNm(StringBuilderUtil.startBuilder("LAN").append(ports.size() - i).toString());
                    }
                }
                portRecycler.scrollToPosition(0);
            }
            portAdapter.notifyDataSetChanged();

        }
    }

}
