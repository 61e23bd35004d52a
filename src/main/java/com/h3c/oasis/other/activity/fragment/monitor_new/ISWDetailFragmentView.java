/*
 * Adds a switch configuration-support check whose callbacks take no String key, unlike those in
 * the AC-based views.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new;

import com.h3c.oasis.base.domain.common.IntStrBean;

public interface ISWDetailFragmentView extends IPanelSWFragmentView {
    void checkSWIsSupportCfgSuccess(IntStrBean result);

    void checkSWIsSupportCfgFailure(int errorCode, String msg);
}
