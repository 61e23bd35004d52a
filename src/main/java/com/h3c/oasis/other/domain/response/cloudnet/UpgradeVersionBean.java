/*
 * The version a cloud-net shop device can be upgraded to, in the DeviceVersion shape.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

import com.h3c.oasis.other.domain.DeviceVersion;

public class UpgradeVersionBean extends DeviceVersion {
}
