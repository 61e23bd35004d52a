/*
 * Marker view type for the device-manage screen; it adds nothing to IBaseView.
 */
package com.h3c.oasis.other.activity.fragment.device_manage;

import com.h3c.oasis.base.view.IBaseView;

public interface IDeviceManageFragmentView extends IBaseView {
}
