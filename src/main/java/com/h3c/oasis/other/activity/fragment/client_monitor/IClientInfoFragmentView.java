/*
 * Callback contract reporting whether logging out an online portal client succeeded, or else its
 * failure code and message.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor;

import com.h3c.oasis.base.view.IBaseView;

/**
 * @Description: Fragment View接口:用户信息
 */
public interface IClientInfoFragmentView extends IBaseView {
    void logoutOnlinePortalClientFailure(int code, String message);

    void logoutOnlinePortalClientSuccess();
}
