/*
 * Turns a shop's upgrade counts into one summary line for the callback.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;

import fenbevel.min_mode.format.IntBuilderUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceUpgradeCallback extends BaseListModel.CodeJsonCallback<String> {
    public final ShopHealthModel model;

    public DeviceUpgradeCallback(ShopHealthModel model, OasisCallback callback, int errorResId) {
        model.super(callback, errorResId);
        this.model = model;
    }

    public final void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject json = response.getJSONObject("data");
        int upgradeAble = json.getInt("upgradeAble");
        // The total covers every device, e.g. upgradeAble 3, upgradeNeedless 5 and unknown 0 give
        // 8; a total of 0 or less picks the no-device text before upgradeAble is looked at.
        int total = upgradeAble + json.getInt("upgradeNeedless") + json.getInt("unknown");
        String upgradeTips;
        if (total <= 0) {
            upgradeTips = ShopHealthModel.getNoDeviceText(this.model, R.string.shop_health_no_device);
        } else if (upgradeAble <= 0) {
            upgradeTips = ShopHealthModel.getAllUpToDateText(this.model, R.string.shop_health_all_new_version);
        } else {
            upgradeTips = ShopHealthModel.getSomeNeedUpgradeText(this.model, R.string.shop_health_some_need_upgrade_version);
            // The count goes in front of the text, so upgradeAble 3 gives "3" followed by the
            // some-need-upgrade string.
            upgradeTips = IntBuilderUtil.toStringBuilder(upgradeAble).append(upgradeTips).toString();
        }
        this.callback.onSuccess(upgradeTips);
    }
}
