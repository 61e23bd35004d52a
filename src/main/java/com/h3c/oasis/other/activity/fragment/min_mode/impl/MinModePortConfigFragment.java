/*
 * Shows and edits one switch port's admin status, link type, PVID and VLAN lists, and can reset
 * the port to its defaults. Device and interface come from a sticky InterfaceConfigMessage, which
 * is delivered when onCreate registers with EventBus and so before initView asks the presenter for
 * port info. getSwitchPhyIfInfoSuccess fills the views through populateViews. Saving runs
 * confirmConfig, then validateVlanList, then a dialog, then submitConfig, which merges the edits
 * with the loaded phyIfInfo into one JSON request. Restoring sends setSwitchPhyIfDefault and then
 * polls the task status on pollTimer. The configuring flag blocks back navigation during either
 * operation, and configChanged makes onDestroy report back to the opening screen.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortConfigFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigMessage;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModePortConfigFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;

import java.util.ArrayList;
import java.util.Timer;

import fenbevel.minmode.LongTimeTaskStatusTask;
import fenbevel.minmode2.MinModePortConfigPresenter;
import fenbevel.popup.EditTextUtil;
import fenbevel.jsonbuild.StringBuilderUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Port Configuration Fragment for Mini Mode (Switch device only).
 *
 * <p>Allows configuring physical interface parameters:</p>
 * <ul>
 *   <li>Port status (enable/disable)</li>
 *   <li>Link type (Access/Trunk/Hybrid)</li>
 *   <li>PVID</li>
 *   <li>VLAN lists (Permit VLAN for Trunk, Untag/Tag VLAN for Hybrid)</li>
 * </ul>
 *
 * <p>Also supports restoring default configuration via long-term task.</p>
 *
 * @see IMinModePortConfigFragmentView
 * @see IMinModePortConfigFragmentPresenter
 */
public class MinModePortConfigFragment extends BaseStacksFragment<IMinModePortConfigFragmentPresenter,
        OtherStacksActivity> implements IMinModePortConfigFragmentView, View.OnClickListener,
        OnItemClickListener<IntStrBean> {
    // Device and interface info passed via EventBus
    public DeviceInfoBean deviceInfo;
    /**
     * Interface being configured; only its physical interface's ifIndex is read here, and it
     * addresses the load, save and restore requests.
     */
    public InterfaceManageBean interfaceManageBean;
    /**
     * Last port info loaded from the device. submitConfig copies its non-editable settings into
     * the request, so a save relies on a successful load. It is set to null when loading fails.
     */
    public PhyIfInfoBean phyIfInfo;
    /**
     * Read from deviceInfo in initView; only SWITCH leads to loading, sending a save or restoring.
     */
    public DeviceCustomType deviceCustomType;

    // Configuration change flag: true when user has saved config or restored default
    public boolean configChanged;
    // Configuring flag: true when a config/restore operation is in progress
    // Used to block back navigation during operation
    public boolean configuring;
    // Result returned by the restore-default request
    public String defaultConfigResult;
    // Input fields
    public EditText pvidEditText;
    // Link type selector (Access/Trunk/Hybrid)
    public TextView linkTypeView;
    /**
     * Created on the first tap of the link type view and reused after that.
     */
    public LinkTypePopup linkTypePopup;
    // Selected link type value (Access=1, Trunk=2, Hybrid=3)
    public IntStrBean selectedLinkType;
    /**
     * Holds IntStrBean entries with values 1, 2 and 3; populateViews rebuilds it on every load,
     * and it is handed to the popup each time the popup opens.
     */
    public ArrayList linkTypeList;
    // Port status switch (enable/disable)
    public SwitchView statusSwitch;
    // VLAN configuration sections
    public FrameLayout trunkHybridLayout;
    /**
     * Trunk-only child of trunkHybridLayout, shown instead of hybridLayout when the link type is
     * 2.
     */
    public FrameLayout trunkLayout;
    /**
     * Hybrid-only child, shown for link type 3; both of its fields are validated and sent
     * together.
     */
    public LinearLayout hybridLayout;
    // Trunk: permitted VLAN list input
    public EditText trunkPermitVlanEditText;
    // Hybrid: tagged and untagged VLAN list inputs
    public EditText hybridUntaggedVlanEditText;
    public EditText hybridTaggedVlanEditText;
    // Timer for polling long-term task status (restore default)
    public Timer pollTimer;

    /**
     * Returns the presenter of the given fragment.
     */
    public static IBasePresenter presenterOf(MinModePortConfigFragment fragment) {
        // Hands the fragment's mPresenter field straight to callers outside the fragment.
        return fragment.mPresenter;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_port_config;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both fields come from the sticky InterfaceConfigMessage consumed during onCreate's
        // EventBus registration. Without it there is nothing to edit, so the screen closes before
        // touching any view.
        if (interfaceManageBean == null || deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        deviceCustomType = deviceInfo.getDeviceCustomType();
        initBackView(this);
        initTitleView(R.string.oasis_interface_config);
        initLoadingView();

        statusSwitch = (SwitchView) findViewById(R.id.manage_status_view);
        linkTypeView = (TextView) findViewById(R.id.link_type_view);
        linkTypeView.setOnClickListener(this);

        pvidEditText = (EditText) findViewById(R.id.pvid_edit_view);

        trunkHybridLayout = (FrameLayout) findViewById(R.id.trunk_hybrid_layout);
        trunkLayout = (FrameLayout) findViewById(R.id.trunk_layout);
        hybridLayout = (LinearLayout) findViewById(R.id.hybrid_layout);

        trunkPermitVlanEditText = (EditText) findViewById(R.id.trunk_permit_vlan_edit_view);
        findViewById(R.id.trunk_permit_vlan_description_view).setOnClickListener(this);

        hybridUntaggedVlanEditText = (EditText) findViewById(R.id.hybrid_untagged_vlan_edit_view);
        findViewById(R.id.hybrid_untagged_vlan_description_view).setOnClickListener(this);
        hybridTaggedVlanEditText = (EditText) findViewById(R.id.hybrid_tagged_vlan_edit_view);
        findViewById(R.id.hybrid_tagged_vlan_description_view).setOnClickListener(this);

        // Both buttons lead to a confirmation dialog before any request is sent.
        findViewById(R.id.sure_view).setOnClickListener(this);
        findViewById(R.id.restore_default_config_view).setOnClickListener(this);

        // Only switches get their port info loaded. For other types the fields stay empty, and
        // neither save nor restore sends anything.
        if (deviceCustomType == DeviceCustomType.SWITCH) {
            // Hide PoE config section for switch
            findViewById(R.id.poe_config_layout).setVisibility(View.GONE);

            // The loading view stays until getSwitchPhyIfInfoSuccess hides it or a failure path
            // shows the error dialog.
            showLoadingView(R.string.oasis_loading);
            int ifIndex = interfaceManageBean.getPhyInterfaceBean().getIfIndex();
            mPresenter.getSwitchPhyIfInfo(deviceInfo.getShopId(), deviceInfo.getDevSn(), ifIndex);
        }
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) return;
        int viewId = v.getId();
        if (viewId == R.id.back) {
            // onBackPressedEvent returns true when it has handled back itself, for example while
            // configuring, so the fragment closes only on false.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (viewId == R.id.link_type_view) {
            // Show link type selector popup
            if (linkTypePopup == null) {
                linkTypePopup = new LinkTypePopup(mActivity);
                linkTypePopup.setListener(this);
            }
            // The list is reassigned on every open, so the popup always shows the entries from the
            // latest populateViews.
            linkTypePopup.setDataList(linkTypeList);
            linkTypePopup.showPopupWindow(v);
        } else if (viewId == R.id.sure_view) {
            // Validate and submit config
            confirmConfig();
        } else if (viewId == R.id.restore_default_config_view) {
            // Restore default config (Switch only)
            if (deviceCustomType == DeviceCustomType.SWITCH) {
                restoreDefaultConfig();
            }
        } else if (viewId == R.id.trunk_permit_vlan_description_view
                || viewId == R.id.hybrid_untagged_vlan_description_view
                || viewId == R.id.hybrid_tagged_vlan_description_view) {
            // Show VLAN list format help dialog
            ViewUtil.showNoticeDialog(mActivity, R.string.interface_config_dialog_vlan_description);
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        // Block back if config/restore is in progress
        if (configuring) {
            // Returning true consumes the back press, so neither the system back key nor the title
            // back button can leave mid-request.
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Notify parent if config was changed
        if (configChanged) {
            // Posted only when a save succeeded or a restore request was accepted, so the opening
            // screen can refresh.
            EventBus.getDefault().post(new InterfaceConfigBackMessage(configChanged));
        }
        // Drops any InterfaceConfigMessage still held as sticky, so a later instance does not
        // receive this instance's parameters.
        EventBus.getDefault().removeStickyEvent(InterfaceConfigMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops pending polls from firing against destroyed views. A cancelled
        // java.util.Timer cannot schedule again, so the field is nulled and the next poll creates
        // a fresh one.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        super.onDestroyView();
    }

    // ==================== EventBus ====================

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(InterfaceConfigMessage message) {
        // Removing the sticky event straight away means it is consumed once and not delivered
        // again on a later registration.
        EventBus.getDefault().removeStickyEvent(message.getClass());
        // Only the first InterfaceManageBean in the message's list is configured.
        deviceInfo = message.getDeviceInfoBean();
        // Use the first interface passed in
        interfaceManageBean = message.getInterfaceManageBeanList().get(0);
    }

    // ==================== Link Type Selection ====================

    @Override
    public void onItemClickListener(int position, IntStrBean data) {
        // Stores the choice for confirmConfig and submitConfig; choosing only changes the screen,
        // and nothing is sent until the user confirms.
        selectedLinkType = data;
        linkTypeView.setText(data.getStrValue());
        // Switch UI layout based on selected link type
        if (data.getIntValue() == 2) {
            // Trunk mode: show permit VLAN list input
            trunkHybridLayout.setVisibility(View.VISIBLE);
            trunkLayout.setVisibility(View.VISIBLE);
            hybridLayout.setVisibility(View.GONE);
        } else if (data.getIntValue() == 3) {
            // Hybrid mode: show untagged + tagged VLAN list inputs
            trunkHybridLayout.setVisibility(View.VISIBLE);
            trunkLayout.setVisibility(View.GONE);
            hybridLayout.setVisibility(View.VISIBLE);
        } else {
            // Access mode: hide VLAN inputs
            trunkHybridLayout.setVisibility(View.GONE);
        }
    }

    // ==================== Config Validation & Submission ====================

    /**
     * Validates user input and shows confirmation dialog before submitting.
     * Validations: required fields, link type selection, VLAN list format.
     */
    public final void confirmConfig() {
        // selectError starts as true so the two early failures (no link type, empty PVID) reach
        // the return below. Each later branch overwrites it with the result of validateVlanList,
        // which is true when a list is invalid.
        boolean selectError = true;
        if (selectedLinkType == null) {
            ToastUtil.showToastBottom(R.string.oasis_please_select_port_linktype);
        } else if (TextUtils.isEmpty(pvidEditText.getText().toString().trim())) {
            ToastUtil.showToastBottom(R.string.interface_config_toast_input_pvid);
        } else {
            int value = selectedLinkType.getIntValue();
            if (value == 2) {
                // Trunk: validate permit VLAN list format
                String permitVlanListStr = EditTextUtil.getTrimmedText(trunkPermitVlanEditText);
                selectError = validateVlanList(permitVlanListStr, getString(R.string
                        .interface_config_permit_vlan));
            } else if (value == 3) {
                // Hybrid: validate untagged and tagged VLAN lists
                String untaggedVlanListStr = EditTextUtil.getTrimmedText(hybridUntaggedVlanEditText);
                // Tagged is checked only after untagged passes. If untagged fails, selectError
                // keeps its initial true and only the untagged toast appears. For example,
                // untagged "10" with an empty tagged field gives the tagged empty-input toast.
                if (!validateVlanList(untaggedVlanListStr, getString(R.string.interface_config_untagged_vlan))) {
                    String taggedVlanListStr = EditTextUtil.getTrimmedText(hybridTaggedVlanEditText);
                    selectError = validateVlanList(taggedVlanListStr, getString(R.string.interface_config_tagged_vlan));
                }
            } else {
                // Access (1) needs no VLAN list, so only the PVID check above applies.
                selectError = false;
            }
        }

        if (selectError) return;

        // The request goes out only after the user accepts this dialog, and only for switches.
        if (deviceCustomType == DeviceCustomType.SWITCH) {
            ViewUtil.showNoticeDialog(mActivity, R.string.interface_config_dialog_if_send_config,
                    true, view -> submitConfig(view));
        }
    }

    /**
     * Builds the JSON request body and submits the port configuration to the device.
     * Preserves existing port parameters (BPDU drop, broadcast/multicast suppression, etc.)
     * and only updates the user-modified fields (AdminStatus, PVID, LinkType, VLAN lists).
     */
    private void submitConfig(View view) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Sends 1 when the switch is on and 2 otherwise, the same encoding populateViews reads
            // back from AdminStatus.
            jsonObject.put("AdminStatus", statusSwitch.isOpened() ? 1 : 2);
            // Settings the screen cannot edit are copied from phyIfInfo, so the request resends
            // the values that were just loaded.
            jsonObject.put("BPDUDrop", phyIfInfo.isBPDUDrop());
            JSONObject broadcastSuppression = new JSONObject();
            broadcastSuppression.put("ConfigValue", phyIfInfo.getBroadcastSuppression().getConfigValue());
            broadcastSuppression.put("Unit", phyIfInfo.getBroadcastSuppression().getUnit());
            jsonObject.put("BroadcastSuppression", broadcastSuppression);
            // Combo is always sent as an empty string.
            jsonObject.put("Combo", "");
            // A loaded bandwidth of -1 is sent as an empty string instead of as the number.
            jsonObject.put("ConfigBandwidth", phyIfInfo.getConfigBandwidth() == -1 ? "" :
                    phyIfInfo.getConfigBandwidth());
            jsonObject.put("ConfigDuplex", phyIfInfo.getConfigDuplex());
            jsonObject.put("ConfigSpeed", phyIfInfo.getConfigSpeed());
            jsonObject.put("Description", phyIfInfo.getDescription());
            jsonObject.put("FlowControl", phyIfInfo.getFlowControl());
            JSONArray ifIndexList = new JSONArray();
            // IfIndexList carries only this one interface.
            ifIndexList.put(interfaceManageBean.getPhyInterfaceBean().getIfIndex());
            jsonObject.put("IfIndexList", ifIndexList);
            // LinkType uses the same 1/2/3 values as linkTypeList; Access adds no VLAN list below.
            jsonObject.put("LinkType", selectedLinkType.getIntValue());
            // Set VLAN list based on link type
            if (selectedLinkType.getIntValue() == 2) {
                // Trunk: permit VLAN list only
                jsonObject.put("PermitVlanList", trunkPermitVlanEditText.getText().toString().trim());
            } else if (selectedLinkType.getIntValue() == 3) {
                // Hybrid: untagged + tagged VLAN lists
                jsonObject.put("UntaggedVlanList", hybridUntaggedVlanEditText.getText().toString().trim());
                jsonObject.put("TaggedVlanList", hybridTaggedVlanEditText.getText().toString().trim());
            }
            JSONObject multicastSuppression = new JSONObject();
            multicastSuppression.put("ConfigValue", phyIfInfo.getMulticastSuppression().getConfigValue());
            multicastSuppression.put("Flag", phyIfInfo.getMulticastSuppression().getFlag());
            multicastSuppression.put("Unit", phyIfInfo.getMulticastSuppression().getUnit());
            jsonObject.put("MulticastSuppression", multicastSuppression);
            // PVID goes out as trimmed text, not as a number; confirmConfig only checked that it
            // is non-empty.
            jsonObject.put("PVID", pvidEditText.getText().toString().trim());
            JSONArray speedJson = new JSONArray();
            // Each Speed element is cast to int as it is added, so the list must hold Integer
            // values.
            for (int i = 0; i < phyIfInfo.getSpeed().size(); i++) {
                speedJson.put((int) phyIfInfo.getSpeed().get(i));
            }
            jsonObject.put("Speed", speedJson);
            JSONObject unknownUnicastSuppression = new JSONObject();
            unknownUnicastSuppression.put("ConfigValue", phyIfInfo.getUnknownUnicastSuppression().getConfigValue());
            unknownUnicastSuppression.put("Unit", phyIfInfo.getUnknownUnicastSuppression().getUnit());
            jsonObject.put("UnknownUnicastSuppression", unknownUnicastSuppression);
            jsonObject.put("devSN", deviceInfo.getDevSn());
            jsonObject.put("shopId", deviceInfo.getShopId());

            // Block back navigation and show loading during config submission
            configuring = true;
            // configuring is set only after the JSON is fully built, so a JSONException leaves
            // back navigation enabled and shows only a toast.
            showLoadingView(R.string.interface_config_loading_config_interface);
            mPresenter.updateSwitchPhyIf(jsonObject.toString());
        } catch (JSONException e) {
            ToastUtil.showToastBottom(R.string.oasis_system_error);
            e.printStackTrace();
        }
    }

    // ==================== Restore Default Config ====================

    /**
     * Shows confirmation dialog, then sends the restore-default request.
     * Blocks back navigation during the operation via {@code configuring} flag.
     */
    public final void restoreDefaultConfig() {
        ViewUtil.showNoticeDialog(mActivity, R.string.interface_config_dialog_if_restore_default,
                true, v -> {
                    // Nothing is sent until the dialog's positive action, and ifIndex is read at
                    // that moment.
                    int ifIndex = interfaceManageBean.getPhyInterfaceBean().getIfIndex();
                    configuring = true;
                    showLoadingView(R.string.interface_config_restore_default);
                    // Success goes to setSwitchPhyIfDefaultSuccess, which starts polling; failure
                    // goes to setSwitchPhyIfDefaultFailure.
                    mPresenter.setSwitchPhyIfDefault(deviceInfo.getShopId(), deviceInfo.getDevSn(), ifIndex);
                });
    }

    // ==================== View Population ====================

    /**
     * Populates all UI fields with data from the fetched PhyIfInfo.
     * Sets up link type selector options and shows/hides VLAN sections accordingly.
     *
     * @return true if link type was successfully determined, false otherwise
     */
    public final boolean populateViews() {
        // AdminStatus 1 turns the switch on; any other value leaves it off.
        statusSwitch.setOpened(phyIfInfo.getAdminStatus() == 1);

        int pvid = phyIfInfo.getPVID();
        // A PVID of zero or less leaves the field's current text as it is; on a first load that
        // means the field stays empty, and confirmConfig then asks for a PVID.
        if (pvid > 0) {
            String pvidStr = Integer.toString(pvid);
            pvidEditText.setText(pvidStr);
        }

        // Build link type options: Access=1, Trunk=2, Hybrid=3
        linkTypeList = new ArrayList<>();
        linkTypeList.add(new IntStrBean(1, getString(R.string.oasis_interface_link_type_access)));
        linkTypeList.add(new IntStrBean(2, getString(R.string.oasis_interface_link_type_trunk)));
        linkTypeList.add(new IntStrBean(3, getString(R.string.oasis_interface_link_type_hybrid)));

        // Example: LinkType 2 matches the Trunk entry, which shows trunkLayout and fills it from
        // PermitVlanList.
        int value = phyIfInfo.getLinkType();
        // Find matching link type entry (assign to member field, not local)
        for (IntStrBean linkType : (ArrayList<IntStrBean>) linkTypeList) {
            if (value == linkType.getIntValue()) {
                selectedLinkType = linkType;
                break;
            }
        }
        if (selectedLinkType != null) {
            linkTypeView.setText(selectedLinkType.getStrValue());
            if (value == 1) {
                // Access mode: no VLAN config needed
                trunkHybridLayout.setVisibility(View.GONE);
            } else {
                trunkHybridLayout.setVisibility(View.VISIBLE);
                if (value == 2) {
                    // Trunk: show permit VLAN list
                    trunkLayout.setVisibility(View.VISIBLE);
                    hybridLayout.setVisibility(View.GONE);

                    String trunkPermitVlanValue = phyIfInfo.getPermitVlanList();
                    ViewUtil.setTextViewText(trunkPermitVlanEditText, trunkPermitVlanValue);
                } else {
                    // Hybrid: show tagged + untagged VLAN lists
                    trunkLayout.setVisibility(View.GONE);
                    hybridLayout.setVisibility(View.VISIBLE);

                    String taggedVlanValue = phyIfInfo.getTaggedVlanList();
                    ViewUtil.setTextViewText(hybridTaggedVlanEditText, taggedVlanValue);
                    String untaggedVlanValue = phyIfInfo.getUntaggedVlanList();
                    ViewUtil.setTextViewText(hybridUntaggedVlanEditText, untaggedVlanValue);
                }
            }
        } else {
            // Returning false makes getSwitchPhyIfInfoSuccess show the init-failure dialog, which
            // closes the screen.
            return false;
        }
        return true;
    }

    // ==================== Long-Term Task Polling ====================

    /**
     * Called when an error occurs during long-term task status polling.
     * Retries polling after 3s for a network error, 1s otherwise.
     */
    @Override
    public void getLongTimeTaskStatusFailure(int errCode, String errMsg) {
        // Code 4 counts as a network error, with a toast and a retry after 3000 ms; every other
        // code retries after 1000 ms. Failures always reschedule, so only a final status or
        // onDestroyView ends the retries.
        if (errCode == 4) { // Network error
            ToastUtil.showToastBottom(R.string.oasis_network_error);
            if (pollTimer == null) {
                // Created lazily and reused, since each schedule call queues one delayed run.
                pollTimer = new Timer();
            }
            pollTimer.schedule(new LongTimeTaskStatusTask(this), 3000);
        } else {
            if (pollTimer == null) {
                pollTimer = new Timer();
            }
            pollTimer.schedule(new LongTimeTaskStatusTask(this), 1000);
        }
    }

    /**
     * Called with the current status of the long-term task.
     * - status=1: task still running → continue polling (2s interval)
     * - status=0: task completed successfully → reload data from server
     * - any other status: task failed → show failure dialog
     */
    @Override
    public void getLongTimeTaskStatusSuccess(IntStrBean data) {
        // Status 1 means the task is still running, so one more check is queued 2000 ms later.
        // Status 0 and every other value end polling.
        if (data.getIntValue() == 1) {
            // Still executing, poll again in 2 seconds
            if (pollTimer == null) {
                pollTimer = new Timer();
            }
            pollTimer.schedule(new LongTimeTaskStatusTask(this), 2000);
        } else {
            // Cancels and drops the timer once the task has ended, so no further checks fire.
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer = null;
            }
            hideLoadingView();
            if (data.getIntValue() == 0) {
                // Restore default succeeded: reload interface info from server
                ViewUtil.showNoticeDialog(mActivity, R.string
                        .interface_config_dialog_restore_default_success, view -> {
                    // configuring stays true until the user dismisses this dialog. The reload then
                    // refreshes the views with the restored settings through
                    // getSwitchPhyIfInfoSuccess.
                    configuring = false;
                    showLoadingView(R.string.oasis_loading);
                    int ifIndex = interfaceManageBean.getPhyInterfaceBean().getIfIndex();
                    mPresenter.getSwitchPhyIfInfo(deviceInfo.getShopId(), deviceInfo.getDevSn(), ifIndex);
                });
            } else {
                ViewUtil.showNoticeDialog(mActivity, R.string
                        .interface_config_dialog_restore_default_failure, view -> configuring = false);
            }
        }
    }

    // ==================== API Callbacks: Config Update ====================

    @Override
    public void updateSwitchPhyIfSuccess() {
        // configChanged is set as soon as the device accepts the update, before the dialog is
        // dismissed.
        hideLoadingView();
        configChanged = true;
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_config_success, view -> {
            // Back stays blocked until this dialog is dismissed. Then the port info is fetched
            // again, so the screen shows what the device now holds.
            configuring = false;
            showLoadingView(R.string.oasis_loading);
            // Reload interface info from server to reflect updated config
            int ifIndex = interfaceManageBean.getPhyInterfaceBean().getIfIndex();
            mPresenter.getSwitchPhyIfInfo(deviceInfo.getShopId(), deviceInfo.getDevSn(), ifIndex);
        });
    }

    @Override
    public void updateSwitchPhyIfFailure(int errCode, String errMsg) {
        hideLoadingView();
        // A permission failure replaces the server message with the local no-permission text;
        // configuring is cleared only when the dialog is dismissed.
        if (OasisUtil.checkNotHasPermission(mActivity, errMsg)) {
            errMsg = getString(R.string.oasis_no_permission);
        }
        ViewUtil.showNoticeDialog(mActivity, errMsg, view -> configuring = false);
    }

    @Override
    public void setSwitchPhyIfDefaultSuccess(String data) {
        // Mark config changed so the parent is notified on destroy
        configChanged = true;
        defaultConfigResult = data;
        // Start polling the long-term task status
        if (pollTimer == null) {
            pollTimer = new Timer();
        }
        // The first status check runs 500 ms after the request is accepted. The loading view shown
        // by restoreDefaultConfig stays up until a final status arrives.
        pollTimer.schedule(new LongTimeTaskStatusTask(this), 500);
    }

    // ==================== API Callbacks: Restore Default ====================

    /**
     * 检验是否存在权限
     */
    @Override
    public void setSwitchPhyIfDefaultFailure(int errCode, String errMsg) {
        // Same handling as updateSwitchPhyIfFailure: hide the loading view, swap a permission
        // error for the local text, and unblock back on dismiss.
        hideLoadingView();
        if (OasisUtil.checkNotHasPermission(mActivity, errMsg)) {
            errMsg = getString(R.string.oasis_no_permission);
        }
        ViewUtil.showNoticeDialog(mActivity, errMsg, view -> configuring = false);
    }

    // ==================== API Callbacks: Load Interface Info ====================

    @Override
    public void getSwitchPhyIfInfoSuccess(PhyIfInfoBean bean) {
        // Stored before populateViews because that method, and later submitConfig, read it from
        // the field.
        phyIfInfo = bean;
        boolean status = populateViews();
        if (status) {
            hideLoadingView();
        } else {
            // showErrorDialog waits 2000 ms, then shows the message and closes the screen when it
            // is dismissed.
            showErrorDialog(getString(R.string.oasis_init_failure));
        }
    }

    /**
     * 加载信息失败的回调
     */
    @Override
    public void getSwitchPhyIfInfoFailure(int errCode, String errMsg) {
        phyIfInfo = null;
        // Codes 4, 5 and 6 put the server message before the generic text, so errMsg "Timeout"
        // becomes "Timeout", then the comma string, then the init-failure text. Other codes show
        // only the generic text.
        if (errCode != 4 && errCode != 5 && errCode != 6) {
            showErrorDialog(getString(R.string.oasis_init_failure));
        } else {
            showErrorDialog(StringBuilderUtil.startBuilder(errMsg).append(getString(R
                    .string.oasis_ch_comma)).append(getString(R.string.oasis_init_failure)).toString());
        }
    }

    // ==================== VLAN List Validation ====================

    /**
     * Validates a VLAN list string format.
     * Valid formats: single VLAN IDs (1-4094), ranges (1-100), or comma-separated lists (1,2,3).
     * Checks for: empty input, leading/trailing commas or dashes, invalid ranges, out-of-range IDs.
     *
     * @param vlanString the VLAN list string to validate
     * @param name       display name for error messages (e.g., "Permit VLAN", "Tagged VLAN")
     * @return true if invalid, false if valid
     */
    public final boolean validateVlanList(String vlanString, String name) {
        // Returns true for invalid input, and callers treat true as an error. Empty or null input
        // gets the input-prompt toast rather than the format error.
        if (TextUtils.isEmpty(vlanString)) {
            ToastUtil.showToastBottom(String.format(getString(R.string
                    .interface_config_toast_input_tab), name));
            return true;
        }
        // Error message shown for any invalid input
        String errMsg = String.format(getString(R.string.interface_config_toast_input_tab_error), name);
        // The pattern matches a separator followed by commas, dashes or zeros, such as ",,", "-,"
        // or ",0", and any number with two dashes, such as "1-2-3". A non-empty result from
        // getNeedStr rejects the input.
        String matchStr = StringUtil.getNeedStr(vlanString, "([,-][,-0]+)|(\\d+(-\\d+){2})");
        // Basic character validation: no leading/trailing separators, no invalid patterns
        if (vlanString.startsWith(",") || vlanString.startsWith("-") || vlanString.startsWith("0") || vlanString
                .endsWith(",") || vlanString.endsWith("-") || !TextUtils.isEmpty(matchStr)) {
            ToastUtil.showToastBottom(errMsg);
            return true;
        } else {
            String str = vlanString;
            // After the checks above, each comma-separated piece is either one ID or a start-end
            // range. Example: "1,5-10,4094" splits into "1", "5-10" and "4094", all within
            // 1..4094, so the method returns false.
            String[] strArr = str.split(",");
            try {
                for (String s : strArr) {
                    if (s.contains("-")) {
                        // Range format: start-end (both must be 1-4094, start <= end)
                        String[] rangeInt = s.split("-");
                        int start = Integer.parseInt(rangeInt[0]);
                        int end = Integer.parseInt(rangeInt[1]);
                        // "10-5" fails start > end and "1-4095" fails the upper bound, while equal
                        // ends such as "7-7" pass.
                        if (start < 1 || start > end || end > 4094) {
                            ToastUtil.showToastBottom(errMsg);
                            return true;
                        }
                    } else {
                        // Single VLAN ID (1-4094)
                        int num = Integer.parseInt(s);
                        if (num < 1 || num > 4094) {
                            ToastUtil.showToastBottom(errMsg);
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                // Catch NumberFormatException, ArrayIndexOutOfBoundsException
                ToastUtil.showToastBottom(errMsg);
                // Anything Integer.parseInt rejects, such as the space in "1, 2", letters, or a
                // number too large for int, ends up here as invalid.
                return true;
            }
        }
        return false;
    }

    // ==================== Helpers ====================

    /**
     * Shows an error dialog with a 2-second delay, then finishes the fragment.
     * Used when initial data loading fails.
     */
    public final void showErrorDialog(final String errMsg) {
        // new Handler() binds to the calling thread's Looper. After the 2000 ms wait,
        // isDestroyView is checked so nothing is shown once the views are gone.
        new Handler().postDelayed(() -> {
            if (isDestroyView) return;
            hideLoadingView();
            ViewUtil.showNoticeDialog(mActivity, errMsg, view -> {
                // Dismissing always closes the screen, since it cannot work without loaded port
                // info.
                mActivity.finishCurrFragment();
            });
        }, 2000);
    }

    @Override
    public IMinModePortConfigFragmentPresenter initPresenter() {
        // The presenter calls back into this fragment through the IMinModePortConfigFragmentView
        // methods above.
        return new MinModePortConfigPresenter(this);
    }
}
