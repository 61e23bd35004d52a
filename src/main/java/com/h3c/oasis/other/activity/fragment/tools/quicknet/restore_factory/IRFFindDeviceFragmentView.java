/*
 * Callbacks for a collect request and a status check; the status check's success carries an int
 * status and a collect flag, and failures carry a code and nullable message.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.view.IBaseView;

public interface IRFFindDeviceFragmentView extends IBaseView {

    void requestCollectDevSuccess();

    void requestCollectDevFailure(int errorCode, @Nullable String errorMsg);

    void timerCollectDevStatusSuccess(int status, boolean isCollect);

    void timerCollectDevStatusFailure(int errorCode, @Nullable String errorMsg);

}
