/*
 * Same query and login callbacks as the link tip view, plus a project info request whose success
 * delivers a TextPair. As there, the login failure passes a status rather than an error code, with
 * a nullable message.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.view.IBaseView;

import fenbevel.data.TextHolder;
import fenbevel.data.TextPair;

public interface IRFLoginWiFiFragmentView extends IBaseView {

    void getProjectInfoSuccess(TextPair textPair);

    void getProjectInfoFailure(int errorCode, @Nullable String errorMsg);

    void requestOldVersionModelSNSuccess(StrStrBean result);

    void requestOldVersionModelSNFailure(int errorCode, @Nullable String errorMsg);

    void requestLoginTMDeviceSuccess(TextHolder result);

    void requestLoginTMDeviceFailure(int status, @Nullable String errorMsg);

}
