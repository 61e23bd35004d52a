/*
 * Parses the user-column response into a UserColumnBean, then turns each column's options and
 * length fields, which arrive as JSON text, into typed objects. The filled bean, or null on any
 * error, goes to the caller's onSuccess.
 */
package fenbevel.shop;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;

import java.util.List;

import org.json.JSONObject;

public final class UserColumnCallback extends BaseListModel.CodeJsonCallback<UserColumnBean> {
    public final ShopManageModel shopManageModel;

    public UserColumnCallback(ShopManageModel shopManageModel, OasisCallback callback, int i) {
        shopManageModel.super(callback, i);
        this.shopManageModel = shopManageModel;
    }

    @Override
    public void onResponseSuccess(JSONObject response) {
        try {
            UserColumnBean userColumnBean = (UserColumnBean) ShopManageModel.getUserColumnObjectFromJson(this.shopManageModel, response, UserColumnBean.class);
            // A null data list makes this loop throw NullPointerException, which the catch below
            // turns into onSuccess(null).
            for (UserColumnBean.UserColumn userColumn : userColumnBean.getData()) {
                if (!TextUtils.isEmpty(userColumn.getOptions())) {
                    // The options text becomes a List of UserColumnBean.Options through the
                    // token's generic type; an empty or null string leaves the list unset.
                    userColumn.setOptionsList((List) new Gson().fromJson(userColumn.getOptions(), new UserColumnOptionsToken().getType()));
                }
                if (!TextUtils.isEmpty(userColumn.getLength())) {
                    userColumn.setLengthObj(new Gson().fromJson(userColumn.getLength(), UserColumnBean.Length.class));
                }
            }
            this.callback.onSuccess(userColumnBean);
        } catch (Exception e) {
            // Any failure, including malformed options or length JSON, is reported as success with
            // null rather than through the failure path.
            this.callback.onSuccess(null);
        }
    }
}
