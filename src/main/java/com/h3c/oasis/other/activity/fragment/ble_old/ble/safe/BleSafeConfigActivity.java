/*
 * Drives a multi-step configuration of a device's network interface over a BLE command channel:
 * the user picks PPPoE, DHCP or static addressing, and the chosen settings are sent as a chain of
 * command-line commands. submitConfig validates the input and starts a cleanup sequence. Each
 * device reply reaches notifyReceivedData, which routes it by commandType to a handler that reads
 * the current step. That handler either sends the next step through sendConfigStep or posts a
 * result code to handleMessage. handleMessage starts the next phase (mode-specific setup, then
 * security policy), shows a failure dialog, or returns the edited interface as the activity
 * result.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.safe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SafeInterfaceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;

import fenbevel.bleSafe.BleSafeConfigClickListener;
import fenbevel.textinput.IllegalCharFilterWatcher;
import fenbevel.textinput.IpAddressWatcher;

/**
 * Works on state shared with BleBaseCommunicationAvtivity: commandType, step, handler, device,
 * bleManager and noticeDialog are used here but not declared here.
 */
public class BleSafeConfigActivity extends BleBaseCommunicationAvtivity implements View.OnClickListener {

    /**
     * Interface as received in the "interface" extra. It stays unedited and supplies the interface
     * name that is embedded in several commands.
     */
    public SafeInterfaceBean interfaceBean;

    /**
     * The selected addressing tab. It is set in onCreate and onClick, read by submitConfig, and
     * read again by handleMessage when message 100004 arrives, so a tab change during a running
     * sequence changes which setup branch is sent.
     */
    public int mode = MODE_NONE;
    public static final int MODE_NONE = 0;
    /**
     * These values match the config type numbers used with SafeInterfaceBean: setConfigType is
     * called with 1, 2 and 3 for PPPoE, DHCP and static.
     */
    private static final int MODE_PPPOE = 1;
    private static final int MODE_DHCP = 2;
    private static final int MODE_STATIC = 3;

    public EditText pppoeAccountEdit, pppoePasswordEdit;
    
    public EditText ipAddressEdit, maskEdit, gatewayEdit, dnsEdit;

    public View pppoeInfoLayout, dynamicNoticeView, staticInfoLayout;
    public ImageView pppoeStateImage, dynamicStateImage, staticStateImage;

    // Edited copy of the interface, returned as the result
    public SafeInterfaceBean workingInterface;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_safe_config;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are required. If either is missing the activity finishes before any view is
        // bound, so the other methods can assume interfaceBean, device and the view fields are
        // set.
        interfaceBean = (SafeInterfaceBean) getIntent().getParcelableExtra("interface");
        device = (BleDeviceBean) getIntent().getParcelableExtra("device");
        if (interfaceBean == null || device == null) {
            finish();
            return;
        }
        // Edits go into the clone, so interfaceBean keeps the values that came in.
        workingInterface = interfaceBean.clone();
        setTitleWithBack(interfaceBean.getInterfaceName());
        findViewById(R.id.pppoe_title_layout).setOnClickListener(this);
        pppoeStateImage = (ImageView)findViewById(R.id.pppoe_state_image);
        pppoeInfoLayout = findViewById(R.id.accout_info_layout);
        pppoeAccountEdit = (EditText)findViewById(R.id.pppoe_accout);
        // One filter watcher instance is attached to both PPPoE fields, and one IpAddressWatcher
        // instance is attached to all four static fields below.
        IllegalCharFilterWatcher illegalCharFilterWatcher = new IllegalCharFilterWatcher();
        pppoeAccountEdit.addTextChangedListener(illegalCharFilterWatcher);
        pppoePasswordEdit = (EditText)findViewById(R.id.pppoe_password);
        pppoePasswordEdit.addTextChangedListener(illegalCharFilterWatcher);

        findViewById(R.id.dynamic_title_layout).setOnClickListener(this);
        dynamicStateImage = (ImageView)findViewById(R.id.dynamic_state_image);
        dynamicNoticeView = findViewById(R.id.dynamic_notice);

        findViewById(R.id.static_title_layout).setOnClickListener(this);
        staticStateImage = (ImageView)findViewById(R.id.static_state_image);
        staticInfoLayout = findViewById(R.id.static_info_layout);
        IpAddressWatcher ipAddressWatcher = new IpAddressWatcher();
        ipAddressEdit = (EditText)findViewById(R.id.ip_address);
        ipAddressEdit.addTextChangedListener(ipAddressWatcher);
        maskEdit = (EditText)findViewById(R.id.mask);
        maskEdit.addTextChangedListener(ipAddressWatcher);
        gatewayEdit = (EditText)findViewById(R.id.gateway);
        gatewayEdit.addTextChangedListener(ipAddressWatcher);
        dnsEdit = (EditText)findViewById(R.id.dns);
        dnsEdit.addTextChangedListener(ipAddressWatcher);
        // Config type 2 opens the DHCP tab and 3 opens the static tab. Every other value,
        // including 1 and 0, falls to default and opens the PPPoE tab. For example, a type of 5
        // shows the PPPoE panel with the stored account.
        switch (interfaceBean.getConfigType()) {
            default:
                mode = MODE_PPPOE;
                // Null values become empty text. Only the account is pre-filled; the password
                // field always starts empty.
                pppoeAccountEdit.setText(interfaceBean.getPppoeAccount() == null ? "" : interfaceBean.getPppoeAccount());
                selectTab(pppoeInfoLayout, pppoeStateImage);
                break;
            case 2:
                mode = MODE_DHCP;
                selectTab(dynamicNoticeView, dynamicStateImage);
                break;
            case 3:
                mode = MODE_STATIC;
                ipAddressEdit.setText(interfaceBean.getIpAddress() == null ? "" : interfaceBean.getIpAddress());
                maskEdit.setText(interfaceBean.getMaskAddress() == null ? "" : interfaceBean.getMaskAddress());
                gatewayEdit.setText(interfaceBean.getGatewayAddress() == null ? "" : interfaceBean.getGatewayAddress());
                dnsEdit.setText(interfaceBean.getDnsAddress() == null ? "" : interfaceBean.getDnsAddress());
                selectTab(staticInfoLayout, staticStateImage);
                break;
        }

        findViewById(R.id.config_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pppoe_title_layout) {
            mode = MODE_PPPOE;
            selectTab(pppoeInfoLayout, pppoeStateImage);
        } else if (id == R.id.dynamic_title_layout) {
            mode = MODE_DHCP;
            // None of this class's EditText fields belongs to the DHCP panel, so the keyboard is
            // closed when that tab is chosen.
            hideSoftKeyboard(getCurrentFocus());
            selectTab(dynamicNoticeView, dynamicStateImage);
        } else if (id == R.id.static_title_layout) {
            mode = MODE_STATIC;
            selectTab(staticInfoLayout, staticStateImage);

        } else if (id == R.id.config_update) {
            submitConfig();
        }
    }

    /**
     * Validates the fields of the current mode and then starts the device sequence. Any failed
     * check shows a toast and returns before a command is sent.
     */
    public final void submitConfig() {
        // workingInterface is reset first, so only the fields of the mode being submitted are
        // carried into the result.
        workingInterface.clear();
        switch (mode) {
            case MODE_PPPOE:
                String pppoeAccount = pppoeAccountEdit.getText().toString();
                String pppoePassword = pppoePasswordEdit.getText().toString();
                workingInterface.setConfigType(1);
                // The account is stored before it is checked, so a rejected submit leaves the
                // rejected value in workingInterface. The password is never stored; dialer steps 5
                // and 6 read it again from pppoePasswordEdit.
                workingInterface.setPppoeAccount(pppoeAccount);
                if (StringUtil.contaninsIllageChar(pppoeAccount)) {
                    ToastUtil.showToastBottom(getString(R.string.activity_ble_safe_config_toast_pppoe_username_illegal));
                    return;
                }
                if (StringUtil.contaninsIllageChar(pppoePassword)) {
                    ToastUtil.showToastBottom(getString(R.string.activity_ble_safe_config_toast_pppoe_password_illegal));
                    return;
                }
                break;
            case MODE_DHCP:
                workingInterface.setConfigType(2);
                break;
            case MODE_STATIC:
                String ipAddress = ipAddressEdit.getText().toString();
                String maskAddress = maskEdit.getText().toString();
                String gatewayAddress = gatewayEdit.getText().toString();
                String dnsAddress = dnsEdit.getText().toString();
                workingInterface.setConfigType(3);
                workingInterface.setIpAddress(ipAddress);
                workingInterface.setMaskAddress(maskAddress);
                workingInterface.setGatewayAddress(gatewayAddress);
                workingInterface.setDnsAddress(dnsAddress);
                // The checks run in the order IP, mask, gateway, DNS, and only the first invalid
                // field is reported. For example, a bad mask with a bad DNS shows only the mask
                // message.
                if (!StringUtil.isIpAddress(ipAddress)) {
                    ToastUtil.showToastBottom(getString(R.string.msg_ip_illegal));
                    return;
                }
                if (!StringUtil.isIpAddress(maskAddress)) {
                    ToastUtil.showToastBottom(getString(R.string.msg_mask_illegal));
                    return;
                }
                if (!StringUtil.isIpAddress(gatewayAddress)) {
                    ToastUtil.showToastBottom(getString(R.string.msg_gateway_illegal));
                    return;
                }
                if (!StringUtil.isIpAddress(dnsAddress)) {
                    ToastUtil.showToastBottom(getString(R.string.msg_dns_illegal));
                    return;
                }
                break;
        }
        // Every mode, DHCP included, starts with the cleanup sequence at step 1. The mode-specific
        // commands follow only after message 100004.
        sendCommand(COMMAND_CLEANUP, CMD_CLEANUP, 1, getString(R.string.msg_config_updating));
    }

    /**
     * Hides all three panels and clears all three indicators before showing the chosen pair, so
     * exactly one panel is visible and one indicator is selected. The panel and indicator fields
     * must already be bound.
     */
    public final void selectTab(View view, ImageView image) {
        pppoeInfoLayout.setVisibility(View.GONE);
        dynamicNoticeView.setVisibility(View.GONE);
        staticInfoLayout.setVisibility(View.GONE);
        pppoeStateImage.setSelected(false);
        dynamicStateImage.setSelected(false);
        staticStateImage.setSelected(false);
        image.setSelected(true);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * MSG 100001 配置下发超时
     * MSG 100002 配置下发失败
     * MSG 100003 配置下发成功
     * MSG 100004 删除旧配置成功，开始下发配置
     * MSG 100005 删除老配置失败
     * MSG 100006 安全策略下发成功，配置完成
     * MSG 100007 安全策略下发失败
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // Resetting commandType before dispatch makes notifyReceivedData drop replies unless a
        // command sent from the branches below changes commandType again.
        commandType = COMMAND_NONE;
        hideLoading();
        switch (msg.what) {
            // Timeout (100001), config failure (100002), cleanup failure (100005) and security
            // failure (100007) all show the same failure dialog. They differ only in the log text.
            case 100001: {
                // 配置下发超时
                dismissNotice();
                showNoticeWithCancel(getString(R.string.update_config_failure), new BleSafeConfigClickListener(this), true, null);
                noticeDialog.show();
                LogUtil.e("CONGIG", "下发指令超时");
                break;
            }
            case 100002: {
                // 配置下发失败
                dismissNotice();
                showNoticeWithCancel(getString(R.string.update_config_failure), new BleSafeConfigClickListener(this), true, null);
                noticeDialog.show();
                LogUtil.e("CONGIG", "配置下发失败");
                break;
            }
            case 100003: {
                // 配置下发成功，下发安全策略
                LogUtil.e("CONGIG", "配置下发成功，开始下发安全策略");
                // Phase three of the sequence: the mode setup has finished, so the security
                // commands start at step 1. Their replies go to handleSecurityReply.
                sendCommand(COMMAND_SECURITY,
                        "cloud server domain cloud.vendor.example\nobject-group ip address h3c_oasis\nnetwork host name cloud.vendor.example\nnetwork host name dev.vendor.example\nquit\n",
                        1,
                        getString(R.string.msg_config_updating));
                break;
            }
            case 100004: {
                // 删除旧配置成功，开始下发配置
                LogUtil.e("CONGIG", "配置删除成功，开始下发配置");
                // Picks the setup chain for the current mode: PPPoE goes to handleDialerReply,
                // DHCP to handlePortReply, and static to handleDnsRouteReply. If mode were
                // MODE_NONE nothing is sent and the sequence stops here.
                switch (mode) {
                    case MODE_PPPOE:
                        sendCommand(COMMAND_DIALER,
                                "dialer-group 1 rule ip permit\n",
                                1,
                                getString(R.string.msg_config_updating));
                        break;
                    case MODE_DHCP:
                        sendCommand(COMMAND_PORTS,
                                new StringBuilder().append("interface ").append(interfaceBean.getInterfaceName()).append("\n").toString(),
                                1,
                                getString(R.string.msg_config_updating));
                        break;
                    case MODE_STATIC:
                        String gatewayAddress = gatewayEdit.getText().toString();
                        String dnsAddress = dnsEdit.getText().toString();
                        sendCommand(COMMAND_DNS_ROUTE, "ip route-static 0.0.0.0 0 " + gatewayAddress + "\n", 1, getString(R.string.msg_config_updating));
                        break;
                }
                break;
            }
            case 100005: {
                // 删除老配置失败
                dismissNotice();
                showNoticeWithCancel(getString(R.string.update_config_failure), new BleSafeConfigClickListener(this), true, null);
                noticeDialog.show();
                LogUtil.e("CONGIG", "删除老配置失败");
                break;
            }
            case 100006: {
                // 安全策略下发成功，配置完成
                LogUtil.e("CONGIG", "安全策略下发成功，配置完成");
                // Only after the last security step succeeds is the edited copy returned, under
                // the same "interface" key and with result code 1000001.
                Intent data = new Intent();
                data.putExtra("interface", workingInterface);
                setResult(1000001, data);
                finish();
                break;
            }
            case 100007: {
                // 安全策略下发失败
                dismissNotice();
                showNoticeWithCancel(getString(R.string.update_config_failure), new BleSafeConfigClickListener(this), true, null);
                noticeDialog.show();
                LogUtil.e("CONGIG", "安全策略下发失败");
                break;
            }
        }
        // handler的 handleMessage已经处理了msg，此处无需再向上传递消息
        return true;
    }

    /**
     * Command types select which reply handler runs. COMMAND_NONE is below COMMAND_CLEANUP, so
     * replies that arrive while it is set are ignored.
     */
    private static final int COMMAND_NONE = -1;

    private static final int COMMAND_CLEANUP = 1;
    /**
     * First cleanup command. Its reply is not checked; handleCleanupReply step 1 always moves on
     * to step 2.
     */
    private static final String CMD_CLEANUP = "return\nsys\n";

    private static final int COMMAND_DIALER = 2;

    private static final int COMMAND_PORTS = 3;

    private static final int COMMAND_DNS_ROUTE = 4;

    private static final int COMMAND_SECURITY = 5;

    @Override
    public final void notifyReceivedData(String data) {
        super.notifyReceivedData(data);
        // Lets the base class see every reply, but this class only reacts while a command of its
        // own is pending.
        if (commandType < COMMAND_CLEANUP) {
            return;
        }
        try {
            // A null reply is turned into an exception. That exception, like any exception thrown
            // by the handlers, is caught below and reported as the timeout message 100001.
            if (data != null) {
                switch (commandType) {
                    case COMMAND_CLEANUP:
                        handleCleanupReply(data);
                        break;
                    case COMMAND_DIALER:
                        handleDialerReply(data);
                        break;
                    case COMMAND_PORTS:
                        handlePortReply(data);
                        break;
                    case COMMAND_DNS_ROUTE:
                        handleDnsRouteReply(data);
                        break;
                    case COMMAND_SECURITY:
                        handleSecurityReply(data);
                        break;
                }
            } else {
                // 设备无返回数据
                throw new NullPointerException(getString(R.string.exception_recieve_nothing));
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(100001);
        }
    }

    @Override
    public final void onCommandFailed() {
        // A failed command is handled the same way as a timeout, so the user sees the same failure
        // dialog.
        handler.sendEmptyMessage(100001);
    }

    /**
     * Each case handles the reply to the command sent with that step number. Step 1 sends "undo
     * dns server", and step 2 removes the default route. A reply containing "Unrecognized command"
     * at step 2 or 3 ends cleanup with 100005, and success at step 3 posts 100004.
     */
    public final void handleCleanupReply(String data) {
        switch (step) {
            case 1:
                // step to 2
                sendConfigStep(COMMAND_CLEANUP, 2, "undo dns server\n");
                break;
            case 2:
                if (!data.contains("Unrecognized command")) {
                    // step to 3
                    sendConfigStep(COMMAND_CLEANUP, 3, "undo ip route-static 0.0.0.0 0\n");
                } else {
                    handler.sendEmptyMessage(100005);
                }
                break;
            case 3:
                if (!data.contains("Unrecognized command")) {
                    handler.sendEmptyMessage(100004);
                } else {
                    handler.sendEmptyMessage(100005);
                }
                break;
        }
    }

    /**
     * The PPPoE chain has twelve steps. It recreates interface Dialer 0 with dial settings and
     * CHAP/PAP credentials, sets a default route through Dialer 0, and binds the chosen interface
     * to dial bundle 0. Any checked step whose reply contains "Unrecognized command" posts 100002;
     * success at step 12 posts 100003.
     */
    public final void handleDialerReply(String data) {
        switch (step) {
            case 1:
                if (!data.contains("Unrecognized command")) {
                    // step to 2
                    sendConfigStep(COMMAND_DIALER, 2, "undo inter Dialer 0\ninter Dialer 0\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            // The reply to recreating Dialer 0 is not checked, so an error from the undo or the
            // creation does not stop the chain.
            case 2:
                // step to 3
                sendConfigStep(COMMAND_DIALER, 3, "dialer bundle enable\ndialer-group 1\ndialer timer autodial 1\ndialer timer idle 0\nppp ipcp dns request\nmtu 1492\n");
                break;
            case 3:
                if (!data.contains("Unrecognized command")) {
                    // step to 4
                    sendConfigStep(COMMAND_DIALER, 4, "ppp ipcp dns admit-any\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 4:
                // The account is read from the edit field when this reply arrives, not from
                // workingInterface, and the same happens at step 6.
                if (!data.contains("Unrecognized command")) {
                    // step to 5
                    sendConfigStep(COMMAND_DIALER, 5, new StringBuilder().append("ppp chap user ").append(pppoeAccountEdit.getText().toString()).append("\n").toString());
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 5:
                if (!data.contains("Unrecognized command")) {
                    String password = pppoePasswordEdit.getText().toString();
                    // step to 6
                    sendConfigStep(COMMAND_DIALER, 6, new StringBuilder().append("ppp chap password simple ").append(password).append("\n").toString());
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 6:
                if (!data.contains("Unrecognized command")) {
                    // step to 7
                    sendConfigStep(COMMAND_DIALER, 7,
                            new StringBuilder().append("ppp pap local-user ").append(pppoeAccountEdit.getText().toString()).append(" password simple ")
                                    .append(pppoePasswordEdit.getText().toString()).append("\n").toString());
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 7:
                if (!data.contains("Unrecognized command")) {
                    // step to 8
                    sendConfigStep(COMMAND_DIALER, 8, "ip address ppp-negotiate\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 8:
                if (!data.contains("Unrecognized command")) {
                    // step to 9
                    sendConfigStep(COMMAND_DIALER, 9, "quit\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 9:
                if (!data.contains("Unrecognized command")) {
                    // step to 10
                    sendConfigStep(COMMAND_DIALER, 10, "ip route-static 0.0.0.0 0 Dialer 0\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 10:
                if (!data.contains("Unrecognized command")) {
                    // step to 11
                    sendConfigStep(COMMAND_DIALER, 11, new StringBuilder().append("interface ").append(interfaceBean.getInterfaceName()).append("\n").toString());
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 11:
                if (!data.contains("Unrecognized command")) {
                    // step to 12
                    sendConfigStep(COMMAND_DIALER, 12, "port link-mode route\nundo ip address\npppoe-client dial-bundle-number 0\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 12:
                if (!data.contains("Unrecognized command")) {
                    // step finish
                    handler.sendEmptyMessage(100003);
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
        }
    }

    /**
     * The DHCP chain: step 1 entered the interface, then route mode is set, dial bundle 0 is
     * removed and DHCP addressing is requested. Each reply is checked for "Unrecognized command",
     * and success at step 4 posts 100003.
     */
    public final void handlePortReply(String data) {
        switch (step) {
            case 1:
                if (!data.contains("Unrecognized command")) {
                    // 至step2
                    sendConfigStep(COMMAND_PORTS, 2, "port link-mode route\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 2:
                // 上一步是配置路由模式，此处查看是否成功
                if (!data.contains("Unrecognized command")) {
                    // 至step3
                    sendConfigStep(COMMAND_PORTS, 3, "undo pppoe-client dial-bundle-number 0\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 3:
                // 上一步是删除bundle，此处查看是否成功
                if (!data.contains("Unrecognized command")) {
                    // 至step4
                    sendConfigStep(COMMAND_PORTS, 4, "ip address dhcp-alloc\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 4:
                // 前一步是dhcp
                if (!data.contains("Unrecognized command")) {
                    // step finish
                    handler.sendEmptyMessage(100003);
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
        }
    }

    /**
     * The static chain: default route, DNS server, entering the interface, route mode, removing
     * dial bundle 0, then address and mask. The DNS, IP and mask values are taken from the edit
     * fields at reply time.
     */
    public final void handleDnsRouteReply(String data) {
        switch (step) {
            case 1:
                if (!data.contains("Unrecognized command")) {
                    String dns = dnsEdit.getText().toString();
                    sendConfigStep(COMMAND_DNS_ROUTE, 2, "dns server " + dns + "\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 2:
                if (!data.contains("Unrecognized command")) {
                    sendConfigStep(COMMAND_DNS_ROUTE, 3, new StringBuilder().append("interface ").append(interfaceBean.getInterfaceName()).append("\n").toString());
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 3:
                if (!data.contains("Unrecognized command")) {
                    sendConfigStep(COMMAND_DNS_ROUTE, 4, "port link-mode route\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 4:
                if (!data.contains("Unrecognized command")) {
                    sendConfigStep(COMMAND_DNS_ROUTE, 5, "undo pppoe-client dial-bundle-number 0\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 5:
                if (!data.contains("Unrecognized command")) {
                    sendConfigStep(COMMAND_DNS_ROUTE, 6, "ip address " + ipAddressEdit.getText().toString() + " " + maskEdit.getText().toString() + "\n");
                } else {
                    handler.sendEmptyMessage(100002);
                }
                break;
            case 6:
                // The last static step is judged by different texts: a reply containing "Invalid
                // IP" or "another interface" fails, and anything else counts as success, even
                // "Unrecognized command".
                if (!data.contains("Invalid IP") && !data.contains("another interface")) {
                    // 步骤下发完成
                    handler.sendEmptyMessage(100003);
                } else {
                    handler.sendEmptyMessage(100002);
                }
            }
    }

    /**
     * Security chain: step 1 set up the cloud domain and address object group. Later steps replace
     * policy rules 0 to 3 with pass rules for traffic to and from that group and for DNS and DHCP
     * services, then place interfaces in the untrust zone. Failure posts 100007; success at step 7
     * posts 100006.
     */
    public final void handleSecurityReply(String data) {
        switch (step) {
            case 1:
                // 上一步是开始下发安全策略，此处查看是否成功
                if (!data.contains("Unrecognized command")) {
                    // 进入安全策略
                    sendConfigStep(COMMAND_SECURITY, 2, "security-policy ip\nundo rule 0\nundo rule 1\nundo rule 2\nundo rule 3\nrule 0 name local-untrust-0\naction pass\n");
                } else {
                    handler.sendEmptyMessage(100007);
                }
                break;
            case 2:
                if (!data.contains("Unrecognized command")) {
                    sendConfigStep(COMMAND_SECURITY, 3, "destination-ip h3c_oasis\nquit\n");
                } else {
                    handler.sendEmptyMessage(100007);
                }
                break;
            case 3:
                if (!data.contains("Unrecognized command")) {
                    sendConfigStep(COMMAND_SECURITY, 4, "rule 1 name untrust-local-0\naction pass\nsource-ip h3c_oasis\n");
                } else {
                    handler.sendEmptyMessage(100007);
                }
                break;
            case 4:
                if (!data.contains("Unrecognized command")) {
                    sendConfigStep(COMMAND_SECURITY, 5, "rule 2 name dns\naction pass\nservice dns-tcp\nservice dns-udp\n");
                } else {
                    handler.sendEmptyMessage(100007);
                }
                break;
            case 5:
                // step to 6
                if (!data.contains("Unrecognized command")) {
                    sendConfigStep(COMMAND_SECURITY, 6, "rule 3 name dhcp\naction pass\nservice dhcp-client\nservice dhcp-server\nservice dhcp-relay\n");
                } else {
                    handler.sendEmptyMessage(100007);
                }
                break;
            // Both the chosen interface and Dialer 0 are imported into the untrust zone in every
            // mode, not only PPPoE.
            case 6:
                // 上一步是dhcp，此处查看是否成功
                if (!data.contains("Unrecognized command")) {
                    // 至step7
                    sendConfigStep(COMMAND_SECURITY, 7, new StringBuilder()
                            .append("security-zone name untrust\n")
                            .append("import interface ").append(interfaceBean.getInterfaceName()).append("\n")
                            .append("import interface Dialer 0\n").toString());
                } else {
                    handler.sendEmptyMessage(100007);
                }
                break;
            case 7:
                if (!data.contains("Unrecognized command")) {
                    // 步骤下发完成
                    handler.sendEmptyMessage(100006);
                } else {
                    handler.sendEmptyMessage(100007);
                }
                break;
        }
    }

    /**
     * The step argument becomes the step number that the reply handlers switch on when the device
     * answers this command. Each handler passes step + 1 here to move the chain forward.
     */
    public final void sendConfigStep(int command, int step, String content) {
        sendCommand(command, content, step, getString(R.string.msg_config_updating));
    }

    @Override
    public final void onDeviceReady() {
        LogUtil.e("TAG", "连接上需要的设备");
        // The connect state is set before the base class handles device readiness.
        bleManager.setPacketMode(2);
        super.onDeviceReady();
    }
}
