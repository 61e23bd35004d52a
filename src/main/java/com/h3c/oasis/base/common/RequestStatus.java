/*
 * Integer result codes shared by request handling, plus a test that singles out network,
 * permission-denied and no-license results.
 */
package com.h3c.oasis.base.common;

public class RequestStatus {
    public final static int SUCCESS = 1;

    public final static int NO_DATA = -11;
    //请求失败
    public final static int FAILURE = 2;
    // 处理服务器返回的信息时发生错误
    public final static int HANDLE_DATA_ERROR = 3;
    // 网络故障
    public final static int NETWORK_ERROR = 4;
    //权限错误
    public final static int CODE_PERMISSION = 17;
    //权限错误 - 拒绝
    public final static int PERMISSION_DENY = 5;
    //未认证
    public final static int NO_LICENSE = 6;
    //服务端未实现
    public final static int NOT_SUPPORT = -21;

    public final static int CODE_LICENSE=18181;

    /**
     * 网络故障、权限拒绝和未认证属于特殊的错误码
     * @param code 错误码
     * @return 是否是特殊的错误码
     */
    public static boolean isSpecialErrorCode(int code) {
        // CODE_PERMISSION (17) and CODE_LICENSE (18181) are excluded, so only 4, 5 and 6 return
        // true.
        return code == NETWORK_ERROR || code == PERMISSION_DENY || code == NO_LICENSE;
    }
}
