/*
 * Lets the user create a VLAN or edit an existing one on a device, with either a static private
 * IPv4 address and mask, plus an optional DHCP server address range, or DHCP addressing. Its
 * inputs arrive in a sticky VlanConfigMessage that onParamsEvent consumes after onCreate registers
 * with EventBus, and initView depends on that having already happened. initView builds the form
 * and then calls checkVersion. checkVersionSuccess stores the returned entries in versionList, and
 * the click and switch handlers consult that list to refuse options or hide fields. The Sure
 * button validates the fields in onClick, submitVlan confirms and builds the JSON request, and the
 * presenter answers through the four create/edit callbacks.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigMessage;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.IPv4Bean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.presenter.monitor_cg.ICGVlanConfigFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;

import java.util.List;

import fenbevel.popup.EditTextUtil;
import fenbevel.cgmonitor.CGVlanConfigPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The presenter is built in initPresenter and reaches this class only through the
 * ICGVlanConfigFragmentView callbacks, so every request ends in either a success or a failure
 * method below.
 */
public class CGVlanConfigFragment extends BaseStacksFragment<ICGVlanConfigFragmentPresenter, OtherStacksActivity>
        implements ICGVlanConfigFragmentView, View.OnClickListener {

    /**
     * Null when a new VLAN is being created; onParamsEvent derives addMode from this, so the two
     * always agree.
     */
    public VlanInfoBean vlanInfo;
    public DeviceInfoBean deviceInfo;
    public boolean addMode;

    public EditText vlanIdEdit;

    /**
     * Holds the view id of the selected radio row rather than a separate enum, so onClick and
     * submitVlan compare it directly with R.id.static_ip_status_layout; any other value means DHCP
     * mode.
     */
    public int ipModeId; // 地址模式

    //IP 地址模式
    public ImageView staticIpStatusImage, dhcpIpStatusImage;

    public LinearLayout staticIpLayout; // 静态ip选择项
    public EditText staticIpEdit, staticMaskEdit; // 静态ip, 子网掩码

    public LinearLayout dhcpServerLayout; // dhcp server选择项

    public LinearLayout startEndIpLayout; // 范围IP选择
    public EditText startIpEdit, endIpEdit; // 范围IP起始和结束地址

    public SwitchView dhcpServerSwitch; // 是否开启DHCP Server switch

    /**
     * Null until checkVersionSuccess runs, so every loop over it is guarded and, before then, no
     * version restriction applies.
     */
    public List<IntStrBean> versionList;

    /**
     * Cleared only by checkVersionSuccess for an entry with int value 22. When false,
     * IpMaskWatcher stops filling the range and submitVlan sends empty startIp and endIp.
     */
    public boolean startEndIpAllowed = true; // 范围IP是否开启(低版本不支持，隐藏起始和结束IP)

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_cg_create_vlan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // deviceInfo is set only by the sticky event; without it there is no shop id or serial for
        // any request, so the fragment closes before any view is touched.
        if (deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        if (vlanInfo == null) {
            initTitleView(R.string.oasis_create_vlan);
        } else {
            initTitleView("VLAN " + vlanInfo.getVLANID());
        }
        initLoadingView();

        vlanIdEdit = (EditText) findViewById(R.id.vlan_id_edit_view);
        findViewById(R.id.wen_hao_view).setOnClickListener(this);

        staticIpStatusImage = (ImageView) findViewById(R.id.static_ip_status_view);
        dhcpIpStatusImage = (ImageView) findViewById(R.id.dhcp_ip_status_view);
        findViewById(R.id.static_ip_status_layout).setOnClickListener(this);
        findViewById(R.id.dhcp_ip_status_layout).setOnClickListener(this);
        // Static mode is the default and stays so in add mode unless the user picks DHCP.
        ipModeId = R.id.static_ip_status_layout;

        staticIpLayout = (LinearLayout) findViewById(R.id.static_ip_layout);
        staticIpEdit = (EditText) findViewById(R.id.static_ip_edit_view);
        staticMaskEdit = (EditText) findViewById(R.id.static_mask_edit_view);

        dhcpServerLayout = (LinearLayout) findViewById(R.id.dhcp_server_layout);
        dhcpServerSwitch = (SwitchView) findViewById(R.id.dhcp_server_status_view);
        // The listener reads startEndIpLayout when it fires, and that field is assigned a few
        // lines below, so it has to be set before any toggle can happen.
        dhcpServerSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                startEndIpLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // An entry with int value 12 forbids turning the DHCP server off: the switch is
                // forced back on and a toast names that entry's string, or an empty one if it is
                // null.
                if (versionList != null) {
                    for (IntStrBean bean : versionList) { // 适配版本
                        if (bean.getIntValue() == 12) {
                            String strValue = bean.getStrValue() == null?"":bean.getStrValue();
                            ToastUtil.showToastBottom(String.format("仅%s及后续版本支持", strValue));
                            dhcpServerSwitch.setOpened(true);
                            return;
                        }
                    }
                }
                startEndIpLayout.setVisibility(View.GONE);
            }
        });

        startEndIpLayout = (LinearLayout) findViewById(R.id.start_end_ip_layout);
        startIpEdit = (EditText) findViewById(R.id.start_ip_edit_view);
        endIpEdit = (EditText) findViewById(R.id.end_ip_edit_view);

        findViewById(R.id.sure_view).setOnClickListener(this);

        // Only a new VLAN takes a user-entered id; an existing one keeps the id shown in the
        // title.
        if (addMode) {
            findViewById(R.id.vlan_id_edit_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.vlan_id_edit_layout).setVisibility(View.GONE);

            // An ipMode of zero or below means static, anything above means DHCP. DHCP mode also
            // hides the DHCP server row, mirroring the radio click handler.
            if (vlanInfo.getIpMode() <= 0) {
                ipModeId = R.id.static_ip_status_layout;
                staticIpStatusImage.setImageResource(R.mipmap.radio_button_2_check_true);
                dhcpIpStatusImage.setImageResource(R.mipmap.radio_button_2_check_false);
                staticIpLayout.setVisibility(View.VISIBLE);
            } else {
                ipModeId = R.id.dhcp_ip_status_layout;
                staticIpStatusImage.setImageResource(R.mipmap.radio_button_2_check_false);
                dhcpIpStatusImage.setImageResource(R.mipmap.radio_button_2_check_true);
                staticIpLayout.setVisibility(View.GONE);
                dhcpServerLayout.setVisibility(View.GONE);
            }
            IPv4Bean ipv4Bean = vlanInfo.getIPv4();
            if (ipv4Bean != null) {
                ViewUtil.setTextViewText(staticIpEdit, ipv4Bean.getIPv4Address());
                ViewUtil.setTextViewText(staticMaskEdit, ipv4Bean.getIPv4Mask());
            }
            // The range row follows the stored dhcpEnable flag so that a server that is already on
            // shows its existing start and end addresses.
            dhcpServerSwitch.setOpened(vlanInfo.isDhcpEnable());
            if (vlanInfo.isDhcpEnable()) {
                startEndIpLayout.setVisibility(View.VISIBLE);
            } else {
                startEndIpLayout.setVisibility(View.GONE);
            }
            ViewUtil.setTextViewText(startIpEdit, vlanInfo.getStartIp());
            ViewUtil.setTextViewText(endIpEdit, vlanInfo.getEndIp());
        }

        // A single watcher instance serves both fields because it always rereads both texts,
        // whichever one changed.
        IpMaskWatcher ipMaskWatcher = new IpMaskWatcher();
        staticIpEdit.addTextChangedListener(ipMaskWatcher);
        staticMaskEdit.addTextChangedListener(ipMaskWatcher);

        // The loading view stays up until checkVersionSuccess or checkVersionFailure hides it.
        // Failure closes the fragment, so the form is only usable after a successful version
        // check.
        showLoadingView();
        mPresenter.checkVersion(deviceInfo.getShopId(), deviceInfo.getDevSn());
    }

    public final class IpMaskWatcher extends OasisTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            // When the range is not allowed the fields are left untouched, so edit-mode values
            // loaded in initView are kept.
            if (startEndIpAllowed) {
                String ip = staticIpEdit.getText().toString();
                String mask = staticMaskEdit.getText().toString();
                // These are the same private-address and prefix checks as the Sure button's
                // validation, so the range is only computed for input that would pass them;
                // anything else empties both fields.
                if (StringUtil.isIpAddress(ip) && isPrivateIp(ip) &&
                        !TextUtils.isEmpty(mask) && isPrivateSubnetMask(ip, mask)) {
                    String networkIp = calcNetworkIp(ip, mask);
                    ViewUtil.setTextViewText(startIpEdit, networkIp);
                    ViewUtil.setTextViewText(endIpEdit, calcLastIp(networkIp, mask));
                } else {
                    startIpEdit.setText("");
                    endIpEdit.setText("");
                }
            }
        }
    }

    @Override
    public ICGVlanConfigFragmentPresenter initPresenter() {
        return new CGVlanConfigPresenter(this);
    }

    @Override
    public boolean onBackPressedEvent() {
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View view) {
        // Returns early when ViewUtil.isClickIllegal reports that this click should be ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int nId = view.getId();
        if (R.id.back == nId) {
            mActivity.finishCurrFragment();
        } else if (R.id.sure_view == nId) {
            if (addMode) {
                // The id must parse as an integer from 2 to 4000 inclusive. For example, "1" and
                // "4001" show the rule toast, and "abc" throws and shows the input-error toast.
                String vlanId = EditTextUtil.getTrimmedText(vlanIdEdit);
                if (TextUtils.isEmpty(vlanId)) {
                    ToastUtil.showToastBottom(R.string.vlan_manage_hint_input_vlan_id);
                    return;
                } else {
                    try {
                        int VLANID = Integer.parseInt(vlanId);
                        if (VLANID < 2 || VLANID > 4000) {
                            ToastUtil.showToastBottom(R.string.oasis_cg_vlan_id_rule);
                            return;
                        }
                    } catch (Exception e) {
                        ToastUtil.showToastBottom(R.string.vlan_manage_toast_input_vlan_id_error);
                        return;
                    }
                }
            }

            // Only static mode is validated. DHCP mode sends no address fields, so it goes
            // straight to submitVlan.
            if (ipModeId == R.id.static_ip_status_layout) { // 静态IP处理
                String ip = EditTextUtil.getTrimmedText(staticIpEdit);
                if (TextUtils.isEmpty(ip) || !StringUtil.isIpAddress(ip) || !isPrivateIp(ip)) {
                    ToastUtil.showToastBottom(R.string.oasis_input_private_ip);
                    return;
                } else {
                    String mask = EditTextUtil.getTrimmedText(staticMaskEdit);
                    if (TextUtils.isEmpty(mask) || !StringUtil.isMaskAddress(mask) || !isPrivateSubnetMask(ip, mask)) {
                        ToastUtil.showToastBottom(R.string.msg_mask_illegal);
                        return;
                    } else { // 判断起始和结束IP
                        // The range is optional: when both fields are empty it passes. Once either
                        // is filled, both must be present and be private addresses, checked start
                        // first and then end.
                        if (dhcpServerSwitch.isOpened() && startEndIpAllowed) {
                            String startIp = EditTextUtil.getTrimmedText(startIpEdit);
                            String endIp = EditTextUtil.getTrimmedText(endIpEdit);
                            if (!TextUtils.isEmpty(startIp) || !TextUtils.isEmpty(endIp)) {
                                if (TextUtils.isEmpty(startIp)) {
                                    ToastUtil.showToastBottom(R.string.oasis_input_start_ip);
                                    return;
                                } else if (!StringUtil.isIpAddress(startIp) || !isPrivateIp(startIp)) {
                                    ToastUtil.showToastBottom(R.string.oasis_input_correct_start_ip);
                                    return;
                                } else if (TextUtils.isEmpty(endIp)) {
                                    ToastUtil.showToastBottom(R.string.oasis_input_end_ip);
                                    return;
                                } else if (!StringUtil.isIpAddress(endIp) || !isPrivateIp(endIp)) {
                                    ToastUtil.showToastBottom(R.string.oasis_input_correct_end_ip);
                                    return;
                                } else {
                                    try {
                                        String networkIp = calcNetworkIp(ip, mask);
                                        String lastIp = calcLastIp(networkIp, mask);
                                        long startIpLong = transIpStrToLong(startIp);
                                        long networkIpLong = transIpStrToLong(networkIp);
                                        if (startIpLong < networkIpLong) {
                                            ToastUtil.showToastBottom(R.string.oasis_input_correct_start_ip);
                                            return;
                                        }
                                        long endIpLong = transIpStrToLong(endIp);
                                        long lastIpLong = transIpStrToLong(lastIp);
                                        if (endIpLong > lastIpLong) {
                                            ToastUtil.showToastBottom(R.string.oasis_input_correct_end_ip);
                                            return;
                                        }
                                        if (startIpLong > endIpLong) {
                                            ToastUtil.showToastBottom(R.string.oasis_input_correct_start_end_ip);
                                            return;
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.showToastBottom(R.string.oasis_input_correct_start_end_ip);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when every check passed or did not apply; submitVlan still asks for
            // confirmation before sending.
            submitVlan();
        } else if (R.id.static_ip_status_layout == nId) {
            // Returning to static mode shows the DHCP server row again, which the DHCP radio
            // hides.
            ipModeId = nId;
            staticIpStatusImage.setImageResource(R.mipmap.radio_button_2_check_true);
            dhcpIpStatusImage.setImageResource(R.mipmap.radio_button_2_check_false);
            staticIpLayout.setVisibility(View.VISIBLE);
            dhcpServerLayout.setVisibility(View.VISIBLE);
        } else if (R.id.dhcp_ip_status_layout == nId) {
            // With an entry of int value 12, the DHCP mode radio is refused and the selection
            // stays unchanged.
            if (versionList != null) {
                for (IntStrBean bean : versionList) { // 适配版本
                    if (bean.getIntValue() == 12) {
                        String strValue = bean.getStrValue() == null?"":bean.getStrValue();
                        ToastUtil.showToastBottom(String.format(getString(R.string.oasis_gc_version_support), strValue));
                        return;
                    }
                }
            }
            ipModeId = nId;
            staticIpStatusImage.setImageResource(R.mipmap.radio_button_2_check_false);
            dhcpIpStatusImage.setImageResource(R.mipmap.radio_button_2_check_true);
            staticIpLayout.setVisibility(View.GONE);
            dhcpServerLayout.setVisibility(View.GONE);
        } else if (R.id.wen_hao_view == nId) {
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_cg_ip_desc);
        } else if (R.id.start_end_ip_layout == nId) {
            // This row only has this listener after checkVersionSuccess sees an entry with int
            // value 22, so the click simply explains why the range cannot be edited.
            if (versionList != null) {
                for (IntStrBean bean : versionList) { // 适配版本
                    if (bean.getIntValue() == 22) {
                        String strValue = bean.getStrValue() == null?"":bean.getStrValue();
                        ToastUtil.showToastBottom(String.format(getString(R.string.oasis_gc_version_support), strValue));
                        return;
                    }
                }
            }
        }
    }

    /**
     * 提交
     */
    public final void submitVlan() {
        // Validation has already passed in onClick; this shows a confirmation dialog, and the
        // request is built only when the user confirms.
        String msg;
        if (addMode) {
            String vlanId = EditTextUtil.getTrimmedText(vlanIdEdit);
            msg = String.format(getString(R.string.oasis_if_add_vlan_s), vlanId);
        } else {
            msg = String.format(getString(R.string.oasis_if_modity_vlan_s), vlanInfo.getVLANID());
        }
        ViewUtil.showNoticeDialog(mActivity, msg, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every JSON field is put inside this try, and any exception is silently dropped,
                // in which case no loading view is shown and no request is made.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("shopId", deviceInfo.getShopId())
                            .put("devSN", deviceInfo.getDevSn());
                    if (ipModeId == R.id.static_ip_status_layout) { //静态IP配置
                        String staticIp = staticIpEdit.getText().toString().trim();
                        String staticMask = staticMaskEdit.getText().toString().trim();
                        boolean dhcpEnable = dhcpServerSwitch.isOpened();
                        jsonObject.put("ipMode", 0)
                                .put("ipv4", staticIp)
                                .put("mask", staticMask);
                        // The two requests take dhcpEnable in different forms: a boolean for
                        // create and 1 or 0 for edit.
                        if (addMode) {
                            jsonObject.put("dhcpEnable", dhcpEnable);
                        } else {
                            jsonObject.put("dhcpEnable", dhcpEnable ?1:0);
                        }
                        // The range is sent only when the switch is on and the range is allowed;
                        // otherwise both are empty strings, so stale text in hidden fields is
                        // never sent.
                        if (dhcpEnable && startEndIpAllowed) {
                            jsonObject.put("startIp", startIpEdit.getText().toString())
                                    .put("endIp", endIpEdit.getText().toString());
                        } else {
                            jsonObject.put("startIp", "")
                                    .put("endIp", "");
                        }
                    } else { // DHCP
                        // DHCP mode always disables the DHCP server and clears every static field,
                        // whatever the hidden inputs still hold.
                        jsonObject.put("ipMode", 1)
                                .put("dhcpEnable", false)
                                .put("ipv4", "")
                                .put("mask", "")
                                .put("startIp", "")
                                .put("endIp", "");
                    }
                    // A new VLAN sends the typed id and an empty description. An edit sends the
                    // stored id and keeps the stored description, so this form never changes it.
                    if (addMode) {
                        jsonObject.put("vlanId", vlanIdEdit.getText().toString().trim());
                        jsonObject.put("desp", "");
                        showLoadingView(R.string.vlan_manage_add_vlan);
                        mPresenter.requestCreateVlan(jsonObject.toString());
                    } else {
                        jsonObject.put("vlanId", "" + vlanInfo.getVLANID());
                        jsonObject.put("desp", vlanInfo.getDescription());
                        showLoadingView(R.string.vlan_config_loading_config_vlan);
                        mPresenter.requestEditVlan(jsonObject.toString());
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    // ————————————————————————————————————————————————————————————————————————
    // 接口访问回调
    // ————————————————————————————————————————————————————————————————————————
    /**
     * 新增vlan失败
     */
    @Override
    public void requestCreateVlanFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        // If OasisUtil.checkNotHasPermission matches the message, the server text is replaced with
        // the localized no-permission string; the dialog's click does nothing, so the form stays
        // open for another try.
        if (OasisUtil.checkNotHasPermission(mActivity, errorMsg)) {
            errorMsg = getString(R.string.oasis_no_permission);
        }
        ViewUtil.showNoticeDialog(mActivity, errorMsg, view -> {});
    }

    /**
     * 新增vlan成功
     */
    @Override
    public void requestCreateVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_add_success, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty VlanInfoBean is posted as a plain, non-sticky event after the user
                // acknowledges, and then the fragment closes.
                EventBus.getDefault().post(new VlanInfoBean());
                mActivity.finishCurrFragment();
            }
        });
    }

    /**
     * 修改vlan失败
     */
    @Override
    public void requestEditVlanFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        if (OasisUtil.checkNotHasPermission(mActivity, errorMsg)) {
            errorMsg = getString(R.string.oasis_no_permission);
        }
        ViewUtil.showNoticeDialog(mActivity, errorMsg, view -> {});
    }

    /**
     * 修改vlan成功
     */
    @Override
    public void requestEditVlanSuccess() {
        hideLoadingView();
        // Same completion as create: acknowledge, post an empty VlanInfoBean, close.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_modify_success, view -> {
            EventBus.getDefault().post(new VlanInfoBean());
            mActivity.finishCurrFragment();
        });
    }

    /**
     * 检查设备版本失败
     */
    @Override
    public void checkVersionFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        String msg = getString(R.string.oasis_init_failure);
        // For error codes that RequestStatus.isSpecialErrorCode accepts, the server text is put
        // before the generic failure text. Either way the fragment closes, since the form cannot
        // be set up without the version list.
        if (RequestStatus.isSpecialErrorCode(errorCode)) {
            msg = errorMsg + "，" + msg;
        }
        ToastUtil.showToastBottom(msg);
        mActivity.finishCurrFragment();
    }

    /**
     * 检查设备版本成功
     */
    @Override
    public void checkVersionSuccess(List<IntStrBean> beanList) {
        hideLoadingView();
        // Stored so that the later click and switch handlers can check the same entries.
        versionList = beanList;
        // Entries are applied in list order, and each value only ever switches restrictions on, so
        // their order does not change the result.
        for (IntStrBean bean : beanList) { // 适配版本
            if (bean.getIntValue() == 12) {
                // This resets the form to static mode even in edit mode and even for a VLAN loaded
                // as DHCP. It also switches the DHCP server on for new VLANs, matching the rule
                // that it cannot be turned off.
                ipModeId = R.id.static_ip_status_layout;
                staticIpStatusImage.setImageResource(R.mipmap.radio_button_2_check_true);
                dhcpIpStatusImage.setImageResource(R.mipmap.radio_button_2_check_false);
                staticIpLayout.setVisibility(View.VISIBLE);
                dhcpServerLayout.setVisibility(View.VISIBLE);
                if (addMode) {
                    dhcpServerSwitch.setOpened(true);
                }
            } else if (bean.getIntValue() == 22) {
                // The editable range fields are swapped for the start_ip and end_ip text views,
                // and the whole range row becomes clickable so that onClick can explain the
                // restriction.
                startEndIpAllowed = false;
                startIpEdit.setVisibility(View.GONE);
                endIpEdit.setVisibility(View.GONE);
                findViewById(R.id.start_ip_text_view).setVisibility(View.VISIBLE);
                findViewById(R.id.end_ip_text_view).setVisibility(View.VISIBLE);
                startEndIpLayout.setOnClickListener(this);
                if (addMode) {
                    startEndIpLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // ————————————————————————————————————————————————————————————————————————
    // EventBus事件
    // ————————————————————————————————————————————————————————————————————————
    /**
     * Eventbus参数获取
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(VlanConfigMessage event) {
        // The sticky copy is removed as soon as it is read, so a later fragment of this type does
        // not get stale parameters; a second removal in onDestroyView covers the case where it was
        // never delivered.
        EventBus.getDefault().removeStickyEvent(event.getClass());
        deviceInfo = event.getDeviceInfoBean();
        vlanInfo = event.getVlanInfoBean();
        // A missing VLAN means create mode; an existing VLAN means edit mode.
        addMode = vlanInfo == null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky VlanConfigMessage, which fills deviceInfo
        // and vlanInfo before initView reads them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().removeStickyEvent(VlanConfigMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 判断是否为私网IP
     */
    public static boolean isPrivateIp(String ip) {
        if (!StringUtil.isIpAddress(ip)) return false;
        if (ip.startsWith("10.") || ip.startsWith("192.168.")) return true;
        if (ip.startsWith("172.")) {
            try {
                int sub = Integer.parseInt(ip.split("\\.")[1]);
                return !(sub < 16 || sub > 31); // 16 - 31
            } catch (Exception e) {
                return false; // 异常
            }
        }
        return false;
    }

    /**
     * 判断是否为私网子网掩码
     */
    public static boolean isPrivateSubnetMask(String ip, String mask) {
        boolean isPrivate = false;
        // The mask value is used as a prefix length, as the shift in calcLastIp also assumes. The
        // allowed minimum is the size of each private block (8, 12 or 16) and the maximum is 30 in
        // every case.
        int maskValue = StringUtil.transMaskToInt(mask);
        // Only the leading octets are checked here, so callers run isPrivateIp first to rule out,
        // for example, 172.40.x.x.
        if (ip.startsWith("10.")) {
            if (maskValue >= 8 && maskValue <= 30) isPrivate = true;
        } else if (ip.startsWith("172.")) {
            if (maskValue >= 12 && maskValue <= 30) isPrivate = true;
        } else if (ip.startsWith("192.168.")) {
            if (maskValue >= 16 && maskValue <= 30) isPrivate = true;
        }
        return isPrivate;
    }

    /**
     * 根据mask计算最后一个IP， 返回null为异常
     */
    public static String calcLastIp(String networkIp, String maskAddress) {
        // Expects the first host address from calcNetworkIp, not the network address itself, and
        // returns null when that was null or does not parse.
        if (networkIp == null) return null;

        StringBuilder sb = new StringBuilder();
        int maskValue = StringUtil.transMaskToInt(maskAddress);
        int[] ipArray = new int[4];

        // Addition binds tighter than the shift, so this is the block size 2^(32 - prefix). For
        // example, a prefix of 24 gives 256 and a prefix of 16 gives 65536.
        int addValue = 1 << 32 - maskValue;
        try {
            for (int i = 0; i < 4; i++) {
                // Subtracting one from the last octet turns the first host back into the network
                // address, so that the next step adds the block size minus one to reach the
                // broadcast address.
                ipArray[i] = Integer.parseInt(networkIp.split("\\.")[i]);
                if (i == 3) ipArray[i] = ipArray[i] - 1;
            }
            ipArray[3] = ipArray[3] + addValue - 1;
        } catch (Exception e) {
            return null;
        }
        // The overflow is carried into the higher octets by division and remainder: 65535 becomes
        // 255 with 255 carried, giving 10.0.255.255.
        if (ipArray[3] > 255) {
            int calc = ipArray[3] / 256;
            ipArray[3] = ipArray[3] % 256;
            ipArray[2] = ipArray[2] + calc;
        }
        // The carry from the third octet is handled next, and only then the carry from the second
        // octet into the first. Prefixes from 8 to 30 keep the first octet unchanged.
        if (ipArray[2] > 255) {
            int calc = ipArray[2] / 256;
            ipArray[2] = ipArray[2] % 256;
            ipArray[1] = ipArray[1] + calc;
            if (ipArray[1] > 255) {
                calc = ipArray[1] / 256;
                ipArray[1] = ipArray[1] % 256;
                ipArray[0] = ipArray[0] + calc;
            }
        }
        for (int i = 0; i < 4; i++) {
            if (i == 3) ipArray[i] = ipArray[i] - 1;
            if (sb.toString().equals("") || sb.length() == 0){
                sb.append(ipArray[i]);
            } else {
                sb.append(".").append(ipArray[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 根据IP和掩码计算网段内第一个IP
     */
    public static String calcNetworkIp(String ip, String mask) {
        StringBuilder sb = new StringBuilder();
        String[] ipSplits = ip.split("\\.");
        String[] maskSplits = mask.split("\\.");
        // Returns null unless both strings have exactly four parts that each parse to a number
        // from 0 to 255.
        if (4 == ipSplits.length && 4 == maskSplits.length) {
            int[] ipArray = new int[4];
            int[] maskArray = new int[4];
            for (int i = 0; i < 4; i++) {
                try {
                    ipArray[i] = Integer.parseInt(ipSplits[i]);
                    maskArray[i] = Integer.parseInt(maskSplits[i]);
                    if (ipArray[i] > 255 || ipArray[i] < 0 || maskArray[i] > 255 || maskArray[i] < 0)
                        return null;
                    ipArray[i] = ipArray[i] & maskArray[i];
                    if (i == 3) {
                        sb.append(ipArray[i] + 1);
                    } else {
                        sb.append(ipArray[i]).append(".");
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        } else {
            return null;
        }
        return sb.toString();
    }

    /**
     * 将IP地址字符串转long型
     */
    public static long transIpStrToLong(String ipAddress) {
        long ipLong;
        String[] temp = ipAddress.split("\\.");
        long o1 = Integer.parseInt(temp[0]);
        long o2 = Integer.parseInt(temp[1]);
        long o3 = Integer.parseInt(temp[2]);
        long o4 = Integer.parseInt(temp[3]);
        ipLong = (o1 << 24) + (o2 << 16) + (o3 << 8) + o4;
        return ipLong;
    }

}
