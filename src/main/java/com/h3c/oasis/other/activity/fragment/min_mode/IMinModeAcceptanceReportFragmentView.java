/*
 * Callbacks for reading and writing an enable switch. A read returns a BoolIntBean, a write
 * succeeds with no payload, and both failures give an int code and message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.view.IBaseView;

public interface IMinModeAcceptanceReportFragmentView extends IBaseView {
    void setEnableSwitchSuccess();

    void setEnableSwitchFailure(int code,String message);

    void getEnableSwitchSuccess(BoolIntBean responseData);

    void getEnableSwitchFailure(int code,String message);
}
