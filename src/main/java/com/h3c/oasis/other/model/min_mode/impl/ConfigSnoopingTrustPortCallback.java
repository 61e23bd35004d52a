/*
 * Handles the reply to configSnoopingTrustPort. The response body goes to the caller as a string,
 * and a transport failure is classified by a network availability check first.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class ConfigSnoopingTrustPortCallback extends OkHttpCallback {

  /**
   * Left package-private because ConfigSnoopingTrustPortFailureObserver reads both fields.
   */
  final DHCPSnoopingSettingFragmentModel model;
  final OasisCallback callback;

  public ConfigSnoopingTrustPortCallback(DHCPSnoopingSettingFragmentModel model,
      OasisCallback callback) {
    this.model = model;
    this.callback = callback;
  }

  @Override
  public final void onRequestResponse(Call call, Response response) {
    try {
      String result = getResponseResult(response);
      callback.onSuccess(result);
    } catch (Exception e) {
      e.printStackTrace();
      callback.onFailure(model.getResString(R.string.oasis_data_error));
    }
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    // A cancelled call ends silently, without super.onFailure or a network check.
    if (call.isCanceled()) {
      return;
    }
    super.onFailure(call, e);

    NetworkUtil.checkNetworkIsAvailable(new ConfigSnoopingTrustPortFailureObserver(this, e));

  }
}
