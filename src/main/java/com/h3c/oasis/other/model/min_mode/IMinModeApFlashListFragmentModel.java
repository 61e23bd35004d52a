package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

import java.util.List;

/**
 * @Description 极简模式下，闪灯
 */

public interface IMinModeApFlashListFragmentModel extends IBaseHttpModel {
    /**
     * 获取单个门店下的所有AP列表，区分ap类型：AC、非AC ap
     *
     * @param shopId   门店id
     * @param callback 业务回调
     */
    void getAllTypeApListOfShop(String shopId,
                                OasisCallback<List<ApInfoBean>> callback);
}
