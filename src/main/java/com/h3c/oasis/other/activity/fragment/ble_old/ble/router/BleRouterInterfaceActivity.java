/*
 * Shows the network configuration of one router interface by sending command text through the base
 * communication activity and scraping the text replies. On start it fetches the interface list,
 * selects the first entry and then walks a multi-step command chain for that interface, choosing
 * each next command from what the previous reply contained. notifyReceivedData routes each reply
 * by commandType to parseInterfaceList or parseInterfaceConfig, which switch on step; their
 * outcomes are posted as handler codes that handleMessage turns into UI updates or retry dialogs.
 * Parsed rows are staged in pendingItems and copied into the adapter's displayItems only when a
 * chain finishes, so a failed chain never shows half its rows. Editing happens in
 * BleRouterWlanActivity, whose result is folded back in onActivityResult before the configuration
 * is read again.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.router;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDisplayConfigBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.RouterInterfaceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;
import com.h3c.oasis.other.ui.wheelview.WheelView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fenbevel.adapter3.BleDisplayConfigAdapter;
import fenbevel.format.InterfaceDialogDismissListener;
import fenbevel.format.InterfaceSelectListener;
import fenbevel.format.TextConcatHelper;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.popup.PopupWindowUtil;

/**
 * Also acts as the click listener for the interface name, the interface selector and the config
 * update button, all dispatched in onClick.
 */
public class BleRouterInterfaceActivity extends BleBaseCommunicationAvtivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    public View contentRoot;
    public TextView interfaceNameText;

    public PopupWindow interfacePopup;
    public WheelView interfaceWheel;
    public ArrayList<RouterInterfaceBean> interfaceList;
    /**
     * Names shown in the wheel, filled from interfaceList in the same order by case 10002, so a
     * wheel position is also an index into interfaceList.
     */
    public ArrayList interfaceNames;
    /**
     * Wheel position of selectedInterface; onClick restores the wheel to it before showing the
     * picker, and case 10002 resets it to 0.
     */
    public int selectedIndex;
    /**
     * The interface being read or shown; null until the list loads and again after a list failure,
     * which is why the refresh and update buttons check it first. The parsing steps write scraped
     * values straight into it.
     */
    public RouterInterfaceBean selectedInterface;
    public ListView configInfoList;
    public BleDisplayConfigAdapter configAdapter;
    /**
     * Backing list of configAdapter; it is only replaced wholesale, in case 10004 and in
     * onActivityResult, and each replacement is followed by notifyDataSetChanged.
     */
    public ArrayList displayItems;
    /**
     * Staging list the parsing steps fill while a command chain runs; it is cleared at the start
     * of each mode branch and on failure, and moved into displayItems when the chain ends.
     */
    public ArrayList pendingItems;
    /**
     * Refresh button in the title bar; disabled while a configuration read is in flight (case
     * 20001) and re-enabled on success or failure.
     */
    public ImageView operateImage;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_router_interface;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a device extra there is nothing to talk to, so the activity closes before any
        // view setup or command is sent.
        device = getIntent().getParcelableExtra("device");
        if (device == null) {
            finish();
            return;
        }

        setTitleWithBack(this.getString(R.string.activity_ble_router_interface_title));
        operateImage = (ImageView) findViewById(R.id.image_operate);
        operateImage.setVisibility(View.VISIBLE);
        // Refreshing needs a selected interface; without one the user is told to pick one,
        // otherwise case 20001 reads the current interface's configuration again.
        operateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedInterface == null) {
                    showNotice(getString(R.string.msg_please_select_interface), null);
                    noticeDialog.show();
                }else {
                    handler.sendEmptyMessage(20001);
                }
            }
        });
        operateImage.setImageResource(R.mipmap.refresh);
        this.contentRoot = this.findViewById(R.id.content_root);
        View contentView = View.inflate(this, R.layout.popu_interface_list_router, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the picker spans the screen width and
        // wraps its height; true makes the popup focusable.
        this.interfacePopup = new PopupWindow(contentView, -1, -2, true);
        View titleView = contentView.findViewById(R.id.cancel);
        // Cancel and confirm in the picker are handled by separate listener objects that each
        // receive this activity.
        titleView.setOnClickListener(new InterfaceDialogDismissListener(this));
        titleView = contentView.findViewById(R.id.sure);
        titleView.setOnClickListener(new InterfaceSelectListener(this));
        this.interfaceWheel = (WheelView) contentView.findViewById(R.id.interface_list);
        this.interfaceList = new ArrayList();
        this.interfaceNames = new ArrayList();
        // The wheel starts empty at position 0; names are added to interfaceNames once the list
        // reply is parsed.
        this.interfaceWheel.setItems(this.interfaceNames, 0);
        PopupWindowUtil.setBackgroundColor(-1, this.interfacePopup);
        this.interfacePopup.setAnimationStyle(R.style.popu_animation);
        this.interfaceNameText = (TextView) this.findViewById(R.id.interface_name);
        this.interfaceNameText.setOnClickListener(this);
        this.findViewById(R.id.interface_select).setOnClickListener(this);
        this.findViewById(R.id.config_update).setOnClickListener(this);
        this.configInfoList = (ListView) this.findViewById(R.id.interface_config_info_list);
        // Both row lists exist before the adapter is attached and before the first command is
        // sent, so no handler case sees them null.
        this.displayItems = new ArrayList();
        this.pendingItems = new ArrayList();
        this.configAdapter = new BleDisplayConfigAdapter(this, this.displayItems);
        this.configInfoList.setAdapter(this.configAdapter);
        // Starts the interface-list chain at step 1; its reply comes back through
        // notifyReceivedData as commandType 1.
        sendCommand(1, "\nreturn\nsys\n", 1, getString(R.string.msg_get_ge_list));
    }

    /**
     * Shorthand for the configuration chain: passes 2 as the first argument, the value
     * notifyReceivedData routes to parseInterfaceConfig, and the caller's type as the third, which
     * matches the step cases there. For example sendCommand(3, "dis this") sends that text as step
     * 3 of the configuration chain.
     */
    public final void sendCommand(int type, String command) {
        sendCommand(2, command, type, this.getString(R.string.msg_get_ge_config));
    }

    @Override
    public final void onDeviceReady() {
        // Both fields are set before the base handler runs, so it already sees them when it
        // handles the ready device.
        bleManager.packetMode = 2;
        autoConnect = true;
        super.onDeviceReady();
    }

    @Override
    public final void onCommandFailed() {
        // A failed send is reported against the chain it belonged to: list failures post 10003 and
        // everything else posts 10005, the same split notifyReceivedData uses for parse errors.
        if (commandType == 1) {
            handler.sendEmptyMessage(10003);
            return;
        }
        handler.sendEmptyMessage(10005);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Every handled message ends the current exchange; with commandType at -1,
        // notifyReceivedData ignores incoming data until commandType is 1 or more again.
        commandType = -1;
        switch (msg.what) {
            // List fetch failed: the selection and both list copies are dropped so onClick and the
            // refresh button treat the list as not loaded, and the retry button restarts the list
            // chain from step 1.
            case 10003:
                hideLoading();
                this.selectedInterface = null;
                this.interfaceList.clear();
                this.interfaceNames.clear();
                this.showNoticeWithCancel(this.getString(R.string.msg_get_ge_list_failure), new View.OnClickListener() {
                    public void onClick(View v) {
                        BleRouterInterfaceActivity.this.sendCommand(1, "\nreturn\nsys\n", 1, BleRouterInterfaceActivity.this.getString(R.string.msg_get_ge_list));
                    }
                }, true, null);
                this.noticeDialog.show();
                break;
            // List parsed: names are appended in list order, the first interface becomes the
            // selection and its configuration read starts via 20001. interfaceList is non-empty
            // here because parseInterfaceList posts 10003 instead when it found no names.
            case 10002:
                for (RouterInterfaceBean bean : this.interfaceList) {
                    this.interfaceNames.add(bean.getInterfaceName());
                }

                this.selectedIndex = 0;
                this.selectedInterface = this.interfaceList.get(0);
                this.interfaceNameText.setText(this.selectedInterface.getInterfaceName());
                this.handler.sendEmptyMessage(20001);
                break;
            // Starts a configuration read for the selected interface at step 1 and disables
            // refresh until 10004 or 10005 re-enables it, so that button cannot start a second
            // read on top of a running one.
            case 20001:
                this.interfaceNameText.setText(this.selectedInterface.getInterfaceName());
                this.sendCommand(1, "\nreturn\nsys\n");
                this.operateImage.setEnabled(false);
                break;
            // Configuration read failed: staged rows are discarded, the rows already shown stay in
            // place, and the retry button restarts the configuration chain from step 1.
            case 10005:
                this.hideLoading();
                this.operateImage.setEnabled(true);
                this.pendingItems.clear();
                this.showNoticeWithCancel(this.getString(R.string.msg_get_ge_config_failure), new View.OnClickListener() {
                    public void onClick(View v) {
                        BleRouterInterfaceActivity.this.sendCommand(1, "\nreturn\nsys\n");
                    }
                }, true, null);
                this.noticeDialog.show();
                break;
            // Configuration read finished: the staged rows replace the shown rows in one go and
            // the staging list is emptied for the next read.
            case 10004:
                this.hideLoading();
                this.operateImage.setEnabled(true);
                this.displayItems.clear();
                displayItems.addAll(pendingItems);
                this.pendingItems.clear();
                this.configAdapter.notifyDataSetChanged();
        }

        // Returns true for every code, including codes no case handles.
        return true;
    }

    @Override
    public final void notifyReceivedData(String data) {
        super.notifyReceivedData(data);
        // Only replies to a pending command are parsed; commandType 1 is the list chain and 2 the
        // configuration chain.
        if (commandType >= 1) {
            try {
                if (data == null) {
                    // A null reply is turned into an exception so it takes the same failure path
                    // as a parse error below.
                    throw new NullPointerException(getString(R.string.exception_recieve_nothing));
                }
                switch (commandType) {
                    case 2:
                        parseInterfaceConfig(data);
                        break;
                    case 1:
                        parseInterfaceList(data);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (commandType == 1) {
                    handler.sendEmptyMessage(10003);
                } else {
                    handler.sendEmptyMessage(10005);
                }
            }
        }
    }

    /**
     * Two-step list chain: step 1 only waits for the prompt after the initial command text, then
     * sends the brief interface display as step 2. A chunk counts as complete only when it
     * contains '[' and ends with ']'; anything else goes to scheduleTimeout with this chain's
     * type, the current step and 10003 as the failure code.
     */
    public final void parseInterfaceList(String value) {
        // Cleared first so notifyReceivedData parses no further data until commandType is set to 1
        // or more again.
        commandType = -1;
        switch (step) {
            case 1:
                if (value.contains("[") && value.endsWith("]")) {
                    sendCommand(1, "display inter brief\n", 2, getString(R.string.msg_get_ge_list));

                } else {
                    scheduleTimeout(value, 1, 1, 10003);
                }
                break;
            case 2:
                if (value.contains("[") && value.endsWith("]")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // The text from joinResponses() is put in front of the final chunk, so the
                    // whole reply is scanned and not only its last piece.
                    stringBuilder.append(joinResponses() + value);
                    String all = stringBuilder.toString();
                    // Everything from the first 'bridge mode' onward is cut off, so names printed
                    // after that text are never listed.
                    if (all.contains("bridge mode")) {
                        all = all.substring(0, all.indexOf("bridge mode"));
                    }
                    String[] split = all.split(" ");
                    LogUtil.e("GE", split.length + "");
                    // Each space-separated token is tested with find(), so a name inside a longer
                    // token still counts: 'GE1/0/1', 'XGE1/0/49' and 'Eth0/1' each yield
                    // themselves. Tokens are taken in reply order and every match adds a new bean,
                    // so a name printed twice is listed twice.
                    Pattern pattern = Pattern.compile("((([xX]?GE)|(Eth))[0-9/]+)");
                    for (String s : split) {
                        Matcher matcher = pattern.matcher(s);
                        if (matcher.find()) {
                            RouterInterfaceBean bean = new RouterInterfaceBean();
                            String group = matcher.group();
                            LogUtil.e("GE", group);
                            bean.setInterfaceName(group);
                            interfaceList.add(bean);
                        }
                    }

                    // An empty result is treated as a failure so case 10002 can always take entry
                    // 0.
                    if (interfaceList.size() > 0) {
                        handler.sendEmptyMessage(10002);
                    } else {
                        handler.sendEmptyMessage(10003);
                    }
                } else {
                    scheduleTimeout(value, 1, 2, 10003);
                }
                break;
        }
    }

    /**
     * Configuration chain for selectedInterface, advancing one step per complete reply: 1 waits
     * for the prompt and enters the interface view, 2 checks that worked and asks for the view's
     * settings, 3 decides the addressing mode and branches to 4 (DHCP), 5 (PPPoE) or 6 then 7
     * (static), each path ending in 10004. Incomplete chunks go to scheduleTimeout with this
     * chain's type, the current step and 10005.
     */
    public final void parseInterfaceConfig(String value) {
        commandType = -1;
        switch (step) {
            case 1:
                if (value.contains("[") && value.endsWith("]")) {
                    sendCommand(2, StringBuilderUtil.startBuilder("inter ").append(selectedInterface.getInterfaceName()).append("\n").toString());
                } else {
                    scheduleTimeout(value, 2, 1, 10005);
                }
                break;
            case 2:
                if (value.contains("[") && value.endsWith("]")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(joinResponses() + value);
                    String all = stringBuilder.toString();
                    // An error reply to entering the interface view ends the chain before any
                    // settings are read.
                    if (BleBaseActivity.isErrorMessage(all)) {
                        handler.sendEmptyMessage(10005);
                        return;
                    }
                    sendCommand(3, "dis this\n");
                } else {
                    scheduleTimeout(value, 2, 2, 10005);
                }
                break;
            case 3:
                if (value.contains("[") && value.endsWith("]")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(joinResponses() + value);
                    String all = stringBuilder.toString();
                    if (BleBaseActivity.isErrorMessage(all)) {
                        handler.sendEmptyMessage(10005);
                        return;
                    }

                    // NAT state depends only on whether this text appears anywhere in the
                    // settings.
                    if (all.contains("nat outbound")) {
                        selectedInterface.setNatState(true);
                    } else {
                        selectedInterface.setNatState(false);
                    }
                    // The physical interface name comes from the settings header: 'interface
                    // GigabitEthernet1/0/1' gives 'GigabitEthernet1/0/1' once the 'interface '
                    // prefix is removed, and step 6 later uses it to find the static route.
                    String ge = StringUtil.getNeedStr(all, "interface [A-Za-z-]*(Gigabit)?Ethernet[0-9/]+");
                    if (!TextUtils.isEmpty(ge)) {
                        String group = ge.substring("interface ".length());
                        LogUtil.e("GE", group);
                        selectedInterface.setRealInterfaceName(group);
                    }

                    // The order of checks decides the mode: any 'ip address' text wins over
                    // 'pppoe-client', and 'dhcp-alloc' alongside it marks DHCP (type 2) rather
                    // than static (type 3). Neither text means no configuration (type 0).
                    if (all.contains("ip address")) {
                        if (all.contains("dhcp-alloc")) {
                            selectedInterface.setConfigType(2);
                            // The DHCP client display is requested as step 4, which builds all of
                            // its rows itself.
                            sendCommand(4, "dis dhcp cli ver inter " + selectedInterface.getInterfaceName() + "\n");
                        } else {
                            selectedInterface.setConfigType(3);
                            // Static rows are staged here and extended by steps 6 and 7, so the
                            // list is cleared only at the start of this branch.
                            pendingItems.clear();
                            this.pendingItems.add(new BleDisplayConfigBean(this.getString(R.string.network_mode), this.getString(R.string.ble_msg_network_type_static_ip)));
                            String ipAddress = StringUtil.getNeedStr(all, "ip address ([0-9]+.){3}[0-9]+ ([0-9]+.){3}[0-9]+");
                            if (ipAddress != null) {
                                LogUtil.e("static", ipAddress);
                                ipAddress = ipAddress.substring(11, ipAddress.length());
                                ipAddress = ipAddress.trim();
                                String[] split = ipAddress.split(" ");
                                if (split != null && split.length == 2) {
                                    BleDisplayConfigBean infoIP = new BleDisplayConfigBean();
                                    BleDisplayConfigBean infoMask = new BleDisplayConfigBean();
                                    infoIP.setTitle(this.getString(R.string.ip_address));
                                    infoMask.setTitle(this.getString(R.string.mask_address));
                                    LogUtil.e("static", split[0].trim());
                                    selectedInterface.setIpAddress(split[0].trim());
                                    infoIP.setValue(split[0].trim());
                                    LogUtil.e("static", split[1].trim());
                                    selectedInterface.setMaskAddress(split[1].trim());
                                    infoMask.setValue(split[1].trim());
                                    this.pendingItems.add(infoIP);
                                    this.pendingItems.add(infoMask);
                                }
                            }
                            // The static path moves on to step 6 whether or not an address was
                            // found.
                            sendCommand(6, "dis curr | in 0.0.0.0\n");
                        }
                    } else if (all.contains("pppoe-client")) {
                        // Type 1 sends several lines as one step 5 command: enter the dialer view,
                        // show its user line, show its Internet address and list DNS servers; step
                        // 5 parses all of them from one joined reply.
                        selectedInterface.setConfigType(1);
                        // The dialer number is the last part of the interface name, or 0
                        sendCommand(5, new StringBuilder().append("inter Dialer ").append(selectedInterface.getInterfaceName().split("/").length > 1 ? selectedInterface.getInterfaceName().split("/")[selectedInterface.getInterfaceName().split("/").length - 1] : "0").append("\ndis this | in user\ndis inter Dialer ").append(selectedInterface.getInterfaceName().split("/").length > 1 ? selectedInterface.getInterfaceName().split("/")[selectedInterface.getInterfaceName().split("/").length - 1] : "0").append(" | in \"Internet address\"\ndis dns server\n").toString());
                    } else {
                        // No recognised mode: a single 'no config' row is staged and published at
                        // once.
                        selectedInterface.setConfigType(0);
                        pendingItems.clear();
                        this.pendingItems.add(new BleDisplayConfigBean(this.getString(R.string.network_mode), this.getString(R.string.no_config)));
                        handler.sendEmptyMessage(10004);
                    }
                } else {
                    scheduleTimeout(value, 2, 3, 10005);
                }
                break;
            case 4:
                if (value.contains("[") && value.endsWith("]")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(joinResponses() + value);
                    String all = stringBuilder.toString();
                    // DHCP rows are rebuilt from scratch; the address pair, default router and DNS
                    // server are each added only if their pattern matched, so a missing line just
                    // leaves its row out.
                    pendingItems.clear();
                    this.pendingItems.add(new BleDisplayConfigBean(this.getString(R.string.network_mode), this.getString(R.string.ble_msg_network_type_dhcp)));
                    String[] split;
                    String ipAddress = StringUtil.getNeedStr(all, "Allocated IP: ([0-9]+.){3}[0-9]+ ([0-9]+.){3}[0-9]+");
                    if (ipAddress != null) {
                        LogUtil.e("dhcp", ipAddress);
                        ipAddress = ipAddress.substring("Allocated IP: ".length(), ipAddress.length());
                        ipAddress = ipAddress.trim();

                        split = ipAddress.split(" ");
                        if (split != null && split.length == 2) {
                            BleDisplayConfigBean infoIP = new BleDisplayConfigBean();
                            BleDisplayConfigBean infoMask = new BleDisplayConfigBean();
                            infoIP.setTitle(this.getString(R.string.ip_address));
                            infoMask.setTitle(this.getString(R.string.mask_address));
                            LogUtil.e("dhcp", split[0].trim());
                            selectedInterface.setIpAddress(split[0].trim());
                            infoIP.setValue(split[0].trim());
                            LogUtil.e("dhcp", split[1].trim());
                            selectedInterface.setMaskAddress(split[1].trim());
                            infoMask.setValue(split[1].trim());
                            this.pendingItems.add(infoIP);
                            this.pendingItems.add(infoMask);
                        }
                    }

                    // The same variable is reused for the router and DNS lookups; each pattern
                    // ends at a single dotted address.
                    ipAddress = StringUtil.getNeedStr(all, "Default router: ([0-9]+.){3}[0-9]+");
                    if (ipAddress != null) {
                        LogUtil.e("dhcp", ipAddress);
                        ipAddress = ipAddress.substring("Default router: ".length(), ipAddress.length());
                        ipAddress = ipAddress.trim();
                        LogUtil.e("dhcp", ipAddress);
                        selectedInterface.setGatewayAddress(ipAddress);
                        BleDisplayConfigBean infoGateway = new BleDisplayConfigBean();
                        infoGateway.setTitle(this.getString(R.string.gateway_address));
                        infoGateway.setValue(ipAddress);
                        this.pendingItems.add(infoGateway);
                    }

                    ipAddress = StringUtil.getNeedStr(all, "DNS servers: ([0-9]+.){3}[0-9]+");
                    if (ipAddress != null) {
                        LogUtil.e("dhcp", ipAddress);
                        ipAddress = ipAddress.substring("DNS servers: ".length(), ipAddress.length());
                        ipAddress = ipAddress.trim();
                        LogUtil.e("dhcp", ipAddress);
                        selectedInterface.setDnsAddress(ipAddress);
                        BleDisplayConfigBean infoDns = new BleDisplayConfigBean();
                        infoDns.setTitle(this.getString(R.string.dns_address));
                        infoDns.setValue(ipAddress);
                        this.pendingItems.add(infoDns);
                    }

                    handler.sendEmptyMessage(10004);
                } else {
                    scheduleTimeout(value, 2, 4, 10005);
                }
                break;
            case 5:
                if (value.contains("[") && value.endsWith("]")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(joinResponses() + value);
                    String all = stringBuilder.toString();
                    // PPPoE rows: account, address with a mask expanded from its prefix length,
                    // and DNS, each added only when found.
                    pendingItems.clear();
                    this.pendingItems.add(new BleDisplayConfigBean(this.getString(R.string.network_mode), this.getString(R.string.ble_msg_network_type_pppoe)));
                    String psw = StringUtil.getNeedStr(all, "local-user ([A-Z0-9a-z!@#$%^&*.~/\\{\\}|()'\"?><,.`\\+-=_\\[\\]:;]+) password");
                    if (psw != null) {
                        // The 9 trailing characters removed are ' password', so 'local-user user1
                        // password' gives 'user1'.
                        psw = psw.substring("local-user ".length(), psw.length() - 9);
                        psw = psw.trim();
                        selectedInterface.setPppoeAccount(psw);
                        BleDisplayConfigBean pswInfo = new BleDisplayConfigBean();
                        pswInfo.setTitle(this.getString(R.string.pppoe_account));
                        pswInfo.setValue(psw);
                        pendingItems.add(pswInfo);
                        LogUtil.e("pppoe", psw);
                    }
                    String ipAddress = StringUtil.getNeedStr(all, "Internet address: ([0-9]+.){3}[0-9]+/[0-9]+");
                    if (ipAddress != null) {
                        LogUtil.e("pppoe", ipAddress);
                        ipAddress = ipAddress.substring("Internet address: ".length(), ipAddress.length());
                        String[] split = ipAddress.split("/");

                        if (split != null && split.length == 2) {
                            LogUtil.e("pppoe", split[0]);
                            LogUtil.e("pppoe", split[1]);
                            BleDisplayConfigBean infoIP = new BleDisplayConfigBean();
                            BleDisplayConfigBean infoMask = new BleDisplayConfigBean();
                            selectedInterface.setIpAddress(split[0]);
                            infoIP.setTitle(this.getString(R.string.ip_address));
                            infoIP.setValue(split[0]);
                            // The stored mask keeps the prefix length as text, while the displayed
                            // row gets the dotted form built below.
                            selectedInterface.setMaskAddress(split[1]);
                            infoMask.setTitle(this.getString(R.string.mask_address));
                            // Expand the prefix length into a dotted netmask
                            int digit = Integer.parseInt(split[1]);
                            String mask = "";
                            if (digit <= 8) {
                                mask = prefixLengthToOctet(digit) + ".0.0.0";
                            } else if (digit <= 16) {
                                mask = StringBuilderUtil.startBuilder("255.").append(prefixLengthToOctet(digit - 8)).append(".0.0").toString();
                            } else if (digit <= 24) {
                                mask = StringBuilderUtil.startBuilder("255.255.").append(prefixLengthToOctet(digit - 16)).append(".0").toString();
                            } else if (digit <= 32) {
                                mask = StringBuilderUtil.startBuilder("255.255.255.").append(prefixLengthToOctet(digit - 24)).toString();
                            }
                            LogUtil.e("mask", mask);
                            infoMask.setValue(mask);
                            pendingItems.add(infoIP);
                            pendingItems.add(infoMask);
                        }
                    }

                    // The DNS line is found by its leading digits and spaces and a 'D' column,
                    // then the address alone is cut out of that match with a second pattern.
                    ipAddress = StringUtil.getNeedStr(all, "[0-9 ]+D[ ]+([0-9]+.){3}[0-9]+");
                    if (ipAddress != null) {
                        LogUtil.e("pppoe", ipAddress);
                        ipAddress = StringUtil.getNeedStr(ipAddress, "([0-9]+.){3}[0-9]+");
                        selectedInterface.setDnsAddress(ipAddress);
                        BleDisplayConfigBean dnsInfo = new BleDisplayConfigBean();
                        dnsInfo.setTitle(this.getString(R.string.dns_address));
                        dnsInfo.setValue(ipAddress);
                        pendingItems.add(dnsInfo);
                    }

                    handler.sendEmptyMessage(10004);
                } else {
                    scheduleTimeout(value, 2, 5, 10005);
                }
                break;

            case 6:
                if (value.contains("[") && value.endsWith("]")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(joinResponses() + value);
                    String all = stringBuilder.toString();

                    if (all.contains("ip route-static")) {
                        String gateway = selectedInterface.getRealInterfaceName();
                        if (TextUtils.isEmpty(gateway)) {
                            gateway = "0.0.0.0 0";
                        }
                        String ipAddress = StringUtil.getNeedStr(all, gateway + " " + "([0-9]+.){3}[0-9]+");

                        if (!TextUtils.isEmpty(ipAddress)) {
                            BleDisplayConfigBean infoGateway = new BleDisplayConfigBean();
                            infoGateway.setTitle(this.getString(R.string.gateway_address));
                            ipAddress = ipAddress.substring(gateway.length()).trim();
                            LogUtil.e("static", ipAddress);
                            selectedInterface.setGatewayAddress(ipAddress);
                            infoGateway.setValue(ipAddress);
                            this.pendingItems.add(infoGateway);
                        }
                    }
                    // Step 7 follows whether or not a gateway was found, so the DNS lookup always
                    // runs on the static path.
                    sendCommand(7, "dis cur | in \"dns serv\"\n");
                } else {
                    scheduleTimeout(value, 2, 6, 10005);
                }
                break;

            case 7:
                if (value.contains("[") && value.endsWith("]")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(joinResponses() + value);
                    String all = stringBuilder.toString();
                    // A 'dns server <address>' match supplies the DNS row; without one the rows
                    // staged so far are published with no DNS entry.
                    if (all.trim().contains("dns server")) {
                        String ipAddress = StringUtil.getNeedStr(all, "dns server ([0-9]+.){3}[0-9]+");
                        if (ipAddress != null) {
                            BleDisplayConfigBean infoDns = new BleDisplayConfigBean();
                            infoDns.setTitle(this.getString(R.string.dns_address));
                            ipAddress = ipAddress.substring("dns server ".length(), ipAddress.length()).trim();
                            LogUtil.e("static", ipAddress);
                            selectedInterface.setDnsAddress(ipAddress);
                            infoDns.setValue(ipAddress);
                            this.pendingItems.add(infoDns);
                        }
                    }
                    // The static chain always ends here with 10004, completing the rows staged
                    // since step 3.
                    handler.sendEmptyMessage(10004);
                } else {
                    scheduleTimeout(value, 2, 7, 10005);
                }
                break;
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the BleRouterWlanActivity launch in onClick.
        if (requestCode == 100) {
            switch (resultCode) {
                case 1000001:
                    // The edited interface is copied into the existing selectedInterface object
                    // instead of replacing the reference, so a list entry that is that same
                    // object, as assigned in case 10002, changes with it.
                    RouterInterfaceBean bean = data.getParcelableExtra("interface");
                    selectedInterface.clear();
                    selectedInterface.copy(bean);
                    pendingItems.clear();
                    // The mode row is staged first and its value filled by the switch; a config
                    // type other than 1, 2 or 3 leaves it with no value.
                    BleDisplayConfigBean temp = new BleDisplayConfigBean();
                    temp.setTitle(this.getString(R.string.network_mode));
                    this.pendingItems.add(temp);
                    switch (selectedInterface.getConfigType()) {
                        // DHCP gets only the mode row here; its addresses come from the read
                        // started below.
                        case 2:
                            temp.setValue(this.getString(R.string.ble_msg_network_type_dhcp));
                            break;
                        case 3:
                            temp.setValue(this.getString(R.string.ble_msg_network_type_static_ip));
                            BleDisplayConfigBean infoIP = new BleDisplayConfigBean();
                            infoIP.setTitle(this.getString(R.string.ip_address));
                            infoIP.setValue(selectedInterface.getIpAddress());
                            this.pendingItems.add(infoIP);
                            BleDisplayConfigBean infoMask = new BleDisplayConfigBean();
                            infoMask.setTitle(this.getString(R.string.mask_address));
                            infoMask.setValue(selectedInterface.getMaskAddress());
                            this.pendingItems.add(infoMask);
                            BleDisplayConfigBean infoGateway = new BleDisplayConfigBean();
                            infoGateway.setTitle(this.getString(R.string.gateway_address));
                            infoGateway.setValue(selectedInterface.getGatewayAddress());
                            this.pendingItems.add(infoGateway);
                            BleDisplayConfigBean infoDns = new BleDisplayConfigBean();
                            infoDns.setTitle(this.getString(R.string.dns_address));
                            infoDns.setValue(selectedInterface.getDnsAddress());
                            this.pendingItems.add(infoDns);
                            break;
                        case 1:
                            temp.setValue(this.getString(R.string.ble_msg_network_type_pppoe));
                            BleDisplayConfigBean pswInfo = new BleDisplayConfigBean();
                            pswInfo.setTitle(this.getString(R.string.pppoe_account));
                            pswInfo.setValue(selectedInterface.getPppoeAccount());
                            pendingItems.add(pswInfo);
                            break;
                    }

                    // The edited values are shown at once, then 20001 reads the interface from the
                    // device again and that result replaces these rows.
                    hideLoading();
                    this.displayItems.clear();
                    displayItems.addAll(pendingItems);
                    this.pendingItems.clear();
                    this.configAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(20001);
                    break;
                // These two results are passed on unchanged to this activity's caller, and this
                // screen closes too.
                case 1001000:
                    setResult(1001000);
                    finish();
                    break;
                case 1000010:
                    setResult(1000010);
                    finish();
                    break;
            }
        }
    }

    // Decimal value of one netmask octet whose top "length" bits are set
    public final String prefixLengthToOctet(int length) {
        // Sums 2^i for i from 7 down to 8 - length: length 3 gives 128 + 64 + 32 = 224, length 8
        // gives 255, and length 0 skips the loop and gives 0. Callers only pass 0 to 8, since each
        // branch subtracts the whole octets first.
        int octet = 0;
        int step = 7;
        for (int i = step; i >= 8 - length; i--) {
            octet += Math.pow(2, i);
        }
        return TextConcatHelper.concat(octet, "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The interface name text and the selector share one action. With an empty list a command
        // is sent instead of opening the picker; otherwise the wheel is set back to selectedIndex
        // and the picker is shown at the screen bottom (80 is Gravity.BOTTOM).
        if (id == R.id.interface_name || id == R.id.interface_select) {
            if (this.interfaceList.size() == 0) {
                sendCommand(1, "\nreturn\nsys\n", 1, getString(R.string.msg_get_ge_list));
            } else {
                this.interfaceWheel.setSelectedItem(this.selectedIndex, false);
                this.interfacePopup.showAtLocation(this.contentRoot, 80, 0, 0);
            }
        } else if (id == R.id.config_update) {
            // Editing needs a selection; the list, the selection and the device go to
            // BleRouterWlanActivity, and its result returns through onActivityResult with request
            // 100.
            if (this.selectedInterface != null) {
                Intent intent = new Intent(this, BleRouterWlanActivity.class);
                intent.putParcelableArrayListExtra("interfaceList", this.interfaceList);
                intent.putExtra("interface", this.selectedInterface);
                intent.putExtra("device", this.device);
                this.startActivityForResult(intent, 100);
            } else {
                this.showNotice(this.getString(R.string.msg_please_select_interface), null);
                this.noticeDialog.show();
            }
        }
    }
}
