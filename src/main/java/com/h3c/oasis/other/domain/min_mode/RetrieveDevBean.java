/*
 * Pairs a device object with a model string and an uploading flag, and orders beans by the
 * device's type rank from DeviceUtil.getDeviceOrder, then by serial.
 */
package com.h3c.oasis.other.domain.min_mode;

import android.text.TextUtils;

import com.h3c.oasis.other.domain.device.DeviceUtil;

public class RetrieveDevBean implements Comparable<RetrieveDevBean>{

    private boolean uploading;

    private String devModel;

    private XiaobeiOpeningDevice device;

    public String getDevModel() {
        return devModel;
    }

    public XiaobeiOpeningDevice getDevice() {
        return device;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevice(XiaobeiOpeningDevice device) {
        this.device = device;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }


    /**
     * Beans whose device type is empty sort after others, and lower getDeviceOrder ranks come
     * first; equal ranks fall back to serial order, with empty serials last. For example, ranks 2
     * and 5 give 2 - 5 = -3, so this bean sorts first.
     */
    @Override
    public int compareTo(RetrieveDevBean another) {

        String dt = device.getDevType();
        if (TextUtils.isEmpty(dt)) {
            return TextUtils.isEmpty(another.getDevice().getDevType()) ? 0 : 1;
        }
        String adt = another.getDevice().getDevType();
        if (TextUtils.isEmpty(adt)) {
            return -1;
        }

        int ods = DeviceUtil.getDeviceOrder(dt);
        int oads = DeviceUtil.getDeviceOrder(adt);

        if (ods == oads) {
            String sn = getDevice().getDevSn();
            String asn = another.getDevice().getDevSn();
            if (TextUtils.isEmpty(sn)) {
                return TextUtils.isEmpty(asn) ? 0 : 1;
            }
            if (TextUtils.isEmpty(asn)) {
                return -1;
            }

            // String.compareTo gives lexicographic order, so serial "A10" sorts before "A9".
            return sn.compareTo(asn);

        } else {
            return ods - oads;
        }

    }
}
