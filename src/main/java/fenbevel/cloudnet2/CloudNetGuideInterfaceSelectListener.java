/*
 * Handles confirmation in the interface-picker popup: it closes the popup, takes the wheel's
 * selected DeviceInterfaceBean and stores a copySelf() result as the WAN1 or WAN2 interface,
 * mirroring its name in the matching label. In dual-WAN mode it refuses a type 2 selection when
 * the other WAN already holds type 2.
 */
package fenbevel.cloudnet2;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl.CloudNetGuideFragmentNew;
import com.h3c.oasis.other.domain.ble.DeviceInterfaceBean;

/**
 * 接口选择弹窗的确认回调。
 * 双 WAN 时：selectedWanIndex==1 设置 wan1Interface，否则设置 wan2Interface；
 *   若另一 WAN 已选 4G 接口（类型 2）且本次也选 4G，则提示只能选一个 4G 接口。
 * 单 WAN 时：直接设置 wan1Interface。
 */
public final class CloudNetGuideInterfaceSelectListener implements View.OnClickListener {

    public final CloudNetGuideFragmentNew fragment;

    public CloudNetGuideInterfaceSelectListener(CloudNetGuideFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Dismissed first, so the popup closes even when the choice is later rejected.
        CloudNetGuideFragmentNew.getInterfacePopup(fragment).dismiss();
        // The wheel's items must be DeviceInterfaceBean, or this cast fails.
        DeviceInterfaceBean selectedInterface = (DeviceInterfaceBean) CloudNetGuideFragmentNew.getInterfaceWheel(fragment).getSelectedItem();
        if (CloudNetGuideFragmentNew.isDualWan(fragment)) {
            // Only index 1 targets WAN1; any other index, such as 2 or 0, targets WAN2.
            if (CloudNetGuideFragmentNew.getSelectedWanIndex(fragment) == 1) {
                // Example: WAN2 holds type 2 and the pick is type 2, so a toast shows and WAN1 and
                // its label stay unchanged.
                if (CloudNetGuideFragmentNew.getWan2Interface(fragment) != null && CloudNetGuideFragmentNew.getWan2Interface(fragment).getInterfaceType() == 2 && selectedInterface.getInterfaceType() == 2) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_only_select_one_4g_interface);
                    return;
                }
                CloudNetGuideFragmentNew.setWan1Interface(fragment, selectedInterface.copySelf());
                ViewUtil.setTextViewText(CloudNetGuideFragmentNew.getMultipleWan1Text(fragment), selectedInterface.getInterfaceName());
            } else {
                if (CloudNetGuideFragmentNew.getWan1Interface(fragment) != null && CloudNetGuideFragmentNew.getWan1Interface(fragment).getInterfaceType() == 2 && selectedInterface.getInterfaceType() == 2) {
                    ToastUtil.showToastBottom(R.string.cloud_net_guide_toast_only_select_one_4g_interface);
                    return;
                }
                CloudNetGuideFragmentNew.setWan2Interface(fragment, selectedInterface.copySelf());
                ViewUtil.setTextViewText(CloudNetGuideFragmentNew.getMultipleWan2Text(fragment), selectedInterface.getInterfaceName());
            }
        } else {
            // Single-WAN mode applies no type check.
            CloudNetGuideFragmentNew.setWan1Interface(fragment, selectedInterface.copySelf());
            ViewUtil.setTextViewText(CloudNetGuideFragmentNew.getSingleWanText(fragment), selectedInterface.getInterfaceName());
        }
    }
}
