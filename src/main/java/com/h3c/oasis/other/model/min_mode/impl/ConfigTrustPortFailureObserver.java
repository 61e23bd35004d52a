/*
 * Chooses which failure to report after a failed configTrustPort call, once the network
 * availability check emits its result.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.other.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

class ConfigTrustPortFailureObserver extends OasisObserver{

  private final ConfigTrustPortCallback owner;
  private final IOException exception;

  public ConfigTrustPortFailureObserver(ConfigTrustPortCallback owner, IOException e) {
    this.owner = owner;
    this.exception = e;
  }

  @Override
  public final void onNext(Object o) {
    // o must be a non-null Boolean. true yields the generic request-failure text; false splits on
    // the original exception into a timeout or a network error.
    if ((Boolean) o) {
      owner.callback.onFailure(
          owner.model.getResString(R.string.oasis_request_failure));
    } else {
      if (exception instanceof SocketTimeoutException) {
        owner.callback.onRequestTimeOut();
      } else {
        owner.callback.onNetworkError();
      }
    }
  }
}
