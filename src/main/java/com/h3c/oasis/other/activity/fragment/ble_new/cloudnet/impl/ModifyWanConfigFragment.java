package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IModifyWanConfigFragmentView;
import com.h3c.oasis.other.activity.fragment.ble_new.impl.BaseBleFragment;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.domain.ble.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveDoubleWanInfoBean;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveWanInfoBean;
import com.h3c.oasis.other.domain.requset.cloudnet.WanInfo;
import com.h3c.oasis.other.presenter.cloudnet.IModifyWanConfigFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;
import com.h3c.oasis.other.ui.wheelview.WheelView;

import java.util.ArrayList;

import fenbevel.cloudnet2.ConcatBuilderFactory;
import fenbevel.cloudnet2.InterfaceNameAppender;
import fenbevel.cloudnet2.ModifyWanCacheChecker;
import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.cloudnet4.ModifyWanConfigPresenter;
import fenbevel.base.DeviceUtils;
import fenbevel.iface.InterfaceParser;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.textinput.IllegalCharFilterWatcher;
import fenbevel.textinput.IpAddressWatcher;
import fenbevel.util.RequestType;

/**
 * Every outgoing command is tagged with a RequestType and a step number, and notifyReceiveResult
 * switches on currCmdType and currCmdIndex to pick the code for the reply. A step number sent
 * without a matching case in that chain's switch gets no handling at all, because currCmdType is
 * cleared before the inner switch runs.
 */
public class ModifyWanConfigFragment extends BaseBleFragment<IModifyWanConfigFragmentPresenter, CloudNetActivity> implements IModifyWanConfigFragmentView, View.OnClickListener {

    /**
     * Message.what codes posted to handler. Each pair is the success and failure end of one
     * command chain, and handleMessage decides from them what runs next. The values only need to
     * differ from one another.
     */
    private static final int REQUEST_GET_INTERFACE_INFOS_SUCCESS = 201;
    private static final int REQUEST_GET_INTERFACE_INFOS_FAILURE = 202;
    private static final int REQUEST_DELETE_WAN_CONFIG_SUCCESS = 401;
    private static final int REQUEST_DELETE_WAN_CONFIG_FAILURE = 402;
    private static final int REQUEST_CONFIG_WAN_STRATEGY_SUCCESS = 501;
    private static final int REQUEST_CONFIG_WAN_STRATEGY_FAILURE = 502;
    private static final int REQUEST_CONFIG_FUZAI_FENDAN_SUCCESS = 601;
    private static final int REQUEST_CONFIG_FUZAI_FENDAN_FAILURE = 602;
    private static final int REQUEST_CONFIG_WAN_NETWORK_1_SUCCESS = 701;
    private static final int REQUEST_CONFIG_WAN_NETWORK_1_FAILURE = 702;
    private static final int REQUEST_CONFIG_WAN_NETWORK_2_SUCCESS = 801;
    private static final int REQUEST_CONFIG_WAN_NETWORK_2_FAILURE = 802;

    /**
     * Failure code passed to onConnectFailure when the save button is pressed while mActivity
     * reports no connection.
     */
    private static final int REQUEST_ERROR_BLE_DISCONNECTED = 3;

    /**
     * Compared with DeviceInterfaceBean.getInterfaceType(). GE entries are addressed as
     * "interface"/"inter" plus their name. 4G entries use "controller" plus getInterfaceName() for
     * descriptions and "inter" plus getNameFor4G() for interface-level settings.
     */
    private static final int INTERFACE_TYPE_GE = 1;
    private static final int INTERFACE_TYPE_4G = 2;

    /**
     * Two panels take turns. wanStrategyLayout holds line type, load mode and interface choice;
     * wanConfigLayout holds the per-line connection settings. The strategy button swaps to the
     * config panel and the previous-step button swaps back.
     */
    public ViewGroup wanStrategyLayout;
    public ViewGroup wanConfigLayout;
    public ViewGroup singleWanLayout;//单线
    public TextView singleWanText;
    public ViewGroup multipleWanLayout;//双线
    public TextView multipleWanTextLabel1;
    public TextView multipleWanText1;
    public ViewGroup bandwidthLayout1;
    public EditText bandwidthInput1;
    public TextView multipleWanTextLabel2;
    public TextView multipleWanText2;
    public ViewGroup bandwidthLayout2;
    public EditText bandwidthInput2;

    /**
     * Created on the first tap of an interface field by createInterfacePopup and reused after
     * that. interfaceWheel is refilled from interfaceList each time the popup is shown.
     */
    public PopupWindow interfacePopup;
    public WheelView interfaceWheel;
    /**
     * Rebuilt by the fetch chain: cleared when the brief-list reply passes its error check, filled
     * with GE entries first and cellular entries after them, then enriched in place entry by
     * entry. The delete chain walks the whole list, so it must hold a completed fetch when a save
     * runs.
     */
    public ArrayList<DeviceInterfaceBean> interfaceList;
    public View rootView;
    /**
     * Holds the checked radio id of the load-mode group, not an index. The load-sharing chain, the
     * save request and the line-2 route commands all branch on it.
     */
    public int loadModeId;//负载分担模式
    /**
     * Set by selectWanModeListener. Decides whether line-2 views, selectedInterface2, the
     * load-sharing chain and the line-2 network chain are used at all.
     */
    public boolean isDoubleWan;//是否为双线
    /**
     * Cursor into interfaceList during the fetch chain. Each "dis this" step parses its reply into
     * the entry at this index and then moves the cursor or resets it to 0.
     */
    public int interfaceIndex;
    /**
     * Interfaces picked in the popup; selectedInterface2 matters only in two-line mode. Both are
     * cleared whenever the line type changes, and the strategy button refuses to go on while a
     * needed one is null.
     */
    public DeviceInterfaceBean selectedInterface1;
    public DeviceInterfaceBean selectedInterface2;

    /**
     * Which multi-line field opened the popup, 1 or 2. The single-line field leaves it as it is,
     * because the confirm handler reads it only when isDoubleWan is true.
     */
    public int popupTarget;

    /**
     * Line-1 settings views. wan1ConnectionListener shows or hides the PPPoE and static groups,
     * and handleNetworkConfigResult1 copies their text straight into command strings.
     */
    public TextView wanName1;
    public ViewGroup wanPppoeLayout1;
    public EditText wanPppoeAccount1;
    public EditText wanPppoePassword1;
    public ViewGroup wanStaticLayout1;
    public EditText wanStaticIp1;
    public EditText wanStaticMask1;
    public EditText wanStaticGateway1;
    public EditText wanStaticDns1;
    public RadioGroup operatorGroup1;
    public SwitchView natSwitch1;

    /**
     * Line-2 counterparts of the line-1 views. They are shown only in two-line mode and read by
     * handleNetworkConfigResult2.
     */
    public ViewGroup wlanConfigLayout2;
    public TextView wanName2;
    public ViewGroup wanPppoeLayout2;
    public EditText wanPppoeAccount2;
    public EditText wanPppoePassword2;
    public ViewGroup wanStaticLayout2;
    public EditText wanStaticIp2;
    public EditText wanStaticMask2;
    public EditText wanStaticGateway2;
    public EditText wanStaticDns2;
    public RadioGroup operatorGroup2;
    public SwitchView natSwitch2;

    /**
     * Checked radio id of each line's connection-mode group. The connection listeners keep them
     * current, and the strategy button also sets them directly when it opens the config panel.
     * wanMode2 is 0 in single-line mode, so no line-2 id can match it.
     */
    public int wanMode1;
    public int wanMode2;

    /**
     * Gates the presenter callbacks. sendGetInterfaceCommand sets it, the fetch result in
     * handleMessage clears it, and onConnectFailure sets it again. saveWanInfoSuccess and
     * saveWanInfoFailure act only while it is false.
     */
    public boolean connectFailed;
    /**
     * Cursor over interfaceList for the delete chain's per-interface "undo description" loop. It
     * is set to 0 before the loop starts and again after the loop ends.
     */
    public int deleteInterfaceIndex;


    /**
     * saveWanInfo on this presenter later calls back saveWanInfoSuccess or saveWanInfoFailure on
     * this fragment.
     */
    @Override
    public IModifyWanConfigFragmentPresenter initPresenter() {
        return new ModifyWanConfigPresenter(this);
    }

    /**
     * A cancelled login closes this fragment instead of retrying.
     */
    @Override
    public void cancelLogin() {
        mActivity.finishCurrFragment();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_cloud_net_guide_new;
    }

    /**
     * Runs for every chain outcome. It first hides the loading view and clears currCmdType and
     * currCmdIndex, so a late reply to the finished command falls to the default case in
     * notifyReceiveResult. The what code then picks either the next chain or a dialog whose button
     * restarts the interface fetch.
     */
    @Override
    public boolean handleMessage(Message msg) {
        hideLoadingView();
        currCmdType = RequestType.NO;
        currCmdIndex = -1;
        switch (msg.what) {
            // The selections were made from an earlier list. Each one is looked up again with
            // indexOf, which relies on DeviceInterfaceBean.equals, and replaced from the matching
            // fresh entry through copySelf(). A selection with no match is kept unchanged.
            case REQUEST_GET_INTERFACE_INFOS_SUCCESS:
                connectFailed = false;
                if (selectedInterface1 != null) {
                    int index = interfaceList.indexOf(selectedInterface1);
                    if (index >= 0) {
                        selectedInterface1 = interfaceList.get(index).copySelf();
                    }
                }
                if (selectedInterface2 != null) {
                    int index = interfaceList.indexOf(selectedInterface2);
                    if (index >= 0) {
                        selectedInterface2 = interfaceList.get(index).copySelf();
                    }
                }
                break;
            // msg.obj carries a specific text when a step supplied one, such as the nothing-found
            // case; otherwise a generic retry question is shown. Retry restarts the fetch at step
            // 1, and the other button leaves the screen.
            case REQUEST_GET_INTERFACE_INFOS_FAILURE:
                connectFailed = false;
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, msg.obj != null ? msg.obj.toString() : getString(R.string.cloud_net_guide_dialog_get_interface_info_failure_if_again), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each restart sends the same opening text at step 1. The prompt in the
                        // reply tells the step-1 handler which view the device is in.
                        sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.finishCurrFragment();
                    }
                });
                break;

            // Old settings are cleared, so the description chain starts next, at step 1 with the
            // same opening text.
            case REQUEST_DELETE_WAN_CONFIG_SUCCESS:
                LogUtil.e("清除设备现有接口标记成功");
                sendCommand(RequestType.TYPE_CONFIG_WAN_STRATEGY, 1, "\nreturn\nsystem\n", getString(R.string.cloud_net_guide_loading_config_updating));
                break;
            // Delete and description failures share one dialog. Its only button refetches
            // interfaces rather than retrying the failed chain, so the next save starts from fresh
            // device data.
            case REQUEST_DELETE_WAN_CONFIG_FAILURE:
            case REQUEST_CONFIG_WAN_STRATEGY_FAILURE:
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_guide_dialog_config_update_failure_and_refresh_interface_info), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                    }
                });
                break;

            case REQUEST_CONFIG_WAN_STRATEGY_SUCCESS:
                LogUtil.e("描述配置完成");
                if (isDoubleWan) {
                    sendFuzaiCommand(1, "\nreturn\nsystem\n");
                } else {
                    sendNetworkConfigCommand1(1, "\nreturn\nsystem\n");
                }
                break;

            case REQUEST_CONFIG_FUZAI_FENDAN_SUCCESS:
                LogUtil.e("负载配置成功");
                sendNetworkConfigCommand1(1, "\nreturn\nsystem\n");
                break;
            // msg.obj is cast to String here, so any Message posted with this code must carry a
            // String or nothing.
            case REQUEST_CONFIG_FUZAI_FENDAN_FAILURE:
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, msg.obj != null ? (String) msg.obj : getString(R.string.cloud_net_guide_dialog_config_update_failure_and_refresh_interface_info), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                    }
                });
                break;

            case REQUEST_CONFIG_WAN_NETWORK_1_SUCCESS:
                LogUtil.e("接口1配置成功");
                if (isDoubleWan) {
                    sendNetworkConfigCommand2(1, "\nreturn\nsystem\n");
                } else {
                    hideNoticeDialog();
                    noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_modify_wan_dialog_config_finish), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.finishCurrFragment();
                        }
                    });
                }
                break;
            // Same String cast: the step handlers put either a resource text or a raw device
            // phrase into msg.obj.
            case REQUEST_CONFIG_WAN_NETWORK_1_FAILURE:
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, msg.obj != null ? (String) msg.obj : getString(R.string.cloud_net_guide_dialog_config_update_failure_and_refresh_interface_info), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                    }
                });
                break;


            case REQUEST_CONFIG_WAN_NETWORK_2_SUCCESS:
                LogUtil.e("接口2配置成功");
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_modify_wan_dialog_config_finish), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.finishCurrFragment();
                    }
                });
                break;
            case REQUEST_CONFIG_WAN_NETWORK_2_FAILURE:
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, msg.obj != null ? (String) msg.obj : getString(R.string.cloud_net_guide_dialog_config_update_failure_and_refresh_interface_info), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                    }
                });
                break;
        }
        // Every message counts as handled, including codes without a case.
        return true;
    }

    /**
     * Binds views and listeners, then starts the interface fetch. The listener fields are instance
     * initializers, so they already exist when they are registered here.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.root_view);
        initBackView(this);
        initTitleView(R.string.cloud_net_modify_wan_title);

        // These two panels are swapped by onClick; only one is visible at a time.
        wanStrategyLayout = (ViewGroup) findViewById(R.id.wan_strategy_layout);
        wanConfigLayout = (ViewGroup) findViewById(R.id.wan_config_layout);

        //线路类型
        RadioGroup selectWanTypeRadioGroup = (RadioGroup) findViewById(R.id.select_wan_radio_group);
        // Any change of line type goes through selectWanModeListener, which drops both selections.
        selectWanTypeRadioGroup.setOnCheckedChangeListener(selectWanModeListener);
        singleWanLayout = (ViewGroup) findViewById(R.id.single_wan_layout);
        singleWanText = (TextView) findViewById(R.id.single_wan);
        multipleWanLayout = (ViewGroup) findViewById(R.id.multiple_wan_layout);

        //负载模式
        RadioGroup loadModeRadioGroup = (RadioGroup) findViewById(R.id.fuzai_fudan_gadio_group);
        loadModeRadioGroup.setOnCheckedChangeListener(loadModeListener);
        // Seeds loadModeId with the even-split id, which stays in effect until loadModeListener
        // reports another check.
        loadModeId = R.id.pingjun_fenpei_fuzai;

        //接口1
        multipleWanText1 = (TextView) findViewById(R.id.multiple_wan_1);
        bandwidthLayout1 = (ViewGroup) findViewById(R.id.multiple_wan_daikuan_layout_1);
        bandwidthInput1 = (EditText) findViewById(R.id.multiple_wan_daikuan_1);
        //接口2
        multipleWanText2 = (TextView) findViewById(R.id.multiple_wan_2);
        bandwidthLayout2 = (ViewGroup) findViewById(R.id.multiple_wan_daikuan_layout_2);
        bandwidthInput2 = (EditText) findViewById(R.id.multiple_wan_daikuan_2);

        // All three interface fields open the same popup. onClick sets popupTarget for the two
        // multi-line fields.
        findViewById(R.id.single_wan_layout).setOnClickListener(this);
        findViewById(R.id.multiple_wan_layout_1).setOnClickListener(this);
        multipleWanTextLabel1 = (TextView) findViewById(R.id.multiple_wan_text_1);
        findViewById(R.id.multiple_wan_layout_2).setOnClickListener(this);
        multipleWanTextLabel2 = (TextView) findViewById(R.id.multiple_wan_text_2);

        // The strategy button validates the selection and then opens the config panel.
        findViewById(R.id.wan_strategy_config).setOnClickListener(this);

        // One watcher of each kind is shared by all PPPoE fields and all address fields of both
        // lines.
        IllegalCharFilterWatcher pppoeFilterWatcher = new IllegalCharFilterWatcher();
        IpAddressWatcher ipAddressWatcher = new IpAddressWatcher();

        //接口1
        RadioGroup wan1ModeRadioGroup = (RadioGroup) findViewById(R.id.wan_config_radio_group_1);
        wan1ModeRadioGroup.setOnCheckedChangeListener(wan1ConnectionListener);
        wanName1 = (TextView) findViewById(R.id.wan_1);
        wanPppoeLayout1 = (ViewGroup) findViewById(R.id.pppoe_layout_1);
        wanPppoeAccount1 = (EditText) findViewById(R.id.wan_pppoe_account_1);
        wanPppoeAccount1.addTextChangedListener(pppoeFilterWatcher);
        wanPppoePassword1 = (EditText) findViewById(R.id.wan_pppoe_password_1);
        wanPppoePassword1.addTextChangedListener(pppoeFilterWatcher);
        wanStaticLayout1 = (ViewGroup) findViewById(R.id.static_layout_1);
        wanStaticIp1 = (EditText) findViewById(R.id.wan_static_ip_1);
        wanStaticIp1.addTextChangedListener(ipAddressWatcher);
        wanStaticMask1 = (EditText) findViewById(R.id.wan_static_mask_1);
        wanStaticMask1.addTextChangedListener(ipAddressWatcher);
        wanStaticGateway1 = (EditText) findViewById(R.id.wan_static_gateway_1);
        wanStaticGateway1.addTextChangedListener(ipAddressWatcher);
        wanStaticDns1 = (EditText) findViewById(R.id.wan_static_dns_1);
        wanStaticDns1.addTextChangedListener(ipAddressWatcher);
        operatorGroup1 = (RadioGroup) findViewById(R.id.yunyingshang_1);
        natSwitch1 = (SwitchView) findViewById(R.id.wan_nat_switch_1);

        //接口2
        wlanConfigLayout2 = (ViewGroup) findViewById(R.id.wlan_config_layout_2);
        RadioGroup wan2ModeRadioGroup = (RadioGroup) findViewById(R.id.wan_config_radio_group_2);
        wan2ModeRadioGroup.setOnCheckedChangeListener(wan2ConnectionListener);
        wanName2 = (TextView) findViewById(R.id.wan_2);
        wanPppoeLayout2 = (ViewGroup) findViewById(R.id.pppoe_layout_2);
        wanPppoeAccount2 = (EditText) findViewById(R.id.wan_pppoe_account_2);
        wanPppoeAccount2.addTextChangedListener(pppoeFilterWatcher);
        wanPppoePassword2 = (EditText) findViewById(R.id.wan_pppoe_password_2);
        wanPppoePassword2.addTextChangedListener(pppoeFilterWatcher);
        wanStaticLayout2 = (ViewGroup) findViewById(R.id.static_layout_2);
        wanStaticIp2 = (EditText) findViewById(R.id.wan_static_ip_2);
        wanStaticIp2.addTextChangedListener(ipAddressWatcher);
        wanStaticMask2 = (EditText) findViewById(R.id.wan_static_mask_2);
        wanStaticMask2.addTextChangedListener(ipAddressWatcher);
        wanStaticGateway2 = (EditText) findViewById(R.id.wan_static_gateway_2);
        wanStaticGateway2.addTextChangedListener(ipAddressWatcher);
        wanStaticDns2 = (EditText) findViewById(R.id.wan_static_dns_2);
        wanStaticDns2.addTextChangedListener(ipAddressWatcher);
        operatorGroup2 = (RadioGroup) findViewById(R.id.yunyingshang_2);
        natSwitch2 = (SwitchView) findViewById(R.id.wan_nat_switch_2);

        // Previous-step returns to the strategy panel; the config button validates input and
        // starts the save.
        findViewById(R.id.pre_step).setOnClickListener(this);
        findViewById(R.id.wan_network_config).setOnClickListener(this);

        // The loading view must exist before the first send, which shows a loading text.
        initLoadingView();
        // The list must exist before the first parsed reply arrives; the fetch clears and refills
        // it.
        interfaceList = new ArrayList<>();
        // The first fetch starts at step 1 with the opening text.
        sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
    }

    /**
     * Single entry point for device output. Each chain clears currCmdType before acting, so one
     * reply can't be handled twice. A reply containing "[" and ending in "]" counts as a finished
     * system-view prompt. At step 1 a reply ending in ">" means the device is outside system view.
     * Anything else is partial output, handed to waiting along with the chain's failure code.
     */
    @Override
    public void notifyReceiveResult(String result) {
        switch (currCmdType) {
            // Fetch chain: 1 prompt check, 2 GE brief list, 21/3 per-GE "dis this", 4 cellular
            // controllers, 41/5 per-controller "dis this", 6 Eth-channel brief, 61/7 per-4G
            // interface "dis this", 9 default-route lines, then success. Two-digit steps repeat
            // for each item of a loop, and the single-digit step after them handles the last item.
            case TYPE_GET_ALL_INTERFACE:
                currCmdType = RequestType.NO;
                switch (currCmdIndex) {
                    case 1:
                        // On the system-view prompt the brief interface list is requested at step
                        // 2.
                        if (result.contains("[") && result.endsWith("]")) {
                            sendGetInterfaceCommand(2, "dis inter brief\n");
                        } else if (result.contains("<") && result.endsWith(">")) {
                            // "system-view" is sent and step 1 waits again, so the list command
                            // goes out only after the "[...]" prompt is seen.
                            sendGetInterfaceCommand(1, "system-view\n");
                        } else {
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, REQUEST_GET_INTERFACE_INFOS_FAILURE);
                        }
                        break;
                    case 2:
                        if (result.contains("[") && result.endsWith("]")) {
                            // Output that arrived before the final prompt is prepended from
                            // getAllCacheData(), so the parser sees the full reply.
                            String data = getAllCacheData() + result;
                            // Any command error in the full output ends the fetch with the generic
                            // failure.
                            if (DeviceUtils.isCommandError(data)) {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                                return;
                            }
                            // The list is cleared only after the error check, so a failed reply
                            // leaves the previous list in place.
                            interfaceList.clear();
                            //解析出GE接口集合
                            InterfaceParser.parseGeInterfaces(data, interfaceList);
                            // No GE interface: go straight to the cellular query at step 4 without
                            // "quit", since no interface view was entered.
                            if (ArrayUtil.isEmpty(interfaceList)) {
                                sendGetInterfaceCommand(4, "dis controller Cellular\n");
                            } else {
                                // Example: with three GE entries the first "dis this" goes out at
                                // step 21 for index 0; with just one it goes out at step 3, the
                                // last-item handler.
                                interfaceIndex = 0;
                                StringBuilder builder = StringBuilderUtil.quickBuildWithStartString("inter ");
                                String startCmd = InterfaceNameAppender.appendInterfaceName(interfaceList.get(interfaceIndex), builder, "\ndis this\n");
                                if (interfaceList.size() == 1) {
                                    sendGetInterfaceCommand(3, startCmd);
                                } else {
                                    sendGetInterfaceCommand(21, startCmd);
                                }
                            }
                        } else {
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, REQUEST_GET_INTERFACE_INFOS_FAILURE);
                        }
                        break;
                    // GE loop. Example with three entries: the reply for 0 moves the cursor to 1,
                    // and 1 < 2 so step 21 is used again; the reply for 1 moves it to 2, which is
                    // not < 2, so entry 2 is queried at step 3.
                    case 21:
                        if (result.contains("[") && result.endsWith("]")) {
                            String data = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(data)) {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                                return;
                            }
                            // A false parse result ends the whole fetch with the generic failure.
                            if (InterfaceParser.parseInterfaceConfig(data, interfaceList.get(interfaceIndex))) {
                                interfaceIndex++;
                                if (interfaceIndex < interfaceList.size() - 1) {
                                    sendGetInterfaceCommand(21, StringBuilderUtil.quickBuildWithStartString("inter ").append(interfaceList.get(interfaceIndex).getInterfaceName()).append("\ndis this\n").toString());
                                } else {
                                    sendGetInterfaceCommand(3, StringBuilderUtil.quickBuildWithStartString("inter ").append(interfaceList.get(interfaceIndex).getInterfaceName()).append("\ndis this\n").toString());
                                }
                            } else {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                            }
                        } else {
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, REQUEST_GET_INTERFACE_INFOS_FAILURE);
                        }
                        break;
                    // Last GE entry: after it parses, the cursor resets and "quit" leaves its
                    // interface view before the cellular query.
                    case 3:
                        if (result.contains("[") && result.endsWith("]")) {
                            String data = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(data)) {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                                return;
                            }
                            if (InterfaceParser.parseInterfaceConfig(data, interfaceList.get(interfaceIndex))) {
                                interfaceIndex = 0;
                                sendGetInterfaceCommand(4, "quit\ndis controller Cellular\n");
                            } else {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                            }
                        } else {
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, REQUEST_GET_INTERFACE_INFOS_FAILURE);
                        }
                        break;
                    case 4:
                        if (result.contains("[") && result.endsWith("]")) {
                            // parseCellularInterfaces appends entries and returns how many it
                            // added. The first new one sits at size − count. Example: 2 GE + 2
                            // cellular gives size 4 and count 2, so the cursor starts at 2, and
                            // step 41 is chosen because count > 1.
                            int count = InterfaceParser.parseCellularInterfaces(getAllCacheData() + result, interfaceList);
                            if (count > 0) {
                                interfaceIndex = interfaceList.size() - count;
                                if (count == 1) {
                                    sendGetInterfaceCommand(5, StringBuilderUtil.quickBuildWithStartString("controller ").append(interfaceList.get(interfaceIndex).getInterfaceName()).append("\neth-channel 0\ndis this\n").toString());
                                } else {
                                    sendGetInterfaceCommand(41, StringBuilderUtil.quickBuildWithStartString("controller ").append(interfaceList.get(interfaceIndex).getInterfaceName()).append("\neth-channel 0\ndis this\n").toString());
                                }
                            } else {
                                // No GE and no cellular entries: fail with the specific
                                // nothing-found text, which handleMessage shows in place of the
                                // generic question.
                                if (ArrayUtil.isEmpty(interfaceList)) {
                                    Message msg = new Message();
                                    msg.obj = getString(R.string.cloud_net_guide_dialog_get_interface_info_result_nothing);
                                    msg.what = REQUEST_GET_INTERFACE_INFOS_FAILURE;
                                    handler.sendMessage(msg);
                                } else {
                                    // GE only: jump to the default-route query. No controller was
                                    // entered, so no "quit" comes first.
                                    sendGetInterfaceCommand(9, "dis curr | in \"0.0.0.0 0\"\n");
                                }
                            }
                        } else {
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, REQUEST_GET_INTERFACE_INFOS_FAILURE);
                        }
                        break;
                    // Cellular loop: each controller's description is read under "eth-channel 0".
                    // Step 5 is chosen once the cursor reaches the last list entry. Example:
                    // cursor 2 of size 4 moves to 3 = size − 1, so the next query is sent at step
                    // 5.
                    case 41:
                        if (result.contains("[") && result.endsWith("]")) {
                            String data = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(data)) {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                                return;
                            }
                            InterfaceParser.parseDescription(data, interfaceList.get(interfaceIndex));
                            interfaceIndex++;
                            sendGetInterfaceCommand(interfaceIndex == interfaceList.size() - 1 ? 5 : 41, StringBuilderUtil.quickBuildWithStartString("controller ").append(interfaceList.get(interfaceIndex).getInterfaceName()).append("\neth-channel 0\ndis this\n").toString());
                        } else {
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, REQUEST_GET_INTERFACE_INFOS_FAILURE);
                        }
                        break;
                    // Last controller: after its description is parsed the cursor resets and
                    // "quit" comes before the Eth-channel list.
                    case 5:
                        if (result.contains("[") && result.endsWith("]")) {
                            String data = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(data)) {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                                return;
                            }
                            InterfaceParser.parseDescription(data, interfaceList.get(interfaceIndex));
                            interfaceIndex = 0;
                            sendGetInterfaceCommand(6, "quit\ndis inter Eth-channel brief\n");
                        } else {
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, REQUEST_GET_INTERFACE_INFOS_FAILURE);
                        }
                        break;
                    case 6:
                        if (result.contains("[") && result.endsWith("]")) {
                            String data = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(data)) {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                                return;
                            }
                            // parse4GNameList fills the 4G names into the list; a false result
                            // fails the fetch.
                            boolean result1 = InterfaceParser.parse4GNameList(data, interfaceList);
                            if (result1) {
                                // The 4G loop starts at the first entry whose type is 4G. GE
                                // entries before it are not queried again. If no entry is 4G, the
                                // index stays 0.
                                int index = 0;
                                for (int i = 0; i < interfaceList.size(); i++) {
                                    if (interfaceList.get(i).getInterfaceType() == INTERFACE_TYPE_4G) {
                                        index = i;
                                        break;
                                    }
                                }
                                interfaceIndex = index;
                                // Interface-level 4G views are named through getNameFor4G(), not
                                // the controller name. Step 7 is used when the start entry is
                                // already the last one.
                                if (interfaceIndex == interfaceList.size() - 1) {
                                    sendGetInterfaceCommand(7, StringBuilderUtil.quickBuildWithStartString("inter ").append(interfaceList.get(interfaceIndex).getNameFor4G()).append("\ndis this\n").toString());
                                } else {
                                    sendGetInterfaceCommand(61, StringBuilderUtil.quickBuildWithStartString("inter ").append(interfaceList.get(interfaceIndex).getNameFor4G()).append("\ndis this\n").toString());
                                }
                            } else {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                            }
                        } else {
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, REQUEST_GET_INTERFACE_INFOS_FAILURE);
                        }
                        break;
                    case 61:
                        if (result.contains("[") && result.endsWith("]")) {
                            String data = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(data)) {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                                return;
                            }
                            DeviceInterfaceBean interfaceBean = interfaceList.get(interfaceIndex);
                            // Each 4G "dis this" supplies the name, bandwidth and backup
                            // interface. Bandwidth and backup are parsed only after the name parse
                            // succeeds, and a failed name parse ends the fetch.
                            boolean isGetName = InterfaceParser.parse4GName(data, interfaceBean);
                            if (isGetName) {
                                InterfaceParser.parseBandwidth(data, interfaceBean);
                                InterfaceParser.parseBackupInterface(data, interfaceBean);
                                // Same cursor rule as the cellular loop: step 7 once the cursor
                                // reaches size − 1.
                                interfaceIndex++;
                                if (interfaceIndex == interfaceList.size() - 1) {
                                    sendGetInterfaceCommand(7, StringBuilderUtil.quickBuildWithStartString("inter ").append(interfaceList.get(interfaceIndex).getNameFor4G()).append("\ndis this\n").toString());
                                } else {
                                    sendGetInterfaceCommand(61, StringBuilderUtil.quickBuildWithStartString("inter ").append(interfaceList.get(interfaceIndex).getNameFor4G()).append("\ndis this\n").toString());
                                }
                            } else {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                            }
                        } else {
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, REQUEST_GET_INTERFACE_INFOS_FAILURE);
                        }
                        break;
                    // Last 4G entry: on success the cursor resets and "quit" comes before the
                    // route query.
                    case 7:
                        if (result.contains("[") && result.endsWith("]")) {
                            String data = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(data)) {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                                return;
                            }
                            DeviceInterfaceBean interfaceBean = interfaceList.get(interfaceIndex);
                            boolean isGetName = InterfaceParser.parse4GName(data, interfaceBean);
                            if (isGetName) {
                                InterfaceParser.parseBandwidth(data, interfaceBean);
                                InterfaceParser.parseBackupInterface(data, interfaceBean);
                                interfaceIndex = 0;
                                sendGetInterfaceCommand(9, "quit\ndis curr | in \"0.0.0.0 0\"\n");
                            } else {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                            }
                        } else {
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, REQUEST_GET_INTERFACE_INFOS_FAILURE);
                        }
                        break;

                    case 9:
                        if (result.contains("[") && result.endsWith("]")) {
                            String data = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(data)) {
                                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                                return;
                            }
                            InterfaceParser.parseGatewayAddresses(data, interfaceList);
                            handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_SUCCESS);
                        } else {
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, REQUEST_GET_INTERFACE_INFOS_FAILURE);
                        }
                        break;
                }
                break;

            // Delete chain, run after the cloud save succeeds. It undoes global per-flow load
            // sharing (11), bandwidth-based sharing (2), every interface's description (21 loop),
            // the bandwidth on the selected interfaces (3, 31, 4) and the default route (5), then
            // reports success.
            case TYPE_DELETE_WAN_CONFIG:
                currCmdType = RequestType.NO;
                switch (currCmdIndex) {
                    case 1:
                        if (result.contains("[") && result.endsWith("]")) {
                            // A "[...]" prompt means system view, so the first undo goes out
                            // directly at step 11.
                            sendDeleteWanCommand(11, "undo ip load-sharing mode global\n");
                        } else if (result.contains("<") && result.endsWith(">")) {
                            sendDeleteWanCommand(1, "system-view\n");
                        } else {
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, REQUEST_DELETE_WAN_CONFIG_FAILURE);
                        }
                        break;
                    case 11:
                        if (result.contains("[") && result.endsWith("]")) {
                            // ModifyWanCacheChecker decides whether the reply reports a command
                            // error; any error ends the chain with the delete failure.
                            if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(REQUEST_DELETE_WAN_CONFIG_FAILURE);
                                return;
                            }
                            sendDeleteWanCommand(2, "undo bandwidth-based-sharing\n");
                        } else {
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, REQUEST_DELETE_WAN_CONFIG_FAILURE);
                        }
                        break;
                    // The reply to "undo bandwidth-based-sharing" only needs a prompt here before
                    // the description loop begins.
                    case 2:
                        if (result.contains("[") && result.endsWith("]")) {
                            // Emptying the cache drops the earlier undo output before the
                            // per-interface loop starts at list index 0.
                            recieveDataCache.clear();
                            deleteInterfaceIndex = 0;
                            // 4G descriptions are removed under "controller" and GE ones under
                            // "interface", the same views where the description chain writes them.
                            // A completed fetch never leaves the list empty, since an empty result
                            // fails at step 4.
                            DeviceInterfaceBean interfaceBean = interfaceList.get(0);
                            if (interfaceBean.getInterfaceType() == INTERFACE_TYPE_4G) {
                                sendDeleteWanCommand(21, StringBuilderUtil.quickBuildWithStartString("controller ").append(interfaceBean.getInterfaceName()).append("\nundo description\n").toString());
                            } else {
                                sendDeleteWanCommand(21, StringBuilderUtil.quickBuildWithStartString("interface ").append(interfaceBean.getInterfaceName()).append("\nundo description\n").toString());
                            }
                        } else {
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, REQUEST_DELETE_WAN_CONFIG_FAILURE);
                        }
                        break;
                    case 21:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(REQUEST_DELETE_WAN_CONFIG_FAILURE);
                                return;
                            }
                            // Example with three entries: the replies move the cursor to 1, 2 and
                            // then 3. Since 3 is not < 3, the loop ends with "quit" at step 3.
                            deleteInterfaceIndex++;
                            if (deleteInterfaceIndex < interfaceList.size()) {
                                DeviceInterfaceBean interfaceBean = interfaceList.get(deleteInterfaceIndex);
                                if (interfaceBean.getInterfaceType() == INTERFACE_TYPE_4G) {
                                    sendDeleteWanCommand(21, StringBuilderUtil.quickBuildWithStartString("controller ").append(interfaceBean.getInterfaceName()).append("\nundo description\n").toString());
                                } else {
                                    sendDeleteWanCommand(21, StringBuilderUtil.quickBuildWithStartString("interface ").append(interfaceBean.getInterfaceName()).append("\nundo description\n").toString());
                                }
                            } else {
                                deleteInterfaceIndex = 0;
                                sendDeleteWanCommand(3, "quit\n");
                            }
                        } else {
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, REQUEST_DELETE_WAN_CONFIG_FAILURE);
                        }
                        break;
                    case 3:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(REQUEST_DELETE_WAN_CONFIG_FAILURE);
                                return;
                            }
                            // Bandwidth is undone on the first selected interface. GE names go
                            // through InterfaceNameAppender and 4G names use getNameFor4G(), the
                            // same addressing the load-sharing chain uses when it sets the
                            // bandwidth.
                            boolean isFirstSelectedGE = selectedInterface1.getInterfaceType() == INTERFACE_TYPE_GE;
                            String startCmd = isFirstSelectedGE ? InterfaceNameAppender.appendInterfaceName(selectedInterface1, StringBuilderUtil.quickBuildWithStartString("inter "), "\n") : StringBuilderUtil.quickBuildWithStartString("inter ").append(selectedInterface1.getNameFor4G()).append("\n").toString();
                            sendDeleteWanCommand(31, startCmd + "undo bandwidth\n");
                        } else {
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, REQUEST_DELETE_WAN_CONFIG_FAILURE);
                        }
                        break;
                    case 31:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(REQUEST_DELETE_WAN_CONFIG_FAILURE);
                                return;
                            }
                            if (isDoubleWan) {
                                boolean isSecondSelectedGE = selectedInterface2.getInterfaceType() == INTERFACE_TYPE_GE;
                                String startCmd = isSecondSelectedGE ? InterfaceNameAppender.appendInterfaceName(selectedInterface2, StringBuilderUtil.quickBuildWithStartString("inter "), "\n") : StringBuilderUtil.quickBuildWithStartString("inter ").append(selectedInterface2.getNameFor4G()).append("\n").toString();
                                sendDeleteWanCommand(4, startCmd + "undo bandwidth\n");
                            } else {
                                sendDeleteWanCommand(5, "quit\nundo ip route-static 0.0.0.0 0\n");
                            }
                        } else {
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, REQUEST_DELETE_WAN_CONFIG_FAILURE);
                        }
                        break;
                    case 4:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(REQUEST_DELETE_WAN_CONFIG_FAILURE);
                                return;
                            }
                            sendDeleteWanCommand(5, "quit\nundo ip route-static 0.0.0.0 0\n");
                        } else {
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, REQUEST_DELETE_WAN_CONFIG_FAILURE);
                        }
                        break;
                    case 5:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(REQUEST_DELETE_WAN_CONFIG_FAILURE);
                                return;
                            }
                            // Posting success makes handleMessage start the description chain.
                            handler.sendEmptyMessage(REQUEST_DELETE_WAN_CONFIG_SUCCESS);
                        } else {
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, REQUEST_DELETE_WAN_CONFIG_FAILURE);
                        }
                        break;
                }
                break;

            case TYPE_CONFIG_WAN_STRATEGY:
                currCmdType = RequestType.NO;
                switch (currCmdIndex) {
                    // The step-1 reply is only the prompt after the opening text, so there is no
                    // command error to check yet.
                    case 1:
                        if (result.contains("[") && result.endsWith("]")) {
                            String startCmd;
                            if (isDoubleWan) {
                                startCmd = selectedInterface1.getInterfaceType() == INTERFACE_TYPE_GE ? InterfaceNameAppender.appendInterfaceName(selectedInterface1, StringBuilderUtil.quickBuildWithStartString("interface "), "\ndescription Double_Line1\n") : StringBuilderUtil.quickBuildWithStartString("controller ").append(selectedInterface1.getInterfaceName()).append("\ndescription Double_Line1").append(getOperatorSuffix(operatorGroup1)).append("\n").toString();
                                super.sendCommand(RequestType.TYPE_CONFIG_WAN_STRATEGY, 11, startCmd, getString(R.string.cloud_net_guide_loading_config_updating));
                            } else {
                                // Single-line mode skips step 11 and goes to the final check at
                                // step 2.
                                startCmd = selectedInterface1.getInterfaceType() == INTERFACE_TYPE_GE ? InterfaceNameAppender.appendInterfaceName(selectedInterface1, StringBuilderUtil.quickBuildWithStartString("interface "), "\ndescription Single_Line\n") : StringBuilderUtil.quickBuildWithStartString("controller ").append(selectedInterface1.getInterfaceName()).append("\ndescription Single_Line").append(getOperatorSuffix(operatorGroup1)).append("\n").toString();
                                super.sendCommand(RequestType.TYPE_CONFIG_WAN_STRATEGY, 2, startCmd, getString(R.string.cloud_net_guide_loading_config_updating));
                            }
                        } else if (result.contains("<") && result.endsWith(">")) {
                            super.sendCommand(RequestType.TYPE_CONFIG_WAN_STRATEGY, 1, "system-view\n", getString(R.string.cloud_net_guide_loading_config_updating));
                        } else {
                            waiting(result, RequestType.TYPE_CONFIG_WAN_STRATEGY, REQUEST_CONFIG_WAN_STRATEGY_FAILURE);
                        }
                        break;
                    case 11:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(REQUEST_CONFIG_WAN_STRATEGY_FAILURE);
                                return;
                            }
                            String startCmd = selectedInterface2.getInterfaceType() == INTERFACE_TYPE_GE ? InterfaceNameAppender.appendInterfaceName(selectedInterface2, StringBuilderUtil.quickBuildWithStartString("interface "), "\ndescription Double_Line2\n") : StringBuilderUtil.quickBuildWithStartString("controller ").append(selectedInterface2.getInterfaceName()).append("\ndescription Double_Line2").append(getOperatorSuffix(operatorGroup2)).append("\n").toString();
                            super.sendCommand(RequestType.TYPE_CONFIG_WAN_STRATEGY, 2, startCmd, getString(R.string.cloud_net_guide_loading_config_updating));
                        } else {
                            waiting(result, RequestType.TYPE_CONFIG_WAN_STRATEGY, REQUEST_CONFIG_WAN_STRATEGY_FAILURE);
                        }
                        break;
                    case 2:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(REQUEST_CONFIG_WAN_STRATEGY_FAILURE);
                                return;
                            }
                            handler.sendEmptyMessage(REQUEST_CONFIG_WAN_STRATEGY_SUCCESS);
                        } else {
                            waiting(result, RequestType.TYPE_CONFIG_WAN_STRATEGY, REQUEST_CONFIG_WAN_STRATEGY_FAILURE);
                        }
                        break;
                }
                break;

            case TYPE_CONFIG_FUZAI_FENDAN:
                currCmdType = RequestType.NO;
                switch (currCmdIndex) {
                    case 1:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (loadModeId == R.id.pingjun_fenpei_fuzai) {
                                //平均分配负载
                                sendFuzaiCommand(3, "ip load-sharing mode per-flow src-ip global\n");
                            } else if (loadModeId == R.id.daikuan_bili_fuzai) {
                                //按带宽比例分配负载
                                sendFuzaiCommand(2, "bandwidth-based-sharing\n");
                            } else {
                                // The remaining mode sends nothing here; its difference from load
                                // sharing comes later, through the line-2 route preference.
                                handler.sendEmptyMessage(REQUEST_CONFIG_FUZAI_FENDAN_SUCCESS);
                            }
                        } else if (result.contains("<") && result.endsWith(">")) {
                            // Outside system view: "system-view" is sent and step 1 is asked
                            // again.
                            sendFuzaiCommand(1, "system-view\n");
                        } else {
                            waiting(result, RequestType.TYPE_CONFIG_FUZAI_FENDAN, REQUEST_CONFIG_FUZAI_FENDAN_FAILURE);
                        }
                        break;
                    case 2:
                        if (result.contains("[") && result.endsWith("]")) {
                            recieveDataCache.clear();
                            // onClick already required each input to be non-empty and at most
                            // 400000. The value is multiplied by 1000 as a long. Example: 100
                            // becomes "bandwidth 100000".
                            long bandwidth1 = Long.parseLong(bandwidthInput1.getText().toString()) * 1000L;
                            String startCmd = selectedInterface1.getInterfaceType() == INTERFACE_TYPE_GE ? InterfaceNameAppender.appendInterfaceName(selectedInterface1, StringBuilderUtil.quickBuildWithStartString("inter "), "\n") : StringBuilderUtil.quickBuildWithStartString("inter ").append(selectedInterface1.getNameFor4G()).append("\n").toString();
                            sendFuzaiCommand(21, startCmd + "bandwidth " + bandwidth1 + "\n");
                        } else {
                            waiting(result, RequestType.TYPE_CONFIG_FUZAI_FENDAN, REQUEST_CONFIG_FUZAI_FENDAN_FAILURE);
                        }
                        break;
                    case 21:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(REQUEST_CONFIG_FUZAI_FENDAN_FAILURE);
                                return;
                            }
                            long bandwidth2 = Long.parseLong(bandwidthInput2.getText().toString()) * 1000L;
                            String startCmd = selectedInterface2.getInterfaceType() == INTERFACE_TYPE_GE ? InterfaceNameAppender.appendInterfaceName(selectedInterface2, ConcatBuilderFactory.create("quit\n", "inter "), "\n") : ConcatBuilderFactory.create("quit\n", "inter ").append(selectedInterface2.getNameFor4G()).append("\n").toString();
                            sendFuzaiCommand(3, startCmd + "bandwidth " + bandwidth2 + "\n");
                        } else {
                            waiting(result, RequestType.TYPE_CONFIG_FUZAI_FENDAN, REQUEST_CONFIG_FUZAI_FENDAN_FAILURE);
                        }
                        break;
                    // Final load-sharing reply: success starts the line-1 chain.
                    case 3:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(REQUEST_CONFIG_FUZAI_FENDAN_FAILURE);
                                return;
                            }
                            handler.sendEmptyMessage(REQUEST_CONFIG_FUZAI_FENDAN_SUCCESS);
                        } else {
                            waiting(result, RequestType.TYPE_CONFIG_FUZAI_FENDAN, REQUEST_CONFIG_FUZAI_FENDAN_FAILURE);
                        }
                        break;
                }
                break;

            // The two line chains live in their own methods, which also clear currCmdType first.
            case TYPE_CONFIG_WAN_NETWORK_1:
                handleNetworkConfigResult1(result);
                break;

            case TYPE_CONFIG_WAN_NETWORK_2:
                handleNetworkConfigResult2(result);
                break;

            default:
                break;
        }
    }

    /**
     * Taps that isClickIllegal() rejects are ignored. The soft keyboard is hidden before any panel
     * or popup changes.
     */
    @Override
    public void onClick(View v) {
        if (isClickIllegal()) return;
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.single_wan_layout) {
            // The popup is built on first use. The wheel is refilled from the current
            // interfaceList and reset to item 0 on every open, so a refetch shows up at once.
            if (interfacePopup == null) {
                createInterfacePopup();
            }
            interfaceWheel.setItems(interfaceList, 0);
            interfacePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.multiple_wan_layout_1) {
            // The multi-line fields record which line the confirmed choice is for.
            popupTarget = 1;
            if (interfacePopup == null) {
                createInterfacePopup();
            }
            interfaceWheel.setItems(interfaceList, 0);
            interfacePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.multiple_wan_layout_2) {
            popupTarget = 2;
            if (interfacePopup == null) {
                createInterfacePopup();
            }
            interfaceWheel.setItems(interfaceList, 0);
            interfacePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.wan_strategy_config) {
            if (isDoubleWan) {
                if (selectedInterface1 == null) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_select_interface);
                    return;
                }
                if (selectedInterface2 == null) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_select_interface);
                    return;
                }
                // DeviceInterfaceBean.equals decides whether both lines name the same interface.
                if (selectedInterface1.equals(selectedInterface2)) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_not_select_same_interface);
                    return;
                }
                // Only the bandwidth-split mode needs bandwidth values. Each must be present and
                // at most 400000 before the ×1000 scaling in the load-sharing chain.
                if (loadModeId == R.id.daikuan_bili_fuzai) {
                    String b1 = bandwidthInput1.getText().toString();
                    String b2 = bandwidthInput2.getText().toString();
                    if (TextUtils.isEmpty(b1) || TextUtils.isEmpty(b2) || Integer.parseInt(b1) > 400000 || Integer.parseInt(b2) > 400000) {
                        ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_bandwidth_rule);
                        return;
                    }
                }
            } else {
                if (selectedInterface1 == null) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_select_interface);
                    return;
                }
            }

            // The panels swap only after validation passes.
            wanStrategyLayout.setVisibility(View.GONE);
            wanConfigLayout.setVisibility(View.VISIBLE);

            if (isDoubleWan) {
                wlanConfigLayout2.setVisibility(View.VISIBLE);
                ViewUtil.setTextViewText(wanName2, selectedInterface2.getInterfaceName());
                boolean isSecondSelectedGE = selectedInterface2.getInterfaceType() == INTERFACE_TYPE_GE;
                // A GE line offers dynamic, PPPoE and static, with dynamic preselected. A 4G line
                // offers only the 4G mode and shows the operator group with its first button
                // preselected.
                if (isSecondSelectedGE) {
                    RadioButton r = (RadioButton) findViewById(R.id.wan_dynamic_2);
                    r.setVisibility(View.VISIBLE);
                    r.setChecked(true);
                    // wanMode2 is set directly because setChecked on a button that is already
                    // checked fires no change event, so the listener would not update it.
                    wanMode2 = R.id.wan_dynamic_2;
                    findViewById(R.id.wan_pppoe_2).setVisibility(View.VISIBLE);
                    findViewById(R.id.wan_static_2).setVisibility(View.VISIBLE);
                    findViewById(R.id.wan_4g_2).setVisibility(View.GONE);
                    operatorGroup2.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.wan_pppoe_2).setVisibility(View.GONE);
                    findViewById(R.id.wan_dynamic_2).setVisibility(View.GONE);
                    findViewById(R.id.wan_static_2).setVisibility(View.GONE);
                    RadioButton r = (RadioButton) findViewById(R.id.wan_4g_2);
                    r.setVisibility(View.VISIBLE);
                    r.setChecked(true);
                    operatorGroup2.setVisibility(View.VISIBLE);
                    wanMode2 = R.id.wan_4g_2;
                    RadioButton r1 = (RadioButton) findViewById(R.id.yidong_2);
                    r1.setChecked(true);
                }
                // Inputs are emptied and NAT switched on every time the panel opens, so earlier
                // entries never carry over.
                wanPppoeAccount2.setText("");
                wanPppoePassword2.setText("");
                wanStaticIp2.setText("");
                wanStaticMask2.setText("");
                wanStaticGateway2.setText("");
                wanStaticDns2.setText("");
                natSwitch2.setOpened(true);
            } else {
                wanMode2 = 0;
                wlanConfigLayout2.setVisibility(View.GONE);
            }


            ViewUtil.setTextViewText(wanName1, selectedInterface1.getInterfaceName());
            boolean isFirstSelectedGE = selectedInterface1.getInterfaceType() == INTERFACE_TYPE_GE;
            if (isFirstSelectedGE) {
                RadioButton r = (RadioButton) findViewById(R.id.wan_dynamic_1);
                r.setVisibility(View.VISIBLE);
                r.setChecked(true);
                wanMode1 = R.id.wan_dynamic_1;
                findViewById(R.id.wan_pppoe_1).setVisibility(View.VISIBLE);
                findViewById(R.id.wan_static_1).setVisibility(View.VISIBLE);
                findViewById(R.id.wan_4g_1).setVisibility(View.GONE);
                operatorGroup1.setVisibility(View.GONE);
            } else {
                findViewById(R.id.wan_pppoe_1).setVisibility(View.GONE);
                findViewById(R.id.wan_dynamic_1).setVisibility(View.GONE);
                findViewById(R.id.wan_static_1).setVisibility(View.GONE);
                RadioButton r = (RadioButton) findViewById(R.id.wan_4g_1);
                r.setVisibility(View.VISIBLE);
                r.setChecked(true);
                operatorGroup1.setVisibility(View.VISIBLE);
                wanMode1 = R.id.wan_4g_1;
                RadioButton r1 = (RadioButton) findViewById(R.id.yidong_1);
                r1.setChecked(true);
            }
            wanPppoeAccount1.setText("");
            wanPppoePassword1.setText("");
            wanStaticIp1.setText("");
            wanStaticMask1.setText("");
            wanStaticGateway1.setText("");
            wanStaticDns1.setText("");
            natSwitch1.setOpened(true);

        } else if (id == R.id.wan_network_config) {
            if (wanMode1 == R.id.wan_pppoe_1) {
                String val1 = wanPppoeAccount1.getText().toString();
                String psw1 = wanPppoePassword1.getText().toString();
                if (TextUtils.isEmpty(val1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_pppoe_username));
                    return;
                } else if (!StringUtil.isPPPPOEAccountOrPsw(val1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_pppoe_username_illegal));
                    return;
                }
                if (TextUtils.isEmpty(psw1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_pppoe_password));
                    return;
                } else if (!StringUtil.isPPPPOEAccountOrPsw(psw1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_pppoe_password_illegal));
                    return;
                }
            } else if (wanMode1 == R.id.wan_static_1) {
                // In the static group, IP, gateway and DNS must pass isIpAddress and the mask must
                // pass isMaskAddress. The first failure shows its toast and stops.
                String staticIp = wanStaticIp1.getText().toString();
                if (TextUtils.isEmpty(staticIp)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_static_ip));
                    return;
                } else if (!StringUtil.isIpAddress(staticIp)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_static_ip_error));
                    return;
                }
                String staticMask = wanStaticMask1.getText().toString();
                if (TextUtils.isEmpty(staticMask)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_mask_address));
                    return;
                } else if (!StringUtil.isMaskAddress(staticMask)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_mask_address_illegal));
                    return;
                }
                String staticGateway = wanStaticGateway1.getText().toString();
                if (TextUtils.isEmpty(staticGateway)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_gateway_address));
                    return;
                } else if (!StringUtil.isIpAddress(staticGateway)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_gateway_address_illegal));
                    return;
                }
                String staticDns = wanStaticDns1.getText().toString();
                if (TextUtils.isEmpty(staticDns)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_dns_address));
                    return;
                } else if (!StringUtil.isIpAddress(staticDns)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_dns_address_illegal));
                    return;
                }
            }

            if (isDoubleWan) {
                if (loadModeId == R.id.lianlu_zhubei_fangshi) {
                    if (wanMode1 == R.id.wan_dynamic_1 || wanMode2 == R.id.wan_dynamic_2) {
                        ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_zhu_bei_not_dhcp);
                        return;
                    }
                }
                if (wanMode2 == R.id.wan_pppoe_2) {
                    String val2 = wanPppoeAccount2.getText().toString();
                    if (TextUtils.isEmpty(val2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_pppoe_username));
                        return;
                    } else if (!StringUtil.isPPPPOEAccountOrPsw(val2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_pppoe_username_illegal));
                        return;
                    }
                    String psw2 = wanPppoePassword2.getText().toString();
                    if (TextUtils.isEmpty(psw2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_pppoe_password));
                        return;
                    } else if (!StringUtil.isPPPPOEAccountOrPsw(psw2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_pppoe_password_illegal));
                        return;
                    }
                } else if (wanMode2 == R.id.wan_static_2) {
                    String staticIp = wanStaticIp2.getText().toString();
                    if (TextUtils.isEmpty(staticIp)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_static_ip));
                        return;
                    } else if (!StringUtil.isIpAddress(staticIp)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_static_ip_error));
                        return;
                    }
                    String staticMask = wanStaticMask2.getText().toString();
                    if (TextUtils.isEmpty(staticMask)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_mask_address));
                        return;
                    } else if (!StringUtil.isMaskAddress(staticMask)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_mask_address_illegal));
                        return;
                    }
                    String staticGateway = wanStaticGateway2.getText().toString();
                    if (TextUtils.isEmpty(staticGateway)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_gateway_address));
                        return;
                    } else if (!StringUtil.isIpAddress(staticGateway)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_gateway_address_illegal));
                        return;
                    }
                    String staticDns = wanStaticDns2.getText().toString();
                    if (TextUtils.isEmpty(staticDns)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_dns_address));
                        return;
                    } else if (!StringUtil.isIpAddress(staticDns)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_dns_address_illegal));
                        return;
                    }
                }
            }

            // The cloud save starts only when mActivity reports a live connection; otherwise the
            // disconnect code goes to onConnectFailure.
            if (mActivity.getConntectState()) {

                // The loading view stays up until one of the presenter callbacks hides it.
                showLoadingView(R.string.cloud_net_guide_loading_config_upload_oasis);
                SaveWanInfoBean saveWanInfo;
                ArrayList<WanInfo> wans = new ArrayList<>();
                WanInfo wanInfo = new WanInfo();
                wans.add(wanInfo);
                wanInfo.setAbbrName(selectedInterface1.getInterfaceName());
                wanInfo.setWanNO(1);
                if (selectedInterface1.getInterfaceType() == INTERFACE_TYPE_4G) {
                    wanInfo.setIfName(selectedInterface1.getNameFor4G());
                    wanInfo.setNetConnectMode(3);
                } else {
                    wanInfo.setIfName(selectedInterface1.getNameForGE());
                    if (wanMode1 == R.id.wan_pppoe_1) {
                        wanInfo.setNetConnectMode(1);
                    } else if (wanMode1 == R.id.wan_dynamic_1) {
                        wanInfo.setNetConnectMode(0);
                    } else if (wanMode1 == R.id.wan_static_1) {
                        wanInfo.setNetConnectMode(2);
                        wanInfo.setGatewayIpAddr(wanStaticGateway1.getText().toString());
                    }
                }
                if (isDoubleWan) {
                    SaveDoubleWanInfoBean saveDoubleWanInfo = new SaveDoubleWanInfoBean();
                    saveWanInfo = saveDoubleWanInfo;
                    saveWanInfo.setDevSN(mActivity.getDeviceSn());
                    saveWanInfo.setDualWan(true);
                    saveWanInfo.setWans(wans);

                    if (loadModeId == R.id.pingjun_fenpei_fuzai || loadModeId == R.id.daikuan_bili_fuzai) {//负载分担
                        saveDoubleWanInfo.setDualWanMode(0);
                    } else {
                        saveDoubleWanInfo.setDualWanMode(1);
                    }

                    WanInfo wanInfo1 = new WanInfo();
                    wans.add(wanInfo1);
                    wanInfo1.setAbbrName(selectedInterface2.getInterfaceName());
                    wanInfo1.setWanNO(2);
                    if (selectedInterface2.getInterfaceType() == INTERFACE_TYPE_4G) {
                        wanInfo1.setIfName(selectedInterface2.getNameFor4G());
                        wanInfo1.setNetConnectMode(3);
                    } else {
                        wanInfo1.setIfName(selectedInterface2.getNameForGE());
                        if (wanMode2 == R.id.wan_pppoe_2) {
                            wanInfo1.setNetConnectMode(1);
                        } else if (wanMode2 == R.id.wan_dynamic_2) {
                            wanInfo1.setNetConnectMode(0);
                        } else if (wanMode2 == R.id.wan_static_2) {
                            wanInfo1.setNetConnectMode(2);
                            wanInfo1.setGatewayIpAddr(wanStaticGateway2.getText().toString());
                        }
                    }
                } else {
                    saveWanInfo = new SaveWanInfoBean();
                    saveWanInfo.setDevSN(mActivity.getDeviceSn());
                    saveWanInfo.setDualWan(false);
                    saveWanInfo.setWans(wans);
                }
                // Device commands start only after the presenter calls saveWanInfoSuccess.
                mPresenter.saveWanInfo(saveWanInfo);

            } else {
                // connectFailed is set there, so any later presenter callback is ignored.
                onConnectFailure(REQUEST_ERROR_BLE_DISCONNECTED);
            }

        } else if (id == R.id.pre_step) {
            // Returning to the strategy panel keeps the config entries, but the strategy button
            // resets them when the panel is opened again.
            wanStrategyLayout.setVisibility(View.VISIBLE);
            wanConfigLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The failure is recorded before the base handling so late presenter callbacks are ignored.
     */
    @Override
    public void onConnectFailure(int failureCode) {
        connectFailed = true;
        super.onConnectFailure(failureCode);
    }

    /**
     * After reconnecting, the list is fetched again from step 1. connectFailed is cleared here,
     * but sendGetInterfaceCommand sets it again until that fetch ends.
     */
    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
        connectFailed = false;
        sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
    }

    /**
     * Starts with no command pending, so output that arrives before the first send hits the
     * default case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currCmdType = RequestType.NO;
    }

    /**
     * The dialog reference is dropped before the base view teardown.
     */
    @Override
    public void onDestroyView() {
        noticeDialog = null;
        super.onDestroyView();
    }

    /**
     * Login failure offers a retry, which sends a bare newline under TYPE_TO_LOGIN, or closing the
     * fragment.
     */
    @Override
    public void onLoginFailure() {
        hideNoticeDialog();
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_guide_dialog_login_failure_if_again), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommand(RequestType.TYPE_TO_LOGIN, 1, "\n", getString(R.string.base_ble_loading_waiting));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finishCurrFragment();
            }
        });
    }

    /**
     * After login the fetch restarts from step 1.
     */
    @Override
    public void onLoginSuccess() {
        sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
    }

    /**
     * A timeout fails whichever chain is pending with the same message a device error would post,
     * so handleMessage shows the matching dialog.
     */
    @Override
    public void onTimeout() {
        switch (currCmdType) {
            case TYPE_GET_ALL_INTERFACE:
                handler.sendEmptyMessage(REQUEST_GET_INTERFACE_INFOS_FAILURE);
                break;
            case TYPE_DELETE_WAN_CONFIG:
                handler.sendEmptyMessage(REQUEST_DELETE_WAN_CONFIG_FAILURE);
                break;
            case TYPE_CONFIG_WAN_STRATEGY:
                handler.sendEmptyMessage(REQUEST_CONFIG_WAN_STRATEGY_FAILURE);
                break;
            case TYPE_CONFIG_FUZAI_FENDAN:
                handler.sendEmptyMessage(REQUEST_CONFIG_FUZAI_FENDAN_FAILURE);
                break;
            case TYPE_CONFIG_WAN_NETWORK_1:
                handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                break;
            case TYPE_CONFIG_WAN_NETWORK_2:
                handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                break;
            default:
                break;
        }
    }

    /**
     * Ignored while connectFailed is set, and the loading view then stays up. Codes that
     * RequestStatus marks special show the server text as a toast; all others show a generic
     * upload-failure dialog.
     */
    @Override
    public void saveWanInfoFailure(int code, String message) {
        if (!connectFailed) {
            hideLoadingView();
            if (RequestStatus.isSpecialErrorCode(code)) {
                ToastUtil.showToastBottom(message);
            } else {
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_guide_dialog_config_upload_oasis_failure));
            }
        }
    }

    /**
     * The loading view is hidden either way. The delete chain starts at step 1 only when no
     * connection failure is recorded, which begins the device side of the save.
     */
    @Override
    public void saveWanInfoSuccess() {
        hideLoadingView();
        if (!connectFailed) {
            sendDeleteWanCommand(1, "\nreturn\nsystem\n");
        }
    }

    @SuppressLint("InflateParams")
    public final void createInterfacePopup() {
        View v = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        // The popup is focusable and fills the width, and onClick always shows it at the bottom of
        // rootView.
        interfacePopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        v.findViewById(R.id.cancel).setOnClickListener(v1 -> interfacePopup.dismiss());
        v.findViewById(R.id.sure).setOnClickListener(v1 -> {
            interfacePopup.dismiss();
            DeviceInterfaceBean selectedItem = (DeviceInterfaceBean) interfaceWheel.getSelectedItem();
            if (isDoubleWan && selectedItem != null) {
                if (popupTarget == 1) {
                    // Two 4G lines are not allowed. Choosing a 4G entry while the other line
                    // already holds a 4G interface shows a toast and keeps the old choice. Picking
                    // the same interface for both lines is allowed here and refused later by the
                    // strategy button.
                    if (selectedInterface2 != null && selectedInterface2.getInterfaceType() == INTERFACE_TYPE_4G && selectedItem.getInterfaceType() == INTERFACE_TYPE_4G) {
                        ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_only_select_one_4g_interface);
                        return;
                    }
                    selectedInterface1 = selectedItem.copySelf();
                    ViewUtil.setTextViewText(multipleWanText1, selectedItem.getInterfaceName());
                } else {
                    if (selectedInterface1 != null && selectedInterface1.getInterfaceType() == INTERFACE_TYPE_4G && selectedItem.getInterfaceType() == INTERFACE_TYPE_4G) {
                        ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_only_select_one_4g_interface);
                        return;
                    }
                    selectedInterface2 = selectedItem.copySelf();
                    ViewUtil.setTextViewText(multipleWanText2, selectedItem.getInterfaceName());
                }
            } else {
                if (selectedItem != null) {
                    selectedInterface1 = selectedItem.copySelf();
                    ViewUtil.setTextViewText(singleWanText, selectedItem.getInterfaceName());
                }
            }
        });
        // interfaceWheel is assigned after the listeners, but the confirm lambda reads it only
        // when tapped, by which time it is set.
        interfaceWheel = (WheelView) v.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, interfacePopup);
        interfacePopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * Fetch commands keep connectFailed set until handleMessage receives the fetch result, so a
     * save callback that arrives mid-fetch is ignored.
     */
    public final void sendGetInterfaceCommand(int index, String cmd) {
        connectFailed = true;
        super.sendCommand(RequestType.TYPE_GET_ALL_INTERFACE, index, cmd, getString(R.string.cloud_net_guide_loading_get_interface_list));
    }

    public final void sendDeleteWanCommand(int index, String cmd) {
        super.sendCommand(RequestType.TYPE_DELETE_WAN_CONFIG, index, cmd, getString(R.string.cloud_net_guide_loading_config_updating));
    }

    /**
     * Maps the checked operator button of either line to the suffix added to a 4G controller's
     * description. Any id other than the first two buttons, including -1 for nothing checked, gets
     * the third suffix.
     */
    public final String getOperatorSuffix(RadioGroup target) {
        String suffix;
        int i = target.getCheckedRadioButtonId();
        if (i == R.id.yidong_1 || i == R.id.yidong_2) {//yidong --> CMCC
            suffix = "-CMCC";
        } else if (i == R.id.liantong_1 || i == R.id.liantong_2) {//liantong --> UNICOM
            suffix = "-UNICOM";
        } else {//电信 dianxin --> TELECOM
            suffix = "-TELECOM";
        }
        return suffix;
    }

    /**
     * A change of line type drops both selections and their texts, since the single and multi
     * fields feed the same selection variables in different ways.
     */
    public RadioGroup.OnCheckedChangeListener selectWanModeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            selectedInterface1 = null;
            selectedInterface2 = null;
            singleWanText.setText("");
            multipleWanText1.setText("");
            multipleWanText2.setText("");

            if (checkedId == R.id.single_wan_radio_button) {
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                singleWanLayout.setVisibility(View.VISIBLE);
                multipleWanLayout.setVisibility(View.GONE);
                isDoubleWan = false;
            } else {
                singleWanLayout.setVisibility(View.GONE);
                multipleWanLayout.setVisibility(View.VISIBLE);
                isDoubleWan = true;
            }
        }
    };

    /**
     * loadModeId follows the check. The bandwidth inputs show only for the bandwidth split, and
     * the lianlu_zhubei_fangshi mode switches the two interface labels to the other pair of
     * strings.
     */
    public RadioGroup.OnCheckedChangeListener loadModeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            loadModeId = checkedId;
            if (checkedId == R.id.pingjun_fenpei_fuzai) {//平均分配负载
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                bandwidthLayout1.setVisibility(View.GONE);
                bandwidthLayout2.setVisibility(View.GONE);

                multipleWanTextLabel1.setText(R.string.cloud_net_guide_interface_colon);
                multipleWanTextLabel2.setText(R.string.cloud_net_guide_interface_colon);
            } else if (checkedId == R.id.daikuan_bili_fuzai) {//按带宽比例分配负载
                bandwidthLayout1.setVisibility(View.VISIBLE);
                bandwidthLayout2.setVisibility(View.VISIBLE);

                multipleWanTextLabel1.setText(R.string.cloud_net_guide_interface_colon);
                multipleWanTextLabel2.setText(R.string.cloud_net_guide_interface_colon);
            } else if (checkedId == R.id.lianlu_zhubei_fangshi) {//连路主备方式
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                bandwidthLayout1.setVisibility(View.GONE);
                bandwidthLayout2.setVisibility(View.GONE);

                multipleWanTextLabel1.setText(R.string.cloud_net_guide_zhu_interface_colon);
                multipleWanTextLabel2.setText(R.string.cloud_net_guide_bei_interface_colon);
            }
        }
    };

    /**
     * Each send helper tags its command with its chain's type and shows the config-updating text;
     * the step number picks the reply handler.
     */
    public final void sendFuzaiCommand(int index, String cmd) {
        super.sendCommand(RequestType.TYPE_CONFIG_FUZAI_FENDAN, index, cmd, getString(R.string.cloud_net_guide_loading_config_updating));
    }


    public final void sendNetworkConfigCommand1(int index, String cmd) {
        super.sendCommand(RequestType.TYPE_CONFIG_WAN_NETWORK_1, index, cmd, getString(R.string.cloud_net_guide_loading_config_updating));
    }

    public final void sendNetworkConfigCommand2(int index, String cmd) {
        super.sendCommand(RequestType.TYPE_CONFIG_WAN_NETWORK_2, index, cmd, getString(R.string.cloud_net_guide_loading_config_updating));
    }

    /**
     * Keeps wanMode1 equal to the checked id and shows only the input group that mode needs; the
     * 4G mode shows neither group.
     */
    public RadioGroup.OnCheckedChangeListener wan1ConnectionListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            wanMode1 = checkedId;
            if (checkedId == R.id.wan_pppoe_1) {//PPPoE
                wanPppoeLayout1.setVisibility(View.VISIBLE);
                wanStaticLayout1.setVisibility(View.GONE);
            } else if (checkedId == R.id.wan_dynamic_1) {//动态地址
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                wanPppoeLayout1.setVisibility(View.GONE);
                wanStaticLayout1.setVisibility(View.GONE);
            } else if (checkedId == R.id.wan_static_1) {//固定地址
                wanPppoeLayout1.setVisibility(View.GONE);
                wanStaticLayout1.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.wan_4g_1) {//4G移动网络
                wanPppoeLayout1.setVisibility(View.GONE);
                wanStaticLayout1.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Same as the line-1 listener, for wanMode2 and the line-2 groups.
     */
    public RadioGroup.OnCheckedChangeListener wan2ConnectionListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            wanMode2 = checkedId;
            if (checkedId == R.id.wan_pppoe_2) {//PPPoE
                wanPppoeLayout2.setVisibility(View.VISIBLE);
                wanStaticLayout2.setVisibility(View.GONE);
            } else if (checkedId == R.id.wan_dynamic_2) {//动态地址
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                wanPppoeLayout2.setVisibility(View.GONE);
                wanStaticLayout2.setVisibility(View.GONE);
            } else if (checkedId == R.id.wan_static_2) {//固定地址
                wanPppoeLayout2.setVisibility(View.GONE);
                wanStaticLayout2.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.wan_4g_2) {//4G移动网络
                wanPppoeLayout2.setVisibility(View.GONE);
                wanStaticLayout2.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Line-1 chain. GE runs optional DNS removal (2) and NAT/MSS/LLDP (3), then by mode: PPPoE
     * 11→12→13→14→15→43, dynamic 21→43, static 31→33→34→35. 4G runs 40→41→42→43. Steps 35 and 43
     * post success.
     */
    public final void handleNetworkConfigResult1(String result) {
        currCmdType = RequestType.NO;
        switch (currCmdIndex) {
            case 1:
                if (result.contains("[") && result.endsWith("]")) {
                    if (selectedInterface1.getInterfaceType() == INTERFACE_TYPE_GE) {
                        //GE接口
                        if (!ArrayUtil.isEmpty(selectedInterface1.getDnsAddressList())) {
                            StringBuilder builder = StringBuilderUtil.quickBuildWithStartString("interface ");
                            String startCmd = InterfaceNameAppender.appendInterfaceName(selectedInterface1, builder, "\n");
                            StringBuilder cmdBuilder = new StringBuilder(startCmd);
                            //删除原有的DNS配置
                            for (String dns : selectedInterface1.getDnsAddressList()) {
                                cmdBuilder.append("undo dns server ").append(dns).append("\n");
                            }
                            sendNetworkConfigCommand1(2, cmdBuilder.toString());
                        } else {
                            // With no recorded DNS, step 2 is skipped and the NAT command goes out
                            // at once.
                            StringBuilder builder = StringBuilderUtil.quickBuildWithStartString("inter ");
                            String startCmd = InterfaceNameAppender.appendInterfaceName(selectedInterface1, builder, "\n");
                            // The NAT switch picks "nat outbound" or its undo; MSS 1280 and
                            // LLDP-off are sent either way.
                            sendNetworkConfigCommand1(3, natSwitch1.isOpened() ? StringConcatenator.concat(startCmd, "nat outbound\ntcp mss 1280\nundo lldp enable\n") : StringConcatenator.concat(startCmd, "undo nat outbound\ntcp mss 1280\nundo lldp enable\n"));
                        }
                    } else {
                        // 4G starts in system view with the dialer rule and DNS proxy; the 4G
                        // interface is entered only after this reply is checked.
                        sendNetworkConfigCommand1(40, "dialer-group 1 rule ip permit\ndns proxy enable\n");
                    }
                } else if (result.contains("<") && result.endsWith(">")) {
                    // Outside system view: "system-view" is sent and step 1 is asked again.
                    sendNetworkConfigCommand1(1, "system-view\n");
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;
            case 3:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        // The interface view is still open here, so each mode's next command
                        // begins with "quit".
                        if (wanMode1 == R.id.wan_pppoe_1) {
                            sendNetworkConfigCommand1(11, "quit\ndialer-group 1 rule ip permit\n");
                        } else if (wanMode1 == R.id.wan_dynamic_1) {
                            sendNetworkConfigCommand1(21, "quit\ndhcp enable\n");
                        } else if (wanMode1 == R.id.wan_static_1) {
                            // Static sets the default route through the interface name, with the
                            // typed gateway as next hop.
                            String staticGateway = wanStaticGateway1.getText().toString();
                            sendNetworkConfigCommand1(31, StringBuilderUtil.quickBuildWithStartString("quit\nip route-static 0.0.0.0 0 ").append(selectedInterface1.getInterfaceName()).append(" ").append(staticGateway).append("\n").toString());
                        }
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            case 31:
                if (result.contains("[") && result.endsWith("]")) {
                    String data = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(data)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else if (data.contains("Invalid nexthop address")) {
                        Message msg = new Message();
                        msg.what = REQUEST_CONFIG_WAN_NETWORK_1_FAILURE;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_gateway_address_invalid);
                        handler.sendMessage(msg);
                    } else if (data.contains("Route already exists")) {
                        Message msg = new Message();
                        msg.what = REQUEST_CONFIG_WAN_NETWORK_1_FAILURE;
                        msg.obj = "Route already exists";
                        handler.sendMessage(msg);
                    } else {
                        // Static also unbinds the interface from the dial bundle numbered by
                        // DeviceUtils.getInterfaceSuffix before the address is set.
                        sendNetworkConfigCommand1(33, StringBuilderUtil.quickBuildWithStartString("inter ").append(selectedInterface1.getInterfaceName()).append("\nundo pppoe-client dial-bundle-number ").append(DeviceUtils.getInterfaceSuffix(selectedInterface1)).append("\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            case 11:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        // The Dialer interface with the getInterfaceSuffix number is deleted and
                        // created again, so its settings start empty. The same number is used
                        // later for the default route and the dial bundle.
                        sendNetworkConfigCommand1(12, StringBuilderUtil.quickBuildWithStartString("undo inter Dialer ").append(DeviceUtils.getInterfaceSuffix(selectedInterface1)).append("\ninter Dialer ").append(DeviceUtils.getInterfaceSuffix(selectedInterface1)).append("\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            // Dialer settings go out once the prompt returns; this step's reply is not
            // error-checked.
            case 12:
                if (result.contains("[") && result.endsWith("]")) {
                    sendNetworkConfigCommand1(13, "dialer bundle enable\ndialer-group 1\ndialer timer autodial 30\ndialer timer idle 0\nppp ipcp dns request\ntcp mss 1280\nnat outbound\n");
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            case 13:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        String account = wanPppoeAccount1.getText().toString();
                        String password = wanPppoePassword1.getText().toString();
                        // The account and password are inserted as typed, after onClick checked
                        // them with isPPPPOEAccountOrPsw. The account serves both CHAP and PAP,
                        // and the address is negotiated over PPP.
                        sendNetworkConfigCommand1(14, StringBuilderUtil.quickBuildWithStartString("ppp ipcp dns admit-any\nppp chap user ").append(account).append("\nppp chap password simple ").append(password).append("\nppp pap local-user ").append(account).append(" password simple ").append(password).append("\nip address ppp-negotiate\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            case 14:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        // The default route points at Dialer N, the same number as the dial
                        // bundle.
                        sendNetworkConfigCommand1(15, StringBuilderUtil.quickBuildWithStartString("quit\nip route-static 0.0.0.0 0 Dialer ").append(DeviceUtils.getInterfaceSuffix(selectedInterface1)).append("\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            case 15:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        // On the physical interface its own address is removed and it is bound to
                        // dial bundle N, which ties it to the Dialer. Step 43 checks the reply.
                        sendNetworkConfigCommand1(43, StringBuilderUtil.quickBuildWithStartString("interface ").append(selectedInterface1.getInterfaceName()).append("\nundo ip address\npppoe-client dial-bundle-number ").append(DeviceUtils.getInterfaceSuffix(selectedInterface1)).append("\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            // Shared last step for the PPPoE, dynamic and 4G paths.
            case 43:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_SUCCESS);
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            // Dynamic: DHCP is enabled globally, then the interface drops any dial bundle and
            // takes its address through dhcp-alloc.
            case 21:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        sendNetworkConfigCommand1(43, StringBuilderUtil.quickBuildWithStartString("inter ").append(selectedInterface1.getInterfaceName()).append("\nundo pppoe-client dial-bundle-number ").append(DeviceUtils.getInterfaceSuffix(selectedInterface1)).append("\nip address dhcp-alloc\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            case 33:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        // The static address and mask are used as typed; onClick already checked
                        // them with isIpAddress and isMaskAddress.
                        sendNetworkConfigCommand1(34, "ip address " + wanStaticIp1.getText().toString() + " " + wanStaticMask1.getText().toString() + "\n");
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            case 34:
                if (result.contains("[") && result.endsWith("]")) {
                    String data = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(data)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else if (data.contains("Invalid IP") || data.contains("another interface")) {
                        Message msg = new Message();
                        msg.what = REQUEST_CONFIG_WAN_NETWORK_1_FAILURE;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_ip_or_mask_address_invalid);
                        handler.sendMessage(msg);
                    } else {
                        // DNS is set last; its reply decides success for the static path.
                        sendNetworkConfigCommand1(35, "dns server " + wanStaticDns1.getText().toString() + "\n");
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            case 35:
                if (result.contains("[") && result.endsWith("]")) {
                    String data = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(data)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else if (data.contains("Invalid IP")) {
                        Message msg = new Message();
                        msg.what = REQUEST_CONFIG_WAN_NETWORK_1_FAILURE;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_dns_address_invalid);
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_SUCCESS);
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            // Reached only after the DNS removal. It sends the same NAT command as the direct path
            // into step 3.
            case 2:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        StringBuilder builder = StringBuilderUtil.quickBuildWithStartString("inter ");
                        String startCmd = InterfaceNameAppender.appendInterfaceName(selectedInterface1, builder, "\n");
                        sendNetworkConfigCommand1(3, natSwitch1.isOpened() ? StringConcatenator.concat(startCmd, "nat outbound\ntcp mss 1280\nundo lldp enable\n") : StringConcatenator.concat(startCmd, "undo nat outbound\ntcp mss 1280\nundo lldp enable\n"));
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            case 40:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        // The 4G interface view is named through getNameFor4G(); MSS is 1024 here,
                        // against 1280 for GE.
                        String startCmd = StringBuilderUtil.quickBuildWithStartString("inter ").append(selectedInterface1.getNameFor4G()).append("\n").toString();
                        sendNetworkConfigCommand1(41, natSwitch1.isOpened() ? StringConcatenator.concat(startCmd, "nat outbound\ntcp mss 1024\n") : StringConcatenator.concat(startCmd, "undo nat outbound\ntcp mss 1024\n"));
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            case 41:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        // The dial number depends on whether the dianxin_1 button is checked: one
                        // number for it, another for the other two buttons. The address comes from
                        // cellular-alloc.
                        boolean isDianXin = operatorGroup1.getCheckedRadioButtonId() == R.id.dianxin_1;
                        sendNetworkConfigCommand1(42, "dialer circular enable\ndialer-group 1\ndialer timer wait-carrier 5\ndialer timer idle 0\ndialer timer autodial 5\ndialer number " + (isDianXin ? "#777" : "*99#") + " autodial\nip address cellular-alloc\n");
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            case 42:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                    } else {
                        // "quit" leaves the 4G interface, and the default route through it is the
                        // last command of the 4G path.
                        sendNetworkConfigCommand1(43, StringBuilderUtil.quickBuildWithStartString("quit\nip route-static 0.0.0.0 0 ").append(selectedInterface1.getNameFor4G()).append("\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, REQUEST_CONFIG_WAN_NETWORK_1_FAILURE);
                }
                break;

            default:
                break;
        }
    }

    public final void handleNetworkConfigResult2(String result) {
        currCmdType = RequestType.NO;
        switch (currCmdIndex) {
            case 1:
                if (result.contains("[") && result.endsWith("]")) {
                    if (selectedInterface2.getInterfaceType() == INTERFACE_TYPE_GE) {
                        //GE接口
                        if (!ArrayUtil.isEmpty(selectedInterface2.getDnsAddressList())) {
                            StringBuilder builder = StringBuilderUtil.quickBuildWithStartString("inter ");
                            String startCmd = InterfaceNameAppender.appendInterfaceName(selectedInterface2, builder, "\n");
                            StringBuilder cmdBuilder = new StringBuilder(startCmd);
                            //删除原有的DNS配置
                            for (String dns : selectedInterface2.getDnsAddressList()) {
                                cmdBuilder.append("undo dns server ").append(dns).append("\n");
                            }
                            sendNetworkConfigCommand2(2, cmdBuilder.toString());
                        } else {
                            StringBuilder builder = StringBuilderUtil.quickBuildWithStartString("inter ");
                            String startCmd = InterfaceNameAppender.appendInterfaceName(selectedInterface2, builder, "\n");
                            sendNetworkConfigCommand2(3, natSwitch2.isOpened() ? StringConcatenator.concat(startCmd, "nat outbound\ntcp mss 1280\nundo lldp enable\n") : StringConcatenator.concat(startCmd, "undo nat outbound\ntcp mss 1280\nundo lldp enable\n"));
                        }
                    } else {
                        sendNetworkConfigCommand2(40, "dialer-group 1 rule ip permit\ndns proxy enable\n");
                    }
                } else if (result.contains("<") && result.endsWith(">")) {
                    sendNetworkConfigCommand2(1, "system-view\n");
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 2:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        StringBuilder builder = StringBuilderUtil.quickBuildWithStartString("inter ");
                        String startCmd = InterfaceNameAppender.appendInterfaceName(selectedInterface2, builder, "\n");
                        sendNetworkConfigCommand2(3, natSwitch2.isOpened() ? StringConcatenator.concat(startCmd, "nat outbound\ntcp mss 1280\nundo lldp enable\n") : StringConcatenator.concat(startCmd, "undo nat outbound\ntcp mss 1280\nundo lldp enable\n"));
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 3:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        if (wanMode2 == R.id.wan_pppoe_2) {
                            sendNetworkConfigCommand2(11, "quit\ndialer-group 1 rule ip permit\n");
                        } else if (wanMode2 == R.id.wan_dynamic_2) {
                            sendNetworkConfigCommand2(21, "quit\ndhcp enable\n");
                        } else if (wanMode2 == R.id.wan_static_2) {
                            String staticGateway = wanStaticGateway2.getText().toString();
                            if (loadModeId != R.id.lianlu_zhubei_fangshi) {
                                sendNetworkConfigCommand2(31, StringBuilderUtil.quickBuildWithStartString("quit\nip route-static 0.0.0.0 0 ").append(selectedInterface2.getInterfaceName()).append(" ").append(staticGateway).append("\n").toString());
                            } else {
                                sendNetworkConfigCommand2(31, StringBuilderUtil.quickBuildWithStartString("quit\nip route-static 0.0.0.0 0 ").append(selectedInterface2.getInterfaceName()).append(" ").append(staticGateway).append(" preference 100\n").toString());
                            }
                        }
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 11:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        sendNetworkConfigCommand2(12, StringBuilderUtil.quickBuildWithStartString("undo inter Dialer ").append(DeviceUtils.getInterfaceSuffix(selectedInterface2)).append("\ninter Dialer ").append(DeviceUtils.getInterfaceSuffix(selectedInterface2)).append("\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 12:
                if (result.contains("[") && result.endsWith("]")) {
                    sendNetworkConfigCommand2(13, "dialer bundle enable\ndialer-group 1\ndialer timer autodial 30\ndialer timer idle 0\nppp ipcp dns request\ntcp mss 1280\nnat outbound\n");
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 13:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        String account = wanPppoeAccount2.getText().toString();
                        String password = wanPppoePassword2.getText().toString();
                        sendNetworkConfigCommand2(14, StringBuilderUtil.quickBuildWithStartString("ppp ipcp dns admit-any\nppp chap user ").append(account).append("\nppp chap password simple ").append(password).append("\nppp pap local-user ").append(account).append(" password simple ").append(password).append("\nip address ppp-negotiate\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 14:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        // The Dialer default route gets the same mode-dependent preference as the
                        // static path.
                        if (loadModeId != R.id.lianlu_zhubei_fangshi) {
                            sendNetworkConfigCommand2(15, StringBuilderUtil.quickBuildWithStartString("quit\nip route-static 0.0.0.0 0 Dialer ").append(DeviceUtils.getInterfaceSuffix(selectedInterface2)).append("\n").toString());
                        } else {
                            sendNetworkConfigCommand2(15, StringBuilderUtil.quickBuildWithStartString("quit\nip route-static 0.0.0.0 0 Dialer ").append(DeviceUtils.getInterfaceSuffix(selectedInterface2)).append(" preference 100\n").toString());
                        }
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 15:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        sendNetworkConfigCommand2(43, StringBuilderUtil.quickBuildWithStartString("interface ").append(selectedInterface2.getInterfaceName()).append("\nundo ip address\npppoe-client dial-bundle-number ").append(DeviceUtils.getInterfaceSuffix(selectedInterface2)).append("\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 21:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        sendNetworkConfigCommand2(43, StringBuilderUtil.quickBuildWithStartString("inter ").append(selectedInterface2.getInterfaceName()).append("\nundo pppoe-client dial-bundle-number ").append(DeviceUtils.getInterfaceSuffix(selectedInterface2)).append("\nip address dhcp-alloc\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 31:
                if (result.contains("[") && result.endsWith("]")) {
                    String data = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(data)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else if (data.contains("Invalid nexthop address")) {
                        Message msg = new Message();
                        msg.what = REQUEST_CONFIG_WAN_NETWORK_2_FAILURE;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_gateway_address_invalid);
                        handler.sendMessage(msg);
                    } else if (data.contains("Route already exists")) {
                        Message msg = new Message();
                        msg.what = REQUEST_CONFIG_WAN_NETWORK_2_FAILURE;
                        msg.obj = "Route already exists";
                        handler.sendMessage(msg);
                    } else {
                        sendNetworkConfigCommand2(33, StringBuilderUtil.quickBuildWithStartString("interface ").append(selectedInterface2.getInterfaceName()).append("\nundo pppoe-client dial-bundle-number ").append(DeviceUtils.getInterfaceSuffix(selectedInterface2)).append("\n").toString());
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 33:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        sendNetworkConfigCommand2(34, "ip address " + wanStaticIp2.getText().toString() + " " + wanStaticMask2.getText().toString() + "\n");
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            // "Invalid IP" or "another interface" gives the IP/mask dialog text.
            case 34:
                if (result.contains("[") && result.endsWith("]")) {
                    String data = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(data)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else if (data.contains("Invalid IP") || data.contains("another interface")) {
                        Message msg = new Message();
                        msg.what = REQUEST_CONFIG_WAN_NETWORK_2_FAILURE;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_ip_or_mask_address_invalid);
                        handler.sendMessage(msg);
                    } else {
                        sendNetworkConfigCommand2(35, "dns server " + wanStaticDns2.getText().toString() + "\n");
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 35:
                if (result.contains("[") && result.endsWith("]")) {
                    String data = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(data)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else if (data.contains("Invalid IP")) {
                        Message msg = new Message();
                        msg.what = REQUEST_CONFIG_WAN_NETWORK_2_FAILURE;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_dns_address_invalid);
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_SUCCESS);
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            // The 4G interface view uses getNameFor4G(); NAT follows the line-2 switch.
            case 40:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        String startCmd = StringBuilderUtil.quickBuildWithStartString("inter ").append(selectedInterface2.getNameFor4G()).append("\n").toString();
                        sendNetworkConfigCommand2(41, natSwitch2.isOpened() ? StringConcatenator.concat(startCmd, "nat outbound\ntcp mss 1024\n") : StringConcatenator.concat(startCmd, "undo nat outbound\ntcp mss 1024\n"));
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            case 41:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        boolean isDianXin = operatorGroup2.getCheckedRadioButtonId() == R.id.dianxin_2;
                        sendNetworkConfigCommand2(42, "dialer circular enable\ndialer-group 1\ndialer timer wait-carrier 5\ndialer timer idle 0\ndialer timer autodial 5\ndialer number " + (isDianXin ? "#777" : "*99#") + " autodial\nip address cellular-alloc\n");
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            // The 4G default route gets "preference 100" only in the lianlu_zhubei_fangshi mode.
            case 42:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        if (loadModeId != R.id.lianlu_zhubei_fangshi) {
                            sendNetworkConfigCommand2(43, StringBuilderUtil.quickBuildWithStartString("quit\nip route-static 0.0.0.0 0 ").append(selectedInterface2.getNameFor4G()).append("\n").toString());
                        } else {
                            sendNetworkConfigCommand2(43, StringBuilderUtil.quickBuildWithStartString("quit\nip route-static 0.0.0.0 0 ").append(selectedInterface2.getNameFor4G()).append(" preference 100\n").toString());
                        }
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            // Shared last step for the line-2 PPPoE, dynamic and 4G paths.
            case 43:
                if (result.contains("[") && result.endsWith("]")) {
                    if (ModifyWanCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                    } else {
                        handler.sendEmptyMessage(REQUEST_CONFIG_WAN_NETWORK_2_SUCCESS);
                    }
                } else {
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, REQUEST_CONFIG_WAN_NETWORK_2_FAILURE);
                }
                break;

            default:
                break;
        }


    }


    @Override
    public boolean isStatusBarWhite() {
        return false;
    }


}
