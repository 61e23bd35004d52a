package com.h3c.oasis.other.activity.fragment.ble_new;

/**
 * <p>内容描述：接收数据监听器</p>
 *
 */
public interface RecieveDataCallback {
    /**
     * 接收到数据
     *
     * @param data 数据
     */
    void onRecieveData(String data);

    /**
     * 连接成功
     */
    void onConnectSuccess();

    /**
     * 连接失败
     *
     * @param errorCode 错误码
     */
    void onConnectFailure(int errorCode);
}
