/*
 * Turns the result of a network check during one login step into a LoginFlow.notifyFailure call
 * for that flow and step.
 */
package com.h3c.oasis.other.listener.login;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.other.R;
import fenbevel.login2.LoginStep;

class NetworkCheckCallback extends OasisObserver {
    public final LoginFlow loginFlow;
    public final LoginStep loginStep;

    public NetworkCheckCallback(LoginFlow loginFlow, LoginStep loginStep) {
        super();
        this.loginFlow = loginFlow;
        this.loginStep = loginStep;
    }

    @Override
    public final void onNext(Object result) {
        // The result must be a non-null Boolean; true passes an empty id array, and false passes
        // only the network-error string id.
        if ((Boolean) result) {
            LoginFlow.notifyFailure(loginFlow, loginStep, new int[0]);
        } else {
            LoginFlow.notifyFailure(loginFlow, loginStep, new int[]{R.string.oasis_network_error});
        }
    }
}
