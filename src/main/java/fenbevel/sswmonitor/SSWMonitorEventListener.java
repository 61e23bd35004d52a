/*
 * Handles list events from the switch monitor screen for interface items. A tap on an interface
 * hands the device and interface to the port settings screen through a sticky EventBus message and
 * opens it. A PoE restart request asks for confirmation, then shows a loading view and calls the
 * presenter. Both paths stop with an offline toast when the device status isn't 1, and both ignore
 * the type argument and any object that isn't an InterfaceManageBean.
 */
package fenbevel.sswmonitor;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.impl.SSWMonitorFragment;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.impl.SSWPortConfigFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorBase;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigMessage;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe：设备监测中的其他点击事件处理
 */

public final class SSWMonitorEventListener implements AdapterMinModeDeviceMonitorBase.OnOtherEventListener {
    public final SSWMonitorFragment fragment;

    public SSWMonitorEventListener(SSWMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int type, Object object) {
        if (object instanceof InterfaceManageBean) { //端口设置
            // The status is read before anything is posted or opened, so nothing changes when the
            // check fails.
            if (SSWMonitorFragment.getDevice(fragment).getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.oasis_device_status_offline);
                return;
            }
            InterfaceManageBean manageBean = (InterfaceManageBean) object;
            // EventBus holds a sticky post and delivers it to subscribers that register
            // afterwards, so a subscriber on the screen opened on the next line can still get it.
            EventBus.getDefault().postSticky(new InterfaceConfigMessage(SSWMonitorFragment.getDevice(fragment), manageBean));
            ((OtherStacksActivity) SSWMonitorFragment.getFragmentActivity(fragment)).nextFragment(SSWPortConfigFragment.class);
        }
    }

    @Override
    public void onRestartPoeEvent(int type, Object object) {
        if (object instanceof InterfaceManageBean) { //端口重启
            InterfaceManageBean manageBean = (InterfaceManageBean) object;
            if (SSWMonitorFragment.getDevice(fragment).getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.oasis_device_status_offline);
                return;
            }
            //显示端口重启确认框
            ViewUtil.showNoticeDialog(SSWMonitorFragment.getParentActivity(fragment),
                    fragment.getString(R.string.interface_manage_dialog_if_restart_poe), true,
                    v -> { //确定操作
                        // This runs only when the dialog is confirmed; the flag and loading view
                        // are set before the request is sent.
                        fragment.operating = true;
                        fragment.showLoadingView(R.string.interface_manage_loading_poe_restart);
                        PoePortsBean poePortsBean = manageBean.getPoePortsBean();
                        ((ISSWMonitorFragmentPresenter) SSWMonitorFragment.getBasePresenter(fragment)).restartPoePorts(
                                fragment.device.getShopId(), fragment.device.getDevSn(),
                                poePortsBean.getPseId(), poePortsBean.getIfIndex());
                    });
        }
    }
}
