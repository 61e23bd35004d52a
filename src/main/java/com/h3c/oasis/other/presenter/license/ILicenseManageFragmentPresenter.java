/*
 * Declares presenter operations that load license information and rename a license pool by its
 * integer id.
 */
package com.h3c.oasis.other.presenter.license;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ILicenseManageFragmentPresenter extends IBasePresenter {
    //获取LINCESE信息
    void getLicenseList();

    void renameLicensePool(int id,String poolName);

}
