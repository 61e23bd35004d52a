/*
 * Shows a shop's wireless or wired networks in a two-column grid and opens a web page to create or
 * inspect one. The shop and list type come from a sticky MinModeNetMessage, delivered when the
 * fragment registers in onCreate; without them initView closes the fragment. Lists load through
 * the presenter, which answers via getNetworkListSuccess or getNetworkListFailure. The refreshing
 * flag tells every completion path whether to finish the pull-to-refresh header or hide the
 * loading view. The create button is limited to fewer than seven wireless networks, or, for wired
 * lists, to shops whose devices have a service-port interface.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeNetListFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeNetMessage;
import com.h3c.oasis.other.domain.min_mode.BackMinModeShopManageMessage;
import com.h3c.oasis.other.domain.min_mode.Network;
import com.h3c.oasis.other.domain.response.shop_manage.DevList;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceInterFace;
import com.h3c.oasis.other.domain.response.shop_manage.Interface;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeNetListFragmentPresenter;
import com.h3c.oasis.other.utils.CookieCheckUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter4.NetworkAdapter;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.GridSpacingDecoration;
import fenbevel.minmode2.MinModeNetListPresenter;
import fenbevel.monitor2.ShopIdJoiner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeNetListFragment extends BaseStacksFragment<IMinModeNetListFragmentPresenter, OtherStacksActivity> implements IMinModeNetListFragmentView, OnRefreshListener, OnItemClickListener<Network>, View.OnClickListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout cantAddLayout;
    public TextView cantAddText;
    public LinearLayout noDataLayout;
    public LinearLayout errorLayout;
    public TextView saveButton;
    public TextView errorReasonText;
    public ConstraintLayout bottomLayout;
    /**
     * True only while a pull-to-refresh load is in flight. Every completion path checks it, resets
     * it, and finishes the header instead of hiding the loading view.
     */
    public boolean refreshing;
    public NetworkAdapter adapter;
    /**
     * The list handed to the adapter at construction. It is cleared and refilled on each
     * successful load, and its size drives the wireless limit.
     */
    public ArrayList<Network> networks;
    /**
     * Set only by onParamsEvent; it is read for every load and when building the web URL.
     */
    public ShopInfoBean shopInfo;

    // network list type, compared with R.id.wireless_recycler_view
    public int networkType;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_net_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both values come only from the sticky event, so a fragment opened without one closes at
        // once.
        if (shopInfo == null || networkType == 0) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initLoadingView();
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        // Any type other than the wireless id is handled as wired, here and in every later branch.
        if (networkType == R.id.wireless_recycler_view) {
            initTitleView(R.string.wireless_networks);
            saveButton.setText(R.string.create_wireless_network);
        } else {
            initTitleView(R.string.wired_networks);
            saveButton.setText(R.string.create_wired_network);
        }

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setPrimaryColorsId(android.R.color.white);
        ClassicsHeader classicsHeader = new ClassicsHeader(mActivity);
        classicsHeader.setPrimaryColorId(android.R.color.white);
        classicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // Blocks touches on the grid while the header is refreshing.
        refreshLayout.setDisableContentWhenRefresh(true);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        networks = new ArrayList<>();
        adapter = new NetworkAdapter(mActivity, networks, networkType);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        cantAddLayout = findViewById(R.id.network_cant_add_layout);
        cantAddText = findViewById(R.id.cant_add_network);
        noDataLayout = findViewById(R.id.network_no_data);
        errorLayout = findViewById(R.id.network_errror);
        errorReasonText = findViewById(R.id.network_errror_reson);
        bottomLayout = findViewById(R.id.bottom_layout);
        // Hidden until a load result decides whether adding is allowed.
        cantAddLayout.setVisibility(View.GONE);


        // The first load runs with refreshing false, so its callbacks hide this loading view
        // rather than finishing the header.
        showLoadingView();
        if (networkType == R.id.wireless_recycler_view) {
            mPresenter.getWirelessNetwork(shopInfo.getShopId());
        } else {
            mPresenter.getWiredNetwork(shopInfo.getShopId());
        }
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        final int viewId = v.getId();
        if (viewId == R.id.back) {
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.save) {
            hideSoftKeyboard();
            // -1 and null mark a new network, so openNetworkConfig opens the config page instead
            // of a result page.
            openNetworkConfig(-1, null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the request so the result finishes the header. The button is disabled
        // meanwhile and is re-enabled only by a success that allows adding.
        refreshing = true;
        saveButton.setClickable(false);
        if (networkType == R.id.wireless_recycler_view) {
            mPresenter.getWirelessNetwork(shopInfo.getShopId());
        } else {
            mPresenter.getWiredNetwork(shopInfo.getShopId());
        }
    }

    @Override
    public IMinModeNetListFragmentPresenter initPresenter() {
        return new MinModeNetListPresenter(this);
    }

    @Override
    public void getNetworkListFailure(int errorCode, String message) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
        // Any failure hides the bottom bar, so the create button cannot be tapped until a later
        // success shows it again.
        bottomLayout.setVisibility(View.GONE);
        // The message strings "1001" and "1002" map to dedicated texts; any other message is shown
        // as is. message must be non-null, since equals is called on it.
        if(message.equals("1001")){
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            errorReasonText.setText(R.string.network_error_code_1001);
        }else if(message.equals("1002")){
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            errorReasonText.setText(R.string.network_error_code_1002);
        }else{
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            errorReasonText.setText(message);
            cantAddLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNetworkListSuccess(List<Network> networkList) {
        // Clearing first means an empty result leaves no stale entries behind.
        networks.clear();
        errorLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        if (ArrayUtil.isEmpty(networkList)) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            networks.addAll(networkList);
        }
        if (networkType == R.id.wireless_recycler_view) {
            // The wireless limit is seven. With 7 networks the hint shows and the button turns
            // grey and unclickable; with 6 it is enabled again.
            if (networks.size()>=7){
                cantAddLayout.setVisibility(View.VISIBLE);
                saveButton.setTextColor(getColor(R.color.text_color_999));
                saveButton.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_bg_f8f8f8_r_48));
                saveButton.setClickable(false);
            }else{
                cantAddLayout.setVisibility(View.GONE);
                saveButton.setTextColor(getColor(R.color.white));
                saveButton.setBackground(getResources().getDrawable(R.drawable.color_006ccc_to_3dd5d5_r48));
                saveButton.setClickable(true);
            }
        }
        adapter.setBeanList(networkList);

        // A wireless list is complete here. A wired list keeps the loading state until the
        // interface query below answers.
        if (networkType == R.id.wireless_recycler_view) {
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh();
            } else {
                hideLoadingView();
            }
        } else {
            StringBuilder shopIdBuilder = new StringBuilder();
            // Builds the shop id string for the interface query from shopInfo.
            String shopId = ShopIdJoiner.appendShopId(shopInfo, shopIdBuilder, "");
            EngineeringMethods.getDevInterfaces(shopId, new HttpObserverImpl<BaseJsonResponse<DevList>>() {
                @Override
                public void onNext(BaseJsonResponse<DevList> result) {
                    // Loading is dismissed first, whatever the response code.
                    if (refreshing) {
                        refreshing = false;
                        refreshLayout.finishRefresh();
                    } else {
                        hideLoadingView();
                    }
                    // Only a code-0 response with a non-empty device list changes the button.
                    // Otherwise the button keeps its earlier state, because the wired path does
                    // not set it above.
                    if (result.getCode() == 0 && result.getData() != null && result.getData().getDevList() != null && result.getData().getDevList().size() > 0) {
                        boolean flag = false;
                        // flag becomes true as soon as any device has an interface with
                        // service-port support, and both loops stop at the first match. For
                        // example, with a first device with no interfaces and a second with
                        // [unsupported, supported], the search ends at the second device's second
                        // interface.
                        for (int i = 0; i < result.getData().getDevList().size(); i++) {
                            // Each device entry is cast to DeviceInterFace to reach its interface
                            // list.
                            List<Interface> interfaces = result.getData().getDevList().get(i).getInterfaceList();
                            if (interfaces!= null && interfaces.size() > 0) {
                                boolean ischecked = false;
                                for (int k = 0; k < interfaces.size(); k++) {
                                    if (interfaces.get(k).isServicePortSupport()){
                                        ischecked = true;
                                        break;
                                    }
                                }
                                if (ischecked){
                                    flag = true;
                                    break;
                                }
                            }
                        }
                        if (flag){
                            cantAddLayout.setVisibility(View.GONE);
                            saveButton.setTextColor(getColor(R.color.white));
                            saveButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.color_006ccc_to_3dd5d5_r48, null));
                            saveButton.setClickable(true);
                        }else{
                            // No supporting interface was found, so a wired-specific reason is
                            // shown and creation is blocked.
                            cantAddText.setText(R.string.cant_add_network_wired);
                            cantAddLayout.setVisibility(View.VISIBLE);
                            saveButton.setTextColor(getColor(R.color.text_color_999));
                            saveButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_rectangle_bg_f8f8f8_r_48, null));
                            saveButton.setClickable(false);
                        }

                    }
                }
                @Override
                public void onError(Throwable e) {
                    NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean flag) {
                            // If the network is up and the error is not an UnknownHostException,
                            // the loading state is dismissed. If the host is unknown or the
                            // network is down, only the hint is hidden.
                            if (flag){
                                if (e instanceof UnknownHostException){
                                    cantAddLayout.setVisibility(View.GONE);
                                }else{
                                    if (refreshing) {
                                        refreshing = false;
                                        refreshLayout.finishRefresh();
                                    } else {
                                        hideLoadingView();
                                    }
                                }
                            }else{
                                cantAddLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Dismisses the loading state on every error, whatever the network check
                    // reports.
                    if (refreshing) {
                        refreshing = false;
                        refreshLayout.finishRefresh();
                    } else {
                        hideLoadingView();
                    }
                }
            });

        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeNetMessage minModeNetMessage) {
        // Removing the sticky event keeps a later instance from reusing these parameters. initView
        // reads the fields afterwards.
        EventBus.getDefault().removeStickyEvent(minModeNetMessage);
        this.shopInfo = minModeNetMessage.getShopBean();
        this.networkType = minModeNetMessage.getNetworkType();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any pending sticky MinModeNetMessage to onParamsEvent, which fills
        // shopInfo and networkType.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkBack(BackMinModeShopManageMessage message) {
        showLoadingView();
        // Reloads one second later. The list comes from the message's type, not from networkType,
        // and an unknown type only hides the loading view. isDestroyView is checked because the
        // view may be gone by then.
        new Handler().postDelayed(() -> {
            if (isDestroyView) {
                return;
            }

            if (message.getType() == R.id.wireless_add_view) {
                mPresenter.getWirelessNetwork(shopInfo.getShopId());
            } else if (message.getType() == R.id.wired_add_view) {
                mPresenter.getWiredNetwork(shopInfo.getShopId());
            } else {
                hideLoadingView();
            }

        }, 1000);
    }

    @Override
    public void onDestroyView() {
        // Drops a MinModeNetMessage that was never consumed, then undoes the registration made in
        // onCreate.
        EventBus.getDefault().removeStickyEvent(MinModeNetMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClickListener(int tag, Network network) {
        hideSoftKeyboard();
        openNetworkConfig(tag, network);
    }

    public final void openNetworkConfig(int tag, Network network) {
        showLoadingView();
        // The user's cookie is checked before any page opens. The loading view is hidden whatever
        // the result.
        CookieCheckUtil.getOasisUserInfo(result -> {
            hideLoadingView();
            switch (result) {
                case NETWORK_ERROR:
                    ToastUtil.showToastBottom(R.string.oasis_network_error);
                    break;
                case COOKIE_INVALID:
                    // cookie失效，清空用户信息
                    UserManager.notifyLoggedChanged(false, new UserInfoBean());
                    onUserCookieInvalid();
                    break;
                default:
                    if (network == null) {
                        // A new network opens the config route for this fragment's list type.
                        final String lastPath = networkType == R.id.wireless_recycler_view ? "#/wirelessConfig" : "#/vlanConfig";
                        openWebPage(networkType, lastPath);
                    } else {
                        // An existing network adds its id and a result route picked by tag. For
                        // example, id 12 from the wireless list gives
                        // "&networkId=12#/wirelessResult".
                        String networkInfo = StringBuilderUtil.startBuilder("&networkId=").append(network.getNetworkID()).append(tag == R.id.wireless_recycler_view ? "#/wirelessResult" : "#/wiredResult").toString();
                        openWebPage(tag, networkInfo);
                    }
                    break;
            }
        });
    }

    public final void openWebPage(int networkType, String path) {
        NextOasisWebMessage nextOasisWebMessage = new NextOasisWebMessage();
        nextOasisWebMessage.setShopInfoBean(shopInfo);
        nextOasisWebMessage.setStatusBarColor(getColor(R.color.white));
        nextOasisWebMessage.setHideCloseView(true);
        nextOasisWebMessage.setHardware(true);
        nextOasisWebMessage.setShowBackView(true);
        nextOasisWebMessage.setStatusTextColor(View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The URL is filled with the shop id, user name and base URL and port, and the route is
        // appended after CommonConstants.getReqUrl.
        String url = getString(R.string.url_min_mode_operate_shop, shopInfo.getShopId(), UserManager.getUserName(), OasisUtil.getBaseUrlAndPort());
        nextOasisWebMessage.setUrl(CommonConstants.getReqUrl(url) + path);
        // The back message carries wireless_add_view or wired_add_view, the same ids onNetworkBack
        // maps to a wireless or wired reload.
        BackMinModeShopManageMessage backMinModeShopManageMessage = new BackMinModeShopManageMessage(networkType == R.id.wireless_recycler_view ? R.id.wireless_add_view : R.id.wired_add_view);
        nextOasisWebMessage.setBackMessage(backMinModeShopManageMessage);
        // Posted sticky so the message stays available after startActivity for a subscriber that
        // registers later.
        EventBus.getDefault().postSticky(nextOasisWebMessage);
        startActivity(OasisWebActivity.class);
    }

    /**
     * Static accessors for GridSpacingDecoration, which sizes the grid gaps against the host.
     */
    public static OtherStacksActivity getHostActivity(MinModeNetListFragment fragment) {
        return fragment.mActivity;
    }

    public static OtherStacksActivity getActivityRef(MinModeNetListFragment fragment) {
        return fragment.mActivity;
    }
}
