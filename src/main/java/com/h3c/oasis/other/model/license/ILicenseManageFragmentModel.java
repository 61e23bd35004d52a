/*
 * Declares license calls on top of IBaseHttpModel. They rename a pool identified by an int id and
 * a name, and fetch a LicenseInfoBean list and an UninstallLicenseInfoBean list. Nothing is
 * returned directly; every result arrives through the OasisCallback argument.
 */
package com.h3c.oasis.other.model.license;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.license.LicenseInfoBean;
import com.h3c.oasis.other.domain.response.license.UninstallLicenseInfoBean;

import java.util.List;

public interface ILicenseManageFragmentModel extends IBaseHttpModel {
    /**
     * 重命名License池
     */
    void renameLicensePool(int id, String name, OasisCallback<String> callback);

    /**
     * 获取反向激活的License列表信息
     */
    void getLicenseList(OasisCallback<List<LicenseInfoBean>> callback);

    /**
     * 获取待卸载的License实例列表
     */
    void getUninstallLicenseList(OasisCallback<List<UninstallLicenseInfoBean>> callback);
}
