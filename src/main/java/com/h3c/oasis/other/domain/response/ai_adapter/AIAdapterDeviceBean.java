/*
 * One device line of a quick scheme: the device model (device_no), its type, how many are needed
 * and the network it belongs to (network_type 1 wired, 2 wireless, 3 monitoring, 4 export and
 * safety). Lists sort by network type, then by model, so devices of one network stand together.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;

public class AIAdapterDeviceBean implements Comparable<AIAdapterDeviceBean> {

    private String device_no;
    private String device_type;
    private int count;
    private int network_type;

    public String getDevice_no() {
        return device_no;
    }

    public int getCount() {
        return count;
    }

    public int getNetwork_type() {
        return network_type;
    }

    /** The device type as the server names it; "" when absent. */
    public String getDeviceTypeStr() {
        return device_type == null ? "" : device_type;
    }

    /** The name of the device's network, as listed in the quick scheme's network choice. */
    public String getNetworkTypeStr() {
        switch (network_type) {
            case 1:
                return CommonConstants.getString(R.string.ai_adapter_device_type_wired_network);
            case 2:
                return CommonConstants.getString(R.string.ai_adapter_device_type_wireless_network);
            case 3:
                return CommonConstants.getString(R.string.ai_adapter_device_type_monitoring_network);
            case 4:
                return CommonConstants.getString(R.string.ai_adapter_device_type_export_safety);
            default:
                return "";
        }
    }

    @Override
    public int compareTo(AIAdapterDeviceBean other) {
        if (network_type != other.network_type) {
            return Integer.compare(network_type, other.network_type);
        }
        String a = device_no == null ? "" : device_no;
        String b = other.device_no == null ? "" : other.device_no;
        return a.compareTo(b);
    }
}
