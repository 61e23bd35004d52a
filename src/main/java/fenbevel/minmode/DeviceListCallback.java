/*
 * Receives the BOM model list and turns the fragment's devices into RetrieveDevBean rows. Each row
 * is sorted and then shown in the device adapter. Success and failure both reach processDevices,
 * and failure passes null, so the list is always shown, with or without model data.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeQuickNetDeviceListFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.min_mode.RetrieveDevBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceListCallback extends MinModeCallback {

    public final MinModeQuickNetDeviceListFragment fragment;

    public DeviceListCallback(MinModeQuickNetDeviceListFragment fragment) {
        super("");
        this.fragment = fragment;
    }

    /**
     * Each device always gets a bean. The model lookup runs only when the serial has at least 10
     * characters and bomModelList is not empty. The BOM is characters 2 to 9 of the serial; for
     * example, serial "AB12345678XY" gives "12345678". The first model whose BOM matches, ignoring
     * case, sets the device type and the bean's model. Devices with no match keep both unset.
     */
    public final void processDevices(List<BomModelBean> bomModelList) {
        List<RetrieveDevBean> beans = new ArrayList<>();
        for (XiaobeiOpeningDevice xiaobeiOpeningDevice : MinModeQuickNetDeviceListFragment.getDevices(fragment)) {
            RetrieveDevBean bean = new RetrieveDevBean();
            String sn = xiaobeiOpeningDevice.getDevSn();
            beans.add(bean);
            bean.setDevice(xiaobeiOpeningDevice);
            if (sn != null && sn.length() >= 10 && !ArrayUtil.isEmpty(bomModelList)) {
                String bom = xiaobeiOpeningDevice.getDevSn().substring(2, 10);
                for (BomModelBean model : bomModelList) {
                    if (bom.equalsIgnoreCase(model.getBom())) {
                        xiaobeiOpeningDevice.setDevType(model.getDevType());
                        bean.setDevModel(model.getDevModel());
                        break;
                    }
                }
            }
        }
        // Ordering comes from RetrieveDevBean's own compareTo.
        Collections.sort(beans);
        OtherStacksActivity owner = MinModeQuickNetDeviceListFragment.getStacksActivity(fragment);
        // The adapter is updated through runOnUiThread, so the view is changed on the main thread.
        // This needs the host to be an OtherStacksActivity, or the cast throws.
        owner.runOnUiThread(() -> fragment.deviceAdapter.setBeanList(beans));

    }

    @Override
    public final void onSuccess(Object response) {
        //noinspection unchecked
        List<BomModelBean> bomModelList = (List<BomModelBean>) response;
        processDevices(bomModelList);
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        processDevices(null);
    }
}
