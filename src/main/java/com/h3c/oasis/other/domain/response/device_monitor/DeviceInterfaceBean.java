/*
 * Holds a device's interface list. Each DeviceInterface carries a name, an int type and an enable
 * flag, and prints as its name.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import java.util.List;

public class DeviceInterfaceBean {


    /**
     * The setter assigns this capitalized field without using this., which works because the
     * parameter differs in case.
     */
    private List<DeviceInterface> InterfaceList;

    public List<DeviceInterface> getInterfaceList() {
        return InterfaceList;
    }

    public void setInterfaceList(List<DeviceInterface> interfaceList) {
        InterfaceList = interfaceList;
    }


    public class DeviceInterface {

        private String interfaceName;
        private int interfaceType;
        private int isset;  // 1 是 0 否，是否启用配置

        public String getInterfaceName() {
            return interfaceName;
        }

        public int getInterfaceType() {
            return interfaceType;
        }

        public int getIsset() {
            return isset;
        }

        public void setInterfaceName(String interfaceName) {
            this.interfaceName = interfaceName;
        }

        public void setInterfaceType(int interfaceType) {
            this.interfaceType = interfaceType;
        }

        public void setIsset(int isset) {
            this.isset = isset;
        }

        /**
         * Returns an empty string when the name is null, so anything that renders the object as
         * text never shows the word null.
         */
        @Override
        public String toString() {
            return interfaceName == null ? "" : interfaceName;
        }
    }
}
