/*
 * Handles two row actions in the device monitor interface list: opening the port configuration
 * page and restarting PoE on a port. Both actions refuse, with a toast, when the shop's trail
 * project type is "1". Both also ignore rows that are not InterfaceManageBean. Opening posts a
 * sticky InterfaceConfigMessage with the device and the interface, then pushes
 * MinModePortConfigFragment. A restart also requires device status 1, and asks for confirmation
 * before it marks the fragment busy, shows a loading view and calls the presenter.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeDeviceMonitorFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModePortConfigFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorBase;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigMessage;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeDeviceMonitorFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

public final class DeviceMonitorOtherListener implements AdapterMinModeDeviceMonitorBase.OnOtherEventListener {
    public final MinModeDeviceMonitorFragment fragment;

    public DeviceMonitorOtherListener(MinModeDeviceMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(int position, Object object) {
        // The project-type check comes before the type check, so on a shop of type "1" every row
        // is blocked, whatever it holds.
        if (MinModeDeviceMonitorFragment.getShopInfo(fragment).getTrailProjectType()
                .equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        if ((object instanceof InterfaceManageBean) == false) {
            return;
        }

        // The sticky post comes before nextFragment, so the message is already stored when the
        // config page is created.
        EventBus.getDefault().postSticky(new InterfaceConfigMessage(
                MinModeDeviceMonitorFragment.getDeviceBean(fragment),
                (InterfaceManageBean) object));
        MinModeDeviceMonitorFragment.getStackActivityForWeb(fragment)
                .nextFragment(MinModePortConfigFragment.class);
    }

    @Override
    public final void onRestartPoeEvent(int position, Object object) {
        // Same project-type block as onClick, checked before anything else.
        if (MinModeDeviceMonitorFragment.getShopInfo(fragment).getTrailProjectType()
                .equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        if ((object instanceof InterfaceManageBean) == false) {
            return;
        }

        InterfaceManageBean interfaceManageBean = (InterfaceManageBean) object;
        // Any status other than 1 counts as offline and stops here, before any dialog appears.
        if (MinModeDeviceMonitorFragment.getDeviceBean(fragment).getStatus() != 1) {
            ToastUtil.showToastBottom(R.string.oasis_device_status_offline);
            return;
        }

        // The restart request is sent only inside the dialog callback, so nothing reaches the
        // presenter until that callback runs.
        ViewUtil.showNoticeDialog(
                MinModeDeviceMonitorFragment.getStackActivityForRegion(fragment),
                fragment.getString(R.string.interface_manage_dialog_if_restart_poe),
                true,
                v -> {
                    // Marks the fragment as busy and shows the restart loading message before the
                    // presenter call is made.
                    fragment.operating = true;
                    fragment.showLoadingView(R.string.interface_manage_loading_poe_restart);
                    // The port is identified by the PoE bean's PSE id and interface index. These
                    // are sent with the shop id and serial, which are read from the fragment's
                    // deviceBean field when the callback runs.
                    PoePortsBean poePortsBean = interfaceManageBean.getPoePortsBean();
                    ((IMinModeDeviceMonitorFragmentPresenter) MinModeDeviceMonitorFragment.getBasePresenter(fragment))
                            .restartPoePorts(
                                    fragment.deviceBean.getShopId(),
                                    fragment.deviceBean.getDevSn(),
                                    poePortsBean
                                            .getPseId(),
                                    poePortsBean
                                            .getIfIndex());
                });
    }
}
