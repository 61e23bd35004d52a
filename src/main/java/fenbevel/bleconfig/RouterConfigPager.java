/*
 * Builds the router WAN setup page for one device configuration and turns the user's choices into
 * a JSON command posted to the hosting activity's handler. onViewInflated creates one selectable row
 * per WAN port. It preselects a port and one of three connection modes (PPPoE, dynamic IP or
 * static IP) from the incoming config, and wires the mode headers and the update button to
 * onClick. The chosen mode is kept in configMode and the chosen port in the selected flags of
 * interfaceBeans. submitConfig reads both, validates the inputs and posts a Bundle holding the
 * command name, the JSON text and an updated clone of the config. onViewInflated must run before any
 * click or handleCommand, because both use the views and the list it creates.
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
import fenbevel.textinput.IllegalCharFilterWatcher;
import fenbevel.textinput.IpAddressWatcher;

import java.util.ArrayList;

/**
 * 设备配置
 */
public final class RouterConfigPager extends BasePager implements View.OnClickListener
{
    /**
     * Taken from the activity in the constructor. It stays null when the context is not a
     * BleMsgConfigureActivity, and then every submit and RecoverCfg is dropped without any
     * message.
     */
    public Handler handler;

    public BleMsgConfigureActivity activity;

    /**
     * Clone of config that carries the values of the last accepted submit. It is rebuilt on each
     * accepted submit and sent under the key "changed_bean"; a failed validation leaves the
     * previous value in place but posts nothing.
     */
    public MsgDeviceConfigBean changedConfig;

    public LinearLayout interfaceContainer;

    public LinearLayout pppoeTitleLayout;

    public LinearLayout dynamicTitleLayout;

    public LinearLayout staticTitleLayout;

    public ImageView pppoeStateImage;

    public ImageView dynamicStateImage;

    public ImageView staticStateImage;

    public View accountInfoLayout;

    public View dynamicNotice;

    public View staticInfoLayout;

    public EditText pppoeAccountInput;

    public EditText pppoePasswordInput;

    public EditText ipAddressInput;

    public EditText maskInput;

    public EditText gatewayInput;

    public EditText dnsInput;

    public IllegalCharFilterWatcher pppoeWatcher;

    public IpAddressWatcher ipWatcher;

    // 10001: PPPoE, 10010: 动态IP, 10100: 静态IP
    public int configMode;

    /**
     * Incoming device configuration. The code here only reads it and clones it, so the page's
     * edits go into changedConfig rather than into this object.
     */
    public MsgDeviceConfigBean config;

    /**
     * Raw list of MsgDeviceInterfaceBean, one per WAN port in order, kept parallel to the child
     * rows of interfaceContainer. The row click handler and submitConfig both rely on that shared
     * order.
     */
    public ArrayList interfaceBeans;

    /**
     * @param context 上下文
     * @param config 传入设备的配置
     */
    public RouterConfigPager(final Context context, final MsgDeviceConfigBean config)
    {
        super(context);
        // Only an activity of this type supplies the handler and the keyboard hiding used in
        // onClick; any other context leaves activity and handler null.
        if (context instanceof BleMsgConfigureActivity)
        {
            activity = (BleMsgConfigureActivity) context;
            handler = activity.getHandler();
        }
        this.config = config;
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.pager_router_config;
    }

    @Override
    public final void onViewInflated()
    {
        interfaceContainer = (LinearLayout) view.findViewById(R.id.router_inter_lsit_container);

        interfaceBeans = new ArrayList();
        // Ports are numbered from 1 to getWanNum(). A WAN count of 0 or less creates no rows, and
        // submitConfig then sends port -1.
        for (int i = 1; i <= config.getWanNum(); i++)
        {
            final MsgDeviceInterfaceBean bean = new MsgDeviceInterfaceBean(context.getString(R.string.wan) + i, false, i, 1);
            interfaceBeans.add(bean);
            View item = View.inflate(context, R.layout.list_device_interface, null);
            // tag 为 100 + WAN 口编号
            item.setTag(100 + i);
            final ImageView stateImage = (ImageView) item.findViewById(R.id.state_image);
            // && binds tighter than ||, so a row starts selected when it is Wan1 of a default or
            // "None" config, or when its number equals config.getPort(). For example, with
            // defaultCfg 1 and port 2, both Wan1 and Wan2 start selected, and submitConfig then
            // takes the first one, Wan1.
            if ((1 == config.getDefaultCfg() || "None".equals(config.getProtType()))
                    && config.getWanNum() >= 1 && i == 1 || i == config.getPort())
            {
                stateImage.setSelected(true);
                bean.setSelected(true);
            }
            ((TextView) item.findViewById(R.id.interface_name)).setText("Wan" + i);
            interfaceContainer.addView(item);
            item.setOnClickListener(new View.OnClickListener()
                                   {
                                       @Override
                                       public void onClick(View view)
                                       {
                                           // The tag is mapped back to a zero-based list index by
                                           // subtracting 101, so Wan1 (tag 101) becomes index 0
                                           // and Wan3 (tag 103) becomes index 2.
                                           int num = (int) view.getTag() - 101;
                                           // Clears every bean and row image before marking the
                                           // tapped one, so exactly one port ends up selected.
                                           // This relies on the container's children being these
                                           // rows in the same order as interfaceBeans.
                                           for (int i = 0; i < interfaceBeans.size(); i++)
                                           {
                                               ((MsgDeviceInterfaceBean) interfaceBeans.get(i)).setSelected(false);
                                               View itemView = interfaceContainer.getChildAt(i);
                                               itemView.findViewById(R.id.state_image).setSelected(false);
                                           }
                                           // stateImage is the tapped row's own image, captured by
                                           // this listener, so it needs no lookup by index.
                                           stateImage.setSelected(true);
                                           ((MsgDeviceInterfaceBean) interfaceBeans.get(num)).setSelected(true);
                                           Log.e("Selected", ((MsgDeviceInterfaceBean) interfaceBeans.get(num)).getInterName());
                                       }
                                   }
            );
        }

        pppoeTitleLayout = (LinearLayout) view.findViewById(R.id.pppoe_title_layout);
        pppoeStateImage = (ImageView) pppoeTitleLayout.findViewById(R.id.pppoe_state_image);
        accountInfoLayout = view.findViewById(R.id.accout_info_layout);
        pppoeWatcher = new IllegalCharFilterWatcher();
        pppoeAccountInput = (EditText) view.findViewById(R.id.pppoe_accout);
        pppoeAccountInput.addTextChangedListener(pppoeWatcher);
        pppoePasswordInput = (EditText) view.findViewById(R.id.pppoe_password);
        pppoePasswordInput.addTextChangedListener(pppoeWatcher);
        // PPPoE is chosen for a default config, for protocol "None" or for "PPPoE". The saved
        // account and password are copied into the inputs only in this case.
        if (1 == config.getDefaultCfg() || "PPPoE".equals(config.getProtType()) || "None".equals(config.getProtType()))
        {
            pppoeStateImage.setSelected(true);
            accountInfoLayout.setVisibility(View.VISIBLE);
            String account = config.getAccount();
            BaseInflatableView.setTextOrEmpty(pppoeAccountInput, account);
            String passwd = config.getPasswd();
            BaseInflatableView.setTextOrEmpty(pppoePasswordInput, passwd);
            // The three mode blocks run in order and each may set configMode, so a later match
            // overrides an earlier one. If none matches, configMode stays 0, and submitConfig
            // sends nothing until a mode header is tapped.
            configMode = 10001;
        }
        else
        {
            pppoeStateImage.setSelected(false);
            accountInfoLayout.setVisibility(View.GONE);
        }

        dynamicTitleLayout = (LinearLayout) view.findViewById(R.id.dynamic_title_layout);
        dynamicStateImage = (ImageView) dynamicTitleLayout.findViewById(R.id.dynamic_state_image);
        dynamicNotice = view.findViewById(R.id.dynamic_notice);
        // Dynamic mode has no inputs; it only shows its notice.
        if ("Dynamic".equals(config.getProtType()))
        {
            dynamicStateImage.setSelected(true);
            dynamicNotice.setVisibility(View.VISIBLE);
            configMode = 10010;
        }
        else
        {
            dynamicStateImage.setSelected(false);
            dynamicNotice.setVisibility(View.GONE);
        }

        staticTitleLayout = (LinearLayout) view.findViewById(R.id.static_title_layout);
        staticStateImage = (ImageView) staticTitleLayout.findViewById(R.id.static_state_image);
        staticInfoLayout = view.findViewById(R.id.static_info_layout);
        ipWatcher = new IpAddressWatcher();
        ipAddressInput = (EditText) view.findViewById(R.id.ip_address);
        ipAddressInput.addTextChangedListener(ipWatcher);
        maskInput = (EditText) view.findViewById(R.id.mask);
        maskInput.addTextChangedListener(ipWatcher);
        gatewayInput = (EditText) view.findViewById(R.id.gateway);
        gatewayInput.addTextChangedListener(ipWatcher);
        dnsInput = (EditText) view.findViewById(R.id.dns);
        dnsInput.addTextChangedListener(ipWatcher);
        // Only a "Static" config fills the four address inputs. In every other case they start
        // empty but stay wired to the watcher.
        if ("Static".equals(config.getProtType()))
        {
            staticStateImage.setSelected(true);
            staticInfoLayout.setVisibility(View.VISIBLE);
            String ip = config.getIp();
            BaseInflatableView.setTextOrEmpty(ipAddressInput, ip);
            String mask = config.getMask();
            BaseInflatableView.setTextOrEmpty(maskInput, mask);
            String gateway = config.getGateway();
            BaseInflatableView.setTextOrEmpty(gatewayInput, gateway);
            String dns = config.getDns();
            BaseInflatableView.setTextOrEmpty(dnsInput, dns);
            configMode = 10100;
        }
        else
        {
            staticStateImage.setSelected(false);
            staticInfoLayout.setVisibility(View.GONE);
        }


        pppoeTitleLayout.setOnClickListener(this);
        dynamicTitleLayout.setOnClickListener(this);
        staticTitleLayout.setOnClickListener(this);
        view.findViewById(R.id.router_config_update).setOnClickListener(this);
        view.requestFocus();
    }

    @Override
    public final View getView()
    {
        return super.getView();
    }

    /**
     * Builds and posts the command for the current configMode. A validation failure shows an error
     * and leaves configBle null, so nothing is posted. On success the Bundle carries "cmd", the
     * JSON text under "config" and the updated clone under "changed_bean".
     */
    public final void submitConfig()
    {
        int interIndex = -1;
        // Takes the order value of the first selected bean. interIndex stays -1 when nothing is
        // selected or the list is empty, and -1 is then written as the port.
        for (int i=0; i< interfaceBeans.size(); i++)
        {
            if (((MsgDeviceInterfaceBean) interfaceBeans.get(i)).isSelected())
            {
                interIndex = ((MsgDeviceInterfaceBean) interfaceBeans.get(i)).getOrder();
                break;
            }
            else
            {
                interIndex = -1;
            }
        }
        String configBle = null;
        String cmd = null;
        switch (configMode)
        {
            case  10001:
                cmd = "SetPPPoE";
                String account = pppoeAccountInput.getText().toString();
                String passwd = pppoePasswordInput.getText().toString();
                // A length of 1 or less is rejected, so "a" fails while "ab" passes. The account
                // is checked before the password, and only the first failure is shown.
                if (account.length() <= 1)
                {
                    showErrorMessage(context.getString(R.string.ble_msg_dialog_input_pppoe_username));
                }
                else if (passwd.length() <= 1)
                {
                    showErrorMessage(context.getString(R.string.ble_msg_dialog_input_pppoe_password));
                }
                else
                {
                    // For PPPoE and dynamic modes the clone has its static address fields nulled,
                    // so it does not keep addresses from an earlier static setup. defaultCfg 2 and
                    // work mode "Route" are set in every mode.
                    changedConfig = config.clone();
                    changedConfig.setDefaultCfg(2);
                    changedConfig.setWorkMode("Route");
                    changedConfig.setProtType("PPPoE");
                    changedConfig.setAccount(account);
                    changedConfig.setPasswd(passwd);
                    changedConfig.setPort(interIndex);
                    changedConfig.setIp(null);
                    changedConfig.setMask(null);
                    changedConfig.setGateway(null);
                    changedConfig.setDns(null);
                    // Account and password are escaped because they are free text placed inside
                    // JSON string literals. For example, port 1 with account ab"c yields
                    // {"Cmd":"SetPPPoE","Port":1,"Account":"ab\"c","Passwd":"..."}.
                    configBle = "{\"Cmd\":\"" + cmd + "\",\"Port\":" + interIndex + ",\"Account\":\""
                            + escapeJson(account) + "\",\"Passwd\":\"" + escapeJson(passwd) + "\"}";
                    Log.e("PPPOE", cmd);
                }
                break;
            case 10010:
                cmd = "SetDynamicIp";
                // Dynamic mode has no input to validate, so this case always produces a command.
                configBle = "{\"Cmd\":\"" + cmd + "\",\"Port\":" + interIndex + "}";
                Log.e("Dynamic", configBle);
                changedConfig = config.clone();
                changedConfig.setDefaultCfg(2);
                changedConfig.setWorkMode("Route");
                changedConfig.setProtType("Dynamic");
                changedConfig.setPort(interIndex);
                changedConfig.setIp(null);
                changedConfig.setMask(null);
                changedConfig.setGateway(null);
                changedConfig.setDns(null);
                break;
            case 10100:
                cmd = "SetStaticIp";
                String Ip = ipAddressInput.getText().toString();
                String mask = maskInput.getText().toString();
                String gate = gatewayInput.getText().toString();
                String dns = dnsInput.getText().toString();
                // The addresses are checked in the order IP, mask, gateway, DNS, and only the
                // first invalid one is reported.
                if (!isValidAddress(Ip))
                {
                    showErrorMessage(context.getString(R.string.ble_msg_dialog_ip_address_illegal));
                }
                else if (!isValidAddress(mask))
                {
                    showErrorMessage(context.getString(R.string.ble_msg_dialog_mask_address_illegal));
                }
                else if (!isValidAddress(gate))
                {
                    showErrorMessage(context.getString(R.string.ble_msg_dialog_gateway_address_illegal));
                }
                else if (!isValidAddress(dns))
                {
                    showErrorMessage(context.getString(R.string.ble_msg_dialog_dns_address_illegal));
                }
                else
                {
                    // The addresses go into the JSON without escaping, after isValidAddress has
                    // accepted each one.
                    configBle = "{\"Cmd\":\"" + cmd + "\",\"Port\":" + interIndex + ",\"IP\":\"" + Ip
                            + "\",\"Gateway\":\"" + gate + "\",\"Dns\":\"" + dns
                            + "\",\"Mask\":\"" + mask + "\"}";
                    Log.e("Static", configBle);
                    changedConfig = config.clone();
                    changedConfig.setDefaultCfg(2);
                    changedConfig.setWorkMode("Route");
                    changedConfig.setProtType("Static");
                    changedConfig.setPort(interIndex);
                    changedConfig.setIp(Ip);
                    changedConfig.setMask(mask);
                    changedConfig.setGateway(gate);
                    changedConfig.setDns(dns);
                }
                break;
        }
        // configBle is null when validation failed or when configMode matched no case.
        if (configBle != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString("cmd", cmd);
            bundle.putString("config", configBle);
            bundle.putParcelable("changed_bean", changedConfig);
            Message message = new Message();
            // Uses message code 60001 with the Bundle as obj, as handleCommand does.
            message.what = 60001;
            message.obj = bundle;
            if (handler != null)
            {
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 转义 JSON 字符串中的反斜杠和双引号
     */
    private static String escapeJson(String value)
    {
        // Backslashes are doubled before quotes are escaped; the reverse order would also double
        // the backslashes just added for the quotes. For example, a"b\ becomes a\"b\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public final void onClick(final View v)
    {
        // Each header switches mode only when it differs from configMode: it hides the soft
        // keyboard, shows just that mode's section and selects its image. Tapping the current mode
        // does nothing, so text already typed stays in place.
        int id = v.getId();
        if (id == R.id.pppoe_title_layout)
        {
            if (configMode != 10001)
            {
                if (activity != null)
                {
                    activity.hideSoftKeyboard(activity.getCurrentFocus());
                }

                accountInfoLayout.setVisibility(View.VISIBLE);
                dynamicNotice.setVisibility(View.GONE);
                staticInfoLayout.setVisibility(View.GONE);

                pppoeStateImage.setSelected(true);
                dynamicStateImage.setSelected(false);
                staticStateImage.setSelected(false);

                configMode = 10001;
            }
        }
        else if (id == R.id.dynamic_title_layout)
        {
            if (configMode != 10010)
            {
                if (activity != null)
                {
                    activity.hideSoftKeyboard(activity.getCurrentFocus());
                }
                accountInfoLayout.setVisibility(View.GONE);
                dynamicNotice.setVisibility(View.VISIBLE);
                staticInfoLayout.setVisibility(View.GONE);

                pppoeStateImage.setSelected(false);
                dynamicStateImage.setSelected(true);
                staticStateImage.setSelected(false);

                configMode = 10010;
            }
        }
        else if (id == R.id.static_title_layout)
        {
            if (configMode != 10100)
            {
                if (activity != null)
                {
                    activity.hideSoftKeyboard(activity.getCurrentFocus());
                }
                accountInfoLayout.setVisibility(View.GONE);
                dynamicNotice.setVisibility(View.GONE);
                staticInfoLayout.setVisibility(View.VISIBLE);

                pppoeStateImage.setSelected(false);
                dynamicStateImage.setSelected(false);
                staticStateImage.setSelected(true);

                configMode = 10100;
            }
        }
        else if (id == R.id.router_config_update)
        {
            submitConfig();
        }
    }

    @Override
    public final void handleCommand(String cmd)
    {
        // RecoverCfg posts a fixed command with no "changed_bean" entry and ignores the form. Any
        // other command string submits the form exactly as the update button does.
        if ("RecoverCfg".equals(cmd))
        {
            Bundle bundle = new Bundle();
            bundle.putString("cmd", "RecoverCfg");
            bundle.putString("config","{\"Cmd\":\"RecoverCfg\"}");
            Message message = new Message();
            message.what = 60001;
            message.obj = bundle;
            if (handler != null)
            {
                handler.sendMessage(message);
            }
        }
        else
        {
            submitConfig();
        }
    }
}
