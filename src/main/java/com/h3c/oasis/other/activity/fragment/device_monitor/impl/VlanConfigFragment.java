/*
 * Shows one VLAN's IP switch, IP strategy, static address, mask and description, and sends the
 * edited values to the presenter as an UpdateVlanBean. Registering with EventBus in onCreate
 * delivers the sticky VlanConfigMessage, which fills deviceInfo and vlanInfo before initView reads
 * them. For any VLAN other than 1, initView first asks the presenter for the device's ports, and
 * the success or failure callback then renders the form or closes the page. Submitting validates
 * the form, rebuilds the tagged and untagged port lists from vlanPortList, and waits for a confirm
 * dialog before calling the presenter. isUpdating blocks the back key during the request, and
 * isUpdated makes leaving post a VlanConfigBackMessage.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVlanConfigFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigBackMessage;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigMessage;
import com.h3c.oasis.other.domain.requset.device_monitor.vlan_manage.UpdateVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.IPv4Bean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.PortBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanPortBean;
import com.h3c.oasis.other.presenter.device_monitor.IVlanConfigFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import fenbevel.popup.EditTextUtil;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.device_monitor.presenter.VlanConfigPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : vlan配置页
 * </pre>
 */
public class VlanConfigFragment extends
        BaseStacksFragment<IVlanConfigFragmentPresenter, OtherStacksActivity> implements
        IVlanConfigFragmentView, View.OnClickListener, SwitchView.OnStateChangedListener,
        RadioGroup.OnCheckedChangeListener, BaseFragmentActivity.KeyBackEventListener {

    /**
     * Visible only while the IP switch is on; submitVlanConfig reads its checked id to choose
     * between "manual" and "dhcp".
     */
    public RadioGroup ipRadioGroup;

    public RadioButton staticIpRadio;

    /**
     * Holds the static address and mask fields; shown only while the static radio button is
     * checked.
     */
    public LinearLayout staticIpLayout;

    public EditText staticIpEdit;

    public EditText descriptionEdit;

    public EditText maskEdit;

    /**
     * Filled from the sticky message; its shop id and serial are used both for the port query and
     * for the update request.
     */
    public DeviceInfoBean deviceInfo;

    public VlanInfoBean vlanInfo;
    public SwitchView ipSwitchView;
    /**
     * Stays null for VLAN 1 because the port query is skipped; submitVlanConfig only walks it when
     * the VLAN ID is not 1.
     */
    public ArrayList vlanPortList;
    /**
     * Set to true only after the user confirms the submit dialog, and cleared only when a result
     * dialog is dismissed, so the back key stays blocked for that whole span.
     */
    public boolean isUpdating;

    /**
     * 配置成功后，返回时通知上一页刷新
     */
    public boolean isUpdated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky parameters before initView runs; without it the
        // guard in initView would close the page at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops any parameter message still held, so a later instance cannot receive stale device
        // or VLAN data.
        EventBus.getDefault().removeStickyEvent(VlanConfigMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unregisters only when the current listener is a VlanConfigFragment, so a listener set by
        // another fragment is left in place.
        if (hidden) {
            if (mActivity.getKeyBackEventListener() != null && mActivity.getKeyBackEventListener()
                instanceof VlanConfigFragment) {
                mActivity.unregisterKeyBackEventListener();
            }
        } else {
            mActivity.registerKeyBackEventListener(this);
        }
    }

    @Override
    public int getContentView() {
        if (CommonConstants.isEnglishVersion()) {
            return R.layout.fragment_vlan_config_en;
        }
        return R.layout.fragment_vlan_config;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public IVlanConfigFragmentPresenter initPresenter() {
        return new VlanConfigPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both beans are needed for the title, the port query and the submit, so a page opened
        // without parameters closes itself.
        if (deviceInfo == null || vlanInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(getString(R.string.vlan_manage_VLAN) + vlanInfo.getVLANID());
        initLoadingView();
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        // Sizes are scaled from a 750-pixel-wide design: on a 1080-pixel-wide screen the factor is
        // 1.44, so the title becomes round(216) = 216 px.
        layoutParams.height = Math.round(150F * (screenWidth / 750F));
        FrameLayout otherLayout = (FrameLayout) findViewById(R.id.other_layout);
        FrameLayout.LayoutParams otherLayoutParams =
            (FrameLayout.LayoutParams) otherLayout.getLayoutParams();
        // The same scaling gives a top margin of round(244.8) = 245 px at 1080 px width, and that
        // amount is taken from the screen height so the config layout fills the rest, for example
        // 2340 - 245 = 2095 px.
        otherLayoutParams.topMargin = Math.round(170F * (screenWidth / 750F));
        screenHeight = screenHeight - Math.round(170F * (screenWidth / 750F));
        RelativeLayout configLayout = (RelativeLayout) findViewById(R.id.config_layout);
        configLayout.setMinimumHeight(screenHeight);

        ipSwitchView = (SwitchView) findViewById(R.id.manage_status_view);
        ipSwitchView.setOnStateChangedListener(this);
        ipRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        ipRadioGroup.setOnCheckedChangeListener(this);
        staticIpRadio = (RadioButton) findViewById(R.id.radio_button_static_ip);
        staticIpLayout = (LinearLayout) findViewById(R.id.static_ip_layout);
        staticIpEdit = (EditText) findViewById(R.id.static_ip_view);
        maskEdit = (EditText) findViewById(R.id.static_mask_view);
        descriptionEdit = (EditText) findViewById(R.id.vlan_description_edit_view);
        findViewById(R.id.vlan_description_description_view).setOnClickListener(this);
        findViewById(R.id.sure_view).setOnClickListener(this);
        // VLAN 1 is rendered at once without a port query, matching submitVlanConfig, which sends
        // no port lists for it.
        if (vlanInfo.getVLANID() != 1) {
            showLoadingView(R.string.oasis_loading);
            mPresenter.getVlanPorts(deviceInfo.getShopId(), deviceInfo.getDevSn());
        } else {
            showVlanConfig();
        }
    }

    //获取所有vlan端口
    @Override
    public void getVlanPortsSuccess(List<VlanPortBean> vlanPortList) {
        // The list is reused and cleared, so a repeated success callback does not duplicate ports.
        if (this.vlanPortList == null) {
            this.vlanPortList = new ArrayList<>();
        } else {
            this.vlanPortList.clear();
        }
        if (!ArrayUtil.isEmpty(vlanPortList)) {
            this.vlanPortList.addAll(vlanPortList);
        }
        showVlanConfig();
        hideLoadingView();
    }

    @Override
    public void getVlanPortsFailure(int netErrorCode, String errorMessage) {
        //添加一个延迟
        new Handler().postDelayed(() -> {
            if (isDestroyView) {
                return;
            }
            hideLoadingView();
            String message;
            // For codes 4, 6 and 5 the server message is shown before the generic failure text,
            // joined by a comma; every other code shows only the generic text.
            if (netErrorCode == 4
                || netErrorCode == 6
                || netErrorCode == 5) {
                message = StringBuilderUtil.startBuilder(errorMessage)
                    .append(getString(R.string.oasis_ch_comma))
                    .append(getString(R.string.oasis_init_failure))
                    .toString();
            } else {
                message = getString(R.string.oasis_init_failure);
            }
            // Dismissing this dialog closes the page, so a failed port load never leaves the form
            // editable.
            ViewUtil.showNoticeDialog(mActivity, message,
                view -> mActivity.finishCurrFragment());
        }, 3000);
    }

    /**
     * 接收页面参数
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(VlanConfigMessage message) {
        // Removed once received, so the same parameters are not delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(message.getClass());
        this.deviceInfo = message.getDeviceInfoBean();
        this.vlanInfo = message.getVlanInfoBean();
    }

    @Override
    public void onBackKeyDown() {
        // Leaving is refused with a toast while a request is running, because its result dialog
        // still needs this page.
        if (isUpdating) {
            ToastUtil.showToastBottom(getString(R.string.oasis_please_waiting));
            return;
        }
        // Tells the previous page to refresh, and only when an update has succeeded.
        if (isUpdated) {
            EventBus.getDefault().post(new VlanConfigBackMessage());
        }
        mActivity.finishCurrFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment does not register, matching onHiddenChanged, which registers only when
        // the fragment becomes visible.
        if (!isHidden()) {
            mActivity.registerKeyBackEventListener(this);
        }
    }

    @Override
    public void onStop() {
        if (mActivity.getKeyBackEventListener() != null
            && mActivity.getKeyBackEventListener() instanceof VlanConfigFragment) {
            mActivity.unregisterKeyBackEventListener();
        }
        super.onStop();
    }

    @Override
    public void toggleToOn(SwitchView view) {
        // Only the strategy radios are toggled; the static layout's visibility follows the checked
        // radio separately.
        ipRadioGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void toggleToOff(SwitchView view) {
        ipRadioGroup.setVisibility(View.GONE);
    }

    @Override
    public void updateVlanSuccess() {
        hideLoadingView();
        // isUpdated is set before the dialog shows, but isUpdating is cleared only when the user
        // taps the dialog, so back stays blocked until then.
        isUpdated = true;
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_config_success),
            view -> isUpdating = false);
    }

    @Override
    public void updateVlanFailure(int errorCode, String errorBo) {
        hideLoadingView();
        String msg;
        // A permission error is replaced by the localized no-permission text; any other error text
        // is shown as received.
        if (OasisUtil.checkNotHasPermission(mActivity, errorBo)) {
            msg = getString(R.string.oasis_no_permission);
        } else {
            msg = errorBo;
        }
        ViewUtil.showNoticeDialog(mActivity, msg, view -> isUpdating = false);
    }

    public final void showVlanConfig() {
        ipSwitchView.setOpened(vlanInfo.isEnableIP());
        if (vlanInfo.isEnableIP()) {
            ipRadioGroup.setVisibility(View.VISIBLE);
            // Only the strategy "manual" checks the static radio and fills the address and mask;
            // any other value leaves the radios as the layout defines them.
            if (!TextUtils.isEmpty(vlanInfo.getIPStrategy()) && "manual".equals(
                vlanInfo.getIPStrategy())) {
                staticIpRadio.setChecked(true);
                staticIpLayout.setVisibility(View.VISIBLE);
                IPv4Bean ipv4Bean = vlanInfo.getIPv4();
                if (ipv4Bean != null) {
                    ViewUtil.setTextViewText(staticIpEdit, ipv4Bean.getIPv4Address());
                    ViewUtil.setTextViewText(maskEdit, ipv4Bean.getIPv4Mask());
                }
            }
        }
        // The description is always filled, even when the IP switch is off.
        ViewUtil.setTextViewText(descriptionEdit, vlanInfo.getDescription());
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
    public void onClick(View v) {
        // Clicks rejected by the base class check are dropped before any action runs.
        if (isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            onBackKeyDown();
        } else if (v.getId() == R.id.sure_view) {
            submitVlanConfig();
        } else if (v.getId() == R.id.vlan_description_description_view) {
            ViewUtil.showNoticeDialog(mActivity,
                getString(R.string.interface_config_dialog_interface_description));
        }
    }

    //确认配置
    public final void submitVlanConfig() {
        boolean enableIP = ipSwitchView.isOpened();
        UpdateVlanBean updateVlanBean = new UpdateVlanBean(deviceInfo.getShopId(),
            deviceInfo.getDevSn(), vlanInfo.getVLANID());
        updateVlanBean.setEnableIP(enableIP);
        // Strategy, address and mask are set only while the switch is on; with it off, only
        // enableIP = false is sent for the IP part.
        if (enableIP) {
            if (ipRadioGroup.getCheckedRadioButtonId() == R.id.radio_button_static_ip) {
                updateVlanBean.setIPStrategy("manual");
                // The checks run in this order: empty IP, invalid IP, empty mask, invalid mask.
                // The first failure shows a toast and returns, so no request is built past it.
                String staticIP = EditTextUtil.getTrimmedText(staticIpEdit);
                if (TextUtils.isEmpty(staticIP)) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_input_static_ip);
                    return;
                }
                if (!StringUtil.isIpAddress(staticIP)) {
                    ToastUtil.showToastBottom(R.string.vlan_config_toast_input_ip_error);
                    return;
                }
                String maskAddress = EditTextUtil.getTrimmedText(maskEdit);
                if (TextUtils.isEmpty(maskAddress)) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_input_mask_address);
                    return;
                }
                if (!StringUtil.isMaskAddress(maskAddress)) {
                    ToastUtil.showToastBottom(R.string.vlan_config_toast_input_mask_error);
                    return;
                }
                updateVlanBean.setIPv4Address(staticIP);
                updateVlanBean.setIPv4Mask(maskAddress);
            } else {
                // Any checked id other than the static radio, including none, is sent as "dhcp".
                updateVlanBean.setIPStrategy("dhcp");
            }
        }
        String description = EditTextUtil.getTrimmedText(descriptionEdit);
        // The description is required for every VLAN; an empty value aborts the submit.
        if (TextUtils.isEmpty(description)) {
            ToastUtil.showToastBottom(R.string.vlan_config_toast_input_vlan_description);
            return;
        }
        updateVlanBean.setDescription(description);
        //组装端口配置
        if (vlanInfo.getVLANID() != 1) {
            ArrayList<UpdateVlanBean.PortBean> portChg = new ArrayList<>();
            ArrayList<UpdateVlanBean.PortBean> tagged = new ArrayList<>();
            ArrayList<UpdateVlanBean.PortBean> untagged = new ArrayList<>();

            List<PortBean> taggedPortList = vlanInfo.getTaggedPortList();
            if (!ArrayUtil.isEmpty(taggedPortList)) {
                // Each tagged port is matched to vlanPortList by ifIndex. A port with no match is
                // left out of every list sent.
                for (PortBean port : taggedPortList) {
                    int portIfIndex = port.getId();
                    VlanPortBean vlanPort = null;
                    Iterator iterator = vlanPortList.iterator();
                    while (iterator.hasNext()) {
                        VlanPortBean current = (VlanPortBean) iterator.next();
                        if (current.getIfIndex() == portIfIndex) {
                            vlanPort = current;
                            break;
                        }
                    }
                    if (vlanPort != null) {
                        // A matched port whose link type is 1 is sent with 3 and also added to
                        // portChg; any other link type is sent unchanged. For example, ifIndex 7
                        // with type 1 yields (7, 3, name) in both tagged and portChg, while type 3
                        // yields (7, 3, name) in tagged only.
                        if (vlanPort.getLinkType() == 1) {
                            tagged.add(updateVlanBean
                                .getPortBean(portIfIndex, 3, port.getName()));
                            portChg.add(updateVlanBean
                                .getPortBean(portIfIndex, 3, port.getName()));
                        } else {
                            tagged.add(updateVlanBean
                                .getPortBean(portIfIndex, vlanPort.getLinkType(), port.getName()));
                        }
                    }
                }
            }
            List<PortBean> untaggedPortList = vlanInfo.getUntaggedPortList();
            if (!ArrayUtil.isEmpty(untaggedPortList)) {
                for (PortBean port : untaggedPortList) {
                    int portIfIndex = port.getId();
                    VlanPortBean vlanPort = null;
                    Iterator iterator = vlanPortList.iterator();
                    while (iterator.hasNext()) {
                        VlanPortBean current = (VlanPortBean) iterator.next();
                        if (current.getIfIndex() == portIfIndex) {
                            vlanPort = current;
                            break;
                        }
                    }
                    if (vlanPort != null) {
                        // Mirrors the tagged loop: link type 2 is sent as 3 and also recorded in
                        // portChg, and other types pass through unchanged.
                        if (vlanPort.getLinkType() == 2) {
                            untagged.add(updateVlanBean.getPortBean(portIfIndex, 3,
                                port.getName()));
                            portChg.add(updateVlanBean.getPortBean(portIfIndex, 3,
                                port.getName()));
                        } else {
                            untagged.add(updateVlanBean
                                .getPortBean(portIfIndex, vlanPort.getLinkType(), port.getName()));
                        }
                    }
                }
            }
            // portChg holds only the ports whose link type was switched to 3 in the two loops
            // above.
            updateVlanBean.setPortChg(portChg);
            updateVlanBean.setTaggedPortList(tagged);
            updateVlanBean.setUntaggedPortList(untagged);
        }

        // The request is sent only after the user confirms. isUpdating is raised just before the
        // presenter call, and cancelling leaves every field unchanged.
        ViewUtil.showNoticeDialog(mActivity,
            getString(R.string.vlan_config_dialog_if_config_vlan), true, view -> {
                showLoadingView(R.string.vlan_config_loading_config_vlan);
                isUpdating = true;
                mPresenter.updateVlan(updateVlanBean);
            });
    }
}
