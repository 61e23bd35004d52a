/*
 * Extends the AC panel contract with configuration-support check callbacks, each taking a leading
 * String key on success and on failure.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new;

import com.h3c.oasis.base.domain.common.IntStrBean;

public interface IXBFWDetailFragmentView extends IPanelACFragmentView {
    void checkDevIsSupportCfgSuccess(String key, IntStrBean result);

    void checkDevIsSupportCfgFailure(String key, int errorCode, String msg);
}
