/*
 * Declares the callbacks a license presenter uses to report back to its view. They cover loading
 * the license pool list and renaming a pool, each as a success or as a failure carrying an error
 * code and description.
 */
package com.h3c.oasis.other.activity.fragment.me.license;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.license.LicenseInfoBean;

import java.util.List;

public interface ILicenseManageFragmentView extends IBaseView {
    /**
     * 获取证书列表成功
     *
     * @param licenseInfos 证书列表
     */
    void getLicenseListSuccess(List<LicenseInfoBean> licenseInfos);

    /**
     * 获取证书列表失败
     *
     * @param code        错误码
     * @param description 错误描述
     */
    void getLicenseListFailure(int code, String description);


    /**
     * 重命名成功
     *
     * @param licenseName 新的license名称
     */
    void renameLicensePoolSuccess(String licenseName);

    /**
     * 重命名失败
     *
     * @param code        错误码
     * @param description 错误描述
     */
    void renameLicensePoolFailure(int code, String description);
}
