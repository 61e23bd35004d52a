/*
 * Shows and edits the configuration of one switch physical port. The device and port arrive in a
 * sticky InterfaceConfigMessage, which is picked up when the fragment registers with EventBus in
 * onCreate, before initView runs. initView then fires four presenter requests, and their success
 * and failure callbacks each fill their own fields: port model, uplink type, speeds, PoE and link
 * type. Only the port-info request controls the loading view and the editable state, through
 * fillViewData. Submitting validates the input in checkInput, confirms with a dialog and sends a
 * JSON body through updateSwitchPhyIf, and Back is refused until the result dialog is dismissed.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw.impl;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortConfigFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigMessage;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.presenter.monitor_ssw.ISSWPortConfigFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;

import java.util.ArrayList;
import java.util.List;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.monitor3.SswPortConfigPresenter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the presenter's view, the click handler for its own buttons and the item
 * listener for the link-type popup, so all three paths come back into this object.
 */
public class SSWPortConfigFragment
        extends BaseStacksFragment<ISSWPortConfigFragmentPresenter, OtherStacksActivity>
        implements
        ISSWPortConfigFragmentView,
        View.OnClickListener,
        OnItemClickListener<IntStrBean>
{
    public TextView portModelView;
    public TextView portTypeView;
    public TextView configSpeedView;
    public TextView upSpeedView;
    public TextView downSpeedView;
    public TextView poeStateView;
    public TextView poePowerView;
    public SwitchView statusSwitch;
    public TextView linkTypeView;
    public EditText pvidEdit;
    public FrameLayout trunkLayout;
    public EditText trunkPermitVlanEdit;
    
    /**
     * Set only by onParamsEvent; initView closes the fragment when this or interfaceManageBean is
     * still null.
     */
    public DeviceInfoBean deviceInfo;
    public InterfaceManageBean interfaceManageBean;
    /**
     * Last port info returned by the presenter; saveInterfaceConfig copies its index, description,
     * speed and duplex into the request, so those values are sent back unchanged.
     */
    public PhyInterfaceBean phyInterface;
    /**
     * Raw list of IntStrBean entries, 1 for access and 2 for trunk, rebuilt on every fillViewData
     * call and handed to the popup each time it opens.
     */
    public ArrayList linkTypeList;
    /**
     * Current link-type choice, set from the loaded port or from the popup; 2 means trunk, which
     * shows the permitted-VLAN input and adds PermitVlanList to the request.
     */
    public IntStrBean linkType;
    /**
     * Created lazily on the first tap on the link-type view and reused afterwards.
     */
    public LinkTypePopup linkTypePopup;
    
    /**
     * True from the moment a request is sent until the user dismisses the success or failure
     * dialog; while it is true, Back is refused.
     */
    public boolean submitting;
    /**
     * Set once an update succeeds and never cleared, so onDestroy knows to post
     * InterfaceConfigBackMessage.
     */
    public boolean configUpdated;
    
    @Override
    public ISSWPortConfigFragmentPresenter initPresenter()
    {
        return new SswPortConfigPresenter(this);
    }
    
    @Override
    public int getContentView()
    {
        return R.layout.fragment_ssw_port_config;
    }
    
    @Override
    public void initView(Bundle savedInstanceState)
    {
        // Both fields come from the sticky event delivered during register in onCreate; without
        // them nothing can be requested, so the fragment closes at once.
        if (null == interfaceManageBean || null == deviceInfo)
        {
            mActivity.finishCurrFragment();
            return;
        }
        
        initBackView(this);
        initTitleView(R.string.oasis_interface_config);
        initLoadingView();
        
        this.portModelView = findViewById(R.id.port_model_view);
        this.portTypeView = findViewById(R.id.port_type_view);
        this.configSpeedView = findViewById(R.id.config_speed_view);
        this.upSpeedView = findViewById(R.id.up_speed_view);
        this.downSpeedView = findViewById(R.id.down_speed_view);
        this.poeStateView = findViewById(R.id.poe_state_view);
        this.poePowerView = findViewById(R.id.poe_power_view);
        
        this.statusSwitch = findViewById(R.id.manage_status_view);
        
        this.linkTypeView = findViewById(R.id.link_type_view);
        linkTypeView.setOnClickListener(this);
        pvidEdit = findViewById(R.id.pvid_edit_view);

        trunkLayout = findViewById(R.id.trunk_layout);
        trunkPermitVlanEdit = findViewById(R.id.trunk_permit_vlan_edit_view);
        findViewById(R.id.trunk_permit_vlan_description_view).setOnClickListener(this);
        
        findViewById(R.id.sure_view).setOnClickListener(this);
        // The PoE configuration block is always hidden here; PoE state is only displayed.
        findViewById(R.id.poe_config_layout).setVisibility(View.GONE);
        
        long shopId = deviceInfo.getShopId();
        String sn = deviceInfo.getDevSn();
        int ifIndex = interfaceManageBean.getPhyInterfaceBean().getIfIndex();
        String portName = interfaceManageBean.getPhyInterfaceBean().getName();
        
        // 加载数据
        showLoadingView(R.string.oasis_loading);
        // The four requests run independently. Only the port-info callbacks hide the loading view
        // or show the closing failure dialog; the other three only fill their own labels.
        mPresenter.getSwitchPhyIfInfo(deviceInfo.getShopId(), deviceInfo.getDevSn(), ifIndex);
        mPresenter.getSwitchPhyIfList(shopId, sn, ifIndex);
        mPresenter.getPoePorts(shopId, sn, ifIndex);
        mPresenter.getPortSpeed(sn, portName);
    }
    
    @Override
    public void onClick(View view)
    {
        // Returns early when ViewUtil.isClickIllegal rejects the click.
        if (ViewUtil.isClickIllegal())
        {
            return;
        }
        int id = view.getId();
        if (id == R.id.back)
        {
            // onBackPressedEvent returns true when it consumed the press, for example while a
            // submit is pending, and the fragment then stays open.
            if (!onBackPressedEvent())
            {
                mActivity.finishCurrFragment();
            }
        }
        else if (id == R.id.link_type_view)
        {
            if (null == linkTypePopup)
            {
                linkTypePopup = new LinkTypePopup(mActivity);
                linkTypePopup.setListener(this);
            }
            // The list is passed on every opening, so the popup shows the entries built by the
            // latest fillViewData.
            linkTypePopup.setDataList(linkTypeList);
            linkTypePopup.showPopupWindow(view);
        }
        else if (id == R.id.sure_view)
        {
            submitConfig();
        }
        else if (id == R.id.trunk_permit_vlan_description_view)
        {
            ViewUtil.showNoticeDialog(mActivity, R.string.interface_config_dialog_vlan_description);
        }
    }
    
    @Override
    public void onItemClickListener(int position, IntStrBean bean)
    {
        this.linkType = bean;
        linkTypeView.setText(bean.getStrValue());
        // Value 2 is trunk, and only then is the permitted-VLAN layout shown; checkInput and
        // saveInterfaceConfig test the same value.
        if (bean.getIntValue() == 2)
        {
            trunkLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            trunkLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns true when the input is invalid, after showing a toast for the first problem found,
     * and false when the form may be sent. The PVID must parse to a number from 1 to 4094, and a
     * valid value is written back normalized, so "007" becomes "7".
     */
    public final boolean checkInput()
    {
        if (null == linkType)
        {
            ToastUtil.showToastBottom(R.string.oasis_please_select_port_linktype);
            return true;
        }
        String pvidStr = EditTextUtil.getTrimmedText(pvidEdit);
        if (TextUtils.isEmpty(pvidStr))
        {
            ToastUtil.showToastBottom(R.string.interface_config_toast_input_pvid);
            return true;
        }
        try
        {
            int pvid = Integer.parseInt(pvidStr);
            if (pvid <= 0 || pvid > 4094)
            {
                ToastUtil.showToastBottom(R.string.oasis_toast_pvid_1_4094);
                return true;
            }
            pvidEdit.setText(String.valueOf(pvid));
        } catch (Exception e)
        {
            ToastUtil.showToastBottom(R.string.oasis_toast_pvid_1_4094);
            return true;
        }
        
        // trunk
        if (linkType.getIntValue() == 2)
        {
            String trunkStr = EditTextUtil.getTrimmedText(trunkPermitVlanEdit);
            String trunkTitle = getString(R.string.interface_config_permit_vlan);
            if (TextUtils.isEmpty(trunkStr))
            {
                ToastUtil.showToastBottom(String.format(getString(R.string.interface_config_toast_input_tab), trunkTitle));
                return true;
            }
            String errorMsg = String.format(getString(R.string.interface_config_toast_input_tab_error), trunkTitle);
            
            // 检测字符串中是否含有 ","或"-"符号相邻或者在头或尾的，例如：",,"、"--"、",-"
            String checkStr = StringUtil.getNeedStr(trunkStr, "([,-][,-0]+)|(\\d+(-\\d+){2})");
            // The text is rejected if it begins with a comma, dash or zero, or ends with a comma
            // or dash. It is also rejected if getNeedStr finds the pattern, which catches a
            // separator followed by separators or zeros, such as ",," or ",0", and a double range
            // such as "1-2-3".
            if (trunkStr.startsWith(",") || trunkStr.startsWith("-") || trunkStr.startsWith("0") || trunkStr.endsWith(",") || trunkStr.endsWith("-") || !TextUtils.isEmpty(checkStr))
            {
                ToastUtil.showToastBottom(errorMsg);
                return true;
            }
            
            // After the pattern check each piece is a number or a single range. "5-3" still fails
            // here because start exceeds end, and a non-numeric piece throws and gets the same
            // error message.
            String[] trunkSplitStr = trunkStr.split(",");
            try
            {
                for (String str : trunkSplitStr)
                {
                    if (str.contains("-"))
                    {
                        String[] rangeStr = str.split("-");
                        int start = Integer.parseInt(rangeStr[0]);
                        int end = Integer.parseInt(rangeStr[1]);
                        if (start < 1 || start > end || end > 4094)
                        {
                            ToastUtil.showToastBottom(errorMsg);
                            return true;
                        }
                    }
                    else
                    {
                        int vlan = Integer.parseInt(str);
                        if (vlan < 1 || vlan > 4094)
                        {
                            ToastUtil.showToastBottom(errorMsg);
                            return true;
                        }
                    }
                }
            } catch (Exception e)
            {
                ToastUtil.showToastBottom(errorMsg);
                return true;
            }
        }
        
        return false;
    }
    
    public final void submitConfig()
    {
        if (checkInput())
        {
            return;
        }
        // The config is sent only after the user confirms the dialog, whose callback calls
        // saveInterfaceConfig.
        ViewUtil.showNoticeDialog(mActivity, R.string.interface_config_dialog_if_send_config, true, view -> saveInterfaceConfig(view));
    }
    
    private void saveInterfaceConfig(View view)
    {
        try
        {
            int pvid = Integer.parseInt(pvidEdit.getText().toString().trim());
            // AdminStatus is 1 when the switch is opened and 2 otherwise; speed and duplex cannot
            // be edited here, so the loaded values are echoed back.
            JSONObject obj = JsonUtil.getJsonObject(
                    "shopId", deviceInfo.getShopId(),
                    "devSN", deviceInfo.getDevSn(),
                    "IfIndex", phyInterface.getIfIndex(),
                    "Description", phyInterface.getDescription(),
                    "AdminStatus", statusSwitch.isOpened() ? 1 : 2,
                    "LinkType", linkType.getIntValue(),
                    "PVID", pvid,
                    "ConfigSpeed", phyInterface.getConfigSpeed(),
                    "ConfigDuplex", phyInterface.getConfigDuplex()
            );
            if (linkType.getIntValue() == 2)
            {
                String trunkStr = trunkPermitVlanEdit.getText().toString().trim();
                obj.put("PermitVlanList", trunkStr);
            }
            String content = obj.toString();
            // Set before the request so that Back is blocked while it is in flight.
            submitting = true;
            showLoadingView(R.string.interface_config_loading_config_interface);
            mPresenter.updateSwitchPhyIf(content);
        } catch (JSONException e)
        {
            // A JSON build error shows a generic toast and leaves submitting false, so the form
            // stays usable.
            ToastUtil.showToastBottom(R.string.oasis_system_error);
            e.printStackTrace();
        }
    }
    
    /**
     * Returns true once linkType is set. On a first load, a link type other than 1 or 2 leaves
     * linkType null, and the caller shows the failure dialog.
     */
    public final boolean fillViewData()
    {
        boolean viewData = false;
        this.statusSwitch.setOpened(phyInterface.getAdminStatus() == 1);
        int pvid = phyInterface.getPVID();
        // A PVID of zero or less leaves the field as it was.
        if (pvid > 0)
        {
            pvidEdit.setText(String.valueOf(pvid));
        }
        
        this.linkTypeList = new ArrayList();
        linkTypeList.add(new IntStrBean(1, getString(R.string.oasis_interface_link_type_access)));
        linkTypeList.add(new IntStrBean(2, getString(R.string.oasis_interface_link_type_trunk)));
        
        int linkTypeNum = phyInterface.getLinkType();
        for (Object obj : linkTypeList)
        {
            IntStrBean bean = (IntStrBean)obj;
            if (linkTypeNum == bean.getIntValue())
            {
                this.linkType = bean;
                break;
            }
        }
        
        if (null != linkType)
        {
            viewData = true;
            linkTypeView.setText(linkType.getStrValue());
            if (linkTypeNum == 2)
            {
                trunkLayout.setVisibility(View.VISIBLE);
                String permitVlanList = phyInterface.getPermitVlanList();
                ViewUtil.setTextViewText(trunkPermitVlanEdit, permitVlanList);
            }
            else
            {
                trunkLayout.setVisibility(View.GONE);
            }
        }
        
        return viewData;
    }
    
    @Override
    public boolean onBackPressedEvent()
    {
        // Consumes Back and shows a wait toast while an update is pending.
        if (submitting)
        {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        return super.onBackPressedEvent();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy()
    {
        // Tells the previous screen that the port config changed, only when at least one update
        // succeeded.
        if (configUpdated)
        {
            EventBus.getDefault().post(new InterfaceConfigBackMessage(configUpdated));
        }
        // Removing the sticky message keeps it from being delivered again to a later registrant.
        EventBus.getDefault().removeStickyEvent(InterfaceConfigMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(InterfaceConfigMessage msg)
    {
        // The sticky copy is dropped once it is read, and only the first bean of the list is used
        // as the port to edit.
        EventBus.getDefault().removeStickyEvent(msg.getClass());
        this.deviceInfo = msg.getDeviceInfoBean();
        this.interfaceManageBean = msg.getInterfaceManageBeanList().get(0);
    }
    
    @Override
    public void getSwitchPhyIfInfoSuccess(PhyInterfaceBean bean)
    {
        // A null bean counts as a load failure: a placeholder speed plus the delayed closing
        // dialog.
        if (null == bean)
        {
            configSpeedView.setText(R.string.default_count_2);
            showFailureDialog(getString(R.string.oasis_init_failure));
            return;
        }
        this.phyInterface = bean;
        // This also runs again after a successful update, because the success dialog triggers a
        // new info request.
        boolean fillViewSuc = fillViewData();
        if (fillViewSuc)
        {
            hideLoadingView();
        }
        else
        {
            showFailureDialog(getString(R.string.oasis_init_failure));
        }
        int speed = bean.getConfigSpeed();
        configSpeedView.setText(formatSpeed(speed));
    }
    
    @Override
    public void getSwitchPhyIfInfoFailure(int code, String message)
    {
        this.phyInterface = null;
        configSpeedView.setText(R.string.default_count_2);
        // For codes 4, 5 and 6 the server message is shown before the generic failure text, joined
        // by the comma string; other codes show only the generic text.
        if (code == 4 || code == 5 || code == 6)
        {
            String showMsg = StringBuilderUtil.startBuilder(message)
                    .append(getString(R.string.oasis_ch_comma))
                    .append(getString(R.string.oasis_init_failure))
                    .toString();
            showFailureDialog(showMsg);
        }
        else
        {
            showFailureDialog(getString(R.string.oasis_init_failure));
        }
    }
    
    @Override
    public void getSwitchPhyIfListSuccess(PhyIfStatusBean bean)
    {
        if (null == bean)
        {
            portModelView.setText(R.string.default_count_2);
            portTypeView.setText(R.string.default_count_2);
            return;
        }
        // Type 1 maps to the type_2 legend and anything else to type_1; uplink 1 shows the uplink
        // label, anything else the downlink label.
        portModelView.setText(bean.getType() == 1 ? R.string.interface_manage_legend_interface_type_2 : R.string.interface_manage_legend_interface_type_1);
        portTypeView.setText(bean.getUplink() == 1 ? R.string.oasis_up_link_port : R.string.oasis_down_link_port);
    }
    
    @Override
    public void getSwitchPhyIfListFailure(int code, String message)
    {
        // A failure is shown the same way as an empty result, with placeholders.
        getSwitchPhyIfListSuccess(null);
    }
    
    @Override
    public void getPoePortsSuccess(PoePortsBean bean)
    {
        // No PoE data is shown as not supported, and the power row is hidden.
        if (null == bean)
        {
            poeStateView.setText(R.string.oasis_app_not_support);
            findViewById(R.id.poe_power_layout).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.poe_power_layout).setVisibility(View.VISIBLE);
            poeStateView.setText(bean.isIfEnable() ? R.string.oasis_app_open : R.string.oasis_app_unopened);
            // A negative power shows the placeholder; otherwise the value gets an mW suffix, so
            // 3500 becomes "3500mW".
            if (bean.getCurrentPower() < 0)
            {
                poePowerView.setText(R.string.default_count_2);
            }
            else
            {
                String unit = "mW";
                String showPower = bean.getCurrentPower() + unit;
                poePowerView.setText(showPower);
            }
        }
    }
    
    @Override
    public void getPoePortsFailure(int code, String message)
    {
        poeStateView.setText(R.string.default_count_2);
        poePowerView.setText(R.string.default_count_2);
    }
    
    @Override
    public void getPortSpeedSuccess(List<String> beanList)
    {
        // At least two entries are needed: the first is shown as the up speed and the second as
        // the down speed. With fewer, both stay as placeholders.
        if (ArrayUtil.isEmpty(beanList) || beanList.size() < 2)
        {
            upSpeedView.setText(R.string.default_count_2);
            downSpeedView.setText(R.string.default_count_2);
            return;
        }
        upSpeedView.setText(beanList.get(0));
        downSpeedView.setText(beanList.get(1));
    }
    
    @Override
    public void getPortSpeedFailure(int code, String msg)
    {
        getPortSpeedSuccess(null);
    }
    
    @Override
    public void updateSwitchPhyIfSuccess()
    {
        hideLoadingView();
        configUpdated = true;
        // submitting is cleared only when the user closes this dialog, which also reloads the port
        // info so the form shows what the device now reports.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_config_success, view -> {
            submitting = false;
            
            showLoadingView(R.string.oasis_loading);
            int ifIndex = interfaceManageBean.getPhyInterfaceBean().getIfIndex();
            mPresenter.getSwitchPhyIfInfo(deviceInfo.getShopId(), deviceInfo.getDevSn(), ifIndex);
        });
    }
    
    @Override
    public void updateSwitchPhyIfFailure(int code, String message)
    {
        hideLoadingView();
        // A message that OasisUtil.checkNotHasPermission flags is replaced by the no-permission
        // text; any other message is shown as is.
        String showMessage = OasisUtil.checkNotHasPermission(mActivity, message) ? getString(R.string.oasis_no_permission) : message;
        ViewUtil.showNoticeDialog(mActivity, showMessage, view -> submitting = false);
    }
    
    /**
     * Only refreshes the configured-speed label and leaves the other fields alone.
     */
    @Override
    public void refreshSwitchPhyIfInfoSuccess(PhyInterfaceBean bean)
    {
        if (null == bean)
        {
            configSpeedView.setText(R.string.default_count_2);
            return;
        }
        int speed = bean.getConfigSpeed();
        configSpeedView.setText(formatSpeed(speed));
        
    }
    
    @Override
    public void refreshSwitchPhyIfInfoFailure(int code, String message)
    {
        refreshSwitchPhyIfInfoSuccess(null);
    }
    
    /**
     * 延迟弹出失败提示，确认后关闭当前页面
     */
    public final void showFailureDialog(String message)
    {
        // The dialog appears 2000 ms later. If the view has been destroyed by then, nothing is
        // shown; confirming the dialog closes the fragment.
        new Handler().postDelayed(() -> {
            if (isDestroyView)
            {
                return;
            }
            hideLoadingView();
            ViewUtil.showNoticeDialog(mActivity, message, view -> mActivity.finishCurrFragment());
        }, 2000L);
    }
    
    /**
     * 模块对应速率
     */
    public final String formatSpeed(int speed)
    {
        // Maps a configured-speed code to its display label, so 32 gives "1Gbps"; any code not
        // listed, including 0, falls back to the consult string.
        switch (speed)
        {
            case 32_768:
                return "5Gbps";
            case 2_048:
                return "16Gbps";
            case 512:
                return "8Gbps";
            case 16_384:
                return "100Gbps";
            case 16:
                return "622Mbps";
            case 4:
                return "100Mbps";
            case 2:
                return "10Mbps";
            case 1_024:
                return "10Gbps";
            case 128:
                return "2.5Gbps";
            case 32:
                return "1Gbps";
            case 8_192:
                return "40Gbps";
            case 4_096:
                return "20Gbps";
            case 256:
                return "4Gbps";
            case 8:
                return "155Mbps";
            case 64:
                return "2Gbps";
            default:
                return getString(R.string.oasis_interface_duplex_type_consult);
        }
    }
    
}
