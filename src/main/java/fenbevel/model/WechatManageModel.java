/*
 * Fetches WeChat account records bound to the user and sends unbind requests for a chosen set of
 * them. The list reply's data array is copied field by field into WechatInfoBean objects. The
 * unbind request sends the ids as a JSON array body and relies on CodeJsonCallback's default
 * success handling.
 */
package fenbevel.model;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.account_manage.WechatInfoBean;
import com.h3c.oasis.other.model.account_manage.IWechatManageFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WechatManageModel extends BaseListModel implements IWechatManageFragmentModel{

    @Override
    public void getAllBindWechatInfo(OasisCallback<List<WechatInfoBean>> callback) {
        String url = CommonConstants.getReqUrl(R.string.url_get_wechat_info_list);
        getRequestCall(url,getCookie()).enqueue(new CodeJsonCallback<List<WechatInfoBean>>(callback,R.string.oasis_get_failure){
            @Override
            public void onResponseSuccess(JSONObject result) throws JSONException {
                JSONArray data = JsonUtil.getJSONArrayFromJSON(result,"data");
                // An empty or missing array is delivered as null, not as an empty list, so callers
                // must handle null.
                if (ArrayUtil.isEmpty(data)){
                    callback.onSuccess(null);
                    return;
                }
                List<WechatInfoBean> wechatInfoBeanList = new ArrayList<>();
                for (int i = 0; i<data.length();i++){
                    JSONObject object = data.getJSONObject(i);
                    WechatInfoBean wechatInfoBean = new WechatInfoBean();
                    wechatInfoBean.setHeadImgUrl(JsonUtil.getStringFromJSON(object,"headimgurl"));
                    // headimgurl and nickname are read through JsonUtil, while the other fields
                    // use the strict JSONObject getters. Those getters throw JSONException on a
                    // missing or mistyped key, so one bad entry stops the whole list from being
                    // delivered here.
                    wechatInfoBean.setId(object.getLong("id"));
                    wechatInfoBean.setNickName(JsonUtil.getStringFromJSON(object,"nickname"));
                    wechatInfoBean.setOauthType(object.getInt("oauthType"));
                    wechatInfoBean.setOpenId(object.getString("openid"));
                    wechatInfoBean.setUserId(object.getLong("userId"));
                    wechatInfoBean.setUserName(object.getString("userName"));
                    wechatInfoBeanList.add(wechatInfoBean);
                }
                callback.onSuccess(wechatInfoBeanList);
            }
        });
    }

    @Override
    public void requestUnbindWechat(List<Long> ids, OasisCallback<Object> callback) {
        String url = CommonConstants.getReqUrl(R.string.url_unbind_wechat);
        // The body is built by JsonUtil.getJsonArray from the id list. The empty anonymous
        // subclass adds no success handling of its own.
        String body = JsonUtil.getJsonArray(ids).toString();
        getRequestCall(url,getCookie(),body).enqueue(new CodeJsonCallback<Object>(callback,R.string.engineering_survey_unbind_failure) {
        });
    }
}
