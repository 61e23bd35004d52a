// Stand-in for the Umeng push SDK (the push service is not rebuilt): the answer to a device registration.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
