/*
 * Callbacks for a DNS config view. Reading the list gives a DnsBean, an update succeeds with no
 * payload, and checkOtherIsSupport reports an IntStrBean. Failures give a status and message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.min_mode.DnsBean;

public interface IMinModeDnsConfigFragmentView extends IBaseView {
    void getConfigDnsListSuccess(DnsBean responseData);

    void getConfigDnsListFailure(int status, String message);

    void updateDnsListSuccess();

    void updateDnsListFailure(int status, String message);

    void checkOtherIsSupportSuccess(IntStrBean responseData);

    void checkOtherIsSupportFailure(int status, String message);
}
