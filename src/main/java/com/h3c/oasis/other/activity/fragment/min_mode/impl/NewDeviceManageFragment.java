/*
 * Device management of a min-mode project, opened from the project hub's device-management tile.
 * It is the project device list of DeviceManageFragment under the name the hub opens: the launch
 * parameters come from the same sticky DeviceManageMessage.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.other.activity.fragment.device_manage.impl.DeviceManageFragment;

public class NewDeviceManageFragment extends DeviceManageFragment {
}
