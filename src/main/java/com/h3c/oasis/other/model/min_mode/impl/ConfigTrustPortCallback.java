/*
 * Handles the reply to configTrustPort. A readable response body goes to the caller as a string,
 * and a transport failure is classified by a network check before the caller is told.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class ConfigTrustPortCallback extends OkHttpCallback {

  /**
   * Package-private so ConfigTrustPortFailureObserver can reach the caller and the resource
   * strings.
   */
  final DHCPSnoopingSettingFragmentModel model;
  final OasisCallback callback;

  public ConfigTrustPortCallback(DHCPSnoopingSettingFragmentModel model,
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
    // A cancelled call reports nothing to the caller.
    if (call.isCanceled()) {
      return;
    }

    super.onFailure(call, e);

    NetworkUtil.checkNetworkIsAvailable(new ConfigTrustPortFailureObserver(this, e));

  }
}
