/*
 * Outcome of checking a configured service address: success, failure or network error.
 */
package com.h3c.oasis.other.activity.fragment.user;

import com.h3c.oasis.base.view.IBaseView;

/**
 * {服务地址配置页面}
 *
 */
public interface ISettingServiceFragmentView extends IBaseView
{
    void checkServiceAddressSuccess();
    
    void checkServiceAddressFailure();
    
    void checkServiceAddressNetworkError();
}
