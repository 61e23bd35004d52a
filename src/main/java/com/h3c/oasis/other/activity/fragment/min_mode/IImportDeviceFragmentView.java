/*
 * Declares callbacks for a two-stage device flow, discovering and then importing. Each stage has a
 * request callback carrying a String and a separate result callback. Discovery reports an int,
 * then a DiscoverDeviceBean list. Import reports an ImportDevResultBean. Every step has a failure
 * callback with a code and message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.domain.min_mode.ImportDevResultBean;

import java.util.List;

public interface IImportDeviceFragmentView extends IBaseView {
    void requestDiscoveringDeviceSuccess(String responseData);

    void requestDiscoveringDeviceFailure(int code, String message);

    void requestDiscoveringResultFailure(int code, String message);

    /**
     * The discovering result is only an int; the discovered device list comes through
     * requestNewDiscoverDeviceSuccess.
     */
    void requestDiscoveringResultSuccess(int responseData);

    void requestNewDiscoverDeviceFailure(int code, String message);

    void requestNewDiscoverDeviceSuccess(List<DiscoverDeviceBean> responseData);

    void requestImportingDeviceSuccess(String responseData);

    void requestImportingDeviceFailure(int code, String message);

    void requestImportingResultFailure(int code, String message);

    void requestImportingResultSuccess(ImportDevResultBean responseData);
}
