/*
 * Adds configuration-support check callbacks to the AC panel contract. Both the success and the
 * failure callbacks carry a String key.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new;

import com.h3c.oasis.base.domain.common.IntStrBean;

public interface IURDetailFragmentView extends IPanelACFragmentView {
    void checkDevIsSupportCfgSuccess(String key, IntStrBean result);

    void checkDevIsSupportCfgFailure(String key, int errorCode, String msg);
}
