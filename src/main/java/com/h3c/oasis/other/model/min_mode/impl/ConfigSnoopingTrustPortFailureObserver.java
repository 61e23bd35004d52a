/*
 * Turns the network check that follows a failed configSnoopingTrustPort call into one of three
 * caller notifications.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.other.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

class ConfigSnoopingTrustPortFailureObserver extends OasisObserver{

  private final ConfigSnoopingTrustPortCallback owner;
  private final IOException exception;

  public ConfigSnoopingTrustPortFailureObserver(ConfigSnoopingTrustPortCallback owner, IOException e) {
    this.owner = owner;
    this.exception = e;
  }

  @Override
  public final void onNext(Object o) {
    // The cast needs a non-null Boolean. true reports the request-failure text; otherwise a
    // SocketTimeoutException means timeout and any other exception means network error.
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
