/*
 * Lowercase vendor names, matched against the lowercased Build.MANUFACTURER in
 * ImageUtils.saveVideo to choose the camera directory for copied videos.
 */
package com.h3c.oasis.other.utils.wuwei;

/**
 * 厂商列表
 */
@SuppressWarnings("unused")
interface ManufacturerList {
    String AMIGO = "amigo";
    String HUAWEI = "huawei";
    String LENOVO = "lenovo";
    String LETV = "letv";
    String LG = "lg";
    String MEIZU = "meizu";
    String OPPO = "oppo";
    String SAMSUNG = "samsung";
    String SONY = "sony";
    String VIVO = "vivo";
    String XIAOMI = "xiaomi";
    String YULONG = "yulong";
    String ZTE = "zte";
}
