/*
 * Guides setup of one or two uplinks on a device reached over the BLE command channel, then
 * records the result on the server side. The user picks interfaces and a sharing mode and fills in
 * access details per line. A confirm press adds the device if needed, saves the WAN info, binds
 * VPNs, and restarts discovery when it is due, all through the presenter. Device-side work is a
 * chain of CLI commands: notifyReceiveResult matches each reply on currCmdType and currCmdIndex,
 * then either sends the next command or posts a status code to handleMessage. handleMessage starts
 * the next stage or shows a retry dialog, and ignoreCallbacks, the chosen interfaces and the mode
 * ids are shared by every step.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetGuideFragmentNewView;
import com.h3c.oasis.other.activity.fragment.ble_new.impl.BaseBleFragment;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.domain.ble.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.requset.cloudnet.BindVpnBean;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveDoubleWanInfoBean;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveWanInfoBean;
import com.h3c.oasis.other.domain.requset.cloudnet.WanInfo;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.response.cloudnet.VpnBean;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetGuideFragmentNewPresenter;
import com.h3c.oasis.other.ui.SwitchView;
import com.h3c.oasis.other.ui.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import fenbevel.base.DeviceUtils;
import fenbevel.cloudnet2.CloudNetCacheChecker;
import fenbevel.cloudnet2.CloudNetGuideDismissListener;
import fenbevel.cloudnet2.CloudNetGuideInterfaceSelectListener;
import fenbevel.cloudnet2.ConcatBuilderFactory;
import fenbevel.cloudnet2.InterfaceNameAppender;
import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.cloudnet4.CloudNetGuidePresenter;
import fenbevel.iface.InterfaceParser;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.textinput.IllegalCharFilterWatcher;
import fenbevel.textinput.IpAddressWatcher;
import fenbevel.util.RequestType;

/**
 * 上网引导fragment：通过蓝牙向设备下发wan配置，并上报云平台
 * 流程：获取接口 -》 添加设备 -》 上传wan信息 -》 绑定vpn -》 开启自动发现 -》 配置域名
 * -》 清除原有接口配置 -》 wan策略 -》 负载分担 -》 wan1上网 -》 wan2上网
 * 每一步有状态码返回，统一处理
 */

public class CloudNetGuideFragmentNew
        extends BaseBleFragment<ICloudNetGuideFragmentNewPresenter, CloudNetActivity>
        implements ICloudNetGuideFragmentNewView, View.OnClickListener, BaseFragmentActivity.KeyBackEventListener {
    // model
    public ArrayList<DeviceInterfaceBean> interfaceList;
    /**
     * Shared cursor for the interface read sequence. It points at the entry whose details the
     * pending command reads, moves forward one step per good reply, and is reset to 0 between
     * phases so each phase starts from a known index.
     */
    public int interfaceIndex; // 接口信息解析游标
    /**
     * Set once the presenter reports the device as added. Later confirm presses then skip the add
     * request and call uploadWanInfo directly, and onBackKeyDown shows a different warning.
     */
    public boolean deviceAdded = false; // 设备是否已添加
    /**
     * Millisecond timestamp of the last successful discovery start. At 0 the five-minute check
     * always passes, so the first pass through the flow always starts discovery.
     */
    public long lastDiscoverTime = 0L; // 上次开启设备自动发现的时间
    /**
     * VPNs for line one, each bean carrying its own selected flag. The field is only assigned when
     * the presenter returns a non-empty list, so when it stays null every VPN section on the
     * access page is hidden.
     */
    public List<VpnBean> vpnList;
    /**
     * Name-only copies of vpnList used for line two, so the two lines keep independent selected
     * flags. They are built on the first dual-line visit to the access page.
     */
    public ArrayList<VpnBean> secondVpnList;
    /**
     * Chosen interface for line one. It is cleared by selectWanListener, replaced by a fresh copy
     * after each interface re-read, and dereferenced by every config stage, so the confirm checks
     * in onClick must pass before any stage runs.
     */
    public DeviceInterfaceBean wan1Interface; // 选中的接口
    /**
     * Chosen interface for line two, read only when dualWan is true.
     */
    public DeviceInterfaceBean wan2Interface; // 选中的接口
    /**
     * While true, the server callbacks for add, save, bind and discovery return early instead of
     * advancing the chain. It is set during every interface read and after a connection failure.
     * It is cleared when a read ends with 201 or 202.
     */
    public boolean ignoreCallbacks; // 是否忽略回调

    public View rootView; // 根布局
    public TextView titleView; // 标题

    /**
     * Which dual-line slot the popup is filling, 1 or 2. The single-line layout never writes it,
     * so in single mode it keeps whatever value it was last given.
     */
    public int selectedWanIndex; // 当前选定的wan号 1 wan1 2 wan2

    /**
     * The strategy page and the access page below are shown one at a time; onClick switches
     * between them with the next and previous buttons.
     */
    public ViewGroup strategyLayout; // 负载均衡布局
    public ViewGroup wanConfigLayout; // 上网配置布局

    public ViewGroup singleWanLayout; // 单线路布局
    public TextView singleWanText; // 单线路文字

    public ViewGroup multipleWanLayout; // 多线路布局

    /**
     * Checked id of the sharing-mode group. It drives the bandwidth inputs, the submit checks, the
     * load-sharing stage, the dualWanMode sent to the server, and whether line two's default route
     * gets a preference.
     */
    public int loadBalanceModeId; // 当前选定的负载模式id
    /**
     * Selects one-line or two-line behaviour in every stage. Only selectWanListener writes it.
     */
    public boolean dualWan; // 当前是否双线模式

    /**
     * Dual-line name labels, emptied by selectWanListener whenever the line count changes.
     */
    public TextView multipleWan1Text; // 多线路 wan1文字
    public ViewGroup multipleWanDaikuanLayout1; // 多线路 wan1带宽布局
    public EditText multipleWanDaikuan1; // 多线路 wan1带宽
    public TextView multipleWan2Text; // 多线路 wan2文字
    public ViewGroup multipleWanDaikuanLayout2; // 多线路 wan2带宽布局
    public EditText multipleWanDaikuan2; // 多线路 wan2带宽

    public ViewGroup wlanConfigLayout2;// wan2上网配置布局

    /**
     * Checked access-mode radio id for line one. It is written by wan1ConfigListener and by the
     * form reset in onClick, and read by the submit checks, uploadWanInfo and the path choice in
     * handleWan1NetworkResult.
     */
    public int wan1ModeId; // wan1 当前选定的上网方式id
    /**
     * Same for line two. It is set to 0 in single-line mode, a value that matches no radio id, so
     * no line-two check applies.
     */
    public int wan2ModeId; // wan2 当前选定的上网方式id

    public TextView wan1Label;
    public ViewGroup pppoeLayout1; // wan1 pppoe拨号方式布局
    public EditText pppoeAccount1; // wan1 pppoe账号输入框
    public EditText pppoePassword1; // wan1pppoe密码输入框
    public ViewGroup staticLayout1; // wan1 静态ip方式布局
    public EditText staticIp1; // wan1静态ip输入框
    public EditText staticMask1; // wan1子网掩码输入框
    public EditText staticGateway1; // wan1默认网关输入框
    public EditText staticDns1; // wan1首选dns输入框

    public TextView wan2Label;
    public ViewGroup pppoeLayout2; // wan2 pppoe拨号方式布局
    public EditText pppoeAccount2; // wan2 pppoe账号输入框
    public EditText pppoePassword2; // wan2pppoe密码输入框
    public ViewGroup staticLayout2; // wan2 静态ip方式布局
    public EditText staticIp2; // wan2静态ip输入框
    public EditText staticMask2; // wan2子网掩码输入框
    public EditText staticGateway2; // wan2默认网关输入框
    public EditText staticDns2; // wan2首选dns输入框

    /**
     * Carrier choice shown only for a type-2 line. It sets the suffix of the description written
     * in the strategy stage and the dial number used in the 4G path.
     */
    public RadioGroup carrierGroup1; // 4G运营商按钮组
    public RadioGroup carrierGroup2; // 4G运营商按钮组

    /**
     * NAT switches, read when the interface command is built. Open adds nat outbound and closed
     * sends undo nat outbound. The form reset turns both on.
     */
    public SwitchView natSwitch1; // nat开启开关
    public SwitchView natSwitch2; // nat开启开关

    /**
     * VPN sections and their containers; the containers receive the item views built by
     * showVpnList.
     */
    public ViewGroup vpnLayout1; // vpn布局
    public ViewGroup vpnLayout2; // vpn布局
    public FrameLayout vpnContainer1; // vpn布局
    public FrameLayout vpnContainer2; // vpn布局

    /**
     * Popup and wheel are created together by the first showWheelPopup call and reused afterwards,
     * so both are null until the popup has been shown once.
     */
    public PopupWindow interfacePopup; // 接口选择popup
    public WheelView interfaceWheel; // 接口选择器
    /**
     * Separate cursor for the description-clearing loop of the delete stage, so interfaceIndex is
     * left alone there.
     */
    public int interfaceCursor; // 接口操作游标

    /**
     * Static accessors give code holding only a fragment reference access to its popup, wheel and
     * selection state.
     */
    public static PopupWindow getInterfacePopup(CloudNetGuideFragmentNew fragment) {
        return fragment.interfacePopup;
    }

    public static WheelView getInterfaceWheel(CloudNetGuideFragmentNew fragment) {
        return fragment.interfaceWheel;
    }

    public static boolean isDualWan(CloudNetGuideFragmentNew fragment) {
        return fragment.dualWan;
    }

    public static int getSelectedWanIndex(CloudNetGuideFragmentNew fragment) {
        return fragment.selectedWanIndex;
    }

    public static DeviceInterfaceBean getWan2Interface(CloudNetGuideFragmentNew fragment) {
        return fragment.wan2Interface;
    }

    public static DeviceInterfaceBean getWan1Interface(CloudNetGuideFragmentNew fragment) {
        return fragment.wan1Interface;
    }

    public static TextView getMultipleWan1Text(CloudNetGuideFragmentNew fragment) {
        return fragment.multipleWan1Text;
    }

    public static TextView getMultipleWan2Text(CloudNetGuideFragmentNew fragment) {
        return fragment.multipleWan2Text;
    }

    public static TextView getSingleWanText(CloudNetGuideFragmentNew fragment) {
        return fragment.singleWanText;
    }

    /**
     * The setters store a chosen interface. Whatever is stored here is dereferenced by every
     * config stage once the flow runs.
     */
    public static void setWan2Interface(CloudNetGuideFragmentNew fragment, DeviceInterfaceBean wan2Interface) {
        fragment.wan2Interface = wan2Interface;
    }

    public static void setWan1Interface(CloudNetGuideFragmentNew fragment, DeviceInterfaceBean wan1Interface) {
        fragment.wan1Interface = wan1Interface;
    }

    @Override
    public ICloudNetGuideFragmentNewPresenter initPresenter() {
        // The presenter gets this fragment as its view, so its server results arrive through the
        // callbacks further down.
        ICloudNetGuideFragmentNewPresenter presenter = new CloudNetGuidePresenter(this);
        return presenter;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_cloud_net_guide_new;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Finds views and wires listeners. It then starts two independent loads: the VPN list from
        // the server and the interface list from the device.
        rootView = findViewById(R.id.root_view);
        initBackView(this);
        titleView = initTitleView(R.string.cloud_net_guide_title_wan_strategy);

        strategyLayout = (ViewGroup) findViewById(R.id.wan_strategy_layout);
        wanConfigLayout = (ViewGroup) findViewById(R.id.wan_config_layout);
        RadioGroup selectWanRadio = (RadioGroup) findViewById(R.id.select_wan_radio_group);
        // Any change of line count resets the chosen interfaces; see selectWanListener.
        selectWanRadio.setOnCheckedChangeListener(selectWanListener);
        singleWanLayout = (ViewGroup) findViewById(R.id.single_wan_layout);
        singleWanText = (TextView) findViewById(R.id.single_wan);
        multipleWanLayout = (ViewGroup) findViewById(R.id.multiple_wan_layout);
        RadioGroup loadBalanceRadio = (RadioGroup) findViewById(R.id.fuzai_fudan_gadio_group);
        loadBalanceRadio.setOnCheckedChangeListener(loadBalanceListener);
        // Set in code because the listener fires only on a change. Without this line the mode id
        // would stay 0 until the user touched the group, and no sharing branch would match.
        loadBalanceModeId = R.id.pingjun_fenpei_fuzai;
        multipleWan1Text = (TextView) findViewById(R.id.multiple_wan_1);
        multipleWanDaikuanLayout1 = (ViewGroup) findViewById(R.id.multiple_wan_daikuan_layout_1);
        multipleWanDaikuan1 = (EditText) findViewById(R.id.multiple_wan_daikuan_1);
        multipleWan2Text = (TextView) findViewById(R.id.multiple_wan_2);
        multipleWanDaikuanLayout2 = (ViewGroup) findViewById(R.id.multiple_wan_daikuan_layout_2);
        multipleWanDaikuan2 = (EditText) findViewById(R.id.multiple_wan_daikuan_2);

        findViewById(R.id.single_wan_layout).setOnClickListener(this);
        findViewById(R.id.multiple_wan_layout_1).setOnClickListener(this);
        // Label views for the text before each dual-line name; their fields are declared near the
        // end of the class and relabelled by loadBalanceListener.
        multipleWanText1 = (TextView) findViewById(R.id.multiple_wan_text_1);
        findViewById(R.id.multiple_wan_layout_2).setOnClickListener(this);
        multipleWanText2 = (TextView) findViewById(R.id.multiple_wan_text_2);
        findViewById(R.id.wan_strategy_config).setOnClickListener(this);

        // One watcher of each kind is shared by every input of that kind on both lines.
        final IllegalCharFilterWatcher illegalCharFilterWatcher = new IllegalCharFilterWatcher();
        final IpAddressWatcher ipAddressWatcher = new IpAddressWatcher();

        RadioGroup wanConfigRadio1 = (RadioGroup) findViewById(R.id.wan_config_radio_group_1);
        wanConfigRadio1.setOnCheckedChangeListener(wan1ConfigListener);
        wan1Label = (TextView) findViewById(R.id.wan_1);
        pppoeLayout1 = (ViewGroup) findViewById(R.id.pppoe_layout_1);
        pppoeAccount1 = (EditText) findViewById(R.id.wan_pppoe_account_1);
        // Account and password inputs get the character filter; the four address inputs of each
        // line get the IP watcher.
        pppoeAccount1.addTextChangedListener(illegalCharFilterWatcher);
        pppoePassword1 = (EditText) findViewById(R.id.wan_pppoe_password_1);
        pppoePassword1.addTextChangedListener(illegalCharFilterWatcher);
        staticLayout1 = (ViewGroup) findViewById(R.id.static_layout_1);
        staticIp1 = (EditText) findViewById(R.id.wan_static_ip_1);
        staticIp1.addTextChangedListener(ipAddressWatcher);
        staticMask1 = (EditText) findViewById(R.id.wan_static_mask_1);
        staticMask1.addTextChangedListener(ipAddressWatcher);
        staticGateway1 = (EditText) findViewById(R.id.wan_static_gateway_1);
        staticGateway1.addTextChangedListener(ipAddressWatcher);
        staticDns1 = (EditText) findViewById(R.id.wan_static_dns_1);
        staticDns1.addTextChangedListener(ipAddressWatcher);
        carrierGroup1 = (RadioGroup) findViewById(R.id.yunyingshang_1);
        natSwitch1 = (SwitchView) findViewById(R.id.wan_nat_switch_1);

        wlanConfigLayout2 = (ViewGroup) findViewById(R.id.wlan_config_layout_2);
        RadioGroup wanConfigRadio2 = (RadioGroup) findViewById(R.id.wan_config_radio_group_2);
        wanConfigRadio2.setOnCheckedChangeListener(wan2ConfigListener);
        wan2Label = (TextView) findViewById(R.id.wan_2);
        pppoeLayout2 = (ViewGroup) findViewById(R.id.pppoe_layout_2);
        pppoeAccount2 = (EditText) findViewById(R.id.wan_pppoe_account_2);
        pppoeAccount2.addTextChangedListener(illegalCharFilterWatcher);
        pppoePassword2 = (EditText) findViewById(R.id.wan_pppoe_password_2);
        pppoePassword2.addTextChangedListener(illegalCharFilterWatcher);
        staticLayout2 = (ViewGroup) findViewById(R.id.static_layout_2);
        staticIp2 = (EditText) findViewById(R.id.wan_static_ip_2);
        staticIp2.addTextChangedListener(ipAddressWatcher);
        staticMask2 = (EditText) findViewById(R.id.wan_static_mask_2);
        staticMask2.addTextChangedListener(ipAddressWatcher);
        staticGateway2 = (EditText) findViewById(R.id.wan_static_gateway_2);
        staticGateway2.addTextChangedListener(ipAddressWatcher);
        staticDns2 = (EditText) findViewById(R.id.wan_static_dns_2);
        staticDns2.addTextChangedListener(ipAddressWatcher);
        carrierGroup2 = (RadioGroup) findViewById(R.id.yunyingshang_2);
        natSwitch2 = (SwitchView) findViewById(R.id.wan_nat_switch_2);

        vpnLayout1 = (ViewGroup) findViewById(R.id.vpn_layout_1);
        vpnLayout2 = (ViewGroup) findViewById(R.id.vpn_layout_2);
        vpnContainer1 = (FrameLayout) findViewById(R.id.vpn_container_1);
        vpnContainer2 = (FrameLayout) findViewById(R.id.vpn_container_2);

        // The previous and next buttons both go through onClick, which tells them apart by view
        // id.
        findViewById(R.id.pre_step).setOnClickListener(this);
        findViewById(R.id.wan_network_config).setOnClickListener(this);

        // The loading view must exist before the first command, because sendCommand is given
        // loading text and handleMessage hides it.
        initLoadingView();

        // 获取并展示vpn列表
        mPresenter.getVpnList(mActivity.getShopBean().getId());
        // 获取wan接口信息
        interfaceList = new ArrayList<DeviceInterfaceBean>();
        // Action 1 is the entry step of the read sequence. The leading newline and return bring
        // the console back to a known view before system-view, so the prompt in the reply shows
        // which mode the device is in.
        sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
    }

    /**
     * Every read step goes through here. ignoreCallbacks therefore stays true until the sequence
     * ends with 201 or 202, which keeps late server callbacks from moving the setup on meanwhile.
     * The action number is the value the reply is later matched on in the currCmdIndex switch.
     */
    public final void sendGetInterfaceCommand(int action, String command) {
        ignoreCallbacks = true;
        super.sendCommand(RequestType.TYPE_GET_ALL_INTERFACE,
                action,
                command,
                getString(R.string.cloud_net_guide_loading_get_interface_list));
    }

    /**
     * Like the other wrappers below, this fixes the command type and loading text of one stage.
     * The reply is then dispatched to that stage's branch in notifyReceiveResult or to its handler
     * method.
     */
    public final void sendDeleteWanCommand(int action, String command) {
        super.sendCommand(RequestType.TYPE_DELETE_WAN_CONFIG,
                action,
                command,
                getString(R.string.cloud_net_guide_loading_config_updating));
    }

    public final void sendDomainCommand(int action, String command) {
        super.sendCommand(RequestType.TYPE_CONFIG_DOMAIN,
                action,
                command,
                getString(R.string.cloud_net_guide_loading_config_updating));
    }

    public final void sendFuzaiCommand(int action, String command) {
        super.sendCommand(RequestType.TYPE_CONFIG_FUZAI_FENDAN,
                action,
                command,
                getString(R.string.cloud_net_guide_loading_config_updating));
    }

    /**
     * The two line wrappers use separate types, so their replies reach handleWan1NetworkResult and
     * handleWan2NetworkResult respectively.
     */
    public final void sendWan1NetworkCommand(int action, String command) {
        super.sendCommand(RequestType.TYPE_CONFIG_WAN_NETWORK_1,
                action,
                command,
                getString(R.string.cloud_net_guide_loading_config_updating));
    }

    public final void sendWan2NetworkCommand(int action, String command) {
        super.sendCommand(RequestType.TYPE_CONFIG_WAN_NETWORK_2,
                action,
                command,
                getString(R.string.cloud_net_guide_loading_config_updating));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with no command pending, so onTimeout and notifyReceiveResult do nothing before
        // the first send.
        currCmdType = RequestType.NO;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every status message ends the pending command. The loading view is hidden, and type and
        // index are reset to NO and -1 before the next step sends its own command.
        hideLoadingView();
        currCmdType = RequestType.NO;
        currCmdIndex = -1;
        // Codes come in pairs per stage. One ending in 1 means the stage succeeded and starts the
        // next stage; one ending in 2 means failure and shows a dialog. Apart from the read
        // failure, every failure dialog offers only a fresh interface read as the way forward.
        switch (msg.what) {
            case 201: // 解析接口成功
                // The read has finished, so server callbacks may act again.
                ignoreCallbacks = false;
                // 重新获取后，已选接口替换为列表中的最新副本
                if (wan1Interface != null) {
                    // indexOf uses DeviceInterfaceBean.equals to find the same interface in the
                    // new list; when it is not found, the old object is kept. Example: if line one
                    // was entry 1 before, the new entry 1 is copied, so data such as the DNS list
                    // used by handleWan1NetworkResult comes from the latest read.
                    int index = interfaceList.indexOf(wan1Interface);
                    if (index >= 0) {
                        DeviceInterfaceBean copy = interfaceList.get(index).copySelf();
                        wan1Interface = copy;
                    }
                }
                if (wan2Interface != null) {
                    int index = interfaceList.indexOf(wan2Interface);
                    if (index >= 0) {
                        DeviceInterfaceBean copy = interfaceList.get(index).copySelf();
                        wan2Interface = copy;
                    }
                }
                break;
            case 202: // 解析接口失败
                ignoreCallbacks = false;
                hideNoticeDialog();
                // Shows the text from msg.obj when one was supplied, for example the empty-list
                // text from the cellular step; otherwise it shows the generic retry text.
                noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                        msg.obj != null ? msg.obj.toString() :
                                getString(R.string.cloud_net_guide_dialog_get_interface_info_failure_if_again),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { // 再试一次
                                // Retry restarts the read at action 1; the cancel button leaves
                                // the guide.
                                sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { // 取消引导
                                (mActivity).finishCurrFragment();
                            }
                        }
                );
                break;
            case 301: // 云平台域名配置成功
                LogUtil.e("下发云平台域名配置成功");
                // The domain stage is done, so the delete stage starts at its entry step. The
                // whole device chain is: domain, delete, strategy, load sharing, line one, line
                // two.
                sendDeleteWanCommand(1, "\nreturn\nsys\n");
                break;
            case 302: // 域名配置下发失败
                hideNoticeDialog();
                // Besides a device reply, a timeout during this stage also lands here through
                // onTimeout.
                noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                        getString(R.string.cloud_net_guide_dialog_config_update_failure_and_refresh_interface_info),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { // 重新获取接口
                                sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                            }
                        });
                break;
            case 401:// 删除原有wan接口配置成功
                LogUtil.e("清除设备现有接口标记成功");
                // The delete stage is done. The strategy stage starts at action 1 through
                // sendCommand directly, because that type has no wrapper.
                super.sendCommand(RequestType.TYPE_CONFIG_WAN_STRATEGY,
                        1,
                        "\nreturn\nsys\n",
                        getString(R.string.cloud_net_guide_loading_config_updating)
                );
                break;
            case 402: // 配置失败
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                        getString(R.string.cloud_net_guide_dialog_config_update_failure_and_refresh_interface_info),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { // 重新获取接口
                                sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                            }
                        });
                break;
            case 501:// 描述配置完成
                LogUtil.e("描述配置完成");
                // Load sharing applies only with two lines, so a single-line setup goes straight
                // to line one's network stage.
                if (dualWan) {
                    sendFuzaiCommand(1, "\nreturn\nsystem\n");
                } else {
                    sendWan1NetworkCommand(1, "\nreturn\nsystem\n");
                }
                break;
            case 502: // 配置失败
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                        getString(R.string.cloud_net_guide_dialog_config_update_failure_and_refresh_interface_info),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { // 重新获取接口
                                sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                            }
                        });
                break;
            case 601: // 负载均衡配置成功
                LogUtil.e("负载配置成功");
                sendWan1NetworkCommand(1, "\nreturn\nsystem\n");
                break;
            case 602: // 负载均衡配置失败
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                        msg.obj == null ? getString(R.string.cloud_net_guide_dialog_config_update_failure_and_refresh_interface_info) :
                                (String) msg.obj,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { // 重新获取接口
                                sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                            }
                        });
                break;
            case 701: // 接口1配置成功 检测下是否需要配置接口2
                LogUtil.e("接口1配置成功");
                // With two lines, line two follows. Otherwise the link is closed and the finish
                // page opens with this fragment's arguments.
                if (dualWan) {
                    sendWan2NetworkCommand(1, "\nreturn\nsystem\n");
                } else {
                    mActivity.closeBleConnect(102);
                    hideNoticeDialog();
                    mActivity.nextFragment(
                            GuideWanConfigFinishFragment.class, getArguments());
                }
                break;
            case 702: // 接口1配置失败
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                        msg.obj == null ? getString(R.string.cloud_net_guide_dialog_config_update_failure_and_refresh_interface_info) :
                                (String) msg.obj,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { // 重新获取接口
                                sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                            }
                        });
                break;
            case 801: // 接口2配置成功
                LogUtil.e("接口2配置成功");
                // Line two is the last stage in dual mode, so success here ends the setup the same
                // way as the single-line branch of 701.
                mActivity.closeBleConnect(102);
                hideNoticeDialog();
                mActivity.nextFragment(
                        GuideWanConfigFinishFragment.class, getArguments());
                break;
            case 802: // 接口2配置失败
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                        msg.obj == null ? getString(R.string.cloud_net_guide_dialog_config_update_failure_and_refresh_interface_info) :
                                (String) msg.obj,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { // 重新获取接口
                                sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
                            }
                        });
                break;
            default:
                break;
        }
        // The handler always consumes the message.
        return true;
    }

    @Override
    public void notifyReceiveResult(String result) {
        // Each reply is routed by the stage type and action stored when its command was sent.
        // Every stage clears currCmdType first, so a reply is handled once and the next send sets
        // a fresh type. A reply counts as complete only when it contains a square bracket and ends
        // with a closing one; any other reply goes to waiting along with that stage's failure
        // code.
        switch (currCmdType) {
            case TYPE_GET_ALL_INTERFACE: // 获取所有wan接口
                currCmdType = RequestType.NO;
                switch (currCmdIndex) {
                    case 1: // 预置条件
                        // A prompt ending in an angle bracket means user mode, so system-view is
                        // sent and action 1 repeats. A square-bracket prompt means the step can
                        // move on.
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            sendGetInterfaceCommand(2, "dis inter brief\n");
                        } else if (result.contains("<") && result.endsWith(">")) { // 当前处于用户模式
                            sendGetInterfaceCommand(1, "system-view\n");
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, 202);
                        }
                        break;
                    case 2: // 解析ge接口名称
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            // Cached output from earlier chunks is put in front of the final
                            // chunk, so the parser sees the whole listing.
                            result = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(result)) {
                                handler.sendEmptyMessage(202);
                                break;
                            }
                            interfaceList.clear();
                            InterfaceParser.parseGeInterfaces(result, interfaceList);
                            // When no GE entries are found, the per-interface reads are skipped
                            // and the cellular listing is requested directly.
                            if (ArrayUtil.isEmpty(interfaceList)) { // 无接口列表返回 获取4G list
                                sendGetInterfaceCommand(4, "dis controller Cellular\n");
                            } else {
                                interfaceIndex = 0;
                                // Entry 0 is read first. Action 3 marks the last GE read and 21
                                // means more entries follow. Example with three entries: 21 for
                                // entry 0, 21 for entry 1, then 3 for entry 2.
                                StringBuilder builder = StringBuilderUtil.startBuilder("inter ");
                                String command = InterfaceNameAppender.appendInterfaceName(interfaceList.get(interfaceIndex), builder,
                                        "\ndis this\n");
                                if (interfaceList.size() == 1) { // 表示只有一个接口
                                    sendGetInterfaceCommand(3, command);
                                } else { // 多个接口，逐个解析
                                    sendGetInterfaceCommand(21, command);
                                }
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, 202);
                        }
                        break;
                    case 21: // 解析ge接口配置，继续下一个接口
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            result = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(result)) {
                                handler.sendEmptyMessage(202);
                                break;
                            }
                            // The cursor moves only after a good parse. With size 3 and the cursor
                            // now 1, 1 < 2 sends another 21; when the cursor reaches 2, the last
                            // entry gets action 3. With two entries, the first reply already leads
                            // to action 3.
                            if (InterfaceParser.parseInterfaceConfig(result, interfaceList.get(interfaceIndex))) {
                                interfaceIndex++; // 准备处理下一个
                                if (interfaceIndex < interfaceList.size() - 1) {
                                    sendGetInterfaceCommand(21, StringBuilderUtil.startBuilder("inter ")
                                            .append(interfaceList.get(interfaceIndex).getInterfaceName())
                                            .append("\ndis this\n").toString());
                                } else { // 最后一个接口
                                    sendGetInterfaceCommand(3, StringBuilderUtil.startBuilder("inter ")
                                            .append(interfaceList.get(interfaceIndex).getInterfaceName())
                                            .append("\ndis this\n").toString());
                                }
                            } else {
                                handler.sendEmptyMessage(202);
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, 202);
                        }
                        break;
                    case 3: // 解析最后一个ge接口配置
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            result = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(result)) {
                                handler.sendEmptyMessage(202);
                                break;
                            }
                            // 解析接口配置后退出接口视图，获取4G列表
                            if (InterfaceParser.parseInterfaceConfig(result, interfaceList.get(interfaceIndex))) {
                                interfaceIndex = 0;
                                sendGetInterfaceCommand(4, "quit\ndis controller Cellular\n");
                            } else {
                                handler.sendEmptyMessage(202);
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, 202);
                        }
                        break;
                    case 4: // 解析4G list - 如果存在4G将查看其描述信息
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            result = getAllCacheData() + result;
                            // The count of cellular entries decides the path. Because the cursor
                            // is set to size minus count, they are read from the end of the list.
                            // Example: two GE plus two cellular entries give size 4 and count 2,
                            // so entry 2 is read with action 41 and then entry 3 with action 5.
                            int count = InterfaceParser.parseCellularInterfaces(result, interfaceList);
                            if (count > 0) { // 逐个查看4G控制器描述
                                interfaceIndex = interfaceList.size() - count;
                                if (count == 1) { // 仅一个4G接口
                                    sendGetInterfaceCommand(5, StringBuilderUtil.startBuilder("controller ")
                                            .append(interfaceList.get(interfaceIndex).getInterfaceName())
                                            .append("\neth-channel 0\ndis this\n").toString());
                                } else { // 多接口处理
                                    sendGetInterfaceCommand(41, StringBuilderUtil.startBuilder("controller ")
                                            .append(interfaceList.get(interfaceIndex).getInterfaceName())
                                            .append("\neth-channel 0\ndis this\n").toString());
                                }
                            } else {
                                // A list that is still empty after both listings ends the read
                                // with a message in msg.obj. A GE-only list skips the cellular
                                // steps and goes straight to reading default routes.
                                if (ArrayUtil.isEmpty(interfaceList)) { // 无接口列表返回
                                    Message msg = new Message();
                                    msg.obj = getString(R.string.cloud_net_guide_dialog_get_interface_info_result_nothing);
                                    msg.what = 202;
                                    handler.sendMessage(msg);
                                } else {// 无4G接口但有ge接口，查看默认路由
                                    sendGetInterfaceCommand(9, "dis curr | in \"0.0.0.0 0\"\n");
                                }
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, 202);
                        }
                        break;
                    case 41: // 分发action - 解析当前4G描述，执行下一步
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            result = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(result)) {
                                handler.sendEmptyMessage(202);
                                break;
                            }
                            InterfaceParser.parseDescription(result, interfaceList.get(interfaceIndex));
                            interfaceIndex++; // 准备处理下一个
                            // Action 5 is chosen once the cursor reaches the last index, so the
                            // last entry's reply ends this phase.
                            sendGetInterfaceCommand(interfaceIndex == interfaceList.size() - 1 ? 5 : 41,
                                    StringBuilderUtil.startBuilder("controller ")
                                            .append(interfaceList.get(interfaceIndex).getInterfaceName())
                                            .append("\neth-channel 0\ndis this\n").toString());
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, 202);
                        }
                        break;
                    case 5: // 解析最后一个4G描述
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            result = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(result)) {
                                handler.sendEmptyMessage(202);
                                break;
                            }
                            InterfaceParser.parseDescription(result, interfaceList.get(interfaceIndex));
                            interfaceIndex = 0; // 准备循环使用游标
                            // 获取4G name
                            sendGetInterfaceCommand(6, "quit\ndis inter Eth-channel brief\n");
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, 202);
                        }
                        break;
                    case 6: // 解析4G name
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            result = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(result)) {
                                handler.sendEmptyMessage(202);
                                break;
                            }
                            // If parse4GNameList fails, the read ends with 202.
                            if (InterfaceParser.parse4GNameList(result, interfaceList)) {
                                // 定位第一个4G接口
                                interfaceIndex = 0;
                                // Finds the first type-2 entry, the kind addressed through
                                // getNameFor4G. If none is found, the cursor stays at 0.
                                for (int i = 0; i < interfaceList.size(); i++) {
                                    if (interfaceList.get(i).getInterfaceType() == 2) {
                                        interfaceIndex = i;
                                        break;
                                    }
                                }
                                // If the first type-2 entry is also the last entry, one read with
                                // action 7 finishes. Otherwise action 61 repeats until the cursor
                                // reaches the last index.
                                if (interfaceIndex == interfaceList.size() - 1) { // 表示仅1个4G
                                    sendGetInterfaceCommand(7, StringBuilderUtil.startBuilder("inter ")
                                            .append(interfaceList.get(interfaceIndex).getNameFor4G())
                                            .append("\ndis this\n").toString());
                                } else {// 多4G处理
                                    sendGetInterfaceCommand(61, StringBuilderUtil.startBuilder("inter ")
                                            .append(interfaceList.get(interfaceIndex).getNameFor4G())
                                            .append("\ndis this\n").toString());
                                }

                            } else {
                                handler.sendEmptyMessage(202);
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, 202);
                        }
                        break;
                    case 61: // 分发action - 多个4G接口的情况
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            result = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(result)) {
                                handler.sendEmptyMessage(202);
                                break;
                            }
                            DeviceInterfaceBean deviceInterface = interfaceList.get(interfaceIndex);
                            // A bandwidth parse failure ends the whole read with 202. The gateway
                            // and backup parsers return nothing that the code checks.
                            if (!InterfaceParser.parseBandwidth(result, deviceInterface)) {
                                handler.sendEmptyMessage(202);
                                break;
                            }
                            InterfaceParser.parseGatewayAddresses(result, deviceInterface);
                            InterfaceParser.parseBackupInterface(result, deviceInterface);
                            // Same end test as in the controller loop: the step that reaches the
                            // last index sends action 7.
                            interfaceIndex++;
                            if (interfaceIndex == interfaceList.size() - 1) {// 表示是最后一个
                                sendGetInterfaceCommand(7, StringBuilderUtil.startBuilder("inter ")
                                        .append(interfaceList.get(interfaceIndex).getNameFor4G())
                                        .append("\ndis this\n").toString());
                            } else { // 表示不是最后一个
                                sendGetInterfaceCommand(61, StringBuilderUtil.startBuilder("inter ")
                                        .append(interfaceList.get(interfaceIndex).getNameFor4G())
                                        .append("\ndis this\n").toString());
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, 202);
                        }
                        break;
                    case 7: // 解析最后一个4G接口配置
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            result = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(result)) {
                                handler.sendEmptyMessage(202);
                                break;
                            }
                            DeviceInterfaceBean deviceInterface = interfaceList.get(interfaceIndex);
                            if (!InterfaceParser.parseBandwidth(result, deviceInterface)) {
                                handler.sendEmptyMessage(202);
                                break;
                            }
                            InterfaceParser.parseGatewayAddresses(result, deviceInterface);
                            InterfaceParser.parseBackupInterface(result, deviceInterface);
                            interfaceIndex = 0;
                            // 查看默认路由
                            sendGetInterfaceCommand(9, "quit\ndis curr | in \"0.0.0.0 0\"\n");
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, 202);
                        }
                        break;
                    case 9: // 解析默认路由
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            result = getAllCacheData() + result;
                            if (DeviceUtils.isCommandError(result)) {
                                handler.sendEmptyMessage(202);
                                break;
                            }
                            // Default routes are matched against the whole list. 201 then
                            // refreshes the chosen copies in handleMessage.
                            InterfaceParser.parseGatewayAddresses(result, interfaceList);
                            handler.sendEmptyMessage(201);
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_GET_ALL_INTERFACE, 202);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case TYPE_CONFIG_DOMAIN:// 配置出域名
                currCmdType = RequestType.NO;
                switch (currCmdIndex) {
                    case 1: // 预置条件
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            // The domain from CommonConstants is written here and reused below as
                            // DHCP option 253.
                            sendDomainCommand(2, "cloud server domain " + CommonConstants.getDomain() + "\n");
                        } else if (result.contains("<") && result.endsWith(">")) { // 当前处于用户模式
                            sendDomainCommand(1, "system-view\n");
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_CONFIG_DOMAIN, 302);
                        }
                        break;
                    case 2: // 配置云平台域名
                        if (result.contains("[") && result.endsWith("]")) {
                            // A true result from hasCommandError is treated as a failed step and ends
                            // the stage with 302. The later domain steps check their replies the
                            // same way.
                            if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(302);
                            } else {
                                // The pool name depends on device type: type 2 uses lan1 and any
                                // other type uses 1.
                                sendDomainCommand(4, "dhcp server ip-pool " +
                                        (mActivity.getDeviceType() == 2 ? "lan1" : "1") + "\n"
                                );
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_CONFIG_DOMAIN, 302);
                        }
                        break;
                    case 4: // 域名后续配置
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(302);
                            } else {
                                sendDomainCommand(5, "option 253 ascii " + CommonConstants.getDomain() + "\n");
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_CONFIG_DOMAIN, 302);
                        }
                        break;
                    case 5: // 域名后续配置
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(302);
                            } else {
                                // All domain commands came back without cached output, so 301
                                // starts the delete stage.
                                handler.sendEmptyMessage(301);
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_CONFIG_DOMAIN, 302);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case TYPE_DELETE_WAN_CONFIG: // 删除原有接口标记
                currCmdType = RequestType.NO;
                switch (currCmdIndex) {
                    case 1: // 预置条件
                        if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                            // Global load sharing and then bandwidth-based sharing are removed
                            // before each interface's description, so nothing from an earlier
                            // setup stays active.
                            sendDeleteWanCommand(11, "undo ip load-sharing mode global\n");
                        } else if (result.contains("<") && result.endsWith(">")) { // 当前处于用户模式
                            sendDeleteWanCommand(1, "system-view\n");
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, 402);
                        }
                        break;
                    case 11: // 清除带宽负载分担
                        if (result.contains("[") && result.endsWith("]")) {
                            if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(402);
                            } else {
                                sendDeleteWanCommand(2, "undo bandwidth-based-sharing\n");
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, 402);
                        }
                        break;
                    case 2: // 逐个清除接口描述
                        if (result.contains("[") && result.endsWith("]")) {
                            // At this step the cached output is discarded rather than checked, and
                            // the description loop starts at cursor 0 with the first entry.
                            recieveDataCache.clear();
                            interfaceCursor = 0;
                            DeviceInterfaceBean deviceInterface = interfaceList.get(interfaceCursor); //准备下一步使用
                            // Type-2 entries are addressed with controller and others with
                            // interface, the same way the strategy stage writes descriptions.
                            if (deviceInterface.getInterfaceType() == 2) { // 4G
                                sendDeleteWanCommand(21, StringBuilderUtil.startBuilder("controller ")
                                            .append(deviceInterface.getInterfaceName()).append("\nundo description\n").toString());
                            } else {
                                sendDeleteWanCommand(21, StringBuilderUtil.startBuilder("interface ")
                                        .append(deviceInterface.getInterfaceName()).append("\nundo description\n").toString());
                            }

                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, 402);
                        }
                        break;
                    case 21:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(402);
                            } else {
                                // Example with three entries: the replies for cursors 0 and 1 each
                                // send the next undo. The reply after cursor 2 moves the cursor to
                                // 3, which equals the size, so quit and action 3 follow.
                                interfaceCursor++;
                                if (interfaceCursor < interfaceList.size()) {
                                    DeviceInterfaceBean deviceInterface = interfaceList.get(interfaceCursor); //准备下一步使用
                                    if (deviceInterface.getInterfaceType() == 2) { // 4G
                                        sendDeleteWanCommand(21, StringBuilderUtil.startBuilder("controller ")
                                                .append(deviceInterface.getInterfaceName()).append("\nundo description\n").toString());
                                    } else {
                                        sendDeleteWanCommand(21, StringBuilderUtil.startBuilder("interface ")
                                                .append(deviceInterface.getInterfaceName()).append("\nundo description\n").toString());
                                    }
                                } else {
                                    interfaceCursor = 0;
                                    sendDeleteWanCommand(3, "quit\n");
                                }
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, 402);
                        }
                        break;
                    case 3: // 清除wan1带宽
                        if (result.contains("[") && result.endsWith("]")) {
                            if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(402);
                            } else {
                                String command;
                                // 修改带宽 按接口类型区分下
                                if (wan1Interface.getInterfaceType() == 1) { // ge接口
                                    StringBuilder stringBuilder = StringBuilderUtil.startBuilder("inter ");
                                    command = InterfaceNameAppender.appendInterfaceName(wan1Interface, stringBuilder,
                                            "\n");
                                } else {
                                    command = StringBuilderUtil.startBuilder("inter ")
                                            .append(wan1Interface.getNameFor4G()).append("\n").toString();
                                }
                                command = command + "undo bandwidth\n";
                                sendDeleteWanCommand(31, command);
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, 402);
                        }
                        break;
                    case 31:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(402);
                            } else {
                                // A single-line setup skips the line-two bandwidth step and goes
                                // straight to removing the default route.
                                if (dualWan) {
                                    String command;
                                    if (wan2Interface.getInterfaceType() == 1) { // ge接口
                                        StringBuilder stringBuilder = StringBuilderUtil.startBuilder("inter ");
                                        command = InterfaceNameAppender.appendInterfaceName(wan2Interface, stringBuilder,
                                                "\n");
                                    } else {
                                        command = StringBuilderUtil.startBuilder("inter ")
                                                .append(wan2Interface.getNameFor4G()).append("\n").toString();
                                    }
                                    command = command + "undo bandwidth\n";
                                    sendDeleteWanCommand(4, command);
                                } else {
                                    // The quit leaves the interface view so the route removal runs
                                    // in system view. Action 5 is the last delete step.
                                    sendDeleteWanCommand(5, "quit\nundo ip route-static 0.0.0.0 0\n");
                                }
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, 402);
                        }
                        break;
                    case 4: // wan2带宽已清除，删除默认路由
                        if (result.contains("[") && result.endsWith("]")) {
                            if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(402);
                            } else {
                                sendDeleteWanCommand(5, "quit\nundo ip route-static 0.0.0.0 0\n");
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, 402);
                        }
                        break;
                    case 5: // 默认路由已删除
                        if (result.contains("[") && result.endsWith("]")) {
                            if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(402);
                            } else {// 进行下一步
                                // 401 hands over to the strategy stage.
                                handler.sendEmptyMessage(401);
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_DELETE_WAN_CONFIG, 402);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case TYPE_CONFIG_WAN_STRATEGY:  // 配置wan口策略
                currCmdType = RequestType.NO;
                switch (currCmdIndex) {
                    case 1: // 写入接口描述
                        if (result.contains("[") && result.endsWith("]")) {
                            // 开始上传多条描述
                            String command;
                            // Writes descriptions that mark each chosen line: Double_Line1 and
                            // Double_Line2 in dual mode, Single_Line otherwise. A type-2 line also
                            // gets the suffix returned by getCarrierSuffix for that line's carrier
                            // group.
                            if (dualWan) {
                                if (wan1Interface.getInterfaceType() == 1) { // ge接口，一条形式写命令
                                    StringBuilder stringBuilder = StringBuilderUtil.startBuilder("interface ");
                                    command = InterfaceNameAppender.appendInterfaceName(wan1Interface, stringBuilder,
                                            "\ndescription Double_Line1\n");
                                } else { // 4G path从controller开始写，运营商后缀跟在description后面
                                    command = StringBuilderUtil.startBuilder("controller ").append(wan1Interface.getInterfaceName())
                                            .append("\ndescription Double_Line1").append(getCarrierSuffix(carrierGroup1)).append("\n")
                                            .toString();
                                }
                                // Action 11 then writes line two. Single mode goes straight to
                                // action 2, the final check.
                                super.sendCommand(RequestType.TYPE_CONFIG_WAN_STRATEGY,
                                        11,
                                        command,
                                        getString(R.string.cloud_net_guide_loading_config_updating));
                            } else {
                                if (wan1Interface.getInterfaceType() == 1) { // ge接口，一条形式写命令
                                    StringBuilder stringBuilder = StringBuilderUtil.startBuilder("interface ");
                                    command = InterfaceNameAppender.appendInterfaceName(wan1Interface, stringBuilder,
                                            "\ndescription Single_Line\n");
                                } else { // 4G path从controller开始写，运营商后缀跟在description后面
                                    command = StringBuilderUtil.startBuilder("controller ").append(wan1Interface.getInterfaceName())
                                            .append("\ndescription Single_Line").append(getCarrierSuffix(carrierGroup1)).append("\n")
                                            .toString();
                                }
                                super.sendCommand(RequestType.TYPE_CONFIG_WAN_STRATEGY,
                                        2,
                                        command,
                                        getString(R.string.cloud_net_guide_loading_config_updating));
                            }
                        } else if (result.contains("<") && result.endsWith(">")) { // 当前处于用户模式
                            super.sendCommand(RequestType.TYPE_CONFIG_WAN_STRATEGY,
                                    1,
                                    "system-view\n",
                                    getString(R.string.cloud_net_guide_loading_config_updating));
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_CONFIG_WAN_STRATEGY, 502);
                        }
                        break;
                    case 11: // 双线路配置wan2接口
                        if (result.contains("[") && result.endsWith("]")) {
                            if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(502);
                            } else {
                                String command;
                                if (wan2Interface.getInterfaceType() == 1) { // ge接口，一条形式写命令
                                    StringBuilder stringBuilder = StringBuilderUtil.startBuilder("interface ");
                                    command = InterfaceNameAppender.appendInterfaceName(wan2Interface, stringBuilder,
                                            "\ndescription Double_Line2\n");
                                } else { // 4G path从controller开始写，运营商后缀跟在description后面
                                    command = StringBuilderUtil.startBuilder("controller ").append(wan2Interface.getInterfaceName())
                                            .append("\ndescription Double_Line2").append(getCarrierSuffix(carrierGroup2)).append("\n")
                                            .toString();
                                }
                                super.sendCommand(RequestType.TYPE_CONFIG_WAN_STRATEGY,
                                        2,
                                        command,
                                        getString(R.string.cloud_net_guide_loading_config_updating));
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_CONFIG_WAN_STRATEGY, 502);
                        }
                        break;
                    case 2:
                        if (result.contains("[") && result.endsWith("]")) {
                            if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                                handler.sendEmptyMessage(502);
                            } else {
                                // All descriptions are written, so 501 moves on to load sharing or
                                // to line one.
                                handler.sendEmptyMessage(501);
                            }
                        } else { // 其他原因
                            waiting(result, RequestType.TYPE_CONFIG_WAN_STRATEGY, 502);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case TYPE_CONFIG_FUZAI_FENDAN:// 配置负载均衡模式
                // The last three stages are handled by their own methods, further down.
                handleFuzaiResult(result);
                break;
            case TYPE_CONFIG_WAN_NETWORK_1: // 配置wan1上网方式
                handleWan1NetworkResult(result);
                break;
            case TYPE_CONFIG_WAN_NETWORK_2: // 配置wan2上网方式
                handleWan2NetworkResult(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackKeyDown() {
        // The warning tells the user whether the device has already been added on the server side.
        String message = deviceAdded ?
                getString(R.string.cloud_net_guide_dialog_device_add_if_give_up_opening) :
                getString(R.string.cloud_net_guide_dialog_if_give_up_opening);
        hideNoticeDialog();
        noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                message,
                true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        (mActivity).finishCurrFragment();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any button action, so no popup or page switch opens over
        // it.
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        int id = v.getId();
        if (id == R.id.back) { // 返回
            onBackKeyDown();
        } else if (id == R.id.single_wan_layout) {
            // Single mode does not set selectedWanIndex before showing the popup.
            showWheelPopup();
        } else if (id == R.id.multiple_wan_layout_1) {
            selectedWanIndex = 1;
            showWheelPopup();
        } else if (id == R.id.multiple_wan_layout_2) {
            selectedWanIndex = 2;
            showWheelPopup();
        } else if (id == R.id.wan_strategy_config) {
            // 进入wan接口配置前，获取界面输入信息
            if (dualWan) { // 双线检查
                // 检查选定的接口是否为空
                if (wan1Interface == null) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_select_interface);
                    return;
                }
                if (wan2Interface == null) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_select_interface);
                    return;
                }
                // Both lines may not use the same interface, as judged by
                // DeviceInterfaceBean.equals.
                if (wan1Interface.equals(wan2Interface)) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_not_select_same_interface);
                    return;
                }
                // Only proportional sharing needs bandwidths. Each must be filled in and be at
                // most 400000, the same number that handleFuzaiResult later multiplies by 1000.
                if (loadBalanceModeId == R.id.daikuan_bili_fuzai) { // 带宽按比例分割 带宽检查
                    String s1 = multipleWanDaikuan1.getText().toString();
                    String s2 = multipleWanDaikuan2.getText().toString();
                    if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2) ||
                            Integer.parseInt(s1) > 400000 ||
                            Integer.parseInt(s2) > 400000) {
                        ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_bandwidth_rule);
                        return;
                    }
                }
            } else {
                if (wan1Interface == null) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_select_interface);
                    return;
                }
            }
            // 更新标题 隐藏视图1 显示下一步视图
            titleView.setText(R.string.cloud_net_guide_title_interface_config);
            // Moves from the strategy page to the access page. The previous button reverses this
            // without touching any field.
            strategyLayout.setVisibility(View.GONE);
            wanConfigLayout.setVisibility(View.VISIBLE);
            // 界面复原 - 多次显示需要复原数据
            if (dualWan) { // 双线 显示2的输入界面
                // Every visit rebuilds the form from the current interfaces, because the chosen
                // interfaces may have changed since the last visit. A GE line gets DHCP checked
                // and the pppoe and static options. A type-2 line gets only the 4G option and the
                // carrier group with its first carrier checked.
                wlanConfigLayout2.setVisibility(View.VISIBLE);
                ViewUtil.setTextViewText(wan2Label, wan2Interface.getInterfaceName());
                if (wan2Interface.getInterfaceType() == 1) {// ge接口
                    // 选中默认dhcp方式
                    RadioButton dynamic2 = ((RadioButton) findViewById(R.id.wan_dynamic_2));
                    dynamic2.setVisibility(View.VISIBLE);
                    dynamic2.setChecked(true);
                    // The mode id is also set by hand, because checking a button that is already
                    // checked does not fire the RadioGroup listener.
                    wan2ModeId = R.id.wan_dynamic_2;
                    // 显示pppoe和ip方式
                    findViewById(R.id.wan_pppoe_2).setVisibility(View.VISIBLE);
                    findViewById(R.id.wan_static_2).setVisibility(View.VISIBLE);
                    // 4G布局隐藏
                    findViewById(R.id.wan_4g_2).setVisibility(View.GONE);
                    carrierGroup2.setVisibility(View.GONE);
                } else {// 4g 无法拨号上网
                    // 拨号方式隐藏
                    findViewById(R.id.wan_pppoe_2).setVisibility(View.GONE);
                    findViewById(R.id.wan_dynamic_2).setVisibility(View.GONE);
                    findViewById(R.id.wan_static_2).setVisibility(View.GONE);
                    // 4G布局显示
                    RadioButton rb4g = ((RadioButton) findViewById(R.id.wan_4g_2));
                    rb4g.setVisibility(View.VISIBLE);
                    rb4g.setChecked(true);
                    carrierGroup2.setVisibility(View.VISIBLE);
                    wan2ModeId = R.id.wan_4g_2;
                    ((RadioButton) findViewById(R.id.yidong_2)).setChecked(true);
                }
                // Inputs are cleared and NAT is turned back on, so each visit starts from empty
                // fields.
                pppoeAccount2.setText("");
                pppoePassword2.setText("");
                staticIp2.setText("");
                staticMask2.setText("");
                staticGateway2.setText("");
                staticDns2.setText("");
                natSwitch2.setOpened(true);
            } else {
                // 0 matches no radio id, so no line-two check or command applies in single mode.
                wan2ModeId = 0;
                wlanConfigLayout2.setVisibility(View.GONE);
            }
            ViewUtil.setTextViewText(wan1Label, wan1Interface.getInterfaceName());
            if (wan1Interface.getInterfaceType() == 1) {// ge接口
                // 选中默认dhcp方式
                RadioButton dynamic1 = ((RadioButton) findViewById(R.id.wan_dynamic_1));
                dynamic1.setVisibility(View.VISIBLE);
                dynamic1.setChecked(true);
                wan1ModeId = R.id.wan_dynamic_1;
                // 显示pppoe和ip方式
                findViewById(R.id.wan_pppoe_1).setVisibility(View.VISIBLE);
                findViewById(R.id.wan_static_1).setVisibility(View.VISIBLE);
                // 4G布局隐藏
                findViewById(R.id.wan_4g_1).setVisibility(View.GONE);
                carrierGroup1.setVisibility(View.GONE);
            } else {// 4g 无法拨号上网
                // 拨号方式隐藏
                findViewById(R.id.wan_pppoe_1).setVisibility(View.GONE);
                findViewById(R.id.wan_dynamic_1).setVisibility(View.GONE);
                findViewById(R.id.wan_static_1).setVisibility(View.GONE);
                // 4G布局显示
                RadioButton rb4g = ((RadioButton) findViewById(R.id.wan_4g_1));
                rb4g.setVisibility(View.VISIBLE);
                rb4g.setChecked(true);
                carrierGroup1.setVisibility(View.VISIBLE);
                wan1ModeId = R.id.wan_4g_1;
                ((RadioButton) findViewById(R.id.yidong_1)).setChecked(true);
            }
            pppoeAccount1.setText("");
            pppoePassword1.setText("");
            staticIp1.setText("");
            staticMask1.setText("");
            staticGateway1.setText("");
            staticDns1.setText("");
            natSwitch1.setOpened(true);

            // 显示vpn内容 - 由于wan口切换，vpn所属wan口肯定会变化，故需要先清理
            if (ArrayUtil.isEmpty(vpnList)) {// 无vpn列表时隐藏vpn布局
                vpnLayout1.setVisibility(View.GONE);
                vpnLayout2.setVisibility(View.GONE);
            } else {
                // Selections are reset because the interfaces behind each line may have changed.
                for (VpnBean vpnBean : vpnList) {
                    vpnBean.setSelected(false);
                }
                // 如果选中的wan口为4g,无VPN绑定配置
                if (wan1Interface.getInterfaceType() == 2) {
                    // A type-2 line one shows no VPN section.
                    vpnLayout1.setVisibility(View.GONE);
                } else {
                    vpnLayout1.setVisibility(View.VISIBLE);
                }
                if (dualWan) {
                    // The second list is created once from names only and drawn into
                    // vpnContainer2. Later visits only reset its flags, so its entries stay as
                    // first built.
                    if (ArrayUtil.isEmpty(secondVpnList)) {
                        if (secondVpnList == null) {
                            secondVpnList = new ArrayList<VpnBean>();
                        }
                        for (VpnBean vpnBean : vpnList) {
                            VpnBean newBean = new VpnBean();
                            newBean.setName(vpnBean.getName());
                            secondVpnList.add(newBean);
                        }
                        showVpnList(secondVpnList, vpnContainer2);
                    } else {
                        for (VpnBean vpnBean : secondVpnList) {
                            vpnBean.setSelected(false);
                        }
                    }
                    // 如果选中的wan口为4g,无VPN绑定配置
                    if (wan2Interface.getInterfaceType() == 2) {
                        vpnLayout2.setVisibility(View.GONE);
                    } else {
                        vpnLayout2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (wan1Interface.getInterfaceType() == 1) {// 选中的wan口不是4g,单线路只对wan1进行VPN绑定
                        // A single GE line gets every VPN selected, so all of them are bound to
                        // line one after the WAN info is saved.
                        for (VpnBean vpnBean : vpnList) {
                            vpnBean.setSelected(true);
                        }
                    }
                }
            }
        } else if (id == R.id.wan_network_config) { // 进入wan拨号配置前，检查网络输入信息合法性
            // Line-one checks run only for pppoe and static; DHCP and 4G need no input. Each
            // failed check shows a toast and returns before anything is sent.
            if (wan1ModeId == R.id.wan_pppoe_1) { // pppoe
                String pppoe = pppoeAccount1.getText().toString();
                String psw = pppoePassword1.getText().toString();
                if (TextUtils.isEmpty(pppoe)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_pppoe_username));
                    return;
                }
                if (!StringUtil.isPPPPOEAccountOrPsw(pppoe)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_pppoe_username_illegal));
                    return;
                }
                if (TextUtils.isEmpty(psw)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_pppoe_password));
                    return;
                }
                if (!StringUtil.isPPPPOEAccountOrPsw(psw)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_pppoe_password_illegal));
                    return;
                }
            } else if (wan1ModeId == R.id.wan_static_1) { // ip
                String ip1 = staticIp1.getText().toString();
                if (TextUtils.isEmpty(ip1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_static_ip));
                    return;
                }
                // Each address is first checked for presence and then for format, in the order ip,
                // mask, gateway, DNS, so the toast names the first bad field.
                if (!StringUtil.isIpAddress(ip1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_static_ip_error));
                    return;
                }
                String mask1 = staticMask1.getText().toString();
                if (TextUtils.isEmpty(mask1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_mask_address));
                    return;
                }
                if (!StringUtil.isMaskAddress(mask1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_mask_address_illegal));
                    return;
                }
                String gateway1 = staticGateway1.getText().toString();
                if (TextUtils.isEmpty(gateway1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_gateway_address));
                    return;
                }
                if (!StringUtil.isIpAddress(gateway1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_gateway_address_illegal));
                    return;
                }
                String dns1 = staticDns1.getText().toString();
                if (TextUtils.isEmpty(dns1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_dns_address));
                    return;
                }
                if (!StringUtil.isIpAddress(dns1)) {
                    ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_dns_address_illegal));
                    return;
                }
            }
            if (dualWan) {// 双线
                // Main/backup mode refuses DHCP on either line.
                if (loadBalanceModeId == R.id.lianlu_zhubei_fangshi) {
                    if (wan1ModeId == R.id.wan_dynamic_1 || wan2ModeId == R.id.wan_dynamic_2) {
                        ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_zhu_bei_not_dhcp);
                        return;
                    }
                }
                // Line two is checked the same way as line one, and only when two lines are in
                // use.
                if (wan2ModeId == R.id.wan_pppoe_2) { // pppoe
                    String pppoe2 = pppoeAccount2.getText().toString();
                    String psw2 = pppoePassword2.getText().toString();
                    if (TextUtils.isEmpty(pppoe2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_pppoe_username));
                        return;
                    }
                    if (!StringUtil.isPPPPOEAccountOrPsw(pppoe2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_pppoe_username_illegal));
                        return;
                    }
                    if (TextUtils.isEmpty(psw2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_pppoe_password));
                        return;
                    }
                    if (!StringUtil.isPPPPOEAccountOrPsw(psw2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_pppoe_password_illegal));
                        return;
                    }
                } else if (wan2ModeId == R.id.wan_static_2) { // ip
                    String ip2 = staticIp2.getText().toString();
                    if (TextUtils.isEmpty(ip2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_static_ip));
                        return;
                    }
                    if (!StringUtil.isIpAddress(ip2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_static_ip_error));
                        return;
                    }
                    String mask2 = staticMask2.getText().toString();
                    if (TextUtils.isEmpty(mask2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_mask_address));
                        return;
                    }
                    if (!StringUtil.isMaskAddress(mask2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_mask_address_illegal));
                        return;
                    }
                    String gateway2 = staticGateway2.getText().toString();
                    if (TextUtils.isEmpty(gateway2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_gateway_address));
                        return;
                    }
                    if (!StringUtil.isIpAddress(gateway2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_gateway_address_illegal));
                        return;
                    }
                    String dns2 = staticDns2.getText().toString();
                    if (TextUtils.isEmpty(dns2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_input_dns_address));
                        return;
                    }
                    if (!StringUtil.isIpAddress(dns2)) {
                        ToastUtil.showToastBottom(getString(R.string.cloud_net_guide_toast_dns_address_illegal));
                        return;
                    }
                }
            }
            // Collects the selected beans of each list. One VPN selected on both lines stops the
            // submit.
            if (!ArrayUtil.isEmpty(vpnList) && dualWan && secondVpnList != null) { // 双线时检查vpn
                // 检查vpn是否同时绑定到2条线路
                ArrayList<VpnBean> vpn1 = new ArrayList<VpnBean>();
                for (VpnBean vpnBean : vpnList) {
                    if (vpnBean.isSelected()) {
                        vpn1.add(vpnBean);
                    }
                }
                ArrayList<VpnBean> vpn2 = new ArrayList<VpnBean>();
                for (VpnBean vpnBean : secondVpnList) {
                    if (vpnBean.isSelected()) {
                        vpn2.add(vpnBean);
                    }
                }
                if (vpn1.size() > 0) {
                    if (vpn2.size() > 0) {
                        for (VpnBean vpnBean : vpn1) { // 遍历，存一个重复就返回
                            // contains relies on VpnBean.equals to match a first-list bean with
                            // its second-list copy, which shares only the name.
                            if (vpn2.contains(vpnBean)) {
                                ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_the_vpn_only_band_one_interface);
                                return;
                            }
                        }
                    }
                }
            }
            // 检查通过：未添加设备先添加，已添加则直接进行wan配置上传
            if (mActivity.getConntectState()) { // 蓝牙在线才可以提交
                // The device is added once per fragment. addGatewayDeviceSuccess then calls
                // uploadWanInfo itself, unless callbacks are being ignored.
                if (deviceAdded) {// 已经添加，直接进行wan配置上传
                    uploadWanInfo();
                } else {
                    // The request holds one data entry with optType 0 and one device with devType
                    // 1, whose alias and serial are both the device serial.
                    AddDeviceRequest request = new AddDeviceRequest();
                    request.setShopId(this.mActivity.getShopBean().getId());
                    ArrayList<AddDeviceRequest.Data> dataList = new ArrayList<AddDeviceRequest.Data>();
                    request.setData(dataList);
                    AddDeviceRequest.Data data = request.getDataObj();
                    dataList.add(data);
                    data.setOptType(0);
                    ArrayList<AddDeviceRequest.Device> deviceList = new ArrayList<AddDeviceRequest.Device>();
                    data.setDevices(deviceList);
                    AddDeviceRequest.Device device = request.getDeviceObj();
                    deviceList.add(device);
                    device.setDevAlias(this.mActivity.getDeviceSn());
                    device.setDevSn(this.mActivity.getDeviceSn());
                    device.setDevType(1);
                    showLoadingView(R.string.cloud_net_guide_loading_add_device);
                    mPresenter.addGatewayDevice(request);
                }
            } else {
                // With the link down, the connect-failure path runs, which also sets
                // ignoreCallbacks.
                onConnectFailure(3);
            }
        } else if (id == R.id.pre_step) { // 返回wan口配置页面
            // 更新标题 隐藏视图2 显示上一步视图
            titleView.setText(R.string.cloud_net_guide_title_wan_strategy);
            // Back to the strategy page. The access fields keep their values until the next
            // forward press resets them.
            strategyLayout.setVisibility(View.VISIBLE);
            wanConfigLayout.setVisibility(View.GONE);
        }
    }

    public final void showWheelPopup() {
        // The popup and wheel are built once; later calls only refill the items and show the
        // popup.
        if (interfacePopup == null) { // 初始化
            View wheelContent = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
            interfacePopup = new PopupWindow(wheelContent, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The cancel and confirm helpers receive this fragment, so they can act on its popup
            // and selection.
            wheelContent.findViewById(R.id.cancel).setOnClickListener(new CloudNetGuideDismissListener(this));
            wheelContent.findViewById(R.id.sure).setOnClickListener(new CloudNetGuideInterfaceSelectListener(this));
            interfaceWheel = (WheelView) wheelContent.findViewById(R.id.wheel_view);
            PopupWindowUtil.setBackgroundColor(0xffffffff, interfacePopup);
            interfacePopup.setAnimationStyle(R.style.popu_animation);
        }
        // 设置数据
        interfaceWheel.setItems(interfaceList, 0);
        // 显示
        interfacePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Any change between single and dual mode discards both chosen interfaces and their texts, so
     * a pick made in the other mode cannot reach the config stages.
     */
    public RadioGroup.OnCheckedChangeListener selectWanListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 清空已选接口和展示控件
            wan1Interface = null;
            wan2Interface = null;
            singleWanText.setText("");
            multipleWan1Text.setText("");
            multipleWan2Text.setText("");
            if (checkedId == R.id.single_wan_radio_button) { // 单线
                // 关软键盘
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                // 切换接口选择布局
                singleWanLayout.setVisibility(View.VISIBLE);
                multipleWanLayout.setVisibility(View.GONE);
                dualWan = false;
            } else {
                singleWanLayout.setVisibility(View.GONE);
                multipleWanLayout.setVisibility(View.VISIBLE);
                dualWan = true;
            }
        }
    };

    /**
     * Stores the mode and shows the bandwidth inputs only for proportional sharing. Main/backup
     * relabels the two slots as main and backup.
     */
    public RadioGroup.OnCheckedChangeListener loadBalanceListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            loadBalanceModeId = checkedId;
            if (checkedId == R.id.pingjun_fenpei_fuzai) { // 平均分配负载
                // 关软键盘
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                multipleWanDaikuanLayout1.setVisibility(View.GONE);
                multipleWanDaikuanLayout2.setVisibility(View.GONE);
                multipleWanText1.setText(R.string.cloud_net_guide_interface_colon);
                multipleWanText2.setText(R.string.cloud_net_guide_interface_colon);
            } else if (checkedId == R.id.daikuan_bili_fuzai) {//带宽按比例分割
                multipleWanDaikuanLayout1.setVisibility(View.VISIBLE);
                multipleWanDaikuanLayout2.setVisibility(View.VISIBLE);
                multipleWanText1.setText(R.string.cloud_net_guide_interface_colon);
                multipleWanText2.setText(R.string.cloud_net_guide_interface_colon);
            } else if (checkedId == R.id.lianlu_zhubei_fangshi) {// 链路主备模式
                // 关软键盘
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                multipleWanDaikuanLayout1.setVisibility(View.GONE);
                multipleWanDaikuanLayout2.setVisibility(View.GONE);
                multipleWanText1.setText(R.string.cloud_net_guide_zhu_interface_colon);
                multipleWanText2.setText(R.string.cloud_net_guide_bei_interface_colon);
            }
        }
    };

    /**
     * Keeps wan1ModeId in step with the checked access mode and shows the matching input block.
     * The 4G choice shows neither block.
     */
    public RadioGroup.OnCheckedChangeListener wan1ConfigListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.wan_pppoe_1) { // pppoe
                pppoeLayout1.setVisibility(View.VISIBLE);
                staticLayout1.setVisibility(View.GONE);
                wan1ModeId = R.id.wan_pppoe_1;
            } else if (checkedId == R.id.wan_dynamic_1) { // 动态
                // 关软键盘
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                pppoeLayout1.setVisibility(View.GONE);
                staticLayout1.setVisibility(View.GONE);
                wan1ModeId = R.id.wan_dynamic_1;
            } else if (checkedId == R.id.wan_static_1) { // 静态
                pppoeLayout1.setVisibility(View.GONE);
                staticLayout1.setVisibility(View.VISIBLE);
                wan1ModeId = R.id.wan_static_1;
            } else if (checkedId == R.id.wan_4g_1) { // 4g
                pppoeLayout1.setVisibility(View.GONE);
                staticLayout1.setVisibility(View.GONE);
                wan1ModeId = R.id.wan_4g_1;
            }
        }
    };

    /**
     * Line-two counterpart of wan1ConfigListener; it writes wan2ModeId and toggles line two's
     * blocks.
     */
    public RadioGroup.OnCheckedChangeListener wan2ConfigListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.wan_pppoe_2) { // pppoe
                pppoeLayout2.setVisibility(View.VISIBLE);
                staticLayout2.setVisibility(View.GONE);
                wan2ModeId = R.id.wan_pppoe_2;
            } else if (checkedId == R.id.wan_dynamic_2) { // 动态
                // 关软键盘
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                pppoeLayout2.setVisibility(View.GONE);
                staticLayout2.setVisibility(View.GONE);
                wan2ModeId = R.id.wan_dynamic_2;
            } else if (checkedId == R.id.wan_static_2) { // 静态
                pppoeLayout2.setVisibility(View.GONE);
                staticLayout2.setVisibility(View.VISIBLE);
                wan2ModeId = R.id.wan_static_2;
            } else if (checkedId == R.id.wan_4g_2) { // 4g
                pppoeLayout2.setVisibility(View.GONE);
                staticLayout2.setVisibility(View.GONE);
                wan2ModeId = R.id.wan_4g_2;
            }
        }
    };

    @Override
    public void getVpnListSuccess(List<VpnBean> vpnList) {
        // An empty or null result leaves vpnList unchanged, so the VPN sections stay hidden on the
        // access page.
        if (!ArrayUtil.isEmpty(vpnList)) {
            this.vpnList = vpnList;
            showVpnList(vpnList, vpnContainer1);
            // 双线时在点击配置处初始化第二个vpn列表
        }
    }

    /**
     * 显示vpn列表
     *
     * @param vpnList vpn列表
     * @param parent  容器
     */
    public final void showVpnList(List<VpnBean> vpnList, FrameLayout parent) {
        // Places items two per row at absolute offsets inside the FrameLayout, scaled from a
        // design 750 pixels wide. Example on a 1080-pixel screen: rx is 1.44, item width is (1080
        // - 144) / 2 = 468, height 86, icon 43, gap 22, text size 37. Item 3 is at row 1, column
        // 1, so left 468 and top 86.
        int VpnSize = vpnList.size();
        // 一行展示两列，按750宽的设计稿缩放
        int containerWidth = DisplayUtil.getScreenWidthPixel(mActivity);
        float rx = containerWidth / 750.0F;
        // Width comes from the screen rather than from the parent, minus 100 design units of side
        // space, split into two columns.
        int itemWidth = (containerWidth - Math.round(100 * rx)) / 2;
        int itemHeight = Math.round(60 * rx);
        int imageWidth = Math.round(30 * rx);
        int imageMarginLeft = Math.round(15 * rx);
        int textSize = Math.round(26 * rx);
        for (int i = 0; i < VpnSize; i++) {
            VpnBean vpn = vpnList.get(i);
            int row = i / 2;
            int col = i % 2;
            int itemPadding = itemWidth * col;
            int itemTop = itemHeight * row;
            FrameLayout item = ViewUtil.createView(mActivity,
                    FrameLayout.class,
                    parent,
                    new int[]{itemWidth, itemHeight},
                    new int[]{itemPadding, itemTop, 0, 0});
            // 图片
            ImageView imageView = ViewUtil.createView(mActivity,
                    ImageView.class,
                    item,
                    new int[]{imageWidth, imageWidth},
                    Gravity.CENTER_VERTICAL);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.mipmap.check_box_false);
            TextView textView = ViewUtil.createView(mActivity,
                    TextView.class,
                    item,
                    new int[]{ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT},
                    new int[]{imageWidth + imageMarginLeft, 0, imageMarginLeft, 0},
                    Gravity.CENTER_VERTICAL);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            ViewUtil.setTextView(textView, textSize, getColor(R.color.text_color_333), vpn.getName());
            // The bean is both the click listener and the holder of its check image, so the
            // selection is kept in the bean itself.
            vpn.setImageView(imageView);
            item.setOnClickListener(vpn);
        }
    }

    /**
     * A failed VPN load leaves vpnList unset, and the setup continues without VPN binding.
     */
    @Override
    public void getVpnListFailure(String errorMsg) {
    }

    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
        // Cleared here and set again by the read below; the read's 201 or 202 clears it for good
        // and refreshes the chosen copies.
        ignoreCallbacks = false;
        // 连接成功也会获取一次接口信息
        sendGetInterfaceCommand(1, "\nreturn\nsys\n");
    }

    @Override
    public void onLoginSuccess() {
        // 登录成功直接读取接口
        sendGetInterfaceCommand(1, "\nreturn\nsystem\n");
    }

    @Override
    public void addGatewayDeviceSuccess(String message) {
        // Recorded even while callbacks are ignored, so the next confirm press does not add the
        // device twice.
        deviceAdded = true;
        if (!ignoreCallbacks) {
            uploadWanInfo();
        }
    }

    @Override
    public void addGatewayDeviceFailure(String message) {
        if (ignoreCallbacks) {
            return;
        }
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void addGatewayDeviceNetworkError() {
        // A network error goes through the normal failure path: it is dropped while ignoring
        // callbacks and shown as a toast otherwise.
        addGatewayDeviceFailure(getString(R.string.oasis_network_error));
    }

    @Override
    public void requestBindVpnSuccess() {
        if (ignoreCallbacks) {
            return;
        }
        // Discovery is restarted when more than 300000 ms, five minutes, have passed since the
        // last start. Otherwise the device-side domain stage begins at once.
        if (System.currentTimeMillis() - lastDiscoverTime > 5 * 60 * 1000) { // 5分钟以上，重新开启自动发现
            showLoadingView(R.string.cloud_net_guide_loading_open_auto_discovery);
            mPresenter.startDiscoverDevice(mActivity.getShopBean().getId());
        } else {
            sendDomainCommand(1, "\nreturn\nsys\n");
        }
    }

    @Override
    public void requestBindVpnFailure(String message) {
        // A failed bind is only logged; the flow then continues exactly as after a successful
        // bind.
        LogUtil.e(message);
        if (ignoreCallbacks) {
            return;
        }
        if (System.currentTimeMillis() - lastDiscoverTime > 5 * 60 * 1000) { // 5分钟以上，重新开启自动发现
            showLoadingView(R.string.cloud_net_guide_loading_open_auto_discovery);
            mPresenter.startDiscoverDevice(mActivity.getShopBean().getId());
        } else {
            sendDomainCommand(1, "\nreturn\nsys\n");
        }
    }

    @Override
    public void startDiscoverDeviceSuccess() {
        hideLoadingView();
        // The timestamp is stored even while callbacks are ignored, so a later pass within five
        // minutes skips discovery.
        lastDiscoverTime = System.currentTimeMillis();
        if (!ignoreCallbacks) {
            sendDomainCommand(1, "\nreturn\nsys\n");
        }
    }

    @Override
    public void startDiscoverDeviceFailure(String message) {
        if (ignoreCallbacks) {
            return;
        }
        hideLoadingView();
        hideNoticeDialog();
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.cloud_net_guide_dialog_open_auto_discovery_failure);
        }
        // Failure here ends the flow with a plain dialog and offers no retry.
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, message);
    }

    @Override
    public void onLoginFailure() {
        hideNoticeDialog();
        noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                getString(R.string.cloud_net_guide_dialog_login_failure_if_again),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry resends the login command; cancel leaves the guide.
                        sendCommand(RequestType.TYPE_TO_LOGIN, 1,
                                "\n", getString(R.string.base_ble_loading_waiting));
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.finishCurrFragment();
                    }
                });
    }

    @Override
    public void onConnectFailure(int status) {
        // Set before the base handling runs, so any server result that arrives while the link is
        // down is ignored.
        ignoreCallbacks = true;
        super.onConnectFailure(status);
    }

    @Override
    public void cancelLogin() {
        // 退出流程
        mActivity.finishCurrFragment();
    }

    @Override
    public void saveWanInfoSuccess() {
        hideLoadingView();
        // The retry counter is reset on success, even when the result is ignored.
        saveRetryTime = 0;
        if (ignoreCallbacks) {
            return;
        }
        // Either VPN binding or the discovery and domain step follows, never both. When binding is
        // needed, the bind callbacks carry the chain on.
        boolean shouldUploadDomain = true;
        if (!ArrayUtil.isEmpty(vpnList)) {
            // 收集已选vpn
            ArrayList<VpnBean> vpn1 = new ArrayList<VpnBean>();
            for (VpnBean vpnBean : vpnList) {
                if (vpnBean.isSelected()) {
                    vpn1.add(vpnBean);
                }
            }
            // 收集已选第二个vpn
            ArrayList<VpnBean> vpn2 = null;
            if (dualWan && secondVpnList != null) {
                vpn2 = new ArrayList<VpnBean>();
                for (VpnBean vpnBean : secondVpnList) {
                    if (vpnBean.isSelected()) {
                        vpn2.add(vpnBean);
                    }
                }
            }
            // vpn2 is null in single mode, which ArrayUtil.isEmpty treats as empty.
            if (vpn1.size() != 0 || !ArrayUtil.isEmpty(vpn2)) {
                shouldUploadDomain = false;// 有已选vpn时先绑定vpn，返回后再继续
                // 进行vpn绑定
                BindVpnBean requestBean = new BindVpnBean();
                // One device entry is built with the serial as its alias. Each selected VPN
                // becomes one entry naming the interface of its line.
                requestBean.setUser(LoginState.getInstance().getUserName());
                requestBean.setShopId(mActivity.getShopBean().getId());
                ArrayList<BindVpnBean.DeviceVpnBean> deviceList = new ArrayList<BindVpnBean.DeviceVpnBean>();
                requestBean.setDeviceList(deviceList);
                BindVpnBean.DeviceVpnBean deviceVpnBean = requestBean.getDeviceVpnBean();
                deviceList.add(deviceVpnBean);
                deviceVpnBean.setDevSN(mActivity.getDeviceSn());
                deviceVpnBean.setDevAlias(mActivity.getDeviceSn());// 设备别名与序列号一致
                ArrayList<BindVpnBean.Vpn> vpnList = new ArrayList<BindVpnBean.Vpn>();
                deviceVpnBean.setVpnList(vpnList);
                // wan1的vpn和接口
                for (VpnBean vpnBean : vpn1) {
                    BindVpnBean.Vpn vpn = requestBean.getVpn();
                    // A type-2 line reports getNameFor4G and a GE line getNameForGE; line two
                    // follows the same rule.
                    if (wan1Interface.getInterfaceType() == 2) {
                        vpn.setIfName(wan1Interface.getNameFor4G());
                    } else {
                        vpn.setIfName(wan1Interface.getNameForGE());
                    }
                    vpn.setDomainName(vpnBean.getName());
                    vpnList.add(vpn);
                }
                // wan2的vpn和接口
                if (!ArrayUtil.isEmpty(vpn2)) {
                    for (VpnBean vpnBean : vpn2) {
                        BindVpnBean.Vpn vpn = requestBean.getVpn();
                        if (wan2Interface.getInterfaceType() == 2) {
                            vpn.setIfName(wan2Interface.getNameFor4G());
                        } else {
                            vpn.setIfName(wan2Interface.getNameForGE());
                        }
                        vpn.setDomainName(vpnBean.getName());
                        vpnList.add(vpn);
                    }
                }

                showLoadingView(R.string.cloud_net_guide_loading_vpn_band);
                mPresenter.requestBindVpn(requestBean);
            }
        }
        if (shouldUploadDomain) {// 无需绑定vpn
            if (System.currentTimeMillis() - lastDiscoverTime > 5 * 60 * 1000) { // 5分钟以上，重新开启自动发现
                showLoadingView(R.string.cloud_net_guide_loading_open_auto_discovery);
                mPresenter.startDiscoverDevice(mActivity.getShopBean().getId());
            } else {
                sendDomainCommand(1, "\nreturn\nsys\n");
            }
        }
    }

    /**
     * Counts retries of a failed save. At most three are made before the error dialog, so the save
     * is attempted four times in all.
     */
    public int saveRetryTime = 0;

    @Override
    public void saveWanInfoFailure(String message) {
        if (ignoreCallbacks) {
            saveRetryTime = 0;
            return;
        }
        // Example: the first failure moves 0 to 1 and retries. After the fourth failure the
        // counter is 3, so the dialog is shown and the counter resets to 0.
        if (saveRetryTime < 3) {
            saveRetryTime++;
            uploadWanInfo();
        } else {
            hideLoadingView();
            saveRetryTime = 0;
            hideNoticeDialog();
            noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                    getString(R.string.cloud_net_guide_dialog_config_upload_oasis_failure));
        }
    }

    /**
     * 上传wan配置到云平台
     */
    public final void uploadWanInfo() {
        // Builds one WanInfo per line and sends them through the presenter; the answer comes back
        // in saveWanInfoSuccess or saveWanInfoFailure. Connect mode is 0 for DHCP, 1 for pppoe, 2
        // for static (with the gateway), and 3 for a type-2 line.
        showLoadingView(R.string.cloud_net_guide_loading_config_upload_oasis);
        ArrayList<WanInfo> list = new ArrayList<WanInfo>();
        WanInfo wanInfo1 = new WanInfo();
        list.add(wanInfo1);
        wanInfo1.setAbbrName(wan1Interface.getInterfaceName());
        wanInfo1.setWanNO(1);
        if (wan1Interface.getInterfaceType() == 2) { // 4g类型
            wanInfo1.setIfName(wan1Interface.getNameFor4G());
            wanInfo1.setNetConnectMode(3);
        } else { // ge类型
            wanInfo1.setIfName(wan1Interface.getNameForGE());
            if (wan1ModeId == R.id.wan_pppoe_1) {// PPPOE拨号上网
                wanInfo1.setNetConnectMode(1);
            } else if (wan1ModeId == R.id.wan_dynamic_1) {// dhcp动态上网
                wanInfo1.setNetConnectMode(0);
            } else if (wan1ModeId == R.id.wan_static_1) {// 静态ip上网
                wanInfo1.setNetConnectMode(2);
                wanInfo1.setGatewayIpAddr(staticGateway1.getText().toString());
            }
        }
        SaveWanInfoBean saveWanInfoBean;
        if (dualWan) {// 双线
            SaveDoubleWanInfoBean bean = new SaveDoubleWanInfoBean();
            saveWanInfoBean = bean;
            saveWanInfoBean.setDevSN(mActivity.getDeviceSn());
            saveWanInfoBean.setDualWan(true);
            saveWanInfoBean.setWans(list);
            // 负载分担模式为0，链路主备为1
            if (loadBalanceModeId == R.id.pingjun_fenpei_fuzai ||
                    loadBalanceModeId == R.id.daikuan_bili_fuzai) {
                // Both sharing modes send dualWanMode 0, and main/backup sends 1.
                bean.setDualWanMode(0);
            } else {
                bean.setDualWanMode(1);
            }
            WanInfo wanInfo2 = new WanInfo();
            list.add(wanInfo2);
            wanInfo2.setAbbrName(wan2Interface.getInterfaceName());
            wanInfo2.setWanNO(2);
            if (wan2Interface.getInterfaceType() == 2) {// 4g类型
                wanInfo2.setIfName(wan2Interface.getNameFor4G());
                wanInfo2.setNetConnectMode(3);
            } else { // ge类型
                wanInfo2.setIfName(wan2Interface.getNameForGE());
                if (wan2ModeId == R.id.wan_pppoe_2) {// PPPOE拨号上网
                    wanInfo2.setNetConnectMode(1);
                } else if (wan2ModeId == R.id.wan_dynamic_2) {// dhcp动态上网
                    wanInfo2.setNetConnectMode(0);
                } else if (wan2ModeId == R.id.wan_static_2) {// 静态ip上网
                    wanInfo2.setNetConnectMode(2);
                    wanInfo2.setGatewayIpAddr(staticGateway2.getText().toString());
                }
            }
        } else {
            // A single line uses the base bean with one WanInfo and dualWan false.
            saveWanInfoBean = new SaveWanInfoBean();
            saveWanInfoBean.setDevSN(mActivity.getDeviceSn());
            saveWanInfoBean.setDualWan(false);
            saveWanInfoBean.setWans(list);
        }
        mPresenter.saveWanInfo(saveWanInfoBean);
    }

    @Override
    public void onTimeout() {
        // A timeout posts the failure code of whichever stage is pending. With NO pending nothing
        // happens, because every reply and every status message resets the type.
        switch (currCmdType) {
            case TYPE_GET_ALL_INTERFACE:
                handler.sendEmptyMessage(202);
                break;
            case TYPE_CONFIG_DOMAIN:
                handler.sendEmptyMessage(302);
                break;
            case TYPE_DELETE_WAN_CONFIG:
                handler.sendEmptyMessage(402);
                break;
            case TYPE_CONFIG_WAN_STRATEGY:
                handler.sendEmptyMessage(502);
                break;
            case TYPE_CONFIG_FUZAI_FENDAN:
                handler.sendEmptyMessage(602);
                break;
            case TYPE_CONFIG_WAN_NETWORK_1:
                handler.sendEmptyMessage(702);
                break;
            case TYPE_CONFIG_WAN_NETWORK_2:
                handler.sendEmptyMessage(802);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back-key events reach onBackKeyDown only while the fragment is started.
        mActivity.registerKeyBackEventListener(this);
    }

    @Override
    public void onStop() {
        mActivity.unregisterKeyBackEventListener();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The dialog reference is dropped together with the view.
        noticeDialog = null;
        super.onDestroyView();
    }

    /**
     * Labels shown before each dual-line name; loadBalanceListener switches them between the plain
     * text and the main/backup text.
     */
    public TextView multipleWanText1; // 多线路 wan1冒号前文字
    public TextView multipleWanText2; // 多线路 wan2冒号前文字

    /**
     * 获取运营商信息后缀
     */
    public final String getCarrierSuffix(RadioGroup group) {
        // Checks the ids of both groups, so one method serves both lines. Any id outside the first
        // two pairs, including -1 when nothing is checked, gets the third suffix.
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.yidong_1 || checkedRadioButtonId == R.id.yidong_2) {
            return "-CMCC";
        } else if (checkedRadioButtonId == R.id.liantong_1 || checkedRadioButtonId == R.id.liantong_2) {
            return "-UNICOM";
        } else {
            return "-TELECOM";
        }
    }

    /**
     * 处理负载配置的结果
     */
    public final void handleFuzaiResult(String result) {
        // Load-sharing stage, run only in dual mode after 501.
        currCmdType = RequestType.NO;
        switch (currCmdIndex) {
            case 1: // 预置条件
                if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                    // Even sharing sends per-flow source-ip sharing and jumps to the final check
                    // at action 3. Proportional sharing goes through the two bandwidth steps.
                    // Main/backup needs no command and reports 601 at once.
                    if (loadBalanceModeId == R.id.pingjun_fenpei_fuzai) { // 平均分配负载
                        sendFuzaiCommand(3, "ip load-sharing mode per-flow src-ip global\n");
                    } else if (loadBalanceModeId == R.id.daikuan_bili_fuzai) { // 带宽按比例负载
                        sendFuzaiCommand(2, "bandwidth-based-sharing\n");
                    } else {
                        handler.sendEmptyMessage(601);
                    }
                } else if (result.contains("<") && result.endsWith(">")) { // 当前处于用户模式
                    sendFuzaiCommand(1, "system-view\n");
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_FUZAI_FENDAN, 602);
                }
                break;
            case 2: // 带宽按比例负载，配置接口1带宽
                if (result.contains("[") && result.endsWith("]")) {
                    // The previous reply's cached output is discarded here instead of checked.
                    recieveDataCache.clear();
                    long bandwidth = Long.parseLong(multipleWanDaikuan1.getText().toString());
                    String command;
                    if (wan1Interface.getInterfaceType() == 1) { // ge接口
                        StringBuilder stringBuilder = StringBuilderUtil.startBuilder("inter ");
                        command = InterfaceNameAppender.appendInterfaceName(wan1Interface, stringBuilder,
                                "\n");
                    } else {
                        command = StringBuilderUtil.startBuilder("inter ")
                                .append(wan1Interface.getNameFor4G())
                                .append("\n").toString();
                    }
                    // The typed value is multiplied by 1000 before sending. Example: 100 becomes
                    // bandwidth 100000. The 400000 limit checked in onClick caps the result at
                    // 400000000.
                    command = command + "bandwidth " + bandwidth * 1000 + "\n";
                    sendFuzaiCommand(21, command);
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_FUZAI_FENDAN, 602);
                }
                break;
            case 21: // 配置接口2带宽
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(602);
                    } else {
                        long bandwidth = Long.parseLong(multipleWanDaikuan2.getText().toString());
                        String command;
                        if (wan2Interface.getInterfaceType() == 1) { // ge接口
                            // The command starts with quit, so the device leaves line one's
                            // interface view before entering line two's.
                            StringBuilder stringBuilder = ConcatBuilderFactory.newConcatBuilder("quit\n", "inter ");
                            command = InterfaceNameAppender.appendInterfaceName(wan2Interface, stringBuilder,
                                    "\n");
                        } else {
                            command = ConcatBuilderFactory.newConcatBuilder("quit\n", "inter ")
                                    .append(wan2Interface.getNameFor4G())
                                    .append("\n").toString();
                        }
                        command = command + "bandwidth " + bandwidth * 1000 + "\n";
                        sendFuzaiCommand(3, command);
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_FUZAI_FENDAN, 602);
                }
                break;
            case 3: // 检查输出
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(602);
                    } else { // 负载配置成功，下一步配置接口1+接口2
                        handler.sendEmptyMessage(601);
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_FUZAI_FENDAN, 602);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理wan1网络配置结果
     */
    public final void handleWan1NetworkResult(String result) {
        currCmdType = RequestType.NO;
        switch (currCmdIndex) {
            case 1: // 预置条件
                if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                    // A GE line first removes every DNS server found by the last read, then sets
                    // NAT; a type-2 line takes the 4G path at action 40. Example with servers a
                    // and b: the interface command, then undo dns server a, then undo dns server
                    // b.
                    if (wan1Interface.getInterfaceType() == 1) { // ge接口先清除原有dns
                        List<String> dnsList = wan1Interface.getDnsAddressList();
                        if (!ArrayUtil.isEmpty(dnsList)) {// dns列表非空 先清空
                            StringBuilder stringBuilder = StringBuilderUtil.startBuilder("interface ");
                            String command = InterfaceNameAppender.appendInterfaceName(wan1Interface, stringBuilder,
                                    "\n");
                            for (String dns : dnsList) {
                                command = command + "undo dns server " + dns + "\n";
                            }
                            sendWan1NetworkCommand(2, command);
                        } else { // 无dns配置，直接配置nat
                            StringBuilder stringBuilder = StringBuilderUtil.startBuilder("inter ");
                            String command = InterfaceNameAppender.appendInterfaceName(wan1Interface, stringBuilder,
                                    "\n");
                            // NAT follows the switch. tcp mss 1280 and undo lldp enable are sent
                            // in both cases, and the reply to action 3 picks the access path.
                            sendWan1NetworkCommand(3, natSwitch1.isOpened()
                                    ? StringConcatenator.concat(command, "nat outbound\ntcp mss 1280\nundo lldp enable\n")
                                    : StringConcatenator.concat(command, "undo nat outbound\ntcp mss 1280\nundo lldp enable\n"));
                        }
                    } else {// 4G流程
                        // 4G path: 40 sets the dialer rule and DNS proxy, 41 sets NAT and mss 1024
                        // on the channel interface, 42 sets up dialing, and 43 adds the default
                        // route and gives the final check.
                        sendWan1NetworkCommand(40, "dialer-group 1 rule ip permit\ndns proxy enable\n");
                    }
                } else if (result.contains("<") && result.endsWith(">")) { // 当前处于用户模式
                    sendWan1NetworkCommand(1, "system-view\n");
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 2: // 配置网络
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        StringBuilder stringBuilder = StringBuilderUtil.startBuilder("inter ");
                        String command = InterfaceNameAppender.appendInterfaceName(wan1Interface, stringBuilder,
                                "\n");
                        sendWan1NetworkCommand(3, natSwitch1.isOpened()
                                ? StringConcatenator.concat(command, "nat outbound\ntcp mss 1280\nundo lldp enable\n")
                                : StringConcatenator.concat(command, "undo nat outbound\ntcp mss 1280\nundo lldp enable\n"));
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 40: // 配置4G nat和mss
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        String command = StringBuilderUtil.startBuilder("inter ")
                                .append(wan1Interface.getNameFor4G())
                                .append("\n").toString();
                        sendWan1NetworkCommand(41, natSwitch1.isOpened()
                                ? StringConcatenator.concat(command, "nat outbound\ntcp mss 1024\n")
                                : StringConcatenator.concat(command, "undo nat outbound\ntcp mss 1024\n"));
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 41: // 配置4G拨号
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        // The dial number depends on the carrier: the dianxin button gives #777
                        // and any other choice gives *99#.
                        sendWan1NetworkCommand(42, "dialer circular enable\ndialer-group 1\ndialer timer wait-carrier 5\ndialer timer idle 0\ndialer timer autodial 5\ndialer number "
                                + (carrierGroup1.getCheckedRadioButtonId() == R.id.dianxin_1 ? "#777" : "*99#")
                                + " autodial\nip address cellular-alloc\n");
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 42: // 4G连通后，配置路由
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        // The default route points at the 4G interface name. Action 43 is also the
                        // last check for the pppoe and DHCP paths.
                        sendWan1NetworkCommand(43, StringBuilderUtil.startBuilder("quit\nip route-static 0.0.0.0 0 ")
                                .append(wan1Interface.getNameFor4G()).append("\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 43: // 配置完成
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        handler.sendEmptyMessage(701);
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 3: // 配置物理接口
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        // Three access paths follow: pppoe through 11 to 15 and then 43, DHCP
                        // through 21 and then 43, and static through 31 to 35. Each ends with 701.
                        if (wan1ModeId == R.id.wan_pppoe_1) { // PPPOE拨号上网， 需要修改dial-group 下rule
                            sendWan1NetworkCommand(11, "quit\ndialer-group 1 rule ip permit\n");
                        } else if (wan1ModeId == R.id.wan_dynamic_1) { // 动态ip上网 需要dhcp
                            sendWan1NetworkCommand(21, "quit\ndhcp enable\n");
                        } else if (wan1ModeId == R.id.wan_static_1) { // 静态ip上网，需要配接口1网关信息
                            String gateway = staticGateway1.getText().toString();
                            // The route uses the typed gateway. Its reply is scanned for known
                            // device messages in action 31.
                            sendWan1NetworkCommand(31, StringBuilderUtil.startBuilder("quit\nip route-static 0.0.0.0 0 ")
                                    .append(wan1Interface.getInterfaceName()).append(" ").append(gateway).append("\n")
                                    .toString());
                        }
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 11: // PPPOE -》检查输出 -》 配置拨号接口
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        // Deletes and recreates the Dialer interface numbered by
                        // DeviceUtils.getInterfaceSuffix for this line, so old dialer settings are
                        // gone before new ones are written.
                        sendWan1NetworkCommand(12, StringBuilderUtil.startBuilder("undo inter Dialer ")
                                .append(DeviceUtils.getInterfaceSuffix(wan1Interface))
                                .append("\ninter Dialer ").append(DeviceUtils.getInterfaceSuffix(wan1Interface))
                                .append("\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 12:// 配置Dialer接口
                if (result.contains("[") && result.endsWith("]")) {
                    // Dialer settings go in one batch: bundle dialing, autodial timer 30, idle
                    // timer 0, DNS request, mss 1280 and NAT.
                    String command = "dialer bundle enable\n" +
                            "dialer-group 1\n" +
                            "dialer timer autodial 30\n" +
                            "dialer timer idle 0\n" +
                            "ppp ipcp dns request\n" +
                            "tcp mss 1280\n" +
                            "nat outbound\n";
                    sendWan1NetworkCommand(13, command);
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 13:// 配置pppoe账号
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        // Account and password are written as typed, for both chap and pap. They
                        // were filtered by IllegalCharFilterWatcher while typing and checked with
                        // isPPPPOEAccountOrPsw before submit.
                        sendWan1NetworkCommand(14, StringBuilderUtil.startBuilder("ppp ipcp dns admit-any\nppp chap user ")
                                .append(pppoeAccount1.getText().toString()).append("\nppp chap password simple ")
                                .append(pppoePassword1.getText().toString()).append("\nppp pap local-user ")
                                .append(pppoeAccount1.getText().toString()).append(" password simple ")
                                .append(pppoePassword1.getText().toString()).append("\nip address ppp-negotiate\n")
                                .toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 14: // 配置默认路由
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        // The default route goes through the Dialer interface with the same
                        // suffix.
                        sendWan1NetworkCommand(15, StringBuilderUtil.startBuilder("quit\nip route-static 0.0.0.0 0 Dialer ")
                                .append(DeviceUtils.getInterfaceSuffix(wan1Interface)).append("\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 15: // 物理接口绑定拨号
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        // The physical interface drops its own address and joins the dial bundle;
                        // action 43 then confirms.
                        sendWan1NetworkCommand(43, StringBuilderUtil.startBuilder("interface ")
                                .append(wan1Interface.getInterfaceName())
                                .append("\nundo ip address\npppoe-client dial-bundle-number ")
                                .append(DeviceUtils.getInterfaceSuffix(wan1Interface)).append("\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 21: // DHCP动态上网
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        // Any pppoe bundle binding is removed before a DHCP address is requested,
                        // so a line that was on pppoe does not keep its binding.
                        sendWan1NetworkCommand(43, StringBuilderUtil.startBuilder("inter ")
                                .append(wan1Interface.getInterfaceName())
                                .append("\nundo pppoe-client dial-bundle-number ")
                                .append(DeviceUtils.getInterfaceSuffix(wan1Interface))
                                .append("\nip address dhcp-alloc\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 31: // 静态ip上网
                if (result.contains("[") && result.endsWith("]")) {
                    // The full output is joined here because the device reports route problems as
                    // text. A bad next hop gives the gateway message, an existing route is
                    // reported verbatim, and anything else continues.
                    result = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(result)) {
                        handler.sendEmptyMessage(702);
                    } else if (result.contains("Invalid nexthop address")) { // 网关地址错误
                        Message msg = new Message();
                        msg.what = 702;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_gateway_address_invalid);
                        handler.sendMessage(msg);
                    } else if (result.contains("Route already exists")) {
                        Message msg = new Message();
                        msg.what = 702;
                        msg.obj = "Route already exists";
                        handler.sendMessage(msg);
                    } else {
                        // Like the DHCP path, the static path removes any pppoe bundle binding
                        // before the address is set.
                        sendWan1NetworkCommand(33, StringBuilderUtil.startBuilder("inter ")
                                .append(wan1Interface.getInterfaceName())
                                .append("\nundo pppoe-client dial-bundle-number ")
                                .append(DeviceUtils.getInterfaceSuffix(wan1Interface)).append("\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 33: // 配置静态ip
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(702);
                    } else {
                        // Address and mask are sent as typed, separated by a space.
                        String command = "ip address " + staticIp1.getText().toString() +
                                " " + staticMask1.getText().toString() + "\n";
                        sendWan1NetworkCommand(34, command);
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 34: // 配置dns
                if (result.contains("[") && result.endsWith("]")) {
                    result = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(result)) {
                        handler.sendEmptyMessage(702);
                        break;
                    }
                    // A rejected address, or one that overlaps another interface, ends with the
                    // ip/mask message.
                    if (result.contains("Invalid IP") || result.contains("another interface")) { // IP掩码地址错误
                        Message msg = new Message();
                        msg.what = 702;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_ip_or_mask_address_invalid);
                        handler.sendMessage(msg);
                    } else {
                        // Only the single DNS input is written.
                        String command = "dns server " + staticDns1.getText().toString() + "\n";
                        sendWan1NetworkCommand(35, command);
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            case 35: // 检查dns配置结果
                if (result.contains("[") && result.endsWith("]")) {
                    result = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(result)) {
                        handler.sendEmptyMessage(702);
                        break;
                    }
                    if (result.contains("Invalid IP")) { // IP地址错误
                        Message msg = new Message();
                        msg.what = 702;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_dns_address_invalid);
                        handler.sendMessage(msg);
                    } else {
                        // DNS was accepted, so 701 continues with line two or finishes.
                        handler.sendEmptyMessage(701);
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_1, 702);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理wan2网络配置结果
     */
    public final void handleWan2NetworkResult(String result) {
        // Mirrors handleWan1NetworkResult for line two, with failure code 802 and success code
        // 801. In main/backup mode each default route written here carries preference 100, while
        // line one's carries none; this is how line two's standby role is set.
        currCmdType = RequestType.NO;
        switch (currCmdIndex) {
            case 1: // 预置条件
                if (result.contains("[") && result.endsWith("]")) { // 操作成功，可以执行下一步
                    if (wan2Interface.getInterfaceType() == 1) { // ge接口先清除原有dns
                        List<String> dnsList = wan2Interface.getDnsAddressList();
                        if (!ArrayUtil.isEmpty(dnsList)) {// dns列表非空 先清空
                            StringBuilder stringBuilder = StringBuilderUtil.startBuilder("inter ");
                            String command = InterfaceNameAppender.appendInterfaceName(wan2Interface, stringBuilder,
                                    "\n");
                            for (String dns : dnsList) {
                                command = command + "undo dns server " + dns + "\n";
                            }
                            sendWan2NetworkCommand(2, command);
                        } else { // 无dns配置，直接配置nat
                            StringBuilder stringBuilder = StringBuilderUtil.startBuilder("inter ");
                            String command = InterfaceNameAppender.appendInterfaceName(wan2Interface, stringBuilder,
                                    "\n");
                            sendWan2NetworkCommand(3, natSwitch2.isOpened()
                                    ? StringConcatenator.concat(command, "nat outbound\ntcp mss 1280\nundo lldp enable\n")
                                    : StringConcatenator.concat(command, "undo nat outbound\ntcp mss 1280\nundo lldp enable\n"));
                        }
                    } else {// 4G流程
                        // 4G path for line two, with the same steps as line one.
                        sendWan2NetworkCommand(40, "dialer-group 1 rule ip permit\ndns proxy enable\n");
                    }
                } else if (result.contains("<") && result.endsWith(">")) { // 当前处于用户模式
                    sendWan2NetworkCommand(1, "system-view\n");
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 2: // 配置网络
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else {
                        StringBuilder stringBuilder = StringBuilderUtil.startBuilder("inter ");
                        String command = InterfaceNameAppender.appendInterfaceName(wan2Interface, stringBuilder,
                                "\n");
                        sendWan2NetworkCommand(3, natSwitch2.isOpened()
                                ? StringConcatenator.concat(command, "nat outbound\ntcp mss 1280\nundo lldp enable\n")
                                : StringConcatenator.concat(command, "undo nat outbound\ntcp mss 1280\nundo lldp enable\n"));
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 40: // 配置4G nat和mss
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else {
                        String command = StringBuilderUtil.startBuilder("inter ")
                                .append(wan2Interface.getNameFor4G())
                                .append("\n").toString();
                        sendWan2NetworkCommand(41, natSwitch2.isOpened()
                                ? StringConcatenator.concat(command, "nat outbound\ntcp mss 1024\n")
                                : StringConcatenator.concat(command, "undo nat outbound\ntcp mss 1024\n"));
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 41: // 配置4G拨号
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else {
                        // The dial number is taken from line two's carrier group.
                        sendWan2NetworkCommand(42, "dialer circular enable\ndialer-group 1\ndialer timer wait-carrier 5\ndialer timer idle 0\ndialer timer autodial 5\ndialer number "
                                + (carrierGroup2.getCheckedRadioButtonId() == R.id.dianxin_2 ? "#777" : "*99#")
                                + " autodial\nip address cellular-alloc\n");
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 42: // 4G连通后，配置路由，链路主备时wan2为备用路由
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else if (loadBalanceModeId == R.id.lianlu_zhubei_fangshi) {
                        sendWan2NetworkCommand(43, StringBuilderUtil.startBuilder("quit\nip route-static 0.0.0.0 0 ")
                                .append(wan2Interface.getNameFor4G()).append(" preference 100\n").toString());
                    } else {
                        sendWan2NetworkCommand(43, StringBuilderUtil.startBuilder("quit\nip route-static 0.0.0.0 0 ")
                                .append(wan2Interface.getNameFor4G()).append("\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 43: // 配置完成
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else {
                        handler.sendEmptyMessage(801);
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 3: // 配置物理接口
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else {
                        if (wan2ModeId == R.id.wan_pppoe_2) { // PPPOE拨号上网， 需要修改dial-group 下rule
                            sendWan2NetworkCommand(11, "quit\ndialer-group 1 rule ip permit\n");
                        } else if (wan2ModeId == R.id.wan_dynamic_2) { // 动态ip上网 需要dhcp
                            sendWan2NetworkCommand(21, "quit\ndhcp enable\n");
                        } else if (wan2ModeId == R.id.wan_static_2) { // 静态ip上网，需要配接口2网关信息
                            String gateway = staticGateway2.getText().toString();
                            // The static route has no preference in the sharing modes and
                            // preference 100 in main/backup.
                            if (loadBalanceModeId != R.id.lianlu_zhubei_fangshi) {
                                sendWan2NetworkCommand(31, StringBuilderUtil.startBuilder("quit\nip route-static 0.0.0.0 0 ")
                                        .append(wan2Interface.getInterfaceName()).append(" ").append(gateway).append("\n")
                                        .toString());
                            } else { // 链路主备时wan2为备用路由
                                sendWan2NetworkCommand(31, StringBuilderUtil.startBuilder("quit\nip route-static 0.0.0.0 0 ")
                                        .append(wan2Interface.getInterfaceName()).append(" ").append(gateway)
                                        .append(" preference 100\n").toString());
                            }
                        }
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 11: // PPPOE -》检查输出 -》 配置拨号接口
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else {
                        sendWan2NetworkCommand(12, StringBuilderUtil.startBuilder("undo inter Dialer ")
                                .append(DeviceUtils.getInterfaceSuffix(wan2Interface))
                                .append("\ninter Dialer ").append(DeviceUtils.getInterfaceSuffix(wan2Interface))
                                .append("\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 12:// 配置Dialer接口
                if (result.contains("[") && result.endsWith("]")) {
                    String command = "dialer bundle enable\n" +
                            "dialer-group 1\n" +
                            "dialer timer autodial 30\n" +
                            "dialer timer idle 0\n" +
                            "ppp ipcp dns request\n" +
                            "tcp mss 1280\n" +
                            "nat outbound\n";
                    sendWan2NetworkCommand(13, command);
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 13:// 配置pppoe账号
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else {
                        sendWan2NetworkCommand(14, StringBuilderUtil.startBuilder("ppp ipcp dns admit-any\nppp chap user ")
                                .append(pppoeAccount2.getText().toString()).append("\nppp chap password simple ")
                                .append(pppoePassword2.getText().toString()).append("\nppp pap local-user ")
                                .append(pppoeAccount2.getText().toString()).append(" password simple ")
                                .append(pppoePassword2.getText().toString()).append("\nip address ppp-negotiate\n")
                                .toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 14: // 配置默认路由，链路主备时wan2为备用路由
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else if (loadBalanceModeId != R.id.lianlu_zhubei_fangshi) {
                        sendWan2NetworkCommand(15, StringBuilderUtil.startBuilder("quit\nip route-static 0.0.0.0 0 Dialer ")
                                .append(DeviceUtils.getInterfaceSuffix(wan2Interface)).append("\n").toString());
                    } else {
                        sendWan2NetworkCommand(15, StringBuilderUtil.startBuilder("quit\nip route-static 0.0.0.0 0 Dialer ")
                                .append(DeviceUtils.getInterfaceSuffix(wan2Interface)).append(" preference 100\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 15: // 物理接口绑定拨号
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else {
                        sendWan2NetworkCommand(43, StringBuilderUtil.startBuilder("interface ")
                                .append(wan2Interface.getInterfaceName())
                                .append("\nundo ip address\npppoe-client dial-bundle-number ")
                                .append(DeviceUtils.getInterfaceSuffix(wan2Interface)).append("\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 21: // DHCP动态上网
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else {
                        sendWan2NetworkCommand(43, StringBuilderUtil.startBuilder("inter ")
                                .append(wan2Interface.getInterfaceName())
                                .append("\nundo pppoe-client dial-bundle-number ")
                                .append(DeviceUtils.getInterfaceSuffix(wan2Interface))
                                .append("\nip address dhcp-alloc\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 31: // 静态ip上网
                if (result.contains("[") && result.endsWith("]")) {
                    result = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(result)) {
                        handler.sendEmptyMessage(802);
                    } else if (result.contains("Invalid nexthop address")) { // 网关地址错误
                        Message msg = new Message();
                        msg.what = 802;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_gateway_address_invalid);
                        handler.sendMessage(msg);
                    } else if (result.contains("Route already exists")) {
                        Message msg = new Message();
                        msg.what = 802;
                        msg.obj = "Route already exists";
                        handler.sendMessage(msg);
                    } else {
                        // This step leads to action 33 just like line one's static path, then the
                        // address, mask and DNS steps.
                        sendWan2NetworkCommand(33, StringBuilderUtil.startBuilder("interface ")
                                .append(wan2Interface.getInterfaceName())
                                .append("\nundo pppoe-client dial-bundle-number ")
                                .append(DeviceUtils.getInterfaceSuffix(wan2Interface)).append("\n").toString());
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 33: // 配置静态ip
                if (result.contains("[") && result.endsWith("]")) {
                    if (CloudNetCacheChecker.hasCommandError(this, new StringBuilder(), result)) {
                        handler.sendEmptyMessage(802);
                    } else {
                        String command = "ip address " + staticIp2.getText().toString() +
                                " " + staticMask2.getText().toString() + "\n";
                        sendWan2NetworkCommand(34, command);
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 34: // 配置dns
                if (result.contains("[") && result.endsWith("]")) {
                    result = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(result)) {
                        handler.sendEmptyMessage(802);
                        break;
                    }
                    if (result.contains("Invalid IP") || result.contains("another interface")) { // IP掩码地址错误
                        Message msg = new Message();
                        msg.what = 802;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_ip_or_mask_address_invalid);
                        handler.sendMessage(msg);
                    } else {
                        String command = "dns server " + staticDns2.getText().toString() + "\n";
                        sendWan2NetworkCommand(35, command);
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            case 35: // 检查dns配置结果
                if (result.contains("[") && result.endsWith("]")) {
                    result = getAllCacheData() + result;
                    if (DeviceUtils.isCommandError(result)) {
                        handler.sendEmptyMessage(802);
                        break;
                    }
                    if (result.contains("Invalid IP")) { // IP地址错误
                        Message msg = new Message();
                        msg.what = 802;
                        msg.obj = getString(R.string.cloud_net_guide_dialog_dns_address_invalid);
                        handler.sendMessage(msg);
                    } else {
                        // DNS was accepted, so 801 finishes the dual-line setup.
                        handler.sendEmptyMessage(801);
                    }
                } else { // 其他原因
                    waiting(result, RequestType.TYPE_CONFIG_WAN_NETWORK_2, 802);
                }
                break;
            default:
                break;
        }
    }
}
