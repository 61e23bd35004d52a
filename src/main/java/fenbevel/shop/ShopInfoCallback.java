/*
 * Reduces the first shop entry of the reply to display strings: the online client count, the AP
 * online rate as a percentage and the alarm count.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;

import java.text.DecimalFormat;

import fenbevel.assist.FormatUtil;
import fenbevel.format.TextConcatHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopInfoCallback extends BaseListModel.CodeJsonCallback<ShopInfoPagerBean> {

    final ShopManageFragmentModel shopManageModel2;

    public ShopInfoCallback(ShopManageFragmentModel shopManageModel2, OasisCallback<ShopInfoPagerBean> callback, int failureTipResId) {
        shopManageModel2.super(callback, failureTipResId);
        this.shopManageModel2 = shopManageModel2;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObj) throws JSONException {

        JSONArray data = jsonObj.getJSONArray("data");
        // An empty data array fails with the resource text. Entries after the first are ignored.
        if (ArrayUtil.isEmpty(data)) {
            callback.onFailure(ShopManageFragmentModel.getShopInfoFailureText(shopManageModel2,R.string.oasis_get_failure));
            return;
        }
        JSONObject shopInfo = data.getJSONObject(0);
        ShopInfoPagerBean pagerBean = new ShopInfoPagerBean();
        pagerBean.setShopId(shopInfo.getLong("shopId"));
        int clientCount = shopInfo.getInt("staOnlineCount");
        String clientDes;
        // Counts of 10000 and above go to FormatUtil.formatRatio with divisor 10000, pattern #.##
        // and suffix W. Smaller counts are shown as plain integers.
        if (clientCount >= 10000) {
            clientDes = FormatUtil.formatRatio(clientCount, 10000.00, new DecimalFormat("#.##"), new StringBuilder(), "W");
        } else {
            clientDes = TextConcatHelper.concat(clientCount, "");
        }
        pagerBean.setClientCount(clientDes);
        DecimalFormat df = new DecimalFormat("#.#");
        double apOnlineRatio = shopInfo.getDouble("apOnlineRatio");
        // The ratio becomes a percentage with at most one decimal, so 0.8567 becomes "85.7".
        pagerBean.setApOnlineRate(df.format(apOnlineRatio * 100));
        // getString coerces a numeric alarmCount to its text form.
        String alarmData = shopInfo.getString("alarmCount");
        pagerBean.setWarningCount(alarmData);
        callback.onSuccess(pagerBean);
    }
}
