/*
 * Lets the user edit one VLAN's description on a switch and submit it. The device and VLAN come
 * from a sticky VlanConfigMessage read when the fragment registers with EventBus in onCreate, and
 * initView shows the current description. submitVlanConfig builds a JSON body and, after
 * confirmation, sends it through the presenter. The updating flag keeps the user on this screen
 * from confirmation until the result dialog is dismissed, and a successful update posts a
 * VlanInfoBean event before the fragment closes.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWVlanConfigFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigMessage;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.presenter.monitor_ssw.ISSWVlanConfigFragmentPresenter;

import fenbevel.monitor3.SswVlanConfigPresenter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交换机VLAN配置界面
 */
public class SSWVlanConfigFragment extends BaseStacksFragment<ISSWVlanConfigFragmentPresenter, OtherStacksActivity>
        implements ISSWVlanConfigFragmentView, View.OnClickListener {
    /**
     * Set only by onParamsEvent; supplies the shop ID and serial number for the update.
     */
    public DeviceInfoBean deviceInfo;
    /**
     * Set only by onParamsEvent; supplies the VLAN ID for the title and request and the starting
     * description.
     */
    public VlanInfoBean vlanInfo;

    public EditText descriptionEdit;

    /**
     * 正在配置
     */
    public boolean updating = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_ssw_vlan_config;
    }

    @Override
    public void initView(Bundle bundle) {
        // Both beans are needed for the title and the request, so if either is missing the
        // fragment closes before any view setup.
        if ((deviceInfo == null) || (vlanInfo == null)) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        // The title is the VLAN label text with the VLAN ID appended directly after it.
        initTitleView(getString(R.string.vlan_manage_VLAN) + vlanInfo.getVLANID());
        initLoadingView();

        descriptionEdit = (EditText) findViewById(R.id.vlan_description_edit_view);
        findViewById(R.id.vlan_description_description_view).setOnClickListener(this);

        findViewById(R.id.sure_view).setOnClickListener(this);

        final String description = vlanInfo.getDescription();
        // An empty or null description leaves the field blank.
        if (!TextUtils.isEmpty(description)) {
            ViewUtil.setTextViewText(descriptionEdit, description);
            // Posted to the view's queue so the cursor moves to the end after the text is applied;
            // a 6-character description puts it at index 6.
            descriptionEdit.post(() -> descriptionEdit.setSelection(description.length()));
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        // While an update is pending the back press is consumed and the user is told to wait.
        if (updating) {
            ToastUtil.showToastBottom(getString(R.string.oasis_please_waiting));
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            if (updating) {
                ToastUtil.showToastBottom(getString(R.string.oasis_please_waiting));
            } else {
                mActivity.finishCurrFragment();
            }
        } else if (v.getId() == R.id.sure_view) {
            submitVlanConfig();
        } else if (v.getId() == R.id.vlan_description_description_view) {
            // Only shows a help note about the description field; nothing is sent.
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_config_dialog_interface_description));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops a sticky message that was never read, so it cannot reach a later fragment.
        EventBus.getDefault().removeStickyEvent(VlanConfigMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(VlanConfigMessage event) {
        // Removed on read so the params are consumed once.
        EventBus.getDefault().removeStickyEvent(event.getClass());
        deviceInfo = event.getDeviceInfoBean();
        vlanInfo = event.getVlanInfoBean();
    }

    @Override
    public void updateSwitchVlanFailure(int errorCode, String info) {
        hideLoadingView();
        info = OasisUtil.checkNotHasPermission(mActivity, info) ? getString(R.string.oasis_no_permission) : info;
        // updating is reset only when the dialog is dismissed, so the screen stays locked while
        // the error shows.
        ViewUtil.showNoticeDialog(mActivity, info, view -> updating = false);
    }

    @Override
    public void updateSwitchVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_config_success), view -> {
            updating = false;
            // After the user dismisses the dialog, an empty VlanInfoBean is posted as a plain
            // event for subscribers, then the fragment closes.
            EventBus.getDefault().post(new VlanInfoBean());
            mActivity.finishCurrFragment();
        });
    }

    /**
     * 配置VlanManage
     */
    public final void submitVlanConfig() {
        // The trimmed text is sent even when empty, so a blank field submits an empty description.
        String description = EditTextUtil.getTrimmedText(descriptionEdit);
        // The JSON body is built before the confirm dialog, so it holds the text as it was when
        // the button was tapped.
        String config = JsonUtil.getJsonObject("shopId", deviceInfo.getShopId(),
                "devSN", deviceInfo.getDevSn(),
                "vlanId", vlanInfo.getVLANID(),
                "description", description).toString();
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.vlan_config_dialog_if_config_vlan), true, view -> {
            // updating is set only on confirmation; cancelling the dialog leaves the user free to
            // go back.
            showLoadingView(R.string.vlan_config_loading_config_vlan);
            updating = true;
            mPresenter.updateSwitchVlan(config);
        });
    }

    @Override
    public ISSWVlanConfigFragmentPresenter initPresenter() {
        return new SswVlanConfigPresenter(this);
    }
}
