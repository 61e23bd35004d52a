/*
 * Groups a flat device list into per-shop entries. Each element of data.data is mapped to
 * DeviceInfoBean, and consecutive devices with the same shopId share one ShopToDevice. That
 * group's ShopInfoBean takes its name and id from the first device of the run.
 */
package fenbevel.device_monitor;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.ShopToDevice;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceListOfUserCallback extends BaseListModel.CodeJsonCallback<List<ShopToDevice>> {

    private final DeviceMonitorModel model;

    public DeviceListOfUserCallback(DeviceMonitorModel model, OasisCallback<List<ShopToDevice>> callback, int errorMsgId) {
        model.super(callback, errorMsgId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException, JsonSyntaxException {
        JSONObject data = response.getJSONObject("data");
        JSONArray list = JsonUtil.getJSONArrayFromJSON(data, "data");
        // An empty inner list, as judged by ArrayUtil.isEmpty, is delivered as onSuccess(null)
        // rather than as an empty list.
        if (ArrayUtil.isEmpty(list)) {
            callback.onSuccess(null);
        } else {
            List<ShopToDevice> result = new ArrayList<>();
            DeviceInfoBean lastBean = null;
            ShopToDevice lastStd = null;
            for (int i = 0; i < list.length(); ++i) {
                JSONObject aJson = list.getJSONObject(i);
                DeviceInfoBean aBean = (DeviceInfoBean) DeviceMonitorModel.parseJson(model, aJson, DeviceInfoBean.class);
                // A new group starts only when shopId differs from the previous device. Shop ids
                // 1, 1, 2, 1 give three groups of 2, 1 and 1 devices, with shop 1 appearing twice.
                // lastStd is set whenever lastBean is, so the else branch always has a group to
                // add to.
                if (lastBean == null || lastBean.getShopId() != aBean.getShopId()) {
                    ShopToDevice s2d = new ShopToDevice();
                    ShopInfoBean shopInfoBean = new ShopInfoBean();
                    shopInfoBean.setShopName(aBean.getShopName());
                    shopInfoBean.setShopId(aBean.getShopId());
                    s2d.setShopInfoBean(shopInfoBean);
                    List<DeviceInfoBean> dirBeans = new ArrayList<>();
                    dirBeans.add(aBean);
                    s2d.setDeviceInfoBeans(dirBeans);
                    result.add(s2d);
                    lastStd = s2d;
                } else {
                    lastStd.getDeviceInfoBeans().add(aBean);
                }
                lastBean = aBean;
            }
            callback.onSuccess(result);
        }
    }
}
