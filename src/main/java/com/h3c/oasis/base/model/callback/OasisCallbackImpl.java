/*
 * Adapter in which every OasisCallback method is empty, so a caller can subclass it and override
 * only the events it needs.
 */
package com.h3c.oasis.base.model.callback;

public class OasisCallbackImpl<H> implements OasisCallback<H> {

    /**
     * Any event that is not overridden is silently dropped, including failures.
     */
    @Override
    public void onSuccess(H result) {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onRequestTimeOut() {

    }

    @Override
    public void onCookieInvalid() {

    }

    @Override
    public void onAnalyticDataError() {

    }

    @Override
    public void onGetDataError() {

    }

    @Override
    public void onLackLicense(int license) {

    }

    @Override
    public void onPermissionDeny() {

    }

    @Override
    public void onBackLoginSuccess() {

    }
}
