package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

import java.util.List;

/**
 * @ClassName IMinModeApFlashDownFragmentModel
 */

public interface IMinModeApFlashDownFragmentModel extends IBaseHttpModel {

    /**
     * <p>获取单个门店下的所有AP列表，区分ap类型：AC、非AC AP
     *
     * @param shopId 门店ID
     * @param callback 业务回调
     */
    @Deprecated
    void getAllTypeApListOfShop(String shopId,
            OasisCallback<List<ApInfoBean>> callback);
}
