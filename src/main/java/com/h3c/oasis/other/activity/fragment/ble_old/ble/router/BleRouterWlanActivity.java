/*
 * Runs a Bluetooth text-command dialogue that sets a router interface's internet connection to
 * PPPoE dialing, DHCP or a static address, and then sets its NAT state. The user picks a mode in
 * one of three panels and presses save. saveConfig validates the inputs into editedInterface and
 * starts a cleanup command. Each reply goes through notifyReceivedData to the handler for the
 * current commandType, which uses the inherited step to send the next command. When a chain ends
 * it posts 100004, 100003 or 100006 to handleMessage, which starts the next chain. The final
 * success copies editedInterface into routerInterface, and finish returns it to the caller.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.router;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.RouterInterfaceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;
import com.h3c.oasis.other.ui.SwitchView;

import java.util.ArrayList;

import fenbevel.format.WlanRefreshClickListener;
import fenbevel.textinput.IllegalCharFilterWatcher;
import fenbevel.textinput.IpAddressWatcher;

/** 
 * 类描述：上网设置界面
 */
public class BleRouterWlanActivity extends BleBaseCommunicationAvtivity implements View.OnClickListener {

    /** 命令：清空 */
    private static final int COMMAND_CLEANUP = 0x1;
    /** 命令：拨号设置 */
    private static final int COMMAND_DIAL_CONFIG = 0x2;
    /** 命令：拨号设备 */
    private static final int COMMAND_DIALER_DEVICE = 0x3;
    /** 命令：地址设置 */
    private static final int COMMAND_ADDRESS = 0x4;
    /** 命令：NAT设置 */
    private static final int COMMAND_NAT = 0x5;
    /** 未设置 */
    public static final int UNSET_MODE = 0;
    /** 保存修改时的值 */
    public RouterInterfaceBean editedInterface;
    /** 端口对象 */
    public RouterInterfaceBean routerInterface;
    /** 是否返回结果 */
    public boolean hasResult;
    /** 上网方式 */
    public int connectionType;
    /** pppoe信息布局*/
    public View pppoeInfoLayout;
    /** 动态认证布局*/
    public View dynamicNoticeLayout;
    /** 静态认证布局*/
    public View staticInfoLayout;
    /** pppoe设置状态标识 */
    public ImageView pppoeStateImage;
    /** 动态认证设置状态标识 */
    public ImageView dynamicStateImage;
    /** 静态认证设置状态标识 */
    public ImageView staticStateImage;
    /** pppoe 用户名输入 */
    public EditText pppoeAccountInput;
    /** pppoe 密码输入 */
    public EditText pppoePasswordInput;
    /** ip 地址输入 */
    public EditText ipAddressInput;
    /** 掩码地址输入 */
    public EditText maskInput;
    /** 网关地址输入 */
    public EditText gatewayInput;
    /** dns地址输入 */
    public EditText dnsInput;
    /** NAT开关 */
    public SwitchView natSwitch;
    /** 端口索引 */
    public int interfaceIndex;
    /** 端口列表 */
    public ArrayList<RouterInterfaceBean> interfaceList;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_router_wlan;
    }

    /**
     * Each title tap stores connectionType (1 = PPPoE, 2 = DHCP, 3 = static). saveConfig,
     * handleMessage and the panel chosen in onCreate all read this same numbering.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.pppoe_title_layout) {
            connectionType = 1;
            switchPanel(pppoeInfoLayout, pppoeStateImage);
        } else if (vId == R.id.dynamic_title_layout) {
            connectionType = 2;
            // Only the PPPoE and static panels have text inputs bound in onCreate, so the keyboard
            // is hidden when switching to the DHCP panel.
            hideSoftKeyboard(getCurrentFocus());
            switchPanel(dynamicNoticeLayout, dynamicStateImage);
        } else if (vId == R.id.static_title_layout) {
            connectionType = 3;
            switchPanel(staticInfoLayout, staticStateImage);
        } else if (vId == R.id.config_update) {
            saveConfig();
        }
    }

    /**
     * 切换面板
     * 
     */
    public final void switchPanel(View targetLayout, ImageView targetState) {
        // All three panels are hidden and all three markers cleared before the target is shown, so
        // exactly one panel is visible and one marker selected whichever panel was active before.
        pppoeInfoLayout.setVisibility(android.view.View.GONE);
        dynamicNoticeLayout.setVisibility(android.view.View.GONE);
        staticInfoLayout.setVisibility(android.view.View.GONE);
        pppoeStateImage.setSelected(false);
        dynamicStateImage.setSelected(false);
        staticStateImage.setSelected(false);
        targetState.setSelected(true);
        targetLayout.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the overridden finish, so a result intent is set when a save has
        // completed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 方法描述：保存端口配置
     * 
     */
    public final void saveConfig() {
        // editedInterface is cleared first, so it ends up holding only the fields of the chosen
        // mode. If validation fails, the method returns before any command is sent to the device.
        editedInterface.clear();
        switch (connectionType) {
            case 2://动态分配
                editedInterface.setConfigType(2);
                break;
            case 1: {//pppoe设置
                String pppoeAccount = pppoeAccountInput.getText().toString();
                String pppoePasswd = pppoePasswordInput.getText().toString();
                // Checks run in a fixed order: empty account, illegal characters in the account,
                // empty password, illegal characters in the password. The first failure shows its
                // own notice and stops the save.
                if (TextUtils.isEmpty(pppoeAccount)) {//账户为空
                    showNotice(getString(R.string.msg_account_length_error), null);
                    noticeDialog.show();
                    return;
                }
                if (StringUtil.contaninsIllageChar(pppoeAccount)) {//账户非法字符检查
                    showNotice(getString(R.string.msg_account_illegal), null);
                    noticeDialog.show();
                    return;
                }
                if (TextUtils.isEmpty(pppoePasswd)) {//密码为空
                    showNotice(getString(R.string.msg_input_psw), null);
                    noticeDialog.show();
                    return;
                }
                if (StringUtil.contaninsIllageChar(pppoePasswd)) {//密码非法字符检查
                    showNotice(getString(R.string.msg_psw_illegal), null);
                    noticeDialog.show();
                    return;
                }
                // Only the account is stored in the bean. The password is read again from its
                // input field when the dial commands are built in handleDialConfigReply step 3.
                editedInterface.setConfigType(1);
                editedInterface.setPppoeAccount(pppoeAccount);
            }
                break;
            case 3: {//静态配置
                String ipAddress = ipAddressInput.getText().toString();//ip
                String maskAddress = maskInput.getText().toString();//掩码
                String gatewayAddress = gatewayInput.getText().toString();//网关
                String dnsAddress = dnsInput.getText().toString();//dns
                // All four fields must pass; the mask uses its own validator. The gateway and DNS
                // values are read from the inputs again in handleMessage, and the IP and mask in
                // handleAddressReply step 3.
                if (!StringUtil.isIpAddress(ipAddress)) {//ip地址判断
                    showNotice(getString(R.string.msg_ip_illegal), null);
                    noticeDialog.show();
                    return;
                }
                if (!StringUtil.isMaskAddress(maskAddress)) {//掩码地址判断
                    showNotice(getString(R.string.msg_mask_illegal), null);
                    noticeDialog.show();
                    return;
                }
                if (!StringUtil.isIpAddress(gatewayAddress)) {//网关地址判断
                    showNotice(getString(R.string.msg_gateway_illegal), null);
                    noticeDialog.show();
                    return;
                }
                if (!StringUtil.isIpAddress(dnsAddress)) {//dns地址判断
                    showNotice(getString(R.string.msg_dns_illegal), null);
                    noticeDialog.show();
                    return;
                }
                editedInterface.setConfigType(3);
                editedInterface.setIpAddress(ipAddress);
                editedInterface.setMaskAddress(maskAddress);
                editedInterface.setGatewayAddress(gatewayAddress);
                editedInterface.setDnsAddress(dnsAddress);
            }
                break;

            // Any other connectionType sets no fields, but the cleanup command below is still
            // sent.
            default:
                break;
        }
        // Every mode starts with COMMAND_CLEANUP step 1. The mode-specific chain only begins after
        // handleCleanupReply finishes and posts 100004.
        sendCommand(COMMAND_CLEANUP, 1, "\nreturn\nsys\n");
    }

    @Override
    public final void onDeviceReady() {
        // The request code is set before the base handling runs, so it is already in place when
        // super.onDeviceReady executes.
        bleManager.packetMode = 3;
        super.onDeviceReady();
    }

    /**
     * 方法描述：发送数据命令
     * @param command 命令类型
     * @param step 命令步骤
     * @param params 参数
     */
    public final void sendCommand(int command, int step, String params) {
        // Reorders the arguments for the inherited four-argument sendCommand and always supplies
        // the "updating" message string.
        sendCommand(command, params, step, getString(R.string.msg_config_updating));
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Every message first resets commandType to -1 and hides the loading view. Until a new
        // command is sent, notifyReceivedData's guard ignores stray replies.
        commandType = -1;
        hideLoading();
        switch (msg.what) {
            // Cleanup is done, so the chain for the stored connectionType starts. For example,
            // connectionType 3 sends the static route and DNS commands under COMMAND_ADDRESS, step
            // 1.
            case 100004: {//清除完成，按上网方式下发配置
                switch (connectionType) {
                    case 2://动态分配
                        // DHCP chain: the first command is sent together with the entry into the
                        // interface. handleDialerReply then configures the interface.
                        sendCommand(COMMAND_DIALER_DEVICE, 1, "dhcp enable\ninter "
                                                              + routerInterface.getInterfaceName()
                                                              + "\n");
                        break;
                    case 3: {//静态配置
                        String gatewayAddress = gatewayInput.getText().toString();//网关
                        String dnsAddress = dnsInput.getText().toString();//dns
                        String addressCommand = "ip route-static 0.0.0.0 0 "
                                                + routerInterface.getInterfaceName() + " "
                                                + gatewayAddress + "\n" + "dns server " + dnsAddress
                                                + "\n";
                        sendCommand(COMMAND_ADDRESS, 1, addressCommand);
                    }
                        break;
                    case 1: {//拨号
                        // PPPoE chain: the dialer-group rule comes first. handleDialConfigReply
                        // then builds the Dialer interface in five more steps.
                        String dialCommand = "dialer-group 1 rule ip permit\n";//拨号命令
                        sendCommand(COMMAND_DIAL_CONFIG, 1, dialCommand);
                    }
                        break;
                    default:
                        break;
                }
            }
                break;
            case 100003: {//配置完成，设置NAT
                // Posted by the end of every mode chain. The NAT chain opens with the same text as
                // cleanup step 1, before entering the interface in step 2.
                sendCommand(COMMAND_NAT, 1, "\nreturn\nsys\n");
            }
                break;
            case 100006: {//全部设置成功，保存结果
                // Commits the working copy only after the whole sequence has succeeded.
                // routerInterface is cleared and refilled from editedInterface, then the working
                // copy is emptied.
                if (editedInterface != null) {
                    routerInterface.clear();
                    routerInterface.copy(editedInterface);
                    editedInterface.clear();
                }
                hasResult = true;
                // The NAT state is set after the copy, so the switch position overrides any NAT
                // value carried over from editedInterface.
                routerInterface.setNatState(natSwitch.isOpened());
                showNotice(getString(R.string.msg_config_success), null);
                noticeDialog.show();
            }
                break;
            case 100002://命令执行失败
                // Any failure cancels the pending command and shows a dialog. Its listener
                // receives this activity so the user can retry.
                cancelTimer();
                showNoticeWithCancel(getString(R.string.msg_config_failure),
                    new WlanRefreshClickListener(this), true, null);
                noticeDialog.show();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onCommandFailed() {
        // Device-level failures take the same path as reply errors, through message 100002.
        handler.sendEmptyMessage(100002);
    }

    @Override
    public final void notifyReceivedData(String receiveData) {
        super.notifyReceivedData(receiveData);
        // commandType below 1 means no command is outstanding, so the reply is only passed to the
        // base class.
        if (commandType < 0x01) return;
        if (receiveData != null) {
            try {
                // Routes the reply by the command family last sent. Each handler then branches on
                // the inherited step.
                switch (commandType) {
                    case COMMAND_CLEANUP: {//清除配置
                        handleCleanupReply(receiveData);
                    }
                        break;

                    case COMMAND_DIAL_CONFIG: {//拨号设置
                        handleDialConfigReply(receiveData);
                    }
                        break;

                    case COMMAND_DIALER_DEVICE: {//拨号设备
                        handleDialerReply(receiveData);
                    }
                        break;

                    case COMMAND_ADDRESS: {//地址设置
                        handleAddressReply(receiveData);
                    }
                        break;
                    case COMMAND_NAT: {//NAT设置
                        handleNatReply(receiveData);
                    }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(100002);
            }
        } else {
            // A null reply is turned into a logged exception and reported as a failure through the
            // same handler message.
            try {
                throw new NullPointerException(getString(R.string.exception_recieve_nothing));
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(100002);
            }
        }
    }

    /**
     * 方法描述：处理清除配置结果
     * @param receiveData 接收到的数据
     * 
     */
    public final void handleCleanupReply(String receiveData) {
        // A reply counts as complete only when it contains "[" and ends with "]". Any other text
        // is passed to scheduleTimeout with the failure code 100002, together with the current
        // command and step.
        switch (step) {
            case 1:
                // Step 1 only waits for a complete reply without checking for errors. It then
                // sends the commands that remove the DNS server and the default route.
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String dialCommand = "undo dns server\n"//拨号命令
                                         + "undo ip route-static 0.0.0.0 0\n";
                    sendCommand(COMMAND_CLEANUP, 2, dialCommand);
                } else {
                    scheduleTimeout(receiveData, COMMAND_CLEANUP, 1,
                        100002);
                }
                break;
            case 2: {
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    // Earlier partial replies are joined to this one, so an error that arrived in
                    // an earlier chunk is still detected.
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // With no interface list, the description-clearing loop is skipped and the
                        // mode chain starts at once.
                        if (interfaceList == null || interfaceList.size() == 0) {
                            handler.sendEmptyMessage(100004);
                            return;
                        }
                        // Starts clearing descriptions from the first interface. A one-element
                        // list goes straight to step 4.
                        interfaceIndex = 0;
                        RouterInterfaceBean interfaceBean = interfaceList.get(interfaceIndex);
                        String dns = "inter " + interfaceBean.getInterfaceName()
                                     + "\nundo description\n";
                        // Step 3 repeats once per further interface, and the last one is sent as
                        // step 4. For 3 interfaces: index 0 is sent as step 3, index 1 as step 3,
                        // and index 2 as step 4.
                        if (interfaceIndex == interfaceList.size() - 1) {
                            sendCommand(COMMAND_CLEANUP, 4, dns);
                        } else {
                            sendCommand(COMMAND_CLEANUP, 3, dns);
                        }
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_CLEANUP, 2,
                        100002);
                }
            }
                break;
            case 3: {
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // Advances the shared interfaceIndex before reading the list. Reaching
                        // this point means the previous index was not the last one, so the new
                        // index is within range.
                        interfaceIndex++;
                        RouterInterfaceBean interfaceBean = interfaceList.get(interfaceIndex);
                        String dns = "inter " + interfaceBean.getInterfaceName()
                                     + "\nundo desc\n";
                        if (interfaceIndex == interfaceList.size() - 1) {
                            sendCommand(COMMAND_CLEANUP, 4, dns);
                        } else {
                            sendCommand(COMMAND_CLEANUP, 3, dns);
                        }
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_CLEANUP, 3,
                        100002);
                }
            }
                break;
            case 4: {
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // The last interface's description has been cleared, so handleMessage
                        // starts the mode chain.
                        handler.sendEmptyMessage(100004);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_CLEANUP, 4,
                        100002);
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * 方法描述：处理拨号设置结果
     * @param receiveData 接收到的数据
     * 
     */
    public final void handleDialConfigReply(String receiveData) {
        // PPPoE chain in six steps. Each step checks the joined replies for errors, except step 2,
        // which only waits for a complete reply before sending the dialer settings.
        switch (step) {
            case 1:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // The Dialer interface number comes from getInterfaceNumber. The old
                        // Dialer interface is removed and then recreated and entered.
                        String dialCommand = "undo inter Dialer " + getInterfaceNumber()
                                             + "\ninter Dialer " + getInterfaceNumber() + "\n";//拨号命令
                        sendCommand(COMMAND_DIAL_CONFIG, 2, dialCommand);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_DIAL_CONFIG, 1,
                        100002);
                }
                break;
            case 2:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String dialCommand = "dialer bundle enable\ndialer-group 1\ndialer timer autodial 5\ndialer timer idle 0\nppp ipcp dns request\ntcp mss 1280\n";//拨号命令
                    sendCommand(COMMAND_DIAL_CONFIG, 3, dialCommand);
                } else {
                    scheduleTimeout(receiveData, COMMAND_DIAL_CONFIG, 2,
                        100002);
                }
                break;
            case 3:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // The account and password come straight from the input fields and are
                        // used for both CHAP and PAP. The address is obtained by PPP negotiation.
                        String dialCommand = "ppp ipcp dns admit-any\nppp chap user "
                                             + pppoeAccountInput.getText().toString()
                                             + "\nppp chap password simple "
                                             + pppoePasswordInput.getText().toString()
                                             + "\nppp pap local-user "
                                             + pppoeAccountInput.getText().toString()
                                             + " password simple "
                                             + pppoePasswordInput.getText().toString()
                                             + "\nip address ppp-negotiate\n";
                        sendCommand(COMMAND_DIAL_CONFIG, 4, dialCommand);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_DIAL_CONFIG, 3,
                        100002);
                }
                break;
            case 4:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // Leaves the Dialer interface and points the default route through it,
                        // using the same number as in step 1.
                        String dialCommand = "quit\nip route-static 0.0.0.0 0 Dialer "
                                             + getInterfaceNumber() + "\n";//拨号命令
                        sendCommand(COMMAND_DIAL_CONFIG, 5, dialCommand);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_DIAL_CONFIG, 4,
                        100002);
                }
                break;
            case 5:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // Moves to the physical interface, sets route mode, removes its static
                        // address and binds it to the dial bundle with the same number.
                        String dialCommand = "interface " + routerInterface.getInterfaceName()
                                             + "\n" + "desc Single_Line1\n"
                                             + "port link-mode route\nundo ip address\n"//拨号命令
                                             + "pppoe-client dial-bundle-number "
                                             + getInterfaceNumber() + "\n";
                        sendCommand(COMMAND_DIAL_CONFIG, 6, dialCommand);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_DIAL_CONFIG, 5,
                        100002);
                }
                break;
            case 6:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // The PPPoE chain is complete; handleMessage starts the NAT chain.
                        handler.sendEmptyMessage(100003);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_DIAL_CONFIG, 6,
                        100002);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 方法描述：处理动态地址设置结果
     * @param receiveData 接收到的数据
     * 
     */
    public final void handleDialerReply(String receiveData) {
        // DHCP chain. Step 1 checks the reply to the DHCP-enable and interface-entry command sent
        // from handleMessage.
        switch (step) {
            case 1:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // Sets route mode and removes any PPPoE bundle binding left from an
                        // earlier setup, then asks for the address by DHCP.
                        String dialCommand = "port link-mode route\n"//拨号命令
                                             + "desc Single_Line1\n"
                                             + "undo pppoe-client dial-bundle-number "
                                             + getInterfaceNumber() + "\n" + "ip address dhcp-alloc\n";
                        sendCommand(COMMAND_DIALER_DEVICE, 2, dialCommand);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_DIALER_DEVICE, 1,
                        100002);
                }
                break;
            case 2:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        handler.sendEmptyMessage(100003);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_DIALER_DEVICE, 2,
                        100002);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 方法描述：处理地址设置结果
     * @param receiveData 接收到的数据
     * 
     */
    public final void handleAddressReply(String receiveData) {
        // Static chain: step 1 checks the route and DNS reply, step 2 enters the interface, step 3
        // clears the PPPoE binding, and step 4 sets the address.
        switch (step) {
            case 1:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // Enters the physical interface whose name routerInterface holds.
                        String addressCommand = "interface "
                                                + routerInterface.getInterfaceName() + "\n";
                        sendCommand(COMMAND_ADDRESS, 2, addressCommand);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_ADDRESS, 1,
                        100002);
                }
                break;
            case 2:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        String dialCommand = "port link-mode route\n"//拨号命令
                                             + "desc Single_Line1\nundo pppoe-client dial-bundle-number "
                                             + getInterfaceNumber() + "\n";
                        sendCommand(COMMAND_ADDRESS, 3, dialCommand);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_ADDRESS, 2,
                        100002);
                }
                break;
            case 3:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (BleBaseActivity.isErrorMessage(replies)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // The address and mask come from the input fields that saveConfig
                        // validated.
                        String dialCommand = "ip address "
                                             + ipAddressInput.getText().toString() + " "
                                             + maskInput.getText().toString() + "\n";
                        sendCommand(COMMAND_ADDRESS, 4, dialCommand);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_ADDRESS, 3,
                        100002);
                }
                break;
            case 4:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    // This step looks for the two specific reply texts "Invalid IP" and "another
                    // interface" instead of calling isErrorMessage.
                    if (replies.contains("Invalid IP") || replies.contains("another interface")) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        handler.sendEmptyMessage(100003);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_ADDRESS, 4,
                        100002);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 方法描述：处理NAT设置结果
     * @param receiveData 接收到的数据
     * 
     */
    public final void handleNatReply(String receiveData) {
        // commandType is reset before the step is handled, the same reset handleMessage performs.
        commandType = -1;
        switch (step) {
            case 1:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    // Step 1 only needs a complete reply, then enters the interface.
                    sendCommand(COMMAND_NAT, 2, "inter " + routerInterface.getInterfaceName()
                                                + "\n");
                } else {
                    scheduleTimeout(receiveData, COMMAND_NAT, 1,
                        100002);
                }
                break;
            case 2:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (replies.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // The switch position decides whether outbound NAT is added or removed.
                        if (natSwitch.isOpened()) {
                            sendCommand(COMMAND_NAT, 3, "nat outbound\n");
                        } else {
                            sendCommand(COMMAND_NAT, 3, "undo nat outbound\n");
                        }
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_NAT, 2,
                        100002);
                }
                break;
            case 3:
                if (receiveData.contains("[") && receiveData.endsWith("]")) {
                    String replies = joinResponses() + receiveData;
                    if (replies.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        // NAT is set, and message 100006 commits the result.
                        handler.sendEmptyMessage(100006);
                    }
                } else {
                    scheduleTimeout(receiveData, COMMAND_NAT, 3,
                        100002);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 方法描述：获取数据
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The list, the interface and the device arrive as intent extras. Without the interface or
        // the device, the screen closes before any views are bound.
        super.onCreate(savedInstanceState);
        interfaceList = getIntent().getParcelableArrayListExtra("interfaceList");
        routerInterface = getIntent().getParcelableExtra("interface");
        device = getIntent().getParcelableExtra("device");
        if (routerInterface == null || device == null) {
            finish();
            return;
        }
        getInterfaceNumber();
        hasResult = false;
        // editedInterface starts as a clone, so edits never touch routerInterface until message
        // 100006 commits them.
        editedInterface = routerInterface.clone();
        setTitleWithBack(routerInterface.getInterfaceName());
        findViewById(R.id.pppoe_title_layout).setOnClickListener(this);
        pppoeStateImage = (ImageView) findViewById(R.id.pppoe_state_image);
        pppoeInfoLayout = findViewById(R.id.accout_info_layout);
        pppoeAccountInput = (EditText) findViewById(R.id.pppoe_accout);
        // One watcher instance serves both PPPoE fields.
        IllegalCharFilterWatcher accountWatcher = new IllegalCharFilterWatcher();
        pppoeAccountInput.addTextChangedListener(accountWatcher);
        pppoePasswordInput = (EditText) findViewById(R.id.pppoe_password);
        pppoePasswordInput.addTextChangedListener(accountWatcher);

        findViewById(R.id.dynamic_title_layout).setOnClickListener(this);
        dynamicStateImage = (ImageView) findViewById(R.id.dynamic_state_image);
        dynamicNoticeLayout = findViewById(R.id.dynamic_notice);

        findViewById(R.id.static_title_layout).setOnClickListener(this);
        staticStateImage = (ImageView) findViewById(R.id.static_state_image);
        staticInfoLayout = findViewById(R.id.static_info_layout);
        // One watcher instance serves all four address fields.
        IpAddressWatcher ipWatcher = new IpAddressWatcher();//静态输入处理
        ipAddressInput = (EditText) findViewById(R.id.ip_address);
        ipAddressInput.addTextChangedListener(ipWatcher);
        maskInput = (EditText) findViewById(R.id.mask);
        maskInput.addTextChangedListener(ipWatcher);
        gatewayInput = (EditText) findViewById(R.id.gateway);
        gatewayInput.addTextChangedListener(ipWatcher);
        dnsInput = (EditText) findViewById(R.id.dns);
        dnsInput.addTextChangedListener(ipWatcher);

        // The stored config type picks the first panel: 2 = DHCP, 3 = static (null fields shown as
        // empty).
        switch (routerInterface.getConfigType()) {//连接方式
            case 2: {
                connectionType = 2;
                switchPanel(dynamicNoticeLayout, dynamicStateImage);
            }
                break;
            case 3: {
                connectionType = 3;
                ipAddressInput.setText(routerInterface.getIpAddress() == null ? ""
                    : routerInterface.getIpAddress());
                maskInput.setText(routerInterface.getMaskAddress() == null ? ""
                    : routerInterface.getMaskAddress());
                gatewayInput.setText(routerInterface.getGatewayAddress() == null ? ""
                    : routerInterface.getGatewayAddress());
                dnsInput.setText(routerInterface.getDnsAddress() == null ? ""
                    : routerInterface.getDnsAddress());
                switchPanel(staticInfoLayout, staticStateImage);
            }
                break;
            // Any other type, including unset, opens PPPoE with only the stored account filled in;
            // the password field stays empty.
            default: {//其余按pppoe处理
                connectionType = 1;
                pppoeAccountInput.setText(routerInterface.getPppoeAccount() == null ? ""
                    : routerInterface.getPppoeAccount());
                switchPanel(pppoeInfoLayout, pppoeStateImage);
            }
                break;
        }
        natSwitch = (SwitchView) findViewById(R.id.nat_switch);
        // The NAT switch starts from the interface's stored NAT state.
        natSwitch.setOpened(routerInterface.isNatState());

        findViewById(R.id.config_update).setOnClickListener(this);
    }

    /**
     * 方法描述：获取接口序号
     * @return 接口名最后一段，无法解析时为"0"
     * 
     */
    public final String getInterfaceNumber() {
        // Returns the text after the last "/". For example, "GigabitEthernet0/1" splits into two
        // parts and gives "1". A name with no "/" gives "0".
        String[] names = routerInterface.getInterfaceName().split("/");
        if (names.length > 1) {
            return names[names.length - 1];
        }
        return String.valueOf(0);
    }

    /**
     * 方法描述：配置成功时返回修改后的端口
     * 
     */
    @Override
    public final void finish() {
        // The result intent and its code are set only after a full successful save. Otherwise the
        // caller gets no interface back.
        if (hasResult) {
            Intent intent = new Intent();
            intent.putExtra("interface", routerInterface);
            setResult(1000001, intent);
        }
        super.finish();
    }
}
