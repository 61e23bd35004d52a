/*
 * Runs a router's service settings over a BLE command channel. On creation it runs a six-step
 * query that fills a RouterServerBean, and three switches then start enable or disable chains for
 * web, telnet and BLE password authentication. Each command goes through sendCommand with a
 * command type (1 state, 2 web, 3 telnet, 4 BLE password) and a step. notifyReceivedData routes
 * each reply by type to a handler, which branches on step and either sends the next command or
 * posts a result code to handleMessage. Steps below 10 belong to enable chains and steps from 11
 * to disable chains.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.router;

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

import fenbevel.format.BlePasswordSwitchListener;
import fenbevel.format.TelnetSwitchListener;
import fenbevel.format.WebServiceSwitchListener;

/**
 * router基础服务设置界面
 */
public class BleRouterServerSetttingActivity extends BleBaseCommunicationAvtivity {

    public static final int initialState = 0;

    /**
     * These switches show routerServer once a query has finished, and the failure dialogs in
     * handleMessage reset or revert them; each switch's listener is built with this activity.
     */
    public SwitchView bleSwitch, webSwitch, telnetSwitch;

    /**
     * Holds the parsed router state and is created in onCreate before any query, since every reply
     * handler writes into it. Its user interface name is set only by step 5 of the state query,
     * and the BLE password commands splice that name in, so those commands need a finished query.
     */
    public RouterServerBean routerServer;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_router_server;
    }

    @Override
    public final void onDeviceReady() {
        bleManager.setPacketMode(3);
        // When the notice is clicked, the six-step query restarts only if routerServer.isState()
        // is still false; that flag is set true only when code 100001 arrives in handleMessage.
        showNotice(getString(R.string.base_ble_dialog_connect_device_success), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!routerServer.isState()) {
                    queryServiceState(1, "\nreturn\nsys\n");
                }
            }
        });
        noticeDialog.show();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device comes from the "device" parcelable extra; without it the activity finishes at
        // once and no switch, listener or query is set up.
        device = (BleDeviceBean) getIntent().getParcelableExtra("device");
        if (device == null) {
            finish();
            return;
        }

        routerServer = new RouterServerBean();
        setTitleWithBack(getString(R.string.activity_ble_router_setting_server_title));
        bleSwitch = (SwitchView) findViewById(R.id.ble_switch);
        webSwitch = (SwitchView) findViewById(R.id.web_switch);
        telnetSwitch = (SwitchView) findViewById(R.id.telnet_switch);
        // Each listener receives this activity; the commands that start the enable and disable
        // chains come from them, not from this class.
        bleSwitch.setOnStateChangedListener(new BlePasswordSwitchListener(this));
        webSwitch.setOnStateChangedListener(new WebServiceSwitchListener(this));
        telnetSwitch.setOnStateChangedListener(new TelnetSwitchListener(this));

        //查询服务开启关状态
        queryServiceState(1, "\nreturn\nsys\n");
    }

    /**
     * Replies are dispatched on commandType, which in this class matches the first argument of the
     * sendCommand call that produced them. A negative commandType means no reply is expected, so
     * the data is dropped after the base class has handled it.
     */
    @Override
    public final void notifyReceivedData(String responseData) {
        super.notifyReceivedData(responseData);
        if (commandType < 0) {
            return;
        }
        try {
            // A null reply becomes an exception so it takes the same path as a failure inside a
            // handler: the catch prints it and calls onCommandFailed, which posts the failure code
            // for the current chain.
            if (responseData != null) {
                switch (commandType) {
                    case 1:
                        handleStateReply(responseData);
                        break;
                    case 2:
                        handleWebReply(responseData);
                        break;
                    case 3:
                        handleTelnetReply(responseData);
                        break;
                    case 4:
                        handleBlePasswordReply(responseData);
                        break;
                }
            } else {
                throw new NullPointerException(getString(R.string.exception_recieve_nothing));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onCommandFailed();
        }
    }

    /**
     * Maps a failed command to the failure code of its chain, and for types 2 to 4 the step sets
     * the direction. For example, a web failure at step 12 is not below 10 and posts 100006 (close
     * failed), while one at step 2 posts 100004 (open failed). Type 1 always posts 100002.
     */
    @Override
    public final void onCommandFailed() {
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
        }
    }

    /**
     * Every state-query command uses type 1, so its reply goes to handleStateReply, which branches
     * on the same step value given here.
     */
    public final void queryServiceState(int step, String command) {
        sendCommand(1, command, step, getString(R.string.msg_get_service_state));
    }

    /**
     * Step 1 answers the "\nreturn\nsys\n" prefix. Steps 2 to 5 read the admin service types, the
     * http enable lines, the telnet enable line and the user list. Step 6 reads the line
     * configuration and posts 100001 or 100002. A reply counts as complete only if it contains "["
     * and ends with "]"; otherwise scheduleTimeout gets type 1, the step and 100002.
     */
    public final void handleStateReply(String responseData) {
        commandType = -1;//避免命令响应回调下次触发
        switch (step) {
            case 1:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    queryServiceState(2, "local-user admin\ndis this | in service-type\nquit\n");
                } else {
                    scheduleTimeout(responseData, 1, 1, 100002);
                }
                break;
            case 2:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    // The output of joinResponses() goes before this final chunk so that the
                    // searches below cover both.
                    responseData = joinResponses() + responseData;
                    if (responseData.contains("https")) {
                        routerServer.setContainsHttps(true);
                    } else {
                        routerServer.setContainsHttps(false);
                    }
                    // "https" is removed before the test for "http" because "http" is a substring
                    // of it. For example, a reply that lists only "https" sets containsHttps true,
                    // then no longer contains "http" at all, so containsHttp becomes false.
                    responseData = responseData.replace("https", "");
                    if (responseData.contains("http")) {
                        routerServer.setContainsHttp(true);
                    } else {
                        routerServer.setContainsHttp(false);
                    }
                    if (responseData.contains("telnet")) {
                        routerServer.setContainsTelnet(true);
                    } else {
                        routerServer.setContainsTelnet(false);
                    }
                    if (responseData.contains("terminal")) {
                        routerServer.setContainsTerminal(true);
                    } else {
                        routerServer.setContainsTerminal(false);
                    }
                    queryServiceState(3, "dis cur | in \"ip http\"\n");
                } else {
                    scheduleTimeout(responseData, 1, 2, 100002);
                }
                break;
            case 3:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    boolean containsHttp = responseData.contains("ip http enable");
                    boolean containsHttps = responseData.contains("ip https enable");
                    // The web state combines the enable lines found here with the service types
                    // read at step 2. With both enable lines present, either service type is
                    // enough; with one line, its matching type is required. Example: only "ip
                    // https enable" is present and the only service type is http, so webState is
                    // false. Note that "ip https enable" does not contain "ip http enable",
                    // because the "s" follows "http".
                    if (containsHttp && containsHttps) {
                        //包含http和https
                        if (routerServer.isContainsHttp() || routerServer.isContainsHttps()) {
                            routerServer.setWebState(true);
                        } else {
                            routerServer.setWebState(false);
                        }
                    } else if (containsHttp) {
                        //包含http
                        if (routerServer.isContainsHttp()) {
                            routerServer.setWebState(true);
                        } else {
                            routerServer.setWebState(false);
                        }
                    } else if (containsHttps) {
                        //包含https
                        if (routerServer.isContainsHttps()) {
                            routerServer.setWebState(true);
                        } else {
                            routerServer.setWebState(false);
                        }
                    } else {
                        //其他
                        routerServer.setWebState(false);
                    }

                    queryServiceState(4, "dis cur | in \"telnet server enab\"\n");
                } else {
                    scheduleTimeout(responseData, 1, 3, 100002);
                }
                break;
            case 4:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    // The telnet state here reflects only the enable line; step 6 can still change
                    // it based on the vty line's authentication mode.
                    if (responseData.contains("telnet server enable")) {
                        routerServer.setTelnetState(true);
                    } else {
                        routerServer.setTelnetState(false);
                    }
                    queryServiceState(5, "dis users\n");
                } else {
                    scheduleTimeout(responseData, 1, 4, 100002);
                }
                break;
            case 5:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    // The reply is lowercased first because both patterns below are written in
                    // lowercase. For example, a line such as "F 0 AUX 0" becomes "f 0 aux 0",
                    // which fits the first pattern, and the second pattern then narrows it to "aux
                    // 0".
                    responseData = responseData.toLowerCase();
                    responseData = StringUtil.getNeedStr(responseData, "[f\\+]{1}[0-9 ]+((aux [0-9]+)|(usb [0-9]+))");//F AUX*************，F USB*********
                    // An empty result at either stage means no aux or usb user line was matched,
                    // and the whole query fails with 100002 instead of going on to step 6.
                    if (TextUtils.isEmpty(responseData)) {
                        handler.sendEmptyMessage(100002);
                    } else {
                        LogUtil.e("user-inter", responseData);
                        responseData = StringUtil.getNeedStr(responseData, "(aux [0-9]+)|(usb [0-9]+)");//可能是aux *或usb *
                        if (TextUtils.isEmpty(responseData)) {
                            handler.sendEmptyMessage(100002);
                        } else {
                            // The extracted name, e.g. "aux 0", is stored for two uses: step 6
                            // searches for "line aux 0", and the BLE password chain builds its
                            // user-inter commands from it.
                            routerServer.setUserInterfaceName(responseData);//格式为aux *或usb *
                            queryServiceState(6, "user-inter " + responseData + "\ndis this\n");
                        }
                    }
                } else {
                    scheduleTimeout(responseData, 1, 5, 100002);
                }
                break;
            case 6:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    // The configuration is split on "#" and each piece is checked alone, so a
                    // keyword counts only inside the piece that names the line.
                    String[] responses = responseData.split("#");
                    int length = responses.length;
                    for (int i = 0; i < length; i++) {
                        String response = responses[i];
                        if (response.contains("line " + routerServer.getUserInterfaceName())) {
                            // BLE state becomes true only when this line uses scheme
                            // authentication and step 2 found "terminal" among the service types.
                            // Mode "none" or no authentication-mode at all sets it false; any
                            // other mode leaves the bean's value unchanged.
                            if (response.contains("authentication-mode scheme")) {
                                //采用固定密码认证方式启动蓝牙功能
                                if (routerServer.isContainsTerminal()) {
                                    //包含terminal服务开启，则蓝牙功能开启
                                    routerServer.setBleState(true);
                                } else {
                                    //未开启terminal服务，蓝牙状态设置为关闭
                                    routerServer.setBleState(false);
                                }
                            } else if (response.contains("authentication-mode none") || !response.contains("authentication-mode")) {
                                //未开启蓝牙功能
                                routerServer.setBleState(false);
                            }
                        }
                    }

                    //telnet固定为line vty 0 63的用户认证方式设置
                    if (routerServer.isTelnetState()) {
                        // Only the first piece naming "line vty 0" is checked, because the handler
                        // returns after it. With scheme authentication, telnet stays on only if
                        // step 2 saw the telnet service type. Mode "none" or no mode posts success
                        // without a change, and any other mode fails the whole query with 100002.
                        int length2 = responses.length;
                        for (int i = 0; i < length2; i++) {
                            String response = responses[i];
                            if (response.contains("line vty 0")) {
                                //固定密码认证方式
                                if (response.contains("authentication-mode scheme")) {
                                    if (routerServer.isContainsTelnet()) {
                                        routerServer.setTelnetState(true);
                                    } else {
                                        routerServer.setTelnetState(false);
                                    }
                                    handler.sendEmptyMessage(100001);
                                } else if (response.contains("authentication-mode none")) {
                                    handler.sendEmptyMessage(100001);
                                } else if (response.contains("authentication-mode")) {
                                    handler.sendEmptyMessage(100002);
                                } else {
                                    handler.sendEmptyMessage(100001);
                                }
                                return;
                            }
                        }
                        handler.sendEmptyMessage(100001);
                    } else {
                        //telnet未开启，直接更新状态
                        handler.sendEmptyMessage(100001);
                    }
                } else {
                    // Unlike the other steps, this one passes the current step, which is always 6
                    // in this branch.
                    scheduleTimeout(responseData, 1, step, 100002);
                }
                break;
        }
    }

    /**
     * The enable chain (steps 1 to 3) sends "ip http enable" after the prefix reply, then adds the
     * http service type for admin, and posts 100003 or 100004. The disable chain (steps 11 and 12)
     * sends both undo commands after the prefix reply and posts 100005 or 100006. A reply
     * containing "Unrecognized command" counts as a failed step.
     */
    public final void handleWebReply(String responseData) {
        commandType = -1;//避免命令响应回调下次触发
        switch (step) {
            case 1:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    //开启web服务
                    sendCommand(2, "ip http enable\n", 2, getString(R.string.msg_open_web_service));
                } else {
                    //查询当前设置失败
                    scheduleTimeout(responseData, 2, step, 100004);
                }
                break;
            case 2:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    // The early return ends the chain, so the service-type command is never sent
                    // after a rejected enable command.
                    if (responseData.contains("Unrecognized command")) {
                        //http服务开启失败
                        handler.sendEmptyMessage(100004);
                        return;
                    }

                    //为admin用户添加http服务类型
                    sendCommand(2, "local-user admin class manage\nservice-type http\n", 3, getString(R.string.msg_open_web_service));
                } else {
                    scheduleTimeout(responseData, 2, step, 100004);
                }
                break;
            case 3:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    if (responseData.contains("Unrecognized command")) {
                        //web服务开启失败
                        handler.sendEmptyMessage(100004);
                    } else {
                        //web服务开启成功
                        handler.sendEmptyMessage(100003);
                    }
                } else {
                    scheduleTimeout(responseData, 2, step, 100004);
                }
                break;
            // Step 11 is entered by the close retry in handleMessage, which sends the prefix with
            // step 11; an incomplete reply here falls back to the close failure code 100006.
            case 11:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    //关闭web服务
                    sendCommand(2, "undo ip http enable\nundo ip https enable\n", 12, getString(R.string.msg_close_web_service));
                } else {
                    //查询当前设置失败
                    scheduleTimeout(responseData, 2, step, 100006);
                }
                break;
            case 12:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    if (responseData.contains("Unrecognized command")) {
                        //http服务关闭失败
                        handler.sendEmptyMessage(100006);
                    } else {
                        //http服务关闭成功
                        handler.sendEmptyMessage(100005);
                    }
                } else {
                    scheduleTimeout(responseData, 2, step, 100006);
                }
                break;

        }
    }


    /**
     * Wraps the open-telnet commands as type 3 so that their replies reach handleTelnetReply; the
     * close commands call sendCommand directly with their own loading text.
     */
    public final void sendOpenTelnetCommand(int step, String command) {
        sendCommand(3, command, step, getString(R.string.msg_open_telnet_service));
    }

    /**
     * The enable chain runs the prefix reply, "tel ser en", the admin service type telnet, then
     * scheme authentication on vty 0 63. It posts 100007 only after all four replies, and any
     * "Unrecognized command" posts 100008. The disable chain sends "undo tel ser en" after the
     * prefix reply and posts 100009 or 100010.
     */
    public final void handleTelnetReply(String responseData) {
        commandType = -1;//避免命令响应回调下次触发
        switch (step) {
            case 1:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    //开启telnet服务
                    sendOpenTelnetCommand(2, "tel ser en\n");
                } else {
                    //查询当前设置失败
                    scheduleTimeout(responseData, 3, step, 100008);
                }
                break;
            case 2:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    if (responseData.contains("Unrecognized command")) {
                        //telnet服务开启失败
                        handler.sendEmptyMessage(100008);
                        return;
                    }
                    // The service type is added only after the reply to the enable command shows
                    // no "Unrecognized command".
                    sendOpenTelnetCommand(3, "local-user admin c m\nservice-type telnet\n");
                } else {
                    scheduleTimeout(responseData, 3, step, 100008);
                }
                break;
            case 3:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    if (responseData.contains("Unrecognized command")) {
                        //telnet服务类型添加失败
                        handler.sendEmptyMessage(100008);
                    } else {
                        //密码配置telnet密码认证方式
                        sendOpenTelnetCommand(4, "quit\nuser-inter vty 0 63\nauth sc\n");
                    }
                } else {
                    scheduleTimeout(responseData, 3, step, 100008);
                }
                break;
            case 4:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    if (responseData.contains("Unrecognized command")) {
                        //telnet使用固定密码认证方式设置失败
                        handler.sendEmptyMessage(100008);
                    } else {
                        //telnet使用固定密码认证方式设置成功
                        handler.sendEmptyMessage(100007);
                    }
                } else {
                    scheduleTimeout(responseData, 3, step, 100008);
                }
                break;
            case 11:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    //关闭telnet服务
                    sendCommand(3, "undo tel ser en\n", 12, getString(R.string.msg_close_telnet_service));
                } else {
                    //查询当前设置失败
                    scheduleTimeout(responseData, 3, step, 100010);
                }
                break;
            case 12:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    if (responseData.contains("Unrecognized command")) {
                        //telnet服务关闭失败
                        handler.sendEmptyMessage(100010);
                    } else {
                        //telnet服务关闭成功
                        handler.sendEmptyMessage(100009);
                    }
                } else {
                    scheduleTimeout(responseData, 3, step, 100010);
                }
                break;

        }
    }

    /**
     * The enable chain adds the terminal service type for admin, then sets scheme authentication
     * on the line named by routerServer's user interface, posting 100011 or 100012. The disable
     * chain sets that line's authentication to none, posting 100013 or 100014. Both chains depend
     * on the state query having reached step 5 to get the name.
     */
    public final void handleBlePasswordReply(String responseData) {
        commandType = -1;//避免命令响应回调下次触发
        switch (step) {
            case 1:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    //为admin用户添加terminal服务类型
                    sendCommand(4, "local-user admin c m\n" + "service-type terminal\n", 2, getString(R.string.msg_open_ble_psw));
                } else {
                    //查询当前设置失败
                    scheduleTimeout(responseData, 4, step, 100012);
                }
                break;
            case 2:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    if (responseData.contains("Unrecognized command")) {
                        //terminal服务类型添加失败
                        handler.sendEmptyMessage(100012);
                        return;
                    }
                    //line的auth方式设置为方案认证方式
                    sendCommand(4, "user-inter " + routerServer.getUserInterfaceName() + "\nauth sc\n", 3, getString(R.string.msg_open_ble_psw));
                } else {
                    scheduleTimeout(responseData, 4, step, 100012);
                }
                break;
            case 3:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    if (responseData.contains("Unrecognized command")) {
                        //蓝牙连接固定密码认证设置失败
                        handler.sendEmptyMessage(100012);
                    } else {
                        //蓝牙连接采用使用固定密码认证成功
                        handler.sendEmptyMessage(100011);
                    }
                } else {
                    scheduleTimeout(responseData, 4, step, 100012);
                }
                break;
            case 11:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    //操作将line的auth方案属性设置为none
                    sendCommand(4, "user-inter " + routerServer.getUserInterfaceName() + "\nauth none\n", 12, getString(R.string.msg_close_ble_psw));
                } else {
                    //查询当前设置失败
                    scheduleTimeout(responseData, 4, step, 100014);
                }
                break;
            case 12:
                if (responseData.contains("[") && responseData.endsWith("]")) {
                    responseData = joinResponses() + responseData;
                    if (responseData.contains("Unrecognized command")) {
                        //蓝牙连接取消认证方式设置失败
                        handler.sendEmptyMessage(100014);
                    } else {
                        //蓝牙连接取消认证方式设置成功
                        handler.sendEmptyMessage(100013);
                    }
                } else {
                    scheduleTimeout(responseData, 4, step, 100014);
                }
                break;
        }
    }

    /**
     * Each odd code from 100001 reports a success, and the next even code reports the failure of
     * the same action. Hiding the loading view here means every result, success or failure, ends
     * the wait indicator shown by sendCommand's message.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        commandType = -1;//避免命令响应回调下次触发
        hideLoading();
        switch (msg.what) {
            case 100001:
                //状态配置
                routerServer.setState(true);
                bleSwitch.setOpened(routerServer.isBleState());
                webSwitch.setOpened(routerServer.isWebState());
                telnetSwitch.setOpened(routerServer.isTelnetState());
                break;
            case 100002:
                dismissNotice();
                // In the query failure dialog, the first listener restarts the whole query from
                // step 1 with the prefix command, and the second closes the activity.
                showNoticeWithCancel(getString(R.string.msg_get_service_state_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queryServiceState(1, "\nreturn\nsys\n");
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                noticeDialog.show();
                break;
            // The bean's web state changes only when this success code arrives, not when the
            // command is sent.
            case 100003:
                //web服务开启成功
                routerServer.setWebState(true);
                dismissNotice();
                showNotice(getString(R.string.msg_open_web_service_success), null);
                noticeDialog.show();
                break;
            case 100004:
                dismissNotice();
                // Retry turns the switch back on and resends the prefix as type 2 at step 1,
                // restarting the enable chain. Cancel turns the switch off to match the open that
                // failed.
                showNoticeWithCancel(getString(R.string.msg_open_web_service_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //立即重试
                        webSwitch.setOpened(true);
                        sendCommand(2, "\nreturn\nsys\n", 1, getString(R.string.msg_open_web_service));
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        webSwitch.setOpened(false);
                    }
                });
                noticeDialog.show();
                break;
            case 100005:
                //web服务关闭成功
                routerServer.setWebState(false);
                showNotice(getString(R.string.msg_close_web_service_success), null);
                noticeDialog.show();
                break;
            case 100006:
                dismissNotice();
                // Close retries start at step 11, so handleWebReply takes the disable branch.
                // Cancel turns the switch back on, because the service was not closed.
                showNoticeWithCancel(getString(R.string.msg_close_web_service_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //立即重试
                        webSwitch.setOpened(false);
                        sendCommand(2, "\nreturn\nsys\n", 11, getString(R.string.msg_close_web_service));
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        webSwitch.setOpened(true);
                    }
                });
                noticeDialog.show();
                break;
            case 100007:
                //telnet服务开启成功
                routerServer.setTelnetState(true);
                showNotice(getString(R.string.msg_open_telnet_service_success), null);
                noticeDialog.show();
                break;
            case 100008:
                dismissNotice();
                // This follows the same open-retry pattern for telnet, restarting at step 1
                // through sendOpenTelnetCommand so the type is 3.
                showNoticeWithCancel(getString(R.string.msg_open_telnet_service_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //立即重试
                        telnetSwitch.setOpened(true);
                        sendOpenTelnetCommand(1, "\nreturn\nsys\n");
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        telnetSwitch.setOpened(false);
                    }
                });
                noticeDialog.show();
                break;
            case 100009:
                //telnet服务关闭成功
                routerServer.setTelnetState(false);
                showNotice(getString(R.string.msg_close_telnet_service_success), null);
                noticeDialog.show();
                break;
            case 100010:
                dismissNotice();
                // The telnet close retry uses type 3 at step 11, which re-enters the disable
                // branch of handleTelnetReply.
                showNoticeWithCancel(getString(R.string.msg_close_telnet_service_faliure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //立即重试
                        telnetSwitch.setOpened(false);
                        sendCommand(3, "\nreturn\nsys\n", 11, getString(R.string.msg_close_telnet_service));
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        telnetSwitch.setOpened(true);
                    }
                });
                noticeDialog.show();
                break;
            case 100011:
                //蓝牙连接采用固定密码认证成功
                routerServer.setBleState(true);
                showNotice(getString(R.string.msg_open_ble_psw_success), null);
                noticeDialog.show();
                break;
            case 100012:
                dismissNotice();
                // The BLE password open retry uses type 4 at step 1, so it starts again by adding
                // the terminal service type.
                showNoticeWithCancel(getString(R.string.msg_open_ble_psw_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //立即重试
                        bleSwitch.setOpened(true);
                        sendCommand(4, "\nreturn\nsys\n", 1, getString(R.string.msg_open_ble_psw));
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        bleSwitch.setOpened(false);
                    }
                });
                noticeDialog.show();
                break;
            case 100013:
                //蓝牙连接取消认证方式设置方式成功
                routerServer.setBleState(false);
                showNotice(getString(R.string.msg_close_ble_psw_success), null);
                noticeDialog.show();
                break;
            case 100014:
                dismissNotice();
                // The BLE password close retry uses type 4 at step 11, which sets the line's
                // authentication to none again.
                showNoticeWithCancel(getString(R.string.msg_close_ble_psw_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //立即重试
                        bleSwitch.setOpened(false);
                        sendCommand(4, "\nreturn\nsys\n", 11, getString(R.string.msg_close_ble_psw));
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        bleSwitch.setOpened(true);
                    }
                });
                noticeDialog.show();
                break;
        }
        // Returning true marks every message as handled here, including codes that match no case.
        return true;
    }
}
