/*
 * Reads and edits one switch VLAN's configuration over a BLE command link, showing it on two
 * ViewPager pages (IP settings and GigabitEthernet member ports) that a two-tab bar selects. Every
 * exchange is a chain of CLI commands: sendCommand records a command type (1 read, 2 DHCP, 3
 * static, 4 remove port) and a step, and notifyReceivedData passes each reply to the handle*
 * method for that type. That method checks the reply for the current step, then either sends the
 * next command or posts a result code to handler. handleMessage then resets the type and step,
 * re-enables the refresh button, and updates the pages or shows a dialog. Parsed state lives in
 * vlanConfig, which both pages share, while configUpdate holds the last change requested through
 * applyConfig so that a failed attempt can be retried.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchGeBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchVlanConfigBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchVlanConfigUpdataBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;

import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter3.SimpleViewPagerAdapter;
import fenbevel.bleconfig.SwitchGeConfigPager;
import fenbevel.bleconfig.SwitchIpConfigPager;
import fenbevel.bleconfig.SwitchVlanConfigPager;
import fenbevel.dialog.BaseInflatableView;
import fenbevel.settings_listeners.VlanClearListener;
import fenbevel.settings_listeners.VlanPageChangeListener;

public class BleSwitchVlanConfigActivity extends BleBaseCommunicationAvtivity implements
        OnClickListener {

    // 边条
    public ImageView operateButton;
    // 下方标签栏
    public ArrayList<TextView> tabViews;
    // 已选中的页面；
    public int selectedTabId;
    // 当前界面中的视图页；
    public ViewPager viewPager;
    // 视图页的控制器；
    public SimpleViewPagerAdapter pagerAdapter;
    // 当前VLAN id；
    public int vlanId;
    // VLAN配置对象；
    public SwitchVlanConfigBean vlanConfig;
    // VLAN配置更新对象；
    public SwitchVlanConfigUpdataBean configUpdate;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_switch_vlan_config;
    }

    /**
     * Switches tabs. The IP tab maps to index 0 of tabViews, pagerList and the ViewPager, and any
     * other clicked view maps to index 1, so the three lists must stay in the order onCreate
     * builds them. A click on the tab that is already selected does nothing. The inherited pager
     * field is pointed at the chosen page object.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == selectedTabId) {
            return;
        }
        if (view.getId() == R.id.ip_config) {
            selectedTabId = R.id.ip_config;
            pager = pagerList.get(0);
            highlightTab(tabViews.get(0));
            viewPager.setCurrentItem(0);
        } else {
            selectedTabId = R.id.ge_config;
            pager = pagerList.get(1);
            highlightTab(tabViews.get(1));
            viewPager.setCurrentItem(1);
        }
        // The keyboard is hidden for whatever view had focus, since that view may belong to the
        // page just left.
        hideSoftKeyboard(getCurrentFocus());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取设备对象；
        device = getIntent().getParcelableExtra("device");
        vlanId = getIntent().getIntExtra("vlan", 0);
        // A missing device, or a vlan extra of 0 (the default when the extra is absent), closes
        // the screen before any view is set up, so nothing below runs without both.
        if (device == null || vlanId == 0) {
            finish();
            return;
        }
        // Both pages receive this same vlanConfig instance, so values parsed from replies reach
        // both once they are told to submit. The interface list starts empty and is filled in step
        // 2 of the read.
        vlanConfig = new SwitchVlanConfigBean();
        configUpdate = new SwitchVlanConfigUpdataBean();
        vlanConfig.setVlanName(vlanId);
        vlanConfig.setInterfaces(new ArrayList<SwitchGeBean>());
        setTitleWithBack("VLAN" + vlanId);
        // 设置右上角刷新；
        operateButton = (ImageView) findViewById(R.id.image_operate);
        // The refresh button is disabled whenever a command is sent and re-enabled in
        // handleMessage, so it is only active while no chain is running.
        operateButton.setVisibility(View.VISIBLE);
        operateButton.setOnClickListener(new VlanClearListener(this));
        operateButton.setImageResource(R.mipmap.refresh);

        // 获取下方标签容器对象；
        tabViews = new ArrayList<>();
        TextView ipConfigTab = (TextView) findViewById(R.id.ip_config);
        TextView geConfigTab = (TextView) findViewById(R.id.ge_config);
        tabViews.add(ipConfigTab);
        tabViews.add(geConfigTab);
        // 给双标签栏注册监听器；
        ipConfigTab.setOnClickListener(this);
        geConfigTab.setOnClickListener(this);

        // 设置ViewPager
        viewPager = (ViewPager) findViewById(R.id.config_view_pager);
        pagerAdapter = new SimpleViewPagerAdapter(this);
        // The order pages are added here fixes the indexes used elsewhere: the IP page is
        // pagerList item 0 and the port page is item 1, matching tabViews and the adapter views
        // added in the same order.
        SwitchIpConfigPager pager = new SwitchIpConfigPager(this);
        pager.switchVlanConfig = vlanConfig;
        View ipConfigView = pager.getView();
        pagerList.add(pager);
        pagerAdapter.addView(ipConfigView);
        SwitchGeConfigPager pager1 = new SwitchGeConfigPager(this);
        pager1.switchVlanConfig = vlanConfig;
        View geConfigView = pager1.getView();
        pagerList.add(pager1);
        pagerAdapter.addView(geConfigView);
        // The initial selection is the IP tab, which matches the ViewPager's default first item.
        selectedTabId = R.id.ip_config;
        viewPager.setAdapter(pagerAdapter);
        highlightTab(tabViews.get(0));
        // Once the page-change listener is attached, the read chain starts at step 1 with a
        // command that returns to the top CLI view and enters system view.
        viewPager.addOnPageChangeListener(new VlanPageChangeListener(this));
        // 获取VLAN配置；
        sendVlanCommand(1, "\nreturn\nsys\n");
    }

    /**
     * Clears the selection and sets the inactive colour on every tab, then marks only the given
     * tab, which is expected to be one of tabViews.
     */
    public final void highlightTab(TextView tabView) {
        for (TextView textView : tabViews) {
            textView.setSelected(false);
            textView.setTextColor(getResources().getColor(R.color.title_background));
        }
        tabView.setSelected(true);
        tabView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 初次获取接口配置信息；
     *
     * @param step    获取前一条命令时，本次所处的阶段；
     * @param command 需要连续执行的下一条命令
     */
    public final void sendVlanCommand(int step, String command) {
        // Every read command uses command type 1, so its replies go to handleVlanConfigResponse;
        // step tells which reply is expected next. The refresh button stays disabled until
        // handleMessage runs.
        operateButton.setEnabled(false);
        sendCommand(1, command, step,
                getString(R.string.msg_get_vlan_config));
    }

    /**
     * The delay value is assigned before super.onDeviceReady is called, so it is already set when
     * the base class's ready handling runs.
     */
    @Override
    public final void onDeviceReady() {
        bleManager.packetMode = 3;
        super.onDeviceReady();
    }

    /**
     * The base class sees every reply first. After that, a command type below 1 means no chain is
     * waiting, so the reply is ignored. Each handler sets commandType to -1 at once, so stray
     * chunks are dropped until a new command sets the type again. Any exception while parsing,
     * such as a failed Integer.parseInt or substring, posts the failure code for that type.
     */
    @Override
    public final void notifyReceivedData(String msg) {
        super.notifyReceivedData(msg);
        if (commandType < 1) {
            return;
        }
        if (msg != null) {
            switch (commandType) {
                case 1:// 获取VLAN命令；
                    try {
                        handleVlanConfigResponse(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        handler.sendEmptyMessage(MSG_FAILURE_GET_VLAN_CONFIG);
                    }
                    break;
                case 2:// 设置VLAN IP命令；
                    try {
                        handleIpConfigResponse(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        handler.sendEmptyMessage(MSG_FAILURE_CHANGE_CONFIG);
                    }
                    break;
                case 3:// 设置VLAN 静态地址命令
                    try {
                        handleStaticConfigResponse(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        handler.sendEmptyMessage(MSG_FAILURE_SET_STATIC_ADDRESS);
                    }
                    break;
                case 4:// 删除设置命令；
                    try {
                        handleDeleteResponse(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        handler.sendEmptyMessage(MSG_DELETE_GE_FAILURE);
                    }
                    break;
            }
        } else {
            // A null reply is turned into an exception and caught at once, so it takes the same
            // failure path as a parse error.
            try {
                throw new NullPointerException(getString(R.string.exception_recieve_nothing));
            } catch (Exception ex) {
                ex.printStackTrace();
                onCommandFailed();
            }
        }
    }

    /**
     * Runs the six-step read chain. Step 1 confirms the prompt, step 2 collects the tagged member
     * ports, step 3 reads each port's link type, step 4 reads the VLAN interface's IP mode and
     * address, step 5 reads the default-route gateway and step 6 reads the DNS servers. A reply
     * counts as complete only when it contains '[' and ends with ']'. Otherwise it goes to
     * scheduleTimeout with the same type, step and failure code, and parsing waits for a later
     * chunk.
     */
    public final void handleVlanConfigResponse(String msg) {
        commandType = -1;
        String[] array, array1;
        switch (step) {
            case 1:
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 1, 1, MSG_FAILURE_GET_VLAN_CONFIG);
                    return;
                }
                // Once the prompt is seen, the VLAN's member listing is requested as step 2.
                sendVlanCommand(2, "dis vlan " + vlanId + "\n");
                break;
            case 2:// 接口列表
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 1, 2, MSG_FAILURE_GET_VLAN_CONFIG);
                    return;
                }
                // The chunks from joinResponses are put in front, so the whole output of the
                // command is parsed at once.
                msg = joinResponses() + msg;
                // Without a Tagged section the port list cannot be read, and the chain ends in
                // failure. With one, the list is rebuilt from scratch: each space-separated token
                // after the first 'Tagged' that contains a GigabitEthernet name (optional letters
                // or dash prefix, then slot/port digits) becomes one SwitchGeBean.
                if (msg.contains("Tagged")) {
                    List<SwitchGeBean> list = vlanConfig.getInterfaces();
                    list.clear();
                    String tmpStr = msg.substring((msg.indexOf("Tagged")));
                    array = tmpStr.split(" ");
                    for (String str : array) {
                        String name = StringUtil.getNeedStr(str, "[A-Za-z-]*GigabitEthernet[0-9/]+");
                        if (name != null) {
                            SwitchGeBean bean = new SwitchGeBean();
                            bean.setName(name);
                            list.add(bean);
                        }
                    }
                    // The current interface configuration is requested next, to learn each port's
                    // link type in step 3.
                    sendVlanCommand(3, "dis curr inter\n");
                } else {
                    handler.sendEmptyMessage(MSG_FAILURE_GET_VLAN_CONFIG);
                }
                break;
            case 3:// 链接模式；
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 1, 3, MSG_FAILURE_GET_VLAN_CONFIG);
                    return;
                }
                msg = joinResponses() + msg;
                // The current configuration is split on '#' into blocks. For each port collected
                // in step 2, only the block whose 'interface <name>' header names that port is
                // used; the first 10 characters of that match are 'interface '.
                array = msg.split("#");
                List<SwitchGeBean> interfaces = vlanConfig.getInterfaces();
                for (int i = 0; i < interfaces.size(); i++) {
                    SwitchGeBean bean = interfaces.get(i);
                    String name = bean.getName();
                    for (String str : array) {
                        String interfaceName = StringUtil.getNeedStr(str, "interface [A-Za-z0-9/-]+");
                        // 判断interface名是否匹配；
                        if (TextUtils.isEmpty(interfaceName) || !interfaceName.substring(10,
                                interfaceName.length()).equals(name)) {// 抛弃不匹配物理接口配置；
                            continue;
                        }
                        bean.setLinkMode(2);
                        // Link type 2 means trunk, 3 hybrid and 1 access (any matching block
                        // without a link-type line). handleDeleteResponse relies on these values
                        // to choose its undo command.
                        if (str.contains("link-type trunk")) {// trunk模式
                            bean.setLinkType(2);
                            if (str.contains("trunk pvid")) {// 是pvid;
                                // For 'pvid vlan 5', the text after the 10-character 'pvid vlan '
                                // is 5, and the port is marked as PVID only when that equals
                                // vlanId. When no 'trunk pvid' line exists, the PVID flag is left
                                // unchanged.
                                String pvidNumber = StringUtil.getNeedStr(str, "pvid vlan [0-9]+");
                                if (StringUtil.isNotEmpty(pvidNumber)) {// 本vlan 是pvid;
                                    int number = Integer.parseInt(pvidNumber.substring(10,
                                            pvidNumber.length()));
                                    if (vlanId == number) {
                                        bean.setPvid(true);
                                        bean.setPvidNumber(number);
                                    } else {
                                        bean.setPvid(false);
                                    }
                                } else {
                                    bean.setPvid(false);
                                }
                            }

                        } else if (str.contains("link-type hybrid")) {// hybrid模式
                            bean.setLinkType(3);
                            // 是confi中包含的tagged VLAN;
                            String taggedVlans = StringUtil.getNeedStr(str,
                                    "[0-9to ]+ tagged");
                            // Example: for 'port hybrid vlan 10 20 to 30 tagged', the match is '
                            // 10 20 to 30 tagged'. Dropping 'tagged' and trimming gives '10 20 to
                            // 30', which becomes '10 20-30' and splits into 10 and the range
                            // 20-30, so a vlanId of 25 sets tagged to true.
                            if (taggedVlans != null) {
                                taggedVlans = taggedVlans.substring(0, taggedVlans.length() - 6)
                                        .trim().replace(" to ", "-");
                                array1 = taggedVlans.split(" ");
                                for (int j = 0; j < array1.length; j++) {
                                    String vlanString = array1[j];
                                    if (vlanString.contains("-")) {// 存在“-”；
                                        String[] vlans = vlanString.split("-");
                                        if (vlans.length == 2) {
                                            int vid1 = Integer.parseInt(vlans[0]);
                                            int vid2 = Integer.parseInt(vlans[1]);
                                            if (vlanId <= vid2 && vlanId >= vid1) {// 确认是同一个VLAN;
                                                bean.setTagged(true);
                                            }
                                        }
                                    } else {
                                        if (vlanId == Integer.parseInt(vlanString)) {
                                            bean.setTagged(true);
                                        }
                                    }
                                }
                            }
                            // 是confi中包含的untagged VLAN;
                            taggedVlans = StringUtil.getNeedStr(str, "[0-9to ]+ untagged");
                            // The untagged list is parsed the same way, dropping the 8 characters
                            // of 'untagged'. A match here clears tagged, so when a VLAN appears in
                            // both lists the untagged result wins.
                            if (taggedVlans != null) {
                                taggedVlans = taggedVlans.substring(0, taggedVlans.length() - 8)
                                        .trim().replace(" to ", "-");
                                array1 = taggedVlans.split(" ");
                                for (int j = 0; j < array1.length; j++) {
                                    String vlanString = array1[j];
                                    if (vlanString.contains("-")) {// 存在“-”；
                                        String[] vlans = vlanString.split("-");
                                        if (vlans.length == 2) {
                                            int vid1 = Integer.parseInt(vlans[0]);
                                            int vid2 = Integer.parseInt(vlans[1]);
                                            if (vlanId <= vid2 && vlanId >= vid1) {// 确认是同一个VLAN;
                                                bean.setTagged(false);
                                            }
                                        }
                                    } else {
                                        if (vlanId == Integer.parseInt(vlanString)) {
                                            bean.setTagged(false);
                                        }
                                    }
                                }
                            }

                        } else {// access模式；
                            bean.setLinkType(1);
                        }
                    }
                }
                // Enters the VLAN interface and shows its configuration for step 4.
                sendVlanCommand(4, "inter vlan " + vlanId + "\ndis this\n");
                break;
            case 4:// IP 地址模式；
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 1, 4, MSG_FAILURE_GET_VLAN_CONFIG);
                    return;
                }
                msg = joinResponses() + msg;
                // An unrecognized command means the VLAN interface could not be entered, which
                // fails the read.
                if (msg.contains("Unrecognized command")) {
                    handler.sendEmptyMessage(MSG_FAILURE_GET_VLAN_CONFIG);
                    return;
                }
                // There are three outcomes. No 'ip address' line gives config type 0 and ends the
                // chain. 'dhcp-alloc' gives type 1 and ends it. Anything else is type 2 (static),
                // which goes on to read the gateway and DNS.
                if (msg.contains("ip address")) {// 已配置IP；
                    if (msg.contains("dhcp-alloc")) {
                        vlanConfig.setConfigType(1);// 配置为DHCP模式；
                        handler.sendEmptyMessage(MSG_SUCCESS_GET_VLAN_CONFIG);
                    } else {
                        vlanConfig.setConfigType(2);// 配置为静态模式；
                        String ipAdress = StringUtil.getNeedStr(msg, "ip address "
                                + "([0-9]+.){3}[0-9]+ ([0-9]+.){3}[0-9]+");
                        if (ipAdress != null) {
                            LogUtil.e("static", ipAdress);
                            // The 11 characters of 'ip address ' are skipped, so 'ip address
                            // a.b.c.d m.m.m.m' leaves the address and mask as two tokens. If the
                            // pattern does not match, the address and mask are left as they were,
                            // and the chain still continues.
                            array = ipAdress.substring(11, ipAdress.length()).trim().split(" ");
                            if (array != null && array.length == 2) {
                                String str = array[0].trim();
                                vlanConfig.setIpAddress(str);
                                LogUtil.e("static", str);
                                str = array[1].trim();
                                LogUtil.e("static", str);
                                vlanConfig.setMaskAddress(str);
                            }
                        }
                        sendVlanCommand(5, "dis curr | inc \"0.0.0.0 0\"\n");
                    }
                } else {// 没有配置IP;
                    vlanConfig.setConfigType(0);
                    handler.sendEmptyMessage(MSG_SUCCESS_GET_VLAN_CONFIG);
                }
                break;
            case 5:// 网关；
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 1, 5, MSG_FAILURE_GET_VLAN_CONFIG);
                    return;
                }
                msg = joinResponses() + msg;
                String geteway = StringUtil.getNeedStr(msg, "0.0.0.0 0 ([0-9]+.){3}[0-9]+");
                if (geteway != null) {
                    geteway = geteway.substring(10, geteway.length()).trim();
                    LogUtil.e("static", geteway);
                    vlanConfig.setGatewayAddress(geteway);
                }
                sendVlanCommand(6, "dis curr | inc \"dns server\"\n");
                break;
            case 6:// DNS;
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 1, 6, MSG_FAILURE_GET_VLAN_CONFIG);
                    return;
                }
                msg = joinResponses() + msg;
                // Splitting on 'dns' gives one piece per 'dns server' line. The first piece with
                // 'server <address>' sets the primary DNS and the second sets the spare, after
                // which the loop stops, so a third server is ignored. Skipping the 7 characters of
                // 'server ' leaves the address.
                array = msg.split("dns");
                int j = 0;
                for (int i = 0; i < array.length; i++) {
                    msg = array[i];
                    String dns = StringUtil.getNeedStr(msg, "server ([0-9]+.){3}[0-9]+");
                    if (dns != null) {
                        String dns1 = dns.substring(7, dns.length()).trim();
                        LogUtil.e("static", dns1);
                        if (j == 0) {
                            j++;
                            vlanConfig.setDnsAddress(dns1);
                        } else {
                            vlanConfig.setSpareDnsAddress(dns1);
                            break;
                        }
                    }
                }
                // Step 6 always ends in success, even when no DNS line was found.
                handler.sendEmptyMessage(MSG_SUCCESS_GET_VLAN_CONFIG);
                break;
        }
    }

    /**
     * Maps the command type that was running to the failure code for handleMessage. Any other type
     * posts nothing.
     */
    @Override
    public final void onCommandFailed() {
        switch (commandType) {
            case 1:// 获取VLAN命令；
                handler.sendEmptyMessage(MSG_FAILURE_GET_VLAN_CONFIG);
                break;
            case 2:// 设置VLAN IP命令；
                handler.sendEmptyMessage(MSG_FAILURE_CHANGE_CONFIG);
                break;
            case 3:// 设置VLAN 静态地址命令
                handler.sendEmptyMessage(MSG_FAILURE_SET_STATIC_ADDRESS);
                break;
            case 4:// 删除设置命令；
                handler.sendEmptyMessage(MSG_DELETE_GE_FAILURE);
                break;
        }
    }

    /**
     * Result codes that the response handlers and onCommandFailed post to handler, and that
     * handleMessage acts on.
     */
    static final int MSG_SUCCESS_GET_VLAN_CONFIG = 10001;// 获取VLAN配置成功；
    static final int MSG_FAILURE_GET_VLAN_CONFIG = 10002;// 命令执行失败；
    static final int MSG_SUCCESS_CHANGE_CONFIG = 10003;// 成功动态配置IP地址成功；
    static final int MSG_FAILURE_CHANGE_CONFIG = 10004;// 动态配置IP地址失败；
    static final int MSG_SUCCESS_SET_STATIC_ADDRESS = 10005;// 静态配置IP地址成功；
    static final int MSG_FAILURE_SET_STATIC_ADDRESS = 10006;// 静态配置IP地址失败；
    static final int MSG_DELETE_GE_SUCCESS = 10007;// 删除接口配置成功
    static final int MSG_DELETE_GE_FAILURE = 10008;// 删除接口配置失败；

    /**
     * Ends whichever chain was running. Type and step are reset so later replies are ignored, and
     * the loading view is hidden and the refresh button re-enabled before the result is shown.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        commandType = -1;
        step = -1;
        hideLoading();
        operateButton.setEnabled(true);
        switch (msg.what) {
            case MSG_SUCCESS_GET_VLAN_CONFIG:// 获取VLAN配置成功；
                // After a successful read, every page redraws from the shared vlanConfig.
                for (BaseInflatableView view : pagerList) {
                    ((SwitchVlanConfigPager) view).refreshViews();
                }
                break;
            case MSG_FAILURE_GET_VLAN_CONFIG:// 命令执行失败；
                // Retry clears the parsed config and restarts the read from step 1; cancel closes
                // the screen.
                showNoticeWithCancel(getString(R.string.msg_get_vlan_config_failure), new
                        OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                vlanConfig.clean();
                                sendVlanCommand(1, "\nreturn\nsys\n");
                            }
                        }, true, new OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                noticeDialog.show();
                break;
            // Both kinds of IP change end the same way: only the IP page (item 0) receives the
            // applied configUpdate, and then a success notice is shown.
            case MSG_SUCCESS_SET_STATIC_ADDRESS:// 静态配置IP地址成功；
                // NOTE: Fallthrough!!!!!!
            case MSG_SUCCESS_CHANGE_CONFIG:// 成功动态配置IP地址成功；
                ((SwitchVlanConfigPager) pagerList.get(0)).onConfigUpdated(configUpdate);
                showNotice(getString(R.string.msg_config_success), null);
                noticeDialog.show();
                break;
            // Retry sends configUpdate again through applyConfig, which copies it onto itself and
            // restarts the matching chain from step 1.
            case MSG_FAILURE_SET_STATIC_ADDRESS:// 静态配置IP地址失败；
                // NOTE: Fallthrough!!!!!!
            case MSG_FAILURE_CHANGE_CONFIG:// 动态配置IP地址失败；
                showNoticeWithCancel(getString(R.string.msg_config_failure), new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        applyConfig(configUpdate);
                    }
                }, true, null);
                noticeDialog.show();
                break;
            case MSG_DELETE_GE_SUCCESS:// 删除接口配置成功
                // A removed port is reported to the port page, item 1 of pagerList.
                int index = 1;
                ((SwitchVlanConfigPager) pagerList.get(index)).onConfigUpdated(configUpdate);
                showNotice(getString(R.string.msg_delete_ge_success), null);
                noticeDialog.show();
                break;
            case MSG_DELETE_GE_FAILURE:// 删除接口配置失败；
                showNoticeWithCancel(getString(R.string.msg_delete_ge_failure), new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        applyConfig(configUpdate);
                    }
                }, true, null);
                noticeDialog.show();
                break;
        }
        return true;
    }

    /**
     * Only request code 100 is handled. Result 1000001 clears the config and reads it again. The
     * other two codes are passed on as this screen's result before it closes, and unknown codes
     * are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            switch (resultCode) {
                case 1000001:
                    vlanConfig.clean();
                    sendVlanCommand(1, "\nreturn\nsys\n");
                    break;
                case 1000010:
                    setResult(1000010);
                    finish();
                    break;
                case 1001000:
                    setResult(1001000);
                    finish();
                    break;
            }
        }
    }

    /**
     * Stores the requested change in configUpdate, which the step handlers read later and the
     * failure dialogs send again. It then starts the chain for its configType at step 1: DYNAMIC
     * uses command type 2, STATIC type 3 and DELETE type 4. Each first sends the same command as a
     * read, so later commands run from system view. Any other configType sends nothing.
     */
    public final void applyConfig(SwitchVlanConfigUpdataBean updata) {
        configUpdate.copyFrom(updata);
        switch (configUpdate.configType) {
            case DYNAMIC:
                operateButton.setEnabled(false);
                sendCommand(2, "\nreturn\nsys\n", 1,
                        getString(R.string.msg_config_updating));
                break;
            case STATIC:
                operateButton.setEnabled(false);
                sendCommand(3, "\nreturn\nsys\n", 1,
                        getString(R.string.msg_config_updating));
                break;
            case DELETE:// 删除接口配置；
                operateButton.setEnabled(false);
                sendCommand(4, "\nreturn\nsys\n", 1,
                        getString(R.string.msg_delete_ge));
                break;
        }
    }

    /**
     * 处理删除接口配置命令返回；
     *
     * @param msg：返回值
     */

    public final void handleDeleteResponse(String msg) {
        // Works in two steps. Step 1 waits for the prompt and sends the undo command chosen by the
        // port's link type. Step 2 checks the reply: an unrecognized command fails, and any other
        // complete reply counts as success.
        commandType = -1;
        switch (step) {
            case 1:// 检查命令执行结果；
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 4, 1, MSG_DELETE_GE_FAILURE);
                    return;
                }
                String command = "";
                // Link types 1, 2 and 3 are the access, trunk and hybrid values set while reading.
                // For a trunk port that is this VLAN's PVID, the PVID is removed as well as the
                // permitted VLAN.
                int linkType = configUpdate.deleteGeBean.getLinkType();
                switch (linkType) {
                    case 1:// access模式；
                        command = "inter " + configUpdate.deleteGeBean.getName() + "\n" +
                                "undo port " +
                                "access vlan\n";
                        operateButton.setEnabled(false);
                        sendCommand(4, command, 2, getString(R.string
                                .msg_delete_ge));
                        break;
                    case 2:// trunk模式；
                        if (configUpdate.deleteGeBean.isPvid()) {// 是pvid；
                            command = "inter " + configUpdate.deleteGeBean.getName() + "\n" +
                                    "undo port trunk pvid\n" + "undo port trunk permit vlan " +
                                    vlanId + "\n";
                            operateButton.setEnabled(false);
                            sendCommand(4, command, 2, getString(R.string
                                    .msg_delete_ge));
                        } else {// 不是pvid；
                            command = "inter " + configUpdate.deleteGeBean.getName() + "\n" +
                                    "undo port trunk permit vlan " + vlanId + "\n";
                            operateButton.setEnabled(false);
                            sendCommand(4, command, 2, getString(R.string
                                    .msg_delete_ge));
                        }

                        break;
                    case 3:// hybrid模式；
                        command = "inter " + configUpdate.deleteGeBean.getName() + "\n" +
                                "undo port hybrid vlan " + vlanId + "\n";
                        operateButton.setEnabled(false);
                        sendCommand(4, command, 2, getString(R.string
                                .msg_delete_ge));
                        break;
                }
                break;
            case 2:// 检查删除接口配置结果；
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 4, 2, MSG_DELETE_GE_FAILURE);
                    return;
                }
                msg = joinResponses() + msg;
                if (msg.contains("Unrecognized command")) {
                    handler.sendEmptyMessage(MSG_DELETE_GE_FAILURE);
                } else {
                    handler.sendEmptyMessage(MSG_DELETE_GE_SUCCESS);
                }
                break;
        }
    }

    /**
     * Switches the VLAN interface to DHCP in three steps. Step 1 removes the default static route
     * and the DNS servers. Step 2 enters the VLAN interface and sets dhcp-alloc. Step 3 fails on
     * an unrecognized command and otherwise reports success.
     */
    public final void handleIpConfigResponse(String msg) {
        commandType = -1;
        switch (step) {
            case 1:// 删除默认路由及DNS；
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 2, 1, MSG_FAILURE_CHANGE_CONFIG);
                    return;
                }
                String command = "undo ip route-static 0.0.0.0 0\n" +
                        "undo dns server\n";
                operateButton.setEnabled(false);
                sendCommand(2, command, 2,
                        getString(R.string.msg_config_updating));
                break;
            case 2:// 设置VLAN接口动态地址；
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 2, 2, MSG_FAILURE_CHANGE_CONFIG);
                    return;
                }
                if (msg.endsWith("]")) {
                    command = "inter vlan " + vlanId + "\n" +
                            "ip address dhcp-alloc\n";
                    operateButton.setEnabled(false);
                    sendCommand(2, command, 3,
                            getString(R.string.msg_config_updating));
                } else {
                    handler.sendEmptyMessage(MSG_FAILURE_CHANGE_CONFIG);
                }
                break;
            case 3:// 检查动态IP 设置结果；
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 2, 3, MSG_FAILURE_CHANGE_CONFIG);
                    return;
                }
                msg = joinResponses() + msg;
                if (msg.contains("Unrecognized command")) {
                    handler.sendEmptyMessage(MSG_FAILURE_CHANGE_CONFIG);
                } else {
                    handler.sendEmptyMessage(MSG_SUCCESS_CHANGE_CONFIG);
                }
                break;
        }
    }

    /**
     * Applies a static address in four steps. Step 1 removes the default route and DNS servers.
     * Step 2 adds a default route via configUpdate.gatewayAddress, the primary DNS and, when it is
     * not empty, the spare DNS. Step 3 checks that reply and only then sets the interface address
     * and mask. Step 4 checks the address reply.
     */
    public final void handleStaticConfigResponse(String msg) {
        commandType = -1;
        switch (step) {
            case 1:// 删除盖VLAN的IP以及DNS；
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 3, 1, MSG_FAILURE_SET_STATIC_ADDRESS);
                    return;
                }
                String command = "undo ip route-static 0.0.0.0 0\n" +
                        "undo dns server\n";
                operateButton.setEnabled(false);
                sendCommand(3, command, 2,
                        getString(R.string.msg_config_updating));
                break;
            case 2:// 检查删除结果；
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 3, 2, MSG_FAILURE_SET_STATIC_ADDRESS);
                    return;
                }
                command = "ip rou 0.0.0.0 0 " + configUpdate.gatewayAddress + "\n" +
                        "dns server " + configUpdate.dnsAddress + "\n";
                if (!TextUtils.isEmpty(configUpdate.spareDnsAddress)) {
                    command += "dns server " + configUpdate.spareDnsAddress + "\n";
                }
                operateButton.setEnabled(false);
                sendCommand(3, command, 3,
                        getString(R.string.msg_config_updating));
                break;
            case 3:
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 3, 3, MSG_FAILURE_SET_STATIC_ADDRESS);
                    return;
                }
                msg = joinResponses() + msg;
                if (msg.contains("Unrecognized command")) {
                    handler.sendEmptyMessage(MSG_FAILURE_SET_STATIC_ADDRESS);
                } else {
                    command = "inter vlan " + vlanId + "\n" +
                            "ip address " + configUpdate.ipAddress + " " +
                            configUpdate.maskAddress + "\n";
                    operateButton.setEnabled(false);
                    sendCommand(3, command, 4,
                            getString(R.string.msg_config_updating));
                }
                break;
            case 4:// 检查设置结果；
                if (!(msg.contains("[") && msg.endsWith("]"))) {
                    scheduleTimeout(msg, 3, 4, MSG_FAILURE_SET_STATIC_ADDRESS);
                    return;
                }
                msg = joinResponses() + msg;
                // Only 'Invalid IP' or 'another interface' in the reply counts as failure here,
                // unlike the other checks, which look for an unrecognized command.
                if (msg.contains("Invalid IP") || msg.contains("another interface")) {
                    handler.sendEmptyMessage(MSG_FAILURE_SET_STATIC_ADDRESS);
                } else {
                    handler.sendEmptyMessage(MSG_SUCCESS_SET_STATIC_ADDRESS);
                }
                break;
        }
    }
}
