/*
 * Parses the supported detect items reply into a DetectItemBean and stores the total number of
 * single items across all groups before passing the bean on.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis.DetectItem;
import com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis.DetectItemBean;

import java.util.List;

import org.json.JSONObject;

public final class DetectItemCallback extends BaseListModel.JsonCallback<DetectItemBean> {
    public final ShopDiagnosisModel model;

    public DetectItemCallback(ShopDiagnosisModel model, OasisCallback callback, int errorResId) {
        model.super(callback, 1, errorResId);
        this.model = model;
    }

    public final void onResponseSuccess(JSONObject response) {
        int count = 0;
        DetectItemBean item = (DetectItemBean) ShopDiagnosisModel.parseObject(this.model, response, DetectItemBean.class);
        // Groups with an empty item list add nothing, e.g. groups of 3, 0 and 2 items give a count
        // of 5; with no groups at all, setCount is never called and the bean keeps whatever count
        // it already holds.
        if (!ArrayUtil.isEmpty(item.getData())) {
            for (DetectItem detectItem : item.getData()) {
                List<DetectItem.Item> itemList = detectItem.getItems();
                if (!ArrayUtil.isEmpty(itemList)) {
                    count += itemList.size();
                }
            }
            item.setCount(count);

        }
        this.callback.onSuccess(item);
    }
}
