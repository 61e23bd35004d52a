/*
 * Handles two row events from the switch port list. Both events are refused with a toast when the
 * current shop's trail project type is "1". A row click on an InterfaceManageBean posts a sticky
 * InterfaceConfigMessage with the device and port, then pushes MinModePortConfigFragment. A PoE
 * restart event also needs the device status to be 1. It then asks for confirmation and, on
 * confirm, marks the fragment as operating and calls the presenter's restartPoePorts.
 */
package fenbevel.switchmonitor;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModePortConfigFragment;
import com.h3c.oasis.other.activity.fragment.monitor_sw.SWMonitorFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorBase;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigMessage;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.presenter.monitor_sw.ISWMonitorFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Listener for port list row click and PoE restart events.
 */
public final class PortEventListener implements AdapterMinModeDeviceMonitorBase.OnOtherEventListener {
    public final SWMonitorFragment fragment;

    public PortEventListener(SWMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int type, Object o) {
        // 判断是否为体验项目，是则禁用删除功能
        if (SWMonitorFragment.getShopInfo(fragment).getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        // Payloads that are not InterfaceManageBean are ignored without feedback.
        if (o instanceof InterfaceManageBean) { // 以太网口配置
            // The message is posted as sticky before navigating, so the port configuration
            // fragment still receives it when it subscribes after being created.
            EventBus.getDefault().postSticky(
                    new InterfaceConfigMessage(SWMonitorFragment.getDevice(fragment), (InterfaceManageBean) o));

            SWMonitorFragment.getHostActivity(fragment).nextFragment(MinModePortConfigFragment.class);
        }
    }

    @Override
    public void onRestartPoeEvent(int type, Object o) {
        // 判断是否为体验项目，是则禁用删除功能
        if (SWMonitorFragment.getShopInfo(fragment).getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        // Payloads of other types end the handler silently.
        if (o instanceof InterfaceManageBean) { //重启poe端口功能

            InterfaceManageBean portItem = (InterfaceManageBean) o;
            // Any status other than 1 is treated as offline, and the restart is refused before any
            // dialog is shown.
            if (SWMonitorFragment.getDevice(fragment).getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.oasis_device_status_offline);
                return;
            }

            // The lambda runs only when the user confirms, and portItem is captured so the
            // confirmed port is the one restarted.
            ViewUtil.showNoticeDialog(SWMonitorFragment.getStacksActivity(fragment),
                    fragment.getString(R.string.interface_manage_dialog_if_restart_poe),
                    true,
                    v -> {
                        // The operating flag and the loading view are set before the request is
                        // sent, so they are in place while the restart is pending.
                        fragment.operating = true;
                        fragment.showLoadingView(R.string.interface_manage_loading_poe_restart);
                        // The PoE identifiers pseId and ifIndex come from the port's PoePortsBean,
                        // while shop ID and device SN come from the fragment's device field.
                        PoePortsBean poePortsBean = portItem.getPoePortsBean();
                        SWMonitorFragment.getBasePresenter(fragment)
                                .restartPoePorts(fragment.device.getShopId(),
                                        fragment.device.getDevSn(),
                                        poePortsBean.getPseId(),
                                        poePortsBean.getIfIndex());
                    });
        }
    }
}
