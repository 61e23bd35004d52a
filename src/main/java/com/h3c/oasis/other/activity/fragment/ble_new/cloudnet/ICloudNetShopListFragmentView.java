package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;

import java.util.List;

/**
 * <p>内容描述：分支列表</p>
 *
 */
public interface ICloudNetShopListFragmentView extends IBaseView {
    /**
     * 获取云上机构成功
     *
     * @param shopList 机构列表
     */
    void getCloudNetShopListSuccess(List<CloudNetShopBean> shopList);

    /**
     * 获取云上机构失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void getCloudNetShopListFailure(int errorCode, String errorMsg);
}
