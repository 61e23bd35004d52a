/*
 * Drives a screen that reads and changes three login settings on a device reached over a BLE link:
 * web access, telnet, and password checking on the console line used by the BLE session. Each
 * operation is a chain of CLI commands. sendCommand gets a command type (1 query, 2 web, 3 telnet,
 * 4 BLE password) and a step. notifyReceivedData routes each reply to the parser for that type,
 * and the parser switches on the step to check the reply and send the next command. A chain ends
 * by posting a result code to handler, and handleMessage turns that code into switch positions and
 * dialogs. routerServer is the shared record: the query chain fills it, and the change chains read
 * and update it.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.RouterServerBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;
import com.h3c.oasis.other.ui.SwitchView;

import fenbevel.settings_listeners.ServerPasswordSwitchListener;
import fenbevel.settings_listeners.WebServiceSwitchListener;
import fenbevel.settings_listeners.TelnetSwitchListener;

/**
 * Main Features:
 * 修改系统现有设置的界面，有以下的开关：
 * WEB服务，蓝牙服务，TELNET服务
 */
public class BleSwitchServerSettingActivity extends BleBaseCommunicationAvtivity {
    public static final int INITIAL_VALUE = 0;
    /*
      蓝牙登录密码验证开关
     */
    public SwitchView bleSwitch;

    /*
      web登录服务开关
     */
    public SwitchView webSwitch;

    /*
     Telnet登录服务开关
    */
    public SwitchView telnetSwitch;

    /*
      路由器服务设置BEAN
     */
    public RouterServerBean routerServer;


    /**
     * 获取界面的id
     *
     * @return layout界面的id
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_router_server;
    }

    /**
     * 初始化
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The device extra is required. Without it the activity finishes and returns before any
        // view is looked up, so routerServer is created and the switches are wired only when a
        // device was passed.
        device = (BleDeviceBean) getIntent().getParcelableExtra("device");
        if (device != null) {
            routerServer = new RouterServerBean();
            setTitleWithBack(getString(R.string.activity_ble_switch_setting_server_title));
        } else {
            finish();
            return;
        }
        // The switches are found and given listeners before the first query is sent, because a
        // successful query result (code 100001) writes straight into them.
        bleSwitch = (SwitchView) findViewById(R.id.ble_switch);
        webSwitch = (SwitchView) findViewById(R.id.web_switch);
        telnetSwitch = (SwitchView) findViewById(R.id.telnet_switch);
        bleSwitch.setOnStateChangedListener(new ServerPasswordSwitchListener(this));
        webSwitch.setOnStateChangedListener(new WebServiceSwitchListener(this));
        telnetSwitch.setOnStateChangedListener(new TelnetSwitchListener(this));
        // Starts the status query chain at step 1. According to the parser's own note, after these
        // commands the device should be in system view, which is what step 1 checks for.
        String cmd = "\nreturn\nsys\n";
        queryServiceState(1, cmd);
    }

    /**
     * 处理返回的监听消息
     *
     * @param msg 接收的消息
     * @return boolean
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // Clearing commandType first makes notifyReceivedData drop any reply that arrives after a
        // chain has reported its result, until a new command type is set.
        commandType = -1;
        hideLoading();
        // Result codes come in pairs per operation: 100001/100002 for the query, 100003 to 100006
        // for web open and close, 100007 to 100010 for telnet, and 100011 to 100014 for the BLE
        // password check. In every pair the even code is the failure.
        switch (msg.what) {
            case 100001:
                // Marking the record as loaded lets the click handler in onDeviceReady skip a
                // second status query after a reconnect.
                routerServer.setState(true);
                bleSwitch.setOpened(routerServer.isBleState());
                webSwitch.setOpened(routerServer.isWebState());
                telnetSwitch.setOpened(routerServer.isTelnetState());
                break;

            case 100002:
                dismissNotice();
                // On query failure the user can retry, which restarts the chain at step 1, or
                // cancel, which closes the screen.
                showNoticeWithCancel(getString(R.string.msg_get_service_state_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String cmd = "\nreturn\nsys\n";
                        queryServiceState(1, cmd);
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                noticeDialog.show();
                break;

            case 100003:
                // The switch is not touched on success. On failure, the cancel branch of the
                // matching failure case sets it back instead.
                routerServer.setWebState(true);
                dismissNotice();
                showNotice(getString(R.string.msg_open_web_service_success), null);
                noticeDialog.show();
                break;

            case 100004:
                dismissNotice();
                // Retry turns the switch back on and restarts the web enable chain at step 1.
                // Cancel leaves it off. Step 1 is below 10, so a repeated failure maps to 100004
                // again in onCommandFailed.
                showNoticeWithCancel(getString(R.string.msg_open_web_service_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webSwitch.setOpened(true);
                        sendCommand(2, "\nreturn\nsys\n",
                                1, getString(R.string.msg_open_web_service));
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webSwitch.setOpened(false);
                    }
                });
                noticeDialog.show();
                break;

            case 100005:
                routerServer.setWebState(false);
                showNotice(getString(R.string.msg_close_web_service_success), null);
                noticeDialog.show();
                break;

            case 100006:
                dismissNotice();
                // Close failure mirrors the open case. Retry restarts at step 11, the first step
                // of the disable chain, and cancel returns the switch to on.
                showNoticeWithCancel(getString(R.string.msg_close_web_service_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webSwitch.setOpened(false);
                        sendCommand(2, "\nreturn\nsys\n",
                                11, getString(R.string.msg_close_web_service));
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webSwitch.setOpened(true);
                    }
                });
                noticeDialog.show();
                break;

            case 100007:
                routerServer.setTelnetState(true);
                showNotice(getString(R.string.msg_open_telnet_service_success), null);
                noticeDialog.show();
                break;

            case 100008:
                dismissNotice();
                // Retry goes through sendTelnetCommand, which fixes command type 3, at step 1 of
                // the enable chain.
                showNoticeWithCancel(getString(R.string.msg_open_telnet_service_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        telnetSwitch.setOpened(true);
                        sendTelnetCommand(1, "\nreturn\nsys\n");
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        telnetSwitch.setOpened(false);
                    }
                });
                noticeDialog.show();
                break;

            case 100009:
                routerServer.setTelnetState(false);
                showNotice(getString(R.string.msg_close_telnet_service_success), null);
                noticeDialog.show();
                break;

            case 100010:
                dismissNotice();
                // Retry calls sendCommand directly so the close text is shown. Step 11 starts the
                // telnet disable chain.
                showNoticeWithCancel(getString(R.string.msg_close_telnet_service_faliure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        telnetSwitch.setOpened(false);
                        sendCommand(3, "\nreturn\nsys\n",
                                11, getString(R.string.msg_close_telnet_service));
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        telnetSwitch.setOpened(true);
                    }
                });
                noticeDialog.show();
                break;

            case 100011:
                routerServer.setBleState(true);
                showNotice(getString(R.string.msg_open_ble_psw_success), null);
                noticeDialog.show();
                break;

            case 100012:
                dismissNotice();
                // Retry re-enters parseBlePasswordReply at step 1. Its later steps reuse the line
                // name stored by the status query.
                showNoticeWithCancel(getString(R.string.msg_open_ble_psw_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bleSwitch.setOpened(true);
                        sendCommand(4, "\nreturn\nsys\n",
                                1, getString(R.string.msg_open_ble_psw));
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bleSwitch.setOpened(false);
                    }
                });
                noticeDialog.show();
                break;

            case 100013:
                routerServer.setBleState(false);
                showNotice(getString(R.string.msg_close_ble_psw_success), null);
                noticeDialog.show();
                break;

            case 100014:
                dismissNotice();
                // Cancel restores the on position because the disable chain reported failure.
                showNoticeWithCancel(getString(R.string.msg_close_ble_psw_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bleSwitch.setOpened(false);
                        sendCommand(4, "\nreturn\nsys\n",
                                11, getString(R.string.msg_close_ble_psw));
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bleSwitch.setOpened(true);
                    }
                });
                noticeDialog.show();
                break;

            default:
                break;
        }
        // Always returns true, so every message counts as handled, including unknown codes.
        return true;
    }

    @Override
    public final void onCommandFailed() {
        // Turns a failed command into the failure code for its operation. For command types 2 to
        // 4, a step below 10 means an enable chain and 11 or more a disable chain. Example:
        // commandType 3 with step 12 posts 100010, the telnet close failure. The code goes through
        // handler, so the dialog is built in handleMessage.
        switch (commandType) {
            case 1:
                handler.sendEmptyMessage(100002);
                break;

            case 2:
                if (step < 10) {
                    handler.sendEmptyMessage(100004);
                } else {
                    handler.sendEmptyMessage(100006);
                }
                break;

            case 3:
                if (step < 10) {
                    handler.sendEmptyMessage(100008);
                } else {
                    handler.sendEmptyMessage(100010);
                }
                break;

            case 4:
                if (step < 10) {
                    handler.sendEmptyMessage(100012);
                } else {
                    handler.sendEmptyMessage(100014);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDeviceReady() {
        bleManager.setPacketMode(3);
        String msg = getString(R.string.base_ble_dialog_connect_device_success);
        // Once the connection notice is dismissed, the status query runs only if no earlier query
        // finished, so the switches keep their values across a reconnect.
        showNotice(msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!routerServer.isState()) {
                    String cmd = "\nreturn\nsystem\n";
                    queryServiceState(1, cmd);
                }
            }
        });
        noticeDialog.show();
    }

    @Override
    public final void notifyReceivedData(String data) {
        // The base class sees every reply first. The rest of this method runs only while a command
        // type is active.
        super.notifyReceivedData(data);
        // commandType is -1 between chains; handleMessage and each parser set it so on entry.
        if (commandType < 0) {
            return;
        }
        switch (commandType) {
            case 1:
                // A null reply is thrown as an exception so it takes the same catch path as a
                // parse error. Both end in onCommandFailed with the current type and step.
                try {
                    if (data != null) {
                        parseServiceStateReply(data);
                    } else {
                        throw new NullPointerException(getString(R.string.exception_recieve_nothing));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onCommandFailed();
                }
                break;

            case 2:
                try {
                    if (data != null) {
                        parseWebReply(data);
                    } else {
                        throw new NullPointerException(getString(R.string.exception_recieve_nothing));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onCommandFailed();
                }
                break;

            case 3:
                try {
                    if (data != null) {
                        parseTelnetReply(data);
                    } else {
                        throw new NullPointerException(getString(R.string.exception_recieve_nothing));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onCommandFailed();
                }
                break;

            case 4:
                try {
                    if (data != null) {
                        parseBlePasswordReply(data);
                    } else {
                        throw new NullPointerException(getString(R.string.exception_recieve_nothing));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onCommandFailed();
                }
                break;

            default:
                // 未知命令类型时，只有空数据才按失败处理
                if (data == null) {
                    try {
                        throw new NullPointerException(getString(R.string.exception_recieve_nothing));
                    } catch (Exception e) {
                        e.printStackTrace();
                        onCommandFailed();
                    }
                }
                break;

        }
    }

    /**
     * 解析服务状态返回结果
     *
     * @param data 返回结果
     */
    public final void parseServiceStateReply(String data) {
        // Resetting the type on entry keeps further replies out until a branch below issues the
        // next command.
        commandType = -1;
        // Step flow: 1 checks the prompt, 2 reads the admin user's service types, 3 the web enable
        // lines, 4 the telnet enable line, 5 the current user's aux or usb line, 6 the
        // authentication mode on that line and on the vty lines.
        switch (step) {
            case 1: //连接上路由器，当前应该处于system界面，发送local-user命令查询服务类型
                // A reply counts as complete only when it holds "[" and ends with "]". Otherwise
                // scheduleTimeout gets the partial data with type 1, this step, and 100002 as the
                // failure code.
                if (data.contains("[") && data.endsWith("]")) {
                    String cmd = "local-user admin\ndis this | in service-type\nquit\n";
                    queryServiceState(2, cmd);
                } else {
                    scheduleTimeout(data, 1, 1,
                            100002);
                }
                break;

            case 2: //服务类型读取正常，发送"dis cur | in "ip http enab""获取web服务信息
                if (data.contains("[") && data.endsWith("]")) {
                    // The text from joinResponses is put in front of the final chunk, and all
                    // keyword checks run on the combined string.
                    String dataTemp = joinResponses() + data;
                    // "https" is tested and removed before "http" is tested, because "http" is a
                    // substring of "https". Example: a reply with only "service-type https" gives
                    // containsHttps true and, after removal, containsHttp false.
                    if (dataTemp.contains("https")) {
                        routerServer.setContainsHttps(true);
                    } else {
                        routerServer.setContainsHttps(false);
                    }
                    dataTemp = dataTemp.replace("https", "");
                    if (dataTemp.contains("http")) {
                        routerServer.setContainsHttp(true);
                    } else {
                        routerServer.setContainsHttp(false);
                    }
                    if (dataTemp.contains("telnet")) {
                        routerServer.setContainsTelnet(true);
                    } else {
                        routerServer.setContainsTelnet(false);
                    }
                    // Having "terminal" among the service types is what later lets step 6 report
                    // the BLE password check as on.
                    if (dataTemp.contains("terminal")) {
                        routerServer.setContainsTerminal(true);
                    } else {
                        routerServer.setContainsTerminal(false);
                    }
                    String cmd = "dis cur | in \"ip http enab\"\n";
                    queryServiceState(3, cmd);
                } else {
                    scheduleTimeout(data, 1, 2,
                            100002);
                }
                break;

            case 3: //web服务信息获取正常，发送"dis cur | in "telnet server enab""获取telnet服务信息
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    // Web is reported on only if a protocol enabled in the configuration is also
                    // allowed by the service types. "ip http enable" is not a substring of "ip
                    // https enable", so the two checks are independent. Example: only "ip https
                    // enable" present, with only http in the service types, gives web off.
                    boolean containsHttp = dataTemp.contains("ip http enable");
                    boolean containsHttps = dataTemp.contains("ip https enable");
                    if (containsHttp && containsHttps){
                        if (routerServer.isContainsHttp() || routerServer.isContainsHttps()) {
                            routerServer.setWebState(true);
                        } else {routerServer.setWebState(false);
                        }
                    } else if (containsHttp) {
                        if (routerServer.isContainsHttp()) {
                            routerServer.setWebState(true);
                        } else {
                            routerServer.setWebState(false);
                        }
                    } else if (containsHttps) {
                        if (routerServer.isContainsHttps()) {
                            routerServer.setWebState(true);
                        } else {
                            routerServer.setWebState(false);
                        }
                    } else {
                        routerServer.setWebState(false);
                    }
                    String cmd = "dis cur | in \"telnet server enab\"\n";
                    queryServiceState(4, cmd);
                } else {
                    scheduleTimeout(data, 1, 3,
                            100002);
                }
                break;

            case 4: //telnet服务信息获取正常，发送"dis users"获取当前用户的线路信息
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    // The telnet flag here depends only on the server enable line. Step 6 may
                    // still clear it based on the vty line configuration.
                    if (dataTemp.contains("telnet server enable")) {
                        routerServer.setTelnetState(true);
                    } else {
                        routerServer.setTelnetState(false);
                    }
                    String cmd = "dis users\n";
                    queryServiceState(5, cmd);
                } else {
                    scheduleTimeout(data, 1, 4,
                            100002);
                }
                break;
            case 5: //从用户列表中找出当前用户所在的aux/usb线路
                if (data.contains("[") && data.endsWith("]")) {
                    String source = joinResponses() + data;
                    // Lower-casing first lets both patterns use lowercase "f", "aux" and "usb".
                    source = source.toLowerCase();
                    // The first pattern picks a user-list entry that starts with "f" or "+", is
                    // followed by digits and spaces, and ends in an aux or usb line. The second
                    // pattern reduces it to the line name. Example: an entry "+ 0 aux 0" yields
                    // "aux 0", and the next command becomes "user-inter aux 0" followed by "dis
                    // this".
                    String user = StringUtil.getNeedStr(source, "[f\\+]{1}[0-9 ]+((aux [0-9]+)|(usb [0-9]+))");
                    // An empty result at either stage ends the query as failed, since the BLE
                    // password steps need this line name.
                    if (TextUtils.isEmpty(user)) {
                        handler.sendEmptyMessage(100002);
                        return;
                    } else {
                        LogUtil.e("user-inter", user);
                    }
                    user = StringUtil.getNeedStr(user, "(aux [0-9]+)|(usb [0-9]+)");
                    if (TextUtils.isEmpty(user)) {
                        handler.sendEmptyMessage(100002);
                        return;
                    }
                    // The stored name is read back by step 6 below and by parseBlePasswordReply.
                    routerServer.setUserInterfaceName(user);
                    String cmd = "user-inter " + user + "\ndis this\n";
                    queryServiceState(6, cmd);
                } else {
                    scheduleTimeout(data, 1, 5,
                            100002);
                }
                break;
            case 6: //解析线路配置中的认证方式
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    // The configuration is split on "#" into sections, and a section is matched by
                    // the text "line " plus the stored line name.
                    String line[] = dataTemp.split("#");
                    boolean containsln = false;
                    // For the user's own line, scheme authentication counts as on only when
                    // terminal is a service type. Mode none, or no authentication-mode at all,
                    // counts as off. Any other mode leaves the BLE flag unchanged. Every matching
                    // section is checked, so the last match decides.
                    for (String content : line) {
                        if (content.contains("line " + routerServer.getUserInterfaceName())) {
                            containsln = true;
                        } else {
                            containsln = false;
                        }
                        if (containsln) {
                            if (content.contains("authentication-mode scheme")) {
                                if (routerServer.isContainsTerminal()) {
                                    routerServer.setBleState(true);
                                } else {
                                    routerServer.setBleState(false);
                                }
                            } else if (content.contains("authentication-mode none") || !content.contains("authentication-mode")) {
                                routerServer.setBleState(false);
                            }
                        }
                    }
                    // vty sections are read only when telnet was found enabled, and the first
                    // section containing "line vty 0" decides before the loop breaks. With scheme,
                    // telnet stays on only if telnet is a service type. Mode none or no mode posts
                    // success with telnet unchanged. Any other mode fails the query.
                    if (routerServer.isTelnetState()) {
                        for (String content : line) {
                            if (content.contains("line vty 0")) {
                                containsln = true;
                            } else {
                                containsln = false;
                            }
                            if (containsln) {
                                if (content.contains("authentication-mode scheme")) {
                                    if (routerServer.isContainsTelnet()) {
                                        routerServer.setTelnetState(true);
                                    } else {
                                        routerServer.setTelnetState(false);
                                    }
                                    handler.sendEmptyMessage(100001);
                                } else if (content.contains("authentication-mode none") || !content.contains("authentication-mode")) {
                                    handler.sendEmptyMessage(100001);
                                } else {
                                    handler.sendEmptyMessage(100002);
                                }
                                break;
                            }
                        }
                        if (!containsln) {
                            handler.sendEmptyMessage(100001);
                        }
                    } else {
                        // With telnet off there is nothing more to read, so the query ends in
                        // success here.
                        handler.sendEmptyMessage(100001);
                    }
                } else {
                    scheduleTimeout(data, 1, 6,
                            100002);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解析web服务设置返回结果
     *
     * @param data 返回结果
     */
    public final void parseWebReply(String data) {
        commandType = -1;
        // Steps 1 to 3 enable web access: step 1 waits for the prompt and sends the http enable
        // command, step 2 adds http to the admin user's service types, and step 3 reports. Steps
        // 11 and 12 disable it.
        switch (step) {
            case 1:
                if (data.contains("[") && data.endsWith("]")) {
                    String cmd = "ip http enable\n";
                    sendCommand(2, cmd, 2,
                            getString(R.string.msg_open_web_service));
                } else {
                    scheduleTimeout(data, 2, 1,
                            100004);
                }
                break;

            case 2:
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    // "Unrecognized command" anywhere in the combined reply fails this step.
                    // Otherwise the chain advances.
                    if (dataTemp.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100004);
                    } else {
                        String cmd = "local-user admin class manage\nservice-type http\n";
                        sendCommand(2, cmd, 3,
                                getString(R.string.msg_open_web_service));
                    }
                } else {
                    scheduleTimeout(data, 2, 2,
                            100004);
                }
                break;

            case 3:
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    if (dataTemp.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100004);
                    } else {
                        // Success is posted only after both commands were accepted. handleMessage
                        // then sets the web flag.
                        handler.sendEmptyMessage(100003);
                    }
                } else {
                    scheduleTimeout(data, 2, 3,
                            100004);
                }
                break;

            case 11:
                if (data.contains("[") && data.endsWith("]")) {
                    // Both http and https enable lines are removed, matching status step 3, which
                    // treats either one as web on.
                    String cmd = "undo ip http enable\nundo ip https enable\n";
                    sendCommand(2, cmd, 12,
                            getString(R.string.msg_close_web_service));
                } else {
                    scheduleTimeout(data, 2, 11,
                            100006);
                }
                break;

            case 12:
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    if (dataTemp.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100006);
                    } else {
                        handler.sendEmptyMessage(100005);
                    }
                } else {
                    scheduleTimeout(data, 2, 12,
                            100006);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解析telnet服务设置返回结果
     *
     * @param data 返回结果
     */
    public final void parseTelnetReply(String data) {
        commandType = -1;
        switch (step) {
            case 1:
                if (data.contains("[") && data.endsWith("]")) {
                    String cmd = "tel ser en\n";
                    sendTelnetCommand(2, cmd);
                } else {
                    scheduleTimeout(data, 3, 1,
                            100008);
                }
                break;

            case 2:
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    if (dataTemp.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100008);
                    } else {
                        String cmd = "local-user admin c m\nservice-type telnet\n";
                        sendTelnetCommand(3, cmd);
                    }
                } else {
                    scheduleTimeout(data, 3, 2,
                            100008);
                }
                break;

            case 3:
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    if (dataTemp.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100008);
                    } else {
                        String cmd = "quit\nuser-inter vty 0 63\nauth sc\n";
                        sendTelnetCommand(4, cmd);
                    }
                } else {
                    scheduleTimeout(data, 3, 3,
                            100008);
                }
                break;

            case 4:
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    if (dataTemp.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100008);
                    } else {
                        handler.sendEmptyMessage(100007);
                    }
                } else {
                    scheduleTimeout(data, 3, 4,
                            100008);
                }
                break;

            case 11:
                if (data.contains("[") && data.endsWith("]")) {
                    String cmd = "undo tel ser en\n";
                    sendCommand(3, cmd, 12,
                            getString(R.string.msg_close_telnet_service));
                } else {
                    scheduleTimeout(data, 3, 11,
                            100010);
                }
                break;

            case 12:
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    if (dataTemp.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100010);
                    } else {
                        handler.sendEmptyMessage(100009);
                    }
                } else {
                    scheduleTimeout(data, 3, 12,
                            100010);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 解析ble登录密码验证设置返回结果
     *
     * @param data 返回结果
     */
    public final void parseBlePasswordReply(String data) {
        commandType = -1;
        // Enable: step 1 gives the admin user the network-admin role and the terminal service
        // type, step 2 sets scheme authentication on the stored line, and step 3 reports. Disable:
        // step 11 sets that line to mode none, and step 12 reports. These match what status step 6
        // reads: scheme plus terminal means on, none means off.
        switch (step) {
            case 1:
                if (data.contains("[") && data.endsWith("]")) {
                    String cmd = "local-user admin c m\nauth user-role network-admin\nservice-type terminal\n";
                    sendCommand(4, cmd, 2,
                            getString(R.string.msg_open_ble_psw));
                } else {
                    scheduleTimeout(data, 4, 1,
                            100012);
                }
                break;

            case 2:
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    if (dataTemp.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100012);
                    } else {
                        // The line name comes from routerServer, set by step 5 of the status
                        // query, so this chain relies on that query having finished.
                        String cmd = "user-inter " + routerServer.getUserInterfaceName() + "\nauth sc\n";
                        sendCommand(4, cmd, 3,
                                getString(R.string.msg_open_ble_psw));
                    }
                } else {
                    scheduleTimeout(data, 4, 2,
                            100012);
                }
                break;

            case 3:
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    if (dataTemp.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100012);
                    } else {
                        handler.sendEmptyMessage(100011);
                    }
                } else {
                    scheduleTimeout(data, 4, 3,
                            100012);
                }
                break;

            case 11:
                if (data.contains("[") && data.endsWith("]")) {
                    String cmd = "user-inter " + routerServer.getUserInterfaceName() + "\nauth none\n";
                    sendCommand(4, cmd, 12,
                            getString(R.string.msg_close_ble_psw));
                } else {
                    scheduleTimeout(data, 4, 11,
                            100014);
                }
                break;

            case 12:
                if (data.contains("[") && data.endsWith("]")) {
                    String dataTemp = joinResponses() + data;
                    if (dataTemp.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(100014);
                    } else {
                        handler.sendEmptyMessage(100013);
                    }
                } else {
                    scheduleTimeout(data, 4, 12,
                            100014);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 获取服务状态
     *
     * @param finalStep 该状态使用的步骤
     * @param cmd       指令
     */
    public final void queryServiceState(int finalStep, String cmd) {
        // All status steps share command type 1 and the same progress text; only the step and the
        // command differ.
        sendCommand(1, cmd, finalStep, getString(R.string.msg_get_service_state));
    }

    /**
     * 发送TELNET服务设置信息
     *
     * @param finalStep 执行该功能的步骤
     * @param cmd       命令行
     */
    public final void sendTelnetCommand(int finalStep, String cmd) {
        // Fixes command type 3 with the enable text. It is used for the telnet enable steps and
        // the enable retry, while the disable path calls sendCommand itself.
        sendCommand(3, cmd, finalStep, getString(R.string.msg_open_telnet_service));
    }
}
