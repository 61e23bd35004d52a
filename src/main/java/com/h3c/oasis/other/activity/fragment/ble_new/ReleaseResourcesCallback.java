package com.h3c.oasis.other.activity.fragment.ble_new;

/**
 * <p>内容描述：释放资源监听器</p>
 *
 */
public interface ReleaseResourcesCallback {
    /**
     * 蓝牙不可用
     */
    void onBleUnavailable();

    /**
     * 应用后台运行
     */
    void onAppRunBackstage();
}
