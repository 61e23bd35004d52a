/*
 * Reads and rewrites a router's LAN settings through two step-by-step command-line conversations
 * with the connected device. On creation, the query chain in parseLanConfig fills lanBean from the
 * device's replies and posts message 100000, and handleMessage then copies those values into the
 * form. When the user applies, validateInput checks the form and toNextStep starts the
 * configuration chain in handleConfigReply, which sends DHCP pool, interface and rate-limit
 * commands built from the form. notifyReceivedData routes each reply by commandType (1 for query,
 * 2 for configuration), and each handler switches on step. Results reach the UI only as handler
 * messages 100000 to 100003.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.router;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.BaseActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.RouterLanBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;
import com.h3c.oasis.other.ui.SwitchView;

import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.format.EditTextIntReader;
import fenbevel.format.LanApplyClickListener;
import fenbevel.format.LanRangeSwitchListener;
import fenbevel.format.LanSwitchListener;
import fenbevel.format.StringBuilderHelper;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.textinput.IpAddressWatcher;
import fenbevel.util.JsonBodyBuilder;

public class BleRouterLanActivity extends BleBaseCommunicationAvtivity {

    public EditText ipAddressEdit;
    public EditText maskAddressEdit;
    public TextView minIpText;
    public TextView maxIpText;
    public EditText minIpEdit;
    public EditText maxIpEdit;
    public TextView limitText;
    public EditText limitEdit;
    public SwitchView dhcpSwitch;
    public SwitchView limitSwitch;

    /**
     * Holds what the query chain reads back. Configuration step 4 reads getInterName from it, and
     * only query case 32 sets that, so applying depends on the query having reached that step.
     */
    public RouterLanBean lanBean;

    /**
     * Checks fields in a fixed order and shows only the first error: IP empty, IP invalid, mask
     * empty, mask invalid, then the DHCP range when the DHCP switch is on. Every accepted path
     * ends in toNextStep, so nothing is sent while any notice is shown.
     */
    public static void validateInput(BleRouterLanActivity activity){
        String ip = activity.ipAddressEdit.getText().toString();
        if (TextUtils.isEmpty(ip)) {
            // 设备IP长度无效
            activity.showNotice(activity.getString(R.string.msg_ip_length_error), null);
            activity.noticeDialog.show();
        } else if (!StringUtil.isIpAddress(ip)) {
            // 设备IP非法
            activity.showNotice(activity.getString(R.string.msg_ip_illegal), null);
            activity.noticeDialog.show();
        } else {
            String maskStr = activity.maskAddressEdit.getText().toString();
            if (TextUtils.isEmpty(maskStr)) {
                // 子网掩码长度无效
                activity.showNotice(activity.getString(R.string.msg_mask_length_error), null);
                activity.noticeDialog.show();
            } else if (!StringUtil.isMaskAddress(maskStr)) {
                // 子网掩码非法
                activity.showNotice(activity.getString(R.string.msg_mask_illegal), null);
                activity.noticeDialog.show();
            } else if (activity.dhcpSwitch.isOpened()) {
                String minIp = activity.minIpEdit.getText().toString();
                String maxIp = activity.maxIpEdit.getText().toString();
                // With DHCP on, the range may be left out entirely (both fields empty), but a
                // maximum without a minimum is rejected, and so is a minimum without a maximum.
                if (TextUtils.isEmpty(minIp)) {
                    if (!TextUtils.isEmpty(maxIp)) {
                        // 最小IP长度非法
                        activity.showNotice(activity.getString(R.string.msg_min_ip_length_error), null);
                        activity.noticeDialog.show();
                    } else {
                        toNextStep(activity, maskStr);
                    }
                } else {
                    if (!StringUtil.isIpAddress(minIp)) {
                        // 最小IP非法
                        activity.showNotice(activity.getString(R.string.msg_min_ip_illegal), null);
                        activity.noticeDialog.show();
                    } else if (TextUtils.isEmpty(maxIp)) {
                        // 最大IP长度非法，余下的2个都是两个IP的情况
                        activity.showNotice(activity.getString(R.string.msg_max_ip_length_error), null);
                        activity.noticeDialog.show();
                    } else {
                        // Any compareIp result of zero or more rejects the pair, so the minimum
                        // must compare strictly below the maximum.
                        if (!StringUtil.isIpAddress(maxIp) || StringUtil.compareIp(minIp, maxIp) >= 0) {
                            activity.showNotice(activity.getString(R.string.msg_max_ip_illegal), null);
                            activity.noticeDialog.show();
                        } else {
                            toNextStep(activity, maskStr);
                        }
                    }
                }
            } else {
                toNextStep(activity, maskStr);
            }
        }
    }

    /**
     * Applies the rate-limit rules only when the limit switch is on, then opens configuration at
     * step 1 with the same return-and-sys command the query chain starts with.
     */
    private static void toNextStep(BleRouterLanActivity activity, String maskStr){
        if (activity.limitSwitch.isOpened()) {
            int mask = StringUtil.maskToDecimal(maskStr);
            // The value maskToDecimal returns must lie between 22 and 31 inclusive before a limit
            // is allowed.
            if (mask < 22 || mask > 31) {
                activity.showNotice(activity.getString(R.string.msg_msak_limit_22_31), null);
                activity.noticeDialog.show();
            } else {
                String limitStr = activity.limitEdit.getText().toString();
                if (TextUtils.isEmpty(limitStr)) {
                    activity.showNotice(activity.getString(R.string.msg_traffic_limit), null);
                    activity.noticeDialog.show();
                } else {
                    int number = Integer.parseInt(limitStr);
                    // The limit is accepted from 1 to 1000. Step 5 multiplies it by 1000, so the
                    // largest cir sent is 1000000.
                    if (number <= 0 || number > 1000) {
                        activity.showNotice(activity.getString(R.string.msg_traffic_limit_error), null);
                        activity.noticeDialog.show();
                    } else {
                        activity.sendConfig(1, "\nreturn\nsys\n");
                    }
                }
            }
        } else {
            activity.sendConfig(1, "\nreturn\nsys\n");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_router_lan;
    }

    /**
     * Sends with command type 1, which notifyReceivedData routes to parseLanConfig. The step
     * argument names the case that is written to handle the reply.
     */
    public final void queryLanConfig(int step, String cmd) {
        sendCommand(1, cmd, step, getString(R.string.msg_get_lan_config));
    }

    /**
     * Same as queryLanConfig, but command type 2 routes replies to handleConfigReply, and
     * onCommandFailed maps failures to message 100002.
     */
    public final void sendConfig(int step, String cmd) {
        sendCommand(2, cmd, step, getString(R.string.msg_config_updating));
    }

    /**
     * Runs the configuration chain: 1 enters system view, 2 enables DHCP, 3 resets pool lan1, 4
     * writes the pool network and range, 5 sets the interface address and applies or removes the
     * pool, and 6 writes or removes rate limits before posting 100003.
     */
    public final void handleConfigReply(String data) {
        // Cleared on entry so that data arriving before the next send is dropped by
        // notifyReceivedData's guard.
        commandType = -1;
        switch (step) {
            case 1:
                // A reply counts as complete only when it contains "[" and ends with "]". Anything
                // else goes to scheduleTimeout with this step and failure code 100002.
                if (data.contains("[") && data.endsWith("]")){
                    // 修改成功，这里要对DHCP做修改
                    if (dhcpSwitch.isOpened()) {
                        // dhcp开启
                        sendConfig(2, "dhcp enable\n");
                    } else {
                        // With DHCP off, steps 2 and 3 are skipped. Step 4 then receives only the
                        // undo-pool reply and goes straight to writing the interface address.
                        sendConfig(4, "undo dhcp server ip-pool lan1\n");
                    }
                } else {
                    scheduleTimeout(data, 1, 1, 100002);
                }
                break;
            case 2:
                if (data.contains("[") && data.endsWith("]")){
                    // Earlier fragments from joinResponses are prefixed so an error text split
                    // across packets is still found.
                    String contact = joinResponses() + data;
                    if (contact.contains("Unrecognized command")){
                        handler.sendEmptyMessage(100002);
                    } else {
                        // Enters pool lan1 and clears its gateway, range and DNS list so step 4
                        // starts from empty pool settings.
                        sendConfig(3, "dhcp server ip-pool lan1\nundo gateway \nundo address range\nundo dns-list\n");
                    }
                } else {
                    scheduleTimeout(data, 1, 2, 100002);
                }
                break;
            case 3:
                if (data.contains("[") && data.endsWith("]")){
                    String contact = joinResponses() + data;
                    if (contact.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        String ipAddress = ipAddressEdit.getText().toString();
                        String minIp = minIpEdit.getText().toString();
                        String contactDhcp = JsonBodyBuilder.appendAndBuild(
                                StringBuilderHelper.newBuilder("network ", ipAddress, " mask ")
                                        .append(maskAddressEdit.getText().toString())
                                        .append("\ngateway-list ").append(ipAddress).append(" \ndns-list "),
                                ipAddress, "\n");
                        // The range line is added only when a minimum was entered. validateInput
                        // has already required a valid, larger maximum in that case.
                        if (!TextUtils.isEmpty(minIp)) {
                            contactDhcp = contactDhcp + "address range " + minIp + " " + maxIpEdit.getText().toString() + "\n";
                        }
                        sendConfig(4, contactDhcp);
                    }
                } else {
                    scheduleTimeout(data, 1, 3, 100002);
                }
                break;
            case 4:
                if (data.contains("[") && data.endsWith("]")){
                    String contact = joinResponses() + data;
                    // "The start IP" is also treated as failure here, since step 4's reply follows
                    // the pool network and range commands.
                    if (contact.contains("Invalid") || contact.contains("The start IP")
                            || contact.contains("Unrecognized command")){
                        handler.sendEmptyMessage(100002);
                    } else {
                        String ipAddress = ipAddressEdit.getText().toString();
                        String maskAddress = maskAddressEdit.getText().toString();
                        // Uses the interface name found by query case 32 ("vlan 1" or "GE0/0").
                        // The pool is then applied or removed on that interface according to the
                        // DHCP switch.
                        String contactInter = JsonBodyBuilder.appendAndBuild(
                                StringBuilderUtil.newBuilder("inter ").append(lanBean.getInterName())
                                        .append("\nip addr ").append(ipAddress).append(" "),
                                maskAddress, "\ntcp mss 1280\n");
                        if (dhcpSwitch.isOpened()) {
                            sendConfig(5, StringConcatenator.concat(contactInter, "dhcp server apply ip-pool lan1\n"));
                        } else {
                            sendConfig(5, StringConcatenator.concat(contactInter, "undo dhcp server apply ip-pool\n"));
                        }
                    }
                } else {
                    scheduleTimeout(data, 1, 4, 100002);
                }
                break;
            case 5:
                if (data.contains("[") && data.endsWith("]")){
                    String contact = joinResponses() + data;
                    if (contact.contains("Invalid") || contact.contains("Unrecognized command")){
                        handler.sendEmptyMessage(100002);
                    } else {
                        if (limitSwitch.isOpened()) {
                            String ip = ipAddressEdit.getText().toString();
                            int mask = StringUtil.maskToDecimal(maskAddressEdit.getText().toString());
                            int limit = EditTextIntReader.parseEditTextInt(limitEdit);
                            StringBuilder builder = StringBuilderUtil.newBuilder("qos car in ca 1 cir ");
                            // The form value is scaled by 1000 for cir. For example, 50 becomes
                            // cir 50000, and query case 4 divides by 1000 to show 50 again.
                            int cir = limit * 1000;
                            sendConfig(6, builder.append(cir).append("\nqos car out ca 2 cir ").append(cir)
                                    .append("\nquit\nqos ca 1 so su ").append(ip).append(" ").append(mask)
                                    .append(" per sh\nqos ca 2 de su ").append(ip).append(" ").append(mask)
                                    .append(" per- sh\n").toString());
                        } else {
                            // With the limit switch off, both car entries and both classes are
                            // undone on the interface named in lanBean.
                            sendConfig(6, "inter " + lanBean.getInterName() + "\nundo qos car in ca 1\nundo qos car out ca 2\nquit\nundo qos ca 1\nundo qos ca 2\n");
                        }
                    }
                } else {
                    scheduleTimeout(data, 1, 5, 100002);
                }
                break;
            case 6:
                if (data.contains("[") && data.endsWith("]")){
                    // Last step: only "Unrecognized command" counts as failure here, and any other
                    // complete reply reports success through 100003.
                    String contactLimit = joinResponses() + data;
                    if (contactLimit.contains("Unrecognized command")){
                        handler.sendEmptyMessage(100002);
                    } else {
                        handler.sendEmptyMessage(100003);
                    }
                } else {
                    scheduleTimeout(data, 1, 6, 100002);
                }
                break;
            default:
                // 此处不用做其他的操作
                break;
        }
    }

    /**
     * 执行查询设备当前LAN口信息
     */
    public final void parseLanConfig(String data) {
        // Runs the query chain: 1, then 2 (pool), 3 (DHCP state), 31 (rate-limit classes), 32
        // (interface name), then 4 (interface details). Case 2 jumps to 31 when pool lan1 is
        // absent. Incomplete replies go to scheduleTimeout with failure code 100001.
        commandType = -1;
        switch (step){
            case 1:
                // 进入系统视图后查询DHCP的POOL信息
                if (data.contains("[") && data.endsWith("]")){
                    queryLanConfig(2, "dis dhcp server pool lan1\n");
                } else {
                    scheduleTimeout(data, 1, 1, 100001);
                }
                break;
            case 2:
                // 解析DHCP的POOL信息
                if (data.contains("[") && data.endsWith("]")){
                    String contactDhcp = joinResponses() + data;
                    // The range and DHCP state are read only when pool lan1 exists. Otherwise DHCP
                    // is marked off and case 3 is skipped.
                    if (contactDhcp.contains("Pool name: lan1")){
                        // 对这种情况下进行拆分
                        String poolStr = StringUtil.getNeedStr(contactDhcp, "address range ([0-9]+.){3}[0-9]+ to ([0-9]+.){3}[0-9]+");
                        if (poolStr != null){
                            LogUtil.e("dhcp", poolStr);
                            poolStr = poolStr.substring(14, poolStr.length()).trim();
                            // Splitting on "to" gives two parts, which are trimmed to the minimum
                            // and maximum. Any other part count leaves lanBean's range unchanged.
                            String[] rangeStr = poolStr.split("to");
                            if (rangeStr != null && rangeStr.length == 2){
                                String minIp = rangeStr[0].trim();
                                LogUtil.e("dhcp", minIp);
                                String maxIp = rangeStr[1].trim();
                                LogUtil.e("dhcp", maxIp);
                                lanBean.setMinIpAddress(minIp);
                                lanBean.setMaxIpAddress(maxIp);
                            }
                        }
                        queryLanConfig(3, "dis curr | in \"dhcp enab\"\n");
                    } else {
                        // 没有lan1地址池
                        lanBean.setDhcpState(false);
                        queryLanConfig(31, "dis curr | in \"qos carl\"\n");
                    }
                }  else {
                    scheduleTimeout(data, 1, 2, 100001);
                }
                break;
            case 3:
                if (data.contains("[") && data.endsWith("]")){
                    String contactState = joinResponses() + data;
                    if (contactState.contains("dhcp enable")){
                        lanBean.setDhcpState(true);
                    } else {
                        lanBean.setDhcpState(false);
                    }
                    queryLanConfig(31, "dis curr | in \"qos carl\"\n");
                } else {
                    scheduleTimeout(data, 1, 3, 100001);
                }
                break;
            case 31:
                if (data.contains("[") && data.endsWith("]")){
                    String contactLimit = joinResponses() + data;
                    boolean limitValue = false;
                    // Both class markers must appear for the limit to count as on. Case 4
                    // additionally requires the car lines on the interface.
                    if (contactLimit.contains("qos carl 1 source") && contactLimit.contains("qos carl 2 destination")) {
                        limitValue = true;
                    }
                    lanBean.setRateLimitState(limitValue);
                    queryLanConfig(32, "dis inter vlan 1\n");
                } else {
                    scheduleTimeout(data, 1, 31, 100001);
                }
                break;
            case 32:
                if (data.contains("[") && data.endsWith("]")){
                    String contactInter = joinResponses() + data;
                    // A "Wrong parameter" reply to the vlan 1 display selects "GE0/0" as the LAN
                    // interface; any other complete reply selects "vlan 1".
                    if (contactInter.contains("Wrong parameter")){
                        lanBean.setInterName("GE0/0");
                    } else {
                        lanBean.setInterName("vlan 1");
                    }
                    queryLanConfig(4, StringBuilderUtil.newBuilder("inter ").append(lanBean.getInterName()).append("\ndis this\n").toString());
                } else {
                    scheduleTimeout(data, 1, 32, 100001);
                }
                break;
            case 4:
                if (data.contains("[") && data.endsWith("]")){
                    String contactLAN = joinResponses() + data;
                    if (contactLAN.contains("Unrecognized command")){
                        handler.sendEmptyMessage(100001);
                    } else {

                        String ipStr = StringUtil.getNeedStr(contactLAN, "ip address ([0-9]+.){3}[0-9]+ ([0-9]+.){3}[0-9]+");
                        if (ipStr != null) {
                            LogUtil.e("static", ipStr);
                            ipStr = ipStr.substring(11, ipStr.length()).trim();
                            String[] rangeStr = ipStr.split(" ");
                            if (rangeStr != null && rangeStr.length == 2) {
                                String ipAddress = rangeStr[0].trim();
                                lanBean.setIpAddress(ipAddress);
                                LogUtil.e("static", ipAddress);
                                String maskAddress = rangeStr[1].trim();
                                LogUtil.e("static", maskAddress);
                                lanBean.setMaskAddress(maskAddress);
                            }
                        }
                        boolean limitValue = false;
                        // The limit is shown as on only if case 31 found both classes and this
                        // interface output has both inbound and outbound car lines. The result
                        // overwrites the earlier state at the end of this case.
                        if (lanBean.isRateLimitState() && contactLAN.contains("qos car inbound") && contactLAN.contains("qos car outbound")){
                            limitValue = true;
                        }
                        if (limitValue){
                            String cri = StringUtil.getNeedStr(contactLAN, "cir [0-9]+");
                            if (!TextUtils.isEmpty(cri)){
                                try {
                                    // Removes the 4-character "cir " prefix and converts the rest
                                    // back to the form's unit. For example, "cir 50000" gives 50.
                                    // Parse errors are caught here, so the query still completes.
                                    cri = cri.substring(4, cri.length());
                                    if (!TextUtils.isEmpty(cri)){
                                        int number = Integer.parseInt(cri);
                                        number = number /1000;
                                        limitEdit.setText("" + number);
                                    }
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        lanBean.setRateLimitState(limitValue);
                        handler.sendEmptyMessage(100000);
                    }
                } else {
                    scheduleTimeout(data, 1, 4, 100001);
                }
                break;
            default:
                // 无需其他操作
                break;
        }
    }


    @Override
    public final void onDeviceReady() {
        // Assigned before delegating to the base implementation.
        bleManager.packetMode = 3;
        super.onDeviceReady();
    }

    @Override
    public final void onCommandFailed() {
        // Maps the command type in progress to its failure message: 1 gives the query failure
        // prompt, and 2 gives the configuration failure prompt. Other values are ignored.
        switch (commandType){
            case 1:
                handler.sendEmptyMessage(100001);
                break;
            case 2:
                handler.sendEmptyMessage(100002);
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Each message ends the current exchange. The type is cleared and the loading and notice
        // views are closed before the outcome is shown.
        commandType = -1;
        hideLoading();
        dismissNotice();
        switch (msg.what){
            case 100000:
                BaseActivity.setTextSafe(ipAddressEdit, lanBean.getIpAddress());
                BaseActivity.setTextSafe(maskAddressEdit, lanBean.getMaskAddress());
                BaseActivity.setTextSafe(minIpEdit, lanBean.getMinIpAddress());
                BaseActivity.setTextSafe(maxIpEdit, lanBean.getMaxIpAddress());
                dhcpSwitch.setOpened(lanBean.isDhcpState());
                // With DHCP off, the range is shown as read-only text copied from the edits just
                // filled, so the device values stay visible.
                if (lanBean.isDhcpState()) {
                    minIpEdit.setVisibility(View.VISIBLE);
                    minIpText.setVisibility(View.GONE);
                    maxIpEdit.setVisibility(View.VISIBLE);
                    maxIpText.setVisibility(View.GONE);
                } else {
                    minIpText.setText(minIpEdit.getText().toString());
                    minIpEdit.setVisibility(View.GONE);
                    minIpText.setVisibility(View.VISIBLE);
                    maxIpText.setText(maxIpEdit.getText().toString());
                    maxIpEdit.setVisibility(View.GONE);
                    maxIpText.setVisibility(View.VISIBLE);
                }
                limitSwitch.setOpened(lanBean.isRateLimitState());
                if (lanBean.isRateLimitState()) {
                    limitEdit.setVisibility(View.VISIBLE);
                    limitText.setVisibility(View.GONE);
                } else {
                    // When there is no stored limit, the allowed range "1~1000" is shown as the
                    // placeholder text.
                    String limitStr = limitEdit.getText().toString();
                    if (TextUtils.isEmpty(limitStr)){
                        limitText.setText("1~1000");
                    } else {
                        limitText.setText(limitStr);
                    }
                    limitEdit.setVisibility(View.GONE);
                    limitText.setVisibility(View.VISIBLE);
                }
                break;
            case 100001:
                // 获取失败
                showNoticeWithCancel(getString(R.string.msg_get_lan_config_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts the whole query chain from step 1.
                        queryLanConfig(1, "\nreturn\nsys\n");
                    }
                }, true, null);
                noticeDialog.show();
                break;
            case 100003:
                //修改成功
                showNotice(getString(R.string.msg_config_success), null);
                noticeDialog.show();
                break;
            case 100002:
                // 修改失败
                showNoticeWithCancel(getString(R.string.msg_config_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry resends the configuration from step 1 using whatever the form
                        // holds now.
                        sendConfig(1, "\nreturn\nsys\n");
                    }
                }, true, null);
                noticeDialog.show();
                break;
            default:
                break;
        }
        // Always reports the message as handled, including unknown codes.
        return true;
    }

    @Override
    public final void notifyReceivedData(String data) {
        super.notifyReceivedData(data);
        // Data is handled only while a command is in flight. Each handler sets commandType to -1
        // on entry, so stray data between commands is dropped after the base class sees it.
        if (commandType <= 0) {
            return;
        }
        try {
            // A null reply is turned into an exception so it takes the same onCommandFailed path
            // as a parse error.
            if (data == null){
                throw new NullPointerException(getString(R.string.exception_recieve_nothing));
            }
            switch (commandType){
                case 1:
                    parseLanConfig(data);
                    break;
                case 2:
                    handleConfigReply(data);
                    break;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            onCommandFailed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device extra is required. Without it the activity finishes before any view is wired
        // or any command is sent.
        device = (BleDeviceBean) getIntent().getParcelableExtra("device");
        if(device == null){
            finish();
            return;
        }
        lanBean = new RouterLanBean();
        setTitleWithBack(getString(R.string.activity_ble_router_lan_title));
        ipAddressEdit = (EditText)findViewById(R.id.ip_address);
        ipAddressEdit.addTextChangedListener(new IpAddressWatcher());
        maskAddressEdit = (EditText)findViewById(R.id.mask_address);
        maskAddressEdit.addTextChangedListener(new IpAddressWatcher());

        minIpText = (TextView) findViewById(R.id.min_ip_address_text);
        minIpEdit = (EditText)findViewById(R.id.min_ip_address);
        minIpEdit.addTextChangedListener(new IpAddressWatcher());
        maxIpText = (TextView) findViewById(R.id.max_ip_address_text);
        maxIpEdit = (EditText)findViewById(R.id.max_ip_address);
        maxIpEdit.addTextChangedListener(new IpAddressWatcher());
        limitText = (TextView) findViewById(R.id.intelligent_limit_text);
        limitEdit = (EditText)findViewById(R.id.intelligent_limit);

        dhcpSwitch = (SwitchView)findViewById(R.id.dhcp_switch);
        limitSwitch = (SwitchView)findViewById(R.id.intelligent_limit_switch);

        dhcpSwitch.setOnStateChangedListener(new LanSwitchListener(this));
        limitSwitch.setOnStateChangedListener(new LanRangeSwitchListener(this));
        findViewById(R.id.config_update).setOnClickListener(new LanApplyClickListener(this));
        // The query starts as soon as the views are wired, so the form is filled from the device
        // without user action.
        queryLanConfig(1, "\nreturn\nsys\n");
    }
}
