/*
 * View callbacks for the cable-check screen. Every request ends in either its Success method,
 * which carries the result, or its Failure method, which carries an error code and message.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.min_mode.CableInfoBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;

import java.util.List;

public interface ICableCheckFragmentView extends IBaseView {

    void getCableInfoSuccess(List<CableInfoBean> beans);

    void getCableInfoFailure(int errorCode, String message);

    void requestCheckCableSuccess();

    void requestCheckCableFailure(int errorCode, String message);

    void getSwitchPortPanelSuccess(SwitchPanelBean panelBean);

    void getSwitchPortPanelFailure(int errorCode, String message);
}
