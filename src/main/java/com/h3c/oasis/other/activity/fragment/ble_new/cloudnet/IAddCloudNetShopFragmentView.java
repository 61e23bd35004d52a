package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetDefaultBusIpBean;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;

import java.util.List;

/**
 * <p>内容描述：添加分支视图</p>
 *
 */
public interface IAddCloudNetShopFragmentView extends IBaseView {
    /**
     * 请求添加云真实网络信息[SN]成功
     *
     * @param deviceId 设备ID
     */
    void requestAddCloudNetShopSuccess(String deviceId);

    /**
     * 请求添加云真实网络信息[SN]失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void requestAddCloudNetShopFailure(int errorCode, String errorMsg);

    /**
     * 获取所有主营行业成功
     *
     * @param industryList 所有行业信息
     */
    void getAllIndustrySuccess(List<LongStrBean> industryList);

    /**
     * 获取所有主营行业失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void getAllIndustryFailure(int errorCode, String errorMsg);

    /**
     * 获取分支总部ID成功
     *
     * @param branch 分支信息
     */
    void getRootBranchSuccess(LongStrBean branch);

    /**
     * 获取分支总部ID失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void getRootBranchFailure(int errorCode, String errorMsg);

    /**
     * 检查机构名称相同的个数从大到小成功
     *
     * @param existCount 相同的个数
     */
    void checkShopNameExistSuccess(int existCount);

    /**
     * 检查机构名称是否存在失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void checkShopNameExistFailure(int errorCode, String errorMsg);

    /**
     * 获取分支状态请求成功；
     *
     * @param status 分支状态
     */
    void getAddCloudNetShopStatusSuccess(IntStrBean status);

    /**
     * 获取分支状态请求失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void getAddCloudNetShopStatusFailure(int errorCode, String errorMsg);

    /**
     * 请求添加BUS成功
     */
    void requestAddBusSsidSuccess();

    /**
     * 请求BUS失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void requestAddBusSsidFailure(int errorCode, String errorMsg);

    /**
     * 获取BUS默认地址请求成功
     *
     * @param busIpBean BUS默认地址
     */
    void getDefaultBusIpSuccess(CloudNetDefaultBusIpBean busIpBean);

    /**
     * 获取BUS默认地址请求失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void getDefaultBusIpFailure(int errorCode, String errorMsg);

    /**
     * 请求场景信息成功
     *
     * @param scenarioId 场景ID
     */
    void getCloudNetScenarioIdSuccess(long scenarioId);

    /**
     * 请求场景ID失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void getCloudNetScenarioIdFailure(int errorCode, String errorMsg);

    /**
     * 请求分支信息成功
     *
     * @param shopInfo 分支信息
     */
    void getShopInfoByShopNameSuccess(CloudNetShopBean shopInfo);

    /**
     * 请求分支信息失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void getShopInfoByShopNameFailure(int errorCode, String errorMsg);
}
