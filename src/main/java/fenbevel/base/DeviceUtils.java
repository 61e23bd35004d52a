/*
 * Static helpers for device replies: one returns the text after the last slash of an interface
 * name, the other reports whether a command-line response contains known error phrases.
 */
package fenbevel.base;

import com.h3c.oasis.other.domain.ble.DeviceInterfaceBean;

public class DeviceUtils {

    /**
     * 获取接口的最后一级名称
     */
    public static String getInterfaceSuffix(DeviceInterfaceBean iface) {
        String interfaceName = iface.getInterfaceName();
        String[] parts = interfaceName.split("/");
        if (parts.length > 1) {
            return parts[parts.length - 1];
        }
        // A name with no slash, or only a trailing slash such as "a/", splits into one part and
        // yields "0"; "x/1/3" yields "3".
        return "0";
    }

    /**
     * 是否是命令行错误
     */
    public static boolean isCommandError(String apiResponse) {
        return apiResponse.contains("Unrecognized command")
                || apiResponse.contains("Wrong parameter")
                || apiResponse.contains("Incomplete command");
    }
}
