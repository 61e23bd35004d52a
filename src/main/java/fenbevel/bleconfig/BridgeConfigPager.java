/*
 * Bridge-mode uplink page. The constructor turns the device config into a list of selectable WAN
 * ports followed by LAN ports. onViewInflated draws one row per port plus the IP, mask, gateway
 * and DNS fields. The update button calls submitConfig, which reads the single selected port and
 * the four fields, validates them, and sends a SetUplinkPort JSON command with an edited clone of
 * the config to the handler. handleCommand either sends RecoverCfg or resubmits.
 */
package fenbevel.bleconfig;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.MsgDeviceConfigBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.MsgDeviceInterfaceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.msg.BleMsgConfigureActivity;
import fenbevel.dialog.BaseInflatableView;
import fenbevel.textinput.IpAddressWatcher;

import java.util.ArrayList;
import java.util.Iterator;

public final class BridgeConfigPager extends BasePager implements View.OnClickListener {
    // 传进来的原始的配置信息
    public MsgDeviceConfigBean config;
    //更新的配置信息
    public MsgDeviceConfigBean changedConfig;

    /**
     * Taken from BleMsgConfigureActivity in the constructor. It is null for any other context, and
     * then submitConfig and handleCommand send nothing.
     */
    public Handler handler;
    // 接口列表：外网接口在前，内网接口在后
    public ArrayList interfaces;
    public LinearLayout interfaceLayout;

    public EditText ipEdit;
    public EditText maskEdit;
    public EditText gatewayEdit;
    public EditText dnsEdit;

    public IpAddressWatcher ipTextWatcher;


    public BridgeConfigPager(Context context, MsgDeviceConfigBean config) {
        super(context);
        if (context instanceof BleMsgConfigureActivity) {
            this.handler = ((BleMsgConfigureActivity) context).getHandler();
        }
        this.config = config;
        interfaces = new ArrayList();
        // 根据传进来的配置信息，设置已有的外网网线
        for (int i = 1; i <= config.getWanNum(); i++) {
            // WAN entries get type 1 and LAN entries get type 2, each with a 1-based order that
            // submitConfig maps back to "Wan"/"Lan" and a port. For example, wanNum 2 and lanNum 3
            // give five entries, and type "Lan" with port 2 selects list index 3.
            MsgDeviceInterfaceBean bean = new MsgDeviceInterfaceBean();
            bean.setType(1);
            bean.setOrder(i);
            bean.setInterName(this.context.getString(R.string.wan) + i);
            bean.setSelected(false);
            // A port is preselected only when both the saved type and the port number match.
            // Putting the constant first means a null type gives false instead of throwing.
            if ("Wan".equals(config.getType()) && (i == config.getPort())) {
                bean.setSelected(true);
            }
            interfaces.add(bean);
        }
        // 根据传进来的配置信息，设置已有的内网网线
        for (int i = 1; i <= config.getLanNum(); i++) {
            MsgDeviceInterfaceBean bean = new MsgDeviceInterfaceBean();
            bean.setType(2);
            bean.setOrder(i);
            bean.setInterName(this.context.getString(R.string.lan) + i);
            bean.setSelected(false);
            if ("Lan".equals(config.getType()) && (i == config.getPort())) {
                bean.setSelected(true);
            }
            interfaces.add(bean);
        }
        // 如果是默认配置或未配置上行口，默认选中第一个接口
        if (1 == config.getDefaultCfg() || "None".equals(config.getType())) {
            int wanNum = config.getWanNum();
            int lanNum = config.getLanNum();
            // The size check keeps get(0) from failing when there are no ports. In that case
            // nothing is selected, and submitConfig asks the user to pick an uplink.
            if ((1 <= (wanNum + lanNum)) && (interfaces.size() >= 1)) {
                ((MsgDeviceInterfaceBean) interfaces.get(0)).setSelected(true);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.pager_bridge_config;
    }

    @Override
    public final void onViewInflated() {
        // Rows are added in the same order as interfaces, and the click handler depends on this
        // when it clears rows with getChildAt(i).
        interfaceLayout = (LinearLayout) view.findViewById(R.id.bridge_interface_layout);
        for (int i = 1; i <= interfaces.size(); i++) {
            final MsgDeviceInterfaceBean bean = (MsgDeviceInterfaceBean) interfaces.get(i - 1);
            final View itemView = View.inflate(context, R.layout.list_device_interface, null);
            interfaceLayout.addView(itemView);

            // The tag is 100 plus the 1-based position. For example, the third row gets 103, which
            // the click handler turns back into index 103 - 101 = 2.
            itemView.setTag(100 + i);
            final ImageView stateImage = (ImageView) itemView.findViewById(R.id.state_image);
            stateImage.setSelected(bean.isSelected());
            TextView interName = (TextView) itemView.findViewById(R.id.interface_name);
            interName.setText(bean.getInterName());
            // 点击更新网线状态
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every entry and every row's image, then marks only the clicked one,
                    // so exactly one entry is selected after any click.
                    int which = ((int) v.getTag()) - 101;
                    for (int i = 0; i < interfaces.size(); i++) {
                        ((MsgDeviceInterfaceBean) interfaces.get(i)).setSelected(false);
                        interfaceLayout.getChildAt(i).findViewById(R.id.state_image).setSelected(false);
                    }
                    stateImage.setSelected(true);
                    ((MsgDeviceInterfaceBean) interfaces.get(which)).setSelected(true);
                    Log.e("Selected", ((MsgDeviceInterfaceBean) interfaces.get(which)).getInterName());
                }
            });
        }

        // One watcher instance is shared by all four address fields.
        ipTextWatcher = new IpAddressWatcher();

        ipEdit = view.findViewById(R.id.ip_address);
        ipEdit.addTextChangedListener(ipTextWatcher);
        maskEdit = view.findViewById(R.id.mask);
        maskEdit.addTextChangedListener(ipTextWatcher);
        gatewayEdit = view.findViewById(R.id.gateway);
        gatewayEdit.addTextChangedListener(ipTextWatcher);
        dnsEdit = view.findViewById(R.id.dns);
        dnsEdit.addTextChangedListener(ipTextWatcher);

        ipEdit.setText(config.getIp() == null ? "" : config.getIp());
        maskEdit.setText(config.getMask() == null ? "" : config.getMask());
        BaseInflatableView.setTextOrEmpty(ipEdit, config.getIp());
        BaseInflatableView.setTextOrEmpty(maskEdit, config.getMask());
        BaseInflatableView.setTextOrEmpty(gatewayEdit, config.getGateway());
        BaseInflatableView.setTextOrEmpty(dnsEdit, config.getDns());

        view.findViewById(R.id.bridge_config_update).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.bridge_config_update) {
            // 提交配置
            submitConfig();
        }
    }


    public final void submitConfig() {
        String cmd = null;
        String type = null;
        // -1 and null mean no selected entry was found. An entry whose type is neither 1 nor 2
        // sets the port but leaves type null, so it also fails the check below.
        int port = -1;
        String ip;
        String mask;
        String gateway;
        String dns;
        // 查找已经选中的网线接口
        for (Iterator iCandidate = interfaces.iterator(); iCandidate.hasNext(); ) {
            MsgDeviceInterfaceBean bean = (MsgDeviceInterfaceBean) iCandidate.next();
            // The loop has no break, so if several entries are selected, the last one in the list
            // decides type and port.
            if (bean.isSelected()) {
                port = bean.getOrder();
                if (bean.getType() == 1) {
                    type = "Wan";
                } else if (bean.getType() == 2) {
                    type = "Lan";
                }
            }
        }
        // 判断用户是否选中了一个上行接口
        if ((type == null) || port == -1) {
            showErrorMessage(context.getString(R.string.ble_msg_dialog_select_up_interface));
        } else {
            // Field text is read only after a port is chosen. The checks below run in the order
            // IP, mask, gateway, DNS, and only the first failure is reported.
            ip = ipEdit.getText().toString();
            mask = maskEdit.getText().toString();
            gateway = gatewayEdit.getText().toString();
            dns = dnsEdit.getText().toString();
            // 判断用户的几个输入是否合法，然后提交命令
            if (!isValidAddress(ip)) {
                showErrorMessage(context.getString(R.string.ble_msg_dialog_ip_address_illegal));
            } else if (!isValidAddress(mask)) {
                showErrorMessage(context.getString(R.string.ble_msg_dialog_mask_address_illegal));
            } else if (!isValidAddress(gateway)) {
                showErrorMessage(context.getString(R.string.ble_msg_dialog_gateway_address_illegal));
            } else if (!isValidAddress(dns)) {
                showErrorMessage(context.getString(R.string.ble_msg_dialog_dns_address_illegal));
            } else {
                // The edits go to the object returned by clone(), which travels with the command
                // as changed_bean. defaultCfg becomes 2, so it no longer equals the 1 that the
                // constructor treats as default.
                changedConfig = config.clone();
                changedConfig.setDefaultCfg(2);
                changedConfig.setWorkMode("Bridge");
                changedConfig.setType(type);
                changedConfig.setPort(port);
                changedConfig.setIp(ip);
                changedConfig.setMask(mask);
                changedConfig.setGateway(gateway);
                changedConfig.setDns(dns);

                // Values are joined into the JSON text as typed, with Port as a bare number; for
                // example, port 2 ends the text with "Port":2}.
                cmd = "{\"Cmd\":\"SetUplinkPort\",\"Type\":\"" + type +
                        "\",\"IP\":\"" + ip +
                        "\",\"Gateway\":\"" + gateway +
                        "\",\"Mask\":\"" + mask +
                        "\",\"Dns\":\"" + dns +
                        "\",\"Port\":" + port + "}";
                Log.e("Bridge", cmd);
            }
        }

        // cmd stays null whenever a check fails, so nothing is sent in that case.
        if (cmd != null) {
            Bundle bundle = new Bundle();
            bundle.putString("cmd", "SetUplinkPort");
            bundle.putString("config", cmd);
            bundle.putParcelable("changed_bean", changedConfig);

            Message msg = new Message();
            msg.what = 60001;
            msg.obj = bundle;
            if (handler != null) {
                // 发送桥接配置信息
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public final void handleCommand(String rspCmd) {
        // A RecoverCfg response sends a fixed RecoverCfg command under the same what code, with no
        // changed_bean. Any other response reruns submitConfig, which rereads and revalidates the
        // current selection and fields.
        if ("RecoverCfg".equals(rspCmd)) {
            Bundle bundle = new Bundle();
            bundle.putString("cmd", "RecoverCfg");
            bundle.putString("config", "{\"Cmd\":\"RecoverCfg\"}");

            Message msg = new Message();
            msg.what = 60001;
            msg.obj = bundle;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } else {
            submitConfig();
        }
    }
}
