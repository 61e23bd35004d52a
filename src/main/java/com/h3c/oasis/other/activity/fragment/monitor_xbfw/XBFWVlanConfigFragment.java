/*
 * Form for creating a VLAN, or editing one, on a non-native device. Parameters arrive as a sticky
 * VlanConfigMessage; a null VLAN selects create mode, which shows the VLAN ID field. Edit mode
 * hides that field and prefills the IPv4 address and mask. Submitting validates the fields, asks
 * for confirmation, and then calls the presenter's create or edit request. On success the fragment
 * posts a bare VlanInfoBean event and closes itself.
 */
package com.h3c.oasis.other.activity.fragment.monitor_xbfw;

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
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigMessage;
import com.h3c.oasis.other.domain.min_mode.RequestOtherUpdateVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.IPv4Bean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.presenter.monitor_xbfw.IXBFWVlanConfigFragmentPresenter;

import fenbevel.popup.EditTextUtil;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode3.VlanConfigPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description： 创建和编辑Vlan
 */
public class XBFWVlanConfigFragment extends BaseStacksFragment<IXBFWVlanConfigFragmentPresenter, OtherStacksActivity> implements IXBFWVlanConfigFragmentView, View.OnClickListener {

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_create_vlan;
    }

    @Override
    public IXBFWVlanConfigFragmentPresenter initPresenter() {
        return new VlanConfigPresenter(this);
    }

    public EditText vlanIdEdit;
    public EditText staticIpEdit;
    public EditText staticMaskEdit;

    /**
     * All three are set only by onParamsEvent; createMode is true exactly when vlanInfo is null,
     * so edit-mode code reads vlanInfo without a null check.
     */
    public DeviceInfoBean deviceInfo;
    public boolean createMode;
    public VlanInfoBean vlanInfo;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the sticky parameters there is no device to configure, so the screen closes
        // itself.
        if (deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        // Edit mode titles the screen with the VLAN number, for example VLAN 10.
        if (vlanInfo == null) {
            initTitleView(R.string.oasis_create_vlan);
        } else {
            initTitleView(StringBuilderUtil.startBuilder("VLAN ").append(vlanInfo.getVLANID()).toString());
        }
        initLoadingView();
        vlanIdEdit = (EditText) findViewById(R.id.vlan_id_edit_view);

        staticIpEdit = (EditText) findViewById(R.id.static_ip_edit_view);
        staticMaskEdit = (EditText) findViewById(R.id.static_mask_view);
        findViewById(R.id.sure_view).setOnClickListener(this);
        if (createMode) {
            findViewById(R.id.vlan_id_edit_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.vlan_id_edit_layout).setVisibility(View.GONE);
            // A VLAN with no IPv4 data leaves both fields empty, so the user must fill them before
            // submit accepts the form.
            IPv4Bean ipV4 = vlanInfo.getIPv4();
            if (ipV4 != null) {
                ViewUtil.setTextViewText(staticIpEdit, ipV4.getIPv4Address());
                ViewUtil.setTextViewText(staticMaskEdit, ipV4.getIPv4Mask());
            }
        }

    }

    @Override
    public boolean onBackPressedEvent() {
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.sure_view) {
            submitVlan();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing the sticky parameters on teardown stops a later screen from receiving this
        // VLAN's data.
        EventBus.getDefault().removeStickyEvent(VlanConfigMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(VlanConfigMessage message) {
        // Removed at once so the parameters are consumed only once.
        EventBus.getDefault().removeStickyEvent(message.getClass());
        this.deviceInfo = message.getDeviceInfoBean();
        this.vlanInfo = message.getVlanInfoBean();
        createMode = vlanInfo == null;
    }

    /**
     * 创建Vlan成功
     */
    @Override
    public void requestCreateVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_add_success, view -> {
            // The posted VlanInfoBean is empty; it acts only as a change signal before the screen
            // closes.
            EventBus.getDefault().post(new VlanInfoBean());
            mActivity.finishCurrFragment();
        });
    }

    /**
     * 创建Vlan失败
     */
    @Override
    public void requestCreateVlanFailure(int code, String desc) {
        hideLoadingView();
        desc = OasisUtil.checkNotHasPermission(mActivity, desc) ? getString(R.string.oasis_no_permission) : desc;
        // The dialog's button only dismisses it, leaving the form open with the entered values for
        // correction.
        ViewUtil.showNoticeDialog(mActivity, desc, view -> {
        });
    }

    /**
     * 更新vlan成功
     */
    @Override
    public void requestEditVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_modify_success, view -> {
            EventBus.getDefault().post(new VlanInfoBean());
            mActivity.finishCurrFragment();
        });
    }

    /**
     * 更新vlan失败
     */
    @Override
    public void requestEditVlanFailure(int code, String desc) {
        hideLoadingView();
        desc = OasisUtil.checkNotHasPermission(mActivity, desc) ? getString(R.string.oasis_no_permission) : desc;
        ViewUtil.showNoticeDialog(mActivity, desc, view -> {
        });
    }

    /**
     * Checks run in order: VLAN ID in create mode only, then IP, then mask. The first failure
     * shows a toast and returns, so nothing is sent.
     */
    public final void submitVlan() {
        if (createMode) {
            if (TextUtils.isEmpty(EditTextUtil.getTrimmedText(vlanIdEdit))) {
                ToastUtil.showToastBottom(R.string.vlan_manage_hint_input_vlan_id);
                return;
            }
            try {
                int vlanId = Integer.parseInt(EditTextUtil.getTrimmedText(vlanIdEdit));
                // Accepted IDs are 2 to 4094 inclusive: 1 or 4095 is rejected, 100 passes.
                if (vlanId < 2 || vlanId > 4094) {
                    ToastUtil.showToastBottom(R.string.fenbevel_vlan_rule_2);
                    return;
                }
            } catch (Exception ignored) {
                // Non-numeric or out-of-int-range text makes parseInt throw and gets the same
                // range message.
                ToastUtil.showToastBottom(R.string.fenbevel_vlan_rule_2);
                return;
            }
        }

        final String ipAddress = EditTextUtil.getTrimmedText(staticIpEdit);
        // Address and mask must both be non-empty and pass StringUtil's format checks; each has
        // its own message.
        if (TextUtils.isEmpty(ipAddress) || !StringUtil.isIpAddress(ipAddress)) {
            ToastUtil.showToastBottom(R.string.msg_ip_illegal);
            return;
        }
        final String mask = EditTextUtil.getTrimmedText(staticMaskEdit);
        if (TextUtils.isEmpty(mask) || !StringUtil.isMaskAddress(mask)) {
            ToastUtil.showToastBottom(R.string.msg_mask_illegal);
            return;
        }

        final String message;
        if (createMode) {
            String vlanId = EditTextUtil.getTrimmedText(vlanIdEdit);
            // The confirmation text inserts the typed ID when creating and the existing ID when
            // editing.
            message = String.format(getString(R.string.oasis_if_add_vlan_s), vlanId);
        } else {
            message = String.format(getString(R.string.oasis_if_modity_vlan_s), vlanInfo.getVLANID());
        }

        // Nothing is sent until the user confirms; the request is built in the confirm handler
        // from the values validated above.
        ViewUtil.showNoticeDialog(mActivity, message, true, view -> {
            RequestOtherUpdateVlanBean bean = new RequestOtherUpdateVlanBean();
            // Shop ID and name are taken from deviceInfo, since no separate shop object reaches
            // this screen.
            bean.setShopId(deviceInfo.getShopId());
            bean.setShopName(deviceInfo.getShopName());
            bean.setDevSN(deviceInfo.getDevSn());
            bean.setDevName(deviceInfo.getDevAlias());
            bean.setIpv4Address(ipAddress);
            bean.setIpv4Mask(mask);
            // The description is always sent as an empty string.
            bean.setDescription("");
            if (createMode) {
                // Parsed again from the field; in create mode it already passed the 2 to 4094
                // check before the dialog opened.
                bean.setVLANID(Integer.parseInt(vlanIdEdit.getText().toString().trim()));
                showLoadingView(R.string.vlan_manage_add_vlan);
                mPresenter.requestCreateVlan(bean);
            } else {
                // Edits keep the existing VLAN ID, since the ID field is hidden in edit mode.
                bean.setVLANID(vlanInfo.getVLANID());
                showLoadingView(R.string.vlan_config_loading_config_vlan);
                mPresenter.requestEditVlan(bean);
            }
        });
    }
}
