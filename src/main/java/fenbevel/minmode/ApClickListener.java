/*
 * Opens a device monitor page when a gateway row in the device monitor list is tapped. Each
 * handler builds a DeviceBean from the gateway's serial and type and looks up the page class for
 * that type. It then posts a sticky message carrying the device, the fragment's shop info and the
 * serial, and pushes the page. clickAc and clickSw differ only in which fragment accessor supplies
 * the hosting activity. A sticky event is kept by EventBus and delivered to subscribers that
 * register later, so a page created after the post can still receive it.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorAp;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.response.shop_manage.GatewayBean;

import org.greenrobot.eventbus.EventBus;

public final class ApClickListener implements AdapterMinModeDeviceMonitorAp.OnClick {
    public final MinModeDeviceMonitorFragment fragment;

    public ApClickListener(MinModeDeviceMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void clickAc(GatewayBean gateway) {

        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDevSn(gateway.getDevSN());

        deviceBean.setCustomType(gateway.getType());
        // If the type has no matching class, the tap is ignored before anything is posted, so no
        // sticky message is left behind without a page to read it.
        Class devMntClass = DeviceUtil.getDevMntClass(deviceBean.getDeviceCustomType());
        if (devMntClass == null) {
            return;
        }

        MinModeDeviceMonitorMessage message = new MinModeDeviceMonitorMessage();
        message.setDeviceBean(deviceBean);
        message.setShopInfoBean(MinModeDeviceMonitorFragment.getShopInfo(fragment));
        message.setSn(gateway.getDevSN());

        // Posted before nextFragment, so the message is already stored when the new page
        // registers.
        EventBus.getDefault().postSticky(message);
        MinModeDeviceMonitorFragment.getStackActivityForTopo(fragment).nextFragment(devMntClass);
    }

    @Override
    public final void clickSw(GatewayBean gateway) {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDevSn(gateway.getDevSN());

        deviceBean.setCustomType(gateway.getType());
        // Same lookup as clickAc; an unknown type stops here before any message is posted.
        Class devMntClass = DeviceUtil.getDevMntClass(deviceBean.getDeviceCustomType());
        if (devMntClass == null) {
            return;
        }
        MinModeDeviceMonitorMessage message = new MinModeDeviceMonitorMessage();
        message.setDeviceBean(deviceBean);
        message.setShopInfoBean(MinModeDeviceMonitorFragment.getShopInfo(fragment));
        message.setSn(gateway.getDevSN());

        // Posted before the page is pushed, as in clickAc.
        EventBus.getDefault().postSticky(message);
        MinModeDeviceMonitorFragment.getStackActivityForPort(fragment).nextFragment(devMntClass);
    }
}
