/*
 * Device management of a min-mode project, opened from the project hub's device-management tile.
 * It is the shop device list of DeviceListFragment (status and type tabs) under the name the hub
 * opens: the launch parameters come from the same sticky DeviceManageMessage.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.other.activity.fragment.device_manage.impl.DeviceListFragment;

public class NewDeviceManageFragment extends DeviceListFragment {
}
