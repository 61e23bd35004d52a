/*
 * Lets the user view and edit the settings of one or more physical switch interfaces and send them
 * to a device. A sticky InterfaceConfigMessage supplies the device and the interface list.
 * initView then asks the presenter for the first interface's settings, and getPhyIfInfoSuccess
 * fills the duplex, speed and link-type selectors, the VLAN fields, the PVID and the description.
 * The confirm button validates the input and builds one JSON request covering every listed
 * interface. The restore-default path polls a long-running task on a Timer until it ends, and the
 * busy and configChanged flags shared by these paths decide how leaving the screen behaves.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.IInterfaceConfigFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigMessage;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfInfoBean;
import com.h3c.oasis.other.presenter.device_monitor.IInterfaceConfigFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;
import com.h3c.oasis.other.ui.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import fenbevel.devicemonitor2.DismissClickListener;
import fenbevel.devicemonitor2.LongTaskStatusTimerTask;
import fenbevel.devicemonitor2.PhyIfUpdateClickListener;
import fenbevel.devicemonitor2.RestoreDefaultClickListener;
import fenbevel.device_monitor.presenter.InterfaceConfigPresenter;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.legend.InterfaceListAdapter;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, as the click handler for every button on the page, and as the
 * activity's back-key listener, which is registered only while the fragment is visible.
 */
public class InterfaceConfigFragment extends BaseStacksFragment<IInterfaceConfigFragmentPresenter, OtherStacksActivity> implements IInterfaceConfigFragmentView, View.OnClickListener, BaseFragmentActivity.KeyBackEventListener {

    /**
     * Mirrors the last onHiddenChanged value; onStart registers the back-key listener only when
     * this is false.
     */
    public boolean hidden;
    /**
     * Set in onDestroyView so that an error dialog already posted to a Handler does not show on a
     * torn-down view.
     */
    public boolean destroyed;

    /**
     * A single Timer reused by every status check of the restore-default task. It is created
     * lazily, and it is cancelled and nulled when the task ends or the view is destroyed.
     */
    public Timer pollTimer;

    public View rootView;
    public SwitchView manageStatusView;

    public FrameLayout trunkHybridLayout;
    public FrameLayout trunkLayout;
    public FrameLayout hybridLayout;
    public EditText trunkPermitVlanEdit;
    public EditText hybridUntaggedVlanEdit;
    public EditText hybridTaggedVlanEdit;

    public EditText pvidEdit;
    public EditText interfaceDescriptionEdit;
    public TextView duplexModelView;
    public TextView speedModelView;
    public TextView linkTypeView;

    /**
     * Option lists for the wheel popup. Duplex and speed are rebuilt from the device's reported
     * values on each successful load, while link types are always the same three entries.
     */
    public ArrayList<ModelBean> duplexModels;
    public ArrayList<ModelBean> speedModels;
    public ArrayList<ModelBean> linkTypeModels;
    public DeviceInfoBean deviceInfo;
    /**
     * Interfaces being configured. Only the first one's settings are loaded, but every entry's
     * ifIndex goes into the update request.
     */
    public List<InterfaceManageBean> interfaceBeans;
    public PhyIfInfoBean phyIfInfo;
    /**
     * Current choices; each must be non-null before the confirm button will build a request.
     */
    public ModelBean selectedDuplex;
    public ModelBean selectedSpeed;
    public ModelBean selectedLinkType;

    public FrameLayout scanInterfaceLayout;

    public PopupWindow popupWindow;
    public WheelView wheelView;
    public int selectedViewId;//当前被选中的View的id

    /**
     * While true, the back key is refused with a wait toast; the dialogs that close an operation
     * clear it when dismissed.
     */
    public boolean busy;
    /**
     * Becomes true after a successful update or restore; leaving the screen then posts an
     * InterfaceConfigBackMessage.
     */
    public boolean configChanged;
    /**
     * Holds the message passed to setPhyIfDefaultSuccess while the long task is being polled.
     */
    public String phyIfDefaultMessage;

    //供其他包中的监听器访问presenter
    public static IBasePresenter getFragmentPresenter(InterfaceConfigFragment fragment) {
        // Returns mPresenter as is; getFragmentPresenterCopy and getFragmentPresenterAlt return the same object.
        return fragment.mPresenter;
    }

    public static IBasePresenter getFragmentPresenterCopy(InterfaceConfigFragment fragment) {
        return fragment.mPresenter;
    }

    public static IBasePresenter getFragmentPresenterAlt(InterfaceConfigFragment fragment) {
        return fragment.mPresenter;
    }

    //长时任务状态返回
    @Override
    public void getLongTimeTaskStatusFailure(int errorCode, String message) {
        // Error code 4 is treated as a network error: the user is told, and the next status check
        // waits 3000 ms instead of the 1000 ms used for other failures. Polling continues in both
        // cases.
        if (errorCode == 4) {
            ToastUtil.showToastBottom(R.string.oasis_network_error);
            // The timer may already have been cancelled and nulled, so it is recreated before
            // scheduling.
            if (pollTimer == null) {
                pollTimer = new Timer();
            }
            pollTimer.schedule(new LongTaskStatusTimerTask(this), 3000);
        } else {
            if (pollTimer == null) {
                pollTimer = new Timer();
            }
            pollTimer.schedule(new LongTaskStatusTimerTask(this), 1000);
        }
    }

    @Override
    public void getLongTimeTaskStatusSuccess(IntStrBean result) {
        // Status 1 means the task is still running, so another check is scheduled 2000 ms later;
        // any other value ends polling and hides the loading view.
        if (result.getIntValue() == 1) {
            if (pollTimer == null) {
                pollTimer = new Timer();
            }
            pollTimer.schedule(new LongTaskStatusTimerTask(this), 2000);
        } else {
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer = null;
            }

            hideLoadingView();
            // Status 0 means the restore succeeded. configChanged is set, and when the user closes
            // the dialog, busy is cleared and the first interface's settings are fetched again so
            // the form shows the restored values.
            if (result.getIntValue() == 0) {
                configChanged = true;
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_config_dialog_restore_default_success), (dialog) -> {
                    busy = false;
                    showLoadingView(R.string.oasis_loading);
                    int ifIndex = interfaceBeans.get(0).getPhyInterfaceBean().getIfIndex();
                    mPresenter.getPhyIfInfo(deviceInfo.getShopId(), deviceInfo.getDevSn(), ifIndex);
                });
            } else {
                // Any status other than 0 or 1 is shown as a failure, and busy is cleared on
                // dismiss.
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_config_dialog_restore_default_failure), (dialog) -> busy = false);
            }
        }
    }

    @Override
    public void getPhyIfInfoFailure(int errorId, String message) {
        // For error ids 4, 5 and 6, the server message is placed before the generic init-failure
        // text, joined by a comma string resource; other ids show only the generic text. Either
        // dialog appears after a delay and closes the fragment.
        if (errorId == 4 || errorId == 5 || errorId == 6) {
            showDelayedErrorDialog(StringBuilderUtil.startBuilder(message).append(getString(R.string.oasis_ch_comma)).append(getString(R.string.oasis_init_failure)).toString());
        } else {
            showDelayedErrorDialog(getString(R.string.oasis_init_failure));
        }
    }

    @Override
    public void getPhyIfInfoSuccess(PhyIfInfoBean phyIfInfo) {
        // Kept for the update request, which copies bandwidth, flow control, BPDU drop and the
        // suppression settings from it unchanged.
        this.phyIfInfo = phyIfInfo;

        // Admin status 1 turns the switch on; the update request writes 1 back for on and 2 for
        // off.
        manageStatusView.setOpened(this.phyIfInfo.getAdminStatus() == 1);

        // The three stages below run in order. The first one that fails shows the delayed error
        // dialog, hides the loading view and returns, leaving the later fields unfilled.
        boolean hasDuplex = false;
        List<Integer> duplexBeans = this.phyIfInfo.getDuplex();
        if (!ArrayUtil.isEmpty(duplexBeans)) {
            duplexModels = new ArrayList<>();
            for (Integer duplex : duplexBeans) {
                ModelBean bean;
                // Duplex 1 is labelled full, 2 is labelled half, and any other value gets the
                // consult string.
                if (duplex == 1) {
                    bean = new ModelBean(duplex, getString(R.string.oasis_interface_duplex_type_full));
                } else if (duplex == 2) {
                    bean = new ModelBean(duplex, getString(R.string.oasis_interface_duplex_type_half));
                } else {
                    bean = new ModelBean(duplex, getString(R.string.oasis_interface_duplex_type_consult));
                }
                duplexModels.add(bean);
            }

            int spinnerDuplex;
            int duplex = this.phyIfInfo.getConfigDuplex();
            // A configured duplex of 3 is looked up as list id 4, and the confirm handler maps 4
            // back to 3 before sending. For example, config 3 selects the entry whose id is 4;
            // other values match ids directly.
            if (duplex == 3) {
                spinnerDuplex = 4;
            } else {
                spinnerDuplex = this.phyIfInfo.getConfigDuplex();
            }

            for (ModelBean bean : duplexModels) {
                if (spinnerDuplex == bean.getId()) {
                    selectedDuplex = bean;
                    break;
                }
            }

            if (selectedDuplex != null) {
                duplexModelView.setText(selectedDuplex.getModel());
                hasDuplex = true;
            }
        }
        if (!hasDuplex) {
            showDelayedErrorDialog(getString(R.string.oasis_init_failure));
            hideLoadingView();
            return;
        }

        boolean hasSpeed = false;
        List<Integer> speedBeans = this.phyIfInfo.getSpeed();
        if (!ArrayUtil.isEmpty(speedBeans)) {
            speedModels = new ArrayList<>();
            for (Integer speed : speedBeans) {
                // Speed codes are single bits: 2 is 10Mbps, each doubling steps up the table to
                // 16384 for 100Gbps, and 32768 is 5Gbps. Codes outside the table get the consult
                // string, and the code itself stays as the id sent back in ConfigSpeed.
                ModelBean bean = new ModelBean(speed, "");
                switch (speed) {
                    case 2:
                        bean.setModel("10Mbps");
                        break;
                    case 4:
                        bean.setModel("100Mbps");
                        break;
                    case 8:
                        bean.setModel("155Mbps");
                        break;
                    case 16:
                        bean.setModel("622Mbps");
                        break;
                    case 32:
                        bean.setModel("1Gbps");
                        break;
                    case 64:
                        bean.setModel("2Gbps");
                        break;
                    case 128:
                        bean.setModel("2.5Gbps");
                        break;
                    case 256:
                        bean.setModel("4Gbps");
                        break;
                    case 512:
                        bean.setModel("8Gbps");
                        break;
                    case 1024:
                        bean.setModel("10Gbps");
                        break;
                    case 2048:
                        bean.setModel("16Gbps");
                        break;
                    case 4096:
                        bean.setModel("20Gbps");
                        break;
                    case 8192:
                        bean.setModel("40Gbps");
                        break;
                    case 16384:
                        bean.setModel("100Gbps");
                        break;
                    case 32768:
                        bean.setModel("5Gbps");
                        break;
                    default:
                        bean.setModel(getString(R.string.oasis_interface_duplex_type_consult));
                        break;
                }
                speedModels.add(bean);
            }
            int speed = this.phyIfInfo.getConfigSpeed();
            for (ModelBean bean : speedModels) {
                if (bean.getId() == speed) {
                    selectedSpeed = bean;
                    break;
                }
            }

            // If the configured speed matches none of the listed codes, selectedSpeed is not
            // assigned here. On a first load it stays null and this stage fails.
            if (selectedSpeed != null) {
                speedModelView.setText(selectedSpeed.getModel());
                hasSpeed = true;
            }
        }
        if (!hasSpeed) {
            showDelayedErrorDialog(getString(R.string.oasis_init_failure));
            hideLoadingView();
            return;
        }

        boolean hasLinkTypes = false;
        // Link-type ids 1, 2 and 3 are labelled access, trunk and hybrid. The device's value picks
        // one and decides which VLAN fields are visible.
        linkTypeModels = new ArrayList<>();
        linkTypeModels.add(new ModelBean(1, getString(R.string.oasis_interface_link_type_access)));
        linkTypeModels.add(new ModelBean(2, getString(R.string.oasis_interface_link_type_trunk)));
        linkTypeModels.add(new ModelBean(3, getString(R.string.oasis_interface_link_type_hybrid)));
        int linkType = this.phyIfInfo.getLinkType();
        for (ModelBean bean : linkTypeModels) {
            if (linkType == bean.getId()) {
                selectedLinkType = bean;
                break;
            }
        }
        if (selectedLinkType != null) {
            linkTypeView.setText(selectedLinkType.getModel());
            // Access hides the whole VLAN area, trunk shows only the permitted list, and hybrid
            // shows the tagged and untagged lists.
            if (linkType == 1) {
                trunkHybridLayout.setVisibility(View.GONE);
            } else {
                trunkHybridLayout.setVisibility(View.VISIBLE);
                if (linkType == 2) {
                    trunkLayout.setVisibility(View.VISIBLE);
                    hybridLayout.setVisibility(View.GONE);

                    String vlan = this.phyIfInfo.getPermitVlanList();
                    ViewUtil.setTextViewText(trunkPermitVlanEdit, vlan);
                } else {
                    trunkLayout.setVisibility(View.GONE);
                    hybridLayout.setVisibility(View.VISIBLE);

                    String taggedVlan = this.phyIfInfo.getTaggedVlanList();
                    ViewUtil.setTextViewText(hybridTaggedVlanEdit, taggedVlan);

                    String untaggedVlan = this.phyIfInfo.getUntaggedVlanList();
                    ViewUtil.setTextViewText(hybridUntaggedVlanEdit, untaggedVlan);
                }
            }

            hasLinkTypes = true;
        }

        if (!hasLinkTypes) {
            showDelayedErrorDialog(getString(R.string.oasis_init_failure));
            hideLoadingView();
            return;
        }

        // PVID arrives as an int and is shown as decimal text; the confirm handler reads it back
        // as a string.
        int pvid = this.phyIfInfo.getPVID();
        pvidEdit.setText("" + pvid);
        String description = this.phyIfInfo.getDescription();
        ViewUtil.setTextViewText(interfaceDescriptionEdit, description);

        hideLoadingView();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_interface_config;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The sticky message must have supplied both the device and a non-empty interface list;
        // otherwise the fragment closes at once.
        if (ArrayUtil.isEmpty(interfaceBeans) || deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.interface_config_title);
        // The check-interface action is created with this fragment as its click listener, then
        // hidden.
        View operate = initTextOperateView(R.string.interface_config_check_interface, this);
        operate.setVisibility(View.GONE);

        initLoadingView();

        rootView = findViewById(R.id.root_view);
        manageStatusView = findViewById(R.id.manage_status_view);
        duplexModelView = findViewById(R.id.duplex_model_view);
        duplexModelView.setOnClickListener(this);
        speedModelView = findViewById(R.id.speed_model_view);
        speedModelView.setOnClickListener(this);
        linkTypeView = findViewById(R.id.link_type_view);
        linkTypeView.setOnClickListener(this);
        pvidEdit = findViewById(R.id.pvid_edit_view);
        trunkHybridLayout = findViewById(R.id.trunk_hybrid_layout);
        trunkLayout = findViewById(R.id.trunk_layout);
        hybridLayout = findViewById(R.id.hybrid_layout);

        trunkPermitVlanEdit = findViewById(R.id.trunk_permit_vlan_edit_view);
        View trunkPermitVlanDescription = findViewById(R.id.trunk_permit_vlan_description_view);
        trunkPermitVlanDescription.setOnClickListener(this);
        hybridUntaggedVlanEdit = findViewById(R.id.hybrid_untagged_vlan_edit_view);
        View hybridUntaggedVlanDescription = findViewById(R.id.hybrid_untagged_vlan_description_view);
        hybridUntaggedVlanDescription.setOnClickListener(this);
        hybridTaggedVlanEdit = findViewById(R.id.hybrid_tagged_vlan_edit_view);
        View hybridTaggedVlanDescription = findViewById(R.id.hybrid_tagged_vlan_description_view);
        hybridTaggedVlanDescription.setOnClickListener(this);

        interfaceDescriptionEdit = findViewById(R.id.interface_description_edit_view);
        View interfaceDescriptionDescription = findViewById(R.id.interface_description_description_view);
        interfaceDescriptionDescription.setOnClickListener(this);

        View sure = findViewById(R.id.sure_view);
        sure.setOnClickListener(this);
        View restore = findViewById(R.id.restore_default_config_view);
        restore.setOnClickListener(this);

        // One bottom popup holding a WheelView serves the duplex, speed and link-type selectors.
        // Its cancel and confirm buttons get listeners built with this fragment.
        View view = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        // The final true makes the popup focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View dismiss = view.findViewById(R.id.cancel);
        dismiss.setOnClickListener(new DismissClickListener(this));
        View sure1 = view.findViewById(R.id.sure);
        sure1.setOnClickListener(new InterfaceConfigClickListener(this));
        wheelView = view.findViewById(R.id.wheel_view);

        PopupWindowUtil.setBackgroundColor(Color.WHITE, popupWindow);
        popupWindow.setAnimationStyle(R.style.popu_animation);

        // The load starts before the interface list is wired up; results arrive through
        // getPhyIfInfoSuccess or getPhyIfInfoFailure.
        showLoadingView(R.string.oasis_loading);
        int ifIndex = interfaceBeans.get(0).getPhyInterfaceBean().getIfIndex();
        mPresenter.getPhyIfInfo(deviceInfo.getShopId(), deviceInfo.getDevSn(), ifIndex);

        scanInterfaceLayout = findViewById(R.id.scan_interface_layout);
        FrameLayout interfaceLayout = findViewById(R.id.interface_list_layout);
        findViewById(R.id.scan_interface_sure_view).setOnClickListener(this);

        // Lists the interfaces being configured, using the same list that came in the sticky
        // message.
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        InterfaceListAdapter adapter = new InterfaceListAdapter(mActivity, interfaceBeans);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackKeyDown() {
        if (busy) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return;
        }

        if (configChanged) {//配置更改过时发送返回消息
            EventBus.getDefault().post(new InterfaceConfigBackMessage(configChanged));
        }

        mActivity.finishCurrFragment();
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard from the focused view.
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());

        int id = v.getId();
        if (id == R.id.back) {
            onBackKeyDown();
        } else if (id == R.id.operate_text_view) {
            if (!busy) {
                scanInterfaceLayout.getVisibility();
            }
        } else if (id == R.id.duplex_model_view) {
            selectedViewId = R.id.duplex_model_view;
            // Each selector hands its own list to the shared wheel, starting at index 0, and
            // records its id in selectedViewId before the popup opens at the bottom of rootView.
            wheelView.setItems(duplexModels, 0);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.speed_model_view) {
            selectedViewId = R.id.speed_model_view;
            wheelView.setItems(speedModels, 0);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.link_type_view) {
            selectedViewId = R.id.link_type_view;
            wheelView.setItems(linkTypeModels, 0);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.sure_view) {
            // Validation runs in this order and stops at the first problem with a toast: duplex,
            // speed, link type, PVID, the VLAN lists for the chosen type, then the description.
            if (selectedDuplex == null) {
                ToastUtil.showToastBottom(R.string.interface_config_toast_select_duplex_model);
                return;
            }
            if (selectedSpeed == null) {
                ToastUtil.showToastBottom(R.string.interface_config_toast_select_speed_model);
                return;
            }
            if (selectedLinkType == null) {
                ToastUtil.showToastBottom(R.string.interface_config_toast_select_link_type);
                return;
            }
            String pvid = EditTextUtil.getTrimmedText(pvidEdit);
            if (TextUtils.isEmpty(pvid)) {
                ToastUtil.showToastBottom(R.string.interface_config_toast_input_pvid);
                return;
            }
            try {
                int pvidInt = Integer.parseInt(pvid);
                // The PVID must parse as an int from 1 to 4094. "0", "4095" and non-numeric text
                // such as "12a" are all rejected with the same toast.
                if (pvidInt <= 0 || pvidInt > 4094) {
                    ToastUtil.showToastBottom(R.string.interface_config_toast_input_pvid_error);
                    return;
                }
            } catch (Exception e) {
                ToastUtil.showToastBottom(R.string.interface_config_toast_input_pvid_error);
                return;
            }
            int linkTypeId = selectedLinkType.getId();
            if (linkTypeId == 1) {//链路类型为接入，则忽略trunk、混合类型的vlan列表

            } else if (linkTypeId == 2) {//链路类型为trunk，检查vlan id输入合法性
                String trunkVlan = EditTextUtil.getTrimmedText(trunkPermitVlanEdit);
                if (!checkVlanInput(trunkVlan, getString(R.string.interface_config_permit_vlan))) {
                    return;
                }
            } else if (linkTypeId == 3) {//链路类型为混合，检查vlan id输入合法性
                String hybrid1Vlan = EditTextUtil.getTrimmedText(hybridUntaggedVlanEdit);
                if (!checkVlanInput(hybrid1Vlan, getString(R.string.interface_config_untagged_vlan))) {
                    return;
                }
                String hybrid2Vlan = EditTextUtil.getTrimmedText(hybridTaggedVlanEdit);
                if (!checkVlanInput(hybrid2Vlan, getString(R.string.interface_config_tagged_vlan))) {
                    return;
                }
            }

            // An empty description also blocks the request.
            String description = EditTextUtil.getTrimmedText(interfaceDescriptionEdit);
            if (TextUtils.isEmpty(description)) {
                ToastUtil.showToastBottom(R.string.interface_config_toast_input_interface_description);
                return;
            }

            try {
                JSONObject json = new JSONObject();
                // The keys are the names the request uses. Values that cannot be edited on this
                // page are copied from phyIfInfo.
                json.put("AdminStatus", manageStatusView.isOpened() ? 1 : 2);
                json.put("BPDUDrop", phyIfInfo.isBPDUDrop());

                JSONObject bs = new JSONObject();
                bs.put("ConfigValue", phyIfInfo.getBroadcastSuppression().getConfigValue());
                bs.put("Unit", phyIfInfo.getBroadcastSuppression().getUnit());
                json.put("BroadcastSuppression", bs);

                json.put("Combo", "");

                if (phyIfInfo.getConfigBandwidth() == -1) {//未设置时填写空字符串
                    json.put("ConfigBandwidth", "");
                } else {
                    json.put("ConfigBandwidth", phyIfInfo.getConfigBandwidth());
                }

                if (selectedDuplex.getId() == 4) {//列表中的4对应上送的3
                    json.put("ConfigDuplex", 3);
                } else {
                    json.put("ConfigDuplex", selectedDuplex.getId());
                }
                json.put("ConfigSpeed", selectedSpeed.getId());
                json.put("Description", description);
                json.put("FlowControl", phyIfInfo.getFlowControl());
                // Every listed interface is included, so one request applies the same settings to
                // all of them.
                JSONArray ifIndexList = new JSONArray();
                for (int i = 0; i < interfaceBeans.size(); i++) {
                    ifIndexList.put(interfaceBeans.get(i).getPhyInterfaceBean().getIfIndex());
                }
                json.put("IfIndexList", ifIndexList);
                json.put("LinkType", selectedLinkType.getId());
                // VLAN lists are added only for trunk or hybrid; an access port sends neither
                // list.
                if (selectedLinkType.getId() == 2) {
                    json.put("PermitVlanList", trunkPermitVlanEdit.getText().toString().trim());
                } else if (selectedLinkType.getId() == 3) {
                    json.put("UntaggedVlanList", hybridUntaggedVlanEdit.getText().toString().trim());
                    json.put("TaggedVlanList", hybridTaggedVlanEdit.getText().toString().trim());
                }

                JSONObject ms = new JSONObject();
                ms.put("ConfigValue", phyIfInfo.getMulticastSuppression().getConfigValue());
                ms.put("Flag", phyIfInfo.getMulticastSuppression().getFlag());
                ms.put("Unit", phyIfInfo.getMulticastSuppression().getUnit());
                json.put("MulticastSuppression", ms);
                // The PVID is sent as the trimmed string, not as the parsed int.
                json.put("PVID", pvidEdit.getText().toString().trim());

                // The full list of supported speed codes is sent back, not only the chosen one.
                JSONArray speed = new JSONArray();
                for (int i = 0; i < phyIfInfo.getSpeed().size(); i++) {
                    speed.put(phyIfInfo.getSpeed().get(i).intValue());
                }
                json.put("Speed", speed);

                JSONObject us = new JSONObject();
                us.put("ConfigValue", phyIfInfo.getUnknownUnicastSuppression().getConfigValue());
                us.put("Unit", phyIfInfo.getUnknownUnicastSuppression().getUnit());
                json.put("UnknownUnicastSuppression", us);

                json.put("devSN", deviceInfo.getDevSn());
                json.put("shopId", deviceInfo.getShopId());

                String param = json.toString();
                // Nothing is sent at this point; the JSON string goes to a confirm dialog whose
                // listener is built with this fragment and the string.
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_config_dialog_if_send_config), true, new PhyIfUpdateClickListener(this, param));
            } catch (JSONException e) {
                // A JSON error produces a system-error toast, and no dialog is shown.
                ToastUtil.showToastBottom(R.string.oasis_system_error);
                e.printStackTrace();
            }
        } else if (id == R.id.restore_default_config_view) {
            // Restoring defaults also waits for a confirm dialog; its listener receives only this
            // fragment.
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_config_dialog_if_restore_default), true, new RestoreDefaultClickListener(this));
        } else if (id == R.id.trunk_permit_vlan_description_view || id == R.id.hybrid_untagged_vlan_description_view || id == R.id.hybrid_tagged_vlan_description_view) {
            // The three VLAN help icons share one explanation dialog.
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_config_dialog_vlan_description));
        } else if (id == R.id.interface_description_description_view) {
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_config_dialog_interface_description));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here lets onParamsEvent fill deviceInfo and interfaceBeans from a pending
        // sticky InterfaceConfigMessage.
        EventBus.getDefault().register(this);

        hidden = false;
        destroyed = false;
    }

    @Override
    public void onDestroyView() {
        // Marks the view as gone first, so delayed dialogs posted earlier skip themselves.
        destroyed = true;

        // Stops any restore-default polling, so no further status checks are scheduled for this
        // fragment.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        // Clears a sticky message that was never consumed, then stops receiving events.
        EventBus.getDefault().removeStickyEvent(InterfaceConfigMessage.class);
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // A back-key listener is removed only when the current one is an InterfaceConfigFragment,
        // so a listener registered by a different kind of fragment is left alone.
        this.hidden = hidden;
        if (hidden) {
            if (mActivity.getKeyBackEventListener() != null) {
                if (mActivity.getKeyBackEventListener() instanceof InterfaceConfigFragment) {
                    mActivity.unregisterKeyBackEventListener();
                }
            }
        } else {
            mActivity.registerKeyBackEventListener(this);
        }
    }

    /**
     * Delivered on the main thread, including a sticky message posted before this fragment
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(InterfaceConfigMessage message) {
        // Removing the sticky event means it is consumed once and not delivered again to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(message.getClass());

        deviceInfo = message.getDeviceInfoBean();
        interfaceBeans = message.getInterfaceManageBeanList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment does not take the back key when it restarts.
        if (!hidden) {
            mActivity.registerKeyBackEventListener(this);
        }
    }

    @Override
    public void onStop() {
        // Same guard as in onHiddenChanged: only a listener that is an InterfaceConfigFragment is
        // unregistered.
        if (mActivity.getKeyBackEventListener() != null) {
            if (mActivity.getKeyBackEventListener() instanceof InterfaceConfigFragment) {
                mActivity.unregisterKeyBackEventListener();
            }
        }

        super.onStop();
    }

    @Override
    public void setPhyIfDefaultFailure(int errorId, String message) {
        hideLoadingView();

        // When OasisUtil detects a permission problem, the server text is replaced with the
        // no-permission string; closing the dialog clears busy.
        if (OasisUtil.checkNotHasPermission(mActivity, message)) message = getString(R.string.oasis_no_permission);
        ViewUtil.showNoticeDialog(mActivity, message, (dialog) -> busy = false);
    }

    @Override
    public void setPhyIfDefaultSuccess(String message) {
        // Success here only means the task has started. Its outcome comes from status polling,
        // whose first check runs 500 ms later.
        phyIfDefaultMessage = message;
        if (pollTimer == null) {
            pollTimer = new Timer();
        }
        pollTimer.schedule(new LongTaskStatusTimerTask(this), 500);
    }

    @Override
    public void updatePhyIfFailure(int errorId, String message) {
        hideLoadingView();

        if (OasisUtil.checkNotHasPermission(mActivity, message)) message = getString(R.string.oasis_no_permission);
        ViewUtil.showNoticeDialog(mActivity, message, (dialog) -> busy = false);
    }

    @Override
    public void updatePhyIfSuccess() {
        hideLoadingView();
        // Marking the change makes leaving the screen post InterfaceConfigBackMessage.
        configChanged = true;

        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_config_success), (dialog) -> busy = false);
    }

    @Override
    public IInterfaceConfigFragmentPresenter initPresenter() {
        // Creates the presenter with this fragment as its view; its results come back through the
        // success and failure callbacks in this class.
        return new InterfaceConfigPresenter(this);
    }

    //检查vlan id输入合法性
    public final boolean checkVlanInput(String vlanList, String title) {
        // Empty input is reported using the field title, for example an empty permitted list on a
        // trunk port.
        if (TextUtils.isEmpty(vlanList)) {
            ToastUtil.showToastBottom(String.format(getString(R.string.interface_config_toast_input_tab), title));
            return false;
        }

        String err = String.format(getString(R.string.interface_config_toast_input_tab_error), title);
        // If StringUtil.getNeedStr returns text for this pattern, the input is rejected. The
        // pattern is a comma or dash followed by more commas, dashes or zeros, such as ",," or
        // ",0". A leading comma, dash or zero, or a trailing comma or dash, is rejected too.
        String regex = StringUtil.getNeedStr(vlanList, "[,-][,-0]+");
        if (vlanList.startsWith(",") || vlanList.startsWith("-") || vlanList.startsWith("0") || vlanList.endsWith(",") ||
                vlanList.endsWith("-") || !TextUtils.isEmpty(regex)) {
            ToastUtil.showToastBottom(err);
            return false;
        }

        try {
            // Entries are comma-separated single ids or min-max ranges, each within 1 to 4094. For
            // example, "10,20-30" passes because 10 is in range and 20-30 has min 20 and max 30.
            // "30-20" fails because min exceeds max, and "5000" fails the upper bound.
            String[] slice = vlanList.split(",");
            for (String str : slice) {
                if (str.contains("-")) {
                    String[] subSlice = str.split("-");
                    int min = Integer.parseInt(subSlice[0]);
                    int max = Integer.parseInt(subSlice[1]);
                    if (subSlice.length != 2 || min <= 0 || min > max || max > 4094) {
                        ToastUtil.showToastBottom(err);
                        return false;
                    }
                } else {
                    int value = Integer.parseInt(str);
                    if (value <= 0 || value > 4094) {
                        ToastUtil.showToastBottom(err);
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Non-numeric parts make parseInt throw, and that is reported with the same error
            // toast.
            ToastUtil.showToastBottom(err);
            return false;
        }
    }

    public final void showDelayedErrorDialog(String err) {
        // The Handler uses the calling thread's looper. The dialog appears 3000 ms later only if
        // the view still exists, and closing it closes the fragment.
        new Handler().postDelayed(() -> {
            if (!destroyed) {
                hideLoadingView();
                ViewUtil.showNoticeDialog(mActivity, err, arg -> mActivity.finishCurrFragment());
            }
        }, 3000);
    }

    /**
     * Pairs an option code with its display label for the wheel. toString returns the label, so
     * rendering by string form shows the text rather than the id.
     */
    public static class ModelBean {

        /**
         * The device's code for the option; it is what the update request sends, except duplex 4,
         * which is sent as 3.
         */
        private int id;
        private String model;

        public ModelBean(int id, String model) {
            this.id = id;
            this.model = model;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        @Override
        public String toString() {
            return model;
        }
    }
}
