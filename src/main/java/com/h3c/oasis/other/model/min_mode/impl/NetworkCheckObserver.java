/*
 * Chooses the failure report for a failed configuration request from the result of a network
 * availability check and the kind of exception kept from the failed call.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.other.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

class NetworkCheckObserver extends OasisObserver<Boolean> {
    private final TransConfigCallback parent;
    private final IOException e;

    public NetworkCheckObserver(TransConfigCallback parent, IOException e) {
        this.parent = parent;
        this.e = e;
    }

    @Override
    public void onNext(Boolean value) {
        // If the network is up, the request itself failed, so a generic request-failure message is
        // sent. If it is down, a SocketTimeoutException maps to onRequestTimeOut and anything else
        // to onNetworkError.
        if(value) {
            parent.callback.onFailure(parent.model.getResString(R.string.oasis_request_failure));
        } else {
            if(e instanceof SocketTimeoutException) {
                parent.callback.onRequestTimeOut();
            } else {
                parent.callback.onNetworkError();
            }

        }
    }
}
