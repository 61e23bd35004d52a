/*
 * Edit screen for one existing VLAN's IP settings and port membership. It receives deviceInfo and
 * vlanInfo as a sticky VlanConfigMessage when it registers with EventBus in onCreate, and initView
 * needs both. For any VLAN other than 1, the form is filled only after the presenter's
 * getSwitchVlanPorts returns the device's port list into vlanPortList. If that call fails, a
 * dialog appears after a 3 second delay and then the screen closes. submit builds an
 * UpdateVlanBean that rewrites the tagged and untagged port link types from that list. After the
 * user confirms, isUpdating blocks leaving the screen until the result dialog is dismissed.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanConfigSwitchFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigMessage;
import com.h3c.oasis.other.domain.requset.device_monitor.vlan_manage.UpdateVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.IPv4Bean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.PortBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanPortBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeVlanConfigSwitchFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode2.MinModeVlanConfigSwitchPresenter;
import fenbevel.popup.EditTextUtil;
import fenbevel.jsonbuild.StringBuilderUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeVlanConfigSwitchFragment extends BaseStacksFragment<IMinModeVlanConfigSwitchFragmentPresenter, OtherStacksActivity> implements IMinModeVlanConfigSwitchFragmentView, View.OnClickListener, SwitchView.OnStateChangedListener, RadioGroup.OnCheckedChangeListener {
    public SwitchView statusSwitch;
    public RadioGroup ipModeGroup;
    public RadioButton staticIpRadio;
    public RadioButton dhcpRadio;
    public LinearLayout staticIpLayout;
    public EditText staticIpEdit;
    public EditText staticMaskEdit;
    public EditText descriptionEdit;

    public DeviceInfoBean deviceInfo;
    public VlanInfoBean vlanInfo;
    /**
     * A raw list of VlanPortBean loaded by getSwitchVlanPortsSuccess. It stays null for VLAN 1,
     * which is why submit skips all port handling for that VLAN.
     */
    public ArrayList vlanPortList;
    /**
     * Set when the update request is confirmed and cleared only when the result dialog is
     * dismissed. While it is true, both the system back press and the back view are refused.
     */
    public boolean isUpdating;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_vlan_config;
    }

    @Override
    public IMinModeVlanConfigSwitchFragmentPresenter initPresenter() {
        return new MinModeVlanConfigSwitchPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (null == this.deviceInfo || null == this.vlanInfo) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        // The title is the localized VLAN label followed directly by the ID.
        initTitleView(getString(R.string.vlan_manage_VLAN) + vlanInfo.getVLANID());
        initLoadingView();
        this.statusSwitch = findViewById(R.id.manage_status_view);
        this.statusSwitch.setOnStateChangedListener(this);
        this.ipModeGroup = findViewById(R.id.radio_group);
        this.ipModeGroup.setOnCheckedChangeListener(this);
        this.staticIpRadio = findViewById(R.id.radio_button_static_ip);
        this.staticIpLayout = findViewById(R.id.static_ip_layout);
        this.staticIpEdit = findViewById(R.id.static_ip_view);
        this.staticMaskEdit = findViewById(R.id.static_mask_view);
        this.dhcpRadio = findViewById(R.id.radio_button_dhcp);
        this.descriptionEdit = findViewById(R.id.vlan_description_edit_view);
        findViewById(R.id.vlan_description_description_view).setOnClickListener(this);
        findViewById(R.id.sure_view).setOnClickListener(this);
        if (vlanInfo.getVLANID() == 1) {//VLAN 1 不加载端口列表 直接显示
            this.fillView();
        } else {
            showLoadingView(R.string.oasis_loading);
            // The form remains unfilled under the loading view until the port list callback calls
            // fillView.
            mPresenter.getSwitchVlanPorts(this.deviceInfo.getShopId(), this.deviceInfo.getDevSn());
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        if (isUpdating) {
            ToastUtil.showToastBottom(getString(R.string.oasis_please_waiting));
            // Returning true consumes the back press, so the screen stays open while the update is
            // pending.
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void toggleToOn(SwitchView view) {
        // Only the mode radio group is toggled here. The static IP layout keeps the visibility set
        // by onCheckedChanged.
        ipModeGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void toggleToOff(SwitchView view) {
        ipModeGroup.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_button_static_ip) {
            staticIpLayout.setVisibility(View.VISIBLE);
        } else {
            staticIpLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (view.getId() == R.id.back) {
            if (isUpdating) {
                ToastUtil.showToastBottom(getString(R.string.oasis_please_waiting));
                return;
            }
            mActivity.finishCurrFragment();
        } else if (view.getId() == R.id.sure_view) {
            this.submit();
        } else if (view.getId() == R.id.vlan_description_description_view) {
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_config_dialog_interface_description));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().removeStickyEvent(VlanConfigMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(VlanConfigMessage message) {
        EventBus.getDefault().removeStickyEvent(message.getClass());
        this.deviceInfo = message.getDeviceInfoBean();
        this.vlanInfo = message.getVlanInfoBean();
    }

    /**
     * Copies the stored VLAN state into the widgets. When IP is disabled, the radio buttons and
     * static fields are not touched. Only the exact strategy "dhcp" selects DHCP; any other value,
     * including null, selects static IP.
     */
    public final void fillView() {
        statusSwitch.setOpened(vlanInfo.isEnableIP());
        if (!vlanInfo.isEnableIP()) {//不启用隐藏
            this.ipModeGroup.setVisibility(View.GONE);
        } else {
            ipModeGroup.setVisibility(View.VISIBLE);
            if ("dhcp".equals(vlanInfo.getIPStrategy())) {
                dhcpRadio.setChecked(true);
                staticIpLayout.setVisibility(View.GONE);
                // The static fields are cleared so that an address typed earlier is not shown
                // under DHCP.
                staticIpEdit.setText("");
                staticMaskEdit.setText("");
            } else {
                staticIpRadio.setChecked(true);
                staticIpLayout.setVisibility(View.VISIBLE);
                IPv4Bean iPv4Bean = vlanInfo.getIPv4();
                // With no IPv4 data, static mode is checked but the fields are left as they are.
                if (iPv4Bean != null) {
                    ViewUtil.setTextViewText(staticIpEdit, iPv4Bean.getIPv4Address());
                    ViewUtil.setTextViewText(staticMaskEdit, iPv4Bean.getIPv4Mask());
                }
            }
        }
        ViewUtil.setTextViewText(descriptionEdit, vlanInfo.getDescription());
    }

    public final void submit() {
        boolean isOn = statusSwitch.isOpened();
        // When the switch is off, only enableIP=false is set, and no strategy or address is added.
        UpdateVlanBean bean = new UpdateVlanBean(deviceInfo.getShopId(), this.deviceInfo.getDevSn(), vlanInfo.getVLANID());
        bean.setEnableIP(isOn);
        if (isOn) {//启用
            if (ipModeGroup.getCheckedRadioButtonId() == R.id.radio_button_static_ip) {
                //静态ip
                bean.setIPStrategy("manual");
                // The IP is checked for being empty and then for format, and the mask is checked
                // the same way. Each failure has its own toast and stops submission.
                String staticIp = EditTextUtil.getTrimmedText(staticIpEdit);
                if (TextUtils.isEmpty(staticIp)) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_input_static_ip);
                    return;
                }
                if (!StringUtil.isIpAddress(staticIp)) {
                    ToastUtil.showToastBottom(R.string.vlan_config_toast_input_ip_error);
                    return;
                }
                String mask = EditTextUtil.getTrimmedText(staticMaskEdit);
                if (TextUtils.isEmpty(mask)) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_input_mask_address);
                    return;
                }
                if (!StringUtil.isMaskAddress(mask)) {
                    ToastUtil.showToastBottom(R.string.vlan_config_toast_input_mask_error);
                    return;
                }
                bean.setIPv4Address(staticIp);
                bean.setIPv4Mask(mask);
            } else {
                bean.setIPStrategy("dhcp");
            }
        }

        // The description sent is the one currently in descriptionEdit.
        bean.setDescription(descriptionEdit.getText().toString());

        if (vlanInfo.getVLANID() != 1) {//VLAN 1 不修改端口
            // Each tagged or untagged port of this VLAN is matched by ifIndex against
            // vlanPortList, and the match decides the link type it is sent with. The ports list
            // collects only the ports whose type is changed to 3, and it is sent through
            // setPortChg.
            ArrayList<UpdateVlanBean.PortBean> taggedPorts = new ArrayList<>();
            ArrayList<UpdateVlanBean.PortBean> untaggedPorts = new ArrayList<>();
            //链路类型需要改为3的端口
            ArrayList<UpdateVlanBean.PortBean> ports = new ArrayList<>();
            List<PortBean> taggedPortList = vlanInfo.getTaggedPortList();
            if (!ArrayUtil.isEmpty(taggedPortList)) {
                for (PortBean item : taggedPortList) {//tag 列表
                    int ifIndex = item.getId();
                    VlanPortBean portBean = null;
                    // This is a linear search in which the first entry with the same ifIndex wins.
                    for (Object o : vlanPortList) {
                        VlanPortBean temp = (VlanPortBean) o;
                        if (temp.getIfIndex() == ifIndex) {
                            portBean = temp;
                            break;
                        }
                    }
                    // A port that has no match in vlanPortList is left out of the request
                    // completely.
                    if (portBean != null) {
                        // For example, tagged port 5 with link type 1 is sent as (5, 3, name) and
                        // is also added to ports. Tagged port 6 with link type 3 is sent as (6, 3,
                        // name) only.
                        if (portBean.getLinkType() == 1) {
                            taggedPorts.add(bean.getPortBean(ifIndex, 3, item.getName()));
                            ports.add(bean.getPortBean(ifIndex, 3, item.getName()));
                        } else {
                            taggedPorts.add(bean.getPortBean(ifIndex, portBean.getLinkType(), item.getName()));
                        }
                    }
                }
            }

            List<PortBean> untaggedPortList = vlanInfo.getUntaggedPortList();
            if (!ArrayUtil.isEmpty(untaggedPortList)) {
                for (PortBean item : untaggedPortList) {
                    int ifIndex = item.getId();
                    VlanPortBean portBean = null;
                    for (Object o : vlanPortList) {
                        VlanPortBean temp = (VlanPortBean) o;
                        if (temp.getIfIndex() == ifIndex) {
                            portBean = temp;
                            break;
                        }
                    }
                    if (portBean != null) {
                        // This mirrors the tagged loop, except that link type 2 is the type
                        // converted to 3 for untagged ports.
                        if (portBean.getLinkType() == 2) {
                            untaggedPorts.add(bean.getPortBean(ifIndex, 3, item.getName()));
                            ports.add(bean.getPortBean(ifIndex, 3, item.getName()));
                        } else {
                            untaggedPorts.add(bean.getPortBean(ifIndex, portBean.getLinkType(), item.getName()));
                        }
                    }
                }
            }

            bean.setPortChg(ports);
            bean.setTaggedPortList(taggedPorts);
            bean.setUntaggedPortList(untaggedPorts);
        }

        // The loading view and isUpdating are set only after the user confirms. Cancelling leaves
        // the screen editable.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.vlan_config_dialog_if_config_vlan), true, view -> {
            showLoadingView(R.string.vlan_config_loading_config_vlan);
            isUpdating = true;
            mPresenter.updateSwitchVlan(bean);
        });
    }

    @Override
    public void updateSwitchVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_config_success), view -> {
            // The flag is cleared only when the success dialog is dismissed, so back stays blocked
            // while the dialog is showing.
            isUpdating = false;
            EventBus.getDefault().post(new VlanInfoBean());
            mActivity.finishCurrFragment();
        });
    }

    @Override
    public void updateSwitchVlanFailure(int tag, String message) {
        hideLoadingView();
        if (OasisUtil.checkNotHasPermission(mActivity, message)) {
            message = getString(R.string.oasis_no_permission);
        }
        ViewUtil.showNoticeDialog(mActivity, message, view -> {
            // After a failure the flag is reset and the form stays open, so the user can retry.
            isUpdating = false;

        });
    }

    @Override
    public void getSwitchVlanPortsSuccess(List<VlanPortBean> list) {
        // The list is reused and cleared on repeat calls so that ports are never duplicated.
        if (null == vlanPortList) {
            vlanPortList = new ArrayList();
        } else {
            vlanPortList.clear();
        }
        if (!ArrayUtil.isEmpty(list)) {
            vlanPortList.addAll(list);
        }
        // The widgets are filled before the loading view is hidden, so the form appears already
        // populated.
        fillView();
        hideLoadingView();
    }

    @Override
    public void getSwitchVlanPortsFailure(int tag, String message) {
        // The failure dialog appears after a 3000 ms delay. The isDestroyView check stops the
        // delayed code from touching views if the screen has closed in the meantime.
        new Handler().postDelayed(() -> {
            if (isDestroyView) {
                return;
            }
            hideLoadingView();
            String text;
            // For tags 4, 5 and 6, the presenter's message is joined to the init-failure text with
            // the localized comma. Every other tag shows only the init-failure text.
            if (tag == 4 || tag == 6 || tag == 5) {
                text = StringBuilderUtil.startBuilder(message).append(getString(R.string.oasis_ch_comma)).append(getString(R.string.oasis_init_failure)).toString();
            } else {
                text = getString(R.string.oasis_init_failure);
            }
            // Dismissing this dialog closes the screen, because submit needs vlanPortList for any
            // VLAN other than 1.
            ViewUtil.showNoticeDialog(mActivity, text, view -> {
                mActivity.finishCurrFragment();
            });
        }, 3000);
    }

}
