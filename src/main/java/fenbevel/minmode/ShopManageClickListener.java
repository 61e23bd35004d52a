/*
 * Routes taps on shop-management tiles to their screens. Most tiles first need the shop's device
 * counts to show at least one device, and some also check the project type or account role. A tile
 * that passes posts a sticky EventBus message carrying the current shop bean and then pushes the
 * matching fragment onto the host OtherStacksActivity. Because the message is posted before the
 * push, it is already stored as a sticky event when the new fragment is created. A few tiles open
 * a dialog or call back into the fragment instead.
 */
package fenbevel.minmode;

import android.text.TextUtils;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.AddDeviceFragment;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.NewAddDeviceFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApFlashFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeNetListFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeRoamingOptimizeSmartFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiStartFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.NewDeviceManageFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.NewImportDevFragment;
import com.h3c.oasis.other.activity.fragment.region_code.TimeZoneFragment;
import com.h3c.oasis.other.activity.fragment.region_code.bean.TimeZoneMessage;
import com.h3c.oasis.other.activity.fragment.report.DeliverReportFragment;
import com.h3c.oasis.other.activity.fragment.report.message.DeliverReportMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ClickOptimizeFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopDiagnosisFragment;
import com.h3c.oasis.other.activity.fragment.sw_operate.AntiLoopFragment;
import com.h3c.oasis.other.activity.fragment.sw_operate.DHCPSnoopingFragment;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi_config.APWiFiManageFragment;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiManageMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_manage.AddDeviceMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceManageMessage;
import com.h3c.oasis.other.domain.message.min_mode.AntiLoopMessage;
import com.h3c.oasis.other.domain.message.min_mode.AutomaticLogonMessage;
import com.h3c.oasis.other.domain.message.min_mode.DHCPSnoopingMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeNetMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeRoamingSmartMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiMessage;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.message.shop.ShopDiagnosisOrHealthDetailsMessage;
import com.h3c.oasis.other.domain.min_mode.SettingItem;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.ClickOptimizeLoading;
import com.h3c.oasis.other.utils.SPUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class ShopManageClickListener implements BaseAdapter.OtherClickListener {

    /**
     * Host fragment. Every branch reads the shop bean and the host activity through its static
     * accessors at click time, so each tap uses the shop state current at that moment.
     */
    public final MinModeShopManageFragment fragment;

    public ShopManageClickListener(MinModeShopManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOtherClickListener(int position, int subPos, Object extra) {
        SettingItem settingItem = (SettingItem) extra;
        // The adapter position is forwarded as the tile id, which handleItemClick compares against
        // drawable resource ids. The cast above throws ClassCastException if extra is not a
        // SettingItem.
        handleItemClick(position);
    }

    /**
     * resId identifies the tapped tile by its drawable resource. An id that matches none of the
     * branches below does nothing.
     */
    public void handleItemClick(int resId) {
        // The six tiles listed here skip the device-count check: add device, remote assistance,
        // deliver report, network handover, time zone and WiFi config. Every other tile is refused
        // with a not-found toast unless the shop reports devices.
        if (resId != R.mipmap.min_mode_add_device_img_new
                && resId != R.mipmap.remote_assistance_new
                && resId != R.mipmap.shop_manage_deliver_report_new
                && resId != R.mipmap.network_handover_new
                && resId != R.mipmap.ap_wifi_open_img
                && resId != R.mipmap.shop_tool_wifi_cfg) {
            DeviceTyepCountBean deviceTyepCountBean = MinModeShopManageFragment.getShopBean(fragment).getDeviceTyepCountBean();
            if (deviceTyepCountBean == null || ArrayUtil.isEmpty(deviceTyepCountBean.getRes())) {
                ToastUtil.showToastBottom(R.string.not_find_device);
                return;
            }
            Map<String, ArrayList<Integer>> deviceMap = deviceTyepCountBean.getRes();
            // The counts map must hold a "total" entry; any other keys are not looked at here.
            if (!deviceMap.containsKey("total")) {
                ToastUtil.showToastBottom(R.string.not_find_device);
                return;
            }
            ArrayList<Integer> countOfDeviceList = deviceMap.get("total");
            // The "total" list must have exactly two entries and a positive first entry. For
            // example, [0, 3] and [5] are rejected, while [2, 0] passes.
            if (countOfDeviceList == null || countOfDeviceList.size() != 2 || countOfDeviceList.get(0) <= 0) {
                ToastUtil.showToastBottom(R.string.not_find_device);
                return;
            }
        }
        // Device management: the message wraps the whole shop bean before NewDeviceManageFragment
        // is pushed.
        if (resId == R.mipmap.device_manage) {//设备管理
            DeviceManageMessage message = new DeviceManageMessage(MinModeShopManageFragment.getShopBean(fragment));
            EventBus.getDefault().postSticky(message);
            MinModeShopManageFragment.getHostActivity(fragment).nextFragment(NewDeviceManageFragment.class);
        } else if (resId == R.mipmap.shop_tool_wifi_cfg) {//WiFi配置
            // WiFi config builds an empty message and attaches the shop through a setter instead
            // of a constructor.
            APWiFiManageMessage message = new APWiFiManageMessage();
            message.setShopBean(MinModeShopManageFragment.getShopBean(fragment));
            EventBus.getDefault().postSticky(message);
            MinModeShopManageFragment.getHostActivity(fragment).nextFragment(APWiFiManageFragment.class);
        } else if (resId == R.mipmap.min_mode_add_device_img_new) {//添加设备
            // A trial project type of "1" only shows a toast. Nothing is posted and no screen is
            // opened.
            if (MinModeShopManageFragment.getShopBean(fragment).getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else {
                // The message is posted with the flag 1 before the screen is chosen. isEnOrOEM
                // selects AddDeviceFragment; otherwise NewAddDeviceFragment is used.
                EventBus.getDefault().postSticky(new AddDeviceMessage(MinModeShopManageFragment.getShopBean(fragment), 1));
                if (CommonConstants.isEnOrOEM()) {
                    MinModeShopManageFragment.getHostActivity(fragment).nextFragment(AddDeviceFragment.class);
                }else
                MinModeShopManageFragment.getHostActivity(fragment).nextFragment(NewAddDeviceFragment.class);
            }
        } else if (resId == R.mipmap.min_mode_all_restart_img_new
                || resId == R.mipmap.min_mode_all_upgrade_img_new
                || resId == R.mipmap.min_mode_manage_psw_img_new
                || resId == R.mipmap.min_mode_reset_factory_img_new
                || resId == R.mipmap.min_mode_visitor_wifi_new
                || resId == R.mipmap.min_mode_iptv_new) {
            // Six tiles share one handler, and openRealTopo gets resId so it can tell which of
            // them was tapped.
            MinModeShopManageFragment.openRealTopo(fragment, resId);
        } else if (resId == R.mipmap.min_mode_automatic_logon_img) {//自动登录
            // Automatic logon has the same trial-project gate and leads to NewImportDevFragment.
            if (MinModeShopManageFragment.getShopBean(fragment).getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else {
                EventBus.getDefault().postSticky(new AutomaticLogonMessage(MinModeShopManageFragment.getShopBean(fragment)));
                MinModeShopManageFragment.getHostActivity(fragment).nextFragment(NewImportDevFragment.class);
            }
        } else if (resId == R.mipmap.min_mode_scan_qr_connect_wifi_new) {
            // The scan-QR WiFi screen is opened with the flag false in its message.
            EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiMessage(MinModeShopManageFragment.getShopBean(fragment), false));
            MinModeShopManageFragment.getHostActivity(fragment).nextFragment(MinModeScanQRConnectWiFiStartFragment.class);
        } else if (resId == R.mipmap.oasis_roaming_tuning_img) {//漫游优化
            EventBus.getDefault().postSticky(new MinModeRoamingSmartMessage(MinModeShopManageFragment.getShopBean(fragment)));
            MinModeShopManageFragment.getHostActivity(fragment).nextFragment(MinModeRoamingOptimizeSmartFragment.class);
        } else if (resId == R.mipmap.channel_optimization_img) {//一键优化
            if (MinModeShopManageFragment.getShopBean(fragment).getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else {
                // Per-shop click-optimize records are kept in the "click_optimize" preferences
                // store, keyed by the shop id turned into a string through concatenation.
                SPUtils spUtils = new SPUtils(OasisConstruct.getContext(), "click_optimize");
                ClickOptimizeLoading data = spUtils.getData(MinModeShopManageFragment.getShopBean(fragment).getShopId() + "", ClickOptimizeLoading.class);
                // If a stored record has a non-empty shop id and status 1, it is overwritten with
                // a default ClickOptimizeLoading before the screen opens. Records with any other
                // status are left as they are.
                if (data != null && !TextUtils.isEmpty(data.getShopId()) && data.getStatus() == 1) {
                    spUtils.setData(MinModeShopManageFragment.getShopBean(fragment).getShopId() + "", new ClickOptimizeLoading());
                }
                // The message is built with true, and the same kind of message is used by the
                // second click-optimize tile.
                FactoryDefaultMessage message = new FactoryDefaultMessage(MinModeShopManageFragment.getShopBean(fragment), true);
                EventBus.getDefault().postSticky(message);
                MinModeShopManageFragment.getHostActivity(fragment).nextFragment(ClickOptimizeFragment.class);
            }
        } else if (resId == R.mipmap.shop_manage_deliver_report_new) {//交付报告
            // The visitor check comes first, so a visitor gets the register prompt rather than the
            // sub-account toast. Only a master account reaches the report screen.
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            } else if (!UserManager.isMasterAccount()) {
                ToastUtil.showToastBottom(R.string.currently_a_sub_account);
            } else {
                EventBus.getDefault().postSticky(new DeliverReportMessage(MinModeShopManageFragment.getShopBean(fragment)));
                MinModeShopManageFragment.getHostActivity(fragment).nextFragment(DeliverReportFragment.class);
            }
        } else if (resId == R.mipmap.min_mode_shop_manager_operation_shop_diagnosis) {
            EventBus.getDefault().postSticky(new ShopDiagnosisOrHealthDetailsMessage(MinModeShopManageFragment.getShopBean(fragment)));
            MinModeShopManageFragment.getHostActivity(fragment).nextFragment(ShopDiagnosisFragment.class);
        } else if (resId == R.mipmap.min_mode_shop_manager_operation_click_optimize) {//一键优化
            // This second click-optimize tile has the same trial gate but never resets the cached
            // loading record.
            if (MinModeShopManageFragment.getShopBean(fragment).getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else {
                FactoryDefaultMessage message = new FactoryDefaultMessage(MinModeShopManageFragment.getShopBean(fragment), true);
                EventBus.getDefault().postSticky(message);
                MinModeShopManageFragment.getHostActivity(fragment).nextFragment(ClickOptimizeFragment.class);
            }
        } else if (resId == R.mipmap.network_handover_new) {//网络交接
            // The checks run in order: private-domain server, visitor, managed tenant, then
            // sub-account. The first match shows its toast, and only a master account reaches
            // showNetworkHandoverDialog.
            if (CommonConstants.isPrivateDomain()) {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
            } else if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            } else if (UserManager.isManageTenant()) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
            } else if (!UserManager.isMasterAccount()) {
                ToastUtil.showToastBottom(R.string.currently_a_sub_account);
            } else {
                MinModeShopManageFragment.showNetworkHandoverDialog(fragment);
            }
        } else if (resId == R.mipmap.remote_assistance_new) {//远程协助
            // Remote assistance is refused for trial-type "1" projects first, then for
            // sub-accounts.
            if (MinModeShopManageFragment.getShopBean(fragment).getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else if (!UserManager.isMasterAccount()) {
                ToastUtil.showToastBottom(R.string.currently_a_sub_account);
            } else {
                // The dialog cannot be dismissed by back or by an outside touch. Confirming shows
                // the fragment's loading view and then requests a temporary user, with
                // TempUserLoginObserver wrapping this listener so the result can come back through
                // it.
                NewNoticeDialog remoteAssistanceDialog = NewNoticeDialog.getInstance(MinModeShopManageFragment.getHostActivity(fragment)).setTitle(R.string.temporary_authorization).setCancelable(false).setCanceledOnTouchOutside(false).setMessage(R.string.temporary_authorization_ps).setCancelView(R.string.oasis_app_cancel, null).setSureView(R.string.oasis_app_sure, v -> {
                    // 调用获取登录token接口
                    MinModeShopManageFragment.showLoadingViewStatic(fragment);
                    EngineeringMethods.getTmpUser(new TempUserLoginObserver(this));
                });
                remoteAssistanceDialog.show();
                // The timer starts only after show(). It is given 3 and two labels for the confirm
                // button.
                remoteAssistanceDialog.startTimer(3, R.string.oasis_app_sure_s, R.string.oasis_app_sure);
            }
        } else if (resId == R.mipmap.min_mode_ap_flash_indictor_new) {//AP闪灯
            // AP flash indicator: the shop-bean message is posted and then MinModeApFlashFragment
            // is pushed.
            EventBus.getDefault().postSticky(new MinModeApFlashMessage(MinModeShopManageFragment.getShopBean(fragment)));
            MinModeShopManageFragment.getHostActivity(fragment).nextFragment(MinModeApFlashFragment.class);
        } else if (resId == R.mipmap.wireless_add_img || resId == R.mipmap.wired_add_img) {//新增网络
            MinModeNetMessage message = new MinModeNetMessage();
            message.setShopBean(MinModeShopManageFragment.getShopBean(fragment));
            // The two add-network tiles share MinModeNetListFragment. The network type carries the
            // id of the wireless or wired recycler view, depending on which tile was tapped.
            message.setNetworkType(resId == R.mipmap.wireless_add_img ?
                    R.id.wireless_recycler_view : R.id.wired_recycler_view);
            EventBus.getDefault().postSticky(message);
            MinModeShopManageFragment.getHostActivity(fragment).nextFragment(MinModeNetListFragment.class);
        } else if (resId == R.mipmap.anti_loop_layout) {//防环路功能
            // Anti-loop: posts AntiLoopMessage for the shop and then pushes AntiLoopFragment.
            EventBus.getDefault().postSticky(new AntiLoopMessage(MinModeShopManageFragment.getShopBean(fragment)));
            MinModeShopManageFragment.getHostActivity(fragment).nextFragment(AntiLoopFragment.class);
        } else if (resId == R.mipmap.dhcp_snooping_layout) {//DHCP Snooping功能
            // DHCP snooping: posts DHCPSnoopingMessage for the shop and then pushes
            // DHCPSnoopingFragment.
            EventBus.getDefault().postSticky(new DHCPSnoopingMessage(MinModeShopManageFragment.getShopBean(fragment)));
            MinModeShopManageFragment.getHostActivity(fragment).nextFragment(DHCPSnoopingFragment.class);
        } else if (resId == R.mipmap.ap_wifi_open_img) {//AP 时区设置
            // Time zone is exempt from the device check above, so it opens even for a shop with no
            // devices.
            EventBus.getDefault().postSticky(new TimeZoneMessage(MinModeShopManageFragment.getShopBean(fragment)));
            MinModeShopManageFragment.getHostActivity(fragment).nextFragment(TimeZoneFragment.class);
        }

    }

}
