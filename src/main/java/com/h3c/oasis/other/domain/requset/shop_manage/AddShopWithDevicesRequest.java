/*
 * Request body that creates a project (shop) together with its devices: the shop fields of
 * AddShopRequest (name, region, scenario, industry, address and position, phone, description),
 * the device list and whether the devices open the network automatically.
 */
package com.h3c.oasis.other.domain.requset.shop_manage;

import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDeviceRequest;

import java.util.ArrayList;

public class AddShopWithDevicesRequest extends AddShopRequest {

    private boolean autonet;
    private ArrayList<XiaobeiOpeningDeviceRequest> devices;

    public boolean isAutonet() {
        return autonet;
    }

    public void setAutonet(boolean autonet) {
        this.autonet = autonet;
    }

    public ArrayList<XiaobeiOpeningDeviceRequest> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<XiaobeiOpeningDeviceRequest> devices) {
        this.devices = devices;
    }
}
