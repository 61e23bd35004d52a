/*
 * Lists a device's GE interfaces and shows the configuration of the chosen one. It does this by
 * sending command text through the base class's sendCommand and parsing the text replies. Each
 * exchange is a chain of steps. A command goes out with a command type (1 for the interface list,
 * 2 for configuration) and a step number. notifyReceivedData hands the reply to
 * parseInterfaceOutput or parseConfigOutput, and each step then either sends the next command or
 * posts a result code to the handler. handleMessage does the UI work and moves parsed rows from
 * pendingConfigs into displayedConfigs only on success. selectedInterface is shared by the popup
 * listeners, both parsers and the config editor started with request code 100.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.safe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDisplayConfigBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SafeInterfaceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fenbevel.adapter3.BaseListAdapter;
import fenbevel.adapter3.BleDisplayConfigAdapter;
import fenbevel.bleSafe.BleSafeInterfaceClickListener;
import fenbevel.format.TextConcatHelper;
import fenbevel.popup.PopupWindowUtil;

/**
 * Acts as the click listener for the interface name view, the select view and the config update
 * button.
 */
public class BleSafeInterfaceActivity extends BleBaseCommunicationAvtivity implements View.OnClickListener {
    public TextView interfaceNameView;

    /**
     * Interface rows parsed from the brief interface table. The same list object backs
     * interfaceAdapter, so the parser adds to it and the handler only has to call
     * notifyDataSetChanged.
     */
    public ArrayList<SafeInterfaceBean> interfaces;
    public PopupWindow interfacePopup;
    public InterfaceAdapter interfaceAdapter;

    //接口列表为空时点击选择，加载完成后需要弹出popup
    public boolean isShowPopup = false;

    /**
     * Rows built by the config parser, sometimes across two steps. They stay hidden until
     * REFRESH_SUCCESS copies them into displayedConfigs, so a failed read leaves the earlier rows
     * on screen.
     */
    public ArrayList<BleDisplayConfigBean> pendingConfigs;

    /**
     * Backing list of configAdapter; only handleMessage changes it.
     */
    public ArrayList<BleDisplayConfigBean> displayedConfigs;
    public BleDisplayConfigAdapter configAdapter;

    /**
     * Interface whose config is shown, or null when none is chosen. The parser and
     * onActivityResult write into this same object rather than replacing it.
     */
    public SafeInterfaceBean selectedInterface;

    public ListView interfaceListView;

    public ListView configInfoList;

    /**
     * Result codes posted to the handler by the parsers and onCommandFailed. REFRESH is posted by
     * the refresh icon, so the config read starts from handleMessage.
     */
    private static final int GET_INTERFACE_FAILED = 10003;
    private static final int GET_INTERFACE_SUCCESS = 10002;
    private static final int REFRESH_SUCCESS = 10004;
    private static final int GET_CONFIG_FAILED = 10005;

    private static final int REFRESH = 20001;
    /**
     * Anchor used to show interfacePopup at the bottom of the screen.
     */
    public View contentRoot;

    public static ArrayList<SafeInterfaceBean> getInterfaces(BleSafeInterfaceActivity activity) {
        return activity.interfaces;
    }

    public static SafeInterfaceBean getSelectedInterface(BleSafeInterfaceActivity activity) {
        return activity.selectedInterface;
    }

    public static PopupWindow getInterfacePopup(BleSafeInterfaceActivity activity) {
        return activity.interfacePopup;
    }

    public static TextView getInterfaceNameView(BleSafeInterfaceActivity activity) {
        return activity.interfaceNameView;
    }

    public static void setSelectedInterface(BleSafeInterfaceActivity activity, SafeInterfaceBean bean) {
        activity.selectedInterface = bean;
    }

    @Override
    public final void onDeviceReady() {
        // Both values are set before super.onDeviceReady() runs, so the base method already sees
        // them.
        bleManager.packetMode = 2;
        autoConnect = true;
        super.onDeviceReady();
    }

    @Override
    public final void onCommandFailed() {
        // Only commandType 1 maps to the interface failure; any other value, including -1, maps to
        // the config failure.
        if (commandType == 1) {
            handler.sendEmptyMessage(GET_INTERFACE_FAILED);
        } else {
            handler.sendEmptyMessage(GET_CONFIG_FAILED);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_safe_interface;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Reset first, so notifyReceivedData ignores further text until commandType is set to 1 or
        // 2 again.
        commandType = -1;
        switch (msg.what) {
            case GET_INTERFACE_SUCCESS:
                //获取接口成功
                hideLoading();
                interfaceAdapter.notifyDataSetChanged();
                // A click on the selector while the list was empty set this flag. The popup opens
                // once the list has loaded, and the flag is cleared so later loads don't reopen
                // it.
                if (isShowPopup) {
                    isShowPopup = false;
                    interfacePopup.showAtLocation(contentRoot, Gravity.BOTTOM, 0, 0);
                }
                break;
            case GET_INTERFACE_FAILED:
                //获取接口失败
                hideLoading();
                // Failure drops both the selection and the list, so the next selector click starts
                // a fresh fetch.
                isShowPopup = false;
                selectedInterface = null;
                interfaces.clear();
                interfaceAdapter.notifyDataSetChanged();
                showNoticeWithCancel(getString(R.string.get_device_interface_timeout), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts the interface chain at step 1. The list was just cleared,
                        // so parsing appends from scratch.
                        sendCommand(1, "\nreturn\nsys\n", 1, getString(R.string.activity_ble_safe_interface_loading_get_interface_info));
                    }
                }, true, null);
                noticeDialog.show();
                break;
            case REFRESH_SUCCESS:
                //刷新配置成功
                hideLoading();
                // The whole pending set replaces the displayed rows, and pendingConfigs is emptied
                // for the next read.
                displayedConfigs.clear();
                displayedConfigs.addAll(pendingConfigs);
                pendingConfigs.clear();
                configAdapter.notifyDataSetChanged();
                break;
            case GET_CONFIG_FAILED:
                //刷新配置失败
                hideLoading();
                // Partial rows from the failed read are discarded; the displayed rows stay as they
                // were.
                pendingConfigs.clear();
                showNoticeWithCancel(getString(R.string.get_device_config_timeout), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts the config chain at step 1 for the same selected
                        // interface.
                        sendConfigCommand(1, "\nreturn\nsys\n");
                    }
                }, true, null);
                noticeDialog.show();
                break;
            case REFRESH:
                // Posted by the refresh icon only when an interface is selected, so
                // selectedInterface is not null when step 2 reads its name.
                sendConfigCommand(1, "\nreturn\nsys\n");
                break;
            default:
                break;
        }
        // Always reports the message as handled.
        return true;
    }

    @Override
    public final void notifyReceivedData(final String data) {
        super.notifyReceivedData(data);
        // A type below 1 means no reply is awaited, so the text only reaches the base class.
        if (commandType < 1) {
            return;
        }
        if (data != null) {
            switch (commandType) {
                case 1:
                    try {
                        // Parser exceptions, such as from substring or Integer.parseInt on
                        // unexpected text, become a failed command instead of reaching the caller.
                        parseInterfaceOutput(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onCommandFailed();
                    }
                    break;
                case 2:
                    try {
                        parseConfigOutput(data);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        onCommandFailed();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A null reply is logged through a thrown and caught exception, then handled as a
            // failed command.
            try {
                throw new NullPointerException(getString(R.string.exception_recieve_nothing));
            } catch (Exception e3) {
                e3.printStackTrace();
                onCommandFailed();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code onClick uses to start BleSafeConfigActivity.
        if (requestCode == 100) {
            switch (resultCode) {
                // The config screen returns the edited interface. Its values are copied into the
                // existing selectedInterface object, so every holder of that reference sees them.
                case 1000001:
                    dismissNotice();
                    SafeInterfaceBean interfaceBean = data.getParcelableExtra("interface");
                    selectedInterface.clear();
                    selectedInterface.copy(interfaceBean);

                    //读取新配置
                    pendingConfigs.clear();
                    // Rows are rebuilt from the returned bean's fields without querying the
                    // device. The mode row is added first and its value filled in by the switch,
                    // so a type outside 1 to 3 leaves it with only a title.
                    BleDisplayConfigBean ntb = new BleDisplayConfigBean();
                    ntb.setTitle(getString(R.string.network_mode));
                    pendingConfigs.add(ntb);
                    // These type numbers match what parseConfigOutput step 3 assigns. Type 1 adds
                    // the account row, type 2 only the mode, and type 3 four address rows.
                    switch (selectedInterface.getConfigType()) {
                        case 1:
                            //pppoe
                            ntb.setValue(getString(R.string.ble_msg_network_type_pppoe));
                            BleDisplayConfigBean pppoeConfig = new BleDisplayConfigBean();
                            pppoeConfig.setTitle(getString(R.string.pppoe_account));
                            pppoeConfig.setValue(selectedInterface.getPppoeAccount());
                            pendingConfigs.add(pppoeConfig);
                            break;
                        case 2:
                            //dhcp
                            ntb.setValue(getString(R.string.ble_msg_network_type_dhcp));
                            break;
                        case 3:
                            //静态ip
                            ntb.setValue(getString(R.string.ble_msg_network_type_static_ip));
                            BleDisplayConfigBean ip = new BleDisplayConfigBean();
                            ip.setTitle(getString(R.string.ip_address));
                            ip.setValue(selectedInterface.getIpAddress());
                            pendingConfigs.add(ip);

                            BleDisplayConfigBean mask = new BleDisplayConfigBean();
                            mask.setTitle(getString(R.string.mask_address));
                            mask.setValue(selectedInterface.getMaskAddress());
                            pendingConfigs.add(mask);

                            BleDisplayConfigBean gateway = new BleDisplayConfigBean();
                            gateway.setTitle(getString(R.string.gateway_address));
                            gateway.setValue(selectedInterface.getGatewayAddress());
                            pendingConfigs.add(gateway);

                            BleDisplayConfigBean dns = new BleDisplayConfigBean();
                            dns.setTitle(getString(R.string.dns_address));
                            dns.setValue(selectedInterface.getDnsAddress());
                            pendingConfigs.add(dns);
                            break;
                        default:
                            break;
                    }
                    // The rows move into displayedConfigs when the handler runs; the notice is
                    // shown right away.
                    handler.sendEmptyMessage(REFRESH_SUCCESS);
                    showNotice(getString(R.string.activity_ble_safe_interface_dialog_refresh_new_config), null);
                    noticeDialog.show();
                    break;
                // These two result codes are passed back to this activity's caller, and the screen
                // closes.
                case 1000010:
                    setResult(1000010);
                    finish();
                    break;
                case 1001000:
                    setResult(1001000);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.interface_name || id == R.id.interface_select) {
            //弹出popupwindow选择接口
            if (interfaces.size() == 0) {
                // An empty list means nothing was fetched yet or the last fetch failed. The fetch
                // runs first, and GET_INTERFACE_SUCCESS opens the popup afterwards.
                isShowPopup = true;
                sendCommand(1, "\nreturn\nsys\n", 1, getString(R.string.activity_ble_safe_interface_loading_get_interface_info));
            } else {
                interfacePopup.showAtLocation(contentRoot, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == R.id.config_update) {
            //进入配置页面
            if (selectedInterface != null) {
                // The config screen needs a chosen interface; without one, only a notice appears.
                Intent intent = new Intent(this, BleSafeConfigActivity.class);
                intent.putExtra("interface", selectedInterface);
                intent.putExtra("device", device);
                // Request code 100 routes the result back to onActivityResult.
                startActivityForResult(intent, 100);
            } else {
                showNotice(getString(R.string.msg_please_select_interface), null);
                noticeDialog.show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a device extra the activity closes before building any views.
        device = getIntent().getParcelableExtra("device");
        if (device == null) {
            finish();
            return;
        }
        setTitleWithBack(device.getDevice().getName());
        ImageView operateView = (ImageView) findViewById(R.id.image_operate);
        operateView.setVisibility(View.VISIBLE);
        // The refresh icon posts REFRESH instead of sending directly, so the config chain starts
        // from handleMessage.
        operateView.setOnClickListener(clickedView -> {
            if (selectedInterface == null) {
                showNotice(getString(R.string.msg_please_select_interface), null);
                noticeDialog.show();
            } else {
                handler.sendEmptyMessage(REFRESH);
            }
        });
        operateView.setImageResource(R.mipmap.refresh);

        contentRoot = findViewById(R.id.content_root);

        View popup = View.inflate(this, R.layout.popu_interface_list, null);

        // The popup fills the width, takes the content's height and is focusable (last argument
        // true).
        interfacePopup = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View cancel = popup.findViewById(R.id.cancel);
        // The cancel view re-marks only the interface already selected, then closes, undoing
        // highlights from taps that were not confirmed.
        cancel.setOnClickListener(new InterfaceSelectConfirmListener(this));
        View sure = popup.findViewById(R.id.sure);
        sure.setOnClickListener(new BleSafeInterfaceClickListener(this));
        interfaceListView = popup.findViewById(R.id.interface_list);
        // interfaces is created before its adapter and before the first command, because replies
        // add to this same list.
        interfaces = new ArrayList<>();
        interfaceAdapter = new InterfaceAdapter(this, interfaces);
        interfaceListView.setAdapter(interfaceAdapter);
        interfaceListView.setOnItemClickListener(new InterfaceItemClickListener(this));

        PopupWindowUtil.setBackgroundColor(Color.WHITE, interfacePopup);
        interfacePopup.setAnimationStyle(R.style.popu_animation);

        interfaceNameView = (TextView) findViewById(R.id.interface_name);
        interfaceNameView.setOnClickListener(this);
        findViewById(R.id.interface_select).setOnClickListener(this);

        findViewById(R.id.config_update).setOnClickListener(this);

        configInfoList = (ListView) findViewById(R.id.interface_config_info_list);
        // Both config lists exist before the adapter is attached, and the adapter holds only
        // displayedConfigs.
        displayedConfigs = new ArrayList<>();
        pendingConfigs = new ArrayList<>();
        configAdapter = new BleDisplayConfigAdapter(this, displayedConfigs);
        configInfoList.setAdapter(configAdapter);

        // Starts the interface chain at step 1 as soon as the views are built.
        sendCommand(1, "\nreturn\nsys\n", 1, getString(R.string.activity_ble_safe_interface_loading_get_interface_info));
    }

    /**
     * Handles one reply of the config chain for selectedInterface, branching on the inherited step
     * value. Step 1 checks the prompt, 2 enters the interface view, and 3 reads its config to
     * choose a branch. Steps 4, 5 and 6 read static, DHCP and PPPoE details. Steps 1 to 3 post
     * GET_CONFIG_FAILED on a bad reply, and each last step posts REFRESH_SUCCESS.
     */
    public final void parseConfigOutput(String data) {
        // Reset before this step sends its next command through sendConfigCommand.
        commandType = -1;
        switch (step) {
            case 1:
                // A reply ending with a closing bracket counts as the prompt after the return and
                // sys lines.
                if (data.endsWith("]")) {
                    sendConfigCommand(2, "interface " + selectedInterface.getInterfaceName() + "\n");
                } else {
                    handler.sendEmptyMessage(GET_CONFIG_FAILED);
                }
                break;
            case 2:
                // The device's "Unrecognized command" text is the only failure check when entering
                // the interface.
                if (!data.contains("Unrecognized command")) {
                    sendConfigCommand(3, "dis this\n");
                } else {
                    handler.sendEmptyMessage(GET_CONFIG_FAILED);
                }
                break;
            case 3:
                if (!data.contains("Unrecognized command")) {
                    //获取当前配置的类型
                    if (data.contains("ip address")) {
                        //区分dhcp和静态ip
                        if (data.contains("dhcp-alloc")) {
                            // Output with both "ip address" and "dhcp-alloc" is DHCP, type 2. The
                            // details come from a DHCP client query handled at step 5.
                            selectedInterface.setConfigType(2);
                            String cmd = "display dhcp client verbose interface " + selectedInterface.getInterfaceName() + "\n";
                            sendConfigCommand(5, cmd);
                        } else {
                            // Type 3, static: address and mask come from this same reply. Gateway
                            // and DNS come from step 4, which appends to the rows started here.
                            selectedInterface.setConfigType(3);
                            pendingConfigs.clear();
                            //刷新静态ip的配置
                            pendingConfigs.add(new BleDisplayConfigBean(getString(R.string.network_mode),
                                    getString(R.string.ble_msg_network_type_static_ip)));
                            //ip
                            String ip = StringUtil.getNeedStr(data, "ip address ([0-9]+.){3}[0-9]+ ([0-9]+.){3}[0-9]+");


                            if (ip != null) {
                                LogUtil.e("static", ip);
                                ip = ip.substring(11, ip.length()).trim();
                                String[] strs = ip.split(" ");
                                if (strs != null && strs.length == 2) {
                                    BleDisplayConfigBean ipConfig = new BleDisplayConfigBean();
                                    BleDisplayConfigBean maskConfig = new BleDisplayConfigBean();
                                    ipConfig.setTitle(getString(R.string.ip_address));
                                    maskConfig.setTitle(getString(R.string.mask_address));
                                    ip = strs[0].trim();
                                    selectedInterface.setIpAddress(ip);
                                    ipConfig.setValue(ip);
                                    LogUtil.e("static", ip);
                                    String mask = strs[1].trim();
                                    LogUtil.e("static", mask);
                                    selectedInterface.setMaskAddress(mask);
                                    maskConfig.setValue(mask);
                                    pendingConfigs.add(ipConfig);
                                    pendingConfigs.add(maskConfig);
                                }
                            }

                            // Two display commands go in one send, and step 4 searches the
                            // combined reply for the default route and the DNS server.
                            String cmd = "dis cur | include \"dns server\"\ndis curr | include 0.0.0.0\n";
                            sendConfigCommand(4, cmd);
                        }

                    } else if (data.contains("pppoe-client")) {
                        //拨号状态
                        selectedInterface.setConfigType(1);
                        // Type 1: enters Dialer 0 and asks for the user line, the Internet address
                        // and the DNS servers. Step 6 parses all of them from one reply.
                        String cmd = "inter Dialer 0\ndis this | include user\ndis inter Dialer 0 | include \"Internet address\"\ndis dns server\n";
                        sendConfigCommand(6, cmd);

                    } else {
                        //没有配置
                        selectedInterface.setConfigType(0);
                        // Type 0: no further command is sent, and the single "no config" row is
                        // shown at once.
                        pendingConfigs.clear();
                        pendingConfigs.add(new BleDisplayConfigBean(getString(R.string.network_mode), getString(R.string.no_config)));
                        handler.sendEmptyMessage(REFRESH_SUCCESS);
                    }
                } else {
                    handler.sendEmptyMessage(GET_CONFIG_FAILED);
                }
                break;
            case 4: {
                //获取gateway和dns
                String gw = StringUtil.getNeedStr(data, "0.0.0.0 0 ([0-9]+.){3}[0-9]+");
                if (gw != null) {
                    BleDisplayConfigBean gwConfig = new BleDisplayConfigBean();
                    gwConfig.setTitle(getString(R.string.gateway_address));
                    gw = gw.substring(10, gw.length()).trim();
                    LogUtil.e("static", gw);
                    selectedInterface.setGatewayAddress(gw);
                    gwConfig.setValue(gw);
                    pendingConfigs.add(gwConfig);
                }

                String dns = StringUtil.getNeedStr(data, "dns server ([0-9]+.){3}[0-9]+");
                // "dns server " is 11 characters, and what follows is the address. A missing
                // gateway or DNS simply leaves that row out before REFRESH_SUCCESS.
                if (dns != null) {
                    BleDisplayConfigBean dnsConfig = new BleDisplayConfigBean();
                    dnsConfig.setTitle(getString(R.string.dns_address));
                    dns = dns.substring(11, dns.length()).trim();
                    LogUtil.e("static", dns);
                    selectedInterface.setDnsAddress(dns);
                    dnsConfig.setValue(dns);
                    pendingConfigs.add(dnsConfig);
                }
                handler.sendEmptyMessage(REFRESH_SUCCESS);
                break;
            }
            case 5: {
                //dhcp
                pendingConfigs.clear();
                // Step 5 starts its own row set with the mode row.
                pendingConfigs.add(new BleDisplayConfigBean(getString(R.string.network_mode),
                        getString(R.string.ble_msg_network_type_dhcp)));
                String ip = StringUtil.getNeedStr(data, "Allocated IP: ([0-9]+.){3}[0-9]+ ([0-9]+.){3}[0-9]+");
                if (ip != null) {
                    LogUtil.e("dhcp", ip);
                    ip = ip.substring(14, ip.length()).trim();
                    String[] strs = ip.split(" ");
                    if (strs != null && strs.length == 2) {
                        BleDisplayConfigBean ipConfig = new BleDisplayConfigBean();
                        BleDisplayConfigBean maskConfig = new BleDisplayConfigBean();
                        ipConfig.setTitle(getString(R.string.ip_address));
                        maskConfig.setTitle(getString(R.string.mask_address));
                        ip = strs[0].trim();
                        selectedInterface.setIpAddress(ip);
                        ipConfig.setValue(ip);
                        LogUtil.e("dhcp", ip);
                        String mask = strs[1].trim();
                        LogUtil.e("dhcp", mask);
                        selectedInterface.setMaskAddress(mask);
                        maskConfig.setValue(mask);
                        pendingConfigs.add(ipConfig);
                        pendingConfigs.add(maskConfig);
                    }
                }

                String gw = StringUtil.getNeedStr(data, "Default router: ([0-9]+.){3}[0-9]+");
                // "Default router: " is 16 characters and is cut off below.
                if (gw != null) {
                    LogUtil.e("dhcp", gw);
                    gw = gw.substring(16, gw.length()).trim();
                    LogUtil.e("dhcp", gw);
                    selectedInterface.setGatewayAddress(gw);
                    BleDisplayConfigBean gwConfig = new BleDisplayConfigBean();
                    gwConfig.setTitle(getString(R.string.gateway_address));
                    gwConfig.setValue(gw);
                    pendingConfigs.add(gwConfig);
                }

                String dns = StringUtil.getNeedStr(data, "DNS servers: ([0-9]+.){3}[0-9]+");
                if (dns != null) {
                    LogUtil.e("dhcp", dns);
                    // "DNS servers: " is 13 characters; only the first address the pattern matched
                    // is kept.
                    dns = dns.substring(13, dns.length()).trim();
                    LogUtil.e("dhcp", dns);
                    selectedInterface.setDnsAddress(dns);
                    BleDisplayConfigBean dnsConfig = new BleDisplayConfigBean();
                    dnsConfig.setTitle(getString(R.string.dns_address));
                    dnsConfig.setValue(dns);
                    pendingConfigs.add(dnsConfig);
                }
                handler.sendEmptyMessage(REFRESH_SUCCESS);
                break;
            }
            case 6:
                //pppoe
                pendingConfigs.clear();
                // PPPoE rows start fresh with the mode row.
                pendingConfigs.add(new BleDisplayConfigBean(getString(R.string.network_mode),
                        getString(R.string.ble_msg_network_type_pppoe)));

                String account = StringUtil.getNeedStr(data, "local-user ([A-Z0-9a-z!@#$%^&*.~/\\{\\}|()'\"?><,.`\\+-=_\\[\\]:;]+) password");
                if (account != null) {
                    // The match runs from "local-user " (11 characters) to " password" (9
                    // characters), so "local-user user01 password" becomes "user01".
                    account = account.substring(11, account.length() - 9).trim();
                    selectedInterface.setPppoeAccount(account);

                    BleDisplayConfigBean pppoeConfig = new BleDisplayConfigBean();
                    pppoeConfig.setTitle(getString(R.string.pppoe_account));
                    pppoeConfig.setValue(account);
                    pendingConfigs.add(pppoeConfig);
                    LogUtil.e("pppoe", account);
                }

                String ip2 = StringUtil.getNeedStr(data, "Internet address: ([0-9]+.){3}[0-9]+/[0-9]+");
                if (ip2 != null) {
                    LogUtil.e("pppoe", ip2);
                    ip2 = ip2.substring(18, ip2.length());
                    String[] strs2 = ip2.split("/");
                    if (strs2 != null && strs2.length == 2) {
                        LogUtil.e("pppoe", strs2[0]);
                        LogUtil.e("pppoe", strs2[1]);
                        BleDisplayConfigBean ipConfig = new BleDisplayConfigBean();
                        BleDisplayConfigBean maskConfig = new BleDisplayConfigBean();

                        selectedInterface.setIpAddress(strs2[0]);
                        ipConfig.setTitle(getString(R.string.ip_address));
                        ipConfig.setValue(strs2[0]);

                        // selectedInterface keeps the prefix length as given, while the displayed
                        // row gets the dotted mask built below.
                        selectedInterface.setMaskAddress(strs2[1]);
                        maskConfig.setTitle(getString(R.string.mask_address));

                        // The pattern allows only digits after the slash, but a number too large
                        // for int still throws, and notifyReceivedData's catch handles that.
                        int mask = Integer.parseInt(strs2[1]);

                        String mask2 = "";
                        // Each range fills the whole 255 octets before the partial one. Prefix 20
                        // gives "255.255." plus maskFromPrefixLength(4), which is 240, plus ".0":
                        // 255.255.240.0. A prefix above 32 matches no branch and leaves the value
                        // empty.
                        if (mask <= 8) {
                            mask2 = maskFromPrefixLength(mask) + ".0.0.0";
                        } else if (mask <= 16) {
                            mask2 = "255." + maskFromPrefixLength(mask - 8) + ".0.0";
                        } else if (mask <= 24) {
                            mask2 = "255.255." + maskFromPrefixLength(mask - 16) + ".0";
                        } else if (mask <= 32) {
                            mask2 = "255.255.255." + maskFromPrefixLength(mask - 24);
                        }

                        LogUtil.e("mask", mask2);
                        maskConfig.setValue(mask2);
                        pendingConfigs.add(ipConfig);
                        pendingConfigs.add(maskConfig);
                    }
                }

                // The first match finds a line with a D column before an address, and the second
                // pulls just the address out of that line.
                String dns2 = StringUtil.getNeedStr(data, "[0-9 ]+D[ ]+([0-9]+.){3}[0-9]+");
                if (dns2 != null) {
                    LogUtil.e("pppoe", dns2);
                    dns2 = StringUtil.getNeedStr(dns2, "([0-9]+.){3}[0-9]+");
                    selectedInterface.setDnsAddress(dns2);
                    BleDisplayConfigBean dnsConfig = new BleDisplayConfigBean();
                    dnsConfig.setTitle(getString(R.string.dns_address));
                    dnsConfig.setValue(dns2);
                    pendingConfigs.add(dnsConfig);
                }
                handler.sendEmptyMessage(REFRESH_SUCCESS);
                break;
            default:
                break;
        }
    }

    /**
     * Sends with command type 2, so the reply reaches parseConfigOutput, along with the step
     * number that method will switch on.
     */
    public final void sendConfigCommand(int step, String command) {
        sendCommand(2, command, step, getString(R.string.activity_ble_safe_interface_loading_get_interface_config));
    }

    /**
     * Two-step interface fetch. Step 1 checks for the prompt and requests the brief interface
     * table. Step 2 turns the table into SafeInterfaceBean rows and posts success only if it found
     * at least one.
     */
    public final void parseInterfaceOutput(String data) {
        commandType = -1;
        switch (step) {
            case 1:
                if (data.endsWith("]")) {
                    sendCommand(1, "display interface brief\n", 2, getString(R.string.activity_ble_safe_interface_loading_get_interface_info));
                } else {
                    //错误时，发送消息并在前段提示，可选择重新发送消息
                    handler.sendEmptyMessage(GET_INTERFACE_FAILED);
                }
                break;
            case 2:
                if (data.contains("Unrecognized command")) {
                    handler.sendEmptyMessage(GET_INTERFACE_FAILED);
                } else {
                    // Splitting on single spaces yields many empty tokens from aligned columns,
                    // and the pattern skips them. find() accepts a GE name anywhere inside a
                    // token, so "GE1/0/1" becomes the interface name.
                    String[] interfaceArray = data.split(" ");
                    LogUtil.e("GE", interfaceArray.length + "");
                    Pattern pattern = Pattern.compile("GE[0-9/]+");
                    String info;
                    SafeInterfaceBean bean;
                    for (String anInterfaceArray : interfaceArray) {
                        Matcher matcher = pattern.matcher(anInterfaceArray);
                        if (matcher.find()) {
                            bean = new SafeInterfaceBean();
                            info = matcher.group();
                            LogUtil.e("GE", info);
                            bean.setInterfaceName(info);
                            // Appends without clearing. Every path that starts this fetch
                            // (onCreate, a click with an empty list, the failure retry) begins
                            // with an empty list.
                            interfaces.add(bean);
                        }
                    }
                    // A reply with no GE names counts as a failure, which also clears the list and
                    // the selection.
                    if (interfaces.size() > 0) {
                        handler.sendEmptyMessage(GET_INTERFACE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_INTERFACE_FAILED);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows interface names in the popup. A bean's state flag picks white text on
     * title_background; otherwise the colours are reversed.
     */
    public final class InterfaceAdapter extends BaseListAdapter<SafeInterfaceBean> {

        public InterfaceAdapter(Context ctx, List<SafeInterfaceBean> list) {
            super(ctx, list);
        }

        @Override
        public final View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            SafeInterfaceBean bean;
            // Views are reused through the ViewHolder tag. Colours are set on every call, so a
            // recycled row never keeps the previous item's highlight.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_textview_item, null);
                holder.nameView = convertView.findViewById(R.id.item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bean = items.get(i);
            holder.nameView.setText(bean.getInterfaceName());
            if (bean.isState()) {
                holder.nameView.setTextColor(BleSafeInterfaceActivity.this.getColor(R.color.white));
                holder.nameView.setBackground(new ColorDrawable(BleSafeInterfaceActivity.this.getColor(R.color.title_background)));
            } else {
                holder.nameView.setTextColor(BleSafeInterfaceActivity.this.getColor(R.color.title_background));
                holder.nameView.setBackground(new ColorDrawable(BleSafeInterfaceActivity.this.getColor(R.color.white)));
            }
            return convertView;
        }
    }

    public final class ViewHolder {
        public TextView nameView;
    }

    // 前缀位数转换为一个掩码字节
    public final String maskFromPrefixLength(int mask) {
        // Sets the top `mask` bits of one octet by summing powers of two from bit 7 down to bit 8
        // - mask. Mask 3 gives 128+64+32 = 224, mask 8 gives 255, and mask 0 skips the loop and
        // gives 0.
        int octet = 0;
        int prefixLength = 8 - mask;
        for (int i = 7; i >= prefixLength; i--) {
            octet += (int) Math.pow(2, i);
        }
        // Returned as text so the caller can join it into a dotted mask.
        return TextConcatHelper.concat(octet, "");
    }

}
