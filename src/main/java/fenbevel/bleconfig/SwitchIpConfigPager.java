/*
 * Lets the user switch an interface between dynamic and static IP and sends the choice through the
 * activity's applyConfig. onViewInflated wires the two mode headers and the update button to
 * onClick and hides the static fields. refreshViews fills the address inputs from switchVlanConfig
 * and selects a mode from its config type. selectedModeId records the chosen header and decides
 * what the update button sends: a DYNAMIC bean, a validated STATIC bean with five addresses, or an
 * error when no mode is chosen. After a dynamic update is applied, onConfigUpdated blanks the
 * static inputs.
 */
package fenbevel.bleconfig;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchVlanConfigUpdataBean;

import fenbevel.dialog.BaseInflatableView;
import fenbevel.textinput.IpAddressWatcher;

/**
 * 设置二层IP
 */
public final class SwitchIpConfigPager extends SwitchVlanConfigPager implements View.OnClickListener
{
    /**
     * Id of the selected header layout, or 0 until refreshViews or a tap sets it; the update
     * button branches on it.
     */
    public int selectedModeId;

    public ImageView dynamicStateImage;
    public View dynamicNotice;

    public ImageView staticStateImage;
    public View staticInfoLayout;

    public EditText ipAddressInput;
    public EditText maskInput;
    public EditText gatewayInput;
    public EditText dnsInput;
    public EditText spareDnsInput;

    /**
     *
     * @param context 上下文
     */
    public SwitchIpConfigPager(final Context context)
    {
        super(context);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.pager_switch_ip_config;
    }

    @Override
    public final void onViewInflated()
    {
        view.findViewById(R.id.dynamic_title_layout).setOnClickListener(this);
        dynamicStateImage = (ImageView) view.findViewById(R.id.dynamic_state_image);
        dynamicNotice = view.findViewById(R.id.dynamic_notice);

        view.findViewById(R.id.static_title_layout).setOnClickListener(this);
        staticStateImage = (ImageView) view.findViewById(R.id.static_state_image);
        staticInfoLayout = view.findViewById(R.id.static_info_layout);
        // The static fields start hidden until refreshViews or a tap picks a mode.
        staticInfoLayout.setVisibility(View.GONE);

        // One watcher instance is shared by all five address inputs.
        IpAddressWatcher ipWatcher = new IpAddressWatcher();
        ipAddressInput = (EditText) view.findViewById(R.id.ip_address);
        ipAddressInput.addTextChangedListener(ipWatcher);
        maskInput = (EditText) view.findViewById(R.id.mask);
        maskInput.addTextChangedListener(ipWatcher);
        gatewayInput = (EditText) view.findViewById(R.id.gateway);
        gatewayInput.addTextChangedListener(ipWatcher);
        dnsInput = (EditText) view.findViewById(R.id.dns);
        dnsInput.addTextChangedListener(ipWatcher);
        // The spare DNS row is always shown, but submit accepts it empty.
        view.findViewById(R.id.spare_dns_layout).setVisibility(View.VISIBLE);
        spareDnsInput = (EditText) view.findViewById(R.id.spare_dns);
        spareDnsInput.addTextChangedListener(ipWatcher);

        view.findViewById(R.id.config_update).setOnClickListener(this);
    }

    @Override
    public final void refreshViews()
    {
        // The inputs are filled whatever the mode, so the static fields already hold the saved
        // addresses if the user switches to static.
        BaseInflatableView.setTextNullSafe(ipAddressInput, switchVlanConfig.getIpAddress());
        BaseInflatableView.setTextNullSafe(maskInput, switchVlanConfig.getMaskAddress());
        BaseInflatableView.setTextNullSafe(gatewayInput, switchVlanConfig.getGatewayAddress());
        BaseInflatableView.setTextNullSafe(dnsInput, switchVlanConfig.getDnsAddress());
        BaseInflatableView.setTextNullSafe(spareDnsInput, switchVlanConfig.getSpareDnsAddress());

        // 2: 静态IP, 1: 动态IP
        if (switchVlanConfig.getConfigType() == 2)
        {
            selectMode(staticInfoLayout, staticStateImage);
            selectedModeId = R.id.static_title_layout;
        }
        else if (switchVlanConfig.getConfigType() == 1)
        {
            selectMode(dynamicNotice, dynamicStateImage);
            selectedModeId = R.id.dynamic_title_layout;
        }
    }

    /**
     * Hides both sections and clears both images before showing the chosen pair, so exactly one
     * mode is visible. infoContainer and stateImage must belong to the same mode.
     */
    public final void selectMode(View infoContainer, ImageView stateImage)
    {
        dynamicNotice.setVisibility(View.GONE);
        staticInfoLayout.setVisibility(View.GONE);

        dynamicStateImage.setSelected(false);
        staticStateImage.setSelected(false);

        stateImage.setSelected(true);
        infoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.dynamic_title_layout)
        {
            selectedModeId = R.id.dynamic_title_layout;
            // Only switching to dynamic hides the soft keyboard; switching to static leaves it up
            // for the address inputs.
            activity.hideSoftKeyboard(activity.getCurrentFocus());
            selectMode(dynamicNotice, dynamicStateImage);
        }
        else if (id == R.id.static_title_layout)
        {
            selectedModeId = R.id.static_title_layout;
            selectMode(staticInfoLayout, staticStateImage);
        }
        else if (id == R.id.config_update)
        {
            SwitchVlanConfigUpdataBean updataBean = new SwitchVlanConfigUpdataBean();
            if (R.id.dynamic_title_layout == selectedModeId)
            {
                updataBean.setConfigType(SwitchVlanConfigUpdataBean.ConfigType.DYNAMIC);
                activity.applyConfig(updataBean);
            }
            else if (R.id.static_title_layout == selectedModeId)
            {
                String ipString = ipAddressInput.getText().toString();
                String maskString = maskInput.getText().toString();
                String gatewayString = gatewayInput.getText().toString();
                String dnsString = dnsInput.getText().toString();
                String spareDnsString = spareDnsInput.getText().toString();
                // Each required address is checked first for emptiness and then for format, in the
                // order IP, mask, gateway, DNS. Only the first failure is shown and nothing is
                // sent. The mask is checked with isMaskAddress, the others with isIpAddress.
                if (TextUtils.isEmpty(ipString))
                {
                    showErrorMessage(R.string.msg_ip_length_error);
                }
                else if (!StringUtil.isIpAddress(ipString))
                {
                    showErrorMessage(R.string.msg_ip_illegal);
                }
                else if (TextUtils.isEmpty(maskString))
                {
                    showErrorMessage(R.string.msg_mask_length_error);
                }
                else if (!StringUtil.isMaskAddress(maskString))
                {
                    showErrorMessage(R.string.msg_mask_illegal);
                }
                else if (TextUtils.isEmpty(gatewayString))
                {
                    showErrorMessage(R.string.msg_gateway_length_error);
                }
                else if (!StringUtil.isIpAddress(gatewayString))
                {
                    showErrorMessage(R.string.msg_gateway_illegal);
                }
                else if (TextUtils.isEmpty(dnsString))
                {
                    showErrorMessage(R.string.msg_dns_length_error);
                }
                else if (!StringUtil.isIpAddress(dnsString))
                {
                    showErrorMessage(R.string.msg_dns_illegal);
                }
                else if (!TextUtils.isEmpty(spareDnsString) && !StringUtil.isIpAddress(spareDnsString))
                {
                    showErrorMessage(R.string.msg_spare_dns_illegal);
                }
                else
                {
                    updataBean.setConfigType(SwitchVlanConfigUpdataBean.ConfigType.STATIC);
                    updataBean.setIpAddress(ipString);
                    updataBean.setMaskAddress(maskString);
                    updataBean.setGatewayAddress(gatewayString);
                    updataBean.setDnsAddress(dnsString);
                    updataBean.setSpareDnsAddress(spareDnsString);
                    activity.applyConfig(updataBean);
                }
            }
            else
            {
                showErrorMessage(R.string.msg_select_config_type);
            }
        }
    }

    @Override
    public final void onConfigUpdated(SwitchVlanConfigUpdataBean updataBean)
    {
        // After a dynamic update the static inputs are cleared so they stop showing the old static
        // addresses. Other update types leave the inputs as they are.
        if (updataBean.configType == SwitchVlanConfigUpdataBean.ConfigType.DYNAMIC)
        {
            BaseInflatableView.setTextNullSafe(ipAddressInput, "");
            BaseInflatableView.setTextNullSafe(maskInput, "");
            BaseInflatableView.setTextNullSafe(gatewayInput, "");
            BaseInflatableView.setTextNullSafe(dnsInput, "");
            BaseInflatableView.setTextNullSafe(spareDnsInput, "");
        }
    }
}
