/*
 * Callbacks for an old-version model and SN query, answered with a StrStrBean, and a TM device
 * login, answered with a TextHolder; the login failure gives a status instead of an error code.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.view.IBaseView;

import fenbevel.data.TextHolder;

public interface IRFLinkWiFiTipFragmentView extends IBaseView {

    void requestOldVersionModelSNSuccess(StrStrBean result);

    void requestOldVersionModelSNFailure(int errorCode, @Nullable String errorMsg);

    void requestLoginTMDeviceSuccess(TextHolder result);

    void requestLoginTMDeviceFailure(int status, @Nullable String errorMsg);

}
