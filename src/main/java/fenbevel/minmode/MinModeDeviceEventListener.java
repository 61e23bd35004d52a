/*
 * Forwards item events from the device monitor adapter to MinModeLocalDeviceMonitorFragment. Both
 * events act only when the item's data is a LocalInterFaceManageBean, and other data is ignored. A
 * PoE restart event asks the fragment to restart that interface. A plain click opens the port
 * detail page in the host MinModeActivity, using the device IP and credentials from
 * fragment.deviceBean.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorBase;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.LocalInterFaceManageBean;

public final class MinModeDeviceEventListener implements AdapterMinModeDeviceMonitorBase.OnOtherEventListener {
    public final MinModeLocalDeviceMonitorFragment fragment;

    public MinModeDeviceEventListener(
            MinModeLocalDeviceMonitorFragment
                    fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRestartPoeEvent(int position, Object data) {

        if (data instanceof LocalInterFaceManageBean) {
            fragment.restartInterface((LocalInterFaceManageBean) data);
        }
    }

    @Override
    public void onClick(int position, Object data) {
        if (data instanceof LocalInterFaceManageBean) {
            MinModeLocalDeviceMonitorFragment.getHostActivity(fragment).goH5(MinModeActivity.ConfigRoute.portsDetail.getUrl() + ((LocalInterFaceManageBean) data).getIfIndex(), fragment.deviceBean.getDevIp(),
                    fragment.deviceBean.getUserName(), fragment.deviceBean.getPassword());
        }
    }


}
