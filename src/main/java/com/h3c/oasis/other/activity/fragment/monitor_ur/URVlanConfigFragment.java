/*
 * Form that either creates a VLAN or edits the static IPv4 address and mask of an existing VLAN on
 * a device. The device and the optional VLAN arrive through a sticky VlanConfigMessage, delivered
 * on EventBus registration in onCreate; a missing VLAN selects create mode, which shows the VLAN
 * ID field. Submitting validates the fields, asks for confirmation, and then sends a create or
 * edit request through the presenter. On success, after the dialog is clicked, it posts an empty
 * VlanInfoBean and closes.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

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
import com.h3c.oasis.other.presenter.monitor_ur.IURVlanConfigFragmentPresenter;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.presenter.VlanConfigPresenter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** vlan配置 */
public class URVlanConfigFragment
        extends
            BaseStacksFragment<IURVlanConfigFragmentPresenter, OtherStacksActivity>
        implements
            IURVlanConfigFragmentView, View.OnClickListener {

    public DeviceInfoBean deviceInfo;

    public EditText vlanIdEdit;
    public EditText staticIpEdit;
    public EditText staticMaskEdit;

    public VlanInfoBean vlanInfo;
    /**
     * Set in onParamsEvent as vlanInfo == null. initView and submit rely on this to read vlanInfo
     * only when it is false.
     */
    public boolean create;// 是否是新增vlan

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_create_vlan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a device there is nothing to configure, so the fragment closes.
        if (deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        if (vlanInfo == null) {
            initTitleView(R.string.oasis_create_vlan);
        } else {
            // Edit mode titles the page with the VLAN ID, for example "VLAN 10".
            initTitleView(StringBuilderUtil.startBuilder("VLAN ").append(vlanInfo.getVLANID()).toString());
        }
        initLoadingView();

        vlanIdEdit = (EditText) findViewById(R.id.vlan_id_edit_view);
        staticIpEdit = (EditText) findViewById(R.id.static_ip_edit_view);
        staticMaskEdit = (EditText) findViewById(R.id.static_mask_view);

        View sureView = findViewById(R.id.sure_view);
        sureView.setOnClickListener(this);

        if (create) {
            findViewById(R.id.vlan_id_edit_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.vlan_id_edit_layout).setVisibility(View.GONE);

            // Prefills the fields with the current address and mask; a VLAN without IPv4 data
            // leaves them empty.
            IPv4Bean iPv4Bean = vlanInfo.getIPv4();
            if (iPv4Bean != null) {
                ViewUtil.setTextViewText(staticIpEdit, iPv4Bean.getIPv4Address());
                ViewUtil.setTextViewText(staticMaskEdit, iPv4Bean.getIPv4Mask());
            }
        }
    }

    @Override
    public IURVlanConfigFragmentPresenter initPresenter() {
        return new VlanConfigPresenter(this);
    }

    @Override
    public void onClick(View view) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int i = view.getId();
        if (i == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (i == R.id.sure_view) {
            submit();
        }
    }

    /**
     * Checks the VLAN ID (create mode only), then the IP, then the mask. The first failure shows a
     * toast and stops, so the confirmation dialog appears only when every field is valid.
     */
    public final void submit() {
        if (create) {
            String vId = EditTextUtil.getTrimmedText(vlanIdEdit);
            if (TextUtils.isEmpty(vId)) {
                ToastUtil.showToastBottom(R.string.vlan_manage_hint_input_vlan_id);
                return;
            } else {
                try {
                    int id = Integer.parseInt(vId);
                    // Accepts 2 through 4094 inclusive: "1" and "4095" are rejected. Text such as
                    // "abc", or a number too large for an int, throws and is caught below with the
                    // same toast.
                    if (id < 2 || id > 4094) {
                        ToastUtil.showToastBottom(R.string.fenbevel_vlan_rule_2);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToastBottom(R.string.fenbevel_vlan_rule_2);
                    return;
                }
            }
        }

        String ip = EditTextUtil.getTrimmedText(staticIpEdit);
        if (TextUtils.isEmpty(ip) || !StringUtil.isIpAddress(ip)) {
            ToastUtil.showToastBottom(R.string.msg_ip_illegal);
            return;
        }

        String mask = EditTextUtil.getTrimmedText(staticMaskEdit);
        if (TextUtils.isEmpty(mask) || !StringUtil.isMaskAddress(mask)) {
            ToastUtil.showToastBottom(R.string.msg_mask_illegal);
            return;
        }

        String title;
        if (create) {
            // The ID is read again from the field to fill the confirmation title, for example with
            // "10".
            String vId = EditTextUtil.getTrimmedText(vlanIdEdit);
            title = String.format(getString(R.string.oasis_if_add_vlan_s), vId);
        } else {
            title = String.format(getString(R.string.oasis_if_modity_vlan_s), vlanInfo.getVLANID());
        }

        // Nothing is sent until the user confirms. The description is always an empty string. In
        // create mode the ID is parsed from the field again; in edit mode the existing VLAN's ID
        // is sent unchanged.
        ViewUtil.showNoticeDialog(mActivity, title, true, v -> {
            RequestOtherUpdateVlanBean vlanBean = new RequestOtherUpdateVlanBean();
            vlanBean.setShopId(deviceInfo.getShopId());
            vlanBean.setShopName(deviceInfo.getShopName());
            vlanBean.setDevSN(deviceInfo.getDevSn());
            vlanBean.setDevName(deviceInfo.getDevAlias());
            vlanBean.setIpv4Address(ip);
            vlanBean.setIpv4Mask(mask);
            vlanBean.setDescription("");
            if (create) {
                vlanBean.setVLANID(Integer.parseInt(vlanIdEdit.getText().toString().trim()));// 设置vlan id
                showLoadingView(R.string.vlan_manage_add_vlan);
                mPresenter.requestCreateVlan(vlanBean);
            } else {
                vlanBean.setVLANID(vlanInfo.getVLANID());// 设置vlan id
                showLoadingView(R.string.vlan_config_loading_config_vlan);
                mPresenter.requestEditVlan(vlanBean);
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /** 从其他界面传递过来的参数 */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(VlanConfigMessage bean) {
        // Dropping the sticky copy keeps the parameters from reaching a later instance.
        EventBus.getDefault().removeStickyEvent(bean.getClass());
        deviceInfo = bean.getDeviceInfoBean();
        vlanInfo = bean.getVlanInfoBean();
        create = vlanInfo == null;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().removeStickyEvent(VlanConfigMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void requestCreateVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_add_success, v -> {
            // A new empty VlanInfoBean is posted, not sticky, so only subscribers registered at
            // this moment receive it; then the form closes.
            EventBus.getDefault().post(new VlanInfoBean());
            mActivity.finishCurrFragment();
        });
    }

    @Override
    public void requestCreateVlanFailure(int errCode, String errInfo) {
        hideLoadingView();
        if (OasisUtil.checkNotHasPermission(mActivity, errInfo)) {
            errInfo = getString(R.string.oasis_no_permission);
        }
        // Errors appear in a dialog with an empty click handler; the form stays open with the
        // entered values, so the user can retry.
        ViewUtil.showNoticeDialog(mActivity, errInfo, v -> {
        });
    }

    @Override
    public void requestEditVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_modify_success, v -> {
            EventBus.getDefault().post(new VlanInfoBean());
            mActivity.finishCurrFragment();
        });
    }

    @Override
    public void requestEditVlanFailure(int errCode, String errInfo) {
        hideLoadingView();
        if (OasisUtil.checkNotHasPermission(mActivity, errInfo)) {
            errInfo = getString(R.string.oasis_no_permission);
        }
        // Same handling as a failed create, including the permission-text substitution.
        ViewUtil.showNoticeDialog(mActivity, errInfo, v -> {
        });
    }

    @Override
    public boolean onBackPressedEvent() {
        return super.onBackPressedEvent();
    }
}
