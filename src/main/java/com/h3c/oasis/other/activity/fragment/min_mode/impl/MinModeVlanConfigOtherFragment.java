/*
 * Form screen that creates a VLAN or changes an existing VLAN's IPv4 address and mask on a device.
 * Its inputs arrive as a sticky VlanConfigMessage: registering with EventBus in onCreate delivers
 * it before initView runs, and that sets deviceInfo, vlanInfo and isCreate. submit checks the
 * typed values and asks for confirmation, then passes a RequestOtherUpdateVlanBean to the
 * presenter. The presenter answers through the request*Success and request*Failure callbacks, and
 * each one shows a dialog.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanConfigOtherFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigMessage;
import com.h3c.oasis.other.domain.min_mode.RequestOtherUpdateVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.IPv4Bean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeVlanConfigOtherFragmentPresenter;

import fenbevel.minmode2.VlanConfigPresenter;
import fenbevel.popup.EditTextUtil;
import fenbevel.jsonbuild.StringBuilderUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeVlanConfigOtherFragment extends BaseStacksFragment<IMinModeVlanConfigOtherFragmentPresenter, OtherStacksActivity> implements IMinModeVlanConfigOtherFragmentView, View.OnClickListener {
    /**
     * Only read in create mode, because its row is hidden when editing.
     */
    public EditText vlanIdEdit;
    public EditText ipEdit;
    public EditText maskEdit;

    public DeviceInfoBean deviceInfo;
    public VlanInfoBean vlanInfo;//不为空是修改 否则新建
    /**
     * True exactly when no VlanInfoBean came with the message; it picks the title, which rows are
     * visible, the validation path and which presenter call is made.
     */
    public boolean isCreate;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_create_vlan;
    }

    @Override
    public IMinModeVlanConfigOtherFragmentPresenter initPresenter() {
        return new VlanConfigPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A null deviceInfo means no VlanConfigMessage was delivered, so the screen has nothing to
        // configure and closes itself.
        if (null == deviceInfo) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);

        if (vlanInfo == null) {
            initTitleView(R.string.oasis_create_vlan);
        } else {
            // For example, VLAN ID 10 gives the title "VLAN 10".
            initTitleView(StringBuilderUtil.startBuilder("VLAN ").append(vlanInfo.getVLANID()).toString());
        }

        initLoadingView();
        vlanIdEdit = findViewById(R.id.vlan_id_edit_view);
        ipEdit = findViewById(R.id.static_ip_edit_view);
        maskEdit = findViewById(R.id.static_mask_view);
        findViewById(R.id.sure_view).setOnClickListener(this);

        if (isCreate) {
            findViewById(R.id.vlan_id_edit_layout).setVisibility(View.VISIBLE);
        } else {
            // When editing, the VLAN ID cannot change, so its input row is hidden. vlanInfo is
            // non-null here because isCreate is false only when a VlanInfoBean was supplied.
            findViewById(R.id.vlan_id_edit_layout).setVisibility(View.GONE);
            IPv4Bean iPv4 = vlanInfo.getIPv4();
            if (iPv4 != null) {
                ViewUtil.setTextViewText(ipEdit, iPv4.getIPv4Address());
                ViewUtil.setTextViewText(maskEdit, iPv4.getIPv4Mask());
            }
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View view) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (view.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (view.getId() == R.id.sure_view) {
            submit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sticky message is delivered during this registration, so the fields are set before
        // initView reads them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any leftover sticky message so that a later instance of this screen does not start
        // with old parameters.
        EventBus.getDefault().removeStickyEvent(VlanConfigMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(VlanConfigMessage message) {
        // The message is removed as soon as it arrives, so only this instance consumes it.
        EventBus.getDefault().removeStickyEvent(message.getClass());
        deviceInfo = message.getDeviceInfoBean();
        vlanInfo = message.getVlanInfoBean();
        isCreate = vlanInfo == null;
    }


    /**
     * Checks run in this order: the VLAN ID (create mode only), then the IP, then the mask. The
     * first failure shows a toast and stops. Nothing is sent until the user confirms the dialog.
     */
    public final void submit() {
        String vlanId = null;

        if (isCreate) {
            vlanId = EditTextUtil.getTrimmedText(vlanIdEdit);
            if (TextUtils.isEmpty(vlanId)) {
                ToastUtil.showToastBottom(R.string.vlan_manage_hint_input_vlan_id);
                return;
            }

            DeviceCustomType modeType = deviceInfo.getDeviceCustomType();
            try {
                // A non-numeric value or one too large for an int throws here and goes to the
                // catch below.
                int vlan = Integer.parseInt(vlanId);
                // These three device types accept 2 to 4094, and every other type accepts 1 to
                // 4094. For example, "1" is rejected with rule_2 on a UR_ROUTER but accepted on
                // other types, and "5000" is rejected everywhere.
                if (modeType == DeviceCustomType.ER_G3_ROUTER ||//类型为他 需要限制范围
                        modeType == DeviceCustomType.UR_ROUTER ||
                        modeType == DeviceCustomType.XIAO_BEI_FW) {
                    if (vlan < 2 || vlan > 4094) {
                        ToastUtil.showToastBottom(R.string.fenbevel_vlan_rule_2);
                        return;
                    }
                } else if (vlan < 1 || vlan > 4094) {
                    ToastUtil.showToastBottom(R.string.fenbevel_vlan_rule);
                    return;
                }
            } catch (Exception ignored) {
                // Input that cannot be parsed gets the same range message as an out-of-range
                // number for that device type.
                if (modeType == DeviceCustomType.ER_G3_ROUTER ||//类型为他 需要限制范围
                        modeType == DeviceCustomType.UR_ROUTER ||
                        modeType == DeviceCustomType.XIAO_BEI_FW) {
                    ToastUtil.showToastBottom(R.string.fenbevel_vlan_rule_2);
                } else {
                    ToastUtil.showToastBottom(R.string.fenbevel_vlan_rule);
                }
                return;
            }
        }

        // In edit mode validation starts here, because the existing VLAN ID is reused.
        String ip = EditTextUtil.getTrimmedText(ipEdit);
        if (TextUtils.isEmpty(ip) || !StringUtil.isIpAddress(ip)) {
            ToastUtil.showToastBottom(R.string.msg_ip_illegal);
            return;
        }
        String mask = EditTextUtil.getTrimmedText(maskEdit);

        if (TextUtils.isEmpty(mask) || !StringUtil.isMaskAddress(mask)) {
            ToastUtil.showToastBottom(R.string.msg_mask_illegal);
            return;
        }
        String message;
        if (isCreate) {
            vlanId = EditTextUtil.getTrimmedText(vlanIdEdit);
            message = String.format(getString(R.string.oasis_if_add_vlan_s), vlanId);
        } else {
            message = String.format(getString(R.string.oasis_if_modity_vlan_s), vlanInfo.getVLANID());
        }

        // The lambda runs only when the user confirms. It captures the ip and mask values that
        // were just validated.
        ViewUtil.showNoticeDialog(mActivity, message, true, view -> {

            RequestOtherUpdateVlanBean bean = new RequestOtherUpdateVlanBean();
            bean.setShopId(deviceInfo.getShopId());
            bean.setShopName(deviceInfo.getShopName());
            bean.setDevSN(deviceInfo.getDevSn());
            bean.setDevName(deviceInfo.getDevAlias());
            bean.setIpv4Address(ip);
            bean.setIpv4Mask(mask);
            // The description is always sent empty from this screen.
            bean.setDescription("");
            if (isCreate) {
                // In create mode the ID comes from the text that passed the range check. In edit
                // mode the existing VLAN's ID is sent instead.
                bean.setVLANID(Integer.parseInt(vlanIdEdit.getText().toString().trim()));
                showLoadingView(R.string.vlan_manage_add_vlan);

                mPresenter.requestCreateVlan(bean);
            } else {
                bean.setVLANID(vlanInfo.getVLANID());
                showLoadingView(R.string.vlan_config_loading_config_vlan);
                mPresenter.requestEditVlan(bean);
            }
        });

    }

    @Override
    public void requestCreateVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_add_success, view -> {
            // On success an empty VlanInfoBean is posted to EventBus subscribers before the screen
            // closes. It is created with no fields set.
            EventBus.getDefault().post(new VlanInfoBean());
            mActivity.finishCurrFragment();
        });
    }

    @Override
    public void requestCreateVlanFailure(int tag, String message) {
        hideLoadingView();
        // If the message is recognised as a missing-permission error, it is replaced with the
        // app's own no-permission text.
        if (OasisUtil.checkNotHasPermission(mActivity, message)) {
            message = getString(R.string.oasis_no_permission);
        }
        // Dismissing only closes the dialog. The form stays open with its input, so the user can
        // try again.
        ViewUtil.showNoticeDialog(mActivity, message, view -> {

        });
    }

    @Override
    public void requestEditVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_modify_success, view -> {
            EventBus.getDefault().post(new VlanInfoBean());
            mActivity.finishCurrFragment();
        });
    }

    @Override
    public void requestEditVlanFailure(int tag, String message) {
        hideLoadingView();
        if (OasisUtil.checkNotHasPermission(mActivity, message)) {
            message = getString(R.string.oasis_no_permission);
        }
        ViewUtil.showNoticeDialog(mActivity, message, view -> {

        });
    }
}
