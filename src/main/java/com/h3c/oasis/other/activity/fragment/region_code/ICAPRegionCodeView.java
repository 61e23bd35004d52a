/*
 * Callbacks the CAP region code presenter uses to report results. A shop lookup, the region code
 * list and saving a code each have success and failure methods, and failures carry a status code
 * and message.
 */
package com.h3c.oasis.other.activity.fragment.region_code;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RespGetRegionCode;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public interface ICAPRegionCodeView extends IBaseView {

    void getShopInfoByIdSuccess(ShopInfoBean shopInfoBean);

    void getShopInfoByIdFailure(int statusCode, String message);

    void getRegionCodeListSuccess(RespGetRegionCode respGetRegionCode);

    void getRegionCodeListFailure(int statusCode, String message);

    void reqConfigRegionCodeSuccess();

    void reqConfigRegionCodeFailure(int statusCode, String message);
}
