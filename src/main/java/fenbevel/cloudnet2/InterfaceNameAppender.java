/*
 * Appends the bean's interface name and a suffix to the caller's builder, returning the builder's
 * whole text.
 */
package fenbevel.cloudnet2;

import com.h3c.oasis.other.domain.ble.DeviceInterfaceBean;

public final class InterfaceNameAppender {

    public static String appendInterfaceName(DeviceInterfaceBean bean, StringBuilder builder, String suffix) {
        return builder.append(bean.getInterfaceName()).append(suffix).toString();
    }
}
