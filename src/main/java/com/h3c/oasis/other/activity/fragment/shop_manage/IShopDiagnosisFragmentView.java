/*
 * Callbacks for a shop diagnosis screen. Each query (supported items, starting a detection, its
 * status and online devices) has a success method and a failure method taking an int code and a
 * message.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis.DetectItemBean;

import java.util.List;

import org.json.JSONObject;

public interface IShopDiagnosisFragmentView extends IBaseView {
    void getSupportDetectItemsSuccess(DetectItemBean detectItemBean);

    void getSupportDetectItemsFailure(int errorCode, String msg);

    void startDetectSuccess(String detectId);

    void startDetectFailure(int errorCode, String msg);

    /**
     * The status arrives as a raw org.json JSONObject rather than a bean, so the implementer reads
     * its fields directly.
     */
    void getDetectStatusSuccess(JSONObject jsonObject);

    void getDetectStatusFailure(int errorCode, String msg);

    void getOnlineDeviceListOfShopSuccess(List<DeviceBean> list);

    void getOnlineDeviceListOfShopFailure(int errorCode, String msg);

}
