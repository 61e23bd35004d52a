/*
 * Lets the user pick a WAN port on a device and set how it reaches the internet: dynamic IP,
 * broadband dial with an account, or static IP, with optional bandwidth limits. The shop and
 * device come from a sticky DeviceOperateMessage that the fragment receives when it registers with
 * EventBus in onCreate, before initView reads them. reloadData syncs the device and fetches the
 * port list, sorts it by ifIndex, and only then requests the WAN configs with a WanManageObserver
 * that holds this fragment; handleWanConfigResponse applies such a response. Picking a port finds
 * the WanConfig with the same name and fills the form from it, and save sends a RequestURWanConfig
 * built from that WanConfig plus the edited fields. The refreshing flag decides whether progress
 * shows in the pull-to-refresh header or in the loading view.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.URLanWanSwitchMessage;
import com.h3c.oasis.other.domain.message.device_monitor.URLanWanSwitchSuccessMessage;
import com.h3c.oasis.other.domain.message.device_monitor.URMultipleWanMessage;
import com.h3c.oasis.other.domain.min_mode.DefaultParams;
import com.h3c.oasis.other.domain.min_mode.Port;
import com.h3c.oasis.other.domain.min_mode.RequestURWanConfig;
import com.h3c.oasis.other.domain.min_mode.URWanConfig;
import com.h3c.oasis.other.domain.min_mode.URWanMode;
import com.h3c.oasis.other.domain.min_mode.WanConfig;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.IpAddressValidator;
import com.h3c.oasis.other.utils.wuwei.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.regex.Pattern;

import fenbevel.minmode.TextInputChecker;
import fenbevel.popup.EditTextUtil;
import fenbevel.wan.WanManageObserver;
import fenbevel.util.EditTextHelper;
import fenbevel.adapter4.CheckablePortAdapter;
import fenbevel.format.EditTextIntReader;
import fenbevel.excel.ListSorter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class URWanManageFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements
        View.OnClickListener, OnRefreshListener {

    public TextView dynamicIpTab;
    public ImageView passwordEyeIcon;
    public TextView broadbandDiaTab;
    public TextView staticIpTab;
    public View dynamicIpIndicator;
    public View broadbandIndicator;
    public View staticIpIndicator;
    public ConstraintLayout broadbandDiaLayout;
    public EditText accountEdit;
    public EditText passwordEdit;
    public ConstraintLayout staticIpLayout;
    public EditText ipAddressEdit;
    public EditText subnetMaskEdit;
    public EditText gatewayEdit;
    public EditText upstreamBandwidthEdit;
    public EditText downstreamBandwidthEdit;
    public RecyclerView portRecycler;

    public TextView saveButton;
    public TextView selectPortHint;
    public TextView titleRight;
    public CheckablePortAdapter portAdapter;
    public SmartRefreshLayout refreshLayout;

    public FrameLayout commonLayout;
    public ConstraintLayout bottomLayout;
    public LinearLayout reqErrorLayout;
    public LinearLayout networkErrorLayout;
    public ImageView upstreamHelpIcon;
    public ImageView downstreamHelpIcon;
    public ConstraintLayout dnsLayout;
    public ShopInfoBean shopInfo;
    public DeviceInfoBean deviceInfo;
    public DefaultParams defaultParams;
    /**
     * True while a pull-to-refresh is running; the loading and stop methods check it so the
     * refresh header and the loading view are never both used for one request.
     */
    public boolean refreshing;
    public boolean passwordVisible = false;

    /**
     * WanConfig of the checked port, or null until a port is picked or when a reload no longer
     * lists it; save refuses to run while this is null.
     */
    public WanConfig selectedWan;
    /**
     * WAN entries from the last config response; selectPort matches them to ports by name, so it
     * needs them loaded before it runs.
     */
    public List<WanConfig> wanConfigs;
    /**
     * Link mode sent on save: 1 is broadband dial, 2 is dynamic IP, 3 is static IP. These differ
     * from applyTabStyle positions, where dynamic IP is 1 and dial is 2.
     */
    public int linkMode;

    @Override
    public int getContentView() {
        return R.layout.fragment_ur_wan_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both are set only by the sticky DeviceOperateMessage handler; without that message there
        // is nothing to query, so the fragment closes itself.
        if (shopInfo == null || deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initLoadingView();
        initBackView(this);
        commonLayout = findViewById(R.id.common_layout);
        reqErrorLayout = findViewById(R.id.req_error_layout);
        networkErrorLayout = findViewById(R.id.network_error_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        findViewById(R.id.refresh_view).setOnClickListener(this);
        findViewById(R.id.refresh_view_1).setOnClickListener(this);
        // Content and error layouts stay hidden until the first response decides which one to
        // show.
        commonLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        reqErrorLayout.setVisibility(View.GONE);
        reqErrorLayout.setVisibility(View.GONE);
        titleRight = findViewById(R.id.title_right);

        dynamicIpTab = findViewById(R.id.dynamic_ip_internet_access);
        passwordEyeIcon = findViewById(R.id.password_eye_view);
        // Level 1 is the hidden-password icon and level 2 the visible one, matching hidePassword
        // and showPassword.
        passwordEyeIcon.setImageLevel(1);
        passwordEyeIcon.setOnClickListener(this);
        dynamicIpIndicator = findViewById(R.id.show_view_1);
        broadbandDiaTab = findViewById(R.id.broadband_dia);
        broadbandIndicator = findViewById(R.id.show_view_2);
        staticIpTab = findViewById(R.id.static_ip_internet_access);
        staticIpIndicator = findViewById(R.id.show_view_3);
        broadbandDiaLayout = findViewById(R.id.broadband_dia_layout);
        accountEdit = findViewById(R.id.internet_account_edit);
        passwordEdit = findViewById(R.id.internet_password_edit);
        staticIpLayout = findViewById(R.id.static_ip_internet_access_layout);
        ipAddressEdit = findViewById(R.id.ip_address_edit);
        selectPortHint = findViewById(R.id.click_above_panel_select_configure_wan_port);
        subnetMaskEdit = findViewById(R.id.subnet_mask_edit);
        gatewayEdit = findViewById(R.id.gateway_address_edit);
        upstreamHelpIcon = findViewById(R.id.upstream_bandwidth_wenhao);
        upstreamBandwidthEdit = findViewById(R.id.upstream_bandwidth_edit);
        downstreamHelpIcon = findViewById(R.id.downstream_bandwidth_wenhao);
        downstreamBandwidthEdit = findViewById(R.id.downstream_bandwidth_edit);
        portRecycler = findViewById(R.id.port_recycler);
        dnsLayout = findViewById(R.id.dns_layout);

        // A mask bit count (1-30) typed into the field is converted to a dotted mask on focus loss
        subnetMaskEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String inputTemp = EditTextUtil.getTrimmedText(subnetMaskEdit);
                    try {
                        int mask = Integer.parseInt(inputTemp);
                        if (mask >= 1 && mask <= 30) {
                            String maskToIp = IpAddressValidator.getMaskByMaskBit(mask + "");
                            subnetMaskEdit.setText(maskToIp);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });

        portAdapter = new CheckablePortAdapter(mActivity, R.layout.item_ur_wan_port);
        // LAN ports cannot be configured and only show a hint; a WAN port with status 1 is
        // selected only after the user confirms the disconnection warning, and any other WAN port
        // is selected at once.
        portAdapter.setOtherClickListener((view, position, info) -> {
            if (info.getAbbrNm().toUpperCase().contains("LAN")) {
                ToastUtil.showToastBottom(R.string.select_wan_port_for_configuration);
            } else {
                if (info.getStatus() == 1) {
                    NewNoticeDialog.getInstance(mActivity)
                            .setMessage(R.string.modify_uplink_port_configuration_may_lead_to_device_disconnection_are_you_sure_you_want_to_proceed)
                            .setSureView(v -> {
                                selectPort(info);
                            }).setHideCancelView(false).show();
                } else {
                    selectPort(info);
                }
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        portRecycler.setAdapter(portAdapter);
        // Ports are shown in one horizontal row.
        portRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        saveButton = findViewById(R.id.save);
        titleRight.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        findViewById(R.id.lan_wan_switching).setOnClickListener(this);
        dynamicIpTab.setOnClickListener(this);
        broadbandDiaTab.setOnClickListener(this);
        staticIpTab.setOnClickListener(this);
        upstreamHelpIcon.setOnClickListener(this);
        downstreamHelpIcon.setOnClickListener(this);
        // Starts the first load; the form stays hidden until a port is selected.
        reloadData();
    }

    @Override
    public void onClick(View v) {
        // Returns early when ViewUtil.isClickIllegal reports the click as rejected, before the
        // keyboard is hidden.
        if (ViewUtil.isClickIllegal()) return;
        int id = v.getId();
        hideSoftKeyboard();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.title_right) {
            // Posted sticky so the next fragment receives shop and device when it registers.
            EventBus.getDefault().postSticky(new URMultipleWanMessage(shopInfo, deviceInfo));
            mActivity.nextFragment(URMultipleWanFragment.class);
        } else if (id == R.id.dynamic_ip_internet_access) {
            // Each tab sets linkMode and the matching tab position; note the dial tab is position
            // 2 but linkMode 1.
            linkMode = 2;
            applyTabStyle(1);
        } else if (id == R.id.broadband_dia) {
            linkMode = 1;
            applyTabStyle(2);
        } else if (id == R.id.static_ip_internet_access) {
            linkMode = 3;
            applyTabStyle(3);
        } else if (id == R.id.lan_wan_switching) {
            EventBus.getDefault().postSticky(new URLanWanSwitchMessage(shopInfo, deviceInfo));
            mActivity.nextFragment(URLanWanSwitchFragment.class);
        } else if (id == R.id.upstream_bandwidth_wenhao || id == R.id.downstream_bandwidth_wenhao) {
            NewNoticeDialog.getInstance(mActivity).setMessage(R.string.actual_line_bandwidth_value_please_consult_local_service_provider)
                    .setHideCancelView(true).show();
        } else if (id == R.id.save) {
            // A port must be checked first, because the request copies most of its values from
            // selectedWan.
            if (selectedWan == null) {
                ToastUtil.showToastBottom(R.string.select_wan_port_for_configuration);
                return;
            }
            // Dial mode needs both account and password; the account length is measured with
            // StringUtils.calculateLength and must be 1 to 80, and the password must be 1 to 255
            // chars using only the characters isValidPassword allows.
            if (linkMode == 1) {
                if (TextInputChecker.isEmpty(accountEdit)) {
                    ToastUtil.showToastBottom(R.string.please_enter_internet_account);
                    return;
                } else if (!TextInputChecker.isEmpty(accountEdit) && TextInputChecker.isEmpty(passwordEdit)) {
                    ToastUtil.showToastBottom(R.string.internet_account_and_password_need_to_be_configured_together);
                    return;
                }
                if (!TextInputChecker.isEmpty(accountEdit)) {
                    String account = accountEdit.getText().toString();
                    if (StringUtils.calculateLength(account) > 80 || StringUtils.calculateLength(account) < 1) {
                        ToastUtil.showToastBottom(R.string.internet_account_length_should_be_between_1_80_characters);
                        return;
                    }
                }
                if (!TextInputChecker.isEmpty(passwordEdit)) {
                    String password = passwordEdit.getText().toString();
                    if (password.length() > 255 || password.length() < 1) {
                        ToastUtil.showToastBottom(getString(R.string.pass_length_should_be_between_1_255_characters));
                        return;
                    } else if (!isValidPassword(password)) {
                        // The toast appends the list of allowed symbols to the message text.
                        ToastUtil.showToastBottom(getString(R.string.pass_length_should_be_between_1_255_characters_1) +
                                "~!@#$%^&*()_+`-={}|[]:'<>,./");
                        return;
                    }
                }
            } else if (linkMode == 3) {
                // Losing focus runs the mask-bit listener, so a typed 24 is turned into a dotted
                // mask before isIPAddressInMaskRange checks it.
                subnetMaskEdit.clearFocus();
                // Checks run in a fixed order and stop at the first failure: IP present and
                // accepted by isNonReservedIpAddress, mask present and valid, gateway present and
                // accepted.
                if (TextInputChecker.isEmpty(ipAddressEdit)) {
                    ToastUtil.showToastBottom(R.string.please_enter_ip_address);
                    return;
                } else if (!IpAddressValidator.isNonReservedIpAddress(ipAddressEdit.getText().toString())) {
                    ToastUtil.showToastBottom(R.string.ip_addresses_only_support_a_b_c_class_ip_addresses);
                    return;
                } else if (TextInputChecker.isEmpty(subnetMaskEdit)) {
                    ToastUtil.showToastBottom(R.string.please_enter_subnet_mask);
                    return;
                } else if (!IpAddressValidator.isIPAddressInMaskRange(subnetMaskEdit.getText().toString())) {
                    ToastUtil.showToastBottom(R.string.please_enter_a_valid_subnet_mask);
                    return;
                } else if (TextInputChecker.isEmpty(gatewayEdit)) {
                    ToastUtil.showToastBottom(R.string.please_enter_gateway_address);
                    return;
                } else if (!IpAddressValidator.isNonReservedIpAddress(gatewayEdit.getText().toString())) {
                    ToastUtil.showToastBottom(R.string.gateway_addresses_only_support_a_b_c_class_ip_addresses);
                    return;
                }
            }
            RequestURWanConfig requestURWanConfig = new RequestURWanConfig();
            // Bandwidth fields are optional; an empty field leaves the value unset on the request,
            // and a filled one must parse to 1 to 1000, so 1500 or 0 stops the save.
            if (!TextInputChecker.isEmpty(upstreamBandwidthEdit)) {
                int bandwidthUp = EditTextIntReader.parseEditTextInt(upstreamBandwidthEdit);
                if (bandwidthUp < 1 || bandwidthUp > 1000) {
                    ToastUtil.showToastBottom(R.string.up_enter_0_1000_integer);
                    return;
                }
                requestURWanConfig.setBandwidthUp((bandwidthUp) + "");
            }
            if (!TextInputChecker.isEmpty(downstreamBandwidthEdit)) {
                int bandwidthDown = EditTextIntReader.parseEditTextInt(downstreamBandwidthEdit);
                if (bandwidthDown < 1 || bandwidthDown > 1000) {
                    ToastUtil.showToastBottom(R.string.down_enter_0_1000_integer);
                    return;
                }
                requestURWanConfig.setBandwidthDown((bandwidthDown) + "");
            }
            // The request starts from the selected WAN's stored values, so anything the chosen
            // mode does not edit is sent back unchanged.
            requestURWanConfig.setDevName(deviceInfo.getDevAlias());
            requestURWanConfig.setDevSN(deviceInfo.getDevSn());
            requestURWanConfig.setShopId(shopInfo.getShopId());
            requestURWanConfig.setShopName(shopInfo.getShopName());
            requestURWanConfig.setDns1(selectedWan.getDns1());
            requestURWanConfig.setDns2(selectedWan.getDns2());
            requestURWanConfig.setIpv4(selectedWan.getIpv4());
            requestURWanConfig.setIpv4Gateway(selectedWan.getIpv4Gateway());
            requestURWanConfig.setMacAddress(selectedWan.getMacAddress());
            requestURWanConfig.setMask(selectedWan.getMask());
            requestURWanConfig.setName(selectedWan.getName());
            requestURWanConfig.setStaticMacEnabled(selectedWan.getStaticMacEnabled());
            requestURWanConfig.setTmpMacAddress(selectedWan.getTmpMacAddress());
            requestURWanConfig.setLinkmode(linkMode);
            if (linkMode == 1) {
                // The edited account and password are used when filled, with the stored WAN values
                // used otherwise.
                if (TextInputChecker.isEmpty(accountEdit)) {
                    requestURWanConfig.setAccount(selectedWan.getAccount());
                } else {
                    requestURWanConfig.setAccount(accountEdit.getText().toString());
                }
                if (TextInputChecker.isEmpty(passwordEdit)) {
                    requestURWanConfig.setPassword(selectedWan.getPassword());
                } else {
                    requestURWanConfig.setPassword(passwordEdit.getText().toString());
                }
                requestURWanConfig.setMtu(1492);
            } else if (linkMode == 3) {
                // Static mode takes DNS from the default params of the config response rather than
                // from the port, and IP, gateway and mask from the edit fields.
                requestURWanConfig.setDns1(defaultParams.getDns1());
                requestURWanConfig.setDns2(defaultParams.getDns2());
                requestURWanConfig.setIpv4(ipAddressEdit.getText().toString());
                requestURWanConfig.setIpv4Gateway(gatewayEdit.getText().toString());
                requestURWanConfig.setMask(subnetMaskEdit.getText().toString());
            }
            if (linkMode != 1) requestURWanConfig.setMtu(selectedWan.getMtu());
            // During a pull-to-refresh the refresh header already shows progress, so the loading
            // view is skipped.
            if (!refreshing) showLoadingView(R.string.configuration_issuing_in_progress);
            EngineeringMethods.saveWanConfig(requestURWanConfig, new HttpObserverImpl<BaseJsonResponse>() {
                @Override
                public void onNext(BaseJsonResponse baseJsonResponse) {
                    // The reply can arrive after the view is gone; touching views then is skipped.
                    if (isDestroyView) return;
                    stopLoadingState();
                    // Code 0 shows a dialog that can only be closed with its confirm button, which
                    // reloads the page; code 1 with a message shows that server text; any other
                    // reply shows a generic failure toast.
                    if (baseJsonResponse.getCode() == 0) {
                        NewNoticeDialog.getInstance(mActivity)
                                .setMessage(R.string.configuration_has_been_issued_and_will_take_effect_in_1_minute)
                                .setHideCancelView(true).setCanceledOnTouchOutside(false).setCancelable(false)
                                .setSureView(v -> {
                                    reloadData();
                                }).show();
                    } else if (baseJsonResponse.getCode() == 1 && !TextUtils.isEmpty(baseJsonResponse.getMessage())) {
                        NewNoticeDialog.getInstance(mActivity)
                                .setMessage(baseJsonResponse.getMessage())
                                .setHideCancelView(true).show();
                    } else {
                        ToastUtil.showToastBottom(R.string.oasis_save_failure);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // The network is checked before choosing what to tell the user, so loading is
                    // stopped inside that callback rather than here.
                    NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean isNetworkAvailable) {
                            stopLoadingState();
                            if (isNetworkAvailable) {
                                // A timeout may still mean the device received the configuration
                                if (throwable instanceof SocketTimeoutException) {
                                    // Shows the same issued dialog as a success reply, confirming
                                    // into a reload.
                                    NewNoticeDialog.getInstance(mActivity)
                                            .setMessage(R.string.configuration_has_been_issued_and_will_take_effect_in_1_minute)
                                            .setHideCancelView(true).setCanceledOnTouchOutside(false).setCancelable(false)
                                            .setSureView(v -> {
                                                reloadData();
                                            }).show();
                                } else {
                                    ToastUtil.showToastBottom(R.string.oasis_save_failure);
                                }
                            } else {
                                ToastUtil.showToastBottom(R.string.oasis_save_failure);
                            }
                        }
                    });
                }
            });
        } else if (id == R.id.password_eye_view) {
            // Toggles between the two display methods using passwordVisible.
            if (passwordVisible) {
                hidePassword();
            } else {
                showPassword();
            }
        } else if (id == R.id.refresh_view || id == R.id.refresh_view_1) {
            reloadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky DeviceOperateMessage right away, so shopInfo and
        // deviceInfo are set before initView checks them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Sticky messages are dropped so a later instance does not pick up stale shop, device or
        // switch results, then the subscription ends.
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        EventBus.getDefault().removeStickyEvent(URLanWanSwitchSuccessMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceOperateMessage event) {
        // Removed once read so the message is consumed by this instance only.
        EventBus.getDefault().removeStickyEvent(event);
        this.shopInfo = event.getShopInfoBean();
        this.deviceInfo = event.getDeviceInfoBean();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(URLanWanSwitchSuccessMessage event) {
        // A successful LAN/WAN switch changes the port roles, so the ports and configs are fetched
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        reloadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before reloading so every loading call in the chain uses the refresh header instead
        // of the loading view.
        refreshing = true;
        reloadData();
    }

    public void showPassword() {
        passwordVisible = true;
        // The cursor is moved to the end after each switch of display method.
        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        passwordEyeIcon.setImageLevel(2);
        EditTextHelper.moveCursorToEnd(passwordEdit);
    }

    public void hidePassword() {
        passwordVisible = false;
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEyeIcon.setImageLevel(1);
        EditTextHelper.moveCursorToEnd(passwordEdit);
    }

    /**
     * Ends whichever indicator the request started and clears refreshing so the next request uses
     * the loading view again.
     */
    public final void stopLoadingState() {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    public boolean isValidPassword(String password) {
        // One or more letters, digits or the listed symbols, nothing else; e.g. abc123 passes and
        // abc 123 fails on the space, and the empty string never matches.
        String regex = "^[A-Za-z0-9~!@#$%^&*()_+`\\-={}|\\[\\]:'<>,.\\/]+$";
        Pattern pattern = Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * The device sync and the port request run side by side; the sync reply is ignored by
     * SyncDeviceObserver, and the port request drives all UI updates.
     */
    public final void reloadData() {
        if (!refreshing) showLoadingView();
        EngineeringMethods.syncDevice(shopInfo, deviceInfo, new SyncDeviceObserver());
        getConfigAndSortPorts();
    }

    public void getConfigAndSortPorts() {
        // The observer is raw, so the reply is cast to BaseJsonResponse and its data to URWanMode.
        EngineeringMethods.getWanMode(shopInfo, deviceInfo, new HttpObserverImpl() {
            @Override
            public void onNext(Object o) {
                BaseJsonResponse baseJsonResponse = (BaseJsonResponse) o;
                if (isDestroyView) return;
                // Only code 0 with a non-empty port list counts as success; anything else ends
                // loading and shows the request-error layout.
                if (baseJsonResponse.getCode() == 0 && baseJsonResponse.getData() != null &&
                        !((URWanMode) baseJsonResponse.getData()).getPorts().isEmpty()) {
                    List<Port> ports = ((URWanMode) baseJsonResponse.getData()).getPorts();
                    // Ports are ordered by their ifIndex field before being shown and matched.
                    ListSorter.sortByFieldOrder("ifIndex", null, ports);
                    portAdapter.setData(ports);
                    if (!ports.isEmpty()) {
                        // When the first sorted port is a LAN port the row scrolls to its last
                        // item, otherwise to the start.
                        if (ports.get(0).getAbbrNm().toUpperCase().contains("LAN")) {
                            portRecycler.scrollToPosition(portAdapter.getItemCount() - 1);
                        } else {
                            portRecycler.scrollToPosition(0);
                        }
                    }
                    // The WAN config is requested only after the adapter holds the new ports,
                    // because applying it matches the selected WAN against those ports.
                    EngineeringMethods.getWanConfig(shopInfo, deviceInfo, new WanManageObserver(URWanManageFragment.this));
                } else {
                    stopLoadingState();
                    commonLayout.setVisibility(View.VISIBLE);
                    reqErrorLayout.setVisibility(View.VISIBLE);
                    networkErrorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Load failures go through the network check that picks between the request and
                // network error layouts.
                handleRequestError(R.string.oasis_get_failure);
            }
        });
    }

    /**
     * Applies the WAN config response; keeps the previously selected port selected if it still exists.
     */
    public static void handleWanConfigResponse(URWanManageFragment fragment, BaseJsonResponse baseJsonResponse) {
        // Results for a destroyed view are dropped; loading ends here for both outcomes.
        if (fragment.isDestroyView) return;
        fragment.stopLoadingState();
        if (baseJsonResponse.getCode() == 0 && baseJsonResponse.getData() != null) {
            URWanConfig wanConfig = (URWanConfig) baseJsonResponse.getData();
            fragment.commonLayout.setVisibility(View.GONE);
            // Default params and WAN list are replaced on every successful load and used later by
            // selectPort and save.
            fragment.defaultParams = wanConfig.getDefaultParams();
            fragment.wanConfigs = wanConfig.getWans();
            // On a reload with a port already selected, the port with the same name is selected
            // again so the form is refilled from the new WanConfig.
            if (fragment.selectedWan != null) {
                boolean notFound = true;
                for (int i = 0; i < fragment.portAdapter.getData().size(); i++) {
                    Port port = fragment.portAdapter.getData().get(i);
                    if (port.getAbbrNm().equals(fragment.selectedWan.getName())) {
                        fragment.selectPort(port);
                        notFound = false;
                        break;
                    }
                }
                // The previously selected port is no longer listed, so the selection is cleared
                // and the form hidden until the user picks again.
                if (notFound) {
                    fragment.selectedWan = null;
                    fragment.dnsLayout.setVisibility(View.GONE);
                    fragment.bottomLayout.setVisibility(View.GONE);
                    fragment.selectPortHint.setVisibility(View.VISIBLE);
                }
                return;
            }
            // First load: nothing is selected, so only the hint to pick a port is shown.
            fragment.dnsLayout.setVisibility(View.GONE);
            fragment.bottomLayout.setVisibility(View.GONE);
            fragment.selectPortHint.setVisibility(View.VISIBLE);
        } else {
            // A failed or empty config reply shows the request-error layout, not the network one.
            fragment.commonLayout.setVisibility(View.VISIBLE);
            fragment.reqErrorLayout.setVisibility(View.VISIBLE);
            fragment.networkErrorLayout.setVisibility(View.GONE);
        }
    }

    public final void selectPort(Port port) {
        // Exactly one port stays checked: all are cleared before this one is set, and the whole
        // list is redrawn.
        for (int i = 0; i < portAdapter.getData().size(); i++) {
            portAdapter.getData().get(i).setCheck(false);
        }
        port.setCheck(true);
        bottomLayout.setVisibility(View.VISIBLE);
        portAdapter.notifyDataSetChanged();
        selectPortHint.setVisibility(View.GONE);
        dnsLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < wanConfigs.size(); i++) {
            WanConfig wanConfig = wanConfigs.get(i);
            // Ports and WAN entries share names, so the WanConfig is found by matching its name to
            // the port's abbrNm; the first match wins.
            if (wanConfig.getName().equals(port.getAbbrNm())) {
                selectedWan = wanConfig;
                linkMode = wanConfig.getLinkmode();
                // Link mode 1 maps to tab 2 and 2 to tab 1; any other value is treated as static
                // IP, linkMode 3 on tab 3.
                if (selectedWan.getLinkmode() == 1) {
                    linkMode = 1;
                    applyTabStyle(2);
                } else if (selectedWan.getLinkmode() == 2) {
                    linkMode = 2;
                    applyTabStyle(1);
                } else {
                    linkMode = 3;
                    applyTabStyle(3);
                }
                break;
            }
        }
    }

    public final void applyTabStyle(int pos) {
        // Position 1 is dynamic IP, 2 is broadband dial and 3 is static IP; the active tab gets
        // the darker colour, larger size, bold text and its indicator.
        dynamicIpTab.setTextColor(getColor(pos == 1 ? R.color.text_color_333 : R.color.text_color_666));
        dynamicIpTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                pos == 1 ? R.dimen.x32 : R.dimen.x28));
        dynamicIpTab.getPaint().setFakeBoldText(pos == 1);
        broadbandDiaTab.setTextColor(getColor(pos == 2 ? R.color.text_color_333 : R.color.text_color_666));
        broadbandDiaTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                pos == 2 ? R.dimen.x32 : R.dimen.x28));
        broadbandDiaTab.getPaint().setFakeBoldText(pos == 2);
        staticIpTab.setTextColor(getColor(pos == 3 ? R.color.text_color_333 : R.color.text_color_666));
        staticIpTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                pos == 3 ? R.dimen.x32 : R.dimen.x28));
        staticIpTab.getPaint().setFakeBoldText(pos == 3);
        dynamicIpIndicator.setVisibility(pos == 1 ? View.VISIBLE : View.INVISIBLE);
        broadbandIndicator.setVisibility(pos == 2 ? View.VISIBLE : View.INVISIBLE);
        staticIpIndicator.setVisibility(pos == 3 ? View.VISIBLE : View.INVISIBLE);
        // The account block shows only for dial and the static address block only for static IP;
        // the other ones are gone, not just invisible.
        broadbandDiaLayout.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
        staticIpLayout.setVisibility(pos == 3 ? View.VISIBLE : View.GONE);
        // Every tab switch refills all fields from the stored WAN values, so unsaved edits are
        // lost when the tab changes.
        if (selectedWan != null) {
            upstreamBandwidthEdit.setText(selectedWan.getBandwidthUp());
            downstreamBandwidthEdit.setText(selectedWan.getBandwidthDown());
            accountEdit.setText(selectedWan.getAccount());
            passwordEdit.setText(selectedWan.getPassword());
            subnetMaskEdit.setText(selectedWan.getMask());
            gatewayEdit.setText(selectedWan.getIpv4Gateway());
            // Only static IP lets the address be typed, prefilled with the stored IPv4; other
            // modes show the automatic assignment text in a locked field.
            if (pos == 3) {
                ipAddressEdit.setText("");
                ipAddressEdit.setEnabled(true);
                ipAddressEdit.setFocusableInTouchMode(true);
                ipAddressEdit.setClickable(true);
                ipAddressEdit.setFocusable(true);
                ipAddressEdit.setText(selectedWan.getIpv4());
            } else {
                ipAddressEdit.setText(R.string.automatic_assignment);
                ipAddressEdit.setEnabled(false);
                ipAddressEdit.setFocusableInTouchMode(false);
                ipAddressEdit.setClickable(false);
                ipAddressEdit.setFocusable(false);
            }
        }
    }

    public final void handleRequestError(int stringId) {
        if (isDestroyView) return;
        // A load failure checks the network to choose between the request-error and network-error
        // layouts; a save failure only ends loading and toasts. Other ids do nothing.
        if (stringId == R.string.oasis_get_failure) {
            NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                @Override
                public void onNext(Object o) {
                    boolean isNetworkAvailable = (boolean) o;
                    stopLoadingState();
                    commonLayout.setVisibility(View.VISIBLE);
                    if (isNetworkAvailable) {
                        reqErrorLayout.setVisibility(View.VISIBLE);
                        networkErrorLayout.setVisibility(View.GONE);
                    } else {
                        reqErrorLayout.setVisibility(View.GONE);
                        networkErrorLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (stringId == R.string.oasis_save_failure) {
            stopLoadingState();
            ToastUtil.showToastBottom(stringId);
        }
    }
}
