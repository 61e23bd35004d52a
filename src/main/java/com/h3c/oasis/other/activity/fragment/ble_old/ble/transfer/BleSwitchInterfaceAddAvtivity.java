/*
 * Lets the user add one switch interface to a VLAN over a BLE command session. It reads the
 * interface list, then reads the chosen interface's current configuration, then sends CLI commands
 * that set access, trunk or hybrid membership. Each exchange has a command type (1 config read, 2
 * list read, 3 update) and runs through numbered steps. notifyReceivedData routes each response by
 * commandType to a parse method, which either sends the next step or posts a handler message.
 * handleMessage ends the command, re-enables the refresh button and shows the outcome. Applying an
 * update compares the device's reported state with the user's choice.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchGeBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;
import com.h3c.oasis.other.ui.wheelview.WheelView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fenbevel.cloudnet2.StringAppender;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.settings_listeners.InterfaceAddCloseListener;
import fenbevel.settings_listeners.InterfaceAddConfirmListener;
import fenbevel.settings_listeners.DialogDismissListener;
import fenbevel.settings_listeners.InterfaceSelectListener;

/**
 * Interface configuration screen: adds a switch interface to a VLAN
 */
public class BleSwitchInterfaceAddAvtivity extends BleBaseCommunicationAvtivity implements View.OnClickListener {

    //VLAN passed in by the caller
    public int vlanId;
    //Operation button (refresh)
    public ImageView operateImage;
    //Interfaces read from the device
    public ArrayList interfaceList;
    /**
     * currentConfig is filled by parseGeConfig from the device output, and newConfig collects the
     * user's choices in onClick and is cleared after a successful update. Link types are 1 access,
     * 2 trunk and 3 hybrid, with 0 meaning none chosen.
     */
    public SwitchGeBean currentConfig, newConfig;
    public View contentRoot, pvidView, taggedView, untaggedView,
            accessState, trunkState, hybridState;
    //Selected link mode
    public int selectedLinkModeId;
    //Interface name
    public String interfaceName;
    public TextView interfaceNameText, currConfigText;
    public WheelView wheelView;
    //Popup
    public PopupWindow popupWindow;
    /**
     * Position picked in the wheel. It is -1 until one is picked and is handed back to the wheel
     * each time the popup opens.
     */
    public int selectedIndex;
    /**
     * Initial item index handed to wheelView.setItems.
     */
    public static final int defaultIndex = 0;
    //Whether the configuration of this interface has been read
    public boolean hasConfigInfo;
    //Whether a configuration was applied on this screen
    public boolean configSaved;

    /**
     * Shows the selection state for the chosen link mode
     */
    public void initInterfaceLinkMode(View typeView) {
        // All three mode markers are cleared first, so exactly one mode view shows as selected
        // after the call.
        accessState.setSelected(false);
        trunkState.setSelected(false);
        hybridState.setSelected(false);
        typeView.setSelected(true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_switch_interface_details;
    }

    @Override
    public final void onDeviceReady() {
        // Set before super.onDeviceReady() so the delay value is already in place when the base
        // class carries on with the device.
        bleManager.packetMode = 3;
        super.onDeviceReady();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = (BleDeviceBean) getIntent().getParcelableExtra("device");
        // A missing extra gives 0, which the check below treats the same as a missing device.
        vlanId = getIntent().getIntExtra("vlan", 0);

        if (device == null
                || vlanId == 0) {
            //Missing device or VLAN
            finish();
            return;
        }

        setTitleAndBack(getString(R.string.activity_ble_switch_interface_add_title),
                new InterfaceAddCloseListener(this));

        operateImage = (ImageView) findViewById(R.id.image_operate);
        operateImage.setVisibility(View.VISIBLE);
        // The refresh icon stays disabled while a command is outstanding: every path into
        // sendCommand disables it, and handleMessage enables it again.
        operateImage.setOnClickListener(new InterfaceAddConfirmListener(this));
        operateImage.setImageResource(R.mipmap.refresh);


        contentRoot = findViewById(R.id.content_root);
        findViewById(R.id.interface_layout).setOnClickListener(this);
        interfaceNameText = (TextView) findViewById(R.id.interface_name);
        View selectView = findViewById(R.id.interface_select);
        selectView.setVisibility(View.VISIBLE);
        selectView.setOnClickListener(this);

        findViewById(R.id.access_layout).setOnClickListener(this);
        findViewById(R.id.trunk_layout).setOnClickListener(this);
        findViewById(R.id.hybrid_layout).setOnClickListener(this);

        accessState = findViewById(R.id.access_state);
        trunkState = findViewById(R.id.trunk_state);
        hybridState = findViewById(R.id.hybrid_state);
        pvidView = findViewById(R.id.pvid);
        taggedView = findViewById(R.id.tagged);
        untaggedView = findViewById(R.id.untagged);
        pvidView.setOnClickListener(this);
        taggedView.setOnClickListener(this);
        untaggedView.setOnClickListener(this);

        currConfigText = (TextView) findViewById(R.id.interface_curr_config);
        findViewById(R.id.config_update).setOnClickListener(this);

        currentConfig = new SwitchGeBean();
        newConfig = new SwitchGeBean();
        interfaceList = new ArrayList();
        findViewById(R.id.interface_layout).setEnabled(true);

        View view = View.inflate(this, R.layout.popu_interface_list_router, null);
        // The popup is focusable (last argument true), so it takes touches until its sure or
        // cancel button closes it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.sure).setOnClickListener(new InterfaceSelectListener(this));
        view.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(this));

        wheelView = (WheelView) view.findViewById(R.id.interface_list);
        wheelView.setItems(interfaceList, defaultIndex);
        // -1 marks that no interface has been picked yet.
        selectedIndex = -1;

        PopupWindowUtil.setBackgroundColor(-1, popupWindow);
        popupWindow.setAnimationStyle(R.style.popu_animation);

        operateImage.setEnabled(false);
        // Starts the list read at once. Type 2 step 1 sends return and sys, and once the prompt
        // comes back, parseGeList step 1 follows with the display command as step 2.
        sendCommand(2, "\nreturn\nsys\n", 1, getString(R.string.msg_get_ge_list));
    }

    /**
     * Sends a configuration command
     *
     * @param step step of the command being executed
     * @param cmd  command text
     */
    public final void sendConfigCommand(int step, String cmd) {
        operateImage.setEnabled(false);
        // Always type 3, so the response goes to parseConfigResponse. Callers pass step 1 to enter
        // system view or step 2 for the built configuration command.
        sendCommand(3, cmd, step, getString(R.string.msg_config_updating));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.interface_layout || id == R.id.interface_select) {
            // An empty list means the earlier read failed or found nothing, so tapping the
            // interface row asks the device again instead of opening an empty picker.
            if (interfaceList.size() == 0) {
                operateImage.setEnabled(false);
                sendCommand(2, "\nreturn\nsys\n", 1, getString(R.string.msg_get_ge_list));
            } else {
                wheelView.setSelectedItem(selectedIndex, false);
                popupWindow.showAtLocation(contentRoot, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == R.id.access_layout) {
            initInterfaceLinkMode(accessState);
            // Access mode has no pvid or tagging option, so those markers are cleared, while
            // newConfig's pvid and tagged flags keep their values.
            pvidView.setSelected(false);
            taggedView.setSelected(false);
            untaggedView.setSelected(false);
            newConfig.setLinkType(1);
            selectedLinkModeId = R.id.access_layout;
        } else if (id == R.id.trunk_layout) {
            initInterfaceLinkMode(trunkState);
            taggedView.setSelected(false);
            untaggedView.setSelected(false);
            newConfig.setLinkType(2);
            // Trunk restores the pvid marker from newConfig, so switching back to trunk keeps an
            // earlier pvid choice.
            if (newConfig.isPvid()) {
                pvidView.setSelected(true);
            } else {
                pvidView.setSelected(false);
            }
            selectedLinkModeId = R.id.trunk_layout;
        } else if (id == R.id.hybrid_layout) {
            initInterfaceLinkMode(hybridState);
            pvidView.setSelected(false);
            newConfig.setLinkType(3);
            // Hybrid always shows one of tagged or untagged. When newConfig's tagged flag is
            // false, untagged is the one shown.
            if (newConfig.isTagged()) {
                taggedView.setSelected(true);
                untaggedView.setSelected(false);
            } else {
                taggedView.setSelected(false);
                untaggedView.setSelected(true);
            }
            selectedLinkModeId = R.id.hybrid_layout;
        } else if (id == R.id.pvid) {
            // The pvid toggle applies only in trunk mode. In any other mode the tap is ignored.
            if (selectedLinkModeId != R.id.trunk_layout) {
                return;
            }
            taggedView.setSelected(false);
            untaggedView.setSelected(false);
            if (newConfig.isPvid()) {
                pvidView.setSelected(false);
                newConfig.setPvid(false);
            } else {
                pvidView.setSelected(true);
                newConfig.setPvid(true);
            }
        } else if (id == R.id.tagged) {
            if (selectedLinkModeId != R.id.hybrid_layout) {
                return;
            }
            // Tagged and untagged act as a pair of radio buttons, so tapping the one already
            // chosen does nothing.
            if (!newConfig.isTagged()) {
                taggedView.setSelected(true);
                untaggedView.setSelected(false);
                newConfig.setTagged(true);
            }
        } else if (id == R.id.untagged) {
            if (selectedLinkModeId != R.id.hybrid_layout) {
                return;
            }
            if (newConfig.isTagged()) {
                taggedView.setSelected(false);
                untaggedView.setSelected(true);
                newConfig.setTagged(false);
            }
        } else if (id == R.id.config_update) {
            // Checks run in order: an interface must be chosen, its configuration must have been
            // read (hasConfigInfo), and a link type must be picked. Only then does step 1 of the
            // update sequence start.
            if (!StringUtil.isNotEmpty(interfaceName)) {
                showNotice(getString(R.string.msg_please_select_interface), null);
                noticeDialog.show();
            } else if (!hasConfigInfo) {
                showNotice(getString(R.string.msg_no_configinfo_no_config), null);
                noticeDialog.show();
            } else if (newConfig.getLinkType() == 0) {
                showNotice(getString(R.string.msg_select_ge_config_type), null);
                noticeDialog.show();
            } else {
                sendConfigCommand(1, "\nreturn\nsys\n");
            }
        }
    }

    @Override
    public final void notifyReceivedData(String res) {
        super.notifyReceivedData(res);
        // commandType is -1 after handleMessage, so data arriving when no command is pending is
        // ignored here.
        if (commandType < 1) {
            return;
        }
        // Any exception while parsing ends in onCommandFailed, which posts the failure message for
        // the current command type. This includes the null check below and string index errors in
        // the parsers.
        try {
            if (res == null) {
                throw new NullPointerException(getString(R.string.exception_recieve_nothing));
            }
            switch (commandType) {
                case 1:
                    parseGeConfig(res);
                    break;
                case 2:
                    parseGeList(res);
                    break;
                case 3:
                    parseConfigResponse(res);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            onCommandFailed();
        }
    }

    /**
     * Parses the response of the GE interface list
     */
    public final void parseGeList(String res) {

        switch (step) {
            case 1:
                // A response counts as complete when it contains '[' and ends with ']', as in
                // every step here. Partial output goes to scheduleTimeout with this command type,
                // step and failure message code.
                if ((res.contains("[")) && res.endsWith("]")) {
                    operateImage.setEnabled(false);
                    sendCommand(2, "disp inter brief\n", 2,
                            getString(R.string.msg_get_ge_list));
                } else {
                    scheduleTimeout(res, 2, 1, 20002);
                }
                break;
            case 2:
                if ((res.contains("["))
                        && res.endsWith("]")) {
                    // joinResponses() is put in front so output that arrived in earlier chunks is
                    // parsed together with this last one.
                    String resultStr = joinResponses() + res;
                    String[] results = resultStr.split("bridge mode:");
                    // Only text after a single 'bridge mode:' marker is scanned. If the marker is
                    // missing or appears more than once, nothing is added and the empty list is
                    // reported through 20001.
                    if (results.length == 2) {
                        String[] arr = results[1].split(" ");

                        LogUtil.e("GE", arr.length + "");
                        // Matches names such as GE1/0/1 or XGE1/0/49 within each space-separated
                        // token, taking the first match found in the token.
                        Pattern p = Pattern.compile("[xX]?GE[0-9/]+");
                        for (String s : arr) {
                            Matcher matcher = p.matcher(s);
                            if (matcher.find()) {
                                String ge = matcher.group();
                                LogUtil.e("GE", ge);
                                interfaceList.add(ge);
                            }
                        }
                    }
                    // Posted whether or not any interface matched; handleMessage checks for an
                    // empty list.
                    handler.sendEmptyMessage(20001);
                } else {
                    scheduleTimeout(res, 2, 2, 20002);
                }
                break;
        }
    }

    /**
     * Parses the response of the GE interface configuration.
     * The configuration tells the link mode of the interface and the pvid of a trunk interface.
     */
    public final void parseGeConfig(String res) {
        switch (step) {
            case 1:
                if ((res.contains("["))
                        && res.endsWith("]")) {
                    // Enters the chosen interface's view and displays its configuration, as step 2
                    // of the read.
                    String cmd = StringBuilderUtil.startBuilder("inter ")
                            .append(interfaceName).append("\ndis this\n").toString();
                    // Reset before the read, so an update cannot start on stale data until message
                    // 10001 sets it true again.
                    hasConfigInfo = false;
                    operateImage.setEnabled(false);
                    sendCommand(1, cmd, 2, getString(R.string.msg_get_ge_config));
                } else {
                    scheduleTimeout(res, 1, 1, 10002);
                }
                break;
            case 2:
                if ((res.contains("["))
                        && res.endsWith("]")) {
                    String resultStr = joinResponses() + res;
                    //Check whether the command is supported
                    if (resultStr.contains("Unrecognized command")) {
                        handler.sendEmptyMessage(10002);
                        return;
                    }
                    // Keeps the text from the first 'interface' to the last '#'. If either is
                    // absent an index is -1 and substring throws, which notifyReceivedData turns
                    // into failure 10002.
                    String intf = resultStr.substring(resultStr.indexOf("interface"),
                            resultStr.lastIndexOf("#"));
                    LogUtil.e("TAG", intf);
                    if (StringUtil.isNotEmpty(intf)) {
                        currentConfig.clean();
                        currentConfig.setName(interfaceName);
                        // Anything that is neither trunk nor hybrid is recorded as access (1).
                        if (intf.contains("link-type trunk")) {
                            currentConfig.setLinkType(2);
                            if (intf.contains("trunk pvid")) {
                                String pvid = StringUtil.getNeedStr(intf, "pvid vlan [0-9]+");
                                if (StringUtil.isNotEmpty(pvid)) {
                                    currentConfig.setPvid(true);
                                    // 'pvid vlan ' is 10 characters, so for the match 'pvid vlan
                                    // 20', substring(10) leaves '20' and the pvid number becomes
                                    // 20.
                                    currentConfig.setPvidNumber(
                                            Integer.parseInt(pvid.substring(10, pvid.length())));
                                } else {
                                    currentConfig.setPvid(false);
                                }
                            }
                        } else if (intf.contains("link-type hybrid")) {
                            currentConfig.setLinkType(3);
                        } else {
                            currentConfig.setLinkType(1);
                        }
                        // The raw interface section travels as the message object and
                        // handleMessage shows it in currConfigText.
                        sendMessage(10001, intf);
                    } else {
                        handler.sendEmptyMessage(10002);
                    }
                } else {
                    scheduleTimeout(res, 1, 2, 10002);
                }
                break;
        }
    }

    /**
     * Applies the configuration update
     */
    public final void parseConfigResponse(String res) {
        // Step 1 waits for the prompt after return and sys, builds the command for newConfig's
        // link type and sends it as step 2. Step 2 only checks the device output for 'Unrecognized
        // command'.
        switch (step) {
            case 1:
                if ((res.contains("["))
                        && res.endsWith("]")) {
                    StringBuilder builder;
                    String cmd;

                    switch (newConfig.getLinkType()) {
                        case 1:
                            // Access: for vlanId 10 and interface GE1/0/1 this sends 'inter
                            // GE1/0/1', 'port link-type access' and 'port access vlan 10'.
                            cmd = StringBuilderUtil.startBuilder("inter ")
                                    .append(interfaceName)
                                    .append("\nport link-type access\nport access vlan ")
                                    .append(vlanId).append("\n").toString();
                            break;
                        case 2:
                            String str = "";
                            // str stays empty unless a pvid is wanted, so the trunk commands below
                            // then end after the permit line.
                            if (newConfig.isPvid()) {
                                builder = StringBuilderUtil.startBuilder("port trunk pvid vlan ");
                                str = StringAppender.appendWithIndex(builder, vlanId, "\n");
                            }
                            //Current interface mode is also trunk
                            if (currentConfig.getLinkType() == 2) {
                                //The pvid is this VLAN and is no longer wanted: undo it
                                if (currentConfig.isPvid()
                                        && !newConfig.isPvid()
                                        && currentConfig.getPvidNumber() == vlanId) {
                                    // Permits the VLAN and removes the pvid only when the
                                    // interface's current pvid is this same VLAN. A pvid on
                                    // another VLAN is left as it is.
                                    cmd = StringBuilderUtil.startBuilder("inter ")
                                            .append(interfaceName)
                                            .append("\nport trunk permit vlan ")
                                            .append(vlanId)
                                            .append("\nundo port trunk pvid\n").toString();
                                } else {
                                    cmd = StringBuilderUtil.startBuilder("inter ")
                                            .append(interfaceName)
                                            .append("\nport trunk permit vlan ")
                                            .append(vlanId).append("\n")
                                            .append(str).toString();
                                }
                            } else {
                                // When the interface is not trunk yet, the command sets link-type
                                // access and then trunk before permitting the VLAN and adding any
                                // pvid line.
                                cmd = StringBuilderUtil.startBuilder("inter ")
                                        .append(interfaceName)
                                        .append("\nport link-type access\nport link-type trunk\nport trunk permit vlan ")
                                        .append(vlanId).append("\n")
                                        .append(str).toString();
                            }
                            break;
                        case 3:
                            // Builds the hybrid membership line for vlanId, ending in tagged or
                            // untagged as chosen.
                            if (newConfig.isTagged()) {
                                cmd = StringAppender.appendWithIndex(
                                        StringBuilderUtil.startBuilder("port hybrid vlan "),
                                        vlanId,
                                        " tagged\n");
                            } else {
                                cmd = StringAppender.appendWithIndex(
                                        StringBuilderUtil.startBuilder("port hybrid vlan "),
                                        vlanId,
                                        " untagged\n");
                            }
                            // An interface already in hybrid mode gets only the membership line.
                            // Otherwise link-type access and then hybrid are set first.
                            if (currentConfig.getLinkType() == 3) {
                                cmd = StringBuilderUtil.startBuilder("inter ").append(interfaceName)
                                        .append("\n").append(cmd).toString();
                            } else {
                                cmd = StringBuilderUtil.startBuilder("inter ").append(interfaceName)
                                        .append("\nport link-type access\nport link-type hybrid\n")
                                        .append(cmd).toString();
                            }
                            break;
                        default:
                            return;
                    }
                    sendConfigCommand(2, cmd);
                } else {
                    scheduleTimeout(res, 3, 1, 30002);
                }
                break;
            case 2:
                if ((res.contains("["))
                        && res.endsWith("]")) {
                    String resultStr = joinResponses() + res;
                    //Check whether the command is supported
                    if (resultStr.contains("Unrecognized command")) {
                        // Output containing 'Unrecognized command' counts as failure 30002;
                        // anything else that reached the prompt counts as success 30001.
                        handler.sendEmptyMessage(30002);
                    } else {
                        handler.sendEmptyMessage(30001);
                    }
                } else {
                    scheduleTimeout(res, 3, 2, 30002);
                }
                break;
        }
    }

    @Override
    public final void onCommandFailed() {
        // Maps the pending command type to its failure message: 10002 config read, 20002 list
        // read, 30002 update.
        switch (commandType) {
            case 1:
                handler.sendEmptyMessage(10002);
                break;
            case 2:
                handler.sendEmptyMessage(20002);
                break;
            case 3:
                handler.sendEmptyMessage(30002);
                break;
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Every outcome ends the pending command. Resetting commandType and step makes
        // notifyReceivedData ignore later data.
        commandType = step = -1;
        hideLoading();
        operateImage.setEnabled(true);
        switch (msg.what) {
            case 10001:
                // Only a successful read sets hasConfigInfo, which unlocks the config_update
                // button.
                hasConfigInfo = true;
                currConfigText.setText((String) msg.obj);
                break;
            case 10002:
                showNoticeWithCancel(getString(R.string.msg_get_ge_config_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reads the interface configuration again from step 1.
                        refreshGeConfig(BleSwitchInterfaceAddAvtivity.this);
                    }
                }, true, null);
                noticeDialog.show();
                break;
            case 20001:
                // The list read completed but matched no GE names. A non-empty list needs no
                // notice, and the picker opens on the next tap.
                if (interfaceList.size() == 0) {
                    showNotice(getString(R.string.msg_get_ge_list_no_ge), null);
                    noticeDialog.show();
                }
                break;
            case 20002:
                showNoticeWithCancel(getString(R.string.msg_get_ge_list_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts the list read from step 1, while the cancel action closes
                        // the screen.
                        operateImage.setEnabled(false);
                        sendCommand(2, "\nreturn\nsys\n", 1, getString(R.string.msg_get_ge_list));

                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                noticeDialog.show();
                break;
            case 30001:
                newConfig.clean();
                //Clear all selections and return to the initial state
                accessState.setSelected(false);
                trunkState.setSelected(false);
                hybridState.setSelected(false);
                pvidView.setSelected(false);
                taggedView.setSelected(false);
                untaggedView.setSelected(false);
                // 0 means no mode is chosen, so pvid, tagged and untagged taps are ignored until a
                // mode is picked again.
                selectedLinkModeId = 0;
                //This screen has applied a configuration update
                configSaved = true;
                showNotice(getString(R.string.msg_config_success), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing the notice reads the interface configuration again, so
                        // currConfigText reflects the device after the update.
                        refreshGeConfig(BleSwitchInterfaceAddAvtivity.this);
                    }
                });
                noticeDialog.show();
                break;
            case 30002:
                showNoticeWithCancel(getString(R.string.msg_config_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry restarts the update at step 1 with the same newConfig.
                        sendConfigCommand(1, "\nreturn\nsys\n");
                    }
                }, true, null);
                noticeDialog.show();
                break;
        }

        return true;
    }

    /**
     * Back key: if a configuration update was applied on this screen, reports a result to the caller
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (configSaved) {
                // Result code 1000001 is returned only after at least one successful update on
                // this screen; otherwise back goes to the superclass handling.
                setResult(1000001);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the configuration of the current interface again
     */
    public static void refreshGeConfig(BleSwitchInterfaceAddAvtivity avtivity) {
        // Clears hasConfigInfo so config_update stays blocked until this read succeeds. The read
        // uses interfaceName as it currently stands.
        avtivity.hasConfigInfo = false;
        avtivity.operateImage.setEnabled(false);
        avtivity.sendCommand(1, "\nreturn\nsys\n", 1, avtivity.getString(R.string.msg_get_ge_config));
    }

    public static String getInterfaceName(BleSwitchInterfaceAddAvtivity avtivity) {
        // Returns interfaceName as it stands; it is null while no interface has been chosen.
        return avtivity.interfaceName;
    }
}
