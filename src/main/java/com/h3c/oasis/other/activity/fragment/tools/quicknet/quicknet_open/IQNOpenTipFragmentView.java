/*
 * View callbacks that the presenter reports back through. Each request has a pair of methods: a
 * Success method that takes its result and a Failure method that takes an error code and a
 * message. The requests cover a TM device login, fetching project info as a TextPair, and
 * old-version checks for the model serial, web login and whether a configuration exists.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.view.IBaseView;

import fenbevel.data.TextHolder;
import fenbevel.data.TextPair;

public interface IQNOpenTipFragmentView extends IBaseView {

    void requestLoginTMDeviceSuccess(TextHolder textHolder);
    void requestLoginTMDeviceFailure(int code, final String msg);
    void getProjectInfoSuccess(TextPair textPair);
    void getProjectInfoFailure(int code, final String msg);
    void requestOldVersionModelSNSuccess(StrStrBean deviceSN);
    void requestOldVersionModelSNFailure(int code, final String msg);
    void requestOldVersionWebLoginSuccess(final boolean isSuccess);
    void requestOldVersionWebLoginFailure(int code, final String msg);
    void requestOldVersionHasConfigSuccess(final boolean hasConfig);
    void requestOldVersionHasConfigFailure(int code, final String msg);
}
