/*
 * Logs whether the request that starts device discovery got a response or failed; nothing is
 * passed back to any caller.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

final class DiscoverDeviceCallback extends OkHttpCallback {
    @Override
    public void onRequestResponse(Call call, Response response) {
        LogUtil.e("开启自动发现接口请求成功");
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.e("开启自动发现接口请求失败");
    }
}
